/*
 * Shows a swipeable, zoomable gallery of images whose addresses arrive in the launching Intent.
 * initViews reads the start index and the string list, hands the list to previewAdapter and opens
 * the pager at that index. The adapter inflates one PhotoView page per entry and loads its image
 * with Glide. The toolbar's home item closes the screen.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.ui.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class My_previewActivity extends BaseActivity {

    PhotoViewAttacher mAttacher;
    previewAdapter adapter;

    @BindView(R.id.vp)
    ViewPagerFixed vp;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private int pos=0;
    List<String> this_list =new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this);

        mToolbar.setTitle("预览");
        setSupportActionBar(mToolbar);

        //接收传参
        Intent intent = getIntent();
        // With no "position" extra the gallery opens on the first page. The caller must supply the
        // "nextlist" extra, because the adapter reads its size and entries.
        pos=intent.getIntExtra("position",0);
        this_list=intent.getStringArrayListExtra("nextlist");

        adapter=new previewAdapter(this,this_list);
        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);
        // Keeps up to three pages attached on each side of the current one, so nearby images are
        // not reloaded when swiping back and forth.
        vp.setOffscreenPageLimit(3);
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_my_preview;
    }

   /**
    * The page views are the keys ViewPager tracks: instantiateItem returns the inflated layout,
    * and isViewFromObject compares a view with it directly.
    */
   class previewAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<String> pre_list;


        public previewAdapter(Context context, List<String> pre_list) {
            this.context=context;
            this.pre_list=pre_list;
            inflater = getLayoutInflater();
        }


        @Override
        public int getCount() {
            // Reads the size from the activity's this_list, the same list the pages load their
            // images from.
            return this_list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            PhotoView imageView= imageLayout.findViewById(R.id.image);

            if(My_previewActivity.this!=null){
                // The placeholder image shows while the image loads and also replaces a failed
                // load.
                Glide.with(My_previewActivity.this).load(this_list.get(position)).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image)).into(imageView);
            }

            container.addView(imageLayout,0);
            return imageLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every existing page be destroyed and rebuilt whenever
            // the adapter is notified of a data change.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returns no state, so restoreState has nothing to restore and no page state is kept
         * across recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }



    }

}
