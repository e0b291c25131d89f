/*
 * Callback interface whose one method receives the ImageWriter passed on release.
 */
package camera2;

import android.media.ImageWriter;

public interface ImageWriterListener {
    void onImageReleased(ImageWriter writer);
}
