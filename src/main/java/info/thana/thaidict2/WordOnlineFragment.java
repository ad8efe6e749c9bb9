/*
 * Shows the current dictionary entry on one of four online sites in a web view, with the chosen
 * site index kept in shared preferences. onCreateView wires the button, reads the stored index and
 * loads the page. Each button press advances the index, wraps it to 0 after the last site, saves
 * it and reloads.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import info.thana.thaidict2.model.Word;
import info.thana.thaidict2.free.R;

public class WordOnlineFragment extends Fragment implements View.OnClickListener {
    
    private Context context;
    private int siteIndex;
    private View rootView;
    private WebView webView;
    private Word urlProvider;
    private int siteCount = 4;
    private SharedPreferences prefs;
    Button switchButton;

    void loadPage() {

        String url = "";
        String entry = urlProvider.getDisplayText();

        // Indexes 0 to 3 pick the four base URLs; any other stored value leaves the URL empty, so
        // only the encoded entry is loaded.
        switch (siteIndex) {
            case 0:
                url = context.getResources().getString(R.string.longdo_url);
                break;
            case 1:
                url = context.getResources().getString(R.string.thaigloss_url);
                break;
            case 2:
                url = context.getResources().getString(R.string.imagenet_url);
                break;
            case 3:
                url = context.getResources().getString(R.string.oxford_url);
                break;
            default:
                break;
        }

        // The entry text is percent-encoded and appended directly to the base URL.
        String fullUrl = url + Uri.encode(entry);
        webView.loadUrl(fullUrl);

    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof Button)) return;
        if (v == switchButton) {

            // Rereads the stored index, not the field, then advances it; for example, a stored 3
            // becomes 4, which is not below siteCount 4, so it wraps to 0.
            siteIndex = prefs.getInt(PrefKeys.siteKey, 0);
            siteIndex++;
            if (siteIndex >= siteCount) {
                siteIndex = 0;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(PrefKeys.siteKey, siteIndex);
            // commit writes synchronously, so the new index is saved before the page reloads.
            editor.commit();

            loadPage();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_word_online, container, false);

        webView = (WebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(false);

        context = getActivity();

        switchButton = (Button) rootView.findViewById(R.id.switchButton);
        switchButton.setOnClickListener(this);

        // Must be set before loadPage, which reads this entry's display text.
        urlProvider = App.getCurrentEntry();

        prefs = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
        siteIndex = prefs.getInt(PrefKeys.siteKey, 0);

        loadPage();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.stopLoading();
            webView.clearAnimation();
            webView.clearSslPreferences();
            webView.clearFocus();
            webView.clearCache(true);
            // After the blank page is loaded, destroy releases the web view, and it can no longer
            // be used.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
