/*
 * Lists requests from one paged response. Each row shows a justified title and content, plus a
 * status icon on a colored circle picked by comparing the status string with RequestStatus values.
 * Binding rows near the end of the loaded requests posts one next-page event on the shared
 * EventBus. The public paginationRequested flag then blocks further posts until code outside this
 * class clears it.
 */
package com.ixroria.bravovex.proguard.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.SupportingFiles.TextJustifier;
import com.ixroria.bravovex.proguard.entities.Request;
import com.ixroria.bravovex.proguard.entities.responses.RequestsResponse;
import com.ixroria.bravovex.proguard.enums.RequestStatus;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;

public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.RequestViewHolder> {

    private Activity activity;
    private RequestsResponse response;
    /**
     * True once a next-page event has been posted; only outside code sets it back to false.
     */
    public Boolean paginationRequested = false;

    public RequestsAdapter(Activity activity, RequestsResponse requestsResponse) {
        this.activity = activity;
        this.response = requestsResponse;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createRequestViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        this.bindRequest(holder, position);
    }


    @Override
    public int getItemCount() {
        // Counts the requests held by the response object, so items added to that list are counted
        // on the next call.
        return response.getRequests().size();
    }


    public RequestViewHolder createRequestViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.request_row, parent, false);
        return new RequestViewHolder(view);
    }

    public void bindRequest(RequestViewHolder holder, final int position) {

        Request request = this.response.getRequests().get(position);
        holder.titleView.setText(request.getTitle());
        TextJustifier.justify(holder.titleView);

        holder.contentView.setText(request.getContent());
        TextJustifier.justify(holder.contentView);


        System.out.println("....... pos " + " " + position + " ... " + request.getStatus());

        // The status must be non-null, since equals is called on it. DONE shows the done icon on
        // green, CLOSED the cancelled icon on red, UNSEEN the seen icon on blue, and INPROGRESS
        // the in-progress icon on yellow. Any other status sets nothing, so a recycled row keeps
        // the icon of the request it showed before.
        if (request.getStatus().equals(RequestStatus.DONE.getValue())) {
            holder.statusImage.setImageResource(R.drawable.done);
            holder.statusImage.setBackgroundResource(R.drawable.oval_green);

        } else if (request.getStatus().equals(RequestStatus.CLOSED.getValue())) {

            holder.statusImage.setImageResource(R.drawable.cancelled);
            holder.statusImage.setBackgroundResource(R.drawable.oval_red);

        } else if (request.getStatus().equals(RequestStatus.UNSEEN.getValue())) {
            holder.statusImage.setImageResource(R.drawable.seen);
            holder.statusImage.setBackgroundResource(R.drawable.oval_blue);


        } else if (request.getStatus().equals(RequestStatus.INPROGRESS.getValue())) {
            holder.statusImage.setImageResource(R.drawable.in_progress);
            holder.statusImage.setBackgroundResource(R.drawable.oval_yellow);

        }

        // ask for the next page once the list is close to its end
        if ((!this.paginationRequested) && (this.response.getCurrentPage() < this.response.getPageCount())) {

            // With 25 requests loaded, position 22 gives 25 >= 25 and posts page currentPage + 1
            // under the requests pagination tag. Position 21 gives 24 and posts nothing.
            int currentIndex = position + 3;
            if (currentIndex >= this.response.getRequests().size()) {

                int page = this.response.getCurrentPage() + 1;
                EventBus.INSTANCE.post(new MessageEvent("Download_Requests_Pagination_Tag", page));
                paginationRequested = true;

            }

        }

    }

    /**
     * Looks up the status image and the text views of request_row once per holder.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView statusImage;
        TextView monthView;
        TextView yearView;
        TextView titleView;
        TextView contentView;

        RequestViewHolder(View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.requestStatusImage);
            monthView = itemView.findViewById(R.id.requestMonthDate);
            yearView = itemView.findViewById(R.id.requestYearDate);
            titleView = itemView.findViewById(R.id.requestTitle);
            contentView = itemView.findViewById(R.id.requestContent);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
