/*
 * Shows the detail screen for one homework item or notice, taken as serializable intent extras,
 * and fills the text views with its date, sender, subject and content. Attachments are split by
 * extension. Images go into an auto-advancing slider, loaded from the public Downloads ESS_MEDIA
 * folder when a copy exists, otherwise from a URL built from the SHA1 of the selected student's
 * school id. Other files are listed by extension; tapping a PDF opens a remote viewer, and any
 * other file is opened locally or fetched by DownloadService. That service's progress arrives as
 * sticky EventBus events while the screen is started, drives a progress dialog and opens the file
 * at 100. Storage permission is requested in onCreate and gates the download path.
 */
package com.app.essapp.ess.ui.dhDetails;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.db.model.DBHomework;
import com.app.essapp.ess.core.db.model.DBNotice;
import com.app.essapp.ess.core.eventBus.DownloadFileProgressEvent;
import com.app.essapp.ess.core.services.DownloadService;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.utils.AppConstants;
import com.app.essapp.ess.utils.AppUtils;
import com.app.essapp.ess.utils.CustomSliderView;
import com.app.essapp.ess.utils.DateTime;
import com.app.essapp.ess.utils.Download;
import com.app.essapp.ess.utils.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the slider click callback so that tapping any image slide opens a full-screen viewer
 * over every collected image URL.
 */
