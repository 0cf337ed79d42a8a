/*
 * Sends a rating from a form and shows the result on a loading button and in toasts. onCreateView
 * inflates the layout, wraps it in a RatingViewHolder, binds the button, then injects the
 * presenter and registers this fragment as its view. A click validates the form and passes the
 * built model to presenter.rate. The presenter answers through the LoginContract.View callbacks,
 * which end the button animation and show a toast. The host activity must implement
 * OnFragmentInteractionListener before the fragment attaches.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.ixroria.bravovex.proguard.factories.LoginModule;
import com.ixroria.bravovex.proguard.injection.DaggerRateFragmentComponent;
import com.ixroria.bravovex.proguard.entities.User;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.ixroria.bravovex.proguard.viewModels.RatingViewHolder;
import com.bravovex.login.LoginContract;
import com.bravovex.login.LoginPresenter;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Rating screen: sends the rating through LoginPresenter and reports the result with toasts. It
 * implements LoginContract.View so the presenter can call back into it.
 */
public class RateFragment extends Fragment implements LoginContract.View {

    @BindView(R.id.rateButton)
    LoadingButton rateButton;

    @Inject
    LoginPresenter presenter;

    private OnFragmentInteractionListener listener;

    /**
     * Recreated for every new view. It supplies validate, buildModel and resetInput for the form
     * fields, so it must exist before any click or onRated callback arrives.
     */
    RatingViewHolder viewHolder;

    public interface OnFragmentInteractionListener {
    }

    /**
     * Injects presenter again on each call and points it at this fragment, so the presenter's
     * callbacks reach the fragment that owns the current view.
     */
    private void setupComponent(){
        DaggerRateFragmentComponent.builder()
                .module(new LoginModule(getActivity())).build().inject(this);
        presenter.setView(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate, container, false);
        viewHolder = new RatingViewHolder(view);
        ButterKnife.bind(this, view);
        setupComponent();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail at once with a
        // RuntimeException naming the context.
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

    @OnClick(R.id.rateButton)
    public void onRateClick(View v) {
        // Nothing is sent when validation fails. Any feedback to the user then comes from
        // RatingViewHolder.validate.
        if(viewHolder.validate()){
            presenter.rate(viewHolder.buildModel());
        }
    }

    @Override
    public void setLoading(boolean active) {
        // Only true starts the spinner. False leaves the button as it is, and the result callbacks
        // below end the animation.
        if(active){
            rateButton.startLoading();
        }
    }

    /**
     * showNoData and showNetworkError behave the same: whatever the flag, the button goes to its
     * failed state and the no-connection toast appears.
     */
    @Override
    public void showNoData(boolean active) {
        rateButton.loadingFailed();
        Toast.makeText(getActivity(), getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmpty(boolean active) {

    }

    @Override
    public void showNetworkError(boolean active) {
        rateButton.loadingFailed();
        Toast.makeText(getActivity(), getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRated() {
        rateButton.loadingSuccessful();
        Toast.makeText(getActivity(), getResources().getString(R.string.successfullyRating), Toast.LENGTH_LONG).show();
        // After 2000 ms the button returns to idle and the form is cleared so another rating can
        // be entered. Until then the success state stays visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rateButton.reset();
                viewHolder.resetInput();
            }
        }, 2000);
    }

    /**
     * Drops the stored login, opens the login screen and finishes the host. requireNonNull throws
     * NullPointerException if the fragment is no longer attached.
     */
    @Override
    public void onLogout() {
        UserPreferences userPreferences = new UserPreferences(getContext());
        userPreferences.clearLogin();
        Navigator.openLogin(getContext());
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void showError(String message) {
        rateButton.loadingFailed();
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAccountInfo(User user) {

    }

    @Override
    public void onCustomerLogin(LoginResponse loginResponse) {

    }

    @Override
    public void onManagerLogin(LoginResponse loginResponse) {

    }
}
