/*
 * Finds a local IPv4 address by walking every network interface and its addresses in enumeration
 * order.
 */
package androidapp.jellal.nuanxingnew.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 本机 IP(支付下单时上传)
 */
public class HostIP {

    /**
     * 第一个非回环的 IPv4 地址, 没有时为 127.0.0.1
     */
    public static String getIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // The null check covers getNetworkInterfaces returning null when the device has no
            // interfaces.
            while (en != null && en.hasMoreElements()) {
                Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 and loopback addresses are skipped, and the first match wins, so with
                    // several interfaces the result depends on their order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
