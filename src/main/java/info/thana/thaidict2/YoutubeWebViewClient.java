/*
 * Keeps link navigation inside the fragment's WebView: each requested URL is loaded into the same
 * view, and returning true tells WebView the load was handled here.
 */
package info.thana.thaidict2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class YoutubeWebViewClient extends WebViewClient {
	final YoutubeFragment fragment;

	YoutubeWebViewClient(YoutubeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
