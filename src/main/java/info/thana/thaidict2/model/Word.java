package info.thana.thaidict2.model;

public class Word {
    public WordFlags flags;
    public Filter  filter;
    public String  partOfSpeech;
    public String  definition;
    public String  synonyms;
    public String  examples;
    public String  note;

    public Word(WordFlags flags, String partOfSpeech, String definition, String synonyms, String examples) {
        this.flags = flags;
        this.partOfSpeech = partOfSpeech;
        this.definition = definition;
        this.synonyms = synonyms;
        this.examples = examples;

        this.note = "";
    }

    public Word() {

    }

    /**
     * Expects at least five '#'-separated fields: flags, part of speech, definition, synonyms and
     * examples. Fewer fields throw. split drops trailing empty fields, so "-" stands for an empty
     * field and is turned back into "" here.
     */
    public static Word parse(String raw) {
        Word word = new Word();
        String[] a = raw.split("#");

        word.flags = WordFlags.parseFlags( a[0] );

        word.partOfSpeech = a[1];
        word.definition = a[2];
        word.synonyms = a[3];
        word.examples = a[4];

        if ("-".equals(word.definition)) {
            word.definition = "";
        }
        if ("-".equals(word.synonyms)) {
            word.synonyms = "";
        }
        if ("-".equals(word.examples)) {
            word.examples = "";
        }

        return word;
    }

    /**
     * Inverse of parse. Empty or null text is written as "-" so every field survives split. This
     * also writes "-" into the word's own fields. The note is not written. Example:
     * "go|101#r#-#syn#ex".
     */
    public static String serialize(Word word) {
        String raw =  WordFlags.encodeFlags(word.flags);

        raw += "#";
        raw += word.partOfSpeech;

        raw += "#";
        if (word.definition == null || word.definition.length() == 0) {
            word.definition = "-";
        }
        raw += word.definition;

        raw += "#";
        if (word.synonyms == null || word.synonyms.length() == 0) {
            word.synonyms = "-";
        }
        raw += word.synonyms;

        raw += "#";
        if (word.examples == null || word.examples.length() == 0) {
            word.examples = "-";
        }
        raw += word.examples;

        return raw;
    }

    /**
     * "e" and "t" show the flags value. "r" shows the first ';'-separated part of the examples, or
     * of the synonyms when examples are empty. "m" shows the examples. Any other value gives null.
     */
    public String getDisplayText() {
        String s = null;

        if (partOfSpeech.compareTo("e") == 0 || partOfSpeech.compareTo("t") == 0) {
            return flags.value;
        }

        if (partOfSpeech.compareTo("r") == 0) {
            String part = examples;

            if (part == null || part.length() == 0 || part.compareTo("-") == 0) {
                part = synonyms;
            }

            s = part.split("\\;")[0].trim();

            return s;
        }

        if (partOfSpeech.compareTo("m") == 0) {
            return examples;
        }

        return null;
    }
}
