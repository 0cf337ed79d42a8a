/*
 * Shows a paged list of tasks in a RecyclerView where each row can be swiped to reveal a hidden
 * panel. inflateViewHolder builds each row and bindTask fills it: it formats the start and end
 * times, sets the status look for assigned, started and done tasks, and wires the taps. A tap on
 * the status area asks for confirmation and then posts a start or end event on EventBus with the
 * task, and a tap on the info area opens the task's details. Binding a row within three of the
 * list's end posts a request for the next page and sets loading, which blocks further requests
 * until it is cleared.
 */
package com.ixroria.bravovex.proguard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.Task;
import com.ixroria.bravovex.proguard.entities.responses.TaskResponse;
import com.ixroria.bravovex.proguard.enums.TaskType;
import com.ixroria.bravovex.proguard.util.LocaleUtils;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds on the swipe library's recycler adapter, whose item manager, mItemManger, keeps track of
 * which rows are open by their position.
 */
public class TaskAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Used for string, colour and locale lookups while a row is bound.
     */
    private Context context;
    /**
     * Set to true only here, when a page request is posted; until something sets it back to false,
     * bindTask posts no further page requests.
     */
    public boolean loading = false;
    /**
     * Read again on every count and bind, so the list reflects whatever tasks and page numbers the
     * response holds at that moment.
     */
    private TaskResponse taskResponse;
    /**
     * Used for toasts, confirmation dialogs and navigation; an AlertDialog needs an Activity
     * rather than a plain context.
     */
    private Activity activity;

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null response.
        return taskResponse.getTasks().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder makes a TaskViewHolder for every view
        // type.
        bindTask((TaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same id, and the item manager finds each row's SwipeLayout by it when
        // bindView is called.
        return R.id.swipe;
    }

    /**
     * Looks up each child view once per inflated row, so bindTask can set them without searching
     * the view tree again on each bind.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        LinearLayout statusLayout;
        LinearLayout infoLayout;
        TextView companyName, branchName;
        TextView startDate, endDate;

        View statusView;
        ImageView statusImage;
        TextView statusText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            statusLayout = itemView.findViewById(R.id.statusLayout);
            infoLayout = itemView.findViewById(R.id.infoLayout);
            companyName = itemView.findViewById(R.id.nameCompany);
            branchName = itemView.findViewById(R.id.nameBranch);
            startDate = itemView.findViewById(R.id.startDate);
            endDate = itemView.findViewById(R.id.endDate);

            statusView = itemView.findViewById(R.id.statusView);
            statusImage = itemView.findViewById(R.id.statusImage);
            statusText = itemView.findViewById(R.id.statusText);
        }
    }

    public TaskAdapter(Activity activity, Context context, TaskResponse taskResponse) {
        this.context = context;
        this.taskResponse = taskResponse;
        this.activity = activity;
    }

    public TaskViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, and viewType is ignored
        // since every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_row_item, parent,false);
        return new TaskViewHolder(view);

    }

    public void bindTask(final TaskViewHolder holder, final int position) {
        // position must lie within the task list, or get throws IndexOutOfBoundsException.
        final Task task = taskResponse.getTasks().get(position);

        // Times arrive as HH:mm:ss and are shown as HH:mm, e.g. "14:30:45" becomes "14:30". Both
        // views are set only after both times parse; if either fails, both show the times as they
        // came.
        try {
            SimpleDateFormat inputFormatter = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat outputFormatter = new SimpleDateFormat("HH:mm");

            Date startDate = inputFormatter.parse(task.getStartTime());
            Date endDate = inputFormatter.parse(task.getEndTime());

            String parsedStartDate = outputFormatter.format(startDate);
            String parsedEndDate = outputFormatter.format(endDate);

            holder.startDate.setText(parsedStartDate);
            holder.endDate.setText(parsedEndDate);

        } catch (ParseException e) {
            e.printStackTrace();
            holder.startDate.setText(task.getStartTime());
            holder.endDate.setText(task.getEndTime());
        }

        holder.companyName.setText(task.getCompanyName());
        holder.branchName.setText(task.getBranchName());

        // A status matching none of the three values leaves the image, text and colour as the
        // recycled holder last had them.
        if (task.getStatus().equals(TaskType.ASSIGNED.getValue())) {
            holder.statusImage.setImageResource(R.drawable.checked);
            holder.statusText.setText(context.getResources().getString(R.string.START));
            holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (task.getStatus().equals(TaskType.STARTED.getValue())) {
            holder.statusImage.setImageResource(R.drawable.close);
            holder.statusText.setText(context.getResources().getString(R.string.FINISH));
            holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else if (task.getStatus().equals(TaskType.DONE.getValue())) {
            holder.statusText.setText(context.getResources().getString(R.string.DONE));
            holder.statusImage.setImageResource(R.drawable.double_tick);
            holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }


        // PullOut slides the hidden bottom_wrapper panel in from one edge: the left edge when the
        // locale is Arabic and the right edge otherwise.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        if (LocaleUtils.isArabic(context)) {
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
        } else {
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
        }

        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {}
            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {}
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset){}
            @Override
            public void onOpen(SwipeLayout layout) {}
            @Override
            public void onStartClose(SwipeLayout layout) {}
            @Override
            public void onClose(SwipeLayout layout) {}
        });

        holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((SwipeLayout) view).getOpenStatus() == SwipeLayout.Status.Close) {
                } else {

                }
            }
        });
        // A tap on the front surface opens the hidden panel when it is closed and closes it in any
        // other state.
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                    holder.swipeLayout.open();
                } else {
                    holder.swipeLayout.close();
                }
            }
        });

        // The task captured here is the one bound at this position; setOnClickListener replaces
        // the previous listener, so a recycled row never acts on an older task.
        holder.statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (task.getStatus().equals(TaskType.DONE.getValue())) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.taskIsOver), Toast.LENGTH_LONG).show();
                } else if (task.getStatus().equals(TaskType.ASSIGNED.getValue())) {

                    // The dialog can be cancelled with back or an outside tap, and the no button
                    // only dismisses it, so in both cases nothing is posted.
                    new android.app.AlertDialog.Builder(activity)
                            .setCancelable(true)
                            .setTitle(activity.getResources().getString(R.string.confirmation))
                            .setMessage(activity.getResources().getString(R.string.startTaskContent))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The event carries the task itself, so whoever handles this
                                    // tag gets the full object rather than its position.
                                    EventBus.INSTANCE.post(new MessageEvent("Start_Task_Tag", task));
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                } else if (task.getStatus().equals(TaskType.STARTED.getValue())) {
                    new android.app.AlertDialog.Builder(activity)
                            .setCancelable(true)
                            .setTitle(activity.getResources().getString(R.string.confirmation))
                            .setMessage(activity.getResources().getString(R.string.finishTaskContent))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Sent only for a started task after the user confirms, in the
                                    // same way as the start event.
                                    EventBus.INSTANCE.post(new MessageEvent("End_Task_Tag", task));
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            }
        });

        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details for the task captured at bind time, whatever its status.
                Navigator.openTaskDetails(activity, task);
            }
        });

        // Lets the item manager restore or reset this row's open state for its position, since a
        // recycled view may still be open from another row.
        mItemManger.bindView(holder.itemView, position);

        // Request the next page once the list is close to its end
        if (!loading && taskResponse.getCurrentPage() < taskResponse.getPageCount() && position + 3 >= taskResponse.getTasks().size()) {
            // With 20 tasks, currentPage 1 and pageCount 3, binding position 17 gives 17 + 3 = 20
            // >= 20, so page 2 is requested; position 16 gives 19 and does not, and nothing is
            // posted once currentPage reaches pageCount.
            EventBus.INSTANCE.post(new MessageEvent("Download_Tasks_Pagination_Tag", taskResponse.getCurrentPage() + 1));
            loading = true;
        }
    }


}
