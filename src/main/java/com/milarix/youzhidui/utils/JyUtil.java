package com.milarix.youzhidui.utils;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.milarix.youzhidui.Bean.GetGroupUserInfoResponse;
import com.milarix.youzhidui.callbck.JsonCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether the signed-in account is muted (禁言, "jy" as GroupUserInfoActivity's gag_group and
 * rollback set it) before it may chat with friends. The account's own jy comes from ck_hy, asked
 * about itself: "0" means muted.
 */
public class JyUtil {

    public static void getjy(Context context, final getJYResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("friend_id", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://api.example/index.php?s=/Home/App/ck_hy", context, map, new JsonCallback<GetGroupUserInfoResponse>() {
            @Override
            public void onSuccess(Response<GetGroupUserInfoResponse> response) {
                if (!response.body().isSucc()) {
                    callBack.getFaild(response.body().getMsg());
                } else if ("0".equals(response.body().getData().getJy())) {
                    callBack.getFaild("您已被禁言");
                } else {
                    callBack.getOK(response.body().getData().getJy());
                }
            }

            @Override
            public void onError(Response<GetGroupUserInfoResponse> response) {
                super.onError(response);
                callBack.getFaild("获取错误");
            }
        });
    }
}
