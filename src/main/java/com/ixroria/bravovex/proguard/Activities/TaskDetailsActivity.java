/*
 * Shows one task's details. The task arrives as a JSON string in the launching intent under
 * taskExtraKey and is rebuilt into a Task with Gson. Its times, company, branch, address and
 * instructions are then copied into the bound text views. setContentView and the bind call come
 * first in onCreate because the fields stay unset until the layout exists and is bound.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.Task;
import com.ixroria.bravovex.proguard.enums.TaskType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskDetailsActivity extends AppCompatActivity {

    /**
     * Intent extra key. The caller must store the task as Gson-readable JSON under this key for
     * onCreate to rebuild it.
     */
    public static String taskExtraKey = "TaskDetailsActivity_Tag";
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.endDate)
    TextView endDate;
    @BindView(R.id.nameCompany)
    TextView companyName;
    @BindView(R.id.nameBranch)
    TextView branchName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.companyInstruction)
    TextView companyInstruction;
    @BindView(R.id.taskInstruction)
    TextView taskInstruction;
    @BindView(R.id.statusView)
    View statusView;
    Task task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        ButterKnife.bind(this);
        String taskJson = getIntent().getStringExtra(taskExtraKey);
        task = new Gson().fromJson(taskJson, Task.class);
        try {
            // Stored times carry seconds and are shown without them, so "08:30:00" is parsed and
            // then formatted as "08:30". Both texts are set only after both parses succeed, so if
            // either string fails, both time views keep their layout text while the rest of the
            // screen is still filled.
            SimpleDateFormat storedFormat = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat shownFormat = new SimpleDateFormat("HH:mm");
            Date startTime = storedFormat.parse(task.getStartTime());
            Date endTime = storedFormat.parse(task.getEndTime());
                String start = shownFormat.format(startTime);
                String end = shownFormat.format(endTime);
                startDate.setText(start);
                endDate.setText(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        companyName.setText(task.getCompanyName());
        branchName.setText(task.getBranchName());
        address.setText(task.getAddress());
        companyInstruction.setText(task.getInfo());
        taskInstruction.setText(task.getDescription());
        // Only a task whose status equals the STARTED value gets the accent color on its status
        // view; other tasks keep the layout's background.
        if(task.getStatus().equals(TaskType.STARTED.getValue())){
            statusView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }



    @Override
    public void finish() {

        super.finish();
    }
}
