/*
 * Shows notices in a RecyclerView, newest first, and opens a notice's details when its card is
 * tapped. The constructor keeps the caller's list itself and sorts it in place, so the caller sees
 * the new order too. Each bound row shows the notice text, a readable date, an attachment icon
 * when files exist, and a lighter or darker card for unread or read. A tap marks the notice read
 * in the database, then starts HomeworkDetails with the notice as an extra.
 */
package com.app.essapp.ess.ui.dashboard.noticeFragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.model.DBNotice;
import com.app.essapp.ess.ui.dhDetails.HomeworkDetails;
import com.app.essapp.ess.utils.AppConstants;
import com.app.essapp.ess.utils.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * The constructor always replaces this empty list with the caller's list.
     */
    List<DBNotice> noticeList = new ArrayList<>();
    Context context;

    public NoticeAdapter(Context context, List<DBNotice> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
        sortList();
    }

    // Newest notices first
    private void sortList() {
        // Sorts descending by parsed time. For example, if row1 parses to 1000 ms and row2 to 2000
        // ms, Long.compare(2000, 1000) returns 1, so row2 comes first. If either timestamp fails
        // to parse, both times stay 0 and the pair compares as equal.
        Collections.sort(noticeList, new Comparator<DBNotice>() {
            @Override
            public int compare(DBNotice row1, DBNotice row2) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                long time1 = 0,time2 = 0;
                try {
                    Date firstDate = sdf.parse(row1.getTimeStamp());
                    Date secondDate = sdf.parse(row2.getTimeStamp());
                    time1 = firstDate.getTime();
                    time2 = secondDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return Long.compare(time2,time1);
            }
        });
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null)
            view = layoutInflater.inflate(R.layout.row_notice_list_item, parent, false);

        return new NoticeAdapter.NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {

        // The list is read at the adapter position, so its order must match the sorted order the
        // constructor set.
        DBNotice notice = noticeList.get(position);

        // A null entry binds nothing, so the row keeps whatever its recycled view last showed.
        if (notice != null) {
            holder.noticeTv.setText(notice.getNotice());
            try {

                // If the timestamp does not parse, dateTv is left empty rather than keeping the
                // text the recycled view already held.
                holder.dateTv.setText(new DateTime(AppConstants.dateFormat.parse(notice.getTimeStamp()).getTime()).getDateAndTimeReadable());
            } catch (ParseException e) {
                e.printStackTrace();
                holder.dateTv.setText("");
            }

            // INVISIBLE rather than GONE keeps the icon's space in the row layout. Both branches
            // set the visibility, so a recycled row never carries over the last notice's icon.
            if (notice.getFiles() == null || notice.getFiles().size() <= 0) {
                holder.isAttachmentIv.setVisibility(View.INVISIBLE);
            } else {
                holder.isAttachmentIv.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind and captures this position's notice, so a
            // recycled card never opens an older notice.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty individual id marks the notice itself read and stores it with
                    // addNotice. Otherwise the read flag goes on the individual object, which is
                    // stored with addIndividualNotice.
                    if (notice.getIndividualId().equals("")) {
                        notice.setRead(true);
                        DatabaseManager.getInstance(context).addNotice(notice);
                    } else {
                        notice.getIndividualObj().setRead(true);
                        DatabaseManager.getInstance(context).addIndividualNotice(notice.getIndividualObj());
                    }

                    Intent intent = new Intent(context, HomeworkDetails.class);
                    intent.putExtra(context.getResources().getString(R.string.notice_intent), notice);
                    context.startActivity(intent);

                }
            });

            // Both branches set the colour, so a recycled card always shows this notice's read
            // state. The read shade is white_600 and the unread shade is white.
            if (notice.isRead()) {
                int color = holder.cardView.getContext().getResources().getColor(R.color.white_600);
                holder.cardView.setCardBackgroundColor(color);
                holder.cardView.requestLayout();

            } else {
                int color = holder.cardView.getContext().getResources().getColor(R.color.white);
                holder.cardView.setCardBackgroundColor(color);
                holder.cardView.requestLayout();

            }


        }
    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }


    /**
     * An inner, non-static class, so each holder is tied to an adapter instance. ButterKnife.bind
     * fills the four annotated fields through the generated binding class.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.is_attachment_iv)
        ImageView isAttachmentIv;

        @BindView(R.id.notice_tv)
        TextView noticeTv;

        @BindView(R.id.date_tv)
        TextView dateTv;

        @BindView(R.id.main_panel)
        CardView cardView;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
