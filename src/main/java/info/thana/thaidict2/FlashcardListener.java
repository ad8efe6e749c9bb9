/*
 * Callbacks a host activity implements so flashcard pages can step forward or back.
 */
package info.thana.thaidict2;

public interface FlashcardListener {
	void next();
	void previous();
}
