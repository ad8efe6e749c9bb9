/*
 * Parses raw into a Word and caches its display text, so load must run after raw is set.
 */
package info.thana.thaidict2.model;

public class WordRecord {
    public String raw;
    public Word   word;
    public String display;

    public void load() {
        word = Word.parse(raw);
        display = word.getDisplayText();
    }
}