public class HomeworkDetails extends AppCompatActivity implements BaseSliderView.OnSliderClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.date_time_tv)
    TextView dateTimeTv;
    @BindView(R.id.from_tv)
    TextView fromTv;
    @BindView(R.id.subject_tv)
    TextView subjectTv;
    @BindView(R.id.no_attachment_tv)
    TextView noAttachmentTv;
    @BindView(R.id.content_tv)
    ExpandableTextView contentTv;
    @BindView(R.id.slider_layout)
    SliderLayout sliderLayout;

    @BindView(R.id.other_files_listview)
    ListView otherFilesListView;
    @BindView(R.id.other_panel)
    LinearLayout otherPanel;
    @BindView(R.id.scrollView)
    ScrollView scrollview;

    /**
     * Set to this in onCreate; listeners, toasts and dialogs all use it.
     */
    Context context;
    /**
     * Either extra, both or neither may be present; when both are, setNoticeData runs second and
     * overwrites the shared views and the list's click listener.
     */
    DBHomework homework = null;
    DBNotice notice = null;
    /**
     * Remote URLs of image attachments in attachment order, feeding the full-screen viewer and
     * deciding slider visibility; both data setters append to it and neither clears it.
     */
    List<String> images = new ArrayList<>();
    /**
     * Only the permission callback sets this to true; while false, a non-PDF tap re-requests
     * permission instead of opening or downloading.
     */
    boolean permissionGranted = false;
    /**
     * Built at the end of onCreate; it is only touched later, by list taps and progress events.
     */
    ProgressDialog progressDialog;

    /**
     * Copies the content text to the clipboard under the label "Text"; the toast is shown even
     * when the clipboard service is null.
     */
    @OnClick(R.id.copy_txt)
    public void onCopyTextClick(){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Text",contentTv.getText().toString());
        if (clipboard != null){
            clipboard.setPrimaryClip(clip);
        }
        AppUtils.displayAppToast(context,"Text copied");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homework_details);
        // Must follow setContentView so the bound view fields exist before the data setters below
        // use them.
        ButterKnife.bind(this);
        context = this;
        // The request completes asynchronously, so permissionGranted can still be false when the
        // data setters run.
        checkPermissions();

        // Extra keys come from string resources; each extra is checked on its own.
        if (getIntent().getSerializableExtra(getResources().getString(R.string.homework_intent))!=null){
            homework = (DBHomework) getIntent().getSerializableExtra(getResources().getString(R.string.homework_intent));
            setHomeworkData();
        }

        if (getIntent().getSerializableExtra(getResources().getString(R.string.notice_intent))!=null){
            notice = (DBNotice) getIntent().getSerializableExtra(getResources().getString(R.string.notice_intent));
            setNoticeData();
        }
        setupStatusBar();

       progressDialog = new ProgressDialog(context);
       progressDialog.setCancelable(false);
    }

    /**
     * Fills the views from homework, rebuilds the slider and the "other files" list, or shows the
     * no-attachment text when the file list is null or empty.
     */
    private void setHomeworkData(){
        if (homework!=null) {
            try {
                // On a ParseException the stack trace is printed and the date view keeps whatever
                // text it already had.
                Date dateObj = AppConstants.dateFormat.parse(homework.getTimeStamp());
                DateTime date = new DateTime(dateObj.getTime());
                String formattedDate = date.getDateAndTimeReadable();
                dateTimeTv.setText(formattedDate);
            }catch (ParseException e){
                e.printStackTrace();
            }
            // A null or empty teacher name falls back to "Admin".
            if (homework.getTeacherName()!=null && !homework.getTeacherName().equals("")){
                fromTv.setText(homework.getTeacherName());
            }else{
                fromTv.setText("Admin");
            }
            subjectTv.setText(homework.getSubjectName());
            contentTv.setText(homework.getContent());
            if (homework.getFiles()!=null && homework.getFiles().size()>0){
                List<String> otherFiles = new ArrayList<>();
                List<String> otherKeys = new ArrayList<>();
                // Drops earlier slides so that each call rebuilds the slider from this file list.
                sliderLayout.removeAllSliders();
                for (String fileName: homework.getFiles()) {
                    // The extension keeps its dot and original case, e.g. "Notes.JPG" gives
                    // ".JPG", which counts as an image after lowercasing.
                    String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    if (fileExtension.toLowerCase().equals(".jpg") ||
                            fileExtension.toLowerCase().equals(".jpeg") ||
                            fileExtension.toLowerCase().equals(".png") ||
                            fileExtension.toLowerCase().equals(".gif")){
                        try {
                            images.add("https://school-media.example/uploads/"+ AppUtils.SHA1(DashBoard.selectedStud.getSchoolId())+"/"+fileName);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        CustomSliderView glideSliderView = new CustomSliderView(context);
                        // Same Downloads/ESS_MEDIA path that the download handler checks, so a
                        // file fetched earlier is reused here.
                        File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/ESS_MEDIA/"+fileName);
                        if (localFile.exists()){
                            glideSliderView
                                    .description("")
                                    .image(localFile)
                                    .setScaleType(BaseSliderView.ScaleType.CenterInside)
                                    .setOnSliderClickListener(this);
                        }else{
                            try{
                                glideSliderView
                                        .description("")
                                        .image("https://school-media.example/uploads/"+AppUtils.SHA1(DashBoard.selectedStud.getSchoolId())+"/"+fileName)
                                        .setScaleType(BaseSliderView.ScaleType.CenterInside)
                                        .setOnSliderClickListener(this);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Stores the file name on the slide under "extra".
                        glideSliderView.bundle(new Bundle());
                        glideSliderView.getBundle()
                                .putString("extra", fileName);
                        sliderLayout.addSlider(glideSliderView);
                    }else{
                        otherFiles.add(fileName);
                        otherKeys.add(fileExtension);
                    }
                }
                // Slides advance every 3000 ms.
                sliderLayout.setDuration(3000);
                // Based on images, which may also hold URLs added by setNoticeData.
                if (images.size()>0){
                    sliderLayout.setVisibility(View.VISIBLE);
                }else{
                    sliderLayout.setVisibility(View.GONE);
                }
                // otherFiles and otherKeys are parallel, so row i maps to otherFiles.get(i); e.g.
                // files [a.jpg, b.pdf, c.docx] put a.jpg in the slider, list ".pdf" and ".docx",
                // and row 1 opens c.docx.
                if (otherKeys.size()>0){
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context,R.layout.attachment_list_item);
                    adapter.addAll(otherKeys);
                    otherFilesListView.setAdapter(adapter);
                    otherFilesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                            // The match is case-sensitive on the whole name, so "x.PDF" takes the
                            // download path instead; PDFs stream from the URL and need no storage
                            // permission.
                            if (otherFiles.get(i).contains(".pdf")){
                                try {
                                    startActivity(PdfViewerActivity.Companion.launchPdfFromUrl(context, "https://school-media.example/uploads/"+AppUtils.SHA1(DashBoard.selectedStud.getSchoolId())+"/"+otherFiles.get(i),
                                            "Attachment", "",true));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                // Without permission the tap only re-requests it; the user must
                                // tap again after granting.
                                if (permissionGranted){
                                    File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/ESS_MEDIA/"+otherFiles.get(i));
                                    if (localFile.exists()){
                                        openLocalFile(localFile);
                                    }else {
                                        // The service receives the full remote URL under
                                        // "DownloadFileIntent"; on Android O and later a service
                                        // started like this must be a foreground service.
                                        Intent downloadIntent = new Intent(context, DownloadService.class);
                                        try {
                                            downloadIntent.putExtra("DownloadFileIntent", "https://school-media.example/uploads/"+
                                                    AppUtils.SHA1(DashBoard.selectedStud.getSchoolId())+"/"+otherFiles.get(i));
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(downloadIntent);
                                        } else { startService(downloadIntent);
                                        }
                                        // Range 0–100 matches the progress values read in
                                        // onDownloadProgressEvent.
                                        progressDialog.setMax(100);
                                        progressDialog.setMessage("Downloading ...");
                                        progressDialog.setTitle("Homework attachment");
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        progressDialog.show();
                                    }
                                }else {
                                    checkPermissions();
                                }
                            }
                        }
                    });
                    otherFilesListView.setVisibility(View.VISIBLE);
                    otherPanel.setVisibility(View.VISIBLE);
                }else{
                    otherPanel.setVisibility(View.GONE);
                    otherFilesListView.setVisibility(View.GONE);
                }
                noAttachmentTv.setVisibility(View.GONE);
            }else{
                noAttachmentTv.setVisibility(View.VISIBLE);
                sliderLayout.setVisibility(View.GONE);
                otherFilesListView.setVisibility(View.GONE);
                otherPanel.setVisibility(View.GONE);
            }
        }else{
            AppUtils.displayAppToast(context,"Homework data not found");
        }
        // Handler() uses this thread's looper; the 200 ms delay lets the text and attachment
        // updates lay out before the scroll is reset to the top.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.scrollTo(0, 0);
            }
        }, 200);
    }

    /**
     * Same flow as setHomeworkData, but the title becomes "Notice", the subject is hidden, the
     * sender is hidden when empty, and the dialog title reads "Notice attachment".
     */
    public void setNoticeData(){
        if (notice!=null){
            try {
                Date dateObj = AppConstants.dateFormat.parse(notice.getTimeStamp());
                DateTime date = new DateTime(dateObj.getTime());
                String formattedDate = date.getDateAndTimeReadable();
                dateTimeTv.setText(formattedDate);
            }catch (ParseException e){
                e.printStackTrace();
            }
            titleTv.setText("Notice");
            // A null or empty sender hides the from line instead of substituting a name.
            if (notice.getSender()!=null && !notice.getSender().equals("")){
                fromTv.setVisibility(View.VISIBLE);
                fromTv.setText(notice.getSender());
            }else{
                fromTv.setVisibility(View.GONE);
            }
            subjectTv.setVisibility(View.GONE);
            contentTv.setText(notice.getNotice());
            if (notice.getFiles()!=null && notice.getFiles().size()>0){
                List<String> otherFiles = new ArrayList<>();
                List<String> otherKeys = new ArrayList<>();
                sliderLayout.removeAllSliders();
                // Slider images and list rows are built exactly as in setHomeworkData; see the
                // comments there.
                for (String fileName: notice.getFiles()) {
                    String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    if (fileExtension.toLowerCase().equals(".jpg") ||
                            fileExtension.toLowerCase().equals(".jpeg") ||
                            fileExtension.toLowerCase().equals(".png") ||
                            fileExtension.toLowerCase().equals(".gif")){
                        try {
                            images.add("https://school-media.example/uploads/"+ AppUtils.SHA1(DashBoard.selectedStud.getSchoolId())+"/"+fileName);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        CustomSliderView glideSliderView = new CustomSliderView(context);
                        File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/ESS_MEDIA/"+fileName);
                        if (localFile.exists()){
                            glideSliderView
                                    .description("")
                                    .image(localFile)
                                    .setScaleType(BaseSliderView.ScaleType.CenterInside)
                                    .setOnSliderClickListener(this);
                        }else{
                            try{
                                glideSliderView
                                        .description("")
                                        .image("https://school-media.example/uploads/"+AppUtils.SHA1(DashBoard.selectedStud.getSchoolId())+"/"+fileName)
                                        .setScaleType(BaseSliderView.ScaleType.CenterInside)
                                        .setOnSliderClickListener(this);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        glideSliderView.bundle(new Bundle());
                        glideSliderView.getBundle()
                                .putString("extra", fileName);
                        sliderLayout.addSlider(glideSliderView);
                    }else{
                        otherFiles.add(fileName);
                        otherKeys.add(fileExtension);
                    }
                }
                sliderLayout.setDuration(3000);
                if (images.size()>0){
                    sliderLayout.setVisibility(View.VISIBLE);
                }else{
                    sliderLayout.setVisibility(View.GONE);
                }
                if (otherKeys.size()>0){
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context,R.layout.attachment_list_item);
                    adapter.addAll(otherKeys);
                    otherFilesListView.setAdapter(adapter);
                    otherFilesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                            if (otherFiles.get(i).contains(".pdf")){
                                try {
                                    startActivity(PdfViewerActivity.Companion.launchPdfFromUrl(context, "https://school-media.example/uploads/"+AppUtils.SHA1(DashBoard.selectedStud.getSchoolId())+"/"+otherFiles.get(i),
                                            "Attachment", "",true));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                if (permissionGranted){
                                    File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/ESS_MEDIA/"+otherFiles.get(i));
                                    if (localFile.exists()){
                                        openLocalFile(localFile);
                                    }else {
                                        Intent downloadIntent = new Intent(context, DownloadService.class);
                                        try {
                                            downloadIntent.putExtra("DownloadFileIntent", "https://school-media.example/uploads/"+
                                                    AppUtils.SHA1(DashBoard.selectedStud.getSchoolId())+"/"+otherFiles.get(i));
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(downloadIntent);
                                        } else { startService(downloadIntent);
                                        }
                                        progressDialog.setMax(100);
                                        progressDialog.setMessage("Downloading ...");
                                        progressDialog.setTitle("Notice attachment");
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        progressDialog.show();
                                    }
                                }else {
                                    checkPermissions();
                                }
                            }
                        }
                    });
                    otherFilesListView.setVisibility(View.VISIBLE);
                    otherPanel.setVisibility(View.VISIBLE);
                }else{
                    otherPanel.setVisibility(View.GONE);
                    otherFilesListView.setVisibility(View.GONE);
                }
                // Attachments exist, so the no-attachment text is hidden.
                noAttachmentTv.setVisibility(View.GONE);
            }else{
                noAttachmentTv.setVisibility(View.VISIBLE);
                sliderLayout.setVisibility(View.GONE);
                otherFilesListView.setVisibility(View.GONE);
                otherPanel.setVisibility(View.GONE);
            }
        }else{
            AppUtils.displayAppToast(context,"Notice not found");
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview.scrollTo(0, 0);
            }
        }, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; the progress events are sticky, so the latest one
        // posted while stopped is delivered here on the next start.
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here keeps the onStart registration balanced; EventBus throws if a subscriber
     * registers twice.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the dialog and toasts can be touched directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownloadProgressEvent(DownloadFileProgressEvent downloadEvent){
        // Clearing the sticky event stops it from being replayed on the next onStart; a stored 100
        // event would otherwise reopen the file on every return.
        EventBus.getDefault().removeStickyEvent(downloadEvent);
        // A fail value of 1 closes the dialog and reports the file as missing.
        if(downloadEvent.download.getFail()!=1){
            try {
                Download download = downloadEvent.download;
                progressDialog.setProgress(download.getProgress());
                // Only the 100 event closes the dialog and opens the file; smaller values just
                // move the bar.
                if (download.getProgress() == 100){
                    progressDialog.setMessage("File Download Complete");
                    progressDialog.cancel();
                    AppUtils.displayAppToast(context, "File download successfully");
                    if (download.getFileName()!=null){
                        // The substring keeps the leading slash, e.g. ".../uploads/h/doc.docx"
                        // gives "/doc.docx" and the path ESS_MEDIA//doc.docx, whose doubled
                        // separator File collapses.
                        File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/ESS_MEDIA/"+download.getFileName().substring(download.getFileName().lastIndexOf("/")));
                        if (localFile.exists()){
                            openLocalFile(localFile);
                        }
                    }
                }
            }catch (Exception e){
                AppUtils.displayAppToast(context,getResources().getString(R.string.something_wrong_msg));
                progressDialog.cancel();
            }
        }else {
            AppUtils.displayAppToast(context,"File not found");
            progressDialog.cancel();
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        try {
            new StfalconImageViewer.Builder<>(context, images, new ImageLoader<String>() {
                @Override
                public void loadImage(ImageView imageView, String image) {
                    Glide.with(context).load(image).into(imageView);
                }
            }).show();
        } catch (Exception e) {
        }
    }

    /**
     * Asks TedPermission for external storage write and read; granting sets the flag, and denial
     * toasts the denied permissions without changing it.
     */
    private void checkPermissions() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override public void onPermissionGranted() {
                permissionGranted = true;
            }
            @Override public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        TedPermission.create().setPermissionListener(permissionlistener).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    /**
     * On Lollipop and later, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor
     * to take effect.
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_color_dark));
        }
    }

    /**
     * Returns the lowercased extension without its dot, or null when no dot exists; e.g.
     * "h/x/report.DOCX?t=1" loses the query and gives "docx", and "a.b/c" gives "b".
     */
    private String fileExt(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        }
        String ext = url.substring(url.lastIndexOf(".") + 1);
        if (ext.contains("%")) {
            ext = ext.substring(0, ext.indexOf("%"));
        }
        if (ext.contains("/")) {
            ext = ext.substring(0, ext.indexOf("/"));
        }
        return ext.toLowerCase();
    }

    /**
     * Opens a file through a FileProvider content URI whose authority is the package name plus
     * ".provider"; the MIME type is null when the extension is unknown.
     */
    private void openLocalFile(File file){
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = mime.getMimeTypeFromExtension(fileExt(file.getAbsolutePath()));
        Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        intent.setDataAndType(fileUri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants read and write on the URI to every activity able to handle the view intent, so
        // whichever app opens it can reach the content.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No handler for this type of file." , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same intent as openLocalFile, wrapped in a chooser titled "Open file"; on Android N and
     * later the chooser itself also carries the read grant, and a missing handler is ignored
     * silently.
     */
    private void openFileWithIntent(File file) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = mime.getMimeTypeFromExtension(fileExt(file.getAbsolutePath()));
        Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        intent.setDataAndType(fileUri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, "Open file");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
        }
    }
}
