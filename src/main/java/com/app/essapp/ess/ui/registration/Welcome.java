/*
 * Runs a two-step entry screen. The user types a school id and the screen asks the server for that
 * school's details. On success it stores the classes in the local database and the school name and
 * logo URL in shared preferences, then replaces the id field with a class spinner. The same Next
 * button then opens Registration with the chosen class id and school id. CURRENT_UI records the
 * step; onNextClick, setClasses and onBackPressed move between steps. Other methods read an
 * encrypted device id behind the phone-state permission and fetch students stored for that device,
 * saving them and opening DashBoard.
 */
package com.app.essapp.ess.ui.registration;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.api.model.SchoolDetailResponseData;
import com.app.essapp.ess.core.api.request.OldStudentRequest;
import com.app.essapp.ess.core.api.request.SchoolDetailRequest;
import com.app.essapp.ess.core.api.response.OldStudentResponse;
import com.app.essapp.ess.core.api.response.SchoolDetailResponse;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.utils.AppUtils;
import com.app.essapp.ess.utils.EssSecurity;
import com.app.essapp.ess.utils.ProgressDialogBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Welcome extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.school_id_et)
    EditText schoolIdEt;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.classes_spinner)
    Spinner classSp;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * SCHOOL_ID_UI and CLASSES_UI are the two step values; CURRENT_UI starts on the school id
     * step.
     */
    int SCHOOL_ID_UI = 0, CLASSES_UI = 1, CURRENT_UI = 0;

    List<DBClasses> classes = new ArrayList<>();
    /**
     * Maps each spinner label, "name-division", to its class id; if two classes share a label, the
     * later put overwrites the earlier id.
     */
    LinkedHashMap<String, String> classHashMap = new LinkedHashMap<>();

    /**
     * An empty string means no class has been picked, and onNextClick refuses to continue in that
     * case.
     */
    String selectedClassId = "";
    /**
     * Filled from the first school record in the server reply, not from the typed text.
     */
    String schoolId = "";

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and shows a blank preview in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_welcome);
        // Binding must come after setContentView because the views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        context = this;

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Ubuntu_C.ttf");
        schoolIdEt.setTypeface(typeface);
        nextBtn.setTypeface(typeface);
    }

    @OnClick(R.id.next_btn)
    public void onNextClick() {
       // The bar is shown first and hidden on every path: here for the local checks, and in the
       // callbacks for the network request.
       progressBar.setVisibility(View.VISIBLE);

        if (CURRENT_UI == SCHOOL_ID_UI) {
            // Only an empty field is rejected; text made only of spaces is sent to the server.
            if (!schoolIdEt.getText().toString().equals("")) {
                getSchoolData();
            } else {
                AppUtils.displayAppToast(context, getResources().getString(R.string.enter_schoolid_text));
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (!selectedClassId.equals("")) {
                Intent registrationIntent = new Intent(context, Registration.class);
                // The extra keys come from string resources, so Registration has to read them with
                // the same resources.
                registrationIntent.putExtra(getResources().getString(R.string.class_intent), selectedClassId);
                registrationIntent.putExtra(getResources().getString(R.string.school_id_intent), schoolId);
                startActivity(registrationIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                    // overridePendingTransition must follow startActivity to change the animation
                    // of that transition.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                progressBar.setVisibility(View.GONE);
            } else {
                AppUtils.displayAppToast(context, getResources().getString(R.string.select_class_text));
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns at once; Retrofit calls back on the main thread, so the callbacks can update views
     * directly.
     */
    private void getSchoolData() {
        SchoolDetailRequest schoolDetailRequest = new SchoolDetailRequest();
        schoolDetailRequest.setSchoolId(schoolIdEt.getText().toString());

        EssAPIInterface apiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);

        apiInterface.getSchoolDetails(schoolDetailRequest, "API_KEY_PLACEHOLDER").enqueue(new Callback<SchoolDetailResponse>() {
            @Override
            public void onResponse(Call<SchoolDetailResponse> call, Response<SchoolDetailResponse> response) {
                try {
                    // A null body or a false status takes the else branch.
                    if (response.body() != null && response.body().getStatus()) {
                        SchoolDetailResponseData schoolDetailResponseData = response.body().getData();

                        // If the data or class list is missing, nothing is stored and the screen
                        // stays on the school id step.
                        if (schoolDetailResponseData != null && schoolDetailResponseData.getClassInfo() != null) {
                            classes = schoolDetailResponseData.getClassInfo();

                            for (DBClasses cls : schoolDetailResponseData.getClassInfo()) {
                                // Every class is written to the local database before the spinner
                                // is filled.
                                DatabaseManager.getInstance(context).addClass(cls);
                            }

                            // Reads only the first school record; an empty list throws here, and
                            // the catch turns that into the generic error toast.
                            schoolId = schoolDetailResponseData.getSchoolInfo().get(0).getSchoolId();
                            SharedPrefs.setSchoolName(context, schoolDetailResponseData.getSchoolInfo().get(0).getSchoolName());

                            setClasses();

                            // The logo URL is saved only when it is non-empty, so an earlier
                            // stored value is otherwise kept.
                            if (schoolDetailResponseData.getLogoUrl() != null && !schoolDetailResponseData.getLogoUrl().equals("")) {
                                SharedPrefs.setLogoUrl(context, schoolDetailResponseData.getLogoUrl());
                            }
                        }
                    } else {
                        // A null body also reaches this branch; the getError call then throws and
                        // the catch shows the generic error.
                        if (response.body().getError() != null) {
                            AppUtils.displayAppToast(context, response.body().getError().getMessage());
                        }
                    }

                    progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));

                }
            }

            @Override
            public void onFailure(Call<SchoolDetailResponse> call, Throwable t) {
                AppUtils.displayAppToast(context,getResources().getString(R.string.api_error_msg));
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the spinner with a prompt at position 0 and one "name-division" label per class. For
     * example, classes 5/A and 5/B give the entries [prompt, "5-A", "5-B"] and the map {"5-A":
     * first id, "5-B": second id}. The step changes to the class spinner only when the list is
     * non-empty.
     */
    private void setClasses() {
        // One extra slot holds the prompt, so a list of n classes gives n+1 entries.
        String classesArr[] = new String[classes.size() + 1];
        if (classes != null && classes.size() > 0) {
            CURRENT_UI = CLASSES_UI;
            setUiFor(CURRENT_UI);
            for (int i = 0; i < classes.size(); i++) {
                // The prompt is written once, during the first pass, into slot 0.
                if(i==0){
                    classesArr[i] = getResources().getString(R.string.select_class_text);
                }
                // Class i goes to slot i+1 because slot 0 holds the prompt.
                classesArr[i + 1] = classes.get(i).getClassName() + "-" + classes.get(i).getDivision();
                classHashMap.put(classes.get(i).getClassName() + "-" + classes.get(i).getDivision(), classes.get(i).getClassId());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    R.layout.spinner_item, classesArr);
            dataAdapter.setDropDownViewResource(R.layout.dropdown_spinner_item);
            classSp.setAdapter(dataAdapter);

            classSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the prompt at position 0 leaves selectedClassId unchanged; other
                    // positions look up the id by the label text in classHashMap.
                    if(position != 0) {
                        selectedClassId = classHashMap.get(classSp.getSelectedItem().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            // With no classes, the screen stays on the school id step and shows this message.
            AppUtils.displayAppToast(context, getResources().getString(R.string.classes_not_found));
        }
    }

    /**
     * Shows either the id field or the spinner and sets the button label to match; any other value
     * leaves the views unchanged.
     */
    private void setUiFor(int currentUi) {
        if (currentUi == SCHOOL_ID_UI) {
            classSp.setVisibility(View.GONE);
            nextBtn.setText(getResources().getString(R.string.next_txt));
            schoolIdEt.setVisibility(View.VISIBLE);
        } else if(currentUi == CLASSES_UI){
            classSp.setVisibility(View.VISIBLE);
            nextBtn.setText(getResources().getString(R.string.submit_txt));
            schoolIdEt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the school id step; from the class step it returns to
        // the school id field and clears the chosen class, which belongs to that school.
        if(CURRENT_UI == SCHOOL_ID_UI){
            super.onBackPressed();
        } else {
            selectedClassId = "";
            CURRENT_UI = SCHOOL_ID_UI;
            setUiFor(CURRENT_UI);
        }
    }

    /**
     * On Android M and later it asks for READ_PHONE_STATE with request code 100, which
     * onRequestPermissionsResult matches. Before M this permission is granted at install time, so
     * the flag is set directly.
     */
    private void checkRunTimePermission(){
        /*used to represent the permission to be checked*/
        String[] permissionArray = new String[]{Manifest.permission.READ_PHONE_STATE};

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            /*We have not permission so request it*/
            requestPermissions(permissionArray, 100);
        } else {
            permissionGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // The flag is overwritten for each result, so the last entry decides its final
                // value; only a denial of READ_PHONE_STATE counts as a denial.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                            permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        AppUtils.displayAppToast(context, "Please allow permission");
                        permissionGranted = false;
                    } else {
                        permissionGranted = true;
                        if(!deviceId.equals("")) {
                            SharedPrefs.getOldStudBlockFlag(context);
                        }
                    }
                }
        }
    }

    /**
     * Holds the encrypted device id; it stays empty until getDeviceID reads it with the permission
     * granted.
     */
    String deviceId = "";
    boolean permissionGranted;

    /**
     * Without the permission it starts a permission request and returns, leaving deviceId
     * unchanged, so it has to run again after a grant. String.valueOf turns a null id into the
     * text "null" before encryption.
     */
    private void getDeviceID() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            checkRunTimePermission();
            permissionGranted = false;
            return;
        }
        deviceId = EssSecurity.encrypt(context, String.valueOf(telephonyManager.getDeviceId()));
    }

    /**
     * Shows a progress dialog and sends the stored deviceId to the server. If students come back,
     * each one is saved locally, the login status and the old-student flag are set to 1, and
     * DashBoard replaces this screen.
     */
    private void getOldStudent(){
        final ProgressDialog progressDialog = ProgressDialogBuilder.build(context, getResources().getString(R.string.please_wait), getResources().getString(R.string.getting_stud_msg));
        progressDialog.show();

        OldStudentRequest oldRequest = new OldStudentRequest();
        oldRequest.setDeviceId(deviceId);

        EssAPIInterface apiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);
        apiInterface.getOldStudents("API_KEY_PLACEHOLDER", oldRequest).enqueue(new Callback<OldStudentResponse>() {
            @Override
            public void onResponse(Call<OldStudentResponse> call, Response<OldStudentResponse> response) {
                try {
                    if (response.body() != null && response.body().isStatus()) {
                        List<DBStudent> dbStudents = response.body().getData();

                        if (dbStudents != null && dbStudents.size() > 0) {
                            for(DBStudent student : dbStudents) {
                                DatabaseManager.getInstance(context).addStudent(student);
                            }

                            SharedPrefs.setLoginStatus(context, 1);
                            SharedPrefs.setOldStudBlockFlag(context, 1);

                            Intent dashboardIntent = new Intent(context, DashBoard.class);
                            // NEW_TASK together with CLEAR_TASK removes this and every earlier
                            // activity, so Back from DashBoard does not return here.
                            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(dashboardIntent);
                            finish();
                        } else {
                            // An empty or missing list keeps the user on this screen and shows a
                            // message.
                            AppUtils.displayAppToast(context, getResources().getString(R.string.old_stud_not_found_msg));
                        }

                    } else {
                        if (response.body().getError() != null) {
                            AppUtils.displayAppToast(context, response.body().getError().getMessage());
                        }
                    }

                    // The dialog is cancelled on every path: here, in the catch, and in onFailure.
                    progressDialog.cancel();

                } catch (Exception e) {
                    progressDialog.cancel();
                    AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));

                }
            }

            @Override
            public void onFailure(Call<OldStudentResponse> call, Throwable throwable) {
                AppUtils.displayAppToast(context,getResources().getString(R.string.api_error_msg));
                progressDialog.cancel();
            }
        });
    }
}
