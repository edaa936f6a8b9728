package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: receives each fix from LocationClient.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
