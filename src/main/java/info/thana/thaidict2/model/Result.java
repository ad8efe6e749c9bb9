package info.thana.thaidict2.model;

/**
 * kind is 0 for rows from findSenses and 1 for rows from findWordsOfSynset. Neither sets extra.
 */
public class Result {
    public int kind;
    public int wordId;
    public int senseId;
    public int groupId;
    public String text;
    public String extra;
    public int rank;
}
