/*
 * Timer task that calls the activity's scheduleRefresh each time it fires, on the timer's thread.
 */
package info.thana.thaidict2;

import java.util.TimerTask;

/**
 * Event triggered by timer task
 *
 */

class ToeflTimerTask extends TimerTask {

    final TOEFLActivity activity;
    ToeflTimerTask(TOEFLActivity act) {
        activity = act;
    }
    @Override
    public void run() {
        activity.scheduleRefresh();
    }
}
