/*
 * Help page whose section number travels in its arguments under key s, so it survives the
 * framework recreating the fragment; the view just shows that number in count_label.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.thana.thaidict2.free.R;

public class HelpPageFragment extends Fragment {
	public static HelpPageFragment newInstance(int sectionNumber) {
		HelpPageFragment fragment = new HelpPageFragment();
		Bundle args = new Bundle();
		args.putInt("s", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_help, container, false);
		TextView dummyTextView = (TextView) rootView.findViewById(R.id.count_label);
		// getArguments() returns a Bundle only for instances built through newInstance.
		int sectionNumber = getArguments().getInt("s");
		dummyTextView.setText(Integer.toString(sectionNumber));
		return rootView;
	}
}
