/*
 * Sleeps 250 ms on the calling thread, then posts a ScrollRunnable to the handler, so the owner's
 * scroll view scrolls to its bottom afterward.
 */
package info.thana.thaidict2;

import android.os.Handler;

class ScrollDelay implements Runnable {

    final WordSummaryFragment owner;
    final Handler handler;

    ScrollDelay(WordSummaryFragment owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(250);
        } catch (InterruptedException ex) {
            // ignore
        }
        handler.post(new ScrollRunnable(this));
    }
}
