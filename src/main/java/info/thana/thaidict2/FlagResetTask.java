/*
 * Timer callback that, when run, sets the static MainActivity.backPressedOnce flag to true.
 */
package info.thana.thaidict2;

import java.util.TimerTask;

class FlagResetTask extends TimerTask {

    final MainActivity activity;


    FlagResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.backPressedOnce = true;
    }
}
