/*
 * Pager adapter supplying five tabs: getItem creates a new fragment for a position, and
 * getPageTitle picks an upper-cased localized title. The set of title strings depends on the
 * activity's searchMode, which is read at every call. The count, the fragment switch and both
 * title switches must stay aligned on positions 0 to 4.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.app.FragmentManager;

import info.thana.thaidict2.free.R;

import java.util.Locale;

public class MainPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Fixed at 5; adding a page means adding a case to getItem and to both title switches, or
        // the pager receives a null fragment or a null title.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new MainContentsFragment();
                break;
            case 1:
                fragment = new PageFragment();
                break;
            case 2:
                fragment = new HistoryFragment();
                break;
            case 3:
                fragment = new TranslateFragment();
                break;
            case 4:
                fragment = new VoaFragment();
                break;
        }

        // Any position outside 0 to 4 leaves fragment null; the pager only asks for positions
        // below getCount, so the count of 5 keeps it inside the switch.
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        Locale locale = Locale.getDefault();

        // searchMode is read on each call, so titles follow a mode change only when the pager asks
        // for them again; any value other than 1 selects the plain titles.
        if (activity.searchMode != 1)
            switch (position) {
                case 0:
                    return activity.getString(R.string.t_content).toUpperCase(locale);
                case 1:
                    return activity.getString(R.string.t_review).toUpperCase(locale);
                case 2:
                    return activity.getString(R.string.t_history).toUpperCase(locale);
                case 3:
                    return activity.getString(R.string.t_translate).toUpperCase(locale);
                case 4:
                    return activity.getString(R.string.t_voa).toUpperCase(locale);
            }
        else // mode 1 uses the "_t" titles
            switch (position) {
                case 0:
                    return activity.getString(R.string.t_content_t).toUpperCase(locale);
                case 1:
                    return activity.getString(R.string.t_review_t).toUpperCase(locale);
                case 2:
                    return activity.getString(R.string.t_history_t).toUpperCase(locale);
                case 3:
                    return activity.getString(R.string.t_translate_t).toUpperCase(locale);
                case 4:
                    return activity.getString(R.string.t_voa_t).toUpperCase(locale);
            }
        // Reached only for positions outside 0 to 4.
        return null;
    }
}
