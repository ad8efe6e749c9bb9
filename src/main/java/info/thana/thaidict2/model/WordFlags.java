/*
 * Parses and writes the "value|flags" prefix of a stored word, where each flag is one '0' or '1'
 * character. parseFlags reads the first three flag characters into booleans, and encodeFlags
 * writes them back in the same order, so encoding a parsed value reproduces its first three flags.
 * flagFour is neither read nor written by either method.
 */
package info.thana.thaidict2.model;

public class WordFlags {
    public String value;
    public Boolean inLexitron  = false;
    public Boolean inVolubilis = false;
    public Boolean inWordnet   = false;
    public Boolean flagFour    = false;

    /**
     * Needs a '|' and at least three characters after it. Any character other than '1' reads as
     * false. Example: "go|101" gives value "go", with inLexitron and inWordnet set.
     */
    public static WordFlags parseFlags(String raw) {
        WordFlags flags = new WordFlags();

        // The pipe is escaped because split takes a regular expression. Extra pipes produce extra
        // parts, but only the first two are used.
        String[] a = raw.split("\\|");

        flags.value = a[0];

        String flagsText = a[1];

        if (flagsText.charAt(0) == '1') {
            flags.inLexitron = true;
        }
        else {
            flags.inLexitron = false;
        }

        if (flagsText.charAt(1) == '1') {
            flags.inVolubilis = true;
        }
        else {
            flags.inVolubilis = false;
        }

        if (flagsText.charAt(2) == '1') {
            flags.inWordnet = true;
        }
        else {
            flags.inWordnet = false;
        }

        return flags;
    }

    /**
     * Always writes exactly three flag characters after the pipe. A null value is written as the
     * text "null" by string concatenation.
     */
    public static String encodeFlags(WordFlags flags) {
        String raw = "";

        raw += flags.value;

        raw += "|";

        if (flags.inLexitron) {
            raw += "1";
        }
        else {
            raw += "0";
        }

        if (flags.inVolubilis) {
            raw += "1";
        }
        else {
            raw += "0";
        }

        if (flags.inWordnet) {
            raw += "1";
        }
        else {
            raw += "0";
        }

        return raw;
    }
}
