package com.app.essapp.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.app.essapp.ess.core.db.DatabaseHelper;
import com.app.essapp.ess.core.db.DatabaseManager;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.ui.registration.Welcome;

import org.junit.Test;

/**
 * The start on an empty app: the launcher opens onboarding. With a registered student it opens the
 * dashboard, which DashboardTest starts from; here also from a database of an older version.
 */
public class LaunchTest extends AppTestCase {

    @Test
    public void emptyAppStartsOnWelcome() {
        Activity screen = launch();
        assertActivity(Welcome.class, screen);
        assertTrue(screen.findViewById(R.id.school_id_et).isShown());
    }

    @Test
    public void installFromVersionTwoGetsEveryLaterTableAndColumn() {
        // Version 2's schema: no DBNotice.schoolId (3), no DBIndividual (4), no DBStudent.grNo (5).
        DatabaseHelper old = new DatabaseHelper(app);
        SQLiteDatabase db = old.getWritableDatabase();
        db.execSQL("DROP TABLE DBIndividual");
        db.execSQL("ALTER TABLE DBNotice DROP COLUMN schoolId");
        db.execSQL("ALTER TABLE DBStudent DROP COLUMN grNo");
        db.setVersion(2);
        old.close();

        storeSeedStudent();
        assertActivity(DashBoard.class, launch());
        DatabaseManager manager = DatabaseManager.getInstance(app);
        waitFor("the stored notices", () -> manager.getAllNotices("101", "1") != null && manager.getIndividualNotice("1") != null);
        assertEquals(2, manager.getIndividualNotice("1").size());
    }
}
