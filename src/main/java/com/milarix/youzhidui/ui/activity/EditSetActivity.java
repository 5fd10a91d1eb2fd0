/*
 * Edit screen for one text value: it shows the label and current value from the title and content
 * extras, and on the toolbar's 确定 button returns the trimmed text as the text extra with
 * RESULT_OK. Blank or all-space input only shows a toast and keeps the screen open.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.utils.ToastUtils;

public class EditSetActivity extends BaseActivity {

    /**
     * Request codes a caller can pass to startActivityForResult to tell a nickname edit from an
     * address edit in its result handler.
     */
    public static final int REQUEST_CODE_NICK = 17;
    public static final int REQUEST_CODE_ADDRESS = 18;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_content)
    EditText et_content;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_edit_set;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("编辑");
        showTitleRightBtn("确定", 0);

        tv_type.setText(getIntent().getStringExtra("title"));
        et_content.setText(getIntent().getStringExtra("content"));

        tv_public_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty.
                if (et_content.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请填写内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("text", et_content.getText().toString().trim());
                    // The result holds the trimmed text; the caller reads it under the key text.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
