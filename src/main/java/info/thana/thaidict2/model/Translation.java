package info.thana.thaidict2.model;

/**
 * Plain data holder with public fields and no behavior.
 */
public class Translation {
    public String headword;
    public String meaning;
    public String usage;
}
