/*
 * Shows the guide as a ViewPager whose pages are built from two parallel arrays, one text and one
 * background color for each page. A page listener shows the start button only on the last page.
 * Its tap saves the guide flag, opens HomeActivity and closes this screen.
 */
package androidapp.jellal.nuanxingnew.start;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.home.HomeActivity;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 引导页: a few guide pages; the button on the last page stores the guide flag and opens the home
 * screen, so the splash goes straight home from then on.
 */
public class YinDaoActivity extends BaseActivity {
    @BindView(R.id.viewpager_yindao)
    protected ViewPager viewpager;
    @BindView(R.id.tv_start)
    protected TextView tv_start;
    /**
     * The page count comes from texts; colors must have at least as many entries, since both are
     * indexed by the same position.
     */
    private String[] texts = {"发布求助，附近的人来帮你", "帮助他人，获得酬谢", "实名认证，出行更安心"};
    private int[] colors = {Color.parseColor("#ff6559"), Color.parseColor("#ffa64d"), Color.parseColor("#4db3ff")};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_yin_dao);
        viewpager.setAdapter(new MyAdapter());
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows on the last page only.
                tv_start.setVisibility(position == texts.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the first page shown, so the button is hidden here for
        // page 0.
        tv_start.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_start)
    protected void click(View v) {
        // The flag is stored before the home screen opens.
        SharedPreferencedUtils.setYinDaoTag(sharedPreferenced, true);
        jumpAct(HomeActivity.class);
        finishSelf();
    }

    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return texts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh text view is made for each page and sized to fill the pager.
            TextView page = new TextView(YinDaoActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(22);
            page.setTextColor(Color.WHITE);
            page.setBackgroundColor(colors[position]);
            page.setText(texts[position]);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page added in instantiateItem when the pager drops it.
            container.removeView((View) object);
        }
    }
}
