package com.app.essapp.ess.ui.dashboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.api.model.SchoolDetailResponseData;
import com.app.essapp.ess.core.api.request.HomeworkRequest;
import com.app.essapp.ess.core.api.request.IndividualNoticeRequest;
import com.app.essapp.ess.core.api.request.NoticeRequest;
import com.app.essapp.ess.core.api.request.SchoolDetailRequest;
import com.app.essapp.ess.core.api.request.StudentExistRequest;
import com.app.essapp.ess.core.api.request.UpdateFCMRequest;
import com.app.essapp.ess.core.api.response.HomeworkResponse;
import com.app.essapp.ess.core.api.response.IndividualNoticeResponse;
import com.app.essapp.ess.core.api.response.NoticeResponse;
import com.app.essapp.ess.core.api.response.SchoolDetailResponse;
import com.app.essapp.ess.core.api.response.StudentExistResponse;
import com.app.essapp.ess.core.api.response.UpdateFCMResponse;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.db.model.DBHomework;
import com.app.essapp.ess.core.db.model.DBIndividual;
import com.app.essapp.ess.core.db.model.DBNotice;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.core.eventBus.NotifyEvent;
import com.app.essapp.ess.core.eventBus.ReloadListEvent;
import com.app.essapp.ess.core.eventBus.StudSelectEvent;
import com.app.essapp.ess.ui.dashboard.adapter.StudentsAdapter;
import com.app.essapp.ess.ui.dashboard.dhFragment.DailyHomeworkFragment;
import com.app.essapp.ess.ui.dashboard.noticeFragment.NoticeFragment;
import com.app.essapp.ess.ui.dashboard.other.OtherFragment;
import com.app.essapp.ess.ui.dashboard.timeTable.TimeTableFragment;
import com.app.essapp.ess.ui.profile.Profile;
import com.app.essapp.ess.ui.registration.Welcome;
import com.app.essapp.ess.utils.AppUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoard extends AppCompatActivity {

    public static DBStudent selectedStud;

    @BindView(R.id.students_recycler_view)
    RecyclerView studentRecyclerView;

    public static TextView selectedStudTv;
    public static String selectedStudId;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    Context context;

    TextView notifyTv1, notifyTv2;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1001;

    // Key sent with every API request
    private static final String LOGIN_KEY = "YOUR_LOGIN_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_dash_board);

        selectedStudTv = findViewById(R.id.selected_stud_tv);
        ButterKnife.bind(this);
        context = this;
        setupStatusBar();

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        setData();
        getDailyHomework();

        List<DBStudent> dbStudent = DatabaseManager.getInstance(context).getAllStudents();

        if (dbStudent != null && dbStudent.size() > 0) {
            for (DBStudent studentList : dbStudent) {
                if(studentList.getStudId().equals(selectedStudId)) {
                    checkIfStudExist(selectedStud.getStudUniqueId());
                }
            }
        }

        requestNotificationPermission();

    }

    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setNewMsgCount(selectedStud.getSchoolId(), selectedStud.getClassId());
        getDailyHomework();
        getNotices();
        getIndividualNotices();
        getSchoolData();

    }

    @OnClick(R.id.selected_stud_tv)
    public void onSelectedStudClick() {
        if (DatabaseManager.getInstance(context).getAllStudents().size() > 1) {
            appBarLayout.setVisibility(View.VISIBLE);
            appBarLayout.setExpanded(true, true);
        }
    }

    @OnClick(R.id.menu_lay)
    public void onMenuClick(View view) {
        showPopup(view);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStudSelectEvent(StudSelectEvent event) {
        appBarLayout.setExpanded(false, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setVisibility(View.GONE);
            }
        }, 700);
        getDailyHomework();
        getNotices();
        getIndividualNotices();
        getSchoolData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(NotifyEvent event) {
        getNotices();
        getDailyHomework();
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void setupTabIcons() {

        View view1 = getLayoutInflater().inflate(R.layout.custom_tab, null);
        View icon1 = view1.findViewById(R.id.icon_iv);
        icon1.setBackgroundResource(R.drawable.dh_ic);
        TextView title1 = view1.findViewById(R.id.title_tv);
        notifyTv1 = view1.findViewById(R.id.new_notify_tv);
        title1.setText("Daily \nHomework");
        tabLayout.getTabAt(0).setCustomView(view1);

        View view2 = getLayoutInflater().inflate(R.layout.custom_tab, null);
        View icon2 = view2.findViewById(R.id.icon_iv);
        icon2.setBackgroundResource(R.drawable.notice_ic);
        TextView title2 = view2.findViewById(R.id.title_tv);
        notifyTv2 = view2.findViewById(R.id.new_notify_tv);
        title2.setText("Notice\n");
        tabLayout.getTabAt(1).setCustomView(view2);

        View view3 = getLayoutInflater().inflate(R.layout.custom_tab, null);
        View icon3 = view3.findViewById(R.id.icon_iv);
        icon3.setBackgroundResource(R.drawable.time_table);
        TextView title3 = view3.findViewById(R.id.title_tv);
        title3.setText("Time \nTable");
        tabLayout.getTabAt(2).setCustomView(view3);

        View view4 = getLayoutInflater().inflate(R.layout.custom_tab, null);
        View icon4 = view4.findViewById(R.id.icon_iv);
        icon4.setBackgroundResource(R.drawable.other);
        TextView title4 = view4.findViewById(R.id.title_tv);
        title4.setText("Other\n");
        tabLayout.getTabAt(3).setCustomView(view4);

    }

    private void updateTab(boolean isTab2, boolean isTab1, String count2, String count1) {
        if (isTab1) {
            notifyTv1.setVisibility(View.VISIBLE);
            notifyTv1.setText(count1);
        } else {
            notifyTv1.setVisibility(View.GONE);
        }
        if (isTab2) {
            notifyTv2.setVisibility(View.VISIBLE);
            notifyTv2.setText(count2);
        } else {
            notifyTv2.setVisibility(View.GONE);
        }


    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new DailyHomeworkFragment(), "Daily Homework");
        adapter.addFrag(new NoticeFragment(), "Notice");
        adapter.addFrag(new TimeTableFragment(), "Time Table");
        adapter.addFrag(new OtherFragment(), "Other");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(5);

    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void setData() {
        List<DBStudent> dbStudent = DatabaseManager.getInstance(context).getAllStudents();

        if (dbStudent != null && dbStudent.size() > 0) {
            for (DBStudent studentList : dbStudent) {
                updateFcmToken(studentList.getStudId());
                FirebaseMessaging.getInstance().subscribeToTopic("essclass_" + studentList.getClassId())
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
            }
        } else {
            SharedPrefs.setLoginStatus(context, 0);
            Intent intent = new Intent(this, Welcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        selectedStudTv.setText(dbStudent.get(0).getStudName());
        selectedStudId = dbStudent.get(0).getStudId();
        selectedStud = dbStudent.get(0);

        if (dbStudent.size() > 1) {
            selectedStudTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
            selectedStudTv.setPadding(30, 0, 10, 0);
            selectedStudTv.requestLayout();
        } else {
            selectedStudTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            selectedStudTv.setPadding(30, 15, 30, 15);
        }
        EventBus.getDefault().postSticky(new StudSelectEvent(dbStudent.get(0)));

        studentRecyclerView.setVisibility(View.VISIBLE);
        studentRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        final LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        studentRecyclerView.setLayoutManager(recyclerLayoutManager);
        StudentsAdapter adapter = new StudentsAdapter(context, dbStudent);
        studentRecyclerView.setAdapter(adapter);


    }

    public void showPopup(View view) {
        try {
            Context context = new ContextThemeWrapper(this, R.style.PopupMenu);
            PopupMenu popup = new PopupMenu(context, view);
            // Force the popup menu to show item icons
            try {
                Field[] fields = popup.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                .getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod(
                                "setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.top_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.view_profile:
                            Intent intent = new Intent(DashBoard.this, Profile.class);
                            intent.putExtra("studIdIntent", selectedStudId);
                            startActivity(intent);
                            break;
                        case R.id.add_stud:
                            Intent welcomeIntent = new Intent(DashBoard.this, Welcome.class);
                            startActivity(welcomeIntent);
                            finish();
                            break;
                    }
                    return true;
                }
            });
            popup.show();
        } catch (Exception e) {
        }
    }

    private void enableScroll() {
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) appBarLayout.getLayoutParams();
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        appBarLayout.setLayoutParams(mAppBarParams);
    }

    private void disableScroll() {
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        mAppBarParams.setScrollFlags(0);
        collapsingToolbarLayout.setLayoutParams(mAppBarParams);
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_color_dark));
        }
    }

    private void getSchoolData() {

        SchoolDetailRequest schoolDetailRequest = new SchoolDetailRequest();
        schoolDetailRequest.setSchoolId(selectedStud.getSchoolId());


        EssAPIInterface essApiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);
        Call<SchoolDetailResponse> schoolDetailResponseCall = essApiInterface.getSchoolDetails(schoolDetailRequest, LOGIN_KEY);
        schoolDetailResponseCall.enqueue(new Callback<SchoolDetailResponse>() {
            @Override
            public void onResponse(Call<SchoolDetailResponse> call, Response<SchoolDetailResponse> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {

                            SchoolDetailResponseData schoolDetailResponseData = response.body().getData();

                            if (schoolDetailResponseData != null) {
                                if (schoolDetailResponseData.getClassInfo() != null) {

                                    DatabaseManager.getInstance(context).clearClasses();

                                    for (DBClasses classList : schoolDetailResponseData.getClassInfo()) {
                                        DatabaseManager.getInstance(context).addClass(classList);
                                    }

                                    if (schoolDetailResponseData.getLogoUrl() != null && !schoolDetailResponseData.getLogoUrl().equals("")) {
                                        SharedPrefs.setLogoUrl(context, schoolDetailResponseData.getLogoUrl());
                                    }

                                    if (schoolDetailResponseData.getSchoolInfo().size() > 0) {
                                        SharedPrefs.setSchoolName(context, schoolDetailResponseData.getSchoolInfo().get(0).getSchoolName());
                                        titleTv.setText(SharedPrefs.getSchoolName(context));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<SchoolDetailResponse> call, Throwable t) {

            }
        });
    }

    private void getNotices() {
        if (selectedStud != null) {

            NoticeRequest notReq = new NoticeRequest();

            notReq.setClassId(selectedStud.getClassId());
            notReq.setSchool_id(selectedStud.getSchoolId());
            notReq.setLast_id("0");


            EssAPIInterface essApiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);
            Call<NoticeResponse> noticeResponseCall = essApiInterface.getNotices(notReq, LOGIN_KEY);
            noticeResponseCall.enqueue(new Callback<NoticeResponse>() {
                @Override
                public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {

                    try {

                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        if (response.body() != null) {
                            if (response.body().getStatus()) {

                                if (response.body() != null) {
                                    if (response.body().getData() != null) {

                                        // Keep the read state of notices already stored
                                        List<DBNotice> dbNoticeList = databaseManager.getAllNotices(selectedStud.getSchoolId(), selectedStud.getClassId());
                                        databaseManager.deleteNotices(dbNoticeList);

                                        List<String> idList = new ArrayList<>();
                                        if (dbNoticeList != null) {
                                            for (DBNotice dbNotice : dbNoticeList) {
                                                if (dbNotice.isRead()) {
                                                    idList.add(dbNotice.getNoticeId());
                                                }
                                            }
                                        }

                                        for (DBNotice dbNotice : response.body().getData()) {
                                            for (String id : idList) {
                                                if (dbNotice.getNoticeId().equals(id)) {
                                                    dbNotice.setRead(true);
                                                    break;
                                                }
                                            }
                                            DatabaseManager.getInstance(context).addNotice(dbNotice);
                                        }


                                    } else {
                                        databaseManager.deleteNotices(databaseManager.getAllNotices(selectedStud.getSchoolId(), selectedStud.getClassId()));
                                    }
                                }
                                EventBus.getDefault().postSticky(new ReloadListEvent());
                                setNewMsgCount(selectedStud.getSchoolId(), selectedStud.getClassId());
                            } else {
                                if (response.body().getError() != null) {
                                    databaseManager.deleteNotices(databaseManager.getAllNotices(selectedStud.getSchoolId(), selectedStud.getClassId()));
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<NoticeResponse> call, Throwable t) {
                }
            });
        }
    }

    private void getIndividualNotices() {
        if (selectedStud != null) {

            IndividualNoticeRequest individualNoticeRequest = new IndividualNoticeRequest();

            individualNoticeRequest.setSchoolId(selectedStud.getSchoolId());
            individualNoticeRequest.setStudentId(selectedStud.getStudId());
            individualNoticeRequest.setLast_id("0");


            EssAPIInterface essApiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);
            Call<IndividualNoticeResponse> individualResponseCall = essApiInterface.getIndividualNotices(LOGIN_KEY, individualNoticeRequest);
            individualResponseCall.enqueue(new Callback<IndividualNoticeResponse>() {
                @Override
                public void onResponse(Call<IndividualNoticeResponse> call, Response<IndividualNoticeResponse> response) {

                    try {

                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                        if (response.body() != null) {
                            if (response.body().getStatus()) {

                                if (response.body() != null) {
                                    if (response.body().getData() != null) {

                                        List<DBIndividual> dbIndividualList = databaseManager.getIndividualNotice(selectedStud.getStudId());
                                        databaseManager.deleteIndividualNotices(dbIndividualList);

                                        List<String> idList = new ArrayList<>();
                                        if (dbIndividualList != null) {
                                            for (DBIndividual dbIndividual : dbIndividualList) {
                                                if (dbIndividual.isRead()) {
                                                    idList.add(dbIndividual.getIndividualId());
                                                }
                                            }
                                        }

                                        for (DBIndividual dbIndividual : response.body().getData()) {
                                            for (String id : idList) {
                                                if (dbIndividual.getIndividualId().equals(id)) {
                                                    dbIndividual.setRead(true);
                                                    break;
                                                }
                                            }
                                            DatabaseManager.getInstance(context).addIndividualNotice(dbIndividual);
                                        }


                                    } else {
                                        databaseManager.deleteIndividualNotices(databaseManager.getIndividualNotice(selectedStud.getStudId()));
                                    }
                                }
                                EventBus.getDefault().postSticky(new ReloadListEvent());
                                setNewMsgCount(selectedStud.getSchoolId(), selectedStud.getClassId());
                            } else {
                                if (response.body().getError() != null) {
                                    databaseManager.deleteIndividualNotices(databaseManager.getIndividualNotice(selectedStud.getStudId()));
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<IndividualNoticeResponse> call, Throwable t) {

                }
            });
        }
    }

    private void getDailyHomework() {
        if (selectedStud != null) {

            HomeworkRequest homeworkRequest = new HomeworkRequest();

            homeworkRequest.setClassId(selectedStud.getClassId());
            homeworkRequest.setLast_id("0");
            homeworkRequest.setSchoolId(selectedStud.getSchoolId());


            EssAPIInterface essApiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);
            Call<HomeworkResponse> homeworkResponseCall = essApiInterface.getHomework(homeworkRequest, LOGIN_KEY);
            homeworkResponseCall.enqueue(new Callback<HomeworkResponse>() {
                @Override
                public void onResponse(Call<HomeworkResponse> call, Response<HomeworkResponse> response) {

                    try {

                        DatabaseManager databaseManager = DatabaseManager.getInstance(context);

                        if (response.body() != null) {
                            if (response.body().isStatus()) {

                                if (response.body() != null) {
                                    if (response.body().getData() != null) {

                                        List<DBHomework> dbHomeworkList = databaseManager.getHomeworkList(selectedStud.getClassId());
                                        databaseManager.deleteHomework(dbHomeworkList);

                                        List<String> idList = new ArrayList<>();
                                        if (dbHomeworkList != null) {
                                            for (DBHomework dbHomework : dbHomeworkList) {
                                                if (dbHomework.isRead()) {
                                                    idList.add(dbHomework.getDhId());
                                                }
                                            }
                                        }

                                        for (DBHomework dbHomework : response.body().getData()) {
                                            for (String id : idList) {
                                                if (dbHomework.getDhId().equals(id)) {
                                                    dbHomework.setRead(true);
                                                    break;
                                                }
                                            }
                                            DatabaseManager.getInstance(context).addHomework(dbHomework);
                                        }

                                        if (response.body().getLogoUrl() != null && !response.body().getLogoUrl().equals("")) {
                                            SharedPrefs.setLogoUrl(context, response.body().getLogoUrl());
                                        }


                                    } else {
                                        databaseManager.deleteHomework(databaseManager.getHomeworkList(selectedStud.getClassId()));
                                    }
                                } else {
                                    databaseManager.deleteHomework(databaseManager.getHomeworkList(selectedStud.getClassId()));
                                }
                                EventBus.getDefault().postSticky(new ReloadListEvent());
                                setNewMsgCount(selectedStud.getSchoolId(), selectedStud.getClassId());
                            } else {
                                if (response.body().getError() != null) {
                                    databaseManager.deleteHomework(databaseManager.getHomeworkList(selectedStud.getClassId()));
                                    EventBus.getDefault().postSticky(new ReloadListEvent());
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<HomeworkResponse> call, Throwable t) {
                    AppUtils.displayAppToast(context, getResources().getString(R.string.api_no_network_msg));

                }
            });
        }
    }

    private String getHomeworkLastId() {
        List<DBHomework> dbHomeworkList = DatabaseManager.getInstance(context).getHomeworkList(selectedStud.getClassId());
        String lastId = "0";
        if (dbHomeworkList != null && dbHomeworkList.size() > 0) {
            int[] ids = new int[dbHomeworkList.size()];

            for (int j = 0; j < dbHomeworkList.size(); j++) {
                ids[j] = Integer.valueOf(dbHomeworkList.get(j).getDhId());
            }

            // Initialize maximum element
            int max = ids[0];

            // Traverse array elements from second
            // and compare every element with
            // current max
            for (int index = 1; index < ids.length; index++) {
                if (ids[index] > max) {
                    max = ids[index];
                }
            }
            ids[0] = max;
            lastId = String.valueOf(ids[0]);
        }

        return lastId;
    }

    private String getNoticeLastId() {
        List<DBNotice> dbNoticeList = DatabaseManager.getInstance(context).getAllNotices(selectedStud.getSchoolId(), selectedStud.getClassId());
        String lastId = "0";
        if (dbNoticeList != null && dbNoticeList.size() > 0) {
            int[] ids = new int[dbNoticeList.size()];

            for (int j = 0; j < dbNoticeList.size(); j++) {
                ids[j] = Integer.valueOf(dbNoticeList.get(j).getNoticeId());
            }

            // Initialize maximum element
            int max = ids[0];

            // Traverse array elements from second
            // and compare every element with
            // current max
            for (int index = 1; index < ids.length; index++) {
                if (ids[index] > max) {
                    max = ids[index];
                }
            }
            ids[0] = max;
            lastId = String.valueOf(ids[0]);
        }

        return lastId;
    }

    private String getIndividualNoticeLastId() {
        List<DBIndividual> dbIndividualList = DatabaseManager.getInstance(context).getIndividualNotice(selectedStud.getStudId());
        String lastId = "0";
        if (dbIndividualList != null && dbIndividualList.size() > 0) {
            int[] ids = new int[dbIndividualList.size()];

            for (int j = 0; j < dbIndividualList.size(); j++) {
                ids[j] = Integer.valueOf(dbIndividualList.get(j).getIndividualId());
            }

            int max = ids[0];

            for (int index = 1; index < ids.length; index++) {
                if (ids[index] > max) {
                    max = ids[index];
                }
            }
            ids[0] = max;
            lastId = String.valueOf(ids[0]);
        }

        return lastId;
    }

    public void setNewMsgCount(String schoolId, String classId) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<DBNotice> dbNoticeList = DatabaseManager.getInstance(context).getAllNotices(schoolId, classId);

                int noticeCount = 0;
                int homeworkCount = 0;

                if (dbNoticeList != null && dbNoticeList.size() > 0) {
                    for (DBNotice dbNotice : dbNoticeList) {
                        if (!dbNotice.isRead()) {
                            noticeCount = noticeCount + 1;
                        }
                    }
                }

                List<DBHomework> dbHomeworkList = DatabaseManager.getInstance(context).getHomeworkList(classId);

                if (dbHomeworkList != null && dbHomeworkList.size() > 0) {
                    for (DBHomework dbHomework : dbHomeworkList) {
                        if (!dbHomework.isRead()) {
                            homeworkCount = homeworkCount + 1;
                        }
                    }
                }

                List<DBIndividual> dbIndividualList = DatabaseManager.getInstance(context).getIndividualNotice(selectedStud.getStudId());

                if (dbIndividualList != null && dbIndividualList.size() > 0) {
                    for (DBIndividual dbIndividual : dbIndividualList) {
                        if (!dbIndividual.isRead()) {
                            noticeCount = noticeCount + 1;
                        }
                    }
                }

                if (homeworkCount == 0 && noticeCount == 0) {
                    updateTab(false, false, "", "");
                } else if (homeworkCount > 0 && noticeCount == 0) {
                    if (homeworkCount > 9) {
                        updateTab(false, true, "", "9+");
                    } else {
                        updateTab(false, true, "", String.valueOf(homeworkCount));
                    }
                } else if (homeworkCount == 0 && noticeCount > 0) {
                    if (noticeCount > 9) {
                        updateTab(true, false, "9+", "");
                    } else {
                        updateTab(true, false, String.valueOf(noticeCount), "");
                    }
                } else if (homeworkCount > 0 && noticeCount > 0) {
                    if (homeworkCount > 9 && noticeCount > 9) {
                        updateTab(true, true, "9+", "9+");
                    } else if (homeworkCount <= 9 && noticeCount > 9) {
                        updateTab(true, true, "9+", String.valueOf(homeworkCount));
                    } else if (homeworkCount > 9 && noticeCount <= 9) {
                        updateTab(true, true, String.valueOf(noticeCount), "9+");
                    } else if (homeworkCount <= 9 && noticeCount <= 9) {
                        updateTab(true, true, String.valueOf(noticeCount), String.valueOf(homeworkCount));
                    }
                }
            }
        }, 500);

    }

    private void updateFcmToken(String stdId) {

        UpdateFCMRequest updateFCMRequest = new UpdateFCMRequest();
        updateFCMRequest.setFcmToken(SharedPrefs.getFCMToken(context));
        updateFCMRequest.setStudentId(stdId);

        EssAPIInterface essApiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);
        Call<UpdateFCMResponse> updateFCMResponseCall = essApiInterface.updateFcmToken(LOGIN_KEY, updateFCMRequest);
        updateFCMResponseCall.enqueue(new Callback<UpdateFCMResponse>() {
            @Override
            public void onResponse(Call<UpdateFCMResponse> call, Response<UpdateFCMResponse> response) {

            }

            @Override
            public void onFailure(Call<UpdateFCMResponse> call, Throwable t) {

            }
        });
    }

    private void checkIfStudExist(String stdId) {

        StudentExistRequest studentExistRequest = new StudentExistRequest();
        studentExistRequest.setStudentId(stdId);

        EssAPIInterface essApiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);
        Call<StudentExistResponse> studentExistCall = essApiInterface.checkStudExist(LOGIN_KEY, studentExistRequest);
        studentExistCall.enqueue(new Callback<StudentExistResponse>() {
            @Override
            public void onResponse(Call<StudentExistResponse> call, Response<StudentExistResponse> response) {
                try {
                    if (response.body() != null) {
                        if (!response.body().getStatus()) {
                            DatabaseManager.getInstance(context).deleteStudentById(stdId);
                            setData();
                        } else if (response.body() != null && response.body().getData() != null && response.body().getData().getStudentData() != null) {
                            DatabaseManager.getInstance(context).addStudent(response.body().getData().getStudentData());
                            setData();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<StudentExistResponse> call, Throwable t) {

            }
        });
    }

}
