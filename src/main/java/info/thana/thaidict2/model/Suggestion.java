package info.thana.thaidict2.model;

/**
 * Filled by findMorphs: partOfSpeech from column 1 and word from column 2.
 */
public class Suggestion {
    public String word;
    public String partOfSpeech;
}
