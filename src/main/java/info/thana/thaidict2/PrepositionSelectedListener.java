/*
 * Lets the list fragment report a tapped item's id to whoever implements this.
 */
package info.thana.thaidict2;

/**
 * Callback that PrepositionListFragment calls when an item is tapped; its activity implements it.
 */
public interface PrepositionSelectedListener {
    void onPrepositionSelected(String id);
}
