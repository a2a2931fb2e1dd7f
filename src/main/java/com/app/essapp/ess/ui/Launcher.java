package com.app.essapp.ess.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.essapp.ess.core.db.SharedPrefs;
import com.app.essapp.ess.ui.dashboard.DashBoard;
import com.app.essapp.ess.ui.registration.Welcome;

/**
 * The app's start: opens the dashboard once a student is registered (login status 1), else the
 * onboarding.
 */
public class Launcher extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = SharedPrefs.getLoginStatus(this) == 1 ? DashBoard.class : Welcome.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
