/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, giving typed put and
 * get methods for int, long, String and boolean values. The file is opened once, in the
 * constructor, from the Context held by CCInteractSDK, a class separate from CCDocInteractSDK.
 * Puts ignore a null or empty key and write with apply(), while gets throw on an empty key. The
 * one-argument gets delegate with defaults of 0, 0, an empty string or false. Every public method
 * first offers the call to the PatchProxy hook, which can answer instead.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.util.Objects;

/**
 * SharePreferences类封装
 */
public class SPUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the constructor and never reassigned, so every method reads and writes the
     * same file.
     */
    private SharedPreferences preferences;

    private SPUtil() {
        // Needs CCInteractSDK to have been given a Context before first use. Otherwise
        // requireNonNull throws, holder class initialisation fails, and later getIntsance calls
        // fail too.
        preferences = Objects.requireNonNull(CCInteractSDK.getInstance().getContext()).getSharedPreferences("com_bokecc_sskt_base_sp", Context.MODE_PRIVATE);
    }

    /**
     * instance is created on the first getIntsance call. If the constructor throws, the first
     * failure surfaces as ExceptionInInitializerError and later ones as NoClassDefFoundError.
     */
    private static final class SPUtilHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final SPUtil instance = new SPUtil();
    }

    public static SPUtil getIntsance() {
        // When the hook handles the call, its SPUtil is returned instead of the holder's instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 242, new Class[0], SPUtil.class);
        if (proxy.isSupported) {
            return (SPUtil) proxy.result;
        }
        return SPUtilHolder.instance;
    }

    public void put(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 243, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty key is dropped silently. apply() updates the in-memory values at once
        // and writes to disk asynchronously, reporting no failure.
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(key, value);
            edit.apply();
        }
    }

    public void put(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 244, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the same empty-key rule and apply() write as put(String, int).
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong(key, value);
            edit.apply();
        }
    }

    public void put(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 245, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = preferences.edit();
            // A null value removes the key, per SharedPreferences.Editor, so getString then
            // returns the caller's default.
            edit.putString(key, value);
            edit.apply();
        }
    }

    public void put(String key, boolean value) {
        // The boolean is boxed as a Byte of 1 or 0 before being handed to the hook.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 246, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(key, value);
            edit.apply();
        }
    }

    public int getInt(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 247, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A missing key reads as 0, the same as a stored 0, so callers cannot tell the two apart
        // through this overload.
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 248, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // An empty or null key reaches throw null and raises NullPointerException. A value stored
        // under another type, e.g. put(key, 5L) then getInt(key), makes SharedPreferences throw
        // ClassCastException.
        if (!TextUtils.isEmpty(key)) {
            return preferences.getInt(key, defValue);
        }
        throw null;
    }

    public long getLong(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 249, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // A missing key reads as 0L, indistinguishable from a stored zero.
        return getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 250, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Same as getInt: an empty key throws NullPointerException instead of returning defValue.
        if (!TextUtils.isEmpty(key)) {
            return preferences.getLong(key, defValue);
        }
        throw null;
    }

    public String getString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 251, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A missing key reads as an empty string, not null. Passing null as defValue explicitly can
        // still yield null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 252, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty key throws NullPointerException. A stored null or missing value returns defValue.
        if (!TextUtils.isEmpty(key)) {
            return preferences.getString(key, defValue);
        }
        throw null;
    }

    public boolean getBoolean(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 253, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing key reads as false, indistinguishable from a stored false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 254, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty key throws NullPointerException instead of returning defValue.
        if (!TextUtils.isEmpty(key)) {
            // A value stored under another type, e.g. an int from put(key, 1), throws
            // ClassCastException rather than being converted.
            return preferences.getBoolean(key, defValue);
        }
        throw null;
    }
}
