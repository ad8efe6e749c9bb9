/*
 * Plain holder for the text fields of an example, with no behavior.
 */
package info.thana.thaidict2.model;

public class Example {
    public String base;
    public String translation;
    public String past;
    public String pastParticiple;
    public String meaning;
}
