/*
 * Shows RongIM contact notification messages as centered text in a conversation and as summary
 * text elsewhere. newView inflates the item and tags it with a ViewHolder; bindView reads that
 * holder back, so each view it gets must come from newView. bindView and the two-argument
 * getContentSummary choose text the same way. For accept or reject, a nickname that Gson parses
 * from the extra is named when present, otherwise a generic string is used; for a request, the
 * message body is shown. A long press offers one delete option.
 */
package com.milarix.youzhidui.Provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.milarix.youzhidui.Bean.ContactNotificationMessageData;
import com.milarix.youzhidui.R;
import com.lzy.okgo.exception.HttpException;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ContactNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds this provider to ContactNotificationMessage content and asks for a horizontally centered
 * item with no portrait, no progress indicator and no sender name in the summary.
 */
@ProviderTag(messageContent = ContactNotificationMessage.class, showProgress = false, showSummaryWithName = false, centerInHorizontal = true, showPortrait = false)
public class ContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {

    /**
     * Caches the one TextView so bindView can set text without looking it up on every bind.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }

    /**
     * An operation other than accept, reject or request sets no text, so a recycled view keeps
     * whatever it showed before.
     */
    @Override
    public void bindView(View v, int position, final ContactNotificationMessage content, final UIMessage message) {
        // The cast relies on newView having stored a ViewHolder as this view's tag.
        ViewHolder holder = (ViewHolder) v.getTag();
        // With null content nothing is written, so a recycled view keeps its earlier text.
        if (content != null) {

            // Stays null unless Gson parsing succeeds; the finally block branches on it.
            ContactNotificationMessageData bean = null;

            try {
                // 先校验 extra 是否为合法 JSON
                JSONObject jsonObj = new JSONObject(content.getExtra() == null ? "" : content.getExtra());
                // Gson fills sourceUserNickname from the JSON key of the same name. For example,
                // extra {"sourceUserNickname":"Ann"} with an accept operation leads the finally
                // block to the someone-agree string formatted with Ann.
                try {
                    bean = new Gson().fromJson(content.getExtra(), ContactNotificationMessageData.class);
                } catch (HttpException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // extra is empty or not JSON, so fall back to the texts without a nickname.
                if (content.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                    holder.contentTextView.setText(RongContext.getInstance().getResources().getString(R.string.contact_notification_agree_your_request));
                } else if (content.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                    holder.contentTextView.setText(RongContext.getInstance().getResources().getString(R.string.contact_notification_reject_your_request));
                }
                if (content.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REQUEST)) {
                    holder.contentTextView.setText(content.getMessage());
                }
                // The finally block still runs after this return, and with bean still null it
                // picks the same generic texts again, so the two places must stay in step.
                return;

            } finally {
                // Runs after the try on every path. A missing bean or an empty nickname falls to
                // the generic accept and reject strings, which take no format argument.
                if (bean != null && !TextUtils.isEmpty(bean.getSourceUserNickname())) {
                    if (content.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                        holder.contentTextView.setText(RongContext.getInstance().getResources().getString(R.string.contact_notification_someone_agree_your_request, bean.getSourceUserNickname()));
                    } else if (content.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                        holder.contentTextView.setText(RongContext.getInstance().getResources().getString(R.string.contact_notification_someone_reject_your_request, bean.getSourceUserNickname()));
                    }
                } else {
                    if (content.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                        holder.contentTextView.setText(RongContext.getInstance().getResources().getString(R.string.contact_notification_agree_your_request));
                    } else if (content.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                        holder.contentTextView.setText(RongContext.getInstance().getResources().getString(R.string.contact_notification_reject_your_request));
                    }
                }

                // Tested apart from accept and reject: a request always shows the message body
                // itself, never a nickname.
                if (content.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REQUEST)) {
                    holder.contentTextView.setText(content.getMessage());
                }
            }
        }
    }

    /**
     * Returns null for every message; only the overload taking a Context builds summary text.
     */
    @Override
    public Spannable getContentSummary(ContactNotificationMessage data) {
        return null;
    }

    /**
     * Same text choice as bindView, returned as a Spannable. Returns null for an operation
     * matching none of the three; empty extra gives no bean, so no nickname.
     */
    @Override
    public Spannable getContentSummary(Context context, ContactNotificationMessage data) {
        if (data != null) {

            // Null until parsing succeeds; each catch replaces it with an empty-nickname bean
            // instead.
            ContactNotificationMessageData bean = null;
            try {
                // Gson returns null for a null or empty extra and throws JsonSyntaxException for
                // malformed JSON.
                bean = new Gson().fromJson(data.getExtra(), ContactNotificationMessageData.class);
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                // An empty nickname makes the isEmpty test below fail, so this branch yields only
                // the generic strings, the request message or null.
                bean = new ContactNotificationMessageData("");
                if (!TextUtils.isEmpty(bean.getSourceUserNickname())) {
                    if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_someone_agree_your_request, bean.getSourceUserNickname()));
                    } else if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_someone_reject_your_request, bean.getSourceUserNickname()));
                    }
                } else {
                    if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_agree_your_request));
                    } else if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_reject_your_request));
                    }
                }

                if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REQUEST)) {
                    return new SpannableString(data.getMessage());
                }
                return null;

            } catch (JsonSyntaxException e) {
                // Malformed extra is handled like the IllegalStateException case: an
                // empty-nickname bean and the generic texts.
                bean = new ContactNotificationMessageData("");

                if (!TextUtils.isEmpty(bean.getSourceUserNickname())) {
                    if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_someone_agree_your_request, bean.getSourceUserNickname()));
                    } else if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_someone_reject_your_request, bean.getSourceUserNickname()));
                    }
                } else {
                    if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_agree_your_request));
                    } else if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_reject_your_request));
                    }
                }

                if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REQUEST)) {
                    return new SpannableString(data.getMessage());
                }
                return null;
            } finally {
                // 此处增加 NPE 保护处理，在 bean 为 null 时返回如下提示，避免应用 Crash
                if (bean != null && !TextUtils.isEmpty(bean.getSourceUserNickname())) {
                    // A return inside finally replaces any value a catch block returned; when
                    // finally reaches no return, the catch's value stands. With a catch's
                    // empty-nickname bean, both give the same text.
                    if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_someone_agree_your_request, bean.getSourceUserNickname()));
                    } else if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_someone_reject_your_request, bean.getSourceUserNickname()));
                    }
                } else {
                    if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_agree_your_request));
                    } else if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE)) {
                        return new SpannableString(context.getString(R.string.contact_notification_reject_your_request));
                    }
                }

                // For an operation outside the three, finally returns nothing and the method ends
                // with null, either below or from a catch.
                if (data.getOperation().equals(ContactNotificationMessage.CONTACT_OPERATION_REQUEST)) {
                    return new SpannableString(data.getMessage());
                }

            }
        }

        return null;
    }

    /**
     * Taps on this message do nothing.
     */
    @Override
    public void onItemClick(View view, int position, ContactNotificationMessage content, UIMessage message) {
    }

    /**
     * Shows a one-item popup whose only entry deletes this message through RongIM.
     */
    @Override
    public void onItemLongClick(View view, int position, ContactNotificationMessage contactMessage, final UIMessage uiMessage) {

        String[] items = new String[1];

        items[0] = view.getContext().getResources().getString(R.string.de_dialog_item_message_delete);

        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Index 0 is the single delete entry built above.
                if (which == 0) {
                    // Passing a null callback means the outcome of the deletion is not reported
                    // back here.
                    RongIM.getInstance().deleteMessages(new int[]{uiMessage.getMessageId()}, null);
                }
            }
        }).show();
    }

    /**
     * Builds a fresh item view and its holder; bindView fills the text later.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied
        // as LayoutParams here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_group_information_notification_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = view.findViewById(R.id.rc_msg);
        // Lets links in the shown text respond to taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // bindView reads this holder back with getTag, so the tag must be set before the view is
        // returned.
        view.setTag(holder);
        return view;
    }
}
