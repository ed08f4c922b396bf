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
    /**
     * Patch hook. The numbers 242 to 254 identify the methods below to the patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SharedPreferences preferences;

    private SPUtil() {
        // Needs CCInteractSDK to have been given a Context before first use. Otherwise
        // requireNonNull throws, holder class initialisation fails, and later getIntsance calls
        // fail too.
        preferences = Objects.requireNonNull(CCInteractSDK.getInstance().getContext()).getSharedPreferences("com_bokecc_sskt_base_sp", Context.MODE_PRIVATE);
    }

    /**
     * Lazy, thread-safe singleton. The preferences file opens on the first getIntsance call.
     */
    private static final class SPUtilHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final SPUtil instance = new SPUtil();
    }

    /**
     * The misspelled name is the public entry point, so callers depend on it as written.
     */
    public static SPUtil getIntsance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 242, new Class[0], SPUtil.class);
        if (proxy.isSupported) {
            return (SPUtil) proxy.result;
        }
        return SPUtilHolder.instance;
    }

    /**
     * Writes with a null or empty key are silently dropped. apply() commits asynchronously, so a
     * read right after put still sees the new value in memory.
     */
    public void put(String str, int i) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 243, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(str, i);
            edit.apply();
        }
    }

    public void put(String str, long j) {
        if (PatchProxy.proxy(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, 244, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong(str, j);
            edit.apply();
        }
    }

    public void put(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 245, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(str, str2);
            edit.apply();
        }
    }

    public void put(String str, boolean z) {
        // The patch receives the boolean boxed as a Byte (1 or 0) while the declared type is
        // Boolean.TYPE. The argument shape must stay matched to the patch.
        if (PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 246, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(str, z);
            edit.apply();
        }
    }

    public int getInt(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 247, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A missing key reads as 0.
        return getInt(str, 0);
    }

    public int getInt(String str, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 248, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null or empty key does not return the default. It throws NullPointerException, unlike
        // put, which just ignores such a key.
        if (!TextUtils.isEmpty(str)) {
            return preferences.getInt(str, i);
        }
        throw null;
    }

    public long getLong(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 249, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // A missing key reads as 0L.
        return getLong(str, 0);
    }

    public long getLong(String str, long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, 250, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Same as getInt: an empty key throws NullPointerException instead of returning j.
        if (!TextUtils.isEmpty(str)) {
            return preferences.getLong(str, j);
        }
        throw null;
    }

    public String getString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 251, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A missing key reads as an empty string, not null. Passing null as str2 explicitly can
        // still yield null.
        return getString(str, "");
    }

    public String getString(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 252, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty key throws NullPointerException. A stored null or missing value returns str2.
        if (!TextUtils.isEmpty(str)) {
            return preferences.getString(str, str2);
        }
        throw null;
    }

    public boolean getBoolean(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 253, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing key reads as false.
        return getBoolean(str, false);
    }

    public boolean getBoolean(String str, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 254, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty key throws NullPointerException instead of returning z.
        if (!TextUtils.isEmpty(str)) {
            return preferences.getBoolean(str, z);
        }
        throw null;
    }
}
