/*
 * Checks the dashboard end to end against the server's seeded data: the selected student, school
 * title, tab titles and unread badges, switching students, ordering and read marking in the
 * homework and notice lists, and the rows the fetches leave in the local database. Each test first
 * stores one or more students, then calls launch(). Because the fetches answer asynchronously on
 * the main looper, every check on fetched data goes through waitFor. The helpers at the end read
 * texts, badges and card colours by view id. The tall-screen qualifier gives the lists room for
 * the rows the tests count, since a RecyclerView has only its laid-out rows as children.
 */
package com.app.essapp.ess;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBHomework;
import com.app.essapp.ess.core.db.model.DBIndividual;
import com.app.essapp.ess.core.db.model.DBNotice;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.ui.dhDetails.HomeworkDetails;
import com.app.essapp.ess.ui.registration.Welcome;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The dashboard, switching students and the homework, notice and other tabs. */
@Config(qualifiers = "w360dp-h1000dp")
public class DashboardTest extends AppTestCase {

    /**
     * Notice texts as the server sends them. The list assertions compare row texts to these
     * strings exactly.
     */
    private static final String SPORTS_DAY = "The annual sports day is on 20 January. Students come in sports uniform.";
    private static final String MEETING = "Parent-teacher meeting for class 5-A on Saturday at 10:00.";
    private static final String LIBRARY = "Library books are due back by Friday.";
    private static final String PICNIC = "Class 6-A picnic forms are with the class teacher.";
    private static final String WELL_DONE = "Aarav did very well in the mathematics test.";
    private static final String CONSENT = "Please sign and return the attached consent form.";

