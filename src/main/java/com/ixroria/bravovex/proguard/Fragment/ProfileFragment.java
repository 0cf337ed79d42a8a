/*
 * Shows the signed-in user's account details and offers logout, driven by an injected
 * LoginPresenter. injectDependencies registers this fragment as the presenter's view and requests
 * the account info at once. The result comes back through showAccountInfo into AccountViewHolder.
 * The state methods switch StatesLayoutView between the waiting, success, empty and no-connection
 * layouts. Logout, from the menu or from the error dialog, clears the stored login, opens the
 * login screen and finishes the host activity.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravovex.login.LoginContract;
import com.bravovex.login.LoginPresenter;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.factories.LoginModule;
import com.ixroria.bravovex.proguard.injection.DaggerProfileFragmentComponent;
import com.ixroria.bravovex.proguard.entities.User;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.ixroria.bravovex.proguard.viewModels.AccountViewHolder;
import com.bravovex.mainlibrary.enums.LayoutState;
import com.bravovex.mainlibrary.listeners.StatusCallback;
import com.bravovex.mainlibrary.views.StatesLayoutView;

import java.util.Objects;

public class ProfileFragment extends Fragment implements LoginContract.View {

    private ProfileListener listener;
    /**
     * Created in onCreateView before injection, so showAccountInfo has a target once results
     * arrive.
     */
    AccountViewHolder viewHolder;
     /**
      * Set in onAttach(Activity) and used by the error dialog for its context and resources.
      */
     Activity activity;
    @BindView(R.id.stateLayoutView)
    StatesLayoutView statesLayoutView;
    LoginPresenter presenter;

    private void injectDependencies() {
        DaggerProfileFragmentComponent.builder().module(new LoginModule(getActivity())).build().inject(this);
        presenter.setView(this);
        // The fetch starts as soon as the presenter is wired, so every onCreateView triggers a
        // load.
        presenter.loadAccountInfo();
    }

    public ProfileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called and the logout item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        viewHolder = new AccountViewHolder(view);
        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind, so the state view is bound before the first request starts.
        injectDependencies();
        statesLayoutView.setOnRefreshLayoutListener(new StatusCallback() {
            @Override
            public void onSuccess() {
                presenter.loadAccountInfo();
            }

            @Override
            public void onFailure() {

            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileListener) {
            listener = (ProfileListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The support Fragment's onAttach(Context) forwards here when the host is an Activity, so
     * super.onAttach(context) sets activity before the listener check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile_customer_and_guard_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only starts the logout; clearing the session and leaving the screen happen in
            // onLogout.
            case R.id.logout:
                presenter.logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading)
            statesLayoutView.setLayoutState(LayoutState.Waitinglayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showEmpty(boolean empty) {
        if (empty)
            statesLayoutView.setLayoutState(LayoutState.Nodatalayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showNetworkError(boolean visible) {
        if (visible)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showNoData(boolean noData) {
        if (noData)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    /**
     * The login and rating callbacks of LoginContract.View have no use on this screen and are left
     * empty.
     */
    @Override
    public void onCustomerLogin(LoginResponse loginResponse) {

    }

    @Override
    public void onManagerLogin(LoginResponse loginResponse) {

    }


    @Override
    public void showAccountInfo(User user) {
        viewHolder.bind(user);
    }

    /**
     * The stored login is cleared before the login screen opens. Finishing the host then takes it
     * off the back stack, so Back does not return to the profile.
     */
    @Override
    public void onLogout() {
        new UserPreferences(getContext()).clearLogin();
        Navigator.openLogin(getContext());
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onRated() {

    }

    /**
     * Shows the no-connection layout and a dialog that can't be cancelled. The positive button,
     * labelled with the login string, signs out the same way onLogout does; the negative button
     * only dismisses.
     */
    @Override
    public void showError(String message) {
        statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.someThingIsError))
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(activity.getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        new UserPreferences(activity).clearLogin();
                        Navigator.openLogin(activity);
                        Objects.requireNonNull(activity).finish();
                    }})
                .setNegativeButton(android.R.string.no, null).show();
    }

    public interface ProfileListener {
    }
}
