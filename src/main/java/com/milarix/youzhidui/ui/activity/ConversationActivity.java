package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 聊天会话页
 */
public class ConversationActivity extends BaseActivity  {

    /**
     * Peer id taken from the targetId query parameter; it is reused both in the fragment Uri and
     * as the "uid" extra for FriendInfoActivity.
     */
    private String sId = "";
    private String sName = "";
    private Conversation.ConversationType conversationType;


    @BindView(R.id.ll_fragment)
    LinearLayout ll_fragment;


    @Override
    protected void initViews() {

        // All three values come from getIntent().getData(), so the activity must be started with a
        // data Uri, for example one whose last path segment is "private" and whose query holds
        // targetId and title.
        sId = getIntent().getData().getQueryParameter("targetId");
        sName = getIntent().getData().getQueryParameter("title");
        // Locale.US keeps the upper-casing independent of the device locale, so "private" always
        // becomes PRIVATE for valueOf; a segment that names no ConversationType makes valueOf
        // throw IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));


        ConversationFragment fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", sId).build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, and onBackPressedSupport later
        // finds this fragment again by the same container id.
        transaction.replace(R.id.ll_fragment,fragment);
        transaction.commit();

        mToolbar.setTitle(sName);
        // The "service" peer gets no profile button; every other peer gets one that passes its id
        // under "uid".
        if (!sId.equals("service")) {
            showTitleRightBtn("", R.mipmap.tabbar_icon4_default);
            iv_public_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ConversationActivity.this, FriendInfoActivity.class);
                    intent.putExtra("uid", sId);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // The cast relies on the container still holding the ConversationFragment added in
        // initViews; the activity finishes only when the fragment reports that it did not consume
        // the back press.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.ll_fragment);
        if (!fragment.onBackPressed())
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_conversation;
    }

}
