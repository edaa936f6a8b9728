/*
 * Shows a server-supplied list of cities, lets the user tap one, and hands that pick to
 * CityActivity2 for a finer choice. onCreate binds the list to an empty cityList and fires one
 * request, and onSuccess swaps in the reply and redraws the rows. A tap highlights the row and
 * starts CityActivity2 with the row's id and name under request code 3. When that screen returns
 * RESULT_OK, onActivityResult repackages its extras into a new result and closes this screen too,
 * so the pick travels back to whichever screen opened this one.
 */
package androidapp.jellal.nuanxingnew.emergenrcyhelp.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.CityBean;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.TaiHotBean;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.ThreadId;

import butterknife.BindView;
import butterknife.OnClick;

import com.mas.utils.abutils.AbViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity1 extends BaseActivity implements HttpHelper.HttpCallBack{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    private MyAdapter1 madapter1;
    private String chid;
    int mposition = -1;
    private int selectedPosition = -1;
    private List<TaiHotBean.BodyEntity.HotCityListEntity> hotList=new ArrayList<>();
    private String hotId;
    /**
     * Starts empty, so the list shows no rows until a reply fills it. The adapter reads this field
     * on every call, so reassigning it works as long as a redraw follows.
     */
    private List<CityBean.BodyEntity.HierarchyCityListEntity> cityList=new ArrayList<>();
    private String hotname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_city11);
        tvTitle.setText("泰国");
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in madapter1 so that onSuccess and the row click handler can ask it
        // to redraw.
        rvCity.setAdapter(madapter1 = new MyAdapter1());
        getInfo();
    }

    private void getInfo() {
        Map<String, String> params = new HashMap<>();
        // The request id must match the case in onSuccess that parses the reply as CityBean. This
        // request sends no parameters.
        HttpHelper.requestData(this, this, ThreadId.TAI__CITY, MyApplication.getServerIP()+API.TAI__CITY,
                params, CityBean.class, this);
    }

    @Override
    public void onBegin(int id) {

    }

    /**
     * Dispatches on the request id given to HttpHelper.requestData, and each case casts the bean
     * to the class that was passed with that id.
     */
    @Override
    public void onSuccess(MyBeans bean, int id) {
        switch (id) {
            case ThreadId.TAI_HOT_CITY:
                TaiHotBean info1 = (TaiHotBean) bean;
                if(info1.getBody()!=null&&info1.getBody().getHotCityList()!=null&&info1.getBody().getHotCityList().size()>0){
                    hotList=info1.getBody().getHotCityList();
                }
                break;
            case ThreadId.TAI__CITY:
                CityBean info2 = (CityBean) bean;
                // Only a non-empty list replaces cityList. A missing body or an empty list leaves
                // the current rows as they are.
                if(info2.getBody()!=null&&info2.getBody().getHierarchyCityList()!=null&&info2.getBody().getHierarchyCityList().size()>0){
                    cityList=info2.getBody().getHierarchyCityList();
                    madapter1.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(Exception e, int id) {

    }

    @OnClick({R.id.iv_back,R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.tv_finish:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== RESULT_OK&&requestCode==3){
            Intent intent=new Intent();
            intent.putExtra("jingdu",data.getStringExtra("jingdu"));
            intent.putExtra("weidu",data.getStringExtra("weidu"));
            intent.putExtra("fu",data.getStringExtra("fu"));
            intent.putExtra("address",data.getStringExtra("name"));
            intent.putExtra("isType","yes");
            intent.putExtra("hotaddress",data.getStringExtra("hotaddress"));
            setResult(RESULT_OK,intent);
            finishSelf();
        }
    }

    //泰国城市列表
    private class MyAdapter1 extends RecyclerView.Adapter<MyAdapter1.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CityActivity1.this).inflate(R.layout.hot_item, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // position indexes cityList directly, and it stays in range because getItemCount
            // reports the same list's size.
            holder.tv_name.setText(cityList.get(position).getTerritoryname());
            // selectedPosition is the highlighted row, and -1 means none.
            if (selectedPosition == position) {
                holder.ll_choose_city.setSelected(true);
            } else {
                holder.ll_choose_city.setSelected(false);
            }
            holder.ll_choose_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    chid = cityList.get(position).getId();
                    hotname=cityList.get(position).getTerritoryname();
                    // Redrawing every row clears the highlight from the previously tapped row.
                    madapter1.notifyDataSetChanged();
                    tvFinish.setVisibility(View.GONE);
                    Intent intent=new Intent(CityActivity1.this,CityActivity2.class);
                    intent.putExtra("args0",chid);
                    intent.putExtra("args1",cityList.get(position).getTerritoryname());
                    // Request code 3 is the one onActivityResult checks for before passing the
                    // result up.
                    startActivityForResult(intent,3);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cityList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_choose_city;
            TextView tv_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                ll_choose_city = (LinearLayout) itemView.findViewById(R.id.ll_choose_city);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
