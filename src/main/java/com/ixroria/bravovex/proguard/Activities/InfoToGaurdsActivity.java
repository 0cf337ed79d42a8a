/*
 * Shows a screen of information text from its layout and justifies that text: on Android O and
 * later it uses the platform's inter-word mode, and on older versions it passes the view to
 * TextJustifier. Pressing back closes the screen.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.SupportingFiles.TextJustifier;

public class InfoToGaurdsActivity extends AppCompatActivity {


    @BindView(R.id.infoText)
    TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_to_gaurds);
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is inflated; until then infoText is null.
        ButterKnife.bind(this);

        // Native justification exists from Android O on; older versions justify by hand
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            infoText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        } else TextJustifier.justify(infoText);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
