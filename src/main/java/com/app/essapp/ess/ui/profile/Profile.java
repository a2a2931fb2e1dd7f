/*
 * Shows and edits one student's profile: the activity loads a DBStudent by the id passed in the
 * "studIdIntent" extra, fills the form from it in setData, and sends edited fields to the server
 * through updateStudent. A photo is taken with the camera or picked from the gallery, cropped to a
 * square with the Crop library, Base64-encoded and uploaded through profilePictureUpdateApiCall.
 * Both server calls store the returned student in DatabaseManager, make it the current student and
 * refill the form. When several students are stored, a dialog lists them. A sticky
 * SelectStudentDialogEvent, received only between onStart and onStop, closes that dialog and
 * switches the form to the event's student.
 */
package com.app.essapp.ess.ui.profile;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.api.request.ProfileImageUploadRequest;
import com.app.essapp.ess.core.api.response.RegisterStudentResponse;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.core.eventBus.SelectStudentDialogEvent;
import com.app.essapp.ess.ui.profile.adapter.StudListAdapter;
import com.app.essapp.ess.utils.AppUtils;
import com.app.essapp.ess.utils.ProgressDialogBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student field is the record the form is built from; both upload paths read its ids, so it
 * must have been loaded from the intent or an event before either button is used.
 */
public class Profile extends AppCompatActivity {

    @BindView(R.id.name_et)
    EditText nameEt;

    @BindView(R.id.roll_no_et)
    EditText rollNoEt;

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

    @BindView(R.id.dob_et)
    TextView dobEt;

    @BindView(R.id.adhar_et)
    EditText adharEt;

    @BindView(R.id.gr_et)
    EditText grEt;

    @BindView(R.id.register_btn)
    Button registerBtn;

    @BindView(R.id.blood_group_sp)
    Spinner bloodGrpSp;

    @BindView(R.id.gender_sp)
    Spinner genderSp;

    @BindView(R.id.stud_profile_iv)
    ImageView studProfilePicIv;

    @BindView(R.id.class_tv)
    TextView classTv;

    @BindView(R.id.selected_stud_tv)
    TextView selectedStudTv;

    Context context;

    String classId = "";
    String schoolId = "";
    /**
     * Entry 0 is a prompt, not a value: the spinner listeners ignore position 0, and setData
     * selects an entry only when its text equals the stored gender exactly.
     */
    String[] genders = {"Select Gender", "Male", "Female"};
    /**
     * Same layout as genders: position 0 is the prompt, and a stored blood group that matches no
     * entry leaves the spinner where it was.
     */
    String[] bloodGroups = {"Select Blood Group", "O-", "O+", "A-", "A+", "B-", "B+", "AB-", "AB+"};
    /**
     * Hold the last real spinner choice as sent to the server; they stay "" until a non-prompt
     * entry is chosen or setData copies a matching stored value, and going back to the prompt does
     * not clear them.
     */
    String selectedBloodGrp = "";
    String selectedGender = "";
    /**
     * Current student; null when the intent carried no id, in which case setData fills nothing
     * until an event or a server response sets it.
     */
    DBStudent student;

    /**
     * Today's date, captured each time the picker opens and used as its starting date.
     */
    private int mYear, mMonth, mDay;
    /**
     * Required by validateInput; set by the date picker, or by setData when the stored date of
     * birth is non-null.
     */
    boolean isDobSelected = false;

    //camera
    private static final int PICK_FROM_CAMERA = 123;
    /**
     * Request codes that tell the camera and gallery results apart in onActivityResult; the crop
     * result uses Crop.REQUEST_CROP instead.
     */
    private static final int PICK_FROM_FILE = 124;
    /**
     * Source image for the crop: the FileProvider URI handed to the camera, or the URI returned by
     * the gallery.
     */
    private Uri mImageCaptureUri;
    /**
     * Data URI built by bitmapToBase64 from the cropped image; an empty value means there is
     * nothing to upload.
     */
    private String encodedProfilePic = "";


    ProgressDialog progressDialog;
    /**
     * Set only by the TedPermission grant callback and never reset; onImageClick opens the photo
     * picker only while it is true.
     */
    private boolean permissionGranted;

