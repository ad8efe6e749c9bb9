/*
 * Supplies the about screen as a fragment by inflating fragment_about, leaving it unattached so
 * the fragment manager can attach it to the container.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.thana.thaidict2.free.R;

public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	    {

		View rootView = inflater.inflate(R.layout.fragment_about, container, false);
		return rootView;
	}
}
