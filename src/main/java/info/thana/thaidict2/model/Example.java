package info.thana.thaidict2.model;

/**
 * Plain data holder with public fields and no behavior.
 */
public class Example {
    public String sentence;
    public String translation;
    public String source;
    public String audio;
    public String note;
}
