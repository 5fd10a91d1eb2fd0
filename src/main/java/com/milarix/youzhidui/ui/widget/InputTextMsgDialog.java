/*
 * Bottom text-entry dialog. The constructor inflates the layout and wires every view, a
 * SoftKeyBroadManager on the outer view reports keyboard open and close, and typed text goes to an
 * InputListenerInterface after every edit (inputText) and on Send (SendText). setInputlistener
 * must be called before the user types or taps Send, because both callbacks use that field
 * directly. A tap on the outer view or on the input container hides the keyboard and then
 * dismisses the dialog.
 */
package com.milarix.youzhidui.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.SoftKeyBroadManager;

/**
 * 输入弹框
 */
public class InputTextMsgDialog extends Dialog {

    private LinearLayout rl_inputdlg_view;
    private InputMethodManager imm;//输入法管理器
    private EditText et_content;
    private Button but_send;
    private RelativeLayout rl_outside_view;
    private Context context;
    private SoftKeyBroadManager mManager;
    private InputListenerInterface inputListenerInterface;
    private int mLastDiff = 0;
    private String text="";

    /**
     * Views are inflated and wired here rather than in onCreate, so they exist as soon as the
     * dialog object does; init needs context and text assigned first.
     */
    public InputTextMsgDialog(Context context, String text) {
        super(context, R.style.InputDialog);
        this.context = context;
        this.text=text;
        setContentView(R.layout.dialog_input_text);
        init();
    }

    /**
     * Runs when the dialog is first shown or created, after the constructor's init, so the mode
     * set here replaces the always-visible mode from showSoftInputFromWindow. Clearing the two
     * focus flags lets the dialog window take keyboard input, and adjust-resize shrinks the window
     * so the input bar stays above the keyboard.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * 数据初始化
     */
    private void init() {
        rl_outside_view = findViewById(R.id.rl_outside_view);
        rl_inputdlg_view = findViewById(R.id.rl_inputdlg_view);
        et_content = findViewById(R.id.et_content);
        // The prefill is set before the TextWatcher is attached later in init, so it never reaches
        // inputText; null or empty text leaves the box blank.
        if (null!=text&&!text.equals("")){
            et_content.setText(text);
        }
        but_send = findViewById(R.id.but_send);
        // Used only to hide the keyboard before either dismiss path.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Watches the outer view for keyboard changes; dismiss removes this listener again.
        mManager = new SoftKeyBroadManager(rl_outside_view);
        mManager.addSoftKeyboardStateListener(softKeyboardStateListener);
        rl_inputdlg_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before dismiss, while the edit box's window token still
                // belongs to a live window.
                imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                dismiss();
            }
        });
        // Focuses the edit box so the keyboard opens together with the dialog.
        showSoftInputFromWindow(et_content);
        et_content.addTextChangedListener(new InputListener());
        but_send.setOnClickListener(new sendTextListener());
        rl_outside_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                dismiss();
            }
        });
    }


    /**
     * Only forces the input container to lay out again when the keyboard opens or closes, so it
     * refits the resized window; the reported height is just logged.
     */
    SoftKeyBroadManager.SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyBroadManager.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            LogUtils.v("keyboardHeightInPx=" + keyboardHeightInPx);
            rl_inputdlg_view.requestLayout();
        }

        @Override
        public void onSoftKeyboardClosed() {
            rl_inputdlg_view.requestLayout();
        }
    };

    /**
     * Host callbacks: SendText gets the trimmed text on Send, and inputText gets the full
     * untrimmed text after every edit.
     */
    public interface InputListenerInterface {
        //发送消息
        public void SendText(String text);

        //输入框内容变化
        public void inputText(String text);
    }

    //设置监听
    public void setInputlistener(InputListenerInterface inputListenerInterface) {
        this.inputListenerInterface = inputListenerInterface;
    }

    /**
     * 点击发送按钮回调
     */
    private class sendTextListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Trimming sends "  hi  " as "hi". Clearing the box afterwards also fires
            // afterTextChanged, so inputText receives an empty string right after each send.
            inputListenerInterface.SendText(et_content.getText().toString().trim());
            et_content.setText("");
        }
    }


    /**
     * 输入框输入每个字符后，回调
     */
    private class InputListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            inputListenerInterface.inputText(s.toString());
        }
    }

    /**
     * Keeps scrollToView visible above the keyboard by rescrolling root on every global layout
     * pass.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView().getHeight()
                                - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            // Example: a root height of 1920 with a visible bottom of 1100 gives
                            // 820 hidden px. A scrollToView at window y 1500 that is 120 high then
                            // scrolls root by 1620 − 1100 = 520, so its bottom meets the visible
                            // edge.
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToView在可见区域的底部
                            int srollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;
                            root.scrollTo(0, srollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     */
    public void showSoftInputFromWindow(EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Always-visible opens the keyboard with the dialog; onCreate later overwrites this mode
        // with adjust-resize plus visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
        // Detaching the listener stops SoftKeyBroadManager from calling requestLayout on a
        // dismissed dialog's views.
        mManager.removeSoftKeyboardStateListener(softKeyboardStateListener);
    }

    @Override
    public void show() {
        super.show();
    }
}
