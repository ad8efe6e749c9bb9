/*
 * Holds one row of the TOEFL word list as DbProvider.getToeflWords returns it; the first sample
 * row has the term abandon, the abbreviation v and the part of speech verb.
 */
package info.thana.thaidict2.model;

/**
 * Plain data holder with public fields and no behavior.
 */
public class ToeflWord {
    public int    id;
    public String term;
    public String abbreviation;
    public String meaning;
    public String relevant;
    public String partOfSpeech;
    public String sample;
    public String synonym;
    public String antonym;
}
