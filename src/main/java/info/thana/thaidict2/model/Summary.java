package info.thana.thaidict2.model;

/**
 * Filled by findSynsetsByLemma from columns 0 to 2.
 */
public class Summary {
    public String definition;
    public String partOfSpeech;
    public int synsetId;
}
