/*
 * Holds a category id and display name, and toString returns the name so a list can show it
 * directly.
 */
package info.thana.thaidict2.content;

public class Category {
    public String id;
    public String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
