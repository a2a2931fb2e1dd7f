package com.app.essapp.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.app.essapp.ess.ui.Launcher;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part in the tests: a new app per test with the permissions granted, the app's
 * singletons cleared, and the main looper run until the stand-in server's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setStatic(DatabaseManager.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // FileProvider keeps the roots it resolved (under the previous test's data dirs) in a static cache.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        // ButterKnife takes no click until its re-enable message has run; Robolectric drops it at a test's end.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        DashBoard.selectedStud = null;
        DashBoard.selectedStudId = null;
        DashBoard.selectedStudTv = null;
        // Robolectric puts public folders such as Download outside external storage, where a
        // phone keeps them, and the FileProvider's external-path roots would not match.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.app.essapp.ess.tedpermissionprovider");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the calls in flight answer: a short wait with nothing to wait for. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor("settling", () -> System.currentTimeMillis() > end);
    }

    /** Starts the app from the manifest's launcher intent and returns the screen it opens. */
    protected Activity launch() {
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Launcher.class.getName(), start.getComponent().getClassName());
        return next(Robolectric.buildActivity(Launcher.class, start).setup().get());
    }

    /** Builds the activity that the given one started last, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a student as registration leaves it: in the local DB, with login status 1. */
    protected DBStudent storeStudent(String studId, String uniqueId, String name, String schoolId, String classId) {
        DBStudent student = new DBStudent();
        student.setStudId(studId);
        student.setStudUniqueId(uniqueId);
        student.setStudName(name);
        student.setMiddleName("M");
        student.setLastName("L");
        student.setSchoolId(schoolId);
        student.setClassId(classId);
        DatabaseManager.getInstance(app).addStudent(student);
        SharedPrefs.setLoginStatus(app, 1);
        return student;
    }

    /** The seeded active student of the stand-in server (school 101, class 1). */
    protected DBStudent storeSeedStudent() {
        return storeStudent("1", "ASP1201435", "Aarav", "101", "1");
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void assertActivity(Class<?> expected, Activity actual) {
        assertEquals(expected, actual.getClass());
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
