package info.thana.thaidict2.model;

public class WordItem {
    public String label;
    public Word   word;
    public int    kind;

    public WordItem() {

        word = null;
        kind = 0;
    }

    public WordItem(Word word, int kind) {
        this.word = word;
        this.kind = kind;
    }

    /**
     * Maps the word's kind to a number: "e" and "m" give 1, "t" gives 2, and "r" or anything else
     * gives 0. The kind field is not updated.
     */
    public int computeKind() {
        int kind = 0;

        if (word.kind.compareTo("e") == 0) {
            kind = 1;
        }
        else if (word.kind.compareTo("t") == 0) {
            kind = 2;
        }
        else if (word.kind.compareTo("m") == 0) {
            kind = 1;
        }
        else if (word.kind.compareTo("r") == 0) {
            kind = 0;
        }

        return kind;
    }

    /**
     * word must be non-null. The no-argument constructor leaves it null.
     */
    public String getText() {
        return word.getDisplayText();
    }
}
