/*
 * Subclasses receive the saved state unchanged, which is null on a first launch. They must call
 * setContentView themselves inside onCreateActivity, since nothing here sets a layout.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Each screen builds itself in onCreateActivity, which onCreate calls
 * right after the AppCompat setup.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActivity(savedInstanceState);
    }

    public abstract void onCreateActivity(@Nullable Bundle savedInstanceState);
}
