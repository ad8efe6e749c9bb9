/*
 * Fragment showing a grid inflated from fragment_main_contents; item clicks go to an
 * ItemClickListener that is given this fragment, and the grid's adapter is rebuilt on every
 * resume.
 */
package info.thana.thaidict2;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import info.thana.thaidict2.free.R;

public class MainContentsFragment extends Fragment {

    private View rootView = null;
    private GridView gridView;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main_contents, container, false);

        gridView = (GridView) rootView.findViewById(R.id.gridView1);

        context = getActivity();

        gridView.setOnItemClickListener(new ItemClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on gridView being set in onCreateView, which the fragment lifecycle runs first; a
        // new GridAdapter built from the application context replaces the previous one each time
        // the fragment resumes.
        gridView.setAdapter(new GridAdapter(App.getAppContext()));
    }
}
