/*
 * Writes a bitmap as a JPEG into the shared camera folder and then asks the media scanner to index
 * it, so it shows in the gallery. Every failure is reported as false rather than thrown.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures to the phone's camera folder (DCIM/Camera) and tells the gallery about them.
 */
public class ImageSaver {

    private final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    /** Writes the bitmap as a JPEG under the given file name; false when it can't be written. */
    public boolean saveBitmap(String fileName, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM" + File.separator + "Camera");
        // The folder is created when missing; if that fails nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; a false return from compress counts as a failed save.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // The scan request goes out only after the stream is closed and the save succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
