package com.app.essapp.ess;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.essapp.ess.ui.registration.Welcome;

import org.junit.Test;

/**
 * The start on an empty app: the launcher opens onboarding. With a registered student it opens the
 * dashboard, which DashboardTest starts from.
 */
public class LaunchTest extends AppTestCase {

    @Test
    public void emptyAppStartsOnWelcome() {
        Activity screen = launch();
        assertActivity(Welcome.class, screen);
        assertTrue(screen.findViewById(R.id.school_id_et).isShown());
    }
}
