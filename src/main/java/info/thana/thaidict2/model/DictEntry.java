package info.thana.thaidict2.model;

import java.util.ArrayList;

public class DictEntry {
    public String english;
    public String thai;
    public String example;
    public String note;
    public String source;
    public String audio;
    public String pronunciation;
    public String meaning;
    public String pos;
    public String category;
    public String usage;


    public ArrayList<String> englishParts;
    public ArrayList<String> thaiParts;

    /**
     * Splits english and thai on ';' into trimmed, non-empty parts, and trims the raw fields in
     * place. A null field leaves its list empty.
     */
    public void splitFields() {
        englishParts = new ArrayList<String>();
        thaiParts = new ArrayList<String>();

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

        if (thai != null) {
            thai = thai.trim();

            String[] a = thai.split(";");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    thaiParts.add(s);
                }
            }
        }
    }

    /**
     * Gives the Thai text when it is non-empty, otherwise the English text, which may be null.
     */
    @Override
    public String toString() {

        if (thai != null && thai.length() > 0) {
            return thai;
        }
        else {
            return english;
        }
    }
}
