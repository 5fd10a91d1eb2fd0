// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation.SupportFragment).
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * The app's fragments' base; the app uses none of Fragmentation's own members, so this is a plain
 * support Fragment.
 */
public class SupportFragment extends Fragment {
}
