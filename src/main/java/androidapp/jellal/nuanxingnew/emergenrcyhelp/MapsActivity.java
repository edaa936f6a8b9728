package androidapp.jellal.nuanxingnew.emergenrcyhelp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.app.BaseActivity;
import androidapp.jellal.nuanxingnew.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图选点 abroad: the device's last known location first, then the places found for the searched
 * text, all through android.location. A tap returns RESULT_OK with "jingdu" (longitude), "weidu"
 * (latitude), "address" and "fu" (the place's admin area).
 */
public class MapsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_jiansuo)
    AutoCompleteTextView etJiansuo;
    @BindView(R.id.lv_place)
    ListView lvPlace;
    private List<Address> places = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Address here;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_bai_du_map_location);
        tvTitle.setText("选择位置");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvPlace.setAdapter(adapter);
        lvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("jingdu", places.get(position).getLongitude() + "");
                intent.putExtra("weidu", places.get(position).getLatitude() + "");
                intent.putExtra("address", places.get(position).getAddressLine(0));
                intent.putExtra("fu", places.get(position).getAdminArea());
                setResult(RESULT_OK, intent);
                finishSelf();
            }
        });
        locate();
    }

    /**
     * The last known fix of GPS, else of the network, named through the Geocoder.
     */
    private void locate() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(this, "请允许应用获取定位权限");
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return;
        }
        here = new Address(Locale.CHINA);
        try {
            List<Address> addresses = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                here = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        here.setLatitude(location.getLatitude());
        here.setLongitude(location.getLongitude());
        if (here.getAddressLine(0) == null) {
            here.setAddressLine(0, location.getLatitude() + "," + location.getLongitude());
        }
        places.add(here);
        names.add("当前位置: " + here.getAddressLine(0));
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_chaxun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishSelf();
                break;
            case R.id.tv_chaxun:
                search(etJiansuo.getText().toString().trim());
                break;
        }
    }

    private void search(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(this, "请输入要查询的地址");
            return;
        }
        try {
            List<Address> found = new Geocoder(this, Locale.CHINA).getFromLocationName(text, 10);
            places.clear();
            names.clear();
            if (here != null) {
                places.add(here);
                names.add("当前位置: " + here.getAddressLine(0));
            }
            if (found == null || found.size() == 0) {
                ToastUtils.show(this, "没有找到该地址");
            } else {
                for (Address address : found) {
                    if (address.getAddressLine(0) == null) {
                        address.setAddressLine(0, text);
                    }
                    places.add(address);
                    names.add(address.getAddressLine(0));
                }
            }
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            ToastUtils.show(this, "查询失败,请检查网络");
        }
    }
}
