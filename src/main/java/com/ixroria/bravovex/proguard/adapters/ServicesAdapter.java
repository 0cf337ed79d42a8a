/*
 * Lists services from one paged response, each row showing a title and an image loaded through
 * ImageLoader with a default placeholder. Tapping a row opens the service details through
 * Navigator, passing the whole Service object. Binding a row near the end posts one next-page
 * event on the shared EventBus. paginationRequested then blocks further posts until code outside
 * this class clears it.
 */
package com.ixroria.bravovex.proguard.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.Service;
import com.ixroria.bravovex.proguard.entities.responses.ServicesResponse;
import com.ixroria.bravovex.proguard.util.ImageLoader;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder> {

    private Activity activity;
    private ServicesResponse response;

    /**
     * Set to true after a next-page event is posted and not reset in this class.
     */
    public boolean paginationRequested = false;

    public ServicesAdapter(Activity activity, ServicesResponse servicesResponse) {

        this.activity = activity;
        this.response = servicesResponse;

    }


    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createServiceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        this.bindService(holder, position);
    }


    @Override
    public int getItemCount() {
        return response.getServices().size();
    }


    public ServiceViewHolder createServiceViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.service_row, parent, false);
        return new ServiceViewHolder(view);
    }

    public void bindService(ServiceViewHolder holder, final int position) {

        final Service service = this.response.getServices().get(position);
        holder.titleView.setText(service.getTitle());


        // The services_default drawable is passed to ImageLoader along with the service's image
        // path.
        Drawable placeHolder = activity.getResources().getDrawable(R.drawable.services_default);
        ImageLoader.loadImage(this.activity, holder.imageView, service.getImagePath(), placeHolder);


        // ask for the next page once the list is close to its end
        if ((!this.paginationRequested) && (this.response.getCurrentPage() < this.response.getPageCount())) {

            // With 10 services loaded, binding position 7 gives 10 >= 10 and asks for page
            // currentPage + 1. Positions below 7 post nothing.
            int currentIndex = position + 3;
            if (currentIndex >= this.response.getServices().size()) {

                int page = this.response.getCurrentPage() + 1;
                EventBus.INSTANCE.post(new MessageEvent("Download_Services_Pagination_Tag", page));
                this.paginationRequested = true;

            }

        }

        // This listener replaces the holder as the row's click listener. It opens the final
        // service captured in this bind, so each rebinding points the row at its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openServiceDetails(activity, service);
            }
        });
    }

    /**
     * Looks up the image and title views from service_row once per holder.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleView;

        ServiceViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.serviceImage);
            titleView = itemView.findViewById(R.id.serviceTitle);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
