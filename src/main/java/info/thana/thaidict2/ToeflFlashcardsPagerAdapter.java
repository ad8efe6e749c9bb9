/*
 * Supplies pages for a pager of TOEFL flashcards. Each position becomes a FlashcardFragment for
 * that index, the page count follows the size of App.getPartsOfSpeech(), and every page is titled
 * "toefl".
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.Locale;

/**
 * Manage flashcard view of TOEFL.
 *
 */
public class ToeflFlashcardsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    final TOEFLFlashcardsActivity activity;

    public ToeflFlashcardsPagerAdapter(TOEFLFlashcardsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) { return FlashcardFragment.newInstance(position); }

    @Override
    public int getCount() {
        return App.getPartsOfSpeech().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale loc = Locale.getDefault();
        return "toefl";
    }
}
