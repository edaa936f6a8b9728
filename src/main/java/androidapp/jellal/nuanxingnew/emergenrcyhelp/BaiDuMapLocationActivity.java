/*
 * Lets the user pick a place and returns it to the caller. onCreate wires up the list and starts a
 * Baidu LocationClient, whose first fix puts the device's position at the top of the list. The
 * query button geocodes the typed text with Android's Geocoder and refills the list below that
 * position. places and names are parallel lists behind one adapter, and a tap turns
 * places.get(position) into the result intent built by result(), which MapsActivity extends.
 */
package androidapp.jellal.nuanxingnew.emergenrcyhelp;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图选点 (China): the device's own location first, then the places found for the searched text.
 * A tap on a place returns RESULT_OK with "jingdu" (longitude), "weidu" (latitude) and "address".
 * Only the search field and the query button are bound (see the checked-in binding); the other
 * views are looked up here.
 */
public class BaiDuMapLocationActivity extends BaseActivity {
    @BindView(R.id.et_jiansuo)
    AutoCompleteTextView etJiansuo;
    @BindView(R.id.tv_chaxun)
    TextView tvChaxun;
    /**
     * Kept in step with names: index i of names labels places.get(i). Every add and clear touches
     * both lists, which the item click relies on.
     */
    private List<Address> places = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private LocationClient locationService;
    /**
     * Null until a usable fix arrives; kept so each new search can put it back at the top.
     */
    private Address here;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaleContentView(R.layout.activity_bai_du_map_location);
        ((TextView) findViewById(R.id.tv_title)).setText("选择位置");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });
        ListView lvPlace = (ListView) findViewById(R.id.lv_place);
        // The adapter wraps names itself, so edits to the list show only after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvPlace.setAdapter(adapter);
        lvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, result(places.get(position)));
                finishSelf();
            }
        });

        locationService = new LocationClient(getApplicationContext());
        locationService.registerLocationListener(mListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        // Coordinates come back in Baidu's bd09ll system and are returned in that form.
        mOption.setCoorType("bd09ll");
        // Without address details, the fix would always fall back to its coordinates as the label.
        mOption.setIsNeedAddress(true);
        locationService.setLocOption(mOption);
        locationService.start();
    }

    protected Intent result(Address place) {
        Intent intent = new Intent();
        // Appending "" turns the double into text; for example, 116.404 becomes "116.404".
        intent.putExtra("jingdu", place.getLongitude() + "");
        intent.putExtra("weidu", place.getLatitude() + "");
        intent.putExtra("address", place.getAddressLine(0));
        return intent;
    }

    /**
     * One fix is enough: it becomes the first place of the list, "当前位置".
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Listening ends at the first callback, whether or not it carries a usable fix.
            locationService.unRegisterLocationListener(mListener);
            locationService.stop();
            // Only a GPS or network fix has coordinates.
            if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                here = new Address(Locale.CHINA);
                here.setLatitude(location.getLatitude());
                here.setLongitude(location.getLongitude());
                // With no address text, the label becomes the coordinates, for example
                // "39.9,116.4".
                here.setAddressLine(0, TextUtils.isEmpty(location.getAddress().address)
                        ? location.getLatitude() + "," + location.getLongitude() : location.getAddress().address);
                // Inserted at index 0, so the position comes before any search results already
                // listed.
                places.add(0, here);
                names.add(0, "当前位置: " + here.getAddressLine(0));
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /**
     * Looks the searched text up and lists the places found, after the current location.
     */
    @OnClick(R.id.tv_chaxun)
    void onViewClicked() {
        String text = etJiansuo.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(this, "请输入要查询的地址");
            return;
        }
        try {
            // Asks for at most 10 matches. An IOException here is thrown before the lists are
            // cleared, so the previous results stay shown.
            List<Address> found = new Geocoder(this, Locale.CHINA).getFromLocationName(text, 10);
            places.clear();
            names.clear();
            // The current location, if known, stays at the top.
            if (here != null) {
                places.add(here);
                names.add("当前位置: " + here.getAddressLine(0));
            }
            if (found == null || found.size() == 0) {
                ToastUtils.show(this, "没有找到该地址");
            } else {
                for (Address address : found) {
                    // A missing address line takes the search text, so neither the row nor the
                    // "address" extra is null.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeated here for the case where no fix ever arrived and the client is still running.
        locationService.unRegisterLocationListener(mListener);
        locationService.stop();
    }
}
