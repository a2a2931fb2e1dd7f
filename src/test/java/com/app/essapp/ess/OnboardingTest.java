/*
 * Drives onboarding end to end under Robolectric: each test launches the app, enters a school id
 * on Welcome, waits for the class spinner, picks a class to open Registration, fills the form and
 * registers, then checks the stored student, shared prefs and the next screen. The helpers must
 * run in order: toClassStep before pickClass, and fill plus pickDate before register, since the
 * form refuses a missing date. Taps and spinner selections idle the main looper so listeners and
 * posted work run before the next assertion, while waitFor polls for results that arrive later,
 * such as server answers.
 */
package com.app.essapp.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.ui.profile.Profile;
import com.app.essapp.ess.ui.registration.Registration;
import com.app.essapp.ess.ui.registration.Welcome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Onboarding: school id, class, registration form, and a sibling added from the dashboard. */
public class OnboardingTest extends AppTestCase {

    @Test
    public void schoolIdLooksUpTheSchoolAndOffersItsClasses() {
        Welcome welcome = (Welcome) launch();
        // An empty school id is refused by a toast before any lookup; the hidden progress bar
        // shows that no request started.
        tap(welcome, R.id.next_btn);
        assertEquals("Please enter your school id", lastToast());
        assertFalse(welcome.findViewById(R.id.progress_bar).isShown());

        // An unknown id does reach the server, and its error comes back later, hence waitFor; the
        // spinner staying hidden means the step did not advance.
        type(welcome, R.id.school_id_et, "nope-404");
        tap(welcome, R.id.next_btn);
        waitFor("the server's error", () -> "Invalid school id".equals(lastToast()));
        assertFalse(welcome.findViewById(R.id.classes_spinner).isShown());

        toClassStep(welcome);
        Spinner classes = welcome.findViewById(R.id.classes_spinner);
        // Position 0 of the spinner is the "Select class" prompt, so real classes start at 1,
        // which is why pickClass is given 1 or 2.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < classes.getCount(); i++) {
            items.add(classes.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("Select class", "5-A", "5-B", "6-A"), items);
        List<String> stored = new ArrayList<>();
        // The lookup also stores the classes; containsAll lets other stored rows pass, and the
        // list is the failure message.
        for (DBClasses cls : DatabaseManager.getInstance(app).getAllClasses()) {
            stored.add(cls.getClassId());
        }
        assertTrue(stored.toString(), stored.containsAll(Arrays.asList("1", "2", "3")));
        assertEquals("Green Valley School", SharedPrefs.getSchoolName(app));
        // Only the start of the logo url is compared.
        assertTrue(SharedPrefs.getLogoUrl(app).startsWith("https://media.example/uploads/dbc0f004854457f59fb16ab863a3a1722cef553f/"));
    }

    @Test
    public void classStepOpensRegistrationWithClassAndSchool() {
        Welcome welcome = (Welcome) launch();
        toClassStep(welcome);
        select(welcome, R.id.classes_spinner, 1);
        // Back on the class step returns to the school id step rather than finishing Welcome.
        welcome.onBackPressed();
        assertTrue(welcome.findViewById(R.id.school_id_et).isShown());
        assertFalse(welcome.findViewById(R.id.classes_spinner).isShown());
        assertFalse(welcome.isFinishing());

        // Another school: the class picked for the first one is not kept.
        type(welcome, R.id.school_id_et, "102");
        // After switching to school 102 the spinner is back on its prompt, so next is refused with
        // a toast and no activity is started.
        tap(welcome, R.id.next_btn);
        waitFor("school 102's classes", () -> welcome.findViewById(R.id.classes_spinner).isShown());
        tap(welcome, R.id.next_btn);
        assertEquals("Select class", lastToast());
        assertFalse(welcome.findViewById(R.id.progress_bar).isShown());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Position 2 of school 102's list is class id "12", and both ids reach Registration as
        // intent extras.
        Registration form = pickClass(welcome, 2);
        Intent intent = form.getIntent();
        assertEquals("12", intent.getStringExtra("classId"));
        assertEquals("102", intent.getStringExtra("schoolId"));
    }

    @Test
    public void registeringStoresTheStudentAndOpensTheDashboard() {
        Welcome welcome = (Welcome) launch();
        toClassStep(welcome);
        Registration form = pickClass(welcome, 1);
        fill(form);
        pickDate(form);
        Activity dashboard = register(form);

        // Trace of the expected id: K, r and S from first, middle and last name, 1 from the class,
        // 201535 from 2015-3-5.
        DBStudent student = DatabaseManager.getInstance(app).getAllStudents().get(0);
        // Initials as typed, the class id, the date without dashes (not zero-padded).
        assertEquals("KrS1201535", student.getStudUniqueId());
        assertEquals("2015-3-5", student.getDob());
        assertEquals("Male", student.getGender());
        assertFalse(Arrays.asList("", "1", "2").contains(student.getStudId()));
        // Login status 1 is the value the other tests set to have the launch open the dashboard.
        assertEquals(1, SharedPrefs.getLoginStatus(app));
        assertEquals("Kiran", ((TextView) dashboard.findViewById(R.id.selected_stud_tv)).getText().toString());
    }

