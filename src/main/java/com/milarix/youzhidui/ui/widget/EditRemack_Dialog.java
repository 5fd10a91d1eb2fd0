/*
 * Shows a centered, untitled dialog with a text field and a submit button. On submit the text is
 * trimmed; blank input shows a toast, and anything else goes to the listener registered through
 * setOnEditClickListener. The dialog does not dismiss itself on submit, and the listener must be
 * set before a non-blank submit.
 */
package com.milarix.youzhidui.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;

public class EditRemack_Dialog extends Dialog {
    @BindView(R.id.et_remack)
    EditText et_remack;
    @BindView(R.id.but_tj)
    Button but_tj;
    private Context context;
    private OnClickListenerInterface onClickListenerInterface;

    public interface OnClickListenerInterface {
        void doEdit(String text);
    }

    /**
     * The LocatonDialogStyle theme is applied here, and the context is kept for inflation in init.
     */
    public EditRemack_Dialog(@NonNull Context context) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView in init; Android rejects features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_edit_remack, null);
        // Binding the freshly inflated view before it is set as content is enough for the fields
        // to be used here.
        ButterKnife.bind(this, inflate);
        but_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of spaces trims to an empty string and is refused like empty
                // input.
                if (et_remack.getText().toString().trim().equals("")){
                    ToastUtils.showToast(UIUtils.getContext(),"请输入备注");
                    return;
                }else {
                    // The text is trimmed again, so the listener gets the same trimmed value that
                    // was checked.
                    onClickListenerInterface.doEdit(et_remack.getText().toString().trim());
                }
            }
        });
        setContentView(inflate);
        initLayoutParams();
    }

    private void initLayoutParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1f; //背景透明度
        getWindow().setAttributes(lp);
    }

    public void setOnEditClickListener(OnClickListenerInterface onClickListenerInterface) {
        this.onClickListenerInterface = onClickListenerInterface;
    }
}
