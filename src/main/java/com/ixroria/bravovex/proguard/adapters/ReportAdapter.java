/*
 * Shows work shifts from a paged report whose response groups shifts by branch, while the list on
 * screen is flat. The constructor and appendPage both walk each branch's shifts, copy the branch
 * name onto each shift and add it to a private list. That list drives the item count and binding.
 * appendPage also copies the paging fields into the first response, so later pagination checks use
 * the newest page numbers. Each row holds a nested horizontal list of the shift's guards through
 * GuardsAdapter. Binding near the end posts one next-page event until paginationRequested is
 * cleared from outside.
 */
package com.ixroria.bravovex.proguard.adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.Shift;
import com.ixroria.bravovex.proguard.entities.responses.ReportResponse;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    private Activity activity;
    private ReportResponse response;
    /**
     * Flattened shifts in branch order, then shift order. RecyclerView positions index into this
     * list, not into the branches.
     */
    private ArrayList<Shift> shifts = new ArrayList<>();


    /**
     * Set to true after a next-page event is posted and never reset in this class. Setting it back
     * to false from outside allows another request.
     */
    public boolean paginationRequested = false;

    public ReportAdapter(Activity activity, ReportResponse reportResponse) {

        this.activity = activity;
        this.response = reportResponse;

        // flatten the shifts of all branches, tagging each with its branch name
        for (int i = 0; i < reportResponse.getBranches().size(); i++) {

            for (int j = 0; j < reportResponse.getBranches().get(i).getShifts().size(); j++) {
                Shift shift = reportResponse.getBranches().get(i).getShifts().get(j);
                shift.setNameBranch(reportResponse.getBranches().get(i).getName());
                this.shifts.add(shift);
            }

        }

    }

    /**
     * Empties only the flattened list; the stored response keeps its branches and paging fields.
     * The RecyclerView is not notified here.
     */
    public void clearShifts() {
        this.shifts.clear();
    }

    /**
     * Takes the response for a following page. Its paging fields overwrite the stored ones, and
     * its branches are added to the stored response. Its shifts are appended after the existing
     * ones in the same branch-then-shift order. The RecyclerView is not notified here.
     */
    public void appendPage(ReportResponse reportResponse) {


        this.response.setCurrentPage(reportResponse.getCurrentPage());
        this.response.setPageCount(reportResponse.getPageCount());
        this.response.setPageSize(reportResponse.getPageSize());
        this.response.setTotal(reportResponse.getTotal());


        this.response.getBranches().addAll(reportResponse.getBranches());


        for (int i = 0; i < reportResponse.getBranches().size(); i++) {

            for (int j = 0; j < reportResponse.getBranches().get(i).getShifts().size(); j++) {
                Shift shift = reportResponse.getBranches().get(i).getShifts().get(j);
                shift.setNameBranch(reportResponse.getBranches().get(i).getName());
                this.shifts.add(shift);
            }

        }

    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createReportViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        this.bindShift(holder, position);
    }


    @Override
    public int getItemCount() {
        return shifts.size();
    }


    public ReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.report_row, parent, false);
        return new ReportViewHolder(view);
    }

    public void bindShift(ReportViewHolder holder, int position) {

        final Shift shift = this.shifts.get(position);

        holder.addressView.setText(shift.getNameBranch());

        // Shift times arrive as hours, minutes and seconds and are shown without seconds, so
        // "08:30:00" and "17:00:00" become "08:30 - 17:00".
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");

        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");

        // If either time fails to parse, the stack trace is printed and the time text is left as
        // it was.
        try {

            Date start = inputFormat.parse(shift.getStartTime());
            Date end = inputFormat.parse(shift.getEndTime());

            String startDate =  displayFormat.format(start);
            String endDate =  displayFormat.format(end);
            holder.timeView.setText(String.format("%s - %s",startDate,endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.titleView.setText(shift.getTitle());

        // A new guards adapter is built on every bind, so a recycled row shows only the guards of
        // the shift now bound to it.
        holder.guardsAdapter = new GuardsAdapter(this.activity,shift.getGuards());
        holder.guardsRecyclerView.setAdapter(holder.guardsAdapter);

        // Horizontal, so a shift's guards scroll sideways inside its row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);

        holder.guardsRecyclerView.setLayoutManager(layoutManager);
        holder.guardsAdapter.notifyDataSetChanged();



        // ask for the next page once the list is close to its end
        if((!this.paginationRequested) && (this.response.getCurrentPage() < this.response.getPageCount())){

            // Counted against the flattened shifts. With 12 shifts loaded, position 9 gives 12 >=
            // 12 and asks for page currentPage + 1, while position 8 gives 11 and posts nothing.
            int currentIndex = position + 3;
            if(currentIndex >= this.shifts.size()) {

                int page = this.response.getCurrentPage() + 1;
                EventBus.INSTANCE.post(new MessageEvent("Download_Reports_Pagination_Tag",page));
                this.paginationRequested = true;

            }

        }

    }

    /**
     * Holds the row's address, title and time views and the nested guards list, plus the guards
     * adapter last attached to that list.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView addressView;
        TextView titleView;
        TextView timeView;

        RecyclerView guardsRecyclerView;
        GuardsAdapter guardsAdapter;


        ReportViewHolder(View itemView) {
            super(itemView);

            addressView = itemView.findViewById(R.id.address);
            titleView = itemView.findViewById(R.id.titleShift);
            timeView = itemView.findViewById(R.id.timeShift);
            guardsRecyclerView = itemView.findViewById(R.id.guardsRecyclerView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
