package androidapp.jellal.nuanxingnew.emergenrcyhelp;

import android.content.Intent;
import android.location.Address;

/**
 * 地图选点 abroad: the same place search as BaiDuMapLocationActivity; the result also carries "fu",
 * the place's admin area.
 */
public class MapsActivity extends BaiDuMapLocationActivity {
    @Override
    protected Intent result(Address place) {
        return super.result(place).putExtra("fu", place.getAdminArea());
    }
}
