/*
 * Plain holder for one record: an id, a headword, and related text fields.
 */
package info.thana.thaidict2.model;

public class Record {
    public int    id;
    public String headword;
    public String partOfSpeech;
    public String meaning;
    public String example;
    public String note;
    public String source;
}
