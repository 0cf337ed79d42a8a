/*
 * Lists daily reports from one paged response, one titled row with a tinted chart icon per report.
 * Tapping a row opens that report's details through Navigator, using the report's id. Binding a
 * row near the end of the loaded reports posts a single next-page event on the shared EventBus.
 * The public paginationRequested flag then blocks further posts until code outside this class
 * clears it.
 */
package com.ixroria.bravovex.proguard.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.DailyReport;
import com.ixroria.bravovex.proguard.entities.responses.DailyReportResponse;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;

public class DailyReportAdapter extends RecyclerView.Adapter<DailyReportAdapter.DailyReportViewHolder> {

    private Activity activity;
    private DailyReportResponse response;
    /**
     * Becomes true once a next-page event has been posted. This class never sets it back to false,
     * so another request can only follow after outside code resets it.
     */
    public Boolean paginationRequested = false;

    public DailyReportAdapter(Activity activity, DailyReportResponse reportResponse) {
        this.activity = activity;
        this.response = reportResponse;
    }

    @Override
    public DailyReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createReportViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DailyReportViewHolder holder, int position) {
        this.bindReport(holder, position);
    }


    @Override
    public int getItemCount() {
        return response.getDailyReports().size();
    }


    public DailyReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.daily_report_row,parent,false);
        return new DailyReportViewHolder(view);
    }

    public void bindReport(DailyReportViewHolder holder, int position) {

        final DailyReport report = this.response.getDailyReports().get(position);

        holder.titleView.setText(report.getTitle());
        // MULTIPLY blends the primary color into the chart image's pixels and keeps their shading.
        holder.chartView.setColorFilter(ContextCompat.getColor(this.activity,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        // This listener replaces the holder itself as the row's click listener. The final report
        // captured here is the one opened, so a rebound row opens its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openDetailsDailyReport(activity, report.getId());
            }
        });


        // ask for the next page once the list is close to its end
        if((!this.paginationRequested) && (this.response.getCurrentPage() < this.response.getPageCount())){

            // Fires when the bound row is within three of the last loaded report. With 20 reports,
            // position 17 gives 20 >= 20 and asks for page currentPage + 1, while position 16
            // gives 19 and posts nothing.
            int currentIndex = position + 3;
            if(currentIndex >= this.response.getDailyReports().size()) {

                int page = this.response.getCurrentPage() + 1;
                EventBus.INSTANCE.post(new MessageEvent("Download_Requests_Pagination_Tag",page));
                paginationRequested = true;

            }

        }

    }

    /**
     * Looks up the title and chart views from daily_report_row once per holder, so binding does
     * not search the view tree again.
     */
    public class DailyReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView chartView;

        DailyReportViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.reportTitle);
            chartView = itemView.findViewById(R.id.chartImage);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
