/*
 * Plain holder for the singular and plural forms of a word, together with a meaning.
 */
package info.thana.thaidict2.model;

public class Translation {
    public String plural;
    public String singular;
    public String meaning;
}
