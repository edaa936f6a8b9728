/*
 * Shows a swipeable full-screen gallery of images whose paths come from the launching intent,
 * starting at a given position. Each page is a zoomable PhotoView that Glide loads, with a default
 * picture while loading or on failure. The pager adapter reads mPathList, and onCreate fills that
 * list before the adapter is attached.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.chatting.ImgBrowserViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class BrowsPicActivity extends BaseActivity {
    private int index;
    /**
     * Replaced in onCreate by the intent's "path" list, which is the list the adapter counts and
     * indexes.
     */
    private List<String> mPathList = new ArrayList<>();
    /**
     * Screen metrics taken in onCreate; they are protected so subclasses can read them, and this
     * class itself does not use them.
     */
    protected float mDensity;
    protected int mDensityDpi;
    protected int mWidth;
    protected int mHeight;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.img_browser_viewpager)
    protected ImgBrowserViewPager img_browser_viewpager;

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPathList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is created for each page, and destroyItem removes it from the
            // container when the pager drops it.
            PhotoView photoView = new PhotoView(container.getContext());
            String path = mPathList.get(position);
            Glide.with(BrowsPicActivity.this).load(path)
                    .placeholder(R.mipmap.wd_pic_moren).error(R.mipmap.wd_pic_moren)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int currentPage = img_browser_viewpager.getCurrentItem();
            if (currentPage == (Integer) view.getTag()) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_brows_pic);
        tv_title.setText("图片浏览");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;


        // The intent's extras replace the default empty list. A start index of 0 is used when
        // "index" is absent.
        mPathList = getIntent().getStringArrayListExtra("path");
        index = getIntent().getIntExtra("index", 0);
        // A start index past the last path falls back to the first image. For example, index 5
        // with 3 paths becomes 0.
        if (mPathList != null && index > mPathList.size() - 1) {
            index = 0;
        }

        img_browser_viewpager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one, so nearby images stay loaded
        // while swiping.
        img_browser_viewpager.setOffscreenPageLimit(3);
        img_browser_viewpager.setCurrentItem(index, false);
    }


    @OnClick(R.id.iv_back)
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
        }
    }
}
