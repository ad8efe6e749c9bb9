/*
 * Shows the fixed fragment_iv layout, inflated with attachToRoot false so the framework, not this
 * fragment, adds it to the container.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.thana.thaidict2.free.R;

public class IvFragment extends Fragment  {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_iv, container, false);
	}
	
}
