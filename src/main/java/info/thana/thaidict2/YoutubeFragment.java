/*
 * Shows one video page per section: the section number from the arguments picks a URL string
 * resource, which onCreateView loads into an embedded WebView and the go button opens through an
 * ACTION_VIEW intent in whatever app handles it. The section-to-resource mapping is written out in
 * both methods and must change in both, together with YoutubePagerAdapter's titles. onDestroyView
 * releases the WebView when the view goes away.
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

public class YoutubeFragment extends Fragment implements Button.OnClickListener {
	WebView webView = null;
	Button goButton = null;
	
	public static YoutubeFragment newInstance(int sectionNumber) {
		YoutubeFragment fragment = new YoutubeFragment();
		Bundle args = new Bundle();
		args.putInt("s", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Read from the arguments on each click rather than stored, so it is the same value that
		// chose the page in onCreateView.
		int sectionNumber = getArguments().getInt("s");

		String url = null;
		switch (sectionNumber) {
		case 0:
			url = getString(R.string.o0_url);
			break;
		case 1:
			url = getString(R.string.o1_url);
			break;
		case 2:
			url = getString(R.string.o2_url);
			break;
		case 3:
			url = getString(R.string.o3_url);
			break;
		// Sections 4 and 8 use the o8 and o4 resources respectively, matching the pager titles for
		// those positions.
		case 4:
			url = getString(R.string.o8_url);
			break;
		case 5:
			url = getString(R.string.o5_url);
			break;
		case 6:
			url = getString(R.string.o6_url);
			break;
		case 7:
			url = getString(R.string.o7_url);
			break;
		case 8:
			url = getString(R.string.o4_url);
			break;
		case 9:
			url = getString(R.string.o9_url);
			break;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_youtube, container,
				false);
		int sectionNumber = getArguments().getInt("s");

		this.goButton = (Button) rootView.findViewById(R.id.goButton);
		this.goButton.setOnClickListener(this);

		String url = null;
		switch (sectionNumber) {
		case 0:
			url = getString(R.string.o0_url);
			break;
		case 1:
			url = getString(R.string.o1_url);
			break;
		case 2:
			url = getString(R.string.o2_url);
			break;
		case 3:
			url = getString(R.string.o3_url);
			break;
		case 4:
			url = getString(R.string.o8_url);
			break;
		case 5:
			url = getString(R.string.o5_url);
			break;
		case 6:
			url = getString(R.string.o6_url);
			break;
		case 7:
			url = getString(R.string.o7_url);
			break;
		case 8:
			url = getString(R.string.o4_url);
			break;
		case 9:
			url = getString(R.string.o9_url);
			break;
		}
		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		// The client keeps followed links inside this WebView instead of handing them to another
		// app.
		webView.setWebViewClient(new YoutubeWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());

		webView.loadUrl(url);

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
			// The blank page replaces the loaded content before the view is destroyed; destroy
			// must come last, as the WebView is unusable afterwards.
			webView.loadUrl("about:blank");
			webView.removeAllViews();
			webView.destroy();
		}
	}

}
