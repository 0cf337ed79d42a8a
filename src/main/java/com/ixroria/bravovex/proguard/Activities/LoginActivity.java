/*
 * Runs the login screen as the view side of the login presenter. On creation it inflates and binds
 * the layout, stores the display size in AppSettings and injects the presenter. If UserPreferences
 * already holds a login, it stores that login's token and opens the customer or guard home right
 * away. Otherwise a button tap validates the form and hands the built model to the presenter. The
 * presenter's callbacks then set the loading button's state, save a successful response and open
 * the matching home after a short delay, or show a toast on failure.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.bravovex.login.LoginContract;
import com.bravovex.login.LoginPresenter;
import com.ixroria.bravovex.proguard.App;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.SupportingFiles.AppSettings;
import com.ixroria.bravovex.proguard.entities.User;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.enums.AccountType;
import com.ixroria.bravovex.proguard.injection.DaggerLoginActivityComponent;
import com.ixroria.bravovex.proguard.factories.LoginModule;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.ixroria.bravovex.proguard.viewModels.LoginViewHolder;

import java.util.Objects;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Built over the content root in onCreateActivity; onLoginClick uses it to validate the form
     * and build the request model.
     */
    LoginViewHolder viewHolder;

    @BindView(R.id.loginButton)
    LoadingButton loginButton;

    @Inject
    LoginPresenter presenter;

    /**
     * Injection must run before setView, or presenter is still null.
     */
    private void setupInjection() {
        DaggerLoginActivityComponent
                .builder()
                .module(new LoginModule(this))
                .build()
                .inject(this);
        // Registers this activity as the receiver of the presenter's view callbacks defined below.
        presenter.setView(this);
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // android.R.id.content is the root of this activity's content, so the view holder can find
        // the form fields inflated from activity_login.
        viewHolder = new LoginViewHolder(findViewById(android.R.id.content));
        // requireNonNull throws NullPointerException when the theme gives no action bar, rather
        // than skipping the hide.
        Objects.requireNonNull(getSupportActionBar()).hide();

        // The display size in pixels goes into static AppSettings fields, where any code can read
        // it once this screen has been created.
        AppSettings.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        AppSettings.screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        setupInjection();

        // Skip the login screen when a saved session exists
        UserPreferences pref = new UserPreferences(getBaseContext());
        LoginResponse loginResponse = pref.getLogin();
        if (loginResponse != null) {
            // The stored login's token is saved app-wide before either home screen opens.
            App.Companion.saveToken(loginResponse.getFullToken());
            // Only the first role decides: if it equals the customer account type's value, the
            // customer home opens, and any other first role opens the guard home. An empty role
            // list makes get(0) throw.
            if (loginResponse.getUser().getRoles().get(0).equals(AccountType.CUSTOMER_TYPE.getValue())) {
                Navigator.openMainCustomer(this);
            } else Navigator.openMainGuard(this);
            // Finishing removes the login screen, so back from the home screen does not return
            // here.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns the loading button to its idle state whenever the screen comes back, for example
        // after an earlier attempt left it in its failed state.
        loginButton.reset();
    }

    @OnClick(R.id.loginButton)
    public void onLoginClick(View v) {
        // When validation fails, no request is sent and the button stays as it was.
        if (viewHolder.validate()) {
            presenter.login(viewHolder.buildModel());
        }
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // Only true calls startLoading() on the button. False leaves it unchanged.
        if (pullToRefresh) {
            loginButton.startLoading();
        }
    }

    @Override
    public void showNoData(boolean show) {
        // Both failure callbacks call loadingFailed() on the button and show the same no-connection message.
        loginButton.loadingFailed();
        Toast.makeText(this, getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNetworkError(boolean show) {
        loginButton.loadingFailed();
        Toast.makeText(this, getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmpty(boolean show) {
    }

    @Override
    public void onCustomerLogin(LoginResponse response) {
        // The response is saved before the 750 ms delay starts, so it is stored even if the
        // delayed navigation never runs.
        loginButton.loadingSuccessful();
        UserPreferences pref = new UserPreferences(getBaseContext());
        pref.saveLogin(response);
        // A Handler created without arguments uses the current thread's Looper, which is the main
        // thread here, so the Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Navigator.openMainCustomer(LoginActivity.this);
                finish();
            }
        }, 750);
    }

    @Override
    public void onManagerLogin(LoginResponse response) {
        // This is the same flow as onCreateActivity's saved-session path: any non-customer login
        // opens the guard home.
        loginButton.loadingSuccessful();
        UserPreferences pref = new UserPreferences(getBaseContext());
        pref.saveLogin(response);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Navigator.openMainGuard(LoginActivity.this);
                finish();
            }
        }, 750);

    }

    @Override
    public void showError(String str) {
        // Unlike the two network callbacks above, this shows the message text passed in rather
        // than the fixed no-connection string.
        loginButton.loadingFailed();
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    /**
     * The logout, account info and rating callbacks of the shared contract do nothing on this
     * screen.
     */
    @Override
    public void onLogout() {}

    @Override
    public void showAccountInfo(User user) {}

    @Override
    public void onRated() {}
}
