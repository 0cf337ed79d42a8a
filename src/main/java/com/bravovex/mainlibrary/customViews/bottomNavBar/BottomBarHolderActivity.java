/*
 * Full-screen activity that shows the activity_bottom_bar_holder layout. onCreate calls the
 * superclass first, then sets the full-screen window flag, then inflates the layout.
 */
package com.bravovex.mainlibrary.customViews.bottomNavBar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ixroria.bravovex.proguard.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBarHolderActivity extends AppCompatActivity {

    private List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the activity is initialised before its window is
        // changed.
        super.onCreate(savedInstanceState);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_bottom_bar_holder);
    }
}
