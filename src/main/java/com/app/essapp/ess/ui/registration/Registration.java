/*
 * Registers a student with the server from a form screen. onCreate reads the class and school ids
 * from the intent, sets up fonts and spinners, takes ANDROID_ID as the device id, and prefills
 * contact and address fields from the first stored student. A tap on register runs validateInput,
 * builds a DBStudent from the form, device data and FCM token, and posts it with Retrofit if the
 * network is available. On success the returned student is saved locally, login status is set to
 * 1, and DashBoard replaces the whole task. The window is marked secure, so its content is kept
 * out of screenshots.
 */
package com.app.essapp.ess.ui.registration;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.api.response.RegisterStudentResponse;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.utils.AppUtils;
import com.app.essapp.ess.utils.EssSecurity;
import com.app.essapp.ess.utils.ProgressDialogBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registration extends AppCompatActivity {

    @BindView(R.id.first_name_et)
    EditText firstNameEt;

    @BindView(R.id.middle_name_et)
    EditText middleNameEt;

    @BindView(R.id.last_name_et)
    EditText lastNameEt;

    @BindView(R.id.contact_et)
    EditText contactNoEt;

    @BindView(R.id.email_et)
    EditText emailEt;

    @BindView(R.id.address_et)
    EditText addressEt;

    @BindView(R.id.city_et)
    EditText cityEt;

    @BindView(R.id.pin_et)
    EditText pinEt;

    @BindView(R.id.gender_sp)
    Spinner genderSp;

    @BindView(R.id.blood_group_sp)
    Spinner bloodGrpSp;

    @BindView(R.id.dob_et)
    TextView dobEt;

    @BindView(R.id.adhar_et)
    EditText adharEt;


    @BindView(R.id.register_btn)
    Button registerBtn;

    /**
     * Empty unless the intent carries the extra; classId is also part of the unique id built on
     * register.
     */
    String classId="";
    String schoolId="";

    String[] genders = {"Select Gender","Male","Female"};

    /**
     * Every group uses a hyphen, as Profile's list does. The selected label is sent exactly as
     * listed.
     */
    String[] bloodGroups = {"Select Blood Group","O-","O+","A-","A+","B-","B+","AB-","AB+"};

    /**
     * Both stay empty until the user picks an entry other than the prompt at index 0, and neither
     * is validated, so an empty value can be sent.
     */
    String selectedBloodGrp = "";
    String selectedGender = "";

    /**
     * Set only by the date picker callback; validateInput refuses to continue while it is false.
     */
    boolean isDobSelected = false;

    /**
     * The date the picker opens at, taken from today on every tap.
     */
    private int mYear, mMonth, mDay;

    TelephonyManager telephonyManager;

    Context context;

    ProgressDialog progressDialog;

    boolean permissionGranted;

    /**
     * onCreate fills this with ANDROID_ID; getDeviceID replaces it with the encrypted telephony id
     * when READ_PHONE_STATE is granted.
     */
    String deviceId = "";

    /**
     * Static, so the value from the last register tap is shared by every instance of this screen.
     */
    private static String STUDENT_UNIQUE_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE has to be set before content is shown so that no frame is captured without
        // it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_registration);

        // Must follow setContentView, since ButterKnife looks the @BindView ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        context = this;

        if(getIntent().getStringExtra(getResources().getString(R.string.class_intent))!=null)
            classId = getIntent().getStringExtra(getResources().getString(R.string.class_intent));

        if(getIntent().getStringExtra(getResources().getString(R.string.school_id_intent))!=null)
            schoolId = getIntent().getStringExtra(getResources().getString(R.string.school_id_intent));

        // setupFonts also puts a device account email into emailEt, which setSameData below
        // overwrites when a stored student exists.
        setupFonts();
        setupDropdownList();
        deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        List<DBStudent> studentList = DatabaseManager.getInstance(context).getAllStudents();

        if(studentList!=null && studentList.size()>0){
            // Only the first stored student is used; the first name is left blank and receives
            // focus.
            setSameData(studentList.get(0));
        }

        // Built once here, then shown in registerStudent and cancelled in both of its callbacks.
        progressDialog = ProgressDialogBuilder.build(this, getResources().getString(R.string.please_wait), getResources().getString(R.string.registration_msg));
    }

    @OnClick(R.id.register_btn)
    public void onRegisterClick(){
        // validateInput rejects empty names first, so each charAt(0) has a character to read. For
        // names starting A, B and C, class id "12" and date "2010-5-7", the id is "ABC12201057".
        if(validateInput()){
            // Name initials + class id + date of birth without dashes
            STUDENT_UNIQUE_ID = String.valueOf(firstNameEt.getText().charAt(0))+
                    String.valueOf(middleNameEt.getText().charAt(0))+
                    String.valueOf(lastNameEt.getText().charAt(0))+
                    classId+
                    dobEt.getText().toString().replace("-", "").toUpperCase();

            DBStudent student = new DBStudent();
            student.setStudName(firstNameEt.getText().toString().trim());
            student.setMiddleName(middleNameEt.getText().toString().trim());
            student.setLastName(lastNameEt.getText().toString().trim());
            student.setStudContact(contactNoEt.getText().toString().trim());
            student.setEmail(emailEt.getText().toString().trim());
            student.setStudAddress(addressEt.getText().toString().trim());
            student.setStudCity(cityEt.getText().toString().trim());
            student.setStudAddPinCode(pinEt.getText().toString().trim());
            // Taken from the spinner listeners rather than the spinners, so an unpicked value is
            // sent as an empty string.
            student.setBloodgroup(selectedBloodGrp);
            student.setGender(selectedGender);
            student.setDob(dobEt.getText().toString().trim());
            student.setAdharNo(adharEt.getText().toString().trim());
            student.setDeviceId(deviceId);
            student.setFcmToken(SharedPrefs.getFCMToken(context));
            student.setClassId(classId);
            student.setSchoolId(schoolId);
            student.setDeviceType("AND");
            student.setDeviceGcmId("");
            student.setDeviceName(Build.MODEL);
            student.setProfilePic("");
            student.setStudUniqueId(STUDENT_UNIQUE_ID);

            // Offline, only a toast appears and nothing is sent; the user must tap register again.
            if(AppUtils.isNetworkAvailable(context)){
                registerStudent(student);
            }else{
                AppUtils.displayAppToast(context, getResources().getString(R.string.internet_unavailable_text));
            }
        }
    }

    private void registerStudent(DBStudent student){
        // The dialog is shown before enqueue and closed in whichever callback runs.
        progressDialog.show();

        EssAPIInterface apiInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);

        Call<RegisterStudentResponse> call = apiInterface.registerStudent(student, "YOUR_API_KEY");

        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread, so
        // they may touch views and start activities.
        call.enqueue(new Callback<RegisterStudentResponse>() {
            @Override
            public void onResponse(Call<RegisterStudentResponse> call, Response<RegisterStudentResponse> response) {
                try{
                    // Success needs both a true status and a data object; a true status without
                    // data shows the generic error.
                    if(response.body()!=null && response.body().getStatus()){
                        if(response.body().getData()!=null){
                            DatabaseManager.getInstance(context).addStudent(response.body().getData());
                            SharedPrefs.setLoginStatus(context,1);
                            Intent intent = new Intent(context, DashBoard.class);
                            // NEW_TASK with CLEAR_TASK removes this screen and any earlier ones,
                            // so back does not return to registration.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            AppUtils.displayAppToast(context, getResources().getString(R.string.register_success_msg));
                            finish();
                        }else{
                            AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
                        }
                    }else if(response.body().getError()!=null){
                        AppUtils.displayAppToast(context, response.body().getError().getMessage());
                    }
                }catch (Exception e){
                    AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
                }
                // After the try so the dialog closes whether handling succeeded or failed.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<RegisterStudentResponse> call, Throwable t) {
                AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
                progressDialog.cancel();
            }
        });
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. Email is
     * optional: empty passes, anything else must match the email pattern. City, pin, Aadhaar,
     * gender and blood group are not checked.
     */
    private boolean validateInput(){
        if(firstNameEt.getText().toString().equals("")){
            AppUtils.displayAppToast(context, "Please enter first name");
            return false;
        }
        else if(middleNameEt.getText().toString().equals("")){
            AppUtils.displayAppToast(context, "Please enter middle name");
            return false;
        }
        else if(lastNameEt.getText().toString().equals("")){
            AppUtils.displayAppToast(context, "Please enter last name");
            return false;
        }
        else if(contactNoEt.getText().toString().equals("")){
            AppUtils.displayAppToast(context, "Please enter mobile number");
            return false;
        }
        else if(contactNoEt.length()!=10){
            AppUtils.displayAppToast(context, "Please enter valid mobile number");
            return false;
        }
        else if(!emailEt.getText().toString().equals("") &&
                !Patterns.EMAIL_ADDRESS.matcher(emailEt.getText().toString()).matches()){
            AppUtils.displayAppToast(context, "Please enter email address");
            return false;
        }
        else if(addressEt.getText().toString().equals("")){
            AppUtils.displayAppToast(context, "Please enter address");
            return false;
        }
        else if(!isDobSelected){
            AppUtils.displayAppToast(context, "Please select date of birth");
            return false;
        }
        else
            return true;
    }

    @OnClick(R.id.dob_et)
    public void onDOBClick(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Calendar months start at 0, hence the + 1. Nothing is zero-padded: 7 May
                        // 2010 becomes "2010-5-7".
                        dobEt.setText(year + "-"
                                + (monthOfYear + 1) + "-" + dayOfMonth);
                        isDobSelected = true;
                    }
                }, mYear, mMonth, mDay);
        // Caps the picker at the current moment, so a future birth date cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    private void setupFonts(){
        Typeface font = Typeface.createFromAsset(this.getAssets(), "font/Lato-Regular.ttf");
        lastNameEt.setTypeface(font);
        firstNameEt.setTypeface(font);
        middleNameEt.setTypeface(font);
        contactNoEt.setTypeface(font);
        emailEt.setTypeface(font);
        addressEt.setTypeface(font);
        cityEt.setTypeface(font);
        pinEt.setTypeface(font);
        dobEt.setTypeface(font);
        adharEt.setTypeface(font);
        registerBtn.setTypeface(font);
        emailEt.setText(getEmailAddress());
    }

    private void setupDropdownList(){


        // Both spinners list their arrays as given, with the prompt text at index 0.
        ArrayAdapter genderAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,genders);
        genderAdapter.setDropDownViewResource(R.layout.dropdown_spinner_item);
        genderSp.setAdapter(genderAdapter);
        genderSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner reports index 0 when it is first shown; skipping it keeps the prompt
                // text from being stored.
                if(i!=0){
                    selectedGender = genderSp.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter bloodGroupAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,bloodGroups);
        bloodGroupAdapter.setDropDownViewResource(R.layout.dropdown_spinner_item);
        bloodGrpSp.setAdapter(bloodGroupAdapter);
        bloodGrpSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i!=0){
                    selectedBloodGrp = bloodGrpSp.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used by checkRunTimePermission.
        switch (requestCode){
            case 100:
                // Each result is handled in turn; a granted result calls getDeviceID, which reads
                // the id now that the permission is held.
                for(int i = 0; i < grantResults.length; i++){
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
                        AppUtils.displayAppToast(context,"Please allow permission");
                        permissionGranted = false;
                    }else{
                        permissionGranted = true;
                        getDeviceID();
                    }
                }

        }
    }

    private void checkRunTimePermission(){
        String permissionArray[] = {Manifest.permission.READ_PHONE_STATE};
        // Below Android M, permissions are granted at install time, so no request is made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestPermissions(permissionArray,100);
        }else {
            permissionGranted = true;
        }
    }



    private void getDeviceID(){
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Granted: the telephony id is encrypted and replaces ANDROID_ID. String.valueOf turns a
        // null id into "null" before encryption. Not granted: the permission is requested, and the
        // result handler calls back into this method.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            deviceId = EssSecurity.encrypt(context, String.valueOf(telephonyManager.getDeviceId()));

        } else {

            checkRunTimePermission();
            permissionGranted = false;
        }
    }

    /**
     * Get the email address from the stored
     *
     * Accounts on the device
     */
    public String getEmailAddress() {
        // Returns the first device account name that matches the email pattern, or "" when none
        // does.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(this).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }

    /**
     * Copies only the family and contact fields; the first name, date of birth and spinners stay
     * as they are.
     */
    private void setSameData(DBStudent student){
       if(student!=null){
           lastNameEt.setText(student.getLastName());
           middleNameEt.setText(student.getMiddleName());
           contactNoEt.setText(student.getStudContact());
           emailEt.setText(student.getEmail());
           addressEt.setText(student.getStudAddress());
           pinEt.setText(student.getStudAddPinCode());
           cityEt.setText(student.getStudCity());
           firstNameEt.requestFocus();
       }
    }
}
