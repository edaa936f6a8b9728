/*
 * Shows orders in six swipeable tabs, each backed by its own fragment. The "args0" intent extra
 * picks the mode. Empty or missing selects the "forHelp" set, and anything else selects the "help"
 * set, which changes the header title and the second tab's label. The chosen tag is passed to each
 * fragment factory, and the pager adapter serves the prebuilt fragments and titles by position.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.mine.fragment.HelpOrderFragment1;
import androidapp.jellal.nuanxingnew.mine.fragment.HelpOrderFragment2;
import androidapp.jellal.nuanxingnew.mine.fragment.HelpOrderFragment3;
import androidapp.jellal.nuanxingnew.mine.fragment.HelpOrderFragment4;
import androidapp.jellal.nuanxingnew.mine.fragment.HelpOrderFragment5;
import androidapp.jellal.nuanxingnew.mine.fragment.HelpOrderFragment6;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class HelpOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_help_order)
    TabLayout tabHelpOrder;
    @BindView(R.id.viewpager_help_order)
    ViewPager viewpagerHelpOrder;
    /**
     * The adapter reads title and list at the same index, so both must hold six entries in
     * matching order.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> list = new ArrayList<Fragment>();
    private String tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_help_order);
        initData();
    }

    private void initData() {
        title.clear();
        // The two modes' tab labels differ only at index 1.
        if (TextUtils.isEmpty(getIntent().getStringExtra("args0"))) {
            tvTitle.setText(getString(R.string.mine_order_name));
            tag = "forHelp";
            title.add(getString(R.string.mine_order_tab1));
            title.add(getString(R.string.mine_order_tab2));
            title.add(getString(R.string.mine_order_tab3));
            title.add(getString(R.string.mine_order_tab4));
            title.add(getString(R.string.mine_order_tab5));
            title.add(getString(R.string.mine_order_tab6));
        } else {
            tvTitle.setText(getString(R.string.mine_order_name2));
            tag = "help";
            title.add(getString(R.string.mine_order_tab1));
            title.add(getString(R.string.mine_order_tab2_2));
            title.add(getString(R.string.mine_order_tab3));
            title.add(getString(R.string.mine_order_tab4));
            title.add(getString(R.string.mine_order_tab5));
            title.add(getString(R.string.mine_order_tab6));
        }
        // Every fragment gets the same tag, so all six tabs show the same mode.
        list.add(HelpOrderFragment1.getInstances(tag));
        list.add(HelpOrderFragment2.getInstances(tag));
        list.add(HelpOrderFragment3.getInstances(tag));
        list.add(HelpOrderFragment4.getInstances(tag));
        list.add(HelpOrderFragment5.getInstances(tag));
        list.add(HelpOrderFragment6.getInstances(tag));
        // Scrollable mode lets the six labels run past the screen width instead of being squeezed.
        tabHelpOrder.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With six pages, a limit of 6 keeps every fragment attached once created, so switching
        // tabs does not rebuild them.
        viewpagerHelpOrder.setOffscreenPageLimit(6);
        tabHelpOrder.setupWithViewPager(viewpagerHelpOrder);
        viewpagerHelpOrder.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finishSelf();
    }

    private class MyAdapter extends FragmentStatePagerAdapter {


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instance made in initData rather than creating a new one.
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows list, and getPageTitle relies on title being at least as
            // long.
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }
}
