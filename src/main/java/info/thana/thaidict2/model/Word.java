package info.thana.thaidict2.model;

public class Word {
    public WordFlags flags;
    public Filter  filter;
    public String  kind;
    public String  definition;
    public String  thai;
    public String  english;
    public String  note;

    public Word(WordFlags flags, String kind, String definition, String thai, String english) {
        this.flags = flags;
        this.kind = kind;
        this.definition = definition;
        this.thai = thai;
        this.english = english;

        this.note = "";
    }

    public Word() {

    }

    /**
     * Expects at least five '#'-separated fields: flags, kind, definition, Thai and English text.
     * Fewer fields throw. split drops trailing empty fields, so "-" stands for an empty field and
     * is turned back into "" here.
     */
    public static Word parse(String raw) {
        Word word = new Word();
        String[] a = raw.split("#");

        word.flags = WordFlags.parseFlags( a[0] );

        word.kind = a[1];
        word.definition = a[2];
        word.thai = a[3];
        word.english = a[4];

        if ("-".equals(word.definition)) {
            word.definition = "";
        }
        if ("-".equals(word.thai)) {
            word.thai = "";
        }
        if ("-".equals(word.english)) {
            word.english = "";
        }

        return word;
    }

    /**
     * Inverse of parse. Empty or null text is written as "-" so every field survives split. This
     * also writes "-" into the word's own fields. The note is not written. Example:
     * "go|101#r#-#th#en".
     */
    public static String serialize(Word word) {
        String raw =  WordFlags.encodeFlags(word.flags);

        raw += "#";
        raw += word.kind;

        raw += "#";
        if (word.definition == null || word.definition.length() == 0) {
            word.definition = "-";
        }
        raw += word.definition;

        raw += "#";
        if (word.thai == null || word.thai.length() == 0) {
            word.thai = "-";
        }
        raw += word.thai;

        raw += "#";
        if (word.english == null || word.english.length() == 0) {
            word.english = "-";
        }
        raw += word.english;

        return raw;
    }

    /**
     * "e" and "t" show the flags value. "r" shows the first ';'-separated part of the English
     * text, or of the Thai text when the English is empty. "m" shows the English text. Any other
     * value gives null.
     */
    public String getDisplayText() {
        String s = null;

        if (kind.compareTo("e") == 0 || kind.compareTo("t") == 0) {
            return flags.value;
        }

        if (kind.compareTo("r") == 0) {
            String part = english;

            if (part == null || part.length() == 0 || part.compareTo("-") == 0) {
                part = thai;
            }

            s = part.split("\\;")[0].trim();

            return s;
        }

        if (kind.compareTo("m") == 0) {
            return english;
        }

        return null;
    }
}
