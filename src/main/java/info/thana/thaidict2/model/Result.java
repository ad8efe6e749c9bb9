package info.thana.thaidict2.model;

/**
 * kind is 0 for rows from findLexLinks and 1 for rows from findSemLinks. Neither sets linkedWord.
 */
public class Result {
    public int kind;
    public int wordId;
    public int linkedSynsetId;
    public int linkedWordId;
    public String text;
    public String linkedWord;
    public int linkId;
}
