/*
 * Lets a page ask its host to move to the next or previous page.
 */
package info.thana.thaidict2;

public interface PageNavigator {
	public void next();
	public void previous();
}
