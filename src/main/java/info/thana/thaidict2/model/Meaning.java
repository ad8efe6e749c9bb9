package info.thana.thaidict2.model;

/**
 * Filled by findMeaning from columns 1 to 3.
 */
public class Meaning {
    public String text;
    public int index;
    public String source;
}
