/*
 * Opens the details screen from dashboard rows and the time table tab, and checks the texts and
 * attachments they show. PDFs go to PdfViewerActivity by URL. Other files are downloaded by
 * DownloadService, which the tests run by hand from the intent the screen started; the result is
 * then opened through a FileProvider content URI pointing into the ESS_MEDIA folder under
 * Downloads. Each details screen and the time table tab first start a storage permission screen,
 * which the helpers build with next() so that the flow continues.
 */
package com.app.essapp.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.core.services.DownloadService;
import com.google.android.material.tabs.TabLayout;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Homework/notice details with their attachments, and the time table tab. */
public class DetailsTest extends AppTestCase {

    /**
     * Set by timeTableTab, because the time table's intents are started by the dashboard, not by a
     * details screen.
     */
    private Activity dashboard;

    /**
     * Attachment URLs of the seeded homework and notice are this prefix plus the file name.
     */
    private static final String MEDIA = "https://school-media.example/uploads/dbc0f004854457f59fb16ab863a3a1722cef553f/";

    @Test
    public void homeworkShowsItsFilesAndOpensEach() throws Exception {
        storeSeedStudent();
        // openRow matches a row whose visible text starts with the given string, here the subject.
        Activity details = openRow(launch(), R.id.dh_recycler_view, "English");
        List<String> texts = visibleTexts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Homework", "09 Jan 2024, 10:30 AM", "Mr. David Fernandes",
                "English", "Read chapter 4 and fill in the worksheet. The notes explain the new words.", ".pdf", ".docx")));

        // the image: in the slider, a tap opens the full-screen viewer
        assertTrue(details.findViewById(R.id.slider_layout).isShown());
        // slide returns the first clickable ImageView under the slider, which is the view
        // CustomSliderView builds.
        slide(details.findViewById(R.id.slider_layout)).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // ".pdf": the PDF viewer on the file's URL
        tapFile(details, ".pdf");
        Intent pdf = shadowOf(details).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // A PDF is not downloaded; its URL goes to the viewer as is.
        assertEquals(MEDIA + "notes.pdf", pdf.getStringExtra("pdf_file_url"));

        // ".docx": downloaded by the service under the progress dialog, then opened
        tapFile(details, ".docx");
        // The progress dialog stays up while the download runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        runDownload(MEDIA + "worksheet.docx");
        Intent view = waitForStarted(details, Intent.ACTION_VIEW);
        // The provider's ess_media path maps to the ESS_MEDIA folder, where the service wrote a
        // non-empty file. The dialog is dismissed by then.
        assertEquals("content://com.app.essapp.ess.provider/ess_media/worksheet.docx", view.getData().toString());
        assertTrue(new File(media(), "worksheet.docx").length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a second tap opens the local copy without a new download
        tapFile(details, ".docx");
        // With the file already in ESS_MEDIA, no service is started and the same content URI is
        // opened.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(view.getData(), shadowOf(details).getNextStartedActivity().getData());

        details.findViewById(R.id.copy_txt).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("Read chapter 4 and fill in the worksheet. The notes explain the new words.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void missingFileFailsAndEmptyTeacherShowsAdmin() {
        storeSeedStudent();
        Activity dashboard = launch();
        Activity science = openRow(dashboard, R.id.dh_recycler_view, "Science");
        // A homework whose teacher field is empty shows "Admin" in its place.
        assertTrue(visibleTexts(science.getWindow().getDecorView()).contains("Admin"));
        tapFile(science, ".docx");
        // The user leaves while it runs (the dashboard was stopped when the screen opened over it):
        // the answer reaches the screen when it is back.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Stopping both screens means the download's answer arrives while neither is visible.
        host.callActivityOnStop(dashboard);
        host.callActivityOnStop(science);
        runDownload(MEDIA + "missing.docx");
        settle();
        host.callActivityOnStart(science);
        // The failure toast only appears once the screen has been started again.
        waitFor("the failed download", () -> "File not found".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed download leaves no file behind.
        assertFalse(new File(media(), "missing.docx").exists());
    }

    @Test
    public void noticeOpensTheSameScreenTitledNotice() {
        storeSeedStudent();
        Activity details = openRow(launch(), R.id.notice_recycler_view, "Please sign");
        List<String> texts = visibleTexts(details.getWindow().getDecorView());
        // A notice has no slider image, so the visible texts are exactly these.
        assertEquals(texts.toString(), List.of("Notice", "Copy text", "11 Jan 2024, 04:30 PM", "Mr. David Fernandes",
                "Please sign and return the attached consent form.", "Attachments", ".pdf"), texts);
        tapFile(details, ".pdf");
        assertEquals(MEDIA + "notes.pdf", shadowOf(details).getNextStartedActivity().getStringExtra("pdf_file_url"));
    }

    @Test
    public void imageTimeTableShowsInlineAndOpensViewer() {
        storeSeedStudent();
        View tab = timeTableTab();
        ImageView image = tab.findViewById(R.id.timetable_iv);
        // Class 1's time table is an image, shown inline.
        waitFor("the time table", image::isShown);
        image.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertNotNull(viewer);
        assertTrue(viewer.isShowing());
    }

    @Test
    public void pdfTimeTableDownloadsAndOpens() throws Exception {
        // Class 2's time table is a PDF, shown as a panel to tap instead of the image.
        register("2");
        View tab = timeTableTab();
        View panel = tab.findViewById(R.id.main_panel);
        waitFor("the time table", panel::isShown);
        assertFalse(tab.findViewById(R.id.timetable_iv).isShown());
        panel.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        runDownload("https://media.example/uploads/dbc0f004854457f59fb16ab863a3a1722cef553f/tt_class2.pdf");
        // The view intent is started by the dashboard that hosts the tab.
        Intent view = waitForStarted(dashboard, Intent.ACTION_VIEW);
        assertEquals("content://com.app.essapp.ess.provider/ess_media/tt_class2.pdf", view.getData().toString());
        // The MIME type is set explicitly, so a PDF app can be chosen.
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void classWithoutTimeTableShowsNoData() throws Exception {
        register("3");
        View tab = timeTableTab();
        settle();
        assertTrue(tab.findViewById(R.id.no_data_tv).isShown());
        assertFalse(tab.findViewById(R.id.main_panel).isShown());
    }

    /** Stores a student newly registered on the server in the class (the seeded one is in class 1). */
    private void register(String classId) throws Exception {
        DBStudent student = new DBStudent();
        student.setStudName("Tara");
        // nanoTime gives each registration its own unique id.
        student.setStudUniqueId("T6" + System.nanoTime());
        student.setSchoolId("101");
        student.setClassId(classId);
        DBStudent stored = EssAPIInterface.retrofit.create(EssAPIInterface.class)
                .registerStudent(student, "key").execute().body().getData();
        DatabaseManager.getInstance(app).addStudent(stored);
        SharedPrefs.setLoginStatus(app, 1);
    }

    private View timeTableTab() {
        dashboard = launch();
        // The tab's permission screen must be consumed before the tab can load.
        next(dashboard); // the storage permission screen the tab starts
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(2).select();
        // The tab's root view is the parent of its no-data label.
        return ((ViewGroup) dashboard.findViewById(R.id.no_data_tv).getParent());
    }

    private Activity openRow(Activity from, int listId, String text) {
        RecyclerView list = from.findViewById(listId);
        // A one-element array, because the lambda cannot assign a local variable.
        View[] row = new View[1];
        waitFor("the row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (visibleTexts(list.getChildAt(i)).stream().anyMatch(t -> t.startsWith(text))) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        row[0].performClick();
        Activity details = next(from);
        // Permissions are granted in AppTestCase, so the permission screen answers as soon as it
        // is built.
        next(details); // the storage permission screen it starts: granted, it answers at once
        return details;
    }

    private static View slide(View view) {
        // Only the slide's ImageView has a click listener, which tells it apart from other images
        // in the slider.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = slide(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapFile(Activity details, String extension) {
        ListView list = details.findViewById(R.id.other_files_listview);
        for (int i = 0; i < list.getCount(); i++) {
            if (extension.equals(list.getItemAtPosition(i))) {
                // getChildAt(i) assumes the row is laid out, which the short file lists allow.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + extension);
    }

    /** Runs the download service on the intent the screen started, as the host would. */
    private void runDownload(String url) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no download started", intent);
        assertEquals(url, intent.getStringExtra("DownloadFileIntent"));
        // Flags 0 and start id 1, as the first start of the service.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    private static Intent waitForStarted(Activity from, String action) {
        Intent[] started = new Intent[1];
        waitFor("an intent " + action, () -> {
            // Started activities with other actions are consumed and skipped until one matches.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && action.equals(next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static File media() {
        // AppTestCase moves the public folders under external storage, so this folder lies inside
        // the provider's external-path roots.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ESS_MEDIA");
    }
}
