/*
 * Binds each DBStudent to a row_students_list_item row. onCreateViewHolder inflates the row and
 * the holder's constructor fills its views through ButterKnife; onBindViewHolder then sets the
 * name and a click listener. A click writes DashBoard's static selection fields and label directly
 * before posting StudSelectEvent, so those change even with no subscriber.
 */
package com.app.essapp.ess.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.core.eventBus.StudSelectEvent;
import com.app.essapp.ess.ui.dashboard.DashBoard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The app bar's horizontal list of stored students. A tap makes that student the dashboard's
 * selection and posts it, so every tab reloads for it.
 */
public class StudentsAdapter extends RecyclerView.Adapter<StudentsAdapter.StudentViewHolder> {

    Context context;
    /**
     * Stored as given, not copied; the adapter reads later changes to this list but redraws only
     * when notified.
     */
    List<DBStudent> students;

    public StudentsAdapter(Context context, List<DBStudent> students) {
        this.context = context;
        this.students = students;
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_students_list_item, parent, false);
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, int position) {
        final DBStudent student = students.get(position);
        holder.studNameTv.setText(student.getStudName());
        // A new listener on each bind replaces the old one on a recycled row, so it always refers
        // to the student now shown.
        holder.studLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DashBoard.selectedStud = student;
                DashBoard.selectedStudId = student.getStudId();
                // selectedStudTv is static on DashBoard, so it must have been set before any row
                // is clicked.
                DashBoard.selectedStudTv.setText(student.getStudName());
                // Sticky, so fragments that register later still receive this student.
                EventBus.getDefault().postSticky(new StudSelectEvent(student));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; a null list would throw here.
        return students.size();
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stud_name_tv)
        TextView studNameTv;

        @BindView(R.id.stud_lay)
        LinearLayout studLay;

        public StudentViewHolder(View itemView) {
            super(itemView);
            // Fills the two @BindView fields from the row through the generated StudentViewHolder
            // binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
