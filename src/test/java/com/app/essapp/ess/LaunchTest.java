package com.app.essapp.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.ui.registration.Welcome;

import org.junit.Test;

/** The start: the launcher opens onboarding on an empty app and the dashboard once registered. */
public class LaunchTest extends AppTestCase {

    @Test
    public void emptyAppStartsOnWelcome() {
        Activity screen = launch();
        assertActivity(Welcome.class, screen);
        assertTrue(screen.findViewById(R.id.school_id_et).isShown());
    }

    @Test
    public void registeredStudentStartsOnDashboard() {
        storeSeedStudent();
        Activity screen = launch();
        assertActivity(DashBoard.class, screen);
        assertEquals("Aarav", ((TextView) screen.findViewById(R.id.selected_stud_tv)).getText().toString());
        waitFor("the school name", () -> "Green Valley School".equals(((TextView) screen.findViewById(R.id.title_tv)).getText().toString()));
    }
}
