package info.thana.thaidict2.model;

import java.util.ArrayList;

/**
 * Holds raw delimited text fields and the lists split from them.
 */
public class WordDetail {
    public String headword;
    public String partOfSpeech;
    public String tagsRaw;
    public String pronunciation;
    public String synonymsRaw;
    public String examplesRaw;
    public String notesRaw;
    public String sourceRef;

    public ArrayList<String> tagList;
    public ArrayList<String> synonymList;
    public ArrayList<String> exampleList;

    /**
     * Splits tags and synonyms on ';' but examples on ','. Parts are trimmed and empty parts
     * dropped, so "a; ;b" gives [a, b]. The raw fields are trimmed in place. A null field leaves
     * its list empty. The lists are rebuilt on every call.
     */
    public void splitBySemicolon() {
        tagList = new ArrayList<String>();
        synonymList = new ArrayList<String>();
        exampleList = new ArrayList<String>();

        if (tagsRaw != null) {
            tagsRaw = tagsRaw.trim();

            String[] a = tagsRaw.split("\\;");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    tagList.add(s);
                }
            }
        }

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

        if (examplesRaw != null) {
            examplesRaw = examplesRaw.trim();

            String[] a = examplesRaw.split("\\,");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    exampleList.add(s);
                }
            }
        }
    }

    /**
     * The delimiters are swapped relative to splitBySemicolon: tags and synonyms split on ',',
     * examples on ';'. Trimming and dropping of empty parts work the same way.
     */
    public void splitByComma() {
        tagList = new ArrayList<String>();
        synonymList = new ArrayList<String>();
        exampleList = new ArrayList<String>();

        if (tagsRaw != null) {
            tagsRaw = tagsRaw.trim();

            String[] a = tagsRaw.split("\\,");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    tagList.add(s);
                }
            }
        }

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

        if (examplesRaw != null) {
            examplesRaw = examplesRaw.trim();

            String[] a = examplesRaw.split("\\;");

            for(String s : a) {
                s = s.trim();
                if (s.length() > 0) {
                    exampleList.add(s);
                }
            }
        }
    }
}
