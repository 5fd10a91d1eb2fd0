package com.milarix.youzhidui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milarix.youzhidui.ui.activity.DialogActivityXY;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.LoginActivity;
import com.milarix.youzhidui.utils.PreferenceHelper;

/**
 * Launcher: the consent on a first run (DialogActivityXY finishes this screen), else the login
 * screen when no user is stored, else the home screen.
 */
public class MainActivity extends Activity {
    public static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        if (PreferenceHelper.getString("haneXY", "").equals("")) {
            startActivity(new Intent(this, DialogActivityXY.class));
            return;
        }
        if (PreferenceHelper.getString("uid", "").equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainActivity == this) {
            mainActivity = null;
        }
    }
}
