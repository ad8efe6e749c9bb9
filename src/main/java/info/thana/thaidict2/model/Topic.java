/*
 * Pairs a numeric id with a display name. allTopics builds a new list of ten fixed topics on every
 * call.
 */
package info.thana.thaidict2.model;

import java.util.ArrayList;

public class Topic {
    public int id;
    public String name;

    public Topic(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Ids run from 0 to 9 in insertion order, so each topic's id equals its index in the returned
     * list.
     */
    public static ArrayList allTopics() {
        ArrayList list = new ArrayList();

        list.add(new Topic(0, "Youtube :)"));
        list.add(new Topic(1, "English Is Fun"));
        list.add(new Topic(2, "Irregular Verb"));
        list.add(new Topic(3, "Irregular Noun"));
        list.add(new Topic(4, "Affix"));
        list.add(new Topic(5, "Toefl"));
        list.add(new Topic(6, "Quantifier"));
        list.add(new Topic(7, "Conjunction"));
        list.add(new Topic(8, "Preposition"));
        list.add(new Topic(9, "Quote"));

        return list;
    }
}
