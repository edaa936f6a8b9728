/*
 * Shows a help screen of questions and answers loaded from the server in an expandable list.
 * onCreate attaches an adapter to the still-empty list field and sends one request. onSuccess
 * replaces that field with the returned question list and notifies the adapter. The adapter reads
 * the outer field on every call, so each group and child lookup sees the new data, with each
 * question as a group and its answers as children. Request start and failure are ignored, leaving
 * the list as it was.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.ServiceBean;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.mas.utils.abutils.AbViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务中心
 */

public class ServiceCenterActivity extends BaseActivity implements HttpHelper.HttpCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ev_service)
    ExpandableListView evService;
    /**
     * Created once in onCreate; it keeps no data of its own and indexes into lists on each call.
     */
    private MyAdapter adapter;
    /**
     * Starts empty so the adapter reports zero groups until a response arrives; on success it is
     * replaced, not filled.
     */
    private List<ServiceBean.BodyEntity.QAListEntity> lists = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_service);
        tvTitle.setText("服务中心");
        evService.setAdapter(adapter = new MyAdapter());
        getInfor();

    }

    private void getInfor() {
        // Request code 36 tags this call, and onSuccess does not check it because this screen
        // sends no other request; the empty map means no parameters.
        HttpHelper.requestData(this, this, 36, MyApplication.getServerIP() + API.SERVICE_CENTER, new HashMap<String, String>(),
                ServiceBean.class, this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
        }
    }

    @Override
    public void onBegin(int requestCode) {
    }

    @Override
    public void onSuccess(MyBeans result, int requestCode) {
        // Only a response whose code equals "10000" is shown; any other code leaves the current
        // list in place.
        if (TextUtils.equals(result.getStatus().getRespCode(), "10000")) {
            ServiceBean infor = (ServiceBean) result;
            if (infor != null) {
                if (infor.getBody() != null) {
                    // A missing or empty question list is skipped, so an empty reply never clears
                    // an earlier non-empty list.
                    if (infor.getBody().getQAList() != null && infor.getBody().getQAList().size() > 0) {
                        // Reassigning the field is enough because MyAdapter reads lists on every
                        // call rather than holding its own copy.
                        lists = infor.getBody().getQAList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // Reached only while adapter is null; the adapter created here is not
                            // kept in the field.
                            evService.setAdapter(new MyAdapter());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(Exception ex, int requestCode) {
    }

    /**
     * Maps each question entry to a group row and each of its answers to a child row; the two
     * holder fields are scratch slots overwritten on each view call.
     */
    private class MyAdapter extends BaseExpandableListAdapter {
        MyChildViewHolder holder_child;
        MyGroupViewHolder holder_group;

        @Override
        public int getGroupCount() {
            return lists.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count comes straight from the group's answer list, so a question with
            // three answers expands into three rows.
            return lists.get(groupPosition).getAnswerList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return lists.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return lists.get(groupPosition).getAnswerList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids; because hasStableIds returns false, the list does not rely
            // on them across data changes.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled; the holder stored as the view's tag avoids
            // repeating findViewById on reuse.
            if (convertView == null) {
                holder_group = new MyGroupViewHolder();
                convertView = LayoutInflater.from(ServiceCenterActivity.this).inflate(R.layout.service_group_item, parent, false);
                holder_group.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                holder_group.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
                // Scaling runs only for a freshly inflated row; a recycled row went through it
                // when it was first created.
                AbViewUtil.scaleContentView((ViewGroup) convertView);
                convertView.setTag(holder_group);
            } else {
                holder_group = (MyGroupViewHolder) convertView.getTag();
            }

            // The selected state is set on every bind because a recycled row may still carry the
            // expansion state of another group.
            if (isExpanded) {
                holder_group.iv_type.setSelected(true);
            } else {
                holder_group.iv_type.setSelected(false);
            }
            // A null or empty question text shows "未知" instead.
            holder_group.tv_group_name.setText(TextUtils.isEmpty(lists.get(groupPosition).getProblem()) ? "未知" : lists.get(groupPosition).getProblem());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder_child = new MyChildViewHolder();
                convertView = LayoutInflater.from(ServiceCenterActivity.this).inflate(R.layout.service_child_item, parent, false);
                holder_child.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
                AbViewUtil.scaleContentView((ViewGroup) convertView);
                convertView.setTag(holder_child);
            } else {
                holder_child = (MyChildViewHolder) convertView.getTag();
            }

            // Same fallback for answers: a null or empty answer shows "未知".
            holder_child.tv_child_name.setText(TextUtils.isEmpty(lists.get(groupPosition).getAnswerList().get(childPosition).getAnswer()) ? "未知" : lists.get(groupPosition).getAnswerList().get(childPosition).getAnswer());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Answer rows do not respond to taps.
            return false;
        }

        private class MyChildViewHolder {
            TextView tv_child_name;
        }


        private class MyGroupViewHolder {
            ImageView iv_type;
            TextView tv_group_name;
        }
    }
}
