package com.app.essapp.ess;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start example, not a test: starts the app from its launcher intent against the
 * server stand-in, lets the network calls finish and prints the screen it lands on.
 * Run by name only: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        Activity screen = launch();
        settle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
