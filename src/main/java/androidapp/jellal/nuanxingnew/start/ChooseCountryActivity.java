/*
 * Shows a country and area-code list fetched from the server, filters it as the user types, and
 * hands the tapped entry back to the screen that opened this one. The adapter starts on the empty
 * allList and is switched by refreshData between the full list, the reused searchList buffer, or a
 * fresh empty list. A successful response replaces allList with the server's list. A row tap puts
 * "name" and "code" into the result Intent and closes the activity, which FirstLoginActivity reads
 * with request code 100.
 */
package androidapp.jellal.nuanxingnew.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.API;
import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.bean.AreaCodeBean;
import androidapp.jellal.nuanxingnew.utils.ParseJsonUtils;
import androidapp.jellal.nuanxingnew.utils.SnackbarUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.mas.utils.abutils.AbViewUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 选择国家列表
 */
public class ChooseCountryActivity extends BaseActivity{
	private String TAG = "ChooseCountryActivity";
	private Snackbar snackbar;
	@BindView(R.id.tv_title)
	protected TextView tv_title;
	@BindView(R.id.et_search)
	protected EditText et_search;
	@BindView(R.id.id_recyclerview)
	protected RecyclerView recyclerview;
	private LinearLayoutManager linearLayoutManager;
	private MyCountryAdapter adapter;
	/**
	 * Holds the full list, and the field is replaced by the server's list only when that list is
	 * non-empty.
	 */
	private List<AreaCodeBean.Body.AreaBean> allList;
	/**
	 * Reused buffer that is cleared and refilled on each search, and the adapter may hold this
	 * same object.
	 */
	private List<AreaCodeBean.Body.AreaBean> searchList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scaleContentView(R.layout.activity_choose_country);
		allList =  new ArrayList<AreaCodeBean.Body.AreaBean>();
		searchList =  new ArrayList<AreaCodeBean.Body.AreaBean>();
		snackbar = SnackbarUtil.IndefiniteSnackbar3(recyclerview);

		tv_title.setText(getString(R.string.country_name_title));

		linearLayoutManager = new LinearLayoutManager(ChooseCountryActivity.this, LinearLayoutManager.VERTICAL, false);
		recyclerview.setHasFixedSize(true);
		recyclerview.setLayoutManager(linearLayoutManager);
		adapter = new MyCountryAdapter(allList);
		recyclerview.setAdapter(adapter);

		// Without a network the list stays empty and only the error is shown, and no request is
		// made later.
		if(!ifWifiOrnetActive()){
			SnackbarUtil.snakeBarShow(snackbar, getString(R.string.neterror));
		}else{
			getAreaListNet();
		}

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text restores the full list, and any other text filters it again from
				// allList.
				if(s.toString()!=null&&!"".equals(s.toString())){
					getResultCityList(s.toString());
					if (searchList.size() <= 0) {
						// With no matches the adapter gets a new empty list, so the screen shows
						// no rows.
						adapter.refreshData(new ArrayList<AreaCodeBean.Body.AreaBean>());
					} else {
						adapter.refreshData(searchList);
					}
				}else{
					adapter.refreshData(allList);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Matches by prefix on either the pinyin or the name, using case-sensitive startsWith. For
	 * example "zh" keeps entries whose pinyin begins with "zh". Order follows allList.
	 */
	private void getResultCityList(String keyword) {
		// Spaces are dropped before matching, so "zhong guo" is searched as "zhongguo".
		keyword = keyword.replaceAll(" ", "");
		// allList only gets entries from a non-empty response, and searchList is only filled from
		// allList, so when this returns searchList is already empty.
		if (allList == null || allList.size() == 0) {
			return;
		}
		searchList.clear();
		for (int i = 0; i < allList.size(); i++) {
			if (allList.get(i).getTerritoryPinyin().startsWith(keyword) || allList.get(i).getTerritoryname().startsWith(keyword)) {
				searchList.add(allList.get(i));
			}
		}
	}

	@OnClick({R.id.iv_back})
	protected void click(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finishSelf();
				break;
		}
	}

