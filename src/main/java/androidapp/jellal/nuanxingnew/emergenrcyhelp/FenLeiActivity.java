/*
 * Shows a two-level expandable list of categories fetched from the server and returns the picked
 * child to the calling activity. onCreate reads location and address extras, getInfo sends them as
 * request parameters, and onSuccess hands the returned child menu to the adapter and keeps its
 * territory id. Tapping a child stores its indices, name and price in activity fields.
 * getChildView reads those fields to mark the selected row, and onViewClicked reads them to build
 * the result intent. The confirm button stays hidden until a non-empty menu arrives.
 */
package androidapp.jellal.nuanxingnew.emergenrcyhelp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.FenLeiBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.ThreadId;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;
import androidapp.jellal.nuanxingnew.view.NestedExpandaleListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mas.utils.abutils.AbViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenLeiActivity extends BaseActivity implements HttpHelper.HttpCallBack {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.button_return_login)
    TextView buttonReturnLogin;
    @BindView(R.id.elv_fenlei)
    NestedExpandaleListView elvFenlei;
    private MyAdapter adapter;
    /**
     * Launch extras: country from "country", fu from "address" and hotaddress from "hotaddress".
     * Each is null when the extra is absent.
     */
    private String country, fu, hotaddress;
    private String latitude, longitude;
    /**
     * Territory id from the last non-empty response; it is put in the result only when non-empty.
     */
    private String quyuid;
    /**
     * Group and child index of the tapped child. -1 matches no row, so nothing is marked until a
     * tap.
     */
    private int selectGroupIndex = -1;
    private int selectChildIndex = -1;
    /**
     * Name and price of the tapped child, read by the confirm button. categoryName stays null
     * until a child is tapped.
     */
    private String categoryName;
    private String price;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_fenlei);
        // Hidden until onSuccess gets at least one menu entry, so there is nothing to confirm
        // before the list loads.
        buttonReturnLogin.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.fen_lei_title));
        // The adapter starts empty and is filled by refresh once the response arrives.
        elvFenlei.setAdapter(adapter = new MyAdapter());
        country = getIntent().getStringExtra("country");
        hotaddress = getIntent().getStringExtra("hotaddress");
        latitude = getIntent().getStringExtra("weidu");
        longitude = getIntent().getStringExtra("jingdu");
        fu = getIntent().getStringExtra("address");
        // Runs after the extras are read, because getInfo builds its parameters from them.
        getInfo();
    }

    private void getInfo() {
        Map<String, String> map = new HashMap<>();
        // A non-empty hotaddress is sent as hontCityName instead of coordinates. Otherwise
        // latitude and longitude are sent together, and only when longitude is non-empty.
        if (TextUtils.isEmpty(hotaddress)) {
            if (!TextUtils.isEmpty(longitude)) {
                map.put("latitude", latitude);
                map.put("longitude", longitude);
            }
        } else {
            map.put("hontCityName", hotaddress);
        }
        // stateTag is added on every request, even when country is null.
        map.put("stateTag", country);
        if (!TextUtils.isEmpty(fu)) {
            map.put("territoryName", fu);
        }
        // This activity is passed as the HttpCallBack, with ThreadId.FEN_LEI as the request id and
        // FenLeiBean as the response class.
        HttpHelper.requestData(this, this, ThreadId.FEN_LEI, MyApplication.getServerIP() + API.FEN_LEI, map, FenLeiBean.class, this);
    }

    @Override
    public void onBegin(int i) {

    }

    @Override
    public void onSuccess(MyBeans myBeans, int i) {
        FenLeiBean fenLeiBean = (FenLeiBean) myBeans;
        // Each null level ends the method quietly, leaving the list and the button as they were.
        if (fenLeiBean == null)
            return;
        if (fenLeiBean.getBody() == null)
            return;
        if (fenLeiBean.getBody().getChildMenu() == null)
            return;
        // An empty menu is ignored as well: the list keeps any earlier contents, and on a first
        // load the button stays hidden.
        if (fenLeiBean.getBody().getChildMenu().size() > 0) {
            buttonReturnLogin.setVisibility(View.VISIBLE);
            adapter.refresh(fenLeiBean.getBody().getChildMenu());
            quyuid = fenLeiBean.getBody().getTerritoryId();
        }
    }

    @Override
    public void onError(Exception exception, int i) {

    }

    @OnClick({R.id.iv_back, R.id.button_return_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.button_return_login:
                // A child must have been tapped first, since that is what sets categoryName. Price and
                // area id are added only when non-empty.
                if (!TextUtils.isEmpty(categoryName)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", categoryName);
                    if (!TextUtils.isEmpty(price)) {
                        intent.putExtra("price", price);
                    }
                    if (!TextUtils.isEmpty(quyuid)) {
                        intent.putExtra("quyuid", quyuid);
                    }
                    setResult(RESULT_OK, intent);
                    finishSelf();
                } else
                    ToastUtils.show(this, getString(R.string.fenlei_text2));
                break;
        }
    }

    private class MyAdapter extends BaseExpandableListAdapter {

        List<FenLeiBean.BodyEntity.ChildMenuEntity> groupList = new ArrayList<>();
        MyGroupViewHolder holder_group;
        MyChildViewHolder holder_child;

        /**
         * Replaces the whole group list, never appends, then redraws. The new entries are added
         * into groupList, so later adds or removes on the passed list are not seen.
         */
        private void refresh(List<FenLeiBean.BodyEntity.ChildMenuEntity> child_menu) {
            if (groupList.size() > 0)
                groupList.clear();
            if (child_menu.size() > 0)
                groupList.addAll(child_menu);
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty child node list counts as zero children, so that group expands to
            // nothing.
            return (groupList.get(groupPosition).getChildNode() == null || groupList.get(groupPosition).getChildNode().size() <= 0) ? 0 : groupList.get(groupPosition).getChildNode().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (groupList.get(groupPosition).getChildNode() == null || groupList.get(groupPosition).getChildNode().size() <= 0)
                return 0;
            else
                return groupList.get(groupPosition).getChildNode().get(childPosition);
        }

        /**
         * Ids are plain positions, in line with hasStableIds returning false.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Views are recycled. A new holder and view are built only when convertView is null;
            // otherwise the holder comes back from the view's tag.
            if (convertView == null) {
                holder_group = new MyGroupViewHolder();
                convertView = LayoutInflater.from(FenLeiActivity.this).inflate(R.layout.fenlei_group_item, parent, false);
                AbViewUtil.scaleContentView((ViewGroup) convertView);
                holder_group.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
                holder_group.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                convertView.setTag(holder_group);
            } else {
                holder_group = (MyGroupViewHolder) convertView.getTag();
            }
            // iv_type's selected state tracks whether the group is expanded.
            if (isExpanded) {
                holder_group.iv_type.setSelected(true);
            } else {
                holder_group.iv_type.setSelected(false);
            }
            final FenLeiBean.BodyEntity.ChildMenuEntity groupBean = groupList.get(groupPosition);
            // A null or empty category name shows the weizhi string instead.
            holder_group.tv_group_name.setText(!TextUtils.isEmpty(groupBean.getCategoryName()) ? groupBean.getCategoryName() : getString(R.string.weizhi));
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder_child = new MyChildViewHolder();
                convertView = LayoutInflater.from(FenLeiActivity.this).inflate(R.layout.fenlei_child_item, parent, false);
                AbViewUtil.scaleContentView((ViewGroup) convertView);
                holder_child.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
                holder_child.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                convertView.setTag(holder_child);
                holder_child.iv_type.setTag(childPosition);
            } else {
                holder_child = (MyChildViewHolder) convertView.getTag();
            }
            // Only requested for positions below getChildrenCount, so the child list is non-null
            // and non-empty here.
            final FenLeiBean.BodyEntity.ChildMenuEntity.ChildNodeEntity childBean = groupList.get(groupPosition).getChildNode().get(childPosition);

            // A fresh listener is set on every call, so a recycled view reports its current group
            // and child positions.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGroupIndex = groupPosition;
                    selectChildIndex = childPosition;
                    categoryName=groupList.get(groupPosition).getChildNode().get(childPosition).getCategoryName();
                    price=groupList.get(groupPosition).getChildNode().get(childPosition).getPrice();
                    // Redrawing makes getChildView move the mark from the previously tapped child
                    // to this one.
                    adapter.notifyDataSetChanged();
                }
            });
            // E.g. after tapping child 2 of group 1, only the row at group 1, child 2 is marked.
            // Every other row, recycled views included, has the mark cleared.
            if (groupPosition == selectGroupIndex && childPosition == selectChildIndex) {
                holder_child.iv_type.setSelected(true);
            } else {
                holder_child.iv_type.setSelected(false);
            }
            holder_child.tv_group_name.setText(!TextUtils.isEmpty(childBean.getCategoryName()) ? childBean.getCategoryName() : getString(R.string.weizhi));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        private class MyGroupViewHolder {
            TextView tv_group_name;
            ImageView iv_type;
        }

        private class MyChildViewHolder {
            TextView tv_group_name;
            ImageView iv_type;
        }
    }
}
