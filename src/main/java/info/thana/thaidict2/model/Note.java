/*
 * Plain holder for a note's title, body, author and numeric level.
 */
package info.thana.thaidict2.model;

public class Note {
    public String title;
    public String body;
    public String author;
    public int level;
}
