/*
 * Fills the activity's wordList from App.getPartsOfSpeech(), but only while activity.firstLaunch
 * is set. It reads the activity's spacing, text sizes and color, adds one centered vertical
 * container, and appends two views for each entry from index 100 on: a "term - abbreviation." line
 * and a smaller meaning line. Both views send clicks to the activity.
 */
package info.thana.thaidict2;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.thana.thaidict2.model.ToeflWord;

import java.util.ArrayList;

/**
 * Adds the TOEFL word views to the activity's word list.
 *
 */

class ToeflWordListPopulator implements Runnable{

    final TOEFLActivity activity;

    ToeflWordListPopulator(TOEFLActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // When firstLaunch is false, nothing is added.
        if (activity.firstLaunch) {
            ArrayList<ToeflWord> words = App.getPartsOfSpeech();
            // Counts every entry, including skipped ones, so each view's tag equals the entry's
            // index in the list.
            int c = 0;
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            // Term lines get 4 * spacing above and spacing + 2 below. With spacing 5, that is 20
            // and 7.
            layoutParams1.setMargins(0, 4 * activity.spacing, 0, activity.spacing + 2);
            layoutParams1.gravity = Gravity.CENTER;

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(0, 2 * activity.spacing, 0, 2 * activity.spacing);
            layoutParams2.gravity = Gravity.CENTER;

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(layoutParams2);
            activity.wordList.addView(layout);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 3 * activity.spacing);
            layoutParams.gravity = Gravity.CENTER;

            // A list of 100 or fewer entries leaves only the empty container.
            for (ToeflWord word :words) {

                // the first 100 words are skipped
                if (c < 100) {
                    c++;
                    continue;
                }
                String collectData = String.format("%s - %s.", word.term, word.abbreviation);

                TextView wordView = new TextView(activity);
                wordView.setTextSize(activity.textSize);
                wordView.setTextColor(activity.textColor);
                wordView.setGravity(Gravity.CENTER);
                wordView.setText(collectData);
                wordView.setOnClickListener(activity);
                // The term and meaning views share the same Integer tag, so a click on either
                // gives the activity the same entry index.
                wordView.setTag(c);
                wordView.setLayoutParams(layoutParams1);

                TextView wordMeaning = new TextView(activity);
                wordMeaning.setTextSize(activity.smallTextSize);
                wordMeaning.setTextColor(activity.textColor);
                wordMeaning.setGravity(Gravity.CENTER);
                wordMeaning.setText(word.meaning);
                wordMeaning.setOnClickListener(activity);
                wordMeaning.setTag(c);
                wordMeaning.setLayoutParams(layoutParams);

                layout.addView(wordView);
                layout.addView(wordMeaning);

                c++;
            }
        }
    }
}
