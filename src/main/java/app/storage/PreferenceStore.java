/*
 * File-backed key-value store, one file per key in a private folder under the app's files
 * directory. Keys are escaped into file names; objects go to ".obj" files through Java
 * serialization and raw bytes to ".bin" files, so a key may hold one of each. The instance methods
 * are synchronized, so reads and writes from several threads do not interleave on one instance.
 * Writing null deletes the key, and any read or write error is printed and then shows up as an
 * absent value.
 */
package app.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Keeps values under string keys in files of the app's own storage, so they survive a restart.
 * Objects are kept with Java serialization, byte arrays as they are.
 */
public class PreferenceStore {

    // keys of the start-up settings (host names, app and device data)
    public static final String API_HOST_KEY = "api_host";
    public static final String H5_HOST_KEY = "h5_host";
    public static final String APP_NAME = "app_name";
    public static final String DEVICE_ID = "device_id";
    public static final String VERSION_NAME = "version_name";
    public static final String LAUNCH_TIME = "launch_time";
    public static final String PACKAGE_NAME = "package_name";

    /**
     * Rebuilt when the files folder differs from the cached one; otherwise the same instance is
     * shared.
     */
    private static PreferenceStore instance;
    private final File dir;

    private PreferenceStore(File dir) {
        this.dir = dir;
        // The result is ignored; a failed mkdirs shows up later as failed writes.
        dir.mkdirs();
    }

    /** The store in the app's files folder (a new one when the app's folder is another). */
    public static synchronized PreferenceStore getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "preference_store");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new PreferenceStore(dir);
        }
        return instance;
    }

    private File fileOf(String key, String suffix) {
        StringBuilder name = new StringBuilder();
        for (char c : key.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-') {
                name.append(c);
            } else {
                // Characters outside letters, digits, '_' and '-' become '%' plus lowercase hex,
                // so key "user.name" maps to "user%2ename.obj".
                name.append('%').append(Integer.toHexString(c));
            }
        }
        return new File(dir, name.append(suffix).toString());
    }

    /** Stores a Serializable value; null removes the key. */
    public synchronized void put(String key, Object value) {
        File file = fileOf(key, ".obj");
        if (value == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written file is removed, so a failed put leaves the key absent.
            file.delete();
        }
    }

    /** The stored value, or null when the key is absent or unreadable. */
    public synchronized Object getObject(String key) {
        File file = fileOf(key, ".obj");
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable or incompatible file is returned as null, just like a missing key.
            return null;
        }
    }

    /** The stored value as text, or null when the key is absent. */
    public String getString(String key) {
        // Not synchronized itself; the lock is held inside getObject, and a non-string value comes
        // back as its toString text.
        Object value = getObject(key);
        return value == null ? null : value.toString();
    }

    public synchronized void putBytes(String key, byte[] bytes) {
        File file = fileOf(key, ".bin");
        if (bytes == null) {
            file.delete();
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    public synchronized byte[] getBytes(String key) {
        File file = fileOf(key, ".bin");
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4096-byte chunks until end of file, so files of any length come back whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
