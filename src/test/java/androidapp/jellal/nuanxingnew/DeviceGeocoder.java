package androidapp.jellal.nuanxingnew;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder in the tests (robolectric.properties): every Geocoder the app makes names the place
 * that AppDriver.locate set, as a phone's geocoder names where it is, and finds the places a test named by their address.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    private static Address place;
    private static final List<Address> named = new ArrayList<>();

    static void place(String country, String city) {
        place = new Address(Locale.SIMPLIFIED_CHINESE);
        place.setCountryName(country);
        place.setLocality(city);
        place.setAddressLine(0, country + city);
    }

    /** A place the geocoder finds by (a part of) its address; adminArea is its province. */
    public static void name(String adminArea, String address, double latitude, double longitude) {
        Address found = new Address(Locale.SIMPLIFIED_CHINESE);
        found.setAdminArea(adminArea);
        found.setAddressLine(0, address);
        found.setLatitude(latitude);
        found.setLongitude(longitude);
        named.add(found);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : named) {
            if (address.getAddressLine(0).contains(locationName) && found.size() < maxResults) found.add(address);
        }
        return found;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        if (place != null) found.add(place);
        return found;
    }
}