    /**
     * Student picker dialog, kept in a field so onStudSelectEvent can close it; it stays null
     * until the picker has been opened once.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE makes the system block screenshots and screen recording of this window and
        // hide its content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile);

        //Bind the widgets
        ButterKnife.bind(this);
        context = this;

        // The id arrives as a string extra and is parsed with Integer.parseInt, so it must be
        // numeric. Without the extra, student stays null and the form stays empty until a
        // SelectStudentDialogEvent supplies one.
        if (getIntent().getStringExtra("studIdIntent") != null) {
            student = DatabaseManager.getInstance(context).getStudentById(Integer.parseInt(getIntent().getStringExtra("studIdIntent")));
        }

        //Setup Dropdown Values
        setupDropdownList();

        //Setup the fonts
        setupFonts();

        //Set Data
        setData();

        //StatusBar
        setupStatusBar();

        //initialize Permission
        initialisePermissions();

        // Hides the keyboard 500 ms after creation, once the form is on screen, so an EditText
        // that takes focus at start does not leave it open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.hideKeyboard(context);
            }
        }, 500);

    }


    /**
     * Opens a date picker that starts at today; the chosen date is written into dobEt and marks
     * the date of birth as chosen for validateInput.
     */
    @OnClick(R.id.dob_et)
    public void onDOBClick() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's month is 0-based, so 1 is added, and no zero padding is
                        // applied: month index 2 and day 7 give "<year>-3-7".
                        dobEt.setText(year + "-"
                                + (monthOfYear + 1) + "-" + dayOfMonth);
                        isDobSelected = true;
                    }
                }, mYear, mMonth, mDay);

        // setMaxDate takes milliseconds since the epoch; passing the current time forbids future
        // birth dates.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Validates the form, then builds a new DBStudent from the editable fields plus the ids of the
     * loaded student, and sends it only when a network is available.
     */
    @OnClick(R.id.register_btn)
    public void onRegisterClick() {

        if (validateInput()) {
            // A fresh object, not the loaded one, so the local record only changes when the server
            // returns its version in updateStudent. The name is not copied; its field is disabled
            // in setData.
            DBStudent student = new DBStudent();
            student.setStudContact(contactNoEt.getText().toString().trim());
            student.setEmail(emailEt.getText().toString().trim());
            student.setStudAddress(addressEt.getText().toString().trim());
            student.setStudCity(cityEt.getText().toString().trim());
            student.setStudAddPinCode(pinEt.getText().toString().trim());
            student.setBloodgroup(selectedBloodGrp);
            student.setGender(selectedGender);
            student.setDob(dobEt.getText().toString().trim());
            student.setAdharNo(adharEt.getText().toString().trim());
            student.setGrNo(grEt.getText().toString().trim());
            student.setFcmToken(SharedPrefs.getFCMToken(context));
            // The picture is sent as an empty string in this request; pictures have their own
            // upload in profilePictureUpdateApiCall.
            student.setProfilePic("");
            // Ids come from the loaded student, so this.student must be non-null when the button
            // is pressed.
            student.setStudId(this.student.getStudId());
            // Roll number is sent untrimmed, unlike the other text fields.
            student.setStudRollNo(rollNoEt.getText().toString());
            student.setStudUniqueId(this.student.getStudUniqueId());
            if (AppUtils.isNetworkAvailable(context)) {
                updateStudent(student);
            } else {
                AppUtils.displayAppToast(context, getResources().getString(R.string.internet_unavailable_text));
            }
        }

    }

    /**
     * Opens the picker only when more than one student is stored, the same condition under which
     * setData shows the down arrow; with one student the tap does nothing.
     */
    @OnClick(R.id.selected_stud_tv)
    public void onSelectStudClick() {
        if (DatabaseManager.getInstance(context).getAllStudents().size() > 1) {
            try {

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_layout_student_select);
                // Setting the width on the window attributes before show makes the dialog span the
                // screen width.
                dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                RecyclerView recyclerView = dialog.findViewById(R.id.students_recycler_view);
                // The adapter gets every stored student from DatabaseManager.
                StudListAdapter studListAdapter = new StudListAdapter(context, DatabaseManager.getInstance(context).getAllStudents());
                RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
                recyclerView.setRecycledViewPool(recycledViewPool);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(studListAdapter);

                studListAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.stud_profile_iv)
    public void onImageClick() {

        // Without the grant, the tap asks for permissions again instead of opening the picker, so
        // the user must tap once more after granting.
        if (permissionGranted) {
            showSelectPhotoPickerDialog(context);
        } else {
            initialisePermissions();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any pending sticky SelectStudentDialogEvent right away,
        // including one posted while the activity was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here stops delivery while the activity is not visible; sticky events
        // posted meanwhile wait for the next onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. The cancel is wrapped because dialog is
     * null when no picker has been opened here; the empty catch absorbs that case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStudSelectEvent(SelectStudentDialogEvent event) {
        try {
            dialog.cancel();
        } catch (Exception e) {

        }
        student = event.student;
        setData();
        // Removing the sticky event keeps it from being delivered again at the next onStart, which
        // would reset the form to this student.
        EventBus.getDefault().removeStickyEvent(event);

    }

    /**
     * Shows a progress dialog, then enqueues the request through Retrofit; both callbacks run on
     * the main thread and cancel the dialog. On success with data, the returned student replaces
     * the local copy in the database and in the activity, and setData refills the form from it.
     */
    private void updateStudent(DBStudent student) {
        progressDialog = ProgressDialogBuilder.build(Profile.this, getResources().getString(R.string.please_wait), getResources().getString(R.string.update_student_msg));
        progressDialog.show();
        EssAPIInterface.retrofit.create(EssAPIInterface.class).updateStudent(student, "API_KEY_PLACEHOLDER").enqueue(new Callback<RegisterStudentResponse>() {
            @Override
            public void onResponse(Call<RegisterStudentResponse> call, Response<RegisterStudentResponse> response) {
                try { // this try block - used to catch error if any --> 'response.body().error'

                    // A null body or a false status goes to the else branch. With a null body,
                    // getError throws inside the try and the catch shows the generic error toast;
                    // a false status with no error object shows no message.
                    if (response.body() != null && response.body().getStatus()) { //success response
                        if (response.body().getData() != null) {
                            DatabaseManager.getInstance(context).addStudent(response.body().getData());
                            Profile.this.student = response.body().getData();
                            setData();
                            AppUtils.displayAppToast(context, getResources().getString(R.string.update_success_msg));
                        } else {
                            AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
                        }

                    } else {
                        if (response.body().getError() != null) {
                            AppUtils.displayAppToast(context, response.body().getError().getMessage());
                        }
                    }
                    // Cancelling here and in the catch closes the progress dialog whichever way
                    // the body is handled.
                    progressDialog.cancel();
                } catch (Exception e) {
                    progressDialog.cancel();
                    AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
                }
            }

            @Override
            public void onFailure(Call<RegisterStudentResponse> call, Throwable t) {
                progressDialog.cancel();
                AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
            }
        });
    }


    /**
     * Fills every form field from student; with a null student it does nothing and leaves the
     * views as they are. It runs on create, after each student event and after each successful
     * server call, so unsaved edits are overwritten each time.
     */
    private void setData() {

        if (student != null) {
            // The first, middle and last names are joined with spaces, and the field is disabled;
            // onRegisterClick does not read it.
            nameEt.setText(student.getStudName() + " " + student.getMiddleName() + " " + student.getLastName());
            nameEt.setEnabled(false);
            selectedStudTv.setText(student.getStudName());
            // The arrow and the different padding mark the label as tappable when there is more
            // than one student, the same condition onSelectStudClick checks.
            if (DatabaseManager.getInstance(context).getAllStudents().size() > 1) {
                selectedStudTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
                selectedStudTv.setPadding(30, 0, 10, 0);
                selectedStudTv.requestLayout();
            } else {
                selectedStudTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                selectedStudTv.setPadding(30, 15, 30, 15);
            }

            // The class label is written only when the class is found with both a name and a
            // division, e.g. name "5" and division "A" give "5-A"; otherwise the previous label
            // stays.
            DBClasses mClass = DatabaseManager.getInstance(context).getClasses(student.getClassId());
            if (mClass != null && mClass.getClassName() != null && mClass.getDivision() != null)
                classTv.setText(mClass.getClassName() + "-" + mClass.getDivision());
            rollNoEt.setText(student.getStudRollNo());
            contactNoEt.setText(student.getStudContact());
            emailEt.setText(student.getEmail());
            addressEt.setText(student.getStudAddress());
            cityEt.setText(student.getStudCity());
            pinEt.setText(student.getStudAddPinCode());
            // Selects the first entry equal to the stored gender and copies it into
            // selectedGender; no match leaves both the spinner and selectedGender unchanged, so a
            // previous student's choice can remain.
            for (int i = 0; i < genders.length; i++) {
                if (genders[i].equals(student.getGender())) {
                    genderSp.setSelection(i);
                    selectedGender = student.getGender();
                    break;
                }
            }

            for (int i = 0; i < bloodGroups.length; i++) {
                if (bloodGroups[i].equals(student.getBloodgroup())) {
                    bloodGrpSp.setSelection(i);
                    selectedBloodGrp = student.getBloodgroup();
                    break;
                }
            }
            dobEt.setText(student.getDob());
            // Any non-null stored date counts as chosen, even an empty string, so validateInput
            // then passes the date check.
            if (student.getDob() != null) {
                isDobSelected = true;
            }
            adharEt.setText(student.getAdharNo());
            grEt.setText(student.getGrNo());

            //loadProfilePic
            Glide.with(context.getApplicationContext()).load(student.getProfilePic()).placeholder(R.drawable.stud_avatar_placeholder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(studProfilePicIv);

        }

    }

    /**
     * Checks fields in a fixed order and stops at the first failure with one toast. Email is
     * optional but must match Patterns.EMAIL_ADDRESS when present. The mobile number must be
     * exactly 10 characters of untrimmed text; the length is checked, not that the characters are
     * digits. City, pin, blood group, gender, adhar and gr are not checked.
     */
    private boolean validateInput() {
        if (contactNoEt.getText().toString().equals("")) {
            AppUtils.displayAppToast(context, "Please enter mobile number");
            return false;
        } else if (contactNoEt.getText().toString().length() != 10) {
            AppUtils.displayAppToast(context, "Please enter valid mobile number");
            return false;
        } else if (!emailEt.getText().toString().equals("") && !Patterns.EMAIL_ADDRESS.matcher(emailEt.getText().toString()).matches()) {
            AppUtils.displayAppToast(context, "Please enter email address");
            return false;
        } else if (addressEt.getText().toString().equals("")) {
            AppUtils.displayAppToast(context, "Please enter address");
            return false;
        } else if (!isDobSelected) {
            AppUtils.displayAppToast(context, "Please select date of birth");
            return false;
        }
        return true;
    }


    /**
     * Binds the two arrays to spinners; each listener copies the chosen text into its selected
     * field only for positions above 0, so the prompt entry never becomes a value.
     */
    private void setupDropdownList() {

        ArrayAdapter genderAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, genders);
        genderAdapter.setDropDownViewResource(R.layout.dropdown_spinner_item);
        genderSp.setAdapter(genderAdapter);
        genderSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    selectedGender = genderSp.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter bloodGroupAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, bloodGroups);
        bloodGroupAdapter.setDropDownViewResource(R.layout.dropdown_spinner_item);
        bloodGrpSp.setAdapter(bloodGroupAdapter);
        bloodGrpSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    selectedBloodGrp = bloodGrpSp.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Applies Lato Regular from the assets to the listed fields and the button; grEt, classTv and
     * selectedStudTv keep the font from the layout.
     */
    private void setupFonts() {
        Typeface tfRegular = Typeface.createFromAsset(this.getAssets(), "font/Lato-Regular.ttf");
        nameEt.setTypeface(tfRegular);
        rollNoEt.setTypeface(tfRegular);
        contactNoEt.setTypeface(tfRegular);
        emailEt.setTypeface(tfRegular);
        addressEt.setTypeface(tfRegular);
        cityEt.setTypeface(tfRegular);
        pinEt.setTypeface(tfRegular);
        dobEt.setTypeface(tfRegular);
        adharEt.setTypeface(tfRegular);
        registerBtn.setTypeface(tfRegular);
        // Prefills email from the device accounts; onCreate calls setData after this, so a loaded
        // student's stored email replaces it.
        emailEt.setText(getEmailAddress());
    }

    /**
     * Returns the first device account name that matches Patterns.EMAIL_ADDRESS, or "" when none
     * does. Which accounts AccountManager reports depends on the platform version and the app's
     * permissions.
     */
    public String getEmailAddress() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(Profile.this).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and that
     * method only exists from Lollipop.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.app_color_dark));
        }
    }

    /**
     * Shows a two-choice dialog; each choice starts an activity for result, and the result comes
     * back to onActivityResult. Each choice dismisses the dialog even if starting the activity
     * failed, and exceptions while building the dialog are only logged.
     */
    public void showSelectPhotoPickerDialog(final Context context) {
        try {

            final Dialog photoPickerDialog = new Dialog(context);
            photoPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            photoPickerDialog.setContentView(R.layout.select_dailog_item);
            photoPickerDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

            TextView textCamera = photoPickerDialog.findViewById(R.id.lblTakeFrmCam);
            TextView textGallery = photoPickerDialog.findViewById(R.id.lblTakeFrmGallry);

            textCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent capturePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A FileProvider URI for the fixed capture file is made on each camera tap and
                    // kept in mImageCaptureUri, because the camera branch of onActivityResult
                    // reads no URI from the result and the crop step reads from this field.
                    mImageCaptureUri = getFileDirectory();
                    capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                    // Grant the camera app write access to the content URI
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        // From Lollipop, the write-grant flag on the intent covers the
                        // EXTRA_OUTPUT URI.
                        capturePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        // On Jelly Bean the URI is also attached as ClipData, so that the grant
                        // flag applies to it.
                        capturePhotoIntent.setClipData(ClipData.newUri(context.getContentResolver(), "CropPhoto", mImageCaptureUri));
                        capturePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        // Before Jelly Bean, write permission on the URI is granted explicitly to
                        // each package that can handle the capture intent.
                        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(capturePhotoIntent, PackageManager.MATCH_DEFAULT_ONLY);

                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            context.grantUriPermission(packageName, mImageCaptureUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    }
                    try {
                        // The camera branch of onActivityResult never reads the returned intent;
                        // it relies on the file behind mImageCaptureUri.
                        capturePhotoIntent.putExtra("return-data", true);
                        startActivityForResult(capturePhotoIntent, PICK_FROM_CAMERA);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    photoPickerDialog.dismiss();

                }
            });
            textGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The gallery returns the chosen image's URI in the result data;
                        // EXTRA_OUTPUT is passed along, but onActivityResult reads only
                        // data.getData().
                        Intent i = new Intent(
                                Intent.ACTION_PICK);
                        i.setType("image/*");
                        i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        startActivityForResult(
                                Intent.createChooser(i, "Complete action using"),
                                PICK_FROM_FILE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    photoPickerDialog.dismiss();
                }
            });
            photoPickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private Uri getFileDirectory() {
        // The authority is the package name plus ".provider", which must match the FileProvider
        // declared for the app or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", getOutputMediaFile());
    }

    /**
     * Returns a fixed file, stud_profile_img, in an ESS folder of the public Pictures directory,
     * creating the folder when needed, or null when it cannot be created. Each capture overwrites
     * the previous one.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "ESS");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("ESS", "Oops! Failed create ESS directory");
            return null;
        }
        // Create a media file name
        return new File(mediaStorageDir.getPath() + File.separator +
                "stud_profile_img");

    }

    /**
     * Builds exactly the same path as getOutputMediaFile, so the crop writes its output over the
     * camera's capture file, and the crop result handler reads that same file back.
     */
    private static File getTempOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "ESS");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("ESS", "Oops! Failed create ESS directory");
            return null;
        }
        // Create a media file name
        return new File(mediaStorageDir.getPath() + File.separator +
                "stud_profile_img");

    }

    /**
     * Compresses the bitmap as PNG and returns it as a data URI. PNG is lossless, so
     * Bitmap.compress ignores the quality of 30. Any exception returns "", which onActivityResult
     * treats as nothing to upload.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT breaks the output into lines every 76 characters.
            String str = Base64.encodeToString(byteArray, Base64.DEFAULT);
            return "data:image/png;base64," + str;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens the content URI through the ContentResolver and decodes it; try-with-resources closes
     * the stream. Returns null on IOException, and BitmapFactory also returns null for data it
     * cannot decode.
     */
    private Bitmap decodeUriAsBitmap(Uri file) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(file)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Results arrive in two steps: first the camera or gallery result, which starts a crop, then
     * the crop result, which encodes and uploads the picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FROM_CAMERA) { //Camera
            if (resultCode == RESULT_OK) {
                // Crop reads the capture from mImageCaptureUri and writes a square of at most 300
                // by 300 pixels to the temp file's URI; its result comes back with
                // Crop.REQUEST_CROP.
                final File file = getTempOutputMediaFile();
                Uri outputFileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                Crop.of(mImageCaptureUri, outputFileUri).asSquare().withMaxSize(300, 300).start(this);
            }
        } else if (requestCode == PICK_FROM_FILE) { //Gallery
            // The gallery branch does not check resultCode; it starts a crop only when the result
            // carries data with a URI.
            if (data != null && data.getData() != null) {
                mImageCaptureUri = data.getData();
                final File file = getTempOutputMediaFile();
                Uri outputFileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                Crop.of(mImageCaptureUri, outputFileUri).asSquare().withMaxSize(300, 300).start(this);
            }
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The bitmap is tried in order: the cropped file on disk, then a "data" parcelable in
            // the extras, and, when there are no extras, the result URI. A cancelled or failed crop
            // uploads nothing, and neither does an earlier picture.
            Bitmap bitmap = null;
            encodedProfilePic = "";
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    try {
                        File file = getTempOutputMediaFile();
                        if (file != null)
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bitmap == null) {
                            bitmap = extras.getParcelable("data");
                        }
                        if (bitmap != null) {
                            Glide.with(context.getApplicationContext()).load(file).placeholder(R.drawable.stud_avatar_placeholder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(studProfilePicIv); //Load profile image

                            encodedProfilePic = bitmapToBase64(bitmap);
                        } else {
                            AppUtils.displayAppToast(context, context.getString(R.string.message_photo_read_error));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.displayAppToast(context, context.getString(R.string.message_photo_read_error));
                    }
                } else {
                    Uri uri = data.getData();
                    if (uri != null) {
                        bitmap = decodeUriAsBitmap(uri);
                        if (bitmap != null) {
                            Glide.with(context.getApplicationContext()).load(uri).placeholder(R.drawable.stud_avatar_placeholder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(studProfilePicIv); //Load profile image

                            encodedProfilePic = bitmapToBase64(bitmap);
                        } else {
                            AppUtils.displayAppToast(context, context.getString(R.string.message_photo_read_error));
                        }
                    } else {
                        AppUtils.displayAppToast(context, context.getString(R.string.message_photo_read_error));
                    }
                }
            } else {
                try {
                    File file = getTempOutputMediaFile();
                    if (file != null)
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {

                        Glide.with(context.getApplicationContext()).load(file).placeholder(R.drawable.stud_avatar_placeholder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(studProfilePicIv); //Load profile image

                        encodedProfilePic = bitmapToBase64(bitmap);
                    } else {
                        AppUtils.displayAppToast(context, context.getString(R.string.message_photo_read_error));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.displayAppToast(context, context.getString(R.string.message_photo_read_error));
                }
            }
            // Only a non-empty encoding starts the upload, so a failed read leaves the server's
            // picture as it was.
            if (encodedProfilePic != null && !encodedProfilePic.equals("")) {
                profilePictureUpdateApiCall();
            }

        }
    }

    /**
     * Sends the encoded picture with the current student's school and unique ids, so student must
     * be non-null here. Response handling matches updateStudent; on success setData shows the
     * picture URL the server returned.
     */
    private void profilePictureUpdateApiCall() {
        progressDialog = ProgressDialogBuilder.build(Profile.this, getResources().getString(R.string.please_wait), getResources().getString(R.string.update_student_image_msg));
        progressDialog.show();
        ProfileImageUploadRequest request = new ProfileImageUploadRequest();
        request.setProfileImage(encodedProfilePic);
        request.setSchoolId(student.getSchoolId());
        request.setStudUniqueId(student.getStudUniqueId());
        EssAPIInterface.retrofit.create(EssAPIInterface.class).updateProfilePic(request, "API_KEY_PLACEHOLDER").enqueue(new Callback<RegisterStudentResponse>() {
            @Override
            public void onResponse(Call<RegisterStudentResponse> call, Response<RegisterStudentResponse> response) {
                try { // this try block - used to catch error if any --> 'response.body().error'

                    if (response.body() != null && response.body().getStatus()) { //success response
                        if (response.body().getData() != null) {
                            DatabaseManager.getInstance(context).addStudent(response.body().getData());
                            Profile.this.student = response.body().getData();
                            setData();
                            AppUtils.displayAppToast(context, getResources().getString(R.string.update_success_msg));
                        } else {
                            AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
                        }

                    } else {
                        if (response.body().getError() != null) {
                            AppUtils.displayAppToast(context, response.body().getError().getMessage());
                        }
                    }
                    progressDialog.cancel();
                } catch (Exception e) {
                    progressDialog.cancel();
                    AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
                }
            }

            @Override
            public void onFailure(Call<RegisterStudentResponse> call, Throwable t) {
                progressDialog.cancel();
                AppUtils.displayAppToast(context, getResources().getString(R.string.api_error_msg));
            }
        });
    }

    /**
     * Asks for the camera and storage through TedPermission. permissionGranted becomes true only
     * in onPermissionGranted. A denial just shows a toast listing the denied permissions.
     */
    public void initialisePermissions() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                permissionGranted = true;
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        // Requests camera plus external storage read and write in one check; the listener is
        // called once the user answers, or right away when all are already granted.
        TedPermission.create().setPermissionListener(permissionlistener).setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

}
