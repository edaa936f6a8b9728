/*
 * Wraps a Baidu LocationClient. The constructor applies the cached default option, so a new client
 * is configured before anyone uses it. Callers register listeners, may swap the option, and then
 * call start. Null listeners and null options are refused rather than passed to the client.
 */
package androidapp.jellal.nuanxingnew.app;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: 包装一个 LocationClient, 供 MyApplication 创建一次, 各界面注册监听后启动
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
        // Location options go to the client at construction, so start works without any separate
        // setup call.
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * A null listener returns false and nothing is registered, so the boolean tells the caller
     * whether updates will arrive.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * A replacement option goes to the client only; mOption is not changed, so
     * getDefaultLocationClientOption still returns the original defaults afterwards.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认定位参数: 高精度, bd09ll 坐标, 返回地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built once and cached, so every call returns the same object, and a change made to it is
        // seen by later callers.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // bd09ll asks for coordinates in Baidu's BD-09 latitude/longitude system rather than
            // raw GPS.
            mOption.setCoorType("bd09ll");
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setNeedDeviceDirect(false);
            mOption.setLocationNotify(false);
            mOption.setIgnoreKillProcess(true);
            mOption.setIsNeedLocationPoiList(true);
            mOption.SetIgnoreCacheException(false);
        }
        return mOption;
    }

    /**
     * Start does not check for listeners; fixes delivered before any listener is registered have
     * no receiver.
     */
    public void start() {
        client.start();
    }
}
