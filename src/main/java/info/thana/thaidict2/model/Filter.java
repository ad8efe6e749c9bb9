package info.thana.thaidict2.model;

import info.thana.thaidict2.App;

public class Filter {
    public Boolean includeBase    = true;
    public Boolean includeExtra = false;
    public Boolean includeRare    = false;
    public Boolean enabled;

    /**
     * enabled follows App.checkNetwork at construction time and is not updated later.
     */
    public Filter() {
        if (App.checkNetwork()) {
            enabled = true;
        }
        else {
            enabled = false;
        }
    }

    /**
     * Starts from the defaults, so includeBase stays true whatever flagOne says. flagTwo and
     * flagThree can only switch groups on.
     */
    public static Filter fromWord(Word word) {
        Filter filter = new Filter();

        if (word.flags.flagOne) {
        }

        if (word.flags.flagTwo) {
            filter.includeExtra = true;
        }

        if (word.flags.flagThree) {
            filter.includeRare= true;
        }

        return filter;
    }

    /**
     * Number of groups switched on, from 0 to 4.
     */
    public int countEnabled() {
        int count = 0;

        if (includeBase) {
            count += 1;
        }

        if (includeExtra) {
            count += 1;
        }

        if (includeRare) {
            count += 1;
        }

        if (enabled) {
            count += 1;
        }

        return count;
    }

    // Maps a position among the enabled groups back to the group number (0 to 3).
    public int classify(int index) {
        // Positions are counted in the order base, rare, extra, enabled. Example: base off with
        // rare and extra on maps index 0 to 1 and index 1 to 2. Negative or out-of-range indexes
        // give 0.
        int value;

        value = index;
        if (includeBase) {
            value -= 1;
        }
        if (value >= 0) {
            if (includeRare) {
                value -= 1;
            }
            if (value < 0) {
                return 1;
            }

            if (includeExtra) {
                value -= 1;
            }
            if (value< 0) {
                return 2;
            }

            if (enabled) {
                value -= 1;
            }

            if (value < 0) {
                return 3;
            }

        }


        return 0;
    }
}
