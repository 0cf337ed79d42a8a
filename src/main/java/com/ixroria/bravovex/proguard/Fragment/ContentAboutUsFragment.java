/*
 * Shows the about-us text with its lines justified. Android O and later use the platform's
 * inter-word justification, and older releases fall back to TextJustifier. onAttach makes the host
 * implement ContentAboutUsListener.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.SupportingFiles.TextJustifier;

public class ContentAboutUsFragment extends Fragment {

    private ContentAboutUsListener listener;
    TextView aboutUsTextView;

    public ContentAboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_content_about_us, container, false);
        aboutUsTextView = view.findViewById(R.id.aboutUsTextView);
        // setJustificationMode exists only from API 26 (O), so older releases must take the other
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            aboutUsTextView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        } else {
            TextJustifier.justify(aboutUsTextView);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ContentAboutUsListener) {
            listener = (ContentAboutUsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface ContentAboutUsListener {
    }

}
