package info.thana.thaidict2.model;

import java.util.ArrayList;

/**
 * Holds raw delimited text fields and the lists split from them.
 */
public class WordDetail {
    public String meaning;
    public String word;
    public String synonymsRaw;
    public String sample;
    public String antonymsRaw;
    public String relatedRaw;
    public String romanize;
    public String partOfSpeech;

    public ArrayList<String> synonymList;
    public ArrayList<String> antonymList;
    public ArrayList<String> relatedList;

    /**
     * Splits synonyms and antonyms on ';' but related words on ','. Parts are trimmed and empty
     * parts dropped, so "a; ;b" gives [a, b]. The raw fields are trimmed in place. A null field leaves
     * its list empty. The lists are rebuilt on every call.
     */
    public void splitBySemicolon() {
        synonymList = new ArrayList<String>();
        antonymList = new ArrayList<String>();
        relatedList = new ArrayList<String>();

        if (synonymsRaw != null) {
            synonymsRaw = synonymsRaw.trim();

            String[] a = synonymsRaw.split("\\;");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    synonymList.add(s);
                }
            }
        }

        if (antonymsRaw != null) {
            antonymsRaw = antonymsRaw.trim();

            String[] a = antonymsRaw.split("\\;");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    antonymList.add(s);
                }
            }
        }

        if (relatedRaw != null) {
            relatedRaw = relatedRaw.trim();

            String[] a = relatedRaw.split("\\,");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    relatedList.add(s);
                }
            }
        }
    }

    /**
     * The delimiters are swapped relative to splitBySemicolon: synonyms and antonyms split on ',',
     * related words on ';'. Trimming and dropping of empty parts work the same way.
     */
    public void splitByComma() {
        synonymList = new ArrayList<String>();
        antonymList = new ArrayList<String>();
        relatedList = new ArrayList<String>();

        if (synonymsRaw != null) {
            synonymsRaw = synonymsRaw.trim();

            String[] a = synonymsRaw.split("\\,");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    synonymList.add(s);
                }
            }
        }

        if (antonymsRaw != null) {
            antonymsRaw = antonymsRaw.trim();

            String[] a = antonymsRaw.split("\\,");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    antonymList.add(s);
                }
            }
        }

        if (relatedRaw != null) {
            relatedRaw = relatedRaw.trim();

            String[] a = relatedRaw.split("\\;");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    relatedList.add(s);
                }
            }
        }
    }
}
