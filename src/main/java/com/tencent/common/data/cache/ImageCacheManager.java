package com.tencent.common.data.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.common.protocol.MessageBase;
import com.tencent.common.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The app's persistent key-value store: settings, lists, cached messages and images. Every put
 * is written through to one file per key under the files directory, so values survive the
 * process being killed. Serializable values are stored as they are, bitmaps as PNG and messages
 * as their encoded bytes (read back with load). Other values are kept for this process only.
 */
public class ImageCacheManager {

    private static final String TAG = "ImageCacheManager";
    private static final int TYPE_OBJECT = 0;
    private static final int TYPE_BITMAP = 1;
    private static final int TYPE_MESSAGE = 2;

    private static ImageCacheManager instance;

    private final HashMap<String, Object> values = new HashMap<String, Object>();
    private File dir;

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * Opens the store on disk; values are then read from it as they are asked for.
     */
    public synchronized void init(Context context) {
        dir = new File(context.getFilesDir(), "cache_store");
        dir.mkdirs();
        values.clear();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        if (!values.containsKey(key)) {
            Object value = readFile(key);
            if (value == null) {
                return null;
            }
            values.put(key, value);
        }
        return (T) values.get(key);
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        if (value instanceof MessageBase) {
            save(key, (MessageBase) value);
            return;
        }
        values.put(key, value);
        if (value instanceof Bitmap) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, png);
            writeFile(key, TYPE_BITMAP, png.toByteArray());
        } else if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                writeFile(key, TYPE_OBJECT, bytes.toByteArray());
            } catch (IOException e) {
                Logger.error(TAG, "put " + key + ": " + e);
            }
        }
    }

    public synchronized boolean contains(String key) {
        return get(key) != null;
    }

    public synchronized void remove(String key) {
        values.remove(key);
        File file = fileOf(key);
        if (file != null) {
            file.delete();
        }
    }

    /** False when the key is absent or holds no Boolean. */
    public synchronized boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    /**
     * Stores the message's encoded bytes.
     */
    public synchronized void save(String key, MessageBase message) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            message.writeTo(bytes);
            values.put(key, bytes.toByteArray());
            writeFile(key, TYPE_MESSAGE, bytes.toByteArray());
        } catch (IOException e) {
            Logger.error(TAG, "save " + key + ": " + e);
        }
    }

    /**
     * Parses the bytes stored under key into message. True when they were found and parsed.
     */
    public synchronized boolean load(String key, MessageBase message) {
        Object value = get(key);
        if (!(value instanceof byte[])) {
            return false;
        }
        try {
            message.parseFrom((byte[]) value);
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "load " + key + ": " + e);
            return false;
        }
    }

    /**
     * Binds a message object to key: it is filled from the store now and written back by
     * unregister.
     */
    public synchronized void register(String key, MessageBase message) {
        load(key, message);
    }

    public synchronized void unregister(String key, MessageBase message) {
        if (message != null) {
            save(key, message);
        }
    }

    private File fileOf(String key) {
        if (dir == null) {
            return null;
        }
        // The prefix keeps an empty key from naming the folder itself.
        StringBuilder name = new StringBuilder("k");
        try {
            for (byte b : key.getBytes("UTF-8")) {
                name.append(String.format("%02x", b & 0xff));
            }
        } catch (IOException e) {
            return null;
        }
        return new File(dir, name.toString());
    }

    private void writeFile(String key, int type, byte[] data) {
        File file = fileOf(key);
        if (file == null) {
            return;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file));
            out.writeByte(type);
            out.write(data);
        } catch (IOException e) {
            Logger.error(TAG, "write " + key + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private Object readFile(String key) {
        File file = fileOf(key);
        if (file == null || !file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            int type = in.readByte();
            byte[] data = new byte[(int) file.length() - 1];
            in.readFully(data);
            switch (type) {
                case TYPE_BITMAP:
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                case TYPE_MESSAGE:
                    return data;
                default:
                    return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
            }
        } catch (Exception e) {
            Logger.error(TAG, "read " + key + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
