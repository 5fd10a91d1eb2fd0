/*
 * Embeds a chat in its own child container. initViews asks serviceChat for a conversation fragment
 * and places it with the child fragment manager inside the layout shared with the activity.
 */
package com.milarix.youzhidui.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseFragment;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/*
 *
 * 客服Fragment：意见反馈页的客服页，与客服 "service" 的在线会话
 * */
public class KF_Fragment extends BaseFragment {

    public static KF_Fragment newInstance() {
        return new KF_Fragment();
    }

    /** The chat with the customer service "service", as this page and RongKFMsgActivity hold it. */
    public static ConversationFragment serviceChat(Context context) {
        ConversationFragment fragment = new ConversationFragment();
        fragment.setUri(Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.CUSTOMER_SERVICE.getName())
                .appendQueryParameter("targetId", "service").build());
        return fragment;
    }

    @Override
    protected void initViews() {
        // Using the child fragment manager keeps the chat nested in this fragment, so it is
        // removed together with this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_fragment, serviceChat(mContext)).commit();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getChildInflateLayout() {
        // The same chat holder as the online customer-service screen (RongKFMsgActivity).
        return R.layout.activity_rong_kf_msg;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }
}
