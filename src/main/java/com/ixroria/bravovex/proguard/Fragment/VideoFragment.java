/*
 * Shows a screen whose video call button opens the video chat through Navigator. ButterKnife.bind
 * in onCreateView wires that click through VideoFragment_ViewBinding. The host activity must
 * implement OnFragmentInteractionListener or onAttach throws.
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

public class VideoFragment extends Fragment {

    private OnFragmentInteractionListener listener;

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // The binding attaches the click listener that calls onVideoCallClick.
        ButterKnife.bind(this, view);


        return view;
    }

    /**
     * VideoFragment_ViewBinding calls this method by name, so renaming it means changing both
     * classes.
     */
    @OnClick(R.id.videoCallButton)
    public void onVideoCallClick(View view) {
        Navigator.openVideoChat(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check runs on every attach, and a host without the interface fails at once with a
        // RuntimeException naming the host.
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
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
