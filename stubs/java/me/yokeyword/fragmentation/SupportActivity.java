// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation.SupportActivity).
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's activities' base: back goes through onBackPressedSupport, which subclasses override.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the fragment back stack when it holds anything, else finishes the activity. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
