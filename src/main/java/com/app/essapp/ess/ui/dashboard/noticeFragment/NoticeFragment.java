/*
 * Lists the selected student's notices: class notices for the student's school and class, with the
 * student's individual notices appended after them. The individual notices are copied into
 * DBNotice objects so one NoticeAdapter can show both kinds. Rows are rebuilt by setData, which
 * runs only when a sticky StudSelectEvent or ReloadListEvent arrives while the fragment is
 * registered, between onStart and onStop. When the database holds no notices, setData shows the
 * empty label and starts both network fetches. A fetch that stores a non-empty result calls
 * setData again, which then finds rows and shows the list.
 */
package com.app.essapp.ess.ui.dashboard.noticeFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.api.request.IndividualNoticeRequest;
import com.app.essapp.ess.core.api.request.NoticeRequest;
import com.app.essapp.ess.core.api.response.IndividualNoticeResponse;
import com.app.essapp.ess.core.api.response.NoticeResponse;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.model.DBIndividual;
import com.app.essapp.ess.core.db.model.DBNotice;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.core.eventBus.ReloadListEvent;
import com.app.essapp.ess.core.eventBus.StudSelectEvent;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.ui.dashboard.noticeFragment.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends Fragment {

    @BindView(R.id.notice_recycler_view)
    RecyclerView noticeRecyclerView;
    @BindView(R.id.no_notice_lbl) TextView noNoticeLbl;


    /**
     * The hosting activity, set in onCreateView and used for database access and the adapter.
     */
    Context context;
    List<DBNotice> noticeList;

    /**
     * Supplies the school, class and student ids that every query and request in this class uses.
     */
    DBStudent selectedStud;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notice_layout, container, false);
        ButterKnife.bind(this, view);

        context = getActivity();

        // Starts from DashBoard's static selected student; a StudSelectEvent later replaces it.
        selectedStud = DashBoard.selectedStud;
        // Nothing is loaded here; the first rows appear only when an event triggers setData.
        noticeList = new ArrayList<>();
        return view;


    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivers pending sticky events during registration, which is how the first
        // setData runs once the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the fragment is stopped, events are not received; sticky ones wait for the next
        // onStart unless something removes them.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread, because setData changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStudSelectEvent(StudSelectEvent event){
        selectedStud = event.student;

        setData();

        // Removing the sticky event after handling it stops it from being delivered again at the
        // next onStart, which would reload once more.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadListEvent event) {
        setData();
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Rebuilds the displayed list from the database for selectedStud, which must be non-null here
     * because its ids are read immediately.
     */
    private void setData(){

        // Get data from DB
        noticeList = DatabaseManager.getInstance(context).getAllNotices(selectedStud.getSchoolId(), selectedStud.getClassId());
        // A null result is treated as empty, so individual notices can still be appended.
        if (noticeList == null) {
            noticeList = new ArrayList<>();
        }


        // Individual notices are keyed by student id alone, unlike class notices, which are keyed
        // by school and class.
        List<DBIndividual> dbIndividualList = DatabaseManager.getInstance(context).getIndividualNotice(selectedStud.getStudId());
        if (dbIndividualList != null && dbIndividualList.size() > 0) {
            for(DBIndividual individual : dbIndividualList){
                // Each copy keeps the source object in individualObj and its individual id; no
                // notice id is set on it here.
                DBNotice notice = new DBNotice();
                notice.setFiles(individual.getFiles());
                notice.setNotice(individual.getContent());
                notice.setTimeStamp(individual.getTimeStamp());
                notice.setSender(individual.getTeacherName());
                notice.setIndividualId(individual.getIndividualId());
                notice.setIndividualObj(individual);
                notice.setRead(individual.isRead());

                noticeList.add(notice);
            }
        }

        // The network is queried only when both stored lists are empty. Once any notice is stored,
        // setData just shows what the database holds.
        if (noticeList != null && noticeList.size() > 0) {

            noticeRecyclerView.setVisibility(View.VISIBLE);
            noNoticeLbl.setVisibility(View.INVISIBLE);

            // A fresh pool drops views cached for an earlier adapter.
            noticeRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context);
            noticeRecyclerView.setLayoutManager(verticalLayoutManager);

            // A new adapter is built on every call instead of updating the old one, so rerunning
            // setData for a new student or after a fetch replaces the whole list.
            NoticeAdapter adapter = new NoticeAdapter(context, noticeList);
            noticeRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            noticeRecyclerView.setVisibility(View.INVISIBLE);
            noNoticeLbl.setVisibility(View.VISIBLE);

            // Both requests are started together. Either one that stores rows calls setData, which
            // then finds data and does not fetch again.
            getNotices();
            getIndividualNotices();
        }
    }

    /**
     * Fetches every class notice (last id "0") and replaces the student's stored ones. Read
     * flags are carried over by notice id. Nothing is sent when no student is selected.
     */
    private void getNotices(){
        if (selectedStud != null) {

            NoticeRequest noticeRequest = new NoticeRequest();
            noticeRequest.setClassId(selectedStud.getClassId());
            noticeRequest.setSchool_id(selectedStud.getSchoolId());
            noticeRequest.setLast_id("0");

            EssAPIInterface api = EssAPIInterface.retrofit.create(EssAPIInterface.class);
            api.getNotices(noticeRequest, "YOUR_API_KEY").enqueue(new Callback<NoticeResponse>() {
                @Override
                public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                    try {
                        // Only a body with a true status is stored. Any exception thrown inside
                        // this try is swallowed, leaving the database and views as they were.
                        if (response.body() != null && response.body().getStatus()) {


                            if (response.body() != null) {

                                DatabaseManager dbManager = DatabaseManager.getInstance(context);

                                // An empty or missing data list keeps the stored class notices and
                                // only shows the empty label.
                                if (response.body().getData() != null && response.body().getData().size() > 0) {

                                    // Read flags must be captured before the rows are deleted, or
                                    // they would be lost.
                                    List<DBNotice> before = dbManager.getAllNotices(selectedStud.getSchoolId(), selectedStud.getClassId());
                                    dbManager.deleteNotices(before);


                                    List<String> readNoticeList = new ArrayList<>();

                                    if (before != null) {
                                        for (DBNotice storedNotice : before) {
                                            if (storedNotice.isRead()) {
                                                readNoticeList.add(storedNotice.getNoticeId());
                                            }
                                        }
                                    }


                                    // Each server notice is matched against the saved read ids,
                                    // stopping at the first match. Example: read ids "5" and "9"
                                    // with server notices 5 and 7 store notice 5 as read and
                                    // notice 7 as unread.
                                    for (DBNotice notice : response.body().getData()) {


                                        for (String readId : readNoticeList) {
                                            if (notice.getNoticeId().equals(readId)) {
                                                notice.setRead(true);
                                                break;
                                            }
                                        }

                                        DatabaseManager.getInstance(context).addNotice(notice);
                                    }

                                    // The rows were just stored, so this setData call shows them
                                    // instead of fetching again.
                                    setData();

                                }  else {

                                    noticeRecyclerView.setVisibility(View.INVISIBLE);
                                    noNoticeLbl.setVisibility(View.VISIBLE);

                                }
                            }

                        } else {
                            response.body().getError();
                        }
                    } catch (Exception e) {
                    }
                }

                // A network failure changes nothing, and the empty label stays visible.
                @Override
                public void onFailure(Call<NoticeResponse> call, Throwable t) {
                }
            });
        }
    }


    /**
     * Same flow as getNotices for individual notices, keyed by individual id. Unlike class
     * notices, an empty list or an error body clears the student's stored ones.
     */
    private void getIndividualNotices(){
        if (selectedStud != null) {

            IndividualNoticeRequest individualNoticeRequest = new IndividualNoticeRequest();
            individualNoticeRequest.setSchoolId(selectedStud.getSchoolId());
            individualNoticeRequest.setStudentId(selectedStud.getStudId());
            individualNoticeRequest.setLast_id("0");

            EssAPIInterface api = EssAPIInterface.retrofit.create(EssAPIInterface.class);

            // Unlike getNotices, this call passes the API key first and the request second.
            api.getIndividualNotices("YOUR_API_KEY", individualNoticeRequest).enqueue(new Callback<IndividualNoticeResponse>() {
                @Override
                public void onResponse(Call<IndividualNoticeResponse> call, Response<IndividualNoticeResponse> response) {
                    try {

                        // Taken before the status check because the error branch below also
                        // deletes rows.
                        DatabaseManager dbManager = DatabaseManager.getInstance(context);

                        if (response.body() != null && response.body().getStatus()) {
                            if (response.body() != null) {

                                // an empty result must not reload, or an empty list would fetch again endlessly
                                if (response.body().getData() != null && response.body().getData().size() > 0) {

                                    // Read flags are captured before the rows are deleted so they
                                    // survive the refresh.
                                    List<DBIndividual> before = dbManager.getIndividualNotice(selectedStud.getStudId());
                                    dbManager.deleteIndividualNotices(before);

                                    List<String> readNoticeList = new ArrayList<>();

                                    if (before != null) {
                                        for (DBIndividual individual : before) {
                                            if (individual.isRead()) {
                                                readNoticeList.add(individual.getIndividualId());
                                            }
                                        }
                                    }

                                    // Uses the same read-flag carry-over as class notices, keyed
                                    // by individual id.
                                    for (DBIndividual individual : response.body().getData()) {

                                        for (String readId : readNoticeList) {
                                            if (individual.getIndividualId().equals(readId)) {
                                                individual.setRead(true);
                                                break;
                                            }
                                        }

                                        DatabaseManager.getInstance(context).addIndividualNotice(individual);
                                    }

                                    setData();

                                } else {
                                    // An empty result clears the student's stored individual
                                    // notices but does not call setData.
                                    dbManager.deleteIndividualNotices(dbManager.getIndividualNotice(selectedStud.getStudId()));
                                }
                            }
                        } else {
                            if (response.body().getError() != null) {
                                dbManager.deleteIndividualNotices(dbManager.getIndividualNotice(selectedStud.getStudId()));
                            }

                        }

                    } catch (Exception e) {

                    }
                }

                // A network failure leaves the stored individual notices untouched.
                @Override
                public void onFailure(Call<IndividualNoticeResponse> call, Throwable t) {
                }
            });
        }
    }


    /**
     * Returns the largest stored class notice id for the student's school and class as a string,
     * or "0" when none are stored. Example: stored ids "3", "12" and "7" parse to 3, 12 and 7, and
     * the scan returns "12"; comparing as numbers keeps 12 above 7, where string order would not.
     * Every stored id must parse as an int, or parseInt throws.
     */
    private String getNoticeLastId(){

        List<DBNotice> notices = DatabaseManager.getInstance(context).getAllNotices(selectedStud.getSchoolId(), selectedStud.getClassId());
        if (notices != null && notices.size() > 0) {

            int[] ids = new int[notices.size()];
            for (int i = 0; i < notices.size(); i++) {
                ids[i] = Integer.parseInt(notices.get(i).getNoticeId());
            }

            // The enclosing branch guarantees at least one id, so ids[0] exists.
            int largest = ids[0];
            for (int i = 1; i < ids.length; i++) {
                if (ids[i] > largest) {
                    largest = ids[i];
                }
            }

            return String.valueOf(largest);

        } else {
            return "0";
        }


    }

}
