/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, offering typed put and
 * get calls for int, long, String and boolean values. The instance comes from getInstance, created
 * lazily by a nested holder class, and it has no preferences handle until setCCSharePBaseUtil
 * receives a Context; any put or get before that dereferences a null handle. Writes silently
 * ignore a null or empty key, while reads throw a NullPointerException on one. Each public method
 * first asks the patch hook, and a supported result short-circuits the body.
 */
package com.bokecc.sskt.base.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.util.Objects;

public class CCSharePBaseUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setCCSharePBaseUtil runs; every put and get dereferences it, so that call must
     * come first.
     */
    private SharedPreferences mPreferences;

    private static CCSharePBaseUtil instance;

    /**
     * Objects.requireNonNull throws a NullPointerException on a null context before the handle
     * changes; the file name is fixed and MODE_PRIVATE keeps it to this app.
     */
    public void setCCSharePBaseUtil(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 631, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        mPreferences = Objects.requireNonNull(context).getSharedPreferences("com_bokecc_sskt_sp", Context.MODE_PRIVATE);
    }

    /**
     * The instance is created on first access to HdSharePBaseUtil, because the JVM initializes
     * that nested class only then and does so once, which makes creation lazy and thread-safe
     * without locking.
     */
    public static CCSharePBaseUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 632, new Class[0], CCSharePBaseUtil.class);
        if (result.isSupported)
            return (CCSharePBaseUtil) result.result;
        return HdSharePBaseUtil.instance;
    }

    private static class HdSharePBaseUtil {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The only place the singleton is constructed, since the outer constructor is private.
         */
        private static CCSharePBaseUtil instance = new CCSharePBaseUtil();

        private HdSharePBaseUtil() {
        }
    }

    private CCSharePBaseUtil() {
    }

    /**
     * 操作preferences中的值
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 633, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty key returns without writing, so such a put is a silent no-op rather than
        // an error.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory map at once and writes to disk in the background without
        // reporting failure, so a getInt right after sees the new value.
        editor.apply();
    }

    /**
     * 操作preferences中的值
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 634, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 操作preferences中的值
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 635, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 操作preferences中的值
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 636, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 获取preferences中的值，如果无值就取默认值0
     *
     * @param key key
     * @return 数据
     */
    public int getInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 637, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        return getInt(key, 0);
    }

    /**
     * 获取preferences中的值，如果无值就取默认值
     *
     * @param key    key
     * @param defRes defRes
     * @return 数据
     */
    public int getInt(String key, int defRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defRes)}, this, changeQuickRedirect, false, 638, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        // Unlike the put methods, an empty or null key here throws a NullPointerException through
        // throw null; for example getInt("") throws instead of returning defRes.
        if (TextUtils.isEmpty(key)) {
            throw null;
        }
        // If the key holds a value of another type, such as a String written by put(String,
        // String), SharedPreferences throws a ClassCastException here.
        return mPreferences.getInt(key, defRes);
    }

    /**
     * 获取preferences中的值，如果无值就取默认值0
     *
     * @param key key
     * @return 数据
     */
    public long getLong(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 639, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported)
            return ((Long) result.result).longValue();
        // Delegates with 0L, so a missing key and a stored 0 read the same.
        return getLong(key, 0L);
    }

    /**
     * 获取preferences中的值，如果无值就取默认值
     *
     * @param key    key
     * @param defRes defRes
     * @return 数据
     */
    public long getLong(String key, long defRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defRes)}, this, changeQuickRedirect, false, 640, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported)
            return ((Long) result.result).longValue();
        if (TextUtils.isEmpty(key)) {
            throw null;
        }
        return mPreferences.getLong(key, defRes);
    }

    /**
     * 获取preferences中的值，如果无值就取默认值""
     *
     * @param key key
     * @return 数据
     */
    public String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 641, new Class[]{String.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        // Defaults to "", so a missing key never yields null through this overload, while
        // getString(key, null) can.
        return getString(key, "");
    }

    /**
     * 获取preferences中的值，如果无值就取默认值
     *
     * @param key    key
     * @param defRes defRes
     * @return 数据
     */
    public String getString(String key, String defRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defRes}, this, changeQuickRedirect, false, 642, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        if (TextUtils.isEmpty(key)) {
            throw null;
        }
        return mPreferences.getString(key, defRes);
    }

    /**
     * 获取preferences中的值，如果无值就取默认值
     *
     * @param key key
     * @return 数据
     */
    public boolean getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 643, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        // Defaults to false, so a missing key cannot be told apart from a stored false.
        return getBoolean(key, false);
    }

    /**
     * 获取preferences中的值，如果无值就取默认值
     *
     * @param key    key
     * @param defRes defRes
     * @return 数据
     */
    public boolean getBoolean(String key, boolean defRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defRes ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 644, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        if (TextUtils.isEmpty(key)) {
            throw null;
        }
        return mPreferences.getBoolean(key, defRes);
    }
}
