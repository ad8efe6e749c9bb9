package info.thana.thaidict2.model;

import info.thana.thaidict2.App;

public class Filter {
    public Boolean includeSummary   = true;
    public Boolean includeVolubilis = false;
    public Boolean includeThesaurus = false;
    public Boolean includeOnline;

    /**
     * includeOnline follows App.checkNetwork at construction time and is not updated later.
     */
    public Filter() {
        if (App.checkNetwork()) {
            includeOnline = true;
        }
        else {
            includeOnline = false;
        }
    }

    /**
     * Starts from the defaults, so includeSummary stays true whatever inLexitron says.
     * inVolubilis and inWordnet can only switch groups on.
     */
    public static Filter fromWord(Word word) {
        Filter filter = new Filter();

        if (word.flags.inLexitron) {
        }

        if (word.flags.inVolubilis) {
            filter.includeVolubilis = true;
        }

        if (word.flags.inWordnet) {
            filter.includeThesaurus = true;
        }

        return filter;
    }

    /**
     * Number of groups switched on, from 0 to 4.
     */
    public int countEnabled() {
        int count = 0;

        if (includeSummary) {
            count += 1;
        }

        if (includeVolubilis) {
            count += 1;
        }

        if (includeThesaurus) {
            count += 1;
        }

        if (includeOnline) {
            count += 1;
        }

        return count;
    }

    // Maps a position among the groups switched on back to the group number (0 to 3).
    public int classify(int index) {
        // Positions are counted in the order summary, thesaurus, Volubilis, online. Example:
        // summary off with thesaurus and Volubilis on maps index 0 to 1 and index 1 to 2.
        // Negative or out-of-range indexes give 0.
        int value;

        value = index;
        if (includeSummary) {
            value -= 1;
        }
        if (value >= 0) {
            if (includeThesaurus) {
                value -= 1;
            }
            if (value < 0) {
                return 1;
            }

            if (includeVolubilis) {
                value -= 1;
            }
            if (value< 0) {
                return 2;
            }

            if (includeOnline) {
                value -= 1;
            }

            if (value < 0) {
                return 3;
            }

        }


        return 0;
    }
}
