/*
 * Loads the selected student's timetable from the API and shows its first entry, either as an
 * image or as a file card. onCreateView starts the request, asks for storage permission and
 * creates the progress dialog, and the API callback then calls setData. Image files load through
 * Glide and open full screen when tapped. Other files open from Downloads/ESS_MEDIA if already
 * there, or DownloadService fetches them. The service's progress arrives as sticky EventBus events
 * that drive the dialog and open the finished file. A StudSelectEvent reloads the timetable for
 * the newly chosen student.
 */
package com.app.essapp.ess.ui.dashboard.timeTable;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.essapp.ess.R;
import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.api.request.TimeTableRequest;
import com.app.essapp.ess.core.api.response.TimeTableResponse;
import com.app.essapp.ess.core.eventBus.DownloadFileProgressEvent;
import com.app.essapp.ess.core.eventBus.StudSelectEvent;
import com.app.essapp.ess.core.model.TimeTable;
import com.app.essapp.ess.core.services.DownloadService;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.utils.AppUtils;
import com.app.essapp.ess.utils.Download;
import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.stfalcon.imageviewer.StfalconImageViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableFragment extends Fragment {


    Context context;

    @BindView(R.id.main_panel)
    CardView mainPanel;

    @BindView(R.id.no_data_tv)
    TextView noDataTv;

    @BindView(R.id.content_tv)
    TextView contentTv;

    @BindView(R.id.timetable_iv)
    ImageView timeTableIv;

    /**
     * Shared between the download click, which shows the dialog, and onDownloadProgressEvent,
     * which updates and cancels it.
     */
    ProgressDialog progressDialog;
    /**
     * Stays false until TedPermission reports a grant. Until then a card click only asks for
     * permission again.
     */
    boolean permissionGranted = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_table_layout, container, false);
        ButterKnife.bind(this, view);

        context = this.getActivity();
        // Reads DashBoard.selectedStud, so a student must already be selected when this view is
        // created.
        getTimeTable();

        checkPermissions();

        progressDialog = new ProgressDialog(context);

        return view;
    }

    private void getTimeTable() {

        TimeTableRequest request = new TimeTableRequest();
        request.setClassId(DashBoard.selectedStud.getClassId());
        request.setSchoolId(DashBoard.selectedStud.getSchoolId());
        request.setAuth("YOUR_API_AUTH");

        EssAPIInterface essAPIInterface = EssAPIInterface.retrofit.create(EssAPIInterface.class);
        Call<TimeTableResponse> call = essAPIInterface.getTimeTable("YOUR_API_AUTH", request);
        // The callback touches the views directly and runs on Retrofit's Android main-thread
        // callback executor.
        call.enqueue(new Callback<TimeTableResponse>() {
            @Override
            public void onResponse(Call<TimeTableResponse> call, Response<TimeTableResponse> response) {

                try {
                    // Only the first entry is shown. An empty list makes get(0) throw, and the
                    // catch below then shows the no-data label.
                    if (response.body() != null && response.body().getTimeTable() != null) {
                        noDataTv.setVisibility(View.GONE);
                        mainPanel.setVisibility(View.VISIBLE);
                        setData(response.body().getTimeTable().get(0));
                    } else {
                        // A null body or a null timetable list shows the no-data label.
                        noDataTv.setVisibility(View.VISIBLE);
                        mainPanel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Catches get(0) on an empty list, and any exception setData throws, such as a
                    // file name with no dot.
                    noDataTv.setVisibility(View.VISIBLE);
                    mainPanel.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<TimeTableResponse> call, Throwable t) {

            }
        });
    }

    /**
     * A null entry shows the no-data label instead of the card.
     */
    private void setData(TimeTable timeTable) {

        if (timeTable != null) {

            String fileName = timeTable.getFile();

            // The extension includes its dot. For example, "week.PDF" gives ".PDF". With no dot,
            // substring(-1) throws, and the catch in onResponse shows the no-data label.
            String ext = fileName.substring(fileName.lastIndexOf("."));
            contentTv.setText(ext);

            // The check lowercases the extension, so ".PNG" counts as an image too.
            if (ext.toLowerCase().equals(".jpg") || ext.toLowerCase().equals(".jpeg") || ext.toLowerCase().equals(".png") || ext.toLowerCase().equals(".gif")) {

                timeTableIv.setVisibility(View.VISIBLE);
                try {
                    // The image path is the media uploads base, then the SHA1 of the school id,
                    // then the file name. Failures while building or loading it are only printed.
                    Glide.with(context)
                            .load("https://media.example/uploads/" + AppUtils.SHA1(DashBoard.selectedStud.getSchoolId()) + '/' + timeTable.getFile())
                            .placeholder(R.drawable.stud_avatar_placeholder)
                            .into(timeTableIv);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens a full-screen viewer on a one-item list, starting at position 0.
                timeTableIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            List<String> list = new ArrayList<>();
                            list.add("https://media.example/uploads/" + AppUtils.SHA1(DashBoard.selectedStud.getSchoolId()) + '/' + timeTable.getFile());

                            new StfalconImageViewer.Builder<String>(context, list, (imageView, image) -> Glide.with(imageView.getContext()).load(image).into(imageView))
                                    .withStartPosition(0)
                                    .show();
                        } catch (Exception e) {
                            Log.d("TA", "onClick: " + e.toString());
                        }
                    }
                });
            } else {

                // Non-image files hide the image, and the whole card becomes the tap target for
                // open-or-download.
                timeTableIv.setVisibility(View.GONE);
                mainPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (permissionGranted) {
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/ESS_MEDIA/" + timeTable.getFile());

                            // An existing local copy opens at once, with no download and no
                            // progress dialog.
                            if (file.exists()) {
                                openLocalFile(file);
                            } else {
                                Intent intent = new Intent(context, DownloadService.class);

                                try {
                                    // If the hash throws, the service still starts, but the intent
                                    // carries no URL extra.
                                    intent.putExtra("DownloadFileIntent", "https://media.example/uploads/" + AppUtils.SHA1(DashBoard.selectedStud.getSchoolId()) + "/" + timeTable.getFile());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // From Android O on, a service started from the background must be
                                // started as a foreground service.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(intent);
                                } else {
                                    context.startService(intent);
                                }

                                // The maximum of 100 matches the progress value that
                                // onDownloadProgressEvent treats as complete.
                                progressDialog.setMax(100);
                                progressDialog.setMessage("Downloading ...");
                                progressDialog.setTitle("Homework attachment");
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.show();
                            }
                        } else {
                            // After granting permission, the user must tap again to start the
                            // download.
                            checkPermissions();
                        }
                    }
                });
            }
        } else {
            noDataTv.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for storage through TedPermission. permissionGranted turns true only when
     * onPermissionGranted runs. Until then, the download click calls this method again.
     */
    private void checkPermissions() {

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                permissionGranted = true;
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        // Requests both write and read storage. The result comes back only through the listener
        // above.
        TedPermission.create().setPermissionListener(permissionListener).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    private void openLocalFile(File file) {

        MimeTypeMap map = MimeTypeMap.getSingleton();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from fileExt's lower-cased extension. The content URI uses the
        // FileProvider authority built as the package name plus ".provider".
        String type = map.getMimeTypeFromExtension(fileExt(file.getAbsolutePath()));

        Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);


        intent.setDataAndType(fileUri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setFlags overwrites the read grant that addFlags set just above. Read access reaches
        // viewers through the per-package grants below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Lists every activity that can handle the intent, so each one can be granted access to
        // the URI before launch.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // Let every app that can open the file read and write it
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }


        try {
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Strips a query and any encoded or path suffix, then returns the lower-cased extension
     * without its dot, or null if there is no dot. For example, "/d/Plan.PDF?v=2" becomes
     * "/d/Plan.PDF", then "PDF", then "pdf". For "/a.b/file", the last dot gives "b/file", which
     * is trimmed to "b".
     */
    private String fileExt(String url) {

        if (url.contains("?"))
            url = url.substring(0, url.indexOf("?"));


        if (url.lastIndexOf(".") == -1)
            return null;
        else {
            String ext = url.substring(url.lastIndexOf(".") + 1);

            if (ext.contains("%"))
                ext = ext.substring(0, ext.indexOf("%"));

            if (ext.contains("/"))
                ext = ext.substring(0, ext.indexOf("/"));
            return ext.toLowerCase();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownloadProgressEvent(DownloadFileProgressEvent downloadFileProgressEvent) {
        // Removing the sticky event stops it from being delivered again on the next register.
        EventBus.getDefault().removeStickyEvent(downloadFileProgressEvent);
        // A fail value of 1 shows "File not found" and closes the dialog. Any other value counts
        // as progress.
        if (downloadFileProgressEvent.download.getFail() != 1) {
            try {

                Download download = downloadFileProgressEvent.download;
                progressDialog.setProgress(download.getProgress());

                // Only a progress of exactly 100 finishes the download, closes the dialog and
                // tries to open the file.
                if (download.getProgress() == 100) {
                    progressDialog.setMessage("File Download Complete");
                    progressDialog.cancel();
                    AppUtils.displayAppToast(context, "File download successfully");

                    if (download.getFileName() != null) {
                        // The kept suffix starts at the last "/", so "x/tt.pdf" becomes "/tt.pdf"
                        // under ESS_MEDIA. A name with no "/" makes substring(-1) throw, and the
                        // catch shows the generic error.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/ESS_MEDIA/" + download.getFileName().substring(download.getFileName().lastIndexOf("/")));

                        if (file.exists())
                            openLocalFile(file);
                    }

                }

            } catch (Exception e) {
                // Any failure while handling progress closes the dialog, so it cannot stay open.
                AppUtils.displayAppToast(context, getResources().getString(R.string.something_wrong_msg));
                progressDialog.cancel();
            }

        } else {
            AppUtils.displayAppToast(context, "File not found");
            progressDialog.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudSelectEvent(StudSelectEvent event) {
        // Sent when the user picks another student. It requests the timetable again for
        // DashBoard.selectedStud.
        getTimeTable();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; progress events are sticky, so the
        // latest one posted while the fragment is stopped is delivered here on the next start.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so events stop while the fragment is not visible.
        EventBus.getDefault().unregister(this);
    }
}
