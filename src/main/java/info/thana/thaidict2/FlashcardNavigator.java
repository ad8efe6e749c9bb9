/*
 * Lets a flashcard page ask its host to show the next or previous card.
 */
package info.thana.thaidict2;

public interface FlashcardNavigator {
	public void next();
	public void previous();
}
