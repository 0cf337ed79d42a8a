/*
 * Shows the details of one Service passed in by the starting screen: the intent extra under
 * EXTRA_KEY holds the service as JSON, which Gson turns back into an object whose image, title and
 * description fill the three bound views.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.Service;
import com.ixroria.bravovex.proguard.util.ImageLoader;

public class ServiceDetailsActivity extends BaseActivity {

    @BindView(R.id.serviceImage)
    ImageView serviceImage;
    @BindView(R.id.serviceTitle)
    TextView serviceTitle;
    @BindView(R.id.serviceDesc)
    TextView serviceDesc;

    /**
     * Callers put the JSON of a Service under this key.
     */
    public static String EXTRA_KEY = "ServiceDetailsActivity_Tag";

    Service service;

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_details);
        ButterKnife.bind(this);
        String serviceStr = getIntent().getStringExtra(EXTRA_KEY);
        Gson gson = new Gson();
        // The extra must be present and hold valid JSON of a Service, since the lines below read
        // fields from the result.
        service = gson.fromJson(serviceStr,Service.class);
        // The bundled service drawable is passed along with the image path.
        ImageLoader.loadImage(this,serviceImage,service.getImagePath(),getResources().getDrawable(R.drawable.service));
        serviceTitle.setText(service.getTitle());
        serviceDesc.setText(service.getDescription());
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