	//获取区域地址列表
	private void getAreaListNet() {
		OkHttpUtils
				.get()
				.tag(this)
				.url(MyApplication.getServerIP()+API.AREACODE+"&page=1&rows=1000")
				.id(1)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
					}

					@Override
					public void onAfter(int id) {
						super.onAfter(id);
					}

					// On a network error the list stays as it was and the user is told.
					@Override
					public void onError(Call call, Exception e, int id) {
						SnackbarUtil.snakeBarShow(snackbar, getString(R.string.neterror));
					}

					@Override
					public void onResponse(String response, int id) {
						AreaCodeBean areaCodeBean = ParseJsonUtils.getAreaCodeBean(response);
						if(areaCodeBean ==null||areaCodeBean.getStatus()==null){
							SnackbarUtil.snakeBarShow(snackbar, "没有获取到数据");
							return;
						}
						// Only respCode "10000" is handled as success. Any other code shows the
						// server's respMsg, or a fallback when that is empty.
						if(TextUtils.equals(areaCodeBean.getStatus().getRespCode(), "10000")){
							if(areaCodeBean.getBody()!=null&&areaCodeBean.getBody().getAreaList()!=null&&areaCodeBean.getBody().getAreaList().size()>0) {
								Log.e("====",areaCodeBean.getBody().getAreaList().size()+"");
								// The adapter is switched to the new list. Text typed before this
								// point is not filtered again until it changes.
								allList = areaCodeBean.getBody().getAreaList();
								adapter.refreshData(allList);
							}else{
								SnackbarUtil.snakeBarShow(snackbar, "没有获取到区域信息");
							}
						}else{
							SnackbarUtil.snakeBarShow(snackbar, TextUtils.isEmpty(areaCodeBean.getStatus().getRespMsg())?"未知错误":areaCodeBean.getStatus().getRespMsg());
						}
					}
				});
	}


	// recycleAdapter
	private class MyCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Holds a reference to the list it was given, so later changes to that list show after the
		 * next notifyDataSetChanged.
		 */
		private List<AreaCodeBean.Body.AreaBean> data;
		// 构造方法，传入数据
		public MyCountryAdapter(List<AreaCodeBean.Body.AreaBean> data) {
			this.data = data;
		}
		//刷新数据
		public void refreshData(List<AreaCodeBean.Body.AreaBean> data){
			// Swaps the list and redraws every row. There is no diffing.
			this.data = data;
			notifyDataSetChanged();
		}
		// 创建新View，被LayoutManager所调用
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflate.inflate(R.layout.countryitem,parent, false);
			return new MyHolder(view);
		}

		// 将数据与界面进行绑定的操作
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			((MyHolder)holder).tv_name.setText(data.get(position).getTerritoryname());
			((MyHolder)holder).tv_code.setText("+"+data.get(position).getAreacode());
			((MyHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// setResult sends this Intent to whichever screen started this one for a
					// result. The class named here does not change where it goes.
					Intent intent = new Intent(ChooseCountryActivity.this, FirstLoginActivity.class);

					intent.putExtra("name", data.get(position).getTerritoryname());
					intent.putExtra("code", data.get(position).getAreacode());
					ChooseCountryActivity.this.setResult(RESULT_OK, intent);
					ChooseCountryActivity.this.finish();
				}
			});
		}

		// 获取数据的数量
		@Override
		public int getItemCount() {
			// A null list counts as zero rows.
			return data!=null?data.size():0;
		}

		// 自定义的ViewHolder，持有每个Item的的所有界面元素
		private class MyHolder extends RecyclerView.ViewHolder {
			private TextView tv_name;
			private TextView tv_code;
			public MyHolder(View itemView) {
				super(itemView);
				// Scales the item layout before its views are looked up.
				AbViewUtil.scaleContentView((ViewGroup) itemView);
				tv_name = (TextView) itemView.findViewById(R.id.tv_name);
				tv_code = (TextView) itemView.findViewById(R.id.tv_code);
			}
		}
	}
}
