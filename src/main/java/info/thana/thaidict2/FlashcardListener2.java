/*
 * Host callbacks that flashcard pages use to move between cards.
 */
package info.thana.thaidict2;

public interface FlashcardListener2 {
	public void previousCard();

	public void nextCard();
}
