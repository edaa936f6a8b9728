/*
 * Shows an alert-message screen whose three tabs each host one message fragment in a swipeable
 * pager. initData fills the titles and fragments lists in matching order, so the title at index i
 * labels the page backed by the fragment at index i. The adapter reads both lists by position, and
 * the tab row takes its labels from the adapter's page titles. The back icon closes the screen
 * through finishSelf.
 */
package androidapp.jellal.nuanxingnew.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息警报  Activity
 */

public class AlertMessageActivity extends BaseActivity {
    @BindView(R.id.tab_alert)
    TabLayout tabAlert;
    @BindView(R.id.viewpager_alert)
    ViewPager viewpagerAlert;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled once in initData and read by the adapter. getCount uses this list's size, so titles
     * must hold at least as many entries.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_alert_message);
        initData();
    }
    private void initData() {
        titles.add(getString(R.string.alert_text2));
        titles.add(getString(R.string.alert_text3));
        titles.add(getString(R.string.alert_text4));
        fragments.add(new MessageFragment1());
        fragments.add(new MessageFragment2());
        fragments.add(new MessageFragment3());
        tvTitle.setText(getString(R.string.alert_text1));
        // With three pages the farthest page is two steps away, so a limit of 3 keeps every page
        // alive while switching tabs.
        viewpagerAlert.setOffscreenPageLimit(3);
        viewpagerAlert.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The tabs get their labels from getPageTitle, which gives the three strings alert_text2
        // to alert_text4 in order.
        tabAlert.setupWithViewPager(viewpagerAlert);
    }
    @OnClick(R.id.iv_back)
    public void onClick() {
        finishSelf();
    }

    private class MyAdapter extends FragmentStatePagerAdapter{
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // This returns the instances built in initData rather than creating new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
