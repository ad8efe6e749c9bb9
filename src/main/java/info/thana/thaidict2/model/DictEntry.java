/*
 * Holds one dictionary row as public text fields. Each search fills only the columns its query
 * returns, so the other fields stay null. splitFields builds the two part lists from thai and
 * english, and toString prefers the English text and falls back to the Thai.
 */
package info.thana.thaidict2.model;

import java.util.ArrayList;

public class DictEntry {
    public String thai;
    public String english;
    public String phonetic;
    public String pos;
    public String science;
    public String level;
    public String french;
    public String romanize;
    public String domain;
    public String etymology;
    public String thaiReading;


    public ArrayList<String> thaiParts;
    public ArrayList<String> englishParts;

    /**
     * Splits thai and english on ';' into trimmed, non-empty parts, and trims the raw fields in
     * place. A null field leaves its list empty.
     */
    public void splitFields() {
        thaiParts = new ArrayList<String>();
        englishParts = new ArrayList<String>();

        if (thai != null) {
            thai = thai.trim();

            // split drops trailing empty strings, so "a;b;" yields two pieces even before empty
            // parts are filtered out.
            String[] a = thai.split(";");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    thaiParts.add(s);
                }
            }
        }

        if (english != null) {
            english = english.trim();

            String[] a = english.split(";");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    englishParts.add(s);
                }
            }
        }
    }

    @Override
    public String toString() {

        // A null or empty English text falls back to thai, which may itself be null.
        if (english != null && english.length() > 0) {
            return english;
        }
        else {
            return thai;
        }
    }
}
