/*
 * Shows a screen with a voice call button that opens the voice chat through Navigator.
 * onCreateView inflates and binds the fragment_audio layout, and the click arrives through
 * VoiceFragment_ViewBinding. Attaching throws unless the host activity implements
 * OnFragmentInteractionListener.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.util.Navigator;

public class VoiceFragment extends Fragment {

    private OnFragmentInteractionListener listener;

    public VoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // Binding wires the voice button's click to onVoiceCallClick.
        ButterKnife.bind(this, view);


        return view;
    }

    /**
     * Opens the voice chat. The binding calls it by this name, so a rename must change both classes.
     */
    @OnClick(R.id.voiceCallButton)
    public void onVoiceCallClick(View view) {
        Navigator.openVoiceChat(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time with a RuntimeException that carries
        // the host's toString.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it on detach drops the reference to the host activity.
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
