package androidapp.jellal.nuanxingnew;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The device's image decoder for the tests that show picked files (@Config shadows; not for AppStart, whose native
 * graphics decode files themselves): Robolectric's own legacy decoder answers nothing for a file descriptor on this
 * SDK, which ImageView.setImageURI hands it for a file; it reads the file as a stream.
 */
@Implements(ImageDecoder.class)
public class DeviceImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
    }
}
