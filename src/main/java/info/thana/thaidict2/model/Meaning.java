package info.thana.thaidict2.model;

/**
 * Filled by findSynset from columns 1 to 3.
 */
public class Meaning {
    public String text;
    public int lexDomainId;
    public String partOfSpeech;
}
