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
 * that AppDriver.locate set, as a phone's geocoder names where it is.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    private static Address place;

    static void place(String country, String city) {
        place = new Address(Locale.SIMPLIFIED_CHINESE);
        place.setCountryName(country);
        place.setLocality(city);
        place.setAddressLine(0, country + city);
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
