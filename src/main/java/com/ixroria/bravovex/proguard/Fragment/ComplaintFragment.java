/*
 * Runs a complaint form. ComplainViewHolder owns the inputs, checks them and builds the model, and
 * an injected ComplainPresenter submits it. The presenter reports back through setLoading,
 * onComplainSent, showError and the two connection callbacks. These callbacks move the
 * LoadingButton through its loading, success and failed states and show toasts. Two seconds after
 * a success, the button and the inputs are reset.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.injection.DaggerComplaintFragmentComponent;
import com.ixroria.bravovex.proguard.factories.ComplainModule;
import com.ixroria.bravovex.proguard.presenter.ComplainContracts;
import com.ixroria.bravovex.proguard.presenter.ComplainPresenter;
import com.ixroria.bravovex.proguard.viewModels.ComplainViewHolder;

public class ComplaintFragment extends Fragment implements ComplainContracts.ComplainView {

    private ComplaintListener listener;
    /**
     * Created from the inflated view in onCreateView, so it exists before the send button is bound
     * and can be clicked.
     */
    ComplainViewHolder viewHolder;
    @BindView(R.id.sendButton)
    LoadingButton sendButton;

    ComplainPresenter presenter;

    /**
     * The presenter is injected first and then given this fragment as its view, so its callbacks
     * reach the methods below.
     */
    private void injectDependencies() {
        DaggerComplaintFragmentComponent.builder().module(new ComplainModule(getActivity())).build().inject(ComplaintFragment.this);
        presenter.setView(ComplaintFragment.this);
    }


    public ComplaintFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint, container, false);
        viewHolder = new ComplainViewHolder(view);
        ButterKnife.bind(this, view);
        injectDependencies();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ComplaintListener) {
            listener = (ComplaintListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.sendButton)
    public void onComplainClick(View view) {

        // Nothing is submitted unless validate() returns true.
        if (viewHolder.validate()) {
            presenter.submitComplaint(viewHolder.buildModel());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Only true starts the animation. False is ignored, so the button leaves its loading state
     * only through the success or failure callbacks.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading)
            sendButton.startLoading();
    }


    /**
     * Both connection paths, this one and showNetworkError, show the same noConnection toast.
     */
    @Override
    public void showNoData(boolean noData) {
        sendButton.loadingFailed();
        Toast.makeText(getActivity(), getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();

    }

    /**
     * An empty result is ignored here.
     */
    @Override
    public void showEmpty(boolean empty) {

    }

    @Override
    public void showNetworkError(boolean visible) {
        sendButton.loadingFailed();
        Toast.makeText(getActivity(), getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplainSent() {
        sendButton.loadingSuccessful();
        Toast.makeText(getActivity(), getResources().getString(R.string.successfullyComplain), Toast.LENGTH_LONG).show();
        // Handler() uses the looper of the calling thread. The 2000 ms delay keeps the success
        // state and toast visible before the button and inputs reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendButton.reset();
                viewHolder.clearInput();
            }
        }, 2000);
    }

    /**
     * Marks the button failed and shows the presenter's message text as is.
     */
    @Override
    public void showError(String message) {
        sendButton.loadingFailed();
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }


    public interface ComplaintListener {
    }
}
