/*
 * Shows homework rows for one class. onCreateView binds the views and takes DashBoard's current
 * student. The two sticky subscribers, active between onStart and onStop, call setData, which
 * reads the list from DatabaseManager and sets a new HomeworkAdapter. Because both events are
 * sticky, registering in onStart delivers the last StudSelectEvent and ReloadListEvent at once, so
 * the list refreshes each time the fragment starts.
 */
package com.app.essapp.ess.ui.dashboard.dhFragment;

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
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.model.DBHomework;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.core.eventBus.ReloadListEvent;
import com.app.essapp.ess.core.eventBus.StudSelectEvent;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.ui.dashboard.dhFragment.adapter.HomeworkAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the selected student's class homework from the local database. DashBoard fetches it and
 * posts ReloadListEvent once it is stored; the sticky events are left for NoticeFragment to remove.
 */
public class DailyHomeworkFragment extends Fragment {

    @BindView(R.id.dh_recycler_view)
    RecyclerView dhRecyclerView;
    @BindView(R.id.no_homework_lbl)
    TextView noHomeworkLbl;

    Context context;

    DBStudent selectedStud;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_daily_homework_layout, container, false);
        ButterKnife.bind(this, view);

        context = getActivity();
        // The starting student for when no StudSelectEvent has been posted yet; it may be null,
        // which setData treats as nothing to show.
        selectedStud = DashBoard.selectedStud;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering after onCreateView ensures the bound views exist when sticky events are
        // delivered straight away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStudSelectEvent(StudSelectEvent event) {
        // Replaces the student taken from DashBoard, so later reload events use this one.
        selectedStud = event.student;
        setData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadListEvent event) {
        setData();
    }

    private void setData() {
        // Until a student is known, the views stay as inflated.
        if (selectedStud == null) {
            return;
        }
        // Looked up by class id, so students in the same class see the same list.
        List<DBHomework> homeworkList = DatabaseManager.getInstance(context).getHomeworkList(selectedStud.getClassId());

        // Only null counts as no homework here; an empty list still shows the RecyclerView with no
        // rows.
        if (homeworkList != null) {
            dhRecyclerView.setVisibility(View.VISIBLE);
            noHomeworkLbl.setVisibility(View.INVISIBLE);
            // The layout manager and adapter are rebuilt on each call rather than updated.
            dhRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            dhRecyclerView.setAdapter(new HomeworkAdapter(context, homeworkList));
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the layout.
            dhRecyclerView.setVisibility(View.INVISIBLE);
            noHomeworkLbl.setVisibility(View.VISIBLE);
        }
    }
}
