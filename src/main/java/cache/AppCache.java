package cache;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's store for startup data and filter state, by key. Values are kept as marshalled parcels:
 * in memory, and once the application has set context, also as files under its cache directory
 * ("appcache"), so they survive a restart. A value read back is always a fresh copy.
 */
public final class AppCache {
    private static final AppCache INSTANCE = new AppCache();

    public Context context;

    private final ConcurrentHashMap<String, byte[]> memory = new ConcurrentHashMap<>();

    public static AppCache getInstance() {
        return INSTANCE;
    }

    /** The stored parcelable, or null; consume removes it after reading. */
    public static Parcelable getParcelable(String key, Parcelable.Creator creator, boolean consume) {
        byte[] bytes = INSTANCE.read(key, consume);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = unmarshall(bytes);
        try {
            return (Parcelable) creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static void putParcelable(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            INSTANCE.write(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /** The stored list, or defaultValue when nothing is stored; consume removes it after reading. */
    public static <T> ArrayList<T> getParcelableList(String key, Parcelable.Creator<T> creator, boolean consume, ArrayList<T> defaultValue) {
        byte[] bytes = INSTANCE.read(key, consume);
        if (bytes == null) {
            return defaultValue;
        }
        Parcel parcel = unmarshall(bytes);
        try {
            return parcel.createTypedArrayList(creator);
        } finally {
            parcel.recycle();
        }
    }

    public static <T extends Parcelable> void putParcelableList(String key, List<T> list) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeTypedList(list);
            INSTANCE.write(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public static long[] getLongArray(String key) {
        byte[] bytes = INSTANCE.read(key, false);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = unmarshall(bytes);
        try {
            return parcel.createLongArray();
        } finally {
            parcel.recycle();
        }
    }

    public static void putLongArray(String key, long[] values) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeLongArray(values);
            INSTANCE.write(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public static void remove(String key) {
        INSTANCE.memory.remove(key);
        File file = INSTANCE.file(key);
        if (file != null) {
            file.delete();
        }
    }

    /** Removes every value, in memory and on disk (MainActivity's reset of an unreadable cache). */
    public static void clear() {
        INSTANCE.memory.clear();
        File dir = INSTANCE.context == null ? null : new File(INSTANCE.context.getCacheDir(), "appcache");
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }

    private File file(String key) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "appcache");
        dir.mkdirs();
        return new File(dir, key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    private void write(String key, byte[] bytes) {
        memory.put(key, bytes);
        File file = file(key);
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                file.delete();
            }
        }
    }

    private byte[] read(String key, boolean consume) {
        // A caller with no stored value to pass on hands a null key: nothing is stored under it.
        if (key == null) {
            return null;
        }
        byte[] bytes = memory.get(key);
        if (bytes == null) {
            File file = file(key);
            if (file != null && file.isFile()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    bytes = new byte[(int) file.length()];
                    int off = 0;
                    while (off < bytes.length) {
                        int n = in.read(bytes, off, bytes.length - off);
                        if (n < 0) {
                            break;
                        }
                        off += n;
                    }
                    memory.put(key, bytes);
                } catch (IOException e) {
                    bytes = null;
                }
            }
        }
        if (consume && bytes != null) {
            remove(key);
        }
        return bytes;
    }

    // The names callers use for the writers above.

    public static void putObject(String key, Parcelable value) {
        putParcelable(key, value);
    }

    public static void put(String key, Parcelable value) {
        putParcelable(key, value);
    }

    public static <T extends Parcelable> void putList(String key, List<T> list) {
        putParcelableList(key, list);
    }
}