    @Test
    public void dashboardShowsSchoolStudentTabsAndUnreadCounts() {
        storeSeedStudent();
        Activity screen = launch();
        assertActivity(DashBoard.class, screen);
        // The stored student's name is already in place right after launch, before any fetch has
        // answered.
        assertEquals("Aarav", text(screen, R.id.selected_stud_tv));
        waitFor("the school name", () -> text(screen, R.id.title_tv).equals("Green Valley School"));
        // badge returns "" while a badge is hidden, so this waits until both badges show. The
        // notice count of 4 is the 2 class notices plus the 2 own notices checked below.
        waitFor("the unread counts", () -> "4".equals(badge(screen, 0)) && "4".equals(badge(screen, 1)));
        TabLayout tabs = screen.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // A custom tab title can wrap across lines, so runs of whitespace are collapsed,
            // making "Daily\nHomework" compare as "Daily Homework".
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title_tv)).getText().toString().replaceAll("\\s+", " ").trim());
        }
        assertEquals(asList("Daily Homework", "Notice", "Time Table", "Other"), titles);
        DatabaseManager db = DatabaseManager.getInstance(app);
        // The fetches keep what they receive: homework keyed by class id, class notices by school
        // and class, own notices by student id.
        assertEquals(4, db.getHomeworkList("1").size());
        assertEquals(2, db.getAllNotices("101", "1").size());
        assertEquals(2, db.getIndividualNotice("1").size());
    }

    @Test
    public void studentInactiveOnServerIsRemovedAndAppGoesBackToWelcome() {
        // The server reports this student as inactive, so the dashboard finishes instead of
        // showing data.
        storeStudent("2", "MRK2201321", "Meera", "101", "2");
        Activity screen = launch();
        waitFor("the dashboard to close", screen::isFinishing);
        Intent started;
        // The dashboard may start other screens before Welcome, so started intents are drained
        // until Welcome's appears.
        do {
            started = shadowOf(screen).getNextStartedActivity();
        } while (!Welcome.class.getName().equals(started.getComponent().getClassName()));
        // With no student stored, getAllStudents returns null rather than an empty list, and login
        // status falls back to 0.
        assertNull(DatabaseManager.getInstance(app).getAllStudents());
        assertEquals(0, SharedPrefs.getLoginStatus(app));
    }

    @Test
    public void tappingAnotherStudentShowsTheirDataInEveryTab() throws Exception {
        storeSeedStudent();
        // The second student is registered through the API so the server knows it, and placed in
        // class 3.
        register("Kabir", "101", "3");
        Activity screen = launch();
        RecyclerView notices = screen.findViewById(R.id.notice_recycler_view);
        View timeTableEmpty = screen.findViewById(R.id.no_data_tv);
        // This waits for the first student's data to finish loading. The time table's empty view
        // turns GONE once class 1's time table has loaded.
        waitFor("Aarav's notices and time table", () -> visibleTexts(notices).contains(WELL_DONE) && timeTableEmpty.getVisibility() == View.GONE);
        // Tapping the name opens the app bar holding the students row.
        screen.findViewById(R.id.selected_stud_tv).performClick();
        assertTrue(screen.findViewById(R.id.app_bar_layout).isShown());
        RecyclerView students = screen.findViewById(R.id.students_recycler_view);
        waitFor("the students row", () -> students.getChildCount() == 2);
        assertEquals(asList("Aarav", "Kabir"), visibleTexts(students));

        // Row 1 is the second student, in the order the stored students are listed.
        students.getChildAt(1).performClick();
        assertEquals("Kabir", text(screen, R.id.selected_stud_tv));
        waitFor("Kabir's notices", () -> visibleTexts(notices).contains(LIBRARY));
        List<String> texts = visibleTexts(notices);
        assertTrue(texts.contains(PICNIC));
        // Neither the first student's own notice nor class 5's meeting may remain once the
        // selection changes.
        assertFalse(texts.contains(WELL_DONE) || texts.contains(MEETING));
        waitFor("Kabir's empty homework", () -> screen.findViewById(R.id.no_homework_lbl).getVisibility() == View.VISIBLE);
        // The empty homework list is hidden as INVISIBLE, not GONE, while the empty label shows.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.dh_recycler_view).getVisibility());
        waitFor("no time table for class 3", () -> timeTableEmpty.getVisibility() == View.VISIBLE);
        // Picking a student closes the students row again.
        waitFor("the list to close", () -> screen.findViewById(R.id.app_bar_layout).getVisibility() == View.GONE);

        // Aarav's stored rows stay, and his class 1 takes no notice of classes 11 and 3.
        DatabaseManager db = DatabaseManager.getInstance(app);
        // ids sorts the notice ids, so this holds whatever order the database returns. Only
        // notices 1 and 2 are kept for class 1.
        assertEquals(asList("1", "2"), ids(db.getAllNotices("101", "1")));
        assertEquals(4, db.getHomeworkList("1").size());
        assertEquals(2, db.getIndividualNotice("1").size());
    }

    @Test
    public void homeworkErrorIsNotAskedForAgainAndAgain() {
        // A school the server no longer knows: it answers each request with an error.
        storeStudent("5", "ASP1201435", "Aarav", "909", "1");
        launch();
        // The server's copy of the student is stored beside the local one, giving two rows, yet
        // the selection keeps the school-909 student.
        waitFor("the server's copy of the student", () -> DatabaseManager.getInstance(app).getAllStudents().size() == 2);
        assertEquals("909", DashBoard.selectedStud.getSchoolId());
        settle();
        // OkHttp's dispatcher runs each call on this pool. If the failing homework request were
        // retried, the completed count would grow between the two settles.
        ThreadPoolExecutor calls = (ThreadPoolExecutor) EssAPIInterface.client.dispatcher().executorService();
        long answered = calls.getCompletedTaskCount();
        settle();
        assertEquals(answered, calls.getCompletedTaskCount());
    }

    @Test
    public void homeworkTabListsNewestFirstAndGreysOpenedRows() {
        storeSeedStudent();
        Activity screen = launch();
        RecyclerView list = screen.findViewById(R.id.dh_recycler_view);
        // The four homework rows of class 1 are laid out once the fetch has answered.
        waitFor("the homework rows", () -> list.getChildCount() == 4);
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            subjects.add(((TextView) list.getChildAt(i).findViewById(R.id.subject_tv)).getText().toString());
        }
        // The rows are sorted by time stamp, newest first.
        assertEquals(asList("Hindi", "Science", "English", "Mathematics"), subjects);
        // A row shows subject, text and time, the time in DateTime's "dd MMM yyyy, hh:mm a"
        // pattern.
        assertEquals(asList("Hindi", "Learn the poem on page 22 by heart.", "11 Jan 2024, 08:50 AM"), visibleTexts(list.getChildAt(0)));
        // The attachment icon is INVISIBLE on rows without files. Row 2, English, has the files
        // that DetailsTest opens.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.is_attachment_iv).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.is_attachment_iv).getVisibility());

        list.getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeworkDetails.class.getName(), details.getComponent().getClassName());
        // The newest homework, first in the list, has id 4.
        assertEquals("4", ((DBHomework) details.getSerializableExtra("homework")).getDhId());
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming stands in for coming back from the details screen. The resume
        // re-reads the read flags, greys the opened row and lowers the badge.
        host.callActivityOnPause(screen);
        host.callActivityOnResume(screen);
        waitFor("the read colour", () -> cardColor(list.getChildAt(0)) == app.getColor(R.color.white_600));
        assertEquals(app.getColor(R.color.white), cardColor(list.getChildAt(1)));
        waitFor("one fewer unread", () -> "3".equals(badge(screen, 0)));
    }

    @Test
    public void noticeTabListsClassAndOwnNoticesNewestFirstAndTapMarksRead() {
        storeSeedStudent();
        Activity screen = launch();
        RecyclerView list = screen.findViewById(R.id.notice_recycler_view);
        waitFor("the notice rows", () -> list.getChildCount() == 4);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.notice_tv)).getText().toString());
        }
        // Class notices and own notices are merged into one list, newest first.
        assertEquals(asList(CONSENT, WELL_DONE, MEETING, SPORTS_DAY), rows);

        // Row 3 is class notice 1 and row 0 is own notice 2, so only those two should end up read.
        list.getChildAt(3).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeworkDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(SPORTS_DAY, ((DBNotice) details.getSerializableExtra("notice")).getNotice());
        list.getChildAt(0).performClick();
        assertEquals(CONSENT, ((DBNotice) shadowOf(screen).getNextStartedActivity().getSerializableExtra("notice")).getNotice());
        DatabaseManager db = DatabaseManager.getInstance(app);
        for (DBNotice notice : db.getAllNotices("101", "1")) {
            assertEquals(notice.getNoticeId().equals("1"), notice.isRead());
        }
        for (DBIndividual notice : db.getIndividualNotice("1")) {
            assertEquals(notice.getIndividualId().equals("2"), notice.isRead());
        }
    }

    @Test
    public void otherTabShowsItsPage() {
        storeSeedStudent();
        FragmentActivity screen = (FragmentActivity) launch();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Clicking the tab's view selects it as a user tap would. The fragment list is then
        // assumed to be in tab order.
        tabs.getTabAt(3).view.performClick();
        View page = screen.getSupportFragmentManager().getFragments().get(3).getView();
        waitFor("the other page", page::isShown);
        assertEquals(asList("Nothing here yet"), visibleTexts(page));
    }

    @Test
    public void readFlagsSurviveTheFetch() {
        storeSeedStudent();
        DatabaseManager db = DatabaseManager.getInstance(app);
        DBHomework homework = new DBHomework();
        homework.setDhId("1");
        homework.setClassId("1");
        homework.setTimeStamp("2024-01-01 10:00:00");
        homework.setRead(true);
        db.addHomework(homework);
        DBNotice notice = new DBNotice();
        notice.setNoticeId("2");
        notice.setSchoolId("101");
        notice.setClassId("1");
        notice.setTimeStamp("2024-01-01 10:00:00");
        notice.setRead(true);
        db.addNotice(notice);
        DBIndividual individual = new DBIndividual();
        individual.setIndividualId("1");
        individual.setStudentId("1");
        individual.setTimeStamp("2024-01-01 10:00:00");
        individual.setRead(true);
        db.addIndividualNotice(individual);
        Activity screen = launch();
        waitFor("the fetched homework", () -> db.getHomeworkList("1").size() == 4);
        waitFor("the counts without the read ones", () -> "3".equals(badge(screen, 0)) && "2".equals(badge(screen, 1)));
    }

    @Test
    public void countsAboveNineShowNinePlus() throws Exception {
        // School 102, class 12 has eleven unread homework, which the badge caps as "9+".
        register("Ishaan", "102", "12");
        Activity screen = launch();
        waitFor("eleven unread homework, one notice", () -> "9+".equals(badge(screen, 0)) && "1".equals(badge(screen, 1)));
    }

    private void register(String name, String schoolId, String classId) throws Exception {
        DBStudent student = new DBStudent();
        student.setStudName(name);
        student.setSchoolId(schoolId);
        student.setClassId(classId);
        // execute() runs the registration synchronously on the test thread. The stored row is the
        // server's answer, carrying the ids it assigned.
        DBStudent stored = EssAPIInterface.retrofit.create(EssAPIInterface.class)
                .registerStudent(student, "test").execute().body().getData();
        DatabaseManager.getInstance(app).addStudent(stored);
        SharedPrefs.setLoginStatus(app, 1);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String badge(Activity screen, int tab) {
        TextView badge = ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tab).getCustomView().findViewById(R.id.new_notify_tv);
        // A hidden badge reads as "", which no expected count matches.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static int cardColor(View row) {
        // The card background is a ColorStateList, and its default colour is the one compared with
        // white and white_600.
        return ((CardView) row).getCardBackgroundColor().getDefaultColor();
    }

    private static List<String> ids(List<DBNotice> notices) {
        List<String> ids = new ArrayList<>();
        for (DBNotice notice : notices) {
            ids.add(notice.getNoticeId());
        }
        Collections.sort(ids);
        return ids;
    }
}
