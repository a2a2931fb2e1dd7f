/*
 * Shows a list of stored students as cards with full name, class label and photo. When a row is
 * bound, the class is looked up in the local database by the student's class id, and the photo is
 * loaded with Glide. Tapping a card posts a sticky SelectStudentDialogEvent carrying that student,
 * which a subscriber elsewhere can pick up even if it registers later. Each holder fills its
 * @BindView fields through ButterKnife in its constructor.
 */
package com.app.essapp.ess.ui.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.core.eventBus.SelectStudentDialogEvent;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudListAdapter extends RecyclerView.Adapter<StudListAdapter.StudListViewHolder> {

    Context context;
    /**
     * The adapter keeps the list it was given, and getItemCount reads its current size.
     */
    List<DBStudent> students;

    public StudListAdapter(Context context, List<DBStudent> students){
        this.context = context;
        this.students = students;
    }

    @Override
    public StudListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.row_students_dialog_list_item, parent, false);
        }
        return new StudListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudListViewHolder holder, int position) {
        // If the entry is null, nothing is written, so a recycled holder keeps the last row's
        // text, image and listener.
        final DBStudent student = students.get(position);
        if(student!=null){
            // Joins the first, middle and last names with single spaces.
            holder.studNameTv.setText(student.getStudName()+" "+student.getMiddleName()+" "+student.getLastName());
            // The class record is queried again each time a row is bound.
            DBClasses studClass = DatabaseManager.getInstance(context).getClasses(student.getClassId());

            // Cleared first because holders are reused, and the old row's class text would
            // otherwise stay when this student has no matching class.
            holder.studClassTv.setText("");
            if(studClass!=null){
                // The class line is written only when both parts exist, for example "8" and "A"
                // giving "8 - A". Otherwise it stays empty.
                if(studClass.getClassName()!=null && studClass.getDivision()!=null)
                    holder.studClassTv.setText(studClass.getClassName()+" - "+studClass.getDivision());
            }

            // The placeholder drawable is shown while the image loads.
            Glide.with(context)
                    .load(student.getProfilePic())
                    .placeholder(R.drawable.stud_avatar_placeholder)
                    .into(holder.studProfileIv);

            // The listener is set again on every bind, so a reused card posts the student of the
            // row it now shows.
            holder.mainPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().postSticky(new SelectStudentDialogEvent(student));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public class StudListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stud_profile_iv)
        ImageView studProfileIv;

        @BindView(R.id.name_tv)
        TextView studNameTv;

        @BindView(R.id.class_tv)
        TextView studClassTv;

        @BindView(R.id.main_panel)
        CardView mainPanel;

        /**
         * Binding here runs once per holder, not once per bind.
         */
        public StudListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
