package com.milarix.youzhidui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.milarix.youzhidui.ui.activity.DfActivity;
import com.milarix.youzhidui.ui.activity.DialogActivityXY;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.LoginActivity;
import com.milarix.youzhidui.utils.PreferenceHelper;

/**
 * Launcher: the consent on a first run (DialogActivityXY finishes this screen), else the login
 * screen when no user is stored, else the home screen. A friend-pay link (OrderPayActivity's share_url,
 * carrying order_number) opens DfActivity for that order instead; it asks for a login itself.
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
        Uri link = getIntent().getData();
        String order = link == null ? null : link.getQueryParameter("order_number");
        if (order != null && !order.isEmpty()) {
            startActivity(new Intent(this, DfActivity.class).putExtra("order_number", order));
        } else if (PreferenceHelper.getString("uid", "").equals("")) {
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