    @Test
    public void invalidFormShowsItsToastAndSendsNothing() {
        Intent intent = new Intent(app, Registration.class).putExtra("classId", "1").putExtra("schoolId", "101");
        // Built directly with the extras Welcome passes, so the validation runs without the
        // onboarding steps.
        Registration form = Robolectric.buildActivity(Registration.class, intent).setup().get();
        fill(form);
        // With every field but the date valid, the date check is the one that fires.
        tap(form, R.id.register_btn);
        assertEquals("Please select date of birth", lastToast());

        pickDate(form);
        // Each row is a field, a bad value and the toast it must give; the loop breaks one field,
        // taps, then restores it, so each toast comes from that field alone.
        Object[][] cases = {
                {R.id.first_name_et, "", "Please enter first name"},
                {R.id.contact_et, "987654321", "Please enter valid mobile number"},
                {R.id.email_et, "not-an-email", "Please enter email address"},
        };
        for (Object[] c : cases) {
            int id = (Integer) c[0];
            String kept = text(form, id);
            type(form, id, (String) c[1]);
            tap(form, R.id.register_btn);
            assertEquals(c[2], lastToast());
            type(form, id, kept);
        }
        // No progress dialog means no request was started; settle lets pending work finish before
        // the check, and getAllStudents gives null while no student is stored.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        settle();
        assertNull(DatabaseManager.getInstance(app).getAllStudents());
    }

    @Test
    public void addStudentFromDashboardPrefillsTheSiblingForm() {
        Welcome welcome = (Welcome) launch();
        toClassStep(welcome);
        Registration form = pickClass(welcome, 1);
        fill(form);
        pickDate(form);
        // fill leaves email, city and pin empty, so they are set here to see them carried into the
        // sibling form.
        type(form, R.id.email_et, "Parent.Shah@mail.school-1.example");
        type(form, R.id.city_et, "Pune");
        type(form, R.id.pin_et, "411001");
        Activity dashboard = register(form);

        tap(dashboard, R.id.menu_lay);
        // The popup's click listener is called directly with the add-student item, which opens
        // Welcome again.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.add_stud));
        Welcome again = next(dashboard);
        toClassStep(again);
        Registration sibling = pickClass(again, 2);
        // The sibling form starts with no first name or date, but every other family field copied
        // from the registered student.
        assertEquals("", text(sibling, R.id.first_name_et));
        assertEquals(Arrays.asList("raj", "Shah", "9876543210", "Parent.Shah@mail.school-1.example", "12 Main Road", "Pune", "411001"),
                Arrays.asList(text(sibling, R.id.middle_name_et), text(sibling, R.id.last_name_et), text(sibling, R.id.contact_et),
                        text(sibling, R.id.email_et), text(sibling, R.id.address_et), text(sibling, R.id.city_et), text(sibling, R.id.pin_et)));

        type(sibling, R.id.first_name_et, "Anya");
        pickDate(sibling);
        register(sibling);
        assertEquals(2, DatabaseManager.getInstance(app).getAllStudents().size());
    }

    @Test
    public void negativeBloodGroupOpensSelectedInProfile() {
        Welcome welcome = (Welcome) launch();
        toClassStep(welcome);
        Registration form = pickClass(welcome, 1);
        fill(form);
        pickDate(form);
        // Position 3 of the blood group spinner is "A-", and Profile must select the same negative
        // entry when it loads the student.
        select(form, R.id.blood_group_sp, 3);
        register(form);

        DBStudent student = DatabaseManager.getInstance(app).getAllStudents().get(0);
        assertEquals("A-", student.getBloodgroup());
        Intent intent = new Intent(app, Profile.class).putExtra("studIdIntent", student.getStudId());
        Profile profile = Robolectric.buildActivity(Profile.class, intent).setup().get();
        assertEquals("A-", ((Spinner) profile.findViewById(R.id.blood_group_sp)).getSelectedItem());
    }

    /**
     * Uses school 101 and waits until the spinner shows, which happens only once its classes have
     * arrived.
     */
    private static void toClassStep(Welcome welcome) {
        type(welcome, R.id.school_id_et, "101");
        tap(welcome, R.id.next_btn);
        waitFor("the classes", () -> welcome.findViewById(R.id.classes_spinner).isShown());
    }

    /**
     * Selects a class, taps next and returns the Registration that tap started.
     */
    private static Registration pickClass(Welcome welcome, int position) {
        select(welcome, R.id.classes_spinner, position);
        tap(welcome, R.id.next_btn);
        return next(welcome);
    }

    /** A valid form but for the date: names, contact, address, Male. */
    private static void fill(Registration form) {
        type(form, R.id.first_name_et, "Kiran");
        type(form, R.id.middle_name_et, "raj");
        type(form, R.id.last_name_et, "Shah");
        type(form, R.id.contact_et, "9876543210");
        type(form, R.id.address_et, "12 Main Road");
        select(form, R.id.gender_sp, 1);
    }

    /**
     * DatePicker months count from 0, so month 2 is March; the field shows "2015-3-5" without zero
     * padding once the looper has run the date listener.
     */
    private static void pickDate(Registration form) {
        tap(form, R.id.dob_et);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2015, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2015-3-5", text(form, R.id.dob_et));
    }

    /**
     * Saving ends asynchronously, so the count taken before is waited on to grow by one;
     * Registration then opens the dashboard and finishes itself.
     */
    private Activity register(Registration form) {
        int before = count();
        tap(form, R.id.register_btn);
        waitFor("the registered student", () -> count() == before + 1);
        assertEquals("Student registered", lastToast());
        DashBoard dashboard = next(form);
        assertTrue(form.isFinishing());
        return dashboard;
    }

    private int count() {
        List<DBStudent> students = DatabaseManager.getInstance(app).getAllStudents();
        // getAllStudents gives null rather than an empty list when no student is stored.
        return students == null ? 0 : students.size();
    }

    private static void select(Activity activity, int id, int position) {
        Spinner spinner = activity.findViewById(id);
        spinner.setSelection(position);
        // The selection callback is posted, so the looper is idled for the listener to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, and the frame after it (ButterKnife takes the next tap only then). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
