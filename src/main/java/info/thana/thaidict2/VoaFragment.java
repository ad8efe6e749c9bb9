/*
 * Builds a page around a WebView that loads the voa_url string resource with JavaScript on. A go
 * button hands the same URL to the system as an ACTION_VIEW intent, so another app can open it.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import info.thana.thaidict2.free.R;

/**
 * The VOA Learning English site in an embedded WebView, with a button that opens it in an outside
 * viewer.
 */
public class VoaFragment extends Fragment implements Button.OnClickListener {

	WebView webView = null;

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.voa_url))));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the fragment_youtube layout, which supplies both the go button and the web view.
		View rootView = inflater.inflate(R.layout.fragment_youtube, container, false);
		((Button) rootView.findViewById(R.id.goButton)).setOnClickListener(this);

		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebChromeClient the view ignores the page's JavaScript dialogs and progress.
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(getString(R.string.voa_url));
		return rootView;
	}
}
