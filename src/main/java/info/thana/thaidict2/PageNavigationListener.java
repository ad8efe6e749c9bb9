/*
 * Callbacks a page's host implements to move to the next or previous page.
 */
package info.thana.thaidict2;

public interface PageNavigationListener {
	void onNextPage();
	void onPreviousPage();
}
