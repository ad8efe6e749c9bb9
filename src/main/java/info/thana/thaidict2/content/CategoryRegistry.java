/*
 * Builds a fixed set of three categories when the class loads, and keeps them both in insertion
 * order and in a map keyed by id.
 */
package info.thana.thaidict2.content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryRegistry {
    public static List categories = new ArrayList();
    public static Map categoriesById = new HashMap();

    static {
        register(new Category("1", "Item 1"));
        register(new Category("2", "Item 2"));
        register(new Category("3", "Item 3"));
    }

    /**
     * Adds to both collections, so a repeated id would replace the map entry but still add a
     * second list item.
     */
    private static void register(Category category) {
        categories.add(category);
        categoriesById.put(category.id, category);
    }
}
