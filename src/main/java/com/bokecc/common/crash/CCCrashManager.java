/*
 * setBaseInfo and setBusinessParams copy their values into the singleton under its lock, and
 * describe reads them only when a crash is written. writeCrash needs ApplicationData.globalContext
 * to find the files directory, so a crash before the SDK is initialised, or after onTerminate,
 * leaves no file.
 */
package com.bokecc.common.crash;

import android.content.Context;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.utils.Tools;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Records uncaught exceptions of the SDK's process. {@link #reportExecute()} installs (once) a
 * handler that writes each crash, with the business parameters set before, to a file under
 * files/cc_crash/, then hands it on to the handler that was there before. No crash server is
 * configured in this build, so crash files stay on the device.
 */
public class CCCrashManager {

    private static final String TAG = "CCCrashManager";
    static final String DIR = "cc_crash";

    private static volatile CCCrashManager instance;

    private String businessId;
    private String sdkVersion;
    /**
     * A private copy, so later changes to the caller's map do not reach the report.
     */
    private final Map<Object, Object> businessParams = new HashMap<>();
    private boolean installed;

    private CCCrashManager() {
    }

    public static CCCrashManager getInstance() {
        if (instance == null) {
            synchronized (CCCrashManager.class) {
                if (instance == null) {
                    instance = new CCCrashManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setBaseInfo(String businessId, String sdkVersion) {
        this.businessId = businessId;
        this.sdkVersion = sdkVersion;
    }

    public synchronized void setBusinessParams(HashMap<Object, Object> params) {
        businessParams.clear();
        if (params != null) {
            businessParams.putAll(params);
        }
    }

    /** Installs the crash handler the first time; later calls only keep the new parameters. */
    public synchronized void reportExecute() {
        // The flag stops repeated calls from chaining the handler onto itself.
        if (installed) {
            return;
        }
        installed = true;
        // Captured once, so the earlier handler, if any, still receives every crash after the file
        // is written.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                writeCrash(t, e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    synchronized String describe(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Report layout: a header line, one key=value line per parameter in HashMap order, the
        // thread name, then the stack trace.
        pw.println("business=" + businessId + " version=" + sdkVersion);
        for (Map.Entry<Object, Object> entry : businessParams.entrySet()) {
            pw.println(entry.getKey() + "=" + entry.getValue());
        }
        pw.println("thread=" + (t == null ? "" : t.getName()));
        if (e != null) {
            e.printStackTrace(pw);
        }
        pw.flush();
        return sw.toString();
    }

    private void writeCrash(Thread t, Throwable e) {
        Context context = ApplicationData.globalContext;
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Names have one-second resolution, so a second crash within the same second overwrites
        // the first file.
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, name));
            writer.write(describe(t, e));
        } catch (Exception ex) {
            // A failed write is only logged; the crash still goes on to the previous handler.
            Tools.handleException(TAG, ex);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
