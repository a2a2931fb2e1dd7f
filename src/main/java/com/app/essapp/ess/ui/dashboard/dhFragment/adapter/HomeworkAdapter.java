/*
 * Shows homework rows in a RecyclerView, newest first. The constructor sorts the caller's list in
 * place by parsed timestamp, so the caller sees the new order too. onBindViewHolder then fills
 * each row from one DBHomework. Tapping a card marks that homework read, passes it to
 * DatabaseManager.addHomework and opens HomeworkDetails with the homework as an extra. The read
 * flag decides the card's background the next time the row is bound.
 */
package com.app.essapp.ess.ui.dashboard.dhFragment.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.app.essapp.ess.core.db.model.DBHomework;
import com.app.essapp.ess.ui.dhDetails.HomeworkDetails;
import com.app.essapp.ess.utils.AppConstants;
import com.app.essapp.ess.utils.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.HomeworkViewHolder> {

    Context context;
    List<DBHomework> homeworkList;

    public HomeworkAdapter(Context context, List<DBHomework> homeworkList) {
        this.context = context;
        this.homeworkList = homeworkList;

        // Sorting happens only here. Items later added to the same list are not re-sorted unless a
        // new adapter is built.
        sortList();
    }

    /**
     * Orders items newest first by comparing epoch milliseconds parsed with the pattern yyyy-MM-dd
     * HH:mm:ss. d1 and d2 are assigned only after both parses succeed, so if either timestamp
     * fails to parse, both stay 0 and the pair compares as equal.
     */
    private void sortList(){
        Collections.sort(homeworkList, new Comparator<DBHomework>() {
            public int compare(DBHomework h1, DBHomework h2) {


                // A new formatter is built on every compare call, so no parsing state is shared
                // between comparisons.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                // Worked example: for 10:00 and 11:00 on the same day, d1 < d2, so
                // Long.compare(d2, d1) is positive and the 11:00 item sorts ahead of the 10:00
                // one.
                long d1 = 0;
                long d2 = 0;
                try {
                    Date date1 = sdf.parse(h1.getTimeStamp());
                    Date date2 = sdf.parse(h2.getTimeStamp());
                    d1 = date1.getTime();
                    d2 = date2.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //descending order
                return Long.compare(d2, d1);
            }
        });
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = null;
        if (layoutInflater != null) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            view = layoutInflater.inflate(R.layout.row_homework_list_item, parent, false);
        }

        return new HomeworkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, int position) {
        // position indexes the list as sorted by the constructor.
        final DBHomework homework = homeworkList.get(position);
        // A null entry leaves the row showing whatever it displayed last.
        if (homework != null) {

            // Any homework with a teacher name gets the teacher icon; every other item gets the
            // admin icon.
            if (homework.getTeacherName() != null) {
                holder.fromIv.setImageDrawable(context.getResources().getDrawable(R.drawable.from_teacher));
            } else {
                holder.fromIv.setImageDrawable(context.getResources().getDrawable(R.drawable.from_admin));
            }

            holder.subjectTv.setText(homework.getSubjectName());
            holder.contentTv.setText(homework.getContent());


            // If the timestamp does not parse, dateTv is left empty rather than keeping a recycled
            // row's date.
            try {
                DateTime dt = new DateTime(AppConstants.dateFormat.parse(homework.getTimeStamp()).getTime());
                holder.dateTv.setText(dt.getDateAndTimeReadable());
            } catch (ParseException e) {
                e.printStackTrace();
                holder.dateTv.setText("");
            }

            // A new listener is set on every bind, so the row's click always acts on the item
            // currently bound, not on an item the view showed before recycling.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is set on the object before it is stored and put into the intent,
                    // so both the database and the details screen receive it as read. The card's
                    // color only changes the next time the row is bound.
                    homework.setRead(true);

                    DatabaseManager.getInstance(context).addHomework(homework);

                    Intent intent = new Intent(context, HomeworkDetails.class);
                    // The extra key comes from a string resource, so HomeworkDetails has to read
                    // it with the same key.
                    intent.putExtra(context.getResources().getString(R.string.homework_intent), homework);
                    context.startActivity(intent);
                }
            });

            // Both branches set a color, because a recycled card would otherwise keep the previous
            // item's background.
            if (homework.isRead()) {
                int color = holder.cardView.getContext().getResources().getColor(R.color.white_600);
                holder.cardView.setCardBackgroundColor(color);
                holder.cardView.requestLayout();
            } else {
                int color = holder.cardView.getContext().getResources().getColor(R.color.white);
                holder.cardView.setCardBackgroundColor(color);
                holder.cardView.requestLayout();
            }

            // INVISIBLE rather than GONE keeps the icon's space, so rows line up the same whether
            // or not they have files.
            if (homework.getFiles() != null && homework.getFiles().size() > 0) {
               holder.isAttachmentIv.setVisibility(View.VISIBLE);
            }  else {
                holder.isAttachmentIv.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields from itemView, so they
     * can be used as soon as the constructor returns.
     */
    public class HomeworkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.from_iv) ImageView fromIv;
        @BindView(R.id.is_attachment_iv) ImageView isAttachmentIv;
        @BindView(R.id.subject_tv) TextView subjectTv;
        @BindView(R.id.content_tv) TextView contentTv;
        @BindView(R.id.date_tv) TextView dateTv;
        @BindView(R.id.main_panel) CardView cardView;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
