/*
 * Covers the profile screen: loading a student into its form, validating and saving edits,
 * switching student through a picker dialog, and replacing the photo by camera or gallery followed
 * by a crop and an upload. Each test first seeds state, with storeClasses, a local storeStudent or
 * registerOnServer, then opens Profile either from the dashboard menu or through open, which also
 * runs the permission screen Profile starts. form reads the FORM views in a fixed order so whole
 * screens compare as lists. The photo tests feed activity results back by hand in the order
 * Profile expects them: pick or shot first, then crop.
 */
package com.app.essapp.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.essapp.ess.core.api.EssAPIInterface;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.ui.profile.Profile;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The profile from the dashboard menu, its form, the student picker and the photo. */
public class ProfileTest extends AppTestCase {

    /**
     * The order is relied on by subList: 0 and 1 are name and class, 5 and 6 are address and city;
     * the two spinners are read by their selected item.
     */
    private static final int[] FORM = {R.id.name_et, R.id.class_tv, R.id.roll_no_et, R.id.contact_et, R.id.email_et,
            R.id.address_et, R.id.city_et, R.id.pin_et, R.id.gender_sp, R.id.blood_group_sp, R.id.dob_et, R.id.adhar_et, R.id.gr_et};

    @Test
    public void viewProfileFromMenuShowsStudentAndSavesEdits() throws Exception {
        // Launch reaches the dashboard because a student is stored and login status is 1; the menu
        // listener is then called directly with the view-profile item.
        storeClasses();
        DBStudent student = registerOnServer("Riya");
        Activity dashboard = launch();
        tap(dashboard.findViewById(R.id.menu_lay));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.view_profile));
        Profile profile = next(dashboard);

        // The name joins first, middle and last name, and the class joins the stored class name
        // and division as "5-A".
        assertEquals(Arrays.asList("Riya K Shah", "5-A", "12", "9876543210", "riya@mail.example", "12 Park Road", "Pune",
                "411001", "Female", "B+", "2012-04-05", "123412341234", "GR77"), form(profile));
        assertFalse(profile.findViewById(R.id.name_et).isEnabled());

        ((TextView) profile.findViewById(R.id.address_et)).setText("7 Lake View");
        ((TextView) profile.findViewById(R.id.city_et)).setText("Mumbai");
        ((TextView) profile.findViewById(R.id.email_et)).setText("Riya.Shah@mail.school-1.example");
        tap(profile.findViewById(R.id.register_btn));
        waitFor("the saved toast", () -> "Saved".equals(lastToast()));

        // The request carries no name or school: a row holding them is the server's copy.
        DBStudent stored = DatabaseManager.getInstance(app).getStudentById(Integer.parseInt(student.getStudId()));
        assertEquals(Arrays.asList("7 Lake View", "Mumbai", "Riya.Shah@mail.school-1.example", "Riya", "101", "B+"),
                Arrays.asList(stored.getStudAddress(), stored.getStudCity(), stored.getEmail(), stored.getStudName(),
                        stored.getSchoolId(), stored.getBloodgroup()));
        // The form is refreshed with the saved values after the answer.
        assertEquals(Arrays.asList("7 Lake View", "Mumbai"), form(profile).subList(5, 7));
    }

    @Test
    public void invalidMobileOrEmptyAddressStopsWithToastAndSendsNothing() {
        // Student 99999 exists only locally, so each tap must be stopped by validation before
        // anything is sent.
        storeStudent("99999", "NONE99999", "Ghost", "101", "1");
        Profile profile = open("99999");
        TextView contact = profile.findViewById(R.id.contact_et);
        contact.setText("987654321");
        ((TextView) profile.findViewById(R.id.address_et)).setText("12 Park Road");
        // A nine-digit mobile number is refused.
        tap(profile.findViewById(R.id.register_btn));
        assertEquals("Please enter valid mobile number", lastToast());

        contact.setText("9876543210");
        ((TextView) profile.findViewById(R.id.address_et)).setText("");
        tap(profile.findViewById(R.id.register_btn));
        // settle lets any posted work finish, and no dialog at all means the progress dialog never
        // showed.
        settle();
        // Sending would show the progress dialog and end in the server's "Student not found".
        assertEquals("Please enter address", lastToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingNameListsStudentsAndLoadsThePickedOne() {
        storeClasses();
        // Two students in classes 1 and 2, so the picker has two rows.
        storeSeedStudent();
        storeStudent("2", "MRK2201321", "Meera", "101", "2");
        Profile profile = open("1");
        tap(profile.findViewById(R.id.selected_stud_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The looper is idled for the list rows to be laid out before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker writes the class as "5 - A" with spaces, unlike the form's "5-A".
        assertEquals(Arrays.asList("Select student", "Aarav M L", "5 - A", "Meera M L", "5 - B"),
                visibleTexts(dialog.getWindow().getDecorView()));

        RecyclerView list = dialog.findViewById(R.id.students_recycler_view);
        // Row 1 is the second student; picking it closes the dialog and reloads the form and the
        // name above it.
        tap(list.getChildAt(1));
        assertFalse(dialog.isShowing());
        assertEquals("Meera", ((TextView) profile.findViewById(R.id.selected_stud_tv)).getText().toString());
        assertEquals(Arrays.asList("Meera M L", "5-B"), form(profile).subList(0, 2));
    }

    @Test
    public void galleryPhotoIsCroppedAndUploaded() throws Exception {
        DBStudent student = registerOnServer("Kavya");
        Profile profile = open(student.getStudId());
        // The gallery row starts a chooser, so the pick intent is the one inside EXTRA_INTENT.
        IntentForResult pick = pickPhoto(profile, R.id.lblTakeFrmGallry);
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Writes a real PNG and returns it through the app's FileProvider authority, as a gallery
        // app would return a content uri.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri pickedUri = FileProvider.getUriForFile(app, "com.app.essapp.ess.provider", picked);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pickedUri));

        // The picked uri becomes the crop screen's input, and its output is a fixed uri under the
        // provider's ess_pictures root.
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(pickedUri, crop.intent.getData());
        // The host's crop screen writes the cropped picture to the output it was given.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.app.essapp.ess.provider/ess_pictures/stud_profile_img", output.toString());
        // The file is written before the result is delivered, since the upload reads the picture
        // from that output.
        writePicture();
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        waitFor("the saved toast", () -> "Saved".equals(lastToast()));

        DBStudent stored = DatabaseManager.getInstance(app).getStudentById(Integer.parseInt(student.getStudId()));
        // Only the start of the stored url is compared: it holds the student id, and what follows
        // varies.
        assertTrue(stored.getProfilePic(), stored.getProfilePic().startsWith(
                "https://school-media.example/uploads/dbc0f004854457f59fb16ab863a3a1722cef553f/profile_" + student.getStudId() + "_"));
    }

    @Test
    public void cameraShotIsCroppedFromItsTargetAndCancelledPicksStop() {
        // Student 99999 is only local, so no upload is expected to succeed here.
        storeStudent("99999", "NONE99999", "Ghost", "101", "1");
        Profile profile = open("99999");
        IntentForResult shot = pickPhoto(profile, R.id.lblTakeFrmCam);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri target = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.app.essapp.ess.provider/ess_pictures/stud_profile_img", target.toString());
        // A cancelled camera result starts nothing.
        shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        // With RESULT_OK and no data the crop still starts, taking its input from the target given
        // to the camera.
        shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(target, crop.intent.getData());
        // The shot is in the crop's output file; a cancelled crop uploads nothing (the upload's dialog would show).
        writePicture();
        // A cancelled crop must not start the upload, whose progress dialog would otherwise be the
        // latest dialog.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        IntentForResult pick = pickPhoto(profile, R.id.lblTakeFrmGallry);
        // A cancelled gallery pick likewise starts no crop.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
    }

    /** Taps the photo, checks the camera/gallery dialog and picks one of its two rows. */
    private IntentForResult pickPhoto(Profile profile, int row) {
        // The dialog must close once a row is tapped, before the started activity is read.
        tap(profile.findViewById(R.id.stud_profile_iv));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Take a photo", "Choose from gallery"), visibleTexts(picker.getWindow().getDecorView()));
        tap(picker.findViewById(row));
        assertFalse(picker.isShowing());
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    /** Writes a picture where the crop screen writes its result (root ess_pictures: Pictures/ESS/). */
    private static void writePicture() {
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Pictures/ESS/stud_profile_img"))) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Turns the checked exception into a failure so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static Bitmap bitmap() {
        // A small solid picture, enough for the file to decode as an image.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        return bitmap;
    }

    private static void tap(View view) {
        view.performClick();
        // Idles after the click so its listeners and dialogs are in place for the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the profile as the dashboard's menu does, and runs the permission screen it starts (all granted). */
    private Profile open(String studId) {
        Profile profile = Robolectric.buildActivity(Profile.class, new Intent(app, Profile.class).putExtra("studIdIntent", studId)).setup().get();
        // Profile asks for permissions as soon as it starts; checking the class fails fast if
        // something else was started.
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(TedPermissionActivity.class.getName(), asked.getComponent().getClassName());
        Robolectric.buildActivity(TedPermissionActivity.class, asked).setup();
        return profile;
    }

    private static List<String> form(Activity profile) {
        String[] texts = new String[FORM.length];
        for (int i = 0; i < FORM.length; i++) {
            View view = profile.findViewById(FORM[i]);
            // Spinners are read by their selected item, every other view by its text.
            texts[i] = view instanceof Spinner ? ((Spinner) view).getSelectedItem().toString() : ((TextView) view).getText().toString();
        }
        return Arrays.asList(texts);
    }

    /** What onboarding leaves: school 101's classes 1 (5/A) and 2 (5/B). */
    private void storeClasses() {
        // Name and division are stored apart; Profile and the picker join them.
        String[][] classes = {{"1", "5", "A"}, {"2", "5", "B"}};
        for (String[] c : classes) {
            DBClasses row = new DBClasses();
            row.setClassId(c[0]);
            row.setClassName(c[1]);
            row.setDivision(c[2]);
            DatabaseManager.getInstance(app).addClass(row);
        }
    }

    /** Registers a student of school 101 class 1 on the server as registration does, and stores the answer. */
    private DBStudent registerOnServer(String name) throws Exception {
        // Fills every field the profile shows, so one assertion can compare the whole form.
        DBStudent s = new DBStudent();
        s.setStudName(name);
        s.setMiddleName("K");
        s.setLastName("Shah");
        s.setSchoolId("101");
        s.setClassId("1");
        // nanoTime keeps the unique id new on each run, so the server takes it as a new student.
        s.setStudUniqueId("T7" + System.nanoTime());
        s.setStudRollNo("12");
        s.setStudContact("9876543210");
        s.setEmail("riya@mail.example");
        s.setStudAddress("12 Park Road");
        s.setStudCity("Pune");
        s.setStudAddPinCode("411001");
        s.setGender("Female");
        s.setBloodgroup("B+");
        s.setDob("2012-04-05");
        s.setAdharNo("123412341234");
        s.setGrNo("GR77");
        // The server's answer replaces the local object and carries the student id the tests open
        // the profile with.
        DBStudent registered = EssAPIInterface.retrofit.create(EssAPIInterface.class).registerStudent(s, "test").execute().body().getData();
        DatabaseManager.getInstance(app).addStudent(registered);
        SharedPrefs.setLoginStatus(app, 1);
        return registered;
    }
}
