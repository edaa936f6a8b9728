/*
 * Lets the user pick a place inside the city chosen on the previous screen, either from a grid of
 * hot spots or from a text search. The parent id and name arrive as args0 and args1. The id drives
 * the hot-spot request made from onCreate, and the name serves as the title, the prefix of every
 * search and the "fu" value in the result. Both replies come back through onSuccess, told apart by
 * request id, and fill hotList or cityList. Tapping a hot spot returns at once, while a search row
 * only records its coordinates and shows the finish button, which then returns them.
 */
package androidapp.jellal.nuanxingnew.emergenrcyhelp.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.MyBeans;
import androidapp.jellal.nuanxingnew.bean.TaiGuoCityBean;
import androidapp.jellal.nuanxingnew.bean.TaiHotBean;
import androidapp.jellal.nuanxingnew.utils.HttpHelper;
import androidapp.jellal.nuanxingnew.utils.ThreadId;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.mas.utils.abutils.AbViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity2 extends BaseActivity implements HttpHelper.HttpCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_hot_city)
    RecyclerView rv_hot_city;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.tv_serch)
    TextView tvSerch;
    /**
     * Set once from the launching intent, and parentId is sent only with the hot-spot request.
     */
    private String parentId;
    private String parentName;
    /**
     * Index into cityList of the tapped search row, or -1 for none. It gates the finish button and
     * is reset whenever new results replace the list.
     */
    private int selectedPosition = -1;
    private MyAdapter1 madapter1;
    private List<TaiGuoCityBean.BodyEntity.ResultsListEntity> cityList=new ArrayList<>();
    private List<TaiHotBean.BodyEntity.HotCityListEntity> hotList=new ArrayList<>();
    private MyAdapter2 madapter2;
    private String chname;
    private String chid;
    private String hotId;
    /**
     * Index into hotList of the tapped hot spot, or -1 for none, used only for highlighting.
     */
    private int selectedHotPosition = -1;

    /**
     * Copied from the last tapped search row and not cleared when new results arrive. The finish
     * button reads them only while selectedPosition is at least zero, and a new result set resets
     * that to -1.
     */
    private String jingdu;
    private String weidu;
    private String address;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_city1);
        hideSofe();
        parentId = getIntent().getStringExtra("args0");
        parentName = getIntent().getStringExtra("args1");
        tvTitle.setText(parentName);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        // The search list starts with the empty cityList, so it shows no rows before the first
        // search.
        rvCity.setAdapter(madapter1 = new MyAdapter1());
        getHot();
    }

    private void getHot() {
        // The grid adapter is attached before the request so that the reply can simply notify it,
        // and rows come three to a line.
        madapter2 = new MyAdapter2();
        rv_hot_city.setLayoutManager(new GridLayoutManager(this, 3));
        rv_hot_city.setAdapter(madapter2);
        Map<String, String> params = new HashMap<>();
        params.put("id",parentId);
        HttpHelper.requestData(this, this, ThreadId.TAI_HOT_CITY, MyApplication.getServerIP()+API.TAI_HOT_CITY, params, TaiHotBean.class, this);
    }

    @Override
    public void onBegin(int id) {

    }

    @Override
    public void onSuccess(MyBeans bean, int id) {
        switch (id) {
            case ThreadId.TAI_HOT_CITY:
                Log.e("zzl","ThreadId.TAI_HOT_CITY");
                TaiHotBean info1 = (TaiHotBean) bean;
                if(info1.getBody()!=null){
                    Log.e("zzl","info1.getBody()!=null");
                    // Only a non-empty list replaces hotList. Otherwise the grid stays as it was,
                    // which is empty on first load.
                    if(info1.getBody().getHotCityList()!=null&&info1.getBody().getHotCityList().size()>0){
                        hotList=info1.getBody().getHotCityList();
                        madapter2.notifyDataSetChanged();
                        Log.e("zzl","madapter2.notifyDataSetChanged()");
                    }
                }
                break;
            case ThreadId.SERCH_CITY:
                TaiGuoCityBean infos = (TaiGuoCityBean) bean;
                // A reply with no body or no results changes nothing, so the previous results and
                // any pick among them stay on screen and no message is shown.
                if(infos.getBody() != null && infos.getBody().getResultsList() != null && infos.getBody().getResultsList().size() > 0) {
                    if (cityList != null && cityList.size() > 0) {
                        // Old results are cleared before the new ones are appended, so the rows
                        // never mix two searches.
                        cityList.clear();
                    }
                    // A pick from the earlier results is dropped with them.
                    selectedPosition = -1;
                    cityList.addAll(infos.getBody().getResultsList());
                    // The list and its divider are made visible only once a non-empty result
                    // arrives.
                    rvCity.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    if (madapter1 != null) {
                        madapter1.notifyDataSetChanged();
                    } else {
                        rvCity.setAdapter(madapter1 = new MyAdapter1());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(Exception e, int id){

    }

    @OnClick({R.id.iv_back, R.id.tv_finish,R.id.tv_serch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Nothing happens until a row of the current results has been tapped, because
                // selectedPosition is -1 until then.
                if(selectedPosition>=0){
                        // The pick is rejected when either coordinate is missing.
                        if(TextUtils.isEmpty(jingdu)||TextUtils.isEmpty(weidu)){
                            ToastUtils.show(this,"该区域无效");
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("jingdu",jingdu);
                            intent.putExtra("weidu",weidu);
                            // The result carries the parent name as "fu" and the row's address as
                            // "name", and CityActivity1 renames "name" to "address" when it
                            // forwards this.
                            intent.putExtra("fu",parentName);
                            intent.putExtra("name",address);
                            intent.putExtra("isType","yes");
                            setResult(RESULT_OK,intent);
                            finishSelf();
                        }
                }
                break;
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.tv_serch:
                // Input is trimmed before the check, so text made only of spaces counts as empty
                // and no request is sent.
                if(TextUtils.isEmpty(etCity.getText().toString().trim())){
                    ToastUtils.show(this,"请输入查询内容");
                }else {
                    serchInfo(etCity.getText().toString().trim());
                }
                break;
        }
    }

    private void serchInfo(String info) {
        Map<String, String> params = new HashMap<>();
        // The query is the parent name with the trimmed text appended and no separator: a parent
        // name "North" and input "lake" send "Northlake".
        params.put("adreess",parentName+info);
        // The reply is parsed as TaiGuoCityBean. This request uses a different base address from
        // the hot-city request.
        HttpHelper.requestData(this, this, ThreadId.SERCH_CITY, MyApplication.IMGHEAD2+"/searchAdreess.action",
                params, TaiGuoCityBean.class, this);
    }

    //泰国城市列表
    private class MyAdapter1 extends RecyclerView.Adapter<MyAdapter1.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CityActivity2.this).inflate(R.layout.hot_item2, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.tv_name.setText(""+cityList.get(position).getAddress());
            if (selectedPosition == position) {
                holder.ll_choose_city.setSelected(true);
            } else {
                holder.ll_choose_city.setSelected(false);
            }
            holder.ll_choose_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping records the index and redraws the list so that only this row is
                    // highlighted.
                    selectedPosition = position;
                    madapter1.notifyDataSetChanged();
                    // jingdu is filled from the row's lng and weidu from its lat. These are the
                    // values the finish button checks and returns.
                    jingdu=cityList.get(position).getLng();
                    weidu=cityList.get(position).getLat();
                    address=cityList.get(position).getAddress();
                    // The finish button is shown here, and pressing it is what returns this pick.
                    tvFinish.setVisibility(View.VISIBLE);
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
    //泰国热门城市列表
    private class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CityActivity2.this).inflate(R.layout.city_item, parent, false);
            AbViewUtil.scaleContentView((ViewGroup) view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The highlight follows selectedHotPosition, though a tap closes the screen right
            // after setting it.
            if (selectedHotPosition == position) {
                holder.rl_biaoqian.setSelected(true);
            } else {
                holder.rl_biaoqian.setSelected(false);
            }
            holder.tv_name.setText(hotList.get(position).getTerritoryname());
            holder.rl_biaoqian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hot-spot tap finishes the screen at once, without the finish button. The
                    // result has "name", "fu" and "hotaddress" but no coordinates and no isType,
                    // so CityActivity1 forwards null coordinates for it.
                    selectedHotPosition = position;
                    tvFinish.setVisibility(View.VISIBLE);
                    madapter2.notifyDataSetChanged();
                    hotId=hotList.get(position).getId();
                    Intent intent=new Intent();
                    intent.putExtra("name",hotList.get(position).getTerritoryname());
                    intent.putExtra("fu",parentName);
                    intent.putExtra("hotaddress",hotList.get(position).getTerritoryname());
                    setResult(RESULT_OK,intent);
                    finishSelf();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The grid has one cell per entry in hotList, so it is empty until the hot-spot reply
            // arrives.
            return hotList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            RelativeLayout rl_biaoqian;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                rl_biaoqian = (RelativeLayout) itemView.findViewById(R.id.rl_biaoqian);
            }
        }

    }

}
