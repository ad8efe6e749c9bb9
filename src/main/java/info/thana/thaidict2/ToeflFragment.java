/*
 * Shows the fragment_toefl layout, inflated unattached so the fragment framework adds it to the
 * container.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.thana.thaidict2.free.R;

public class ToeflFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toefl, container, false);
        return view;
    }
}
