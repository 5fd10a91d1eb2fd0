/*
 * Lets the user write a review with a star rating and images for the record whose id arrives in
 * the intent. Picked images come back from PictureSelector into seleList, and imageBeanList
 * mirrors them as type "1" tiles followed by one type "0" add tile. Submitting needs non-empty
 * text, a nonzero rating and at least one image; the images are saved to files and uploaded in one
 * multipart request, and the string it returns is posted with the id, text and stars to the
 * comment endpoint. Success posts an OrderCommentEvent and closes the screen, and the loading hub
 * shown before upload is cancelled on each failure path.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.milarix.youzhidui.Bean.LoginResponse;
import com.milarix.youzhidui.Bean.MyImageBean;
import com.milarix.youzhidui.Bean.UpImagesResponse;
import com.milarix.youzhidui.Event.OrderCommentEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.ui.adapter.SeleImageAdapter;
import com.milarix.youzhidui.utils.DateUtil;
import com.milarix.youzhidui.utils.FileUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderCommentActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rb_star)
    RatingBar rb_star;
    @BindView(R.id.but_comment)
    Button but_comment;
    @BindView(R.id.rv_image)
    RecyclerView rv_image;
    private SeleImageAdapter seleImageAdapter;
    /**
     * Sent unchanged as "id" in the comment request.
     */
    private String id="";
    /**
     * Tiles shown by the grid: one per selected image, then the add tile last.
     */
    private List<MyImageBean> imageBeanList = new ArrayList<>();
    /**
     * Images currently picked; upImages builds its files from this list in order.
     */
    private List<LocalMedia> seleList = new ArrayList<>();
    /**
     * Files built for the current upload; rebuilt on every attempt.
     */
    private List<File> fileList = new ArrayList<>();
    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        mToolbar.setTitle("评价");

        // Three image tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rv_image.setLayoutManager(gridLayoutManager);

        seleImageAdapter = new SeleImageAdapter(this,R.layout.item_image);
        rv_image.setAdapter(seleImageAdapter);

        // The screen starts with only the add tile, empty path and type "0".
        imageBeanList.add(new MyImageBean("","0"));
        seleImageAdapter.replaceData(imageBeanList);
        seleImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile opens the gallery. The current selection is passed in, so the
                // picker returns the full set of up to 6 images, not just additions; the result
                // arrives in onActivityResult under CHOOSE_REQUEST.
                if (seleImageAdapter.getData().get(position).getType().equals("0")){
                    PictureSelector.create(OrderCommentActivity.this)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(6)// 最大图片选择数量 int
                            .selectionMedia(seleList)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isCamera(true)
                            .isGif(false)// 是否显示gif图片 true or false
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                }
            }
        });

        seleImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the same position from the selection and the grid, keeping them
                // index-aligned because image tiles come before the add tile.
                if (view.getId() == R.id.btn_delete_photo){
                    seleList.remove(position);
                    seleImageAdapter.remove(position);
                }
            }
        });
    }

    @OnClick(R.id.but_comment)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_comment:
                // Checks run in order: text first, then rating, then images, with one toast for
                // the first one missing.
                if (et_content.getText().toString().trim().equals("")){
                    ToastUtils.showToast(getApplicationContext(),"请填写评价内容");
                }else if (rb_star.getRating() == 0){
                    ToastUtils.showToast(getApplicationContext(),"请评星");
                }else {
                    // Images are required here, so comment is only reached after an upload.
                    if (seleList.size() > 0){
                        showLodingHub("正在上传");
                        upImages();
                    }else {
                        ToastUtils.showToast(getApplicationContext(),"请选择图片");
                    }
                }
                break;
        }
    }

    private void upImages(){
        // Cleared so files from an earlier failed attempt are not sent again.
        fileList.clear();
        PostRequest<UpImagesResponse> request = OkGo.<UpImagesResponse>post("https://api.shop.example/index.php?s=/Home/App/up")//
                .tag(this);
        for (int i = 0; i < seleList.size(); i++) {
            // Each image is loaded from its path by FileUtil.getimage and saved under a name that
            // begins with its index followed by the current time, so files in one batch get
            // distinct names.
            fileList.add(FileUtil.saveBitMapToFile(this,i + DateUtil.getCurrentTime(), FileUtil.getimage(seleList.get(i).getPath()), true));
        }
        // All files go in one multipart field named "file[]".
        request.addFileParams("file[]", fileList);
        request.execute(new Callback<UpImagesResponse>() {
            @Override
            public UpImagesResponse convertResponse(okhttp3.Response response) throws Throwable {
                // A plain Callback does no conversion, so the raw body is parsed here with Gson.
                return new Gson().fromJson(response.body().string(),UpImagesResponse.class);
            }

            @Override
            public void onStart(Request<UpImagesResponse, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<UpImagesResponse> response) {
                // Result 1 means the upload worked and its data string becomes the comment's img;
                // otherwise the hub is closed and the server's message shown.
                if (response.body().getResult()==1){
                    comment(response.body().getData());
                }else {
                    cancelHub();
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onCacheSuccess(Response<UpImagesResponse> response) {

            }

            @Override
            public void onError(Response<UpImagesResponse> response) {
                // A network error only closes the hub, with no message.
                cancelHub();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }
        });
    }
    private void comment(String img){
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("content", et_content.getText().toString().trim());
        // The float rating becomes text, so four stars are sent as "4.0".
        map.put("stars", rb_star.getRating()+"");
        // The img field is left out when the upload returned an empty string.
        if (!img.equals("")){
            map.put("img", img);
        }
        OkGoUtil.postRequest("https://api.shop.example/index.php?s=/Home/App/comment_add", this, map, new DialogCallback<LoginResponse>(this) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().isSucc()){
                    if (!isFinishing()){
                        // The event lets other screens react to the new review before this one
                        // closes.
                        EventBus.getDefault().post(new OrderCommentEvent(""));
                        ToastUtils.showToast(getApplicationContext(),"评论成功");
                        finish();
                    }
                }else {
                    cancelHub();
                    ToastUtils.showToast(getApplicationContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
                cancelHub();
                ToastUtils.showToast(getApplicationContext(),"评论失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from this request code is handled; a cancelled picker keeps the
        // old selection.
        if (resultCode == RESULT_OK){
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                // 图片选择结果回调
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // An empty result also keeps the previous selection and tiles.
                if (list.size()>0){
                    // The picker was given the old selection, so its result is the full set and
                    // replaces seleList; tiles are rebuilt with the add tile last, so three images
                    // give four tiles.
                    seleList = list;
                    imageBeanList.clear();
                    for (LocalMedia localMedia : list) {
                        MyImageBean imageBean = new MyImageBean(localMedia.getPath(),"1");
                        imageBeanList.add(imageBean);
                    }
                    imageBeanList.add(new MyImageBean("","0"));
                    seleImageAdapter.replaceData(imageBeanList);
                }
            }
        }
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_order_comment;
    }
}
