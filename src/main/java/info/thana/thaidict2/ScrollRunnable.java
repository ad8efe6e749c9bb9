/*
 * Scrolls the owning fragment's scroll view to its bottom; the ScrollDelay handler runs it after
 * the pause.
 */
package info.thana.thaidict2;

import android.view.View;

class ScrollRunnable implements Runnable {

    final ScrollDelay parent;

    ScrollRunnable(ScrollDelay parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
