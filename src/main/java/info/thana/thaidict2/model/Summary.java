package info.thana.thaidict2.model;

/**
 * Filled by findWordIds from columns 0 to 2.
 */
public class Summary {
    public String word;
    public String meaning;
    public int count;
}
