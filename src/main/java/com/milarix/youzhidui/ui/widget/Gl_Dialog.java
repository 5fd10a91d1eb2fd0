/*
 * Shows a centered, untitled dialog whose tv_gl text is loaded from the server when it is created.
 * The endpoint depends on the type passed in: "0" calls raiders, "1" calls break_upper, and any
 * other value sends no request, so the layout's own text stays. A refused response shows the
 * server's message as a toast, and the button only dismisses.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milarix.youzhidui.Bean.GlResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class Gl_Dialog extends Dialog {
    @BindView(R.id.tv_gl)
    TextView tv_gl;
    @BindView(R.id.but_tj)
    Button but_tj;
    private Context context;
    /**
     * Selects the endpoint in init; it must be non-null because init calls equals on it.
     */
    private String type;

    public Gl_Dialog(@NonNull Context context, String type) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gl, null);
        ButterKnife.bind(this, inflate);
        but_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(inflate);
        initLayoutParams();
        // The request starts only after binding, so tv_gl exists when the reply arrives.
        if (type.equals("0")){
            getRaiders();
        }else if (type.equals("1")){
            getBreakUpper();
        }

    }

    private void initLayoutParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1f; //背景透明度
        getWindow().setAttributes(lp);
    }


    /**
     * Posts with no parameters. On success the returned content replaces tv_gl's text; a refused
     * reply only shows the message as a toast.
     */
    private void getRaiders(){
        Map<String, String> params = new HashMap<>();
        OkGoUtil.postRequest("https://www.api-host.example/index.php?s=/Home/App/raiders", this, params, new JsonCallback<GlResponse>() {
            @Override
            public void onSuccess(Response<GlResponse> response) {
                if (response.body().isSucc()) {

                    // Assumes a successful reply always carries a data object.
                    tv_gl.setText(response.body().getData().getContent());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<GlResponse> response) {
                // A network error shows nothing here, so tv_gl keeps its layout text.
                super.onError(response);

            }
        });

    }

    /**
     * Same flow as getRaiders, against the break_upper endpoint.
     */
    private void getBreakUpper(){
        Map<String, String> params = new HashMap<>();
        OkGoUtil.postRequest("https://www.api-host.example/index.php?s=/Home/App/break_upper", this, params, new JsonCallback<GlResponse>() {
            @Override
            public void onSuccess(Response<GlResponse> response) {
                if (response.body().isSucc()) {

                    tv_gl.setText(response.body().getData().getContent());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<GlResponse> response) {
                super.onError(response);

            }
        });

    }
}
