/*
 * Runs one Bluetooth LE smart-pen session: it passes scanning and connecting to BlePenManager,
 * sends hex command frames through a main-looper Handler, and decodes the pen's notify packets
 * into callbacks. Two queues carry outgoing frames. cmdList holds plain writes and moves on when a
 * write succeeds. withResponseCmdList holds commands that wait for a reply whose opcode is the
 * sent opcode plus 0x80, with a 2-second resend timer. handleBLEData checks each incoming packet's
 * CRC8 and dispatches it by opcode to handlers that update shared fields and fire the stream, gatt
 * and update callbacks. openPenStream must run after connect, because it creates the queues;
 * frames queued earlier find null lists and are dropped.
 */
package com.minobex.blepenlib;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.minobex.blepenlib.callback.BleChangeNameCallback;
import com.minobex.blepenlib.callback.BleCheckVersionCallback;
import com.minobex.blepenlib.callback.BleDownLoadCallback;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BleNotifyCallback;
import com.minobex.blepenlib.callback.BlePenChangePasswordCallback;
import com.minobex.blepenlib.callback.BlePenOffTimeoutCallback;
import com.minobex.blepenlib.callback.BlePenResetPasswordCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.callback.BlePenVerifyPasswordCallback;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.callback.BleUpdateCallback;
import com.minobex.blepenlib.callback.BleWriteCallback;
import com.minobex.blepenlib.crccalc.Crc8;
import com.minobex.blepenlib.crccalc.CrcCalculator;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.data.CoordinateInfo;
import com.minobex.blepenlib.exception.BleException;
import com.minobex.blepenlib.update.Updater;
import com.minobex.blepenlib.utils.BleLog;
import com.minobex.blepenlib.utils.DESedeCoder;
import com.minobex.blepenlib.utils.HexUtil;
import com.minobex.blepenlib.utils.SHA256Util;
import com.minobex.blepenlib.utils.SharedPreferencesUtil;
import com.minobex.blepenlib.utils.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.CRC32;

/**
 * Process-wide singleton. Every field below is shared by the public command methods, the Handler
 * messages and the notify callbacks, so a second pen cannot be served at the same time.
 */
public class BlePenStreamManager {
    /**
     * Full frames are written as they stand. The short constants (SET_PEN_RTC, SET_OFF_TIME,
     * SET_PAG_NUM and the password prefixes) get a payload and a CRC8-ITU byte appended at run
     * time. Characters 2–3 of every frame are what the reply matching in handleBLEData and
     * MyHandle parse as the command value.
     */
    private static final String GET_PEN_RTC = "02150095";
    /**
     * Pen timestamps are counted in seconds from this instant. simpleDateFormat parses it in the
     * device's default time zone, so the base instant moves with that zone.
     */
    private static final String BASE_TIME_LONG = "2018-01-01 00:00:00 000";
    /**
     * Created eagerly; getInstance builds a new one only after closePenStream has set this field
     * to null.
     */
    private static BlePenStreamManager mBlePenStreamManager = new BlePenStreamManager();
    private static final String SET_PEN_RTC = "021604";
    private static final String REALTIME_MODE = "021201011F";
    private static final String STORAGE_MODE = "0212010018";
    private static final String PEN_INFO = "0218007C";
    private static final String PEN_SYN_NUM = "02140080";
    private static final String OPEN_HOVER_MODE = "02100101C9";
    private static final String CLOSE_HOVER_MODE = "02100100CE";
    private static final String SET_PEN_DISCONNECT = "02110100A5";
    private static final String TAG = "BlePenStreamManager_tag";
    private static final String SET_OFF_TIME = "021A02";
    private static final String GET_OFF_TIME = "021B0043";
    private static final String PEN_RESTART_APP = "020300BC";
    private static final String SET_PAG_NUM = "021F";
    private static final String SET_PEN_VERIFY = "02110208009E";
    private static final String SET_PEN_VERIFY_RANDOM = "02110A0801";
    private static final String SET_PEN_RESET_PASSWORD = "02110D0A";
    private static final String SET_PEN_CHANGE_PASSWORD = "02110D09";
    private static final String SET_PEN_IAP = "02000083";
    private static final String SET_BOOT_INIT = "024201003C";
    private static final String CLRAR_MEMORY_CACHE = "021700BF";
    private static final String SET_PEN_NAME_CONFIRM = "02190069";
    private static final String GET_APP_LOCTION = "0208002B";
    private static final String SET_PEN_NAME1 = "020f0700594450303031ef";
    private static final String SET_PEN_NAME2 = "020f0700594450303032e6";
    private static final String SET_PEN_NAME3 = "020f0700594450303033e1";
    /**
     * What codes for MyHandle: 0–8 select queue timeouts, plain and with-response add/execute,
     * notify enable, rescan, reconnect, and the 2-second rewrite of frames that start with 0242.
     */
    private static final int MSG_TIME_200 = 0;
    private static final int MSG_WRITE_ADD = 1;
    private static final int MSG_WRITE_EXECUTE = 2;
    private static final int MSG_NOTIFY_WHAT = 3;
    private static final int MSG_SCAN_DELAY = 4;
    private static final int MSG_CONNECT = 5;
    private static final int MSG_WRITE_ADD_WITH_RESPONSE = 6;
    private static final int MSG_WRITE_EXECUTE_WITH_RESPONSE = 7;
    private static final int MSG_REWRITE_2000_42 = 8;
    private final int penVersion = 2;
    private BleDevice mBleDevice;
    private BleGattCallback mBleGattCallback;
    private BleNotifyCallback bleNotifyCallback;
    /**
     * Shared by setPenRTC, handGetPenRTC and both coordinate parsers to convert between pen
     * seconds and epoch milliseconds; the coordinate parsers recreate it if it is null.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
    private MyHandle mHandle;
    /**
     * False after pen-up or a stream reset. The first point that follows is then reported with the
     * -26 marker instead of -114.
     */
    private boolean isPenDown = false;
    /**
     * Running stroke clock in epoch milliseconds. A pen-down record sets it, and each point or
     * error record adds its delta byte times 4 ms.
     */
    private long timeLong;
    private int strokeNum;
    private boolean consequent;
    private long errorCount;
    private long rightCount;
    /**
     * Last frame number seen. The V1 parser keeps it as a 6-bit counter that wraps 63→0; V2 sets
     * it at pen-down and advances it by the pen-up frame count modulo 256.
     */
    private int mFrameNum = -1;
    private String pageAddres;
    private int mX, mY;
    private int mForceNum;
    /**
     * Last accepted 5-bit package number (0–31), or -1 before the first coordinate packet after a
     * stream open or a mode reply.
     */
    private int mPackageNum = -1;
    private int expertNum;
    /**
     * Package numbers that were skipped in the V2 sequence and not yet received. Their order is
     * the order written into the acknowledgement frame.
     */
    private ConcurrentLinkedQueue<Integer> concurrentLostNumLinkedQueue;
    /**
     * Created and reset together with the other queues; no code shown reads it.
     */
    private ConcurrentLinkedQueue<Integer> concurrentLostNumSendLinkedQueue;
    /**
     * V2 packets that arrived ahead of a missing package, held in arrival order until the gap is
     * filled.
     */
    private ConcurrentLinkedQueue<byte[]> concurrentDataLinkedQueue;
    /**
     * Next package number the V2 parser will analyse while losses are pending; always (last
     * analysed + 1) mod 32.
     */
    private int mExpertAnalyzeNum;
    private BleWriteCallback bleWriteCallback;
    /**
     * Plain write queue. The head is the frame being written, and a frame leaves only when the
     * write callback reports the same bytes or a failure.
     */
    private LinkedList<String> cmdList;
    /**
     * Head of withResponseCmdList when the latest packet arrived, so the 0x92 handler can tell
     * which mode command was just answered.
     */
    private String sendCmd;
    /**
     * Firmware split into packages; each SparseArray holds hex frames under keys 0..n-1, and
     * writeFirmware sends them in that key order.
     */
    private ArrayList<SparseArray<String>> mPackageList;
    /**
     * Index of the firmware package being written. It is moved one past the last package once the
     * pen confirms the final one, which stops later resend reports.
     */
    private int packageCurrentItem;
    private BleUpdateCallback mBleUpdateCallback;
    /**
     * Offline sync progress: 8 is added per decoded record, and both counters reset to 0 once the
     * current count passes the total the pen reported.
     */
    private int offLineDateCurrentSize;
    private int offLineDataAllSize;
    private boolean isUpdate;
    private boolean firstGetPeninfo;
    /**
     * True while the pen is in the boot/reconnect stage of a firmware update. It makes getPenInfo
     * skip the sync-number query, tags versions with the boot- prefix, and enables the retry
     * counting in the notify and reconnect callbacks.
     */
    private boolean reBootConnect = false;
    /**
     * Failed reconnect attempts during an update; over 2 ends the update with code 2. It is set to
     * 100 once firmware writing starts, which makes MyHandle drop with-response commands of value
     * 0x10 and above.
     */
    private int reBootConnectCount = 0;
    /**
     * Times a 0242 frame has been rewritten after 2 seconds without a 0xC2 report. It is reset to
     * 0 each time such a frame is queued.
     */
    private int reWrite42Count;
    /**
     * Commands that wait for a reply. Only the head is in flight, and identical frames are not
     * queued twice.
     */
    private LinkedList<String> withResponseCmdList;
    /**
     * Set true whenever a reply matches the head command, and false when a write is issued or a
     * reply does not match. MSG_TIME_200 reads it to decide on a resend.
     */
    private boolean response;
    private boolean isOfflineData;
    /**
     * True only from notify success until the first application-location reply. That first reply
     * is then reported through onWarnActiveReport instead of starting firmware writing or IAP.
     */
    private boolean openFirstCMD;
    /**
     * True once the pen reports it is running its boot code; while set, MyHandle skips most
     * with-response commands.
     */
    private boolean isBoot = false;
    private String mSoftVersion;
    private String mHardVersion;
    private BlePenVerifyPasswordCallback mBlePenVerifyPasswordCallback;
    private BlePenResetPasswordCallback mBlePenResetPasswordCallback;
    private BlePenChangePasswordCallback mBlePenChangePasswordCallback;
    private String mDecrypt;
    /**
     * Sync number read from the pen as characters. It is needed as key material for password reset
     * and verification and is cleared on every openPenStream.
     */
    private String mPenSyncNum;
    private BlePenOffTimeoutCallback mBlePenOffTimeoutCallback;
    private BlePenStreamCallback mBlePenStreamCallback;
    private String mBleDeviceKey;
    private boolean realtimeMode;
    private String mBleDeviceMac;
    /**
     * Set by openPenHover/closePenHover when they are called, not when the pen replies. While
     * true, V2 loss tracking and offline progress counting are off.
     */
    private boolean hoverMode;
    private BleChangeNameCallback mChangeNameCallback;

    /**
     * The Handler runs on the main looper, so all queue changes made through messages happen on
     * the main thread.
     */
    private BlePenStreamManager() {
        mHandle = new MyHandle(Looper.getMainLooper());
    }

    /**
     * The lock guards only the rebuild after closePenStream; the first instance already exists
     * from the static field.
     */
    public static BlePenStreamManager getInstance() {
        synchronized (BlePenStreamManager.class) {
            if (mBlePenStreamManager == null) {
                mBlePenStreamManager = new BlePenStreamManager();
            }
        }
        return mBlePenStreamManager;
    }

    public boolean getBootMode() {
        return reBootConnect;
    }

    /**
     * Fetching the callback also ends update mode: it clears isUpdate and reBootConnect and
     * cancels any pending 0242 rewrite.
     */
    public BleUpdateCallback getBleUpdateCallback() {
        isUpdate = false;
        reBootConnect = false;
        mHandle.removeMessages(MSG_REWRITE_2000_42);
        return mBleUpdateCallback;
    }

    public boolean init(Context context, byte[] uuid) {
        return BlePenManager.getInstance().init(context, uuid);
    }

    public void scan(final BleScanCallback bleScanCallback) {
        BlePenManager.getInstance().scan(bleScanCallback);
    }

    public void cancelScan() {
        BlePenManager.getInstance().cancelScan();
    }

    /**
     * mBleDevice is replaced only by a non-null device. The gatt callback is stored and the
     * connect is issued 400 ms later on the main looper, while the stream callback is stored at
     * once; openPenStream must follow to enable notifications.
     */
    public void connect(final BleDevice bleDevice, final BleGattCallback bleGattCallback, final BlePenStreamCallback blePenStreamCallback) {
        if (bleDevice != null) {
            mBleDevice = bleDevice;
        }
        List<BleDevice> allConnectedDevice = BlePenManager.getInstance().getAllConnectedDevice();
        if (allConnectedDevice != null) {
            allConnectedDevice.size();
        }
        if (bleGattCallback == null)
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBleGattCallback = bleGattCallback;
                BlePenManager.getInstance().connect(bleDevice, bleGattCallback);
            }
        }, 400);

        if (blePenStreamCallback == null)
            throw new IllegalArgumentException("BlePenStreamCallback can not be Null!");

        mBlePenStreamCallback = blePenStreamCallback;
    }

    /**
     * The zero delay still posts to the main looper, so the disconnect runs after any messages
     * already queued there.
     */
    public void disconnect(final BleDevice bleDevice) {
        if (bleDevice == null)
            throw new IllegalArgumentException("bleDevice can not be Null!");

        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                BlePenManager.getInstance().disconnect(bleDevice);
            }
        }, 0);
    }

    public boolean isConnected(BleDevice bleDevice) {
        return BlePenManager.getInstance().isConnected(bleDevice);
    }

    public void enableLog(boolean enable) {
        BlePenManager.getInstance().enableLog(enable);
    }

    /**
     * Model 2 or 3 picks the matching fixed frame and any other value picks the first. The pen
     * answers 0x8F, which queues the confirm frame, and then 0x99, which fires the name callback.
     */
    public void setPenName(int penModel, BleChangeNameCallback bleChangeNameCallback) {
        if (bleChangeNameCallback == null)
            throw new IllegalArgumentException("blePenVerifyPasswordCallback can not be Null!");
        this.mChangeNameCallback = bleChangeNameCallback;
        String cmd;
        if (penModel == 2) {
            cmd = SET_PEN_NAME2;
        } else if (penModel == 3) {
            cmd = SET_PEN_NAME3;
        } else {
            cmd = SET_PEN_NAME1;
        }

        // Name frames go through the with-response queue, so they wait for earlier commands and
        // are resent once if no reply arrives within 2 s.
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = cmd;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    private void setPenNameConfirm() {
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = SET_PEN_NAME_CONFIRM;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * First step of verification. The pen replies with type 0x08 and result 0 plus encrypted
     * bytes; handPasswordData decrypts them with a key built from mDecrypt and mPenSyncNum and
     * calls the byte[] overload. So getPenSyncNum must have completed first.
     */
    public void verifyPassword(String decrypt, BlePenVerifyPasswordCallback blePenVerifyPasswordCallback) {
        if (decrypt == null)
            throw new IllegalArgumentException("decrypt can not be Null!");
        if (blePenVerifyPasswordCallback == null)
            throw new IllegalArgumentException("blePenVerifyPasswordCallback can not be Null!");
        mBlePenVerifyPasswordCallback = blePenVerifyPasswordCallback;
        mDecrypt = decrypt;
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = SET_PEN_VERIFY;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Second verification step: the prefix, the decrypted bytes as hex, and a CRC8-ITU over both
     * form one frame. The pen's type 0x08, result 1 reply then reports pass or fail.
     */
    public void verifyPassword(byte[] decrypt) {
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        String hexString = HexUtil.formatHexString(decrypt, false);
        byte b = 1;
        CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
        byte[] bytes = HexUtil.hexStringToBytes("02110A0801" + hexString);
        long l = crcCalculator.Calc(bytes, 0, bytes.length);
        // Long.toHexString drops the leading zero, so a CRC of 0x0A becomes "a"; padding to "0a"
        // keeps the frame a whole number of bytes. The same padding is used wherever a CRC or
        // count is appended.
        String crc8 = Long.toHexString(l);
        if (crc8.length() == b) {
            crc8 = "0" + crc8;
        }

        message.obj = "02110A0801" + hexString + crc8;

        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    public String encrypt(String encryptData) {
        String tdesData = SHA256Util.getTDESData(encryptData);
        return tdesData;
    }

    /**
     * newPassword must be a hex string. Its bytes are 3DES-encrypted with the default key, and the
     * CRC32 of the plain bytes follows the ciphertext, with a CRC8-ITU over the whole frame at the
     * end. The type 0x09 reply reaches the change-password callback.
     */
    public void changePassword(String newPassword, BlePenChangePasswordCallback blePenChangePasswordCallback) {
        if (newPassword == null)
            throw new IllegalArgumentException("newPassword can not be Null!");
        if (blePenChangePasswordCallback == null)
            throw new IllegalArgumentException("blePenChangePasswordCallback can not be Null!");
        mBlePenChangePasswordCallback = blePenChangePasswordCallback;
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        String defaultTDESKey = SHA256Util.getDefaultTDESKey();
        byte[] hexStringToBytes = HexUtil.hexStringToBytes(newPassword);
        byte[] bytes = DESedeCoder.encrypt(hexStringToBytes, HexUtil.hexStringToBytes(defaultTDESKey));
        String hexString = HexUtil.formatHexString(bytes);
        CRC32 crc32 = new CRC32();
        crc32.update(hexStringToBytes);
        long value = crc32.getValue();
        byte[] crcByte = new byte[4];
        // Writes the CRC32 low byte first: a value of 0x12345678 becomes bytes 78 56 34 12.
        for (int i = 0; i < crcByte.length; i++) {
            crcByte[i] = Long.valueOf(value & 0xFF).byteValue();
            value = value >> 8;
        }
        String crc32String = HexUtil.formatHexString(crcByte, false);

        Log.d(TAG, "changePassword: crc32String   " + crc32String);
        byte b = 1;
        CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
        byte[] bytes01 = HexUtil.hexStringToBytes("02110D09" + hexString + crc32String);
        long l = crcCalculator.Calc(bytes01, 0, bytes01.length);
        String crc8 = Long.toHexString(l);
        if (crc8.length() == b) {
            crc8 = "0" + crc8;
        }

        message.obj = "02110D09" + hexString + crc32String + crc8;

        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Builds a reset frame from a fixed four-byte value. The eight bytes to encrypt are those four
     * plus their little-endian CRC32, and the 3DES key comes from the SHA-256 of mPenSyncNum, so
     * the sync number must already be read.
     */
    public void resetPassword1(BlePenResetPasswordCallback blePenResetPasswordCallback) {
        if (blePenResetPasswordCallback == null)
            throw new IllegalArgumentException("blePenResetPasswordCallback can not be Null!");
        mBlePenResetPasswordCallback = blePenResetPasswordCallback;

        byte[] b = HexUtil.hexStringToBytes("55555555");

        CRC32 crc32 = new CRC32();
        crc32.update(b);
        long value = crc32.getValue();
        byte[] crcByte = new byte[4];
        for (int i = 0; i < crcByte.length; i++) {
            crcByte[i] = Long.valueOf(value & 0xFF).byteValue();
            value = value >> 8;
        }
        String crcString = HexUtil.formatHexString(crcByte, false);
        Log.d(TAG, "resetPassword: crcString   " + crcString);
        // Exactly 8 bytes: the four-byte value fills 0–3 and the CRC fills 4–7; a longer value
        // would overrun the array.
        byte[] encryptData = new byte[8];
        int k = 0;
        for (int i = 0; i < b.length; i++) {
            encryptData[k++] = b[i];
        }
        for (int i = 0; i < crcByte.length; i++) {
            encryptData[k++] = crcByte[i];
        }

        String sha256StrJava = SHA256Util.getSHA256StrJava(mPenSyncNum);
        byte[] sha256Bytes = HexUtil.hexStringToBytes(sha256StrJava);


        // The key is 24 bytes: the even-index bytes of the 32-byte digest (16), then the
        // even-index bytes of its first half (8).
        byte[] key = new byte[24];

        int j = 0;
        for (int i = 0; i < sha256Bytes.length; i++) {
            if (i % 2 == 0) {
                key[j++] = sha256Bytes[i];
            }
        }
        for (int i = 0; i < (sha256Bytes.length / 2); i++) {
            if (i % 2 == 0) {
                key[j++] = sha256Bytes[i];
            }
        }

        Log.d(TAG, "resetPassword: encryptData  " + HexUtil.formatHexString(encryptData));
        byte[] bytes = DESedeCoder.encrypt(encryptData, key);
        Log.d(TAG, "resetPassword: encrypt  " + bytes.length);
        String hexString = HexUtil.formatHexString(bytes);
        Log.d(TAG, "resetPassword: " + hexString);
        byte b2 = 1;
        CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
        byte[] bytes01 = HexUtil.hexStringToBytes("02110D0A55555555" + hexString);
        long l = crcCalculator.Calc(bytes01, 0, bytes01.length);
        String crc8 = Long.toHexString(l);
        if (crc8.length() == b2) {
            crc8 = "0" + crc8;
        }

        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = "02110D0A55555555" + hexString + crc8;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Like resetPassword1, but a random value replaces the fixed one and also chooses which digest
     * bytes form the key. The frame carries prefix, random hex, ciphertext and CRC8; the type 0x0A
     * reply reports the result.
     */
    public void resetPassword(BlePenResetPasswordCallback blePenResetPasswordCallback) {
        if (blePenResetPasswordCallback == null)
            throw new IllegalArgumentException("blePenResetPasswordCallback can not be Null!");
        mBlePenResetPasswordCallback = blePenResetPasswordCallback;

        byte[] b = SHA256Util.randomBinary();

        byte[] randomBinaryTohex = SHA256Util.randomBinaryToHex(b);

        String s = HexUtil.formatHexString(randomBinaryTohex);

        CRC32 crc32 = new CRC32();
        crc32.update(randomBinaryTohex);
        long value = crc32.getValue();
        byte[] crcByte = new byte[4];
        for (int i = 0; i < crcByte.length; i++) {
            crcByte[i] = Long.valueOf(value & 0xFF).byteValue();
            value = value >> 8;
        }
        String crcString = HexUtil.formatHexString(crcByte, false);
        Log.d(TAG, "resetPassword: crcString   " + crcString);
        // Holds the random bytes followed by their 4-byte CRC32; randomBinaryTohex must be at most
        // 4 bytes long to fit.
        byte[] encryptData = new byte[8];
        int k = 0;
        for (int i = 0; i < randomBinaryTohex.length; i++) {
            encryptData[k++] = randomBinaryTohex[i];
        }
        for (int i = 0; i < crcByte.length; i++) {
            encryptData[k++] = crcByte[i];
        }

        String sha256StrJava = SHA256Util.getSHA256StrJava(mPenSyncNum);
        byte[] sha256Bytes = HexUtil.hexStringToBytes(sha256StrJava);
        int length = sha256Bytes.length;
        Log.d(TAG, "resetPassword: sha256Bytes lenth  " + length);
        Log.d(TAG, "resetPassword: randomBinary lenth  " + b.length);

        // Digest byte i is kept when entry length-1-i of b is 0x01. b needs at least as many
        // entries as the digest and no more than 16 ones; 16 picks plus the 8 repeated below fill
        // the 24-byte key.
        byte[] key = new byte[24];

        int j = 0;
        for (int i = 0; i < length; i++) {
            if (b[length - i - 1] == 0x01) {
                key[j++] = sha256Bytes[i];
            }
        }

        for (int i = 0; i < 8; i++) {
            key[j++] = key[i];
        }

        Log.d(TAG, "resetPassword: encryptData  " + HexUtil.formatHexString(encryptData));
        byte[] bytes = DESedeCoder.encrypt(encryptData, key);
        Log.d(TAG, "resetPassword: encrypt  " + bytes.length);
        String hexString = HexUtil.formatHexString(bytes);
        Log.d(TAG, "resetPassword: " + hexString);
        byte b2 = 1;
        CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
        byte[] bytes01 = HexUtil.hexStringToBytes("02110D0A" + s + hexString);
        long l = crcCalculator.Calc(bytes01, 0, bytes01.length);
        String crc8 = Long.toHexString(l);
        if (crc8.length() == b2) {
            crc8 = "0" + crc8;
        }

        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = "02110D0A" + s + hexString + crc8;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    private String decrypt(String data) {
        byte[] encrypt = DESedeCoder.decrypt(HexUtil.hexStringToBytes(data));
        String s = HexUtil.encodeHexStr(encrypt);
        Log.d(TAG, "decrypt: " + s);
        return s;
    }

    /**
     * Queues a sync-number request first when the number is unknown and no update reconnect is
     * under way. Both frames use the with-response queue, so the info reply arrives after the sync
     * number and onNewSession can report it.
     */
    public void getPenInfo() {
        /**
         * 读取电池、内存、固件版本号、硬件版本号
         */
        if (TextUtils.isEmpty(mPenSyncNum) && !reBootConnect) {
            getPenSyncNum();
        }
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = PEN_INFO;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * The flag changes at once, whether or not the pen accepts the frame.
     */
    public void openPenHover() {
        /**
         * 开启悬停
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = OPEN_HOVER_MODE;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
        hoverMode = true;
    }

    public void closePenHover() {
        /**
         * 关闭悬停
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = CLOSE_HOVER_MODE;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
        hoverMode = false;
    }

    public void clearMemoryCache() {
        /**
         * 清楚缓存
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = CLRAR_MEMORY_CACHE;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    public void getPenSyncNum() {
        /**
         * 读取同步码
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = PEN_SYN_NUM;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    public void getPenRTC() {

        /**
         * 读取笔时间
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = GET_PEN_RTC;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Sends whole seconds from the base instant plus one, low byte first. For example, 90,061,500
     * ms after base gives 90061 s, plus one is 90062 = 0x00015FCE, sent as CE 5F 01 00.
     */
    public void setPenRTC(long curTimeStamp) {
        /**
         * 写入笔时间
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        try {
            // If parsing fails, the trace is printed and nothing is sent.
            long time = simpleDateFormat.parse(BASE_TIME_LONG).getTime();
            long curBaseTime = curTimeStamp - time;
            long secondBaseTime = curBaseTime / 1000;
            secondBaseTime++;
            byte[] b = new byte[4];
            int i = 1;
            for (i = 0; i < b.length; i++) {
                b[i] = Long.valueOf(secondBaseTime & 0xFF).byteValue();
                secondBaseTime = secondBaseTime >> 8;
            }
            String s = HexUtil.formatHexString(b, false);
            i = 1;
            CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
            byte[] bytes01 = HexUtil.hexStringToBytes(SET_PEN_RTC + s);
            long l = crcCalculator.Calc(bytes01, 0, bytes01.length);
            String crc8 = Long.toHexString(l);
            if (crc8.length() == i) {
                crc8 = "0" + crc8;
            }
            message.obj = SET_PEN_RTC + s + crc8;
            if (mHandle != null) {
                mHandle.sendMessageDelayed(message, 10);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setStorageMode() {
        /**
         * 设置位存储模式
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = STORAGE_MODE;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Queues a pen-info request before the mode frame, so the info reply comes before the mode
     * change and resets the offline totals first.
     */
    public void setRealtimeMode() {
        /**
         * 设置为实时传输模式
         */
        getPenInfo();
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = REALTIME_MODE;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Goes through the plain queue with a literal frame, so there is no reply matching and no
     * 2-second resend.
     */
    public void setHoverMode() {
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD;
        message.obj = "021000D4";
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Queued with a 1 ms delay instead of 10, so it gets ahead of 10 ms requests made at the same
     * moment.
     */
    public void DisconnectPenBle() {
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = SET_PEN_DISCONNECT;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 1);
        }
    }

    public void getPowerOffTimeout() {
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = GET_OFF_TIME;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Only the low 16 bits of timeout are sent, low byte first: 600 = 0x0258 is sent as 58 02. The
     * pen's 0x9A reply hands its result byte to the callback.
     */
    public void setPowerOffTimeout(int timeout, BlePenOffTimeoutCallback blePenOffTimeoutCallback) {
        mBlePenOffTimeoutCallback = blePenOffTimeoutCallback;

        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        byte[] b = new byte[2];
        int i = 1;
        for (i = 0; i < b.length; i++) {
            b[i] = Integer.valueOf(timeout & 0xFF).byteValue();
            timeout = timeout >> 8;
        }
        String s = HexUtil.formatHexString(b, false);
        i = 1;
        CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
        byte[] bytes01 = HexUtil.hexStringToBytes(SET_OFF_TIME + s);
        long l = crcCalculator.Calc(bytes01, 0, bytes01.length);
        String crc8 = Long.toHexString(l);
        if (crc8.length() == i) {
            crc8 = "0" + crc8;
        }
        message.obj = SET_OFF_TIME + s + crc8;
        if (mHandle != null) {
            // The 30 ms delay puts this after any 10 ms commands issued at the same moment.
            mHandle.sendMessageDelayed(message, 30);
        }
    }

    public void restartApplication() {
        /**
         * 控制笔端从app动重启
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = PEN_RESTART_APP;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Returns silently until handPenInfoData has filled both versions. The pen type is the first
     * six characters of the device name, so a non-null name shorter than six throws; a null name
     * uses the default type.
     */
    public void checkVersion(boolean isTest, BleCheckVersionCallback bleCheckVersionCallback) {
        if (mSoftVersion == null || mHardVersion == null) {
            return;
        }

        String devName = mBleDevice.getName();
        String pentype = "TD-603";
        if (devName != null) {
            pentype = devName.subSequence(0, 6).toString();
            Log.d(TAG, "checkVersion: " + pentype);
        }

        // The boot- prefix that handPenInfoData adds during reconnects is removed from the stored
        // version itself, not just from the query.
        if (mSoftVersion.startsWith("boot-")) {
            mSoftVersion = mSoftVersion.replace("boot-", "");
        }

        // The query carries pen type, soft version and hard version; isTest selects the test
        // endpoint and channel instead of the official one.
        String urlFirmware = "http://firmware.example:82/Main/Down?pentype=" + pentype + "&prrv=Official&version=" + mSoftVersion + "&hversion=" + mHardVersion;
        if (isTest) {
            urlFirmware = "http://firmware.example:82/Main/TestDown?pentype=" + pentype + "&prrv=OfficialTest&version=" + mSoftVersion + "&hversion=" + mHardVersion;
        }
        if (bleCheckVersionCallback != null) {
            Updater.check(urlFirmware, bleCheckVersionCallback);
        }
    }

    /**
     * Only one update can run at a time: isUpdate blocks later calls until a finish path or
     * getBleUpdateCallback clears it. After the download, the application-location query starts a
     * reply-driven chain of IAP, reboot, reconnect and package writes.
     */
    public void updata(final String url, final BleUpdateCallback bleUpdateCallback) {

        if (TextUtils.isEmpty(url) || bleUpdateCallback == null) {
            Log.d(TAG, "updata: url/callback为null");
            return;
        }

        if (isUpdate) {
            Log.d(TAG, "now is updating,please wait delay!");
            return;
        }
        isUpdate = true;
        BleLog.d("updating.. isUpdate:" + isUpdate);
        mBleUpdateCallback = bleUpdateCallback;
        Updater.downloadAndUnzip(url, new BleDownLoadCallback() {
            @Override
            public void onDownLoadFirmware(ArrayList packageList) {
                // An empty or null package list ends the update with code 1 and clears both flags,
                // so updata can be called again.
                if (packageList == null || packageList.size() <= 0) {
                    bleUpdateCallback.onUpdateFinished(1, "1、下载解压缩失败");
                    BleLog.d("下载解压缩失败");
                    isUpdate = false;
                    reBootConnect = false;
                    return;
                }
                bleUpdateCallback.onUpdateStart();
                bleUpdateCallback.onUpdating(1, "1、下载解压缩", 0);
                BleLog.d("开始升级 下载解压缩");
                mPackageList = packageList;

                // The 0x88 reply goes to handleAppLocation. In application mode, with isUpdate
                // set, that sends the IAP frame; in boot mode it starts writing firmware.
                getApplicationLocation();
                bleUpdateCallback.onUpdating(2, "2、进入boot并重启", 0);
                BleLog.d("进入boot并重启");
            }
        });
    }

    /**
     * Reports progress as 100*i/size, so package 2 of 5 shows 40. Every frame of package i is then
     * queued on the plain write queue. get(i01) returns null for a missing key, so keys must run
     * 0..n-1 without gaps.
     */
    private void writeFirmware(int i) {
        if (mPackageList == null || mPackageList.size() <= 0) {
            return;
        }
        int size = mPackageList.size();
        this.mBleUpdateCallback.onUpdating(3, "3、写入固件信息:" + i + "/" + size, 100 * i / size);
        BleLog.d("3、写入固件信息:" + i + "/" + size);
        SparseArray<String> stringSparseArray = mPackageList.get(i);
        if (stringSparseArray == null) {
            return;
        }

        int size1 = stringSparseArray.size();
        for (int i01 = 0; i01 < size1; i01++) {
            String data = stringSparseArray.get(i01);
            Message message = Message.obtain();
            message.what = MSG_WRITE_ADD;
            message.obj = data;
            if (mHandle != null) {
                mHandle.sendMessageDelayed(message, 1);
            }

        }
    }

    /**
     * The pen answers IAP with 0x80, which handlePenIAP takes as the pen entering boot and starts
     * the disconnect and rescan.
     */
    private void setPenIAP() {
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = SET_PEN_IAP;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Sent both on notify success and at the start of an update; openFirstCMD decides which of the
     * two the reply belongs to.
     */
    private void getApplicationLocation() {
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = GET_APP_LOCTION;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    private void setBootInit() {
        /**
         * 发送启动boot初始化
         */
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD_WITH_RESPONSE;
        message.obj = SET_BOOT_INIT;
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Must follow connect. It saves the device key and MAC in shared preferences so the rescan
     * after a boot reboot can find the same pen, resets all packet and queue state, and builds the
     * write and notify callbacks. Notifications are enabled 1 s later through MSG_NOTIFY_WHAT.
     */
    public void openPenStream(BleDevice bleDevice) {
        mBleDevice = bleDevice;
        String bleDeviceKey = mBleDevice.getKey();
        Log.d(TAG, "openPenStream: bleDeviceKey: " + bleDeviceKey);
        String bleDeviceMac = mBleDevice.getMac();
        SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getContext()).putSP("bleDeviceKey", bleDeviceKey);
        SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getContext()).putSP("bleDeviceMac", bleDeviceMac);

        // Resets coordinate tracking so the first packet of the new session sets the package
        // sequence again.
        isPenDown = false;
        mPackageNum = -1;
        concurrentDataLinkedQueue = new ConcurrentLinkedQueue<>();
        concurrentLostNumLinkedQueue = new ConcurrentLinkedQueue<>();
        concurrentLostNumSendLinkedQueue = new ConcurrentLinkedQueue<>();
        packageCurrentItem = 0;
        reBootConnectCount = 0;
        cmdList = null;
        withResponseCmdList = null;
        mPenSyncNum = null;
        cmdList = new LinkedList<>();
        withResponseCmdList = new LinkedList<>();
        bleWriteCallback = new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {

                BleLog.d("onWriteSuccess: " + HexUtil.formatHexString(justWrite, true));
                // The head is removed only when the written bytes match it as case-insensitive
                // hex; otherwise it stays and is written again below. The next head is then
                // executed after 1 ms, so plain frames go out one at a time.
                if (cmdList != null && cmdList.size() > 0) {
                    String cmdRemove = cmdList.getFirst();
                    String writeCmd = HexUtil.formatHexString(justWrite);
                    if (writeCmd.equalsIgnoreCase(cmdRemove)) {
                        cmdList.remove();
                    }
                }
                if (cmdList != null & cmdList.size() > 0) {
                    String cmd = cmdList.getFirst();
                    Message msg = Message.obtain();
                    msg.what = MSG_WRITE_EXECUTE;
                    msg.obj = cmd;
                    mHandle.sendMessageDelayed(msg, 1);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                BleLog.d("onWrite Failure because " + exception.getDescription());
                // A connect state of 0 empties both queues, so nothing queued is replayed on the
                // next connection.
                if (BlePenManager.getInstance().getConnectState(mBleDevice) == 0) {
                    cmdList.clear();
                    withResponseCmdList.clear();
                    BleLog.d("onWrite Failure because no device clear cmdlist " + exception.getDescription());
                }
                // A failed head is taken off the list and written once more after 500 ms without
                // being queued again. Frames that start with 0242 are not retried here, because
                // their 2-second rewrite timer handles them.
                if (cmdList != null & cmdList.size() > 0) {
                    String cmd = cmdList.remove();
                    if (cmd.startsWith("0242")) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_WRITE_EXECUTE;
                    msg.obj = cmd;
                    mHandle.sendMessageDelayed(msg, 500);
                    BleLog.d("onWrite Failure because " + exception.getDescription() + " and delaed 500ms reWrite once " + cmd);
                }
            }
        };

        bleNotifyCallback = new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {
                BleLog.d("bleNotifyCallback onNotifySuccess reBootConnect：" + reBootConnect);
                openFirstCMD = true;
                offLineDateCurrentSize = 0;
                isOfflineData = false;
                firstGetPeninfo = true;
                getApplicationLocation();
                getPenInfo();
                mBleGattCallback.onConnectSuccess(mBleDevice);
            }

            @Override
            public void onNotifyFailure(BleException exception) {

                /**
                 * 打开通道失败处理
                 */
                BleLog.d(mBleDeviceKey + " onNotifyFailure " + exception.toString());
                // During an update reconnect each failure disconnects and is counted; on the third
                // the update ends with code 2 and the app is told the pen disconnected.
                if (reBootConnect) {
                    reBootConnectCount++;
                    disconnect(mBleDevice);
                    if (reBootConnectCount > 2) {
                        mBleUpdateCallback.onUpdateFinished(2, "进入boot并重启重连失败");
                        mBleGattCallback.onDisConnected(false, mBleDevice);
                        isUpdate = false;
                        reBootConnect = false;
                    }

                } else {
                    // Outside an update, a notify failure drops the link and is reported as a
                    // connect failure.
                    disconnect(mBleDevice);
                    mBleGattCallback.onConnectFail(mBleDevice, exception);
                }
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                HexUtil.formatHexString(data, true);
                handleBLEData(data);
            }
        };
        // The 1 s delay lets the connection settle before notifications are enabled on the pen's
        // notify characteristic.
        mHandle.sendEmptyMessageDelayed(MSG_NOTIFY_WHAT, 1000);
    }

    /**
     * Replays a logged session from the assets file pen.txt on a pool thread: each line is
     * stripped of spaces and, if it has the log marker, cut to the text after it. The bytes go to
     * handleBLEData 8 ms apart, and that method's lock keeps them from overlapping live packets.
     */
    private void dataFormAssets() {
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream co = BlePenManager.getInstance().getContext().getAssets().open("pen.txt");
                    InputStreamReader ir = new InputStreamReader(co);
                    BufferedReader bur = new BufferedReader(ir);
                    String str = "";
                    while ((str = bur.readLine()) != null) {
                        Log.d(TAG, "onNotifySuccess:readfromFile str " + str.replace(" ", ""));

                        if (str.contains("onCharacteristicChanged notify: ")) {
                            String[] split = str.split("onCharacteristicChanged notify: ");
                            str = split[1];
                        }

                        byte[] data = HexUtil.hexStringToBytes(str.replace(" ", ""));
                        String s = HexUtil.formatHexString(data, true);
                        Log.d(TAG, "onNotifySuccess:readfromFile hexString " + s);
                        Thread.sleep(8);
                        handleBLEData(data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears both queues and the firmware list and stops notifications. It also sets the singleton
     * to null, so the next getInstance returns a new manager with fresh state.
     */
    private boolean closePenStream() {
        boolean isSuccess = false;
        openFirstCMD = false;
        if (mPackageList != null) {
            mPackageList.clear();
        }
        if (cmdList != null) {
            cmdList.clear();
            cmdList = null;
        }
        if (withResponseCmdList != null) {
            withResponseCmdList.clear();
            withResponseCmdList = null;
        }
        mBlePenStreamManager = null;
        if (mBleDevice != null) {
            isSuccess = BlePenManager.getInstance().stopNotify(mBleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb");
        }
        return isSuccess;
    }

    public BlePenStreamCallback getBlePenStreamCallback() {
        return mBlePenStreamCallback;
    }

    /**
     * Synchronized because packets come from the notify callback and from the asset replay thread.
     * The last byte must equal the CRC8-ITU of all earlier bytes: in a 5-byte packet bytes 0–3 are
     * checked against byte 4, and a mismatch drops the packet.
     */
    private synchronized void handleBLEData(byte[] penData) {

        if (penData == null || penData.length < 2) {
            BleLog.d("ignore handleBLEData penData.length < 2");
            return;
        }

        CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);
        long l = crcCalculator.Calc(penData, 0, penData.length - 1);
        int crc = (int) l;
        int srcCrc = penData[penData.length - 1] & 0xFF;
        if (srcCrc != crc) {
            BleLog.d("ignore handleBLEData: crc-->" + crc + "         srcCrc-->" + srcCrc);
            return;
        }

        // Byte 1 is the opcode. A reply carries the request value plus 0x80, so a request whose
        // second byte is 0x18 is answered by 0x98 and handled by handPenInfoData.
        int penCMD = penData[1] & 0xFF;
        if (withResponseCmdList != null && withResponseCmdList.size() > 0) {

            int answeredCmdValue = penCMD - 0x80;
            sendCmd = withResponseCmdList.getFirst();
            int sendCmdValue = Integer.parseInt(sendCmd.substring(2, 4), 16);
            // A match cancels the 2-second resend timer, removes the head and sends the next
            // waiting command 1 ms later. Unsolicited packets such as coordinates do not match and
            // leave the queue unchanged.
            if (answeredCmdValue == sendCmdValue) {
                response = true;
                mHandle.removeMessages(MSG_TIME_200);
                withResponseCmdList.remove();
                if (withResponseCmdList != null && withResponseCmdList.size() > 0) {
                    String message = withResponseCmdList.getFirst();
                    Message msg = Message.obtain();
                    msg.what = MSG_WRITE_EXECUTE_WITH_RESPONSE;
                    msg.obj = message;
                    mHandle.sendMessageDelayed(msg, 1);
                }
            } else {
                response = false;
            }
        }
        // Dispatches on the opcode whether or not the packet answered the head command; opcodes
        // not listed are ignored.
        switch (penCMD) {
            case 0x80:
                // bootStart
                handlePenIAP(penData);
                break;
            case 0x82:
                handlePenWriteResult(penData);
                break;
            case 0x83:
                handlePenReStart(penData);
                break;
            case 0x88:
                //bootApplicationStart
                handleAppLocation(penData);
                break;
            case 0x9F:
            case 0xDF:
                handleCoordDataV2(penData);
                break;
            case 0x90:
                handHoverCoordData(penData);
                break;
            case 0xC2:
                handlePenExpert(penData);
                break;
            case 0x92:
                // 0x92 answers both mode frames, so sendCmd, the command that was waiting, shows
                // which mode is now active. Storage mode also resets the offline totals before the
                // coordinate state is reset.
                if (sendCmd != null) {
                    if (sendCmd.equalsIgnoreCase(STORAGE_MODE)) {
                        realtimeMode = false;
                        offLineDateCurrentSize = 0;
                        offLineDataAllSize = 0;
                    } else if (sendCmd.equalsIgnoreCase(REALTIME_MODE)) {
                        realtimeMode = true;
                    }
                }
                handStanderCoorData(penData);
                break;
            case 0x97:
                handDelectMemoryResult(penData);
                break;
            case 0x98:
                handPenInfoData(penData);
                break;
            case 0x8F:
                handlePenNameValue(penData);
                break;
            case 0x91:
                handPasswordData(penData);
                break;
            case 0x96:
                handSetPenRTCResult(penData);
                break;
            case 0x95:
                handGetPenRTC(penData);
                break;
            case 0x94:
                handPenSyncNumData(penData);
                break;
            case 0x9B:
                handGetPenOfftimeData(penData);
                break;
            case 0x9A:
                handSetPenOfftimeData(penData);
                break;
            case 0x9C:
                handleActiveReport(penData);
                break;
            case 0x99:
                Log.d(TAG, "handleBLEData: ");
                // Final step of a name change, after the pen acknowledged the confirm frame.
                mChangeNameCallback.onChangeNameCallback(1, "修改名字成功请重启笔");
                break;
        }
    }

    /**
     * Byte 3 holds the operation (0x08 verify, 0x09 change, 0x0A reset) and byte 4 the result;
     * other values do nothing. The callback for the operation must have been set by its request
     * method.
     */
    private void handPasswordData(byte[] penData) {
        int payloadDataLength = penData.length;
        int type = penData[3] & 0xFF;
        if (type == 0x08) {
            int result = penData[4] & 0xFF;
            if (result == 0) {
                String subBytes = HexUtil.formatHexString(HexUtil.subBytes(penData, 5, 8));
                Log.d(TAG, "handPasswordData: formatHexString:" + subBytes);
                // Decrypts the challenge with a key from the caller's value and the sync number,
                // and the plain bytes go straight back to the pen in the second verify frame.
                String tdesKey = SHA256Util.getTDESKey(mDecrypt, mPenSyncNum);
                byte[] randomTableKey = DESedeCoder.decrypt(HexUtil.hexStringToBytes(subBytes), HexUtil.hexStringToBytes(tdesKey));
                Log.d(TAG, "handPasswordData: randomNum:" + HexUtil.formatHexString(randomTableKey));
                verifyPassword(randomTableKey);
            } else if (result == 1) {
                // Result 1 means the pen has finished checking; byte 5 then holds 0 for pass or 1
                // for fail.
                int secondResult = penData[5] & 0xFF;
                if (secondResult == 0) {
                    mBlePenVerifyPasswordCallback.onVerifyPassword(secondResult, "验证密码成功");
                } else if (secondResult == 1) {
                    mBlePenVerifyPasswordCallback.onVerifyPassword(secondResult, "验证密码失败");
                }
            }
        } else if (type == 0x09) {
            int result = penData[4] & 0xFF;
            if (result == 0) {
                mBlePenChangePasswordCallback.onChangePassword(result, "修改密码成功");
            } else if (result == 1) {
                mBlePenChangePasswordCallback.onChangePassword(result, "修改密码失败");
            }
        } else if (type == 0x0A) {
            int result = penData[4] & 0xFF;
            if (result == 0) {
                mBlePenResetPasswordCallback.onResetPassword(result, "重置密码成功");
            } else if (result == 1) {
                mBlePenResetPasswordCallback.onResetPassword(result, "重置密码失败");
            }
        }
    }

    /**
     * The pen's answer to the restart after the last package. Type 6 is reported as OTA success
     * and any other type as failure code 4; both drop the link and end update mode.
     */
    private void handlePenReStart(byte[] penData) {
        int penDataLength = penData.length;
        if (penDataLength < 5) {
            BleLog.d("ignore handlePenReStart payloadDataLength<5");
            return;
        }
        int type = penData[3] & 0xFF;
        reBootConnect = false;
        disconnect(mBleDevice);
        if (type == 6) {
            BleLog.d("OTA升级成功");
            mBleUpdateCallback.onUpdateFinished(0, "OTA升级成功");
            isUpdate = false;
            reBootConnect = false;
            mBleGattCallback.onDisConnected(false, mBleDevice);
            // The update log goes up only when both the version and the sync number are known.
            if (!TextUtils.isEmpty(mSoftVersion) && !TextUtils.isEmpty(mPenSyncNum)) {
                Updater.uploadUpdateLog(mSoftVersion, mPenSyncNum);
            }
        } else {
            BleLog.d("OTA升级失败");
            mBleUpdateCallback.onUpdateFinished(4, "OTA升级失败");
            isUpdate = false;
            reBootConnect = false;
            mBleGattCallback.onDisConnected(false, mBleDevice);
        }
    }

    /**
     * Handles the 0xC2 report during firmware writing. It cancels the 0242 rewrite timer, finds
     * the frame of the current package whose byte 3 (hex characters 6–7) equals the reported
     * number, and queues that frame and all later ones again. Nothing happens once
     * packageCurrentItem is past the last package.
     */
    private synchronized void handlePenExpert(byte[] penData) {
        mHandle.removeMessages(MSG_REWRITE_2000_42);
        int payloadDataLength = penData.length;
        if (payloadDataLength < 5) {
            BleLog.d("ignore handlePenExpert payloadDataLength<5");
            return;
        }
        expertNum = penData[3] & 0xFF;
        int frameNum = expertNum;

        // Non-last packages: report values 5 and 0x85 return without resending anything.
        if (packageCurrentItem < mPackageList.size() - 1) {

            SparseArray<String> stringSparseArray = mPackageList.get(packageCurrentItem);
            int size1 = stringSparseArray.size();
            if (5 == expertNum || frameNum == 0x85) {
                return;
            }
            int pos = -1;
            for (int i = 0; i < size1; i++) {
                String s = stringSparseArray.get(i);
                int packetNum = Integer.parseInt(s.substring(6, 8), 16);
                if (expertNum == (packetNum & 0xFF)) {
                    pos = i;
                    break;
                }
            }

            // If the frame at index 3 carries the reported number, frames 3..n-1 are queued again
            // in order; a number that matches no frame sends nothing.
            if (pos != -1) {
                for (int i = pos; i < size1; i++) {
                    String remove = stringSparseArray.get(i);
                    Message message = Message.obtain();
                    Log.d(TAG, "handlePenExpert:reAdd message" + message);
                    message.what = MSG_WRITE_ADD;
                    message.obj = remove;
                    mHandle.sendMessageDelayed(message, 1);
                }
            }
            return;
        } else if (packageCurrentItem == mPackageList.size() - 1) {
            SparseArray<String> stringSparseArray = mPackageList.get(packageCurrentItem);
            int size1 = stringSparseArray.size();

            if (expertNum == size1 + 5) {
                return;
            }

            int pos = -1;
            for (int i = 0; i < size1; i++) {
                String s = stringSparseArray.get(i);
                int packetNum = Integer.parseInt(s.substring(6, 8), 16);
                if (expertNum == (packetNum & 0xFF)) {
                    pos = i;
                    break;
                }
            }

            if (pos != -1) {
                for (int i = pos; i < size1; i++) {
                    String remove = stringSparseArray.get(i);
                    Message message = Message.obtain();
                    Log.d(TAG, "handlePenExpert:reAdd message" + remove);
                    message.what = MSG_WRITE_ADD;
                    message.obj = remove;
                    mHandle.sendMessageDelayed(message, 1);
                }
            }
            return;

        }
    }

    /**
     * 0x82 is the pen's verdict on a written package. Byte 3 of 6 moves to the next package, or
     * restarts the pen after the last one; 0x0F or a packet shorter than 5 bytes ends the update
     * with code 4.
     */
    private void handlePenWriteResult(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 5) {
            BleLog.d("ignore handlePenWriteResult payloadDataLength<5");
            reBootConnect = false;
            disconnect(mBleDevice);
            mBleUpdateCallback.onUpdateFinished(4, "OTA升级失败");
            isUpdate = false;
            mBleGattCallback.onDisConnected(false, mBleDevice);
            return;
        }

        int cmd = penData[3] & 0xFF;
        if (cmd == 6) {
            // The index goes one past the end, so later 0xC2 reports match neither branch of
            // handlePenExpert and nothing more is resent.
            if (packageCurrentItem == mPackageList.size() - 1) {
                BleLog.d("updata last package restart application");
                packageCurrentItem++;
                mBleUpdateCallback.onUpdating(4, "4、笔端重启", 100);
                restartApplication();
            } else if (packageCurrentItem < mPackageList.size() - 1) {
                writeFirmware(++packageCurrentItem);
            }
        } else if (cmd == 0x0F) {
            reBootConnect = false;
            disconnect(mBleDevice);
            mBleUpdateCallback.onUpdateFinished(4, "OTA升级失败");
            isUpdate = false;
            mBleGattCallback.onDisConnected(false, mBleDevice);
        }
    }

    /**
     * The pen has accepted IAP and will restart into boot. The link is dropped after 1 s, the
     * saved MAC is read back, and a rescan is scheduled 3 s out, replacing any one already
     * pending.
     */
    private void handlePenIAP(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 4) {
            BleLog.d("ignore handlePenIAP payloadDataLength<4");
            return;
        }
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                disconnect(mBleDevice);
            }
        }, 1000);
        mBleDeviceKey = SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getContext()).getSP("bleDeviceKey");
        mBleDeviceMac = SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getContext()).getSP("bleDeviceMac");
        mHandle.removeMessages(MSG_SCAN_DELAY);
        mHandle.sendEmptyMessageDelayed(MSG_SCAN_DELAY, 3000);
    }


    /**
     * Any 0x8F packet of at least 4 bytes is taken as acceptance of the new name, and the confirm
     * frame is queued.
     */
    private void handlePenNameValue(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 4) {
            BleLog.d("ignore handlePenIAP payloadDataLength<4");
            return;
        }
        setPenNameConfirm();
    }

    /**
     * Byte 3 reports 0x01 for boot code and 0x02 for application code. A type-2 reply during an
     * update sends IAP. Once the pen reconnects, onNotifySuccess asks again, and type 1 with
     * reBootConnect set starts writing package 0 after 100 ms.
     */
    private void handleAppLocation(byte[] penData) {
        int payloadDataLength = penData.length;
        if (payloadDataLength < 5) {
            BleLog.d("ignore handleAppLocation payloadDataLength<5");
            return;
        }
        int type = penData[3] & 0xFF;

        if (type == 0x01) {
            isBoot = true;
            // Reconnected after the IAP reboot. The report goes to the app, and writing starts on
            // a Timer thread, so the first onUpdating callback runs there while the frames still
            // pass through the main-looper Handler.
            if (reBootConnect) {
                mBlePenStreamCallback.onWarnActiveReport(type);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        packageCurrentItem = 0;
                        writeFirmware(packageCurrentItem);
                        // Pushing the count past 2 makes MyHandle skip with-response commands of
                        // value 0x10 and above while firmware is written.
                        reBootConnectCount = 100;
                    }
                }, 100);
            } else {
                // Boot seen without an update reconnect under way. The first reply after
                // connecting is only reported; a later one starts writing firmware from package 0
                // straight away.
                reBootConnect = true;
                if (openFirstCMD) {
                    mBlePenStreamCallback.onWarnActiveReport(type);
                } else {
                    packageCurrentItem = 0;
                    writeFirmware(packageCurrentItem);
                    reBootConnectCount = 100;
                }
            }
        } else if (type == 0x02) {
            isBoot = false;
            reBootConnect = false;
            if (openFirstCMD) {
                mBlePenStreamCallback.onWarnActiveReport(type);
            } else if (isUpdate) {
                setPenIAP();
            }
        }
        // Only the first location reply per connection counts as the connection report.
        openFirstCMD = false;
    }

    /**
     * Builds the acknowledgement for a 0xDF packet: prefix, count (lost numbers + 1), next
     * expected package ((mPackageNum+1)&0x1F), each lost number, then CRC8. With mPackageNum 7 and
     * lost {3,5} the body is prefix 03 08 03 05. It goes out on the plain queue.
     */
    private void handleResponseData() {
        Message message = Message.obtain();
        message.what = MSG_WRITE_ADD;
        StringBuilder stringBuilder = new StringBuilder();

        String mFreme = Integer.toHexString(mPackageNum + 1 & 0x1F);
        if (mFreme.length() == 1) {
            mFreme = "0" + mFreme;
        }

        CrcCalculator crcCalculator = new CrcCalculator(Crc8.Crc8Itu);

        if (concurrentLostNumLinkedQueue != null) {
            // The count is masked to 5 bits, so more than 30 lost packages wrap around.
            String num = Integer.toHexString((byte) ((concurrentLostNumLinkedQueue.size() + 1) & 0x1F));
            if (num.length() == 1) {
                num = "0" + num;
            }
            stringBuilder.append(SET_PAG_NUM);
            stringBuilder.append(num);
            stringBuilder.append(mFreme);
            Integer pread;
            Iterator<Integer> iterator = concurrentLostNumLinkedQueue.iterator();
            while (iterator.hasNext()) {
                pread = iterator.next();
                String s = Integer.toHexString(pread & 0x1f);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                stringBuilder.append(s);
            }
        } else {
            String num = Integer.toHexString(1);
            if (num.length() == 1) {
                num = "0" + num;
            }
            stringBuilder.append(SET_PAG_NUM);
            stringBuilder.append(num);
            stringBuilder.append(mFreme);
        }

        // The CRC covers everything built so far and is appended last, in the same way as the
        // other frames.
        byte[] bytes01 = HexUtil.hexStringToBytes(stringBuilder.toString());
        long l = crcCalculator.Calc(bytes01, 0, bytes01.length);
        String crc8 = Long.toHexString(l);
        if (crc8.length() == 1) {
            crc8 = "0" + crc8;
        }
        stringBuilder.append(crc8);
        message.obj = stringBuilder.toString();
        if (mHandle != null) {
            mHandle.sendMessageDelayed(message, 1);
        }
    }


    /**
     * Byte 2 is the payload length, read as a signed byte. A packet must hold 3 header bytes, the
     * payload and the CRC, so payload 1 needs at least 5 bytes. Byte 3 of 0 is logged as success.
     */
    private void handSetPenRTCResult(byte[] penData) {
        int penDataLength = penData.length;
        int payloadLength = penData[2];
        if (penDataLength < payloadLength + 4) {
            BleLog.d("ignore handSetPenRTCResult payloadDataLength<payloadLength+4");
            return;
        }

        int result = penData[3] & 0xFF;
        if (result == 0) {
            BleLog.d("handSetPenRTCResult: 设置时间成功");
        } else {
            BleLog.d("handSetPenRTCResult: 设置时间失败");
        }
    }

    /**
     * Bytes 3–6 hold seconds from the base instant, low byte first. CE 5F 01 00 gives 90062 s, so
     * 90,062,000 ms after base is passed to onPenTimeOrPenOffTime with kind 1, and timeLong keeps
     * that instant.
     */
    private void handGetPenRTC(byte[] penData) {
        int penDataLength = penData.length;
        int payloadLength = penData[2];
        if (penDataLength < payloadLength + 4) {
            BleLog.d("ignore handGetPenRTC payloadDataLength<payloadLength+4");
            return;
        }
        long low = penData[3] & 0xFF;
        long middle = (penData[4] & 0xFF) << 8;
        long hight = (penData[5] & 0xFF) << 16;
        long overHight = (penData[6] & 0xFF) << 24;
        timeLong = low + hight + middle + overHight;
        timeLong = timeLong * 1000;
        String formatTime;
        try {
            long baseTime = simpleDateFormat.parse(BASE_TIME_LONG).getTime();
            long currentTime = baseTime + timeLong;
            timeLong = currentTime;
            formatTime = simpleDateFormat.format(new Date(currentTime));
            mBlePenStreamCallback.onPenTimeOrPenOffTime(1, currentTime);
            BleLog.d("handleCoordDataV1: get formatTime" + formatTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unsolicited status. Byte 3 of 4 drops the link, 5 and 8 go to onWarnActiveReport, and 0x01
     * is only logged.
     */
    private synchronized void handleActiveReport(byte[] penData) {
        int penDataLength = penData.length;
        int payloadLength = penData[2];
        if (penDataLength < payloadLength + 4) {
            BleLog.d("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        int state = penData[3];
        switch (state) {
            case 0x01:
                BleLog.d("handleActiveReport: 设备启动");

                break;

            case 4:
                BleLog.d("handleActiveReport: 断开蓝牙连接");
                disconnect(mBleDevice);
                break;

            case 5:
                mBlePenStreamCallback.onWarnActiveReport(5);
                break;
            case 0x08:
                mBlePenStreamCallback.onWarnActiveReport(8);
                break;
        }
    }

    /**
     * Runs after either mode frame is answered. It resets package numbering, the loss and
     * out-of-order queues, pen-down state and the package index, so the next coordinate packet
     * sets the sequence again. It also clears reBootConnect.
     */
    private void handStanderCoorData(byte[] penData) {
        int penDataLength = penData.length;
        int payloadLength = penData[2];
        if (penDataLength < payloadLength + 4) {
            BleLog.d("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        }
        isPenDown = false;
        mPackageNum = -1;
        reBootConnect = false;
        concurrentDataLinkedQueue = new ConcurrentLinkedQueue<>();
        concurrentLostNumLinkedQueue = new ConcurrentLinkedQueue<>();
        concurrentLostNumSendLinkedQueue = new ConcurrentLinkedQueue<>();
        packageCurrentItem = 0;
    }

    /**
     * After the pen confirms clearing its memory, no offline transfer is pending, so the progress
     * counters start from zero.
     */
    private void handDelectMemoryResult(byte[] penData) {
        int penDataLength = penData.length;
        int payloadLength = penData[2];
        if (penDataLength < payloadLength + 4) {
            BleLog.d("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        }
        offLineDataAllSize = 0;
        offLineDateCurrentSize = 0;
        isOfflineData = false;
    }

    /**
     * Bytes 3 up to the CRC byte become one character each; the 18-byte minimum guarantees at
     * least 14 characters.
     */
    private void handPenSyncNumData(byte[] penData) {
        int totalDataLength = penData.length;
        if (totalDataLength < 18) {
            BleLog.d("ignore handDelectMemoryResult payDataLength<18");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 3; i < totalDataLength - 1; i++) {
            stringBuilder.append((char) (penData[i] & 0xFF));
        }
        mPenSyncNum = stringBuilder.toString();
        BleLog.d("handPenSyncNumData: " + mPenSyncNum);
    }

    /**
     * Any 0x9A packet of at least 5 bytes passes byte 3 to the timeout callback, if one was set.
     */
    private void handSetPenOfftimeData(byte[] penData) {
        int payDataLength = penData.length;
        if (payDataLength < 5) {
            BleLog.d("ignore handPenOfftimeData payDataLength<6");
            return;
        }

        int resultCode = penData[3] & 0xFF;
        BleLog.d("handSetPenOfftimeData: resultCode" + resultCode);
        if (mBlePenOffTimeoutCallback != null) {
            mBlePenOffTimeoutCallback.onPenOffTimeout(resultCode);
        }
    }

    /**
     * Bytes 3–4 hold the timeout low byte first: 58 02 gives 600, passed with kind 2.
     */
    private void handGetPenOfftimeData(byte[] penData) {
        int payDataLength = penData.length;
        if (payDataLength < 6) {
            BleLog.d("ignore handGetPenOfftimeData payDataLength<6");
            return;
        }
        long timeout = 0;
        long low = penData[3] & 0xFF;
        long hight = (penData[4] & 0xFF) << 8;
        timeout = low + hight;
        Log.d(TAG, "handGetPenOfftimeData: " + timeout);
        if (mBlePenStreamCallback != null) {
            mBlePenStreamCallback.onPenTimeOrPenOffTime(2, timeout);
        }
    }


    /**
     * Payload length 0x0A puts the fields at byte 3 and 0x0C at byte 5; any other length leaves
     * the read position at 0. The fields are, in order: battery, memory, 4-byte offline length,
     * software version (2 bytes), hardware version (2 bytes).
     */
    private synchronized void handPenInfoData(byte[] penData) {
        int penDataLength = penData.length;
        byte payloadLength = penData[2];
        if (penDataLength < payloadLength + 4) {
            BleLog.d("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        int loop = 0;
        if (payloadLength == 0x0A) {
            loop = 3;

        } else if (payloadLength == 0x0C) {
            loop = 5;

        }

        // The byte is masked to 0–255, so only values above 100 are replaced by 0.
        int batteryNum = penData[loop++] & 0xFF;
        if (batteryNum > 100 || batteryNum < 0) {
            batteryNum = 0;
        }
        int memoryNum = penData[loop++] & 0xFF;
        // Offline length is 32 bits, low byte first. It becomes the new total only when no offline
        // transfer is being counted, so a repeated info request does not reset progress.
        int offLineDataLengthLow = penData[loop++] & 0xFF;
        int offLineDataLengthMiddle = (penData[loop++] & 0xFF) << 8;
        int offLineDataLengthHigh = (penData[loop++] & 0xFF) << 16;
        int offLineDataLengthOverHeight = (penData[loop++] & 0xFF) << 24;
        int offLineDataLength = offLineDataLengthLow + offLineDataLengthMiddle + offLineDataLengthHigh + offLineDataLengthOverHeight;
        if (offLineDateCurrentSize == 0) {
            offLineDataAllSize = offLineDataLength;
        }

        // The first version byte holds minor in its high nibble and revision in its low nibble;
        // the next byte is major. Bytes 0x86 0x02 give 2.8.6, and the digits joined give the
        // integer 286.
        int softVersionMinor = (penData[loop] & 0xF0) >> 4;
        int softVersionRevision = penData[loop++] & 0x0F;
        int softVersionMajor = penData[loop++] & 0xFF;
        mSoftVersion = softVersionMajor + "." + softVersionMinor + "." + softVersionRevision;
        String s1 = softVersionMajor + "" + softVersionMinor + softVersionRevision;
        int i = Integer.parseInt(s1);
        int hardwareVersionMinor = (penData[loop] & 0xF0) >> 4;
        int hardwareVersionRevision = penData[loop++] & 0x0F;
        int hardwareVersionMajor = penData[loop++] & 0xFF;
        mHardVersion = hardwareVersionMajor + "." + hardwareVersionMinor + "." + hardwareVersionRevision;

        // During an update reconnect the version is marked boot-, and memory and offline length
        // are reported as -1.
        if (reBootConnect) {
            mSoftVersion = "boot-" + mSoftVersion;
            memoryNum = -1;
            offLineDataLength = -1;
        } else {
            // On the first info after connecting, pens whose name prefix contains the default type
            // string get warning 9 at version 286 or above and 10 below it.
            if (firstGetPeninfo) {
                String devName = mBleDevice.getName();
                String pentype = "TD-603";
                if (devName != null) {
                    pentype = devName.subSequence(0, 6).toString();
                    Log.d(TAG, "checkVersion: " + pentype);
                }
                if (pentype.contains("TD-603")) {
                    if (i >= 286) {
                        mBlePenStreamCallback.onWarnActiveReport(9);
                    } else {
                        mBlePenStreamCallback.onWarnActiveReport(10);
                    }
                }
            }
        }
        mBlePenStreamCallback.onNewSession(mHardVersion, mSoftVersion, mPenSyncNum);
        mBlePenStreamCallback.onRemainBatteryAndMemory(batteryNum, memoryNum, offLineDataLength);
        BleLog.d("handPenInfoData: mHardVersion-->" + mHardVersion + "   mSoftVersion：" + mSoftVersion + "    mPenSyncNum：" + mPenSyncNum);
        BleLog.d("handPenInfoData: batteryNum-->" + batteryNum + "   memoryNum" + memoryNum + "    offLineDataLength" + offLineDataLength);
        firstGetPeninfo = false;

    }


    /**
     * Parses the older coordinate format. Byte 3 holds the package number in its top 5 bits and
     * the first record type in its low 3 bits. Each record type takes a fixed number of bytes, and
     * the running page, stroke and time values are sent to onCoordDraw.
     */
    private synchronized void handleCoordDataV1(byte[] penData) {
        /**
         * 解析 笔迹 掉包  解码成功 是否有页内地址
         */
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
        }

        int penDataLength = penData.length;
        byte payloadLength = penData[2];
        if (penDataLength < (payloadLength + 4)) {
            BleLog.d("ignore handleCoordDataV1 payloadDataLength<payloadLength+4");
            return;
        }


        int currentPackageNum = (penData[3] & 0xFF) >> 3;
        // A gap in the sequence is only logged; the packet is still parsed.
        if (((mPackageNum + 1) % 32) != currentPackageNum) {
            BleLog.d("ignore handleCoordDataV1 lastPackageNum -->" + mPackageNum + "   currentPackageNum-->" + currentPackageNum);
        }
        // A repeated package number is dropped as a resend of the previous packet.
        if (mPackageNum == currentPackageNum) {
            BleLog.d("ignore handleCoordDataV1 mPackageNum == packageNum  重复询问" + currentPackageNum);
            return;
        } else {
            mPackageNum = currentPackageNum;
        }
        Log.d(TAG, "handleCoordDataV1:mPackageNum " + mPackageNum);

        int loop = 3;
        while (loop < payloadLength) {

            // Each record adds 8 to offline progress. With a total of 16, records 1 and 2 are
            // flagged offline (8, 16); record 3 reaches 24, clears the flag and resets both
            // counters.
            if (offLineDataAllSize > 0 && !hoverMode) {
                offLineDateCurrentSize += 8;
                BleLog.d("handleCoordDataV1: offLineDateCurrentSize" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                isOfflineData = offLineDateCurrentSize <= offLineDataAllSize ? true : false;
                if (!isOfflineData) {
                    offLineDataAllSize = 0;
                    offLineDateCurrentSize = 0;
                }
            }
            byte b = penData[loop++];
            // The low 3 bits select the record type. In V1 the upper bits are not used, apart from
            // the package number in byte 3.
            int cmd = b & 0x07;
            switch (cmd) {
                // Pen-down: stroke number, then 4 bytes of seconds from base, low byte first.
                // timeLong becomes that instant in milliseconds, and later points add their deltas
                // to it.
                case 1:
                    BleLog.d("handleCoordDataV1: penDown");
                    strokeNum = penData[loop++] & 0xFF;
                    long mmLow = penData[loop++] & 0xFF;
                    long mmMiddle = (penData[loop++] & 0xFF) << 8;
                    long mmHight = (penData[loop++] & 0xFF) << 16;
                    long mmOverHight = (penData[loop++] & 0xFF) << 24;
                    timeLong = mmLow + mmMiddle + mmHight + mmOverHight;
                    timeLong = timeLong * 1000;
                    try {
                        long baseTime = simpleDateFormat.parse(BASE_TIME_LONG).getTime();
                        BleLog.d("handleCoordDataV1: baseTime--->" + baseTime + "   解析timeLong" + timeLong);
                        timeLong = timeLong + baseTime;
                        String formatTime = simpleDateFormat.format(new Date(timeLong));
                        BleLog.d("handleCoordDataV1: strokeNum--->" + strokeNum + "    formatTime" + formatTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    isPenDown = true;
                    CoordinateInfo downCoordinateInfo = new CoordinateInfo(-26, pageAddres, 0, 0, 0, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                    mBlePenStreamCallback.onCoordDraw(downCoordinateInfo);
                    break;

                // Logged as a series-code record: a -24 marker is sent and its 2 data bytes are
                // skipped.
                case 2:
                    BleLog.d("handleCoordDataV1: 系列编码 02:--->");
                    CoordinateInfo seriesCoordinateInfo = new CoordinateInfo(-24, pageAddres, 0, 0, 0, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                    mBlePenStreamCallback.onCoordDraw(seriesCoordinateInfo);
                    loop += 2;
                    break;

                case 3:
                    /**
                     * 应用页地址
                     */
                    BleLog.d("handleCoordDataV1:应用页地址 ");
                    // The page address comes from 7 bytes as z.sectionY.pageY.pageN. pageN = b0 +
                    // (b1 low nibble << 8); with b0 0x34 and b1 0x12 it is 52 + 512 = 564. pageY =
                    // (b1 high nibble) + (b2 << 4). sectionY = (b4 low nibble << 8) + b3, and z =
                    // (b6 low nibble << 8) + b5.
                    byte pen_first_01 = penData[loop++];
                    byte pen_second_02 = penData[loop++];
                    byte pen_third_03 = penData[loop++];
                    byte pen_fourth_04 = penData[loop++];
                    byte ncode_first_05 = penData[loop++];
                    byte ncode_second_06 = penData[loop++];
                    byte ncode_three_07 = penData[loop++];
                    //      ncode_section_part_z+"."+ncode_section_part_y+"."+page_part_y+"."+page_part_n
                    String page_part_n = String.valueOf((pen_first_01 & 0x0ff) + ((pen_second_02 & 0x0f) << 8));
                    String page_part_y = String.valueOf(((pen_second_02 & 0xf0) >> 4) + ((pen_third_03 & 0x0ff) << 4));
                    String ncode_section_part_y = String.valueOf(((ncode_first_05 & 0x0f) << 8) + (pen_fourth_04 & 0x0ff));
                    String ncode_section_part_z = String.valueOf(((ncode_three_07 & 0x0f) << 8) + (ncode_second_06 & 0x0ff));
                    pageAddres = ncode_section_part_z + "." + ncode_section_part_y + "." + page_part_y + "." + page_part_n;
                    BleLog.d("handleCoordDataV1   pageAddres==" + pageAddres);
                    break;
                // Point record: frame and force byte, force high byte, time delta, then x and y
                // low byte first. Frames are expected to rise by one and wrap 63→0; a break is
                // only logged.
                case 4:
                    rightCount++;
                    BleLog.d("handleCoordDataV1: 页内地址");
                    int tempFrameNum = penData[loop++] & 0x3F;
                    if (tempFrameNum == 0) {
                        consequent = mFrameNum == 63 ? true : false;
                    } else {
                        consequent = tempFrameNum == mFrameNum + 1 ? true : false;
                    }
                    if (!consequent) {
                        BleLog.d("handleCoordDataV1: 丢帧 lastFrame: " + mFrameNum + "    frameNum" + tempFrameNum);
                    }
                    mFrameNum = tempFrameNum;
                    // the low two force bits share the frame-number byte
                    int strength = (penData[loop - 1] & 0xc0) >> 6;
                    strength += (penData[loop++] & 0xFF) << 2;
                    long chatTimeLong = penData[loop++] & 0xFF;
                    int x;
                    int y;
                    // Bytes are swapped into the big-endian ByteBuffer so getShort reads
                    // little-endian values, and & 0xffff makes them 0–65535.
                    byte xLow = penData[loop++];
                    byte xHight = penData[loop++];
                    byte yLow = penData[loop++];
                    byte yHight = penData[loop++];

                    ByteBuffer byteBuffer = ByteBuffer.allocate(8);
                    byteBuffer.put(xHight).put(xLow).put(yHight).put(yLow);
                    x = byteBuffer.getShort(0) & 0xffff;
                    y = byteBuffer.getShort(2) & 0xffff;
                    timeLong += 4 * chatTimeLong;

                    String currentFormatTime = simpleDateFormat.format(new Date(timeLong));
                    BleLog.d("handleCoordDataV1   x=" + x + "   y=" + y + "   frameNum: ==" + tempFrameNum + "    strokeNum===" + strokeNum
                            + "   forceNum===" + strength + " formatTime" + currentFormatTime);
                    // The first point after pen-up carries -26, like a pen-down, and later points
                    // carry -114.
                    int isdowm = -114;//0x008E
                    if (!isPenDown) {
                        isPenDown = true;
                        isdowm = -26;//0x00E6
                    }

                    CoordinateInfo coordinateInfo = new CoordinateInfo(isdowm, pageAddres, x, y, 0, strength, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                    mBlePenStreamCallback.onCoordDraw(coordinateInfo);
                    break;

                // Error record: frame byte, error code, time delta. It sends a -24 marker at the
                // current position state and advances the clock by delta times 4 ms.
                case 5:
                    int tempFreme = penData[loop++] & 0x3F;
                    if (tempFreme == 0) {
                        consequent = mFrameNum == 63 ? true : false;
                    } else {
                        consequent = tempFreme == mFrameNum + 1 ? true : false;
                    }
                    if (!consequent) {
                        BleLog.d("handleCoordDataV1: 丢帧 lastFrame: " + mFrameNum + "    frameNum" + tempFreme);
                    }
                    mFrameNum = tempFreme;
                    errorCount++;
                    String errorMsg = "";

                    switch (penData[loop++]) {
                        case 0x01:
                            errorMsg = "解码失败(0)";
                            break;
                        case 0x02:
                            errorMsg = "解码错误(非0)";
                            break;
                        case 0x05:
                            errorMsg = "非点阵纸";
                            break;
                        default:
                            break;
                    }
                    CoordinateInfo errorCoordinateInfo = new CoordinateInfo(-24, pageAddres, 0, 0, 0, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                    mBlePenStreamCallback.onCoordDraw(errorCoordinateInfo);
                    long currentTimeLing = penData[loop++] & 0xFF;
                    timeLong += currentTimeLing * 4;
                    String formatTime = simpleDateFormat.format(new Date(timeLong));
                    BleLog.d("handleCoordDataV1   errorMsg=" + errorMsg + "   frameNum: ==" + tempFreme + "    strokeNum===" + strokeNum + " formatTime" + formatTime);
                    break;

                // Relative-offset records carry 3 bytes that this format skips without drawing.
                case 6:
                    BleLog.d("handleCoordDataV1: 06 页内相对偏移地址:--->");

                    loop += 3;
                    break;
                // Pen-up sends -25 and ends the stroke, then reads a 7-byte page address laid out
                // as in type 3.
                case 7:
                    BleLog.d("handleCoordDataV1: penUp:--->");
                    CoordinateInfo upCoordinateInfo = new CoordinateInfo(-25, pageAddres, 0, 0, 0, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                    mBlePenStreamCallback.onCoordDraw(upCoordinateInfo);
                    isPenDown = false;
                    BleLog.d("handleCoordDataV1:penUp 应用页地址 ");
                    pen_first_01 = penData[loop++];
                    pen_second_02 = penData[loop++];
                    pen_third_03 = penData[loop++];
                    pen_fourth_04 = penData[loop++];
                    ncode_first_05 = penData[loop++];
                    ncode_second_06 = penData[loop++];
                    ncode_three_07 = penData[loop++];
                    page_part_n = String.valueOf((pen_first_01 & 0x0ff) + ((pen_second_02 & 0x0f) << 8));
                    page_part_y = String.valueOf(((pen_second_02 & 0xf0) >> 4) + ((pen_third_03 & 0x0ff) << 4));
                    ncode_section_part_y = String.valueOf(((ncode_first_05 & 0x0f) << 8) + (pen_fourth_04 & 0x0ff));
                    ncode_section_part_z = String.valueOf(((ncode_three_07 & 0x0f) << 8) + (ncode_second_06 & 0x0ff));
                    pageAddres = ncode_section_part_z + "." + ncode_section_part_y + "." + page_part_y + "." + page_part_n;

                    BleLog.d("handleCoordDataV1   pageAddres==" + pageAddres);
                    break;

                // An unknown record type abandons the rest of the packet, because its length
                // cannot be known.
                default:
                    return;
            }

        }

    }

    /**
     * Front end of the current coordinate format (0x9F, and 0xDF, which also asks for an
     * acknowledgement). It tracks 5-bit package numbers, records gaps in the loss queue, and holds
     * packets that arrive ahead of a gap until the gap is filled, so the analyser always gets
     * packages in order.
     */
    private synchronized void handleCoordDataV2(byte[] penData) {
        BleLog.d("handleCoordDataV2: " + HexUtil.formatHexString(penData, true));
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
        }
        int penDataLength = penData.length;
        // Needs at least the 3 header bytes and a CRC before the length byte is read; the length
        // is then read unsigned, unlike in V1.
        if (penDataLength < 4) {
            BleLog.d("ignore handleCoordDataV2 penDataLength<4");
            return;
        }
        int payloadLength = penData[2] & 0xFF;
        if (penDataLength < (payloadLength + 4)) {
            BleLog.d("ignore handleCoordDataV2 payloadDataLength<payloadLength+4");
            return;
        }


        // The package number is the top 5 bits of byte 3, so it runs 0–31 and wraps.
        int currentPackageNum = (penData[3] & 0xFF) >> 3;
        // A repeat is not parsed again, but a repeated 0xDF is acknowledged again, in case the pen
        // missed the earlier acknowledgement.
        if (mPackageNum == currentPackageNum) {
            BleLog.d("ignore handleCoordDataV2 mPackageNum == packageNum  重复询问" + currentPackageNum);
            if ((penData[1] & 0xFF) == 0xDF) {
                handleResponseData();
            }
            return;
        }
        // The first packet after a reset sets the previous number to its predecessor so no loss is
        // recorded: 0 sets it to 31, and 7 sets it to 6.
        if (mPackageNum == -1) {
            if (currentPackageNum == 0) {
                mPackageNum = 31;
            } else {
                mPackageNum = (currentPackageNum - 1) % 32;
            }
        }
        // Numbers from the expected one up to, but not including, the current one are missing.
        // With previous 5 and current 8, start is 6, end is 8, and 6 and 7 are added.
        int startNum = (mPackageNum + 1) % 32;
        int endNum;
        if (startNum < mPackageNum) {
            endNum = currentPackageNum + 32;
        } else {
            endNum = currentPackageNum;
        }
        // Gaps are not recorded in hover mode, when the packet is behind the expected number, or
        // when it is more than 16 ahead. In those cases mPackageNum keeps its old value unless the
        // 0xDF step below sets it.
        if (hoverMode || startNum > endNum || currentPackageNum > startNum + 16) {

        } else {

            if (startNum != currentPackageNum) {
                for (int i = startNum; i < endNum; i++) {
                    int lostNum = i % 32;
                    if (!concurrentLostNumLinkedQueue.contains(lostNum)) {
                        concurrentLostNumLinkedQueue.add(lostNum);
                        Log.d(TAG, "handleCoordDataV2: lost add" + lostNum);
                        for (Integer integer : concurrentLostNumLinkedQueue) {
                            Log.d(TAG, "handleCoordDataV2: lost list " + integer);
                        }
                    }
                }
            }
            mPackageNum = currentPackageNum;
        }

        // The acknowledgement is built after the loss queue is updated, so it lists the gaps this
        // packet has just revealed.
        if (((penData[1] & 0xFF) == 0xDF)) {
            mPackageNum = currentPackageNum;
            handleResponseData();
        }


        // With nothing missing, the packet is analysed at once and the next expected number is
        // current + 1.
        if (concurrentLostNumLinkedQueue.isEmpty()) {
            handleCoordDataV2Analyze(penData);
            mExpertAnalyzeNum = (currentPackageNum + 1) % 32;
        } else {
            // While losses are pending, only the expected package is analysed. It is then taken
            // off the loss list and buffered packets at the head of the queue are drained while
            // each is next in sequence.
            if (currentPackageNum == mExpertAnalyzeNum) {
                Log.d(TAG, "handleCoordDataV2: packageNum-->" + currentPackageNum + "      mExpertAnalyzeNum-->" + mExpertAnalyzeNum);
                handleCoordDataV2Analyze(penData);
                if (concurrentLostNumLinkedQueue.contains(currentPackageNum)) {
                    concurrentLostNumLinkedQueue.remove(currentPackageNum);
                    Log.d(TAG, "handleCoordDataV2:   lost list remove  mExpertAnalyzeNum-->" + mExpertAnalyzeNum);
                }
                mExpertAnalyzeNum = (mExpertAnalyzeNum + 1) % 32;
                // Example: losses {6,7}, 8 buffered. A resent 6 is analysed and the head 8 waits.
                // Then 7 is analysed, the expected number becomes 8, and the head 8 is analysed
                // and dropped, leaving 9 expected.
                byte[] peek = concurrentDataLinkedQueue.peek();
                if (peek != null) {
                    int mmPackageNum = (peek[3] & 0xFF) >> 3;
                    while (mExpertAnalyzeNum == mmPackageNum) {
                        handleCoordDataV2Analyze(peek);
                        concurrentDataLinkedQueue.poll();
                        Log.d(TAG, "handleCoordDataV2: concurrentLostNumLinkedQueue.poll() mExpertAnalyzeNum:" + mExpertAnalyzeNum);
                        mExpertAnalyzeNum = (mExpertAnalyzeNum + 1) % 32;
                        peek = concurrentDataLinkedQueue.peek();
                        if (peek != null) {
                            mmPackageNum = (peek[3] & 0xFF) >> 3;
                        } else {
                            return;
                        }
                    }
                }
            } else {

                // Anything that is not next in sequence waits in arrival order; the drain only
                // looks at the head of this queue.
                concurrentDataLinkedQueue.offer(penData);
                Log.d(TAG, "handleCoordDataV2: concurrentDataLinkedQueue.offer 存储  " + mPackageNum);
            }
        }
    }

    /**
     * Decodes the current record format from byte 3 up to the payload length. mX, mY, mForceNum
     * and timeLong carry over between records and packets, because relative and marker records
     * reuse them. Every record type checks its length against the packet before it reads.
     */
    private synchronized void handleCoordDataV2Analyze(byte[] penData) {
        byte chatTimeLong = 0;
        byte xLow;
        byte xHight;
        byte yLow;
        byte yHight;
        short x;
        short y;
        int payload = 3;
        int payloadLength = penData[2] & 0xFF;
        Log.d(TAG, "handleCoordDataV2:mPackageNum--->" + mPackageNum);
        // The loop compares the read index with the payload length byte.
        while (payload < payloadLength) {

            if (offLineDataAllSize > 0 && !hoverMode) {
                offLineDateCurrentSize += 8;
                BleLog.d("handleCoordDataV2 size: offLineDateCurrentSize" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                isOfflineData = offLineDateCurrentSize <= offLineDataAllSize ? true : false;
                if (!isOfflineData) {
                    offLineDataAllSize = 0;
                    offLineDateCurrentSize = 0;
                }
            }
            // The low 3 bits select the record type. For record types 4–6 the upper 5 bits give
            // how many entries follow. The record at index 3 shares its byte with the package
            // number, so it is read as a single entry.
            byte b = penData[payload++];
            int cmd = b & 0x07;
            // index of the next command byte for the repeated record types
            int nextCmd;
            switch (cmd) {
                // Pen-down: stroke number, frame number, sub-second delta, then 4 bytes of seconds
                // from base, low byte first. A delta of 25 adds 100 ms to seconds×1000 before the
                // base instant is added.
                case 1:
                    if (payload + 7 > penData.length) {
                        BleLog.d("ignore handleCoordDataV2Analyze record exceeds packet length");
                        return;
                    }
                    strokeNum = penData[payload++] & 0xFF;
                    mFrameNum = penData[payload++] & 0xFF;
                    int spaceTimeOut = penData[payload++] & 0xFF;
                    long mmLow = penData[payload++] & 0xFF;
                    long mmMiddle = (penData[payload++] & 0xFF) << 8;
                    long mmHight = (penData[payload++] & 0xFF) << 16;
                    long mmOverHight = (penData[payload++] & 0xFF) << 24;
                    timeLong = spaceTimeOut * 4 + (mmLow + mmMiddle + mmHight + mmOverHight) * 1000L;
                    try {
                        long baseTime = simpleDateFormat.parse(BASE_TIME_LONG).getTime();
                        timeLong = timeLong + baseTime;
                        String formatTime = simpleDateFormat.format(new Date(timeLong));
                        BleLog.d("handleCoordDataV2 size01 penDown strokeNum--->" + strokeNum + "    formatTime" + formatTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    isPenDown = true;
                    CoordinateInfo downCoordinateInfo = new CoordinateInfo(-26, pageAddres, mX, mY, mForceNum, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                    mBlePenStreamCallback.onCoordDraw(downCoordinateInfo);
                    break;

                // Series record: a -24 marker at the last position and force, then 2 data bytes
                // skipped.
                case 2:
                    BleLog.d("handleCoordDataV2 size02 系列编码:");
                    CoordinateInfo seriesCoordinateInfo = new CoordinateInfo(-24, pageAddres, mX, mY, mForceNum, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                    mBlePenStreamCallback.onCoordDraw(seriesCoordinateInfo);
                    payload += 2;
                    break;

                // Page address record with the same 7-byte layout as the V1 parser, setting
                // pageAddres for every later marker and point.
                case 3:
                    /**
                     * 应用页地址
                     */
                    if (payload + 7 > penData.length) {
                        BleLog.d("ignore handleCoordDataV2Analyze record exceeds packet length");
                        return;
                    }
                    byte pen_first_01 = penData[payload++];
                    byte pen_second_02 = penData[payload++];
                    byte pen_third_03 = penData[payload++];
                    byte pen_fourth_04 = penData[payload++];
                    byte ncode_first_05 = penData[payload++];
                    byte ncode_second_06 = penData[payload++];
                    byte ncode_three_07 = penData[payload++];
                    //                ncode_section_part_z+"."+ncode_section_part_y+"."+page_part_y+"."+page_part_n
                    String page_part_n = String.valueOf((pen_first_01 & 0x0ff) + ((pen_second_02 & 0x0f) << 8));
                    String page_part_y = String.valueOf(((pen_second_02 & 0xf0) >> 4) + ((pen_third_03 & 0x0ff) << 4));
                    String ncode_section_part_y = String.valueOf(((ncode_first_05 & 0x0f) << 8) + (pen_fourth_04 & 0x0ff));
                    String ncode_section_part_z = String.valueOf(((ncode_three_07 & 0x0f) << 8) + (ncode_second_06 & 0x0ff));
                    pageAddres = ncode_section_part_z + "." + ncode_section_part_y + "." + page_part_y + "." + page_part_n;
                    BleLog.d("handleCoordDataV2 size03 应用页地址:   pageAddres==" + pageAddres);
                    break;

                // Absolute point: the first entry takes the type byte plus 6 bytes and each extra
                // entry 6 more. At index 10 with count 3, the next record starts at 10 + 7 + 6 + 6
                // = 29.
                case 4:
                    /**
                     * 页内绝对地址
                     */
                    int count = (b >> 3) & 0x1F;
                    nextCmd = payload - 1;
                    if (nextCmd == 3) {
                        count = 1;
                    }
                    // Each entry after the first adds its own 8 to offline progress, as one record
                    // at the top of the loop does.
                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            nextCmd += 7;
                        } else {
                            nextCmd += 6;
                            if (offLineDataAllSize > 0 && !hoverMode) {
                                offLineDateCurrentSize += 8;
                                BleLog.d("handleCoordDataV2 size04 页内绝对地址次数:" + i + "  offLineDateCurrentSize:" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                                isOfflineData = offLineDateCurrentSize <= offLineDataAllSize ? true : false;
                                if (!isOfflineData) {
                                    offLineDataAllSize = 0;
                                    offLineDateCurrentSize = 0;
                                }
                            }
                        }

                        if (payload + 6 > penData.length) {
                            BleLog.d("ignore handleCoordDataV2Analyze record exceeds packet length");
                            return;
                        }
                        // Force is 10 bits: byte0 plus the low 2 bits of byte1 shifted by 8. With
                        // 0x2C and 0x29 the force is 44 + 256 = 300. The upper 6 bits of byte1
                        // give a delta of 10, which adds 40 ms.
                        mForceNum = (penData[payload] & 0xFF) + ((penData[payload + 1] & 0x03) << 8);
                        chatTimeLong = (byte) ((penData[payload + 1] >> 2) & 0x3F);
                        xLow = penData[payload + 2];
                        xHight = penData[payload + 3];
                        yLow = penData[payload + 4];
                        yHight = penData[payload + 5];
                        payload += 6;
                        // Bytes are swapped into big-endian order so x and y read as
                        // little-endian. They are stored unsigned in mX and mY, the base for later
                        // relative points.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
                        byteBuffer.put(xHight).put(xLow).put(yHight).put(yLow);
                        x = byteBuffer.getShort(0);
                        y = byteBuffer.getShort(2);
                        mX = x & 0xffff;
                        mY = y & 0xffff;
                        timeLong += 4 * chatTimeLong;

                        String currentFormatTime = simpleDateFormat.format(new Date(timeLong));
                        BleLog.d("handleCoordDataV2   x=" + mX + "   y=" + mY + "    strokeNum===" + strokeNum + "   mForceNum===" + mForceNum + " formatTime"
                                + currentFormatTime);
                        // A point arriving with no pen-down in effect gets the -26 marker, so the
                        // stroke still opens.
                        int isdowm = -114;//0x008E
                        if (!isPenDown) {
                            isPenDown = true;
                            isdowm = -26;//0x00E6
                        }
                        CoordinateInfo coordinateInfo = new CoordinateInfo(isdowm, pageAddres, mX, mY, mForceNum, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                        mBlePenStreamCallback.onCoordDraw(coordinateInfo);
                    }
                    // Jumps to the precomputed start of the next record, even if an entry read
                    // fewer bytes.
                    payload = nextCmd;
                    break;

                // Decode-failure entries: 1 byte plus 2 for the first and 2 for each extra. Each
                // entry only advances the clock by its delta byte times 4 ms and logs the error;
                // nothing goes to the callback.
                case 5:
                    int count0 = (b >> 3) & 0x1F;
                    nextCmd = payload - 1;
                    if (nextCmd == 3) {
                        count0 = 1;
                    }
                    for (int i = 0; i < count0; i++) {
                        if (i == 0) {
                            nextCmd += 3;
                        } else {
                            nextCmd += 2;
                            if (offLineDataAllSize > 0 && !hoverMode) {
                                offLineDateCurrentSize += 8;
                                BleLog.d("handleCoordDataV2 size05 解码失败次数:" + i + "  offLineDateCurrentSize:" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                                isOfflineData = offLineDateCurrentSize <= offLineDataAllSize ? true : false;
                                if (!isOfflineData) {
                                    offLineDataAllSize = 0;
                                    offLineDateCurrentSize = 0;
                                }
                            }
                        }

                        if (payload + 2 > penData.length) {
                            BleLog.d("ignore handleCoordDataV2Analyze record exceeds packet length");
                            return;
                        }
                        String errorMsg = "";
                        switch (penData[payload]) {
                            case 0x01:
                                errorMsg = "解码失败(0)";
                                break;
                            case 0x02:
                                errorMsg = "解码错误(非0)";
                                break;
                            case 0x05:
                                errorMsg = "非点阵纸";
                                break;
                            default:
                                break;
                        }
                        long currentTimeLing = penData[payload + 1] & 0xFF;
                        payload += 2;
                        timeLong += currentTimeLing * 4;
                        String formatTime = simpleDateFormat.format(new Date(timeLong));
                        BleLog.d("handleCoordDataV2   errorMsg=" + errorMsg + "    strokeNum===" + strokeNum + " formatTime" + formatTime);
                    }
                    payload = nextCmd;
                    break;

                // Relative point: 1 byte plus 4 for the first and 4 for each extra. Force and
                // delta use the same layout as the absolute points, and x and y move by signed
                // bytes.
                case 6:
                    /**
                     * 页内相对偏移地址
                     */
                    int count1 = (b >> 3) & 0x1F;
                    nextCmd = payload - 1;
                    if (nextCmd == 3) {
                        count1 = 1;
                    }
                    for (int i = 0; i < count1; i++) {
                        if (i == 0) {
                            nextCmd += 5;
                        } else {
                            nextCmd += 4;
                            if (offLineDataAllSize > 0 && !hoverMode) {
                                offLineDateCurrentSize += 8;
                                BleLog.d("handleCoordDataV2 size06 页内相对偏移地址:--->" + i + "  offLineDateCurrentSize:" + offLineDateCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                                isOfflineData = offLineDateCurrentSize <= offLineDataAllSize ? true : false;
                                if (!isOfflineData) {
                                    offLineDataAllSize = 0;
                                    offLineDateCurrentSize = 0;
                                }
                            }
                        }

                        if (payload + 4 > penData.length) {
                            BleLog.d("ignore handleCoordDataV2Analyze record exceeds packet length");
                            return;
                        }
                        mForceNum = (penData[payload] & 0xFF) + ((penData[payload + 1] & 0x03) << 8);
                        chatTimeLong = (byte) ((penData[payload + 1] >> 2) & 0x3F);
                        timeLong += chatTimeLong * 4;
                        String currentFormatTime = simpleDateFormat.format(new Date(timeLong));
                        xLow = penData[payload + 2];
                        yLow = penData[payload + 3];
                        payload += 4;
                        // The offsets are signed: mX 1000 with an x byte of 0xFE gives 998.
                        mX += xLow;
                        mY += yLow;
                        BleLog.d("handleCoordDataV2   x=" + mX + "   y=" + mY + "    strokeNum===" + strokeNum + "   mForceNum===" + mForceNum
                                + " formatTime" + currentFormatTime);
                        int isdowm1 = -114;//0x008E
                        if (!isPenDown) {
                            isPenDown = true;
                            isdowm1 = -26;//0x00E6
                        }
                        CoordinateInfo coordinateInfo1 = new CoordinateInfo(isdowm1, pageAddres, mX, mY, mForceNum, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                        mBlePenStreamCallback.onCoordDraw(coordinateInfo1);
                    }
                    payload = nextCmd;
                    break;

                // Pen-up sends -25 before its payload is checked, then reads a 16-bit frame count
                // (low byte first) and three error counters. The count advances mFrameNum modulo
                // 256.
                case 7:
                    CoordinateInfo upCoordinateInfo = new CoordinateInfo(-25, pageAddres, 0, 0, 0, strokeNum, timeLong, isOfflineData, offLineDataAllSize, offLineDateCurrentSize);
                    mBlePenStreamCallback.onCoordDraw(upCoordinateInfo);
                    isPenDown = false;

                    if (payload + 5 > penData.length) {
                        BleLog.d("ignore handleCoordDataV2Analyze record exceeds packet length");
                        return;
                    }
                    int frameCountLow = penData[payload++] & 0xFF;
                    int frameCountHigh = penData[payload++] & 0xFF;
                    int failureCount = penData[payload++] & 0xFF;
                    int errorCount = penData[payload++] & 0xFF;
                    int notPageCount = penData[payload++] & 0xFF;
                    int frameCount = frameCountLow + (frameCountHigh << 8);
                    mFrameNum = (mFrameNum + frameCount) & 0xFF;
                    BleLog.d("handleCoordDataV2 size07 penUp:--->:  frameCount:" + frameCount + "    mFrameNum:" + mFrameNum + "  failureCount" + failureCount + "   errorCount" + errorCount + "   notPageCount" + notPageCount);
                    break;

                // An unknown type stops parsing this packet, because its length cannot be known.
                default:
                    BleLog.d("handleCoordDataV2 default error:" + HexUtil.encodeHexStr(penData, true));
                    return;
            }

        }

    }

    private void handHoverCoordData(byte[] penData) {

    }

    /**
     * All queue work runs here on the main looper, so cmdList and withResponseCmdList change on
     * one thread.
     */
    class MyHandle extends Handler {
        MyHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Two seconds after a with-response write, if no reply has matched, the head is
                // taken off and written once more after 100 ms without being queued again.
                case MSG_TIME_200:
                    if (!response && withResponseCmdList != null & withResponseCmdList.size() > 0) {

                        String s = withResponseCmdList.removeFirst();
                        Message message = Message.obtain();
                        message.what = MSG_WRITE_EXECUTE_WITH_RESPONSE;
                        message.obj = s;
                        mHandle.sendMessageDelayed(message, 100);
                    }
                    break;

                // Appends a plain frame and starts the write only when the list was empty;
                // otherwise the write callback moves on once the current head succeeds. Queuing a
                // 0242 frame resets its rewrite count.
                case MSG_WRITE_ADD:
                    String obj = (String) msg.obj;
                    if (cmdList != null) {
                        cmdList.add(obj);
                        if (cmdList.size() == 1) {
                            Message message = Message.obtain();
                            message.what = MSG_WRITE_EXECUTE;
                            message.obj = obj;
                            sendMessageDelayed(message, 1);
                        }
                        if (obj.startsWith("0242")) {
                            reWrite42Count = 0;
                        }
                    }
                    break;

                // Writes to the write characteristic. A frame starting with 0242 arms a 2-second
                // rewrite that only a 0xC2 report or getBleUpdateCallback cancels.
                case MSG_WRITE_EXECUTE:
                    String execute = (String) msg.obj;
                    BlePenManager.getInstance().write(mBleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff3-0000-1000-8000-00805f9b34fb", HexUtil.hexStringToBytes(execute), bleWriteCallback);
                    if (execute.startsWith("0242")) {
                        response = false;
                        Message message = Message.obtain();
                        message.what = MSG_REWRITE_2000_42;
                        message.obj = execute;
                        sendMessageDelayed(message, 2000);
                    }
                    break;

                case MSG_NOTIFY_WHAT:
                    Log.d(TAG, "opening notify : ");
                    BlePenManager.getInstance().notify(mBleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", bleNotifyCallback);
                    break;
                // Looks for the saved MAC after the pen reboots into boot code. When it is found,
                // scanning stops and a connect follows 2 s later. A finished scan without it
                // retries after 1 s, and the third miss ends the update with code 2.
                case MSG_SCAN_DELAY:
                    reBootConnect = true;
                    BlePenManager.getInstance().cancelScan();
                    BlePenManager.getInstance().scan(new BleScanCallback() {
                        @Override
                        public void onScanStarted(boolean success) {
                            Log.d(TAG, "onScanStarted: ");
                        }

                        @Override
                        public void onScanning(BleDevice result) {
                                // A saved MAC of null never matches, so the scan only ends through
                                // onScanFinished.
                                if (result.getMac().equals(mBleDeviceMac)) {
                                    BlePenManager.getInstance().cancelScan();
                                    Message message1 = Message.obtain();
                                    message1.what = MSG_CONNECT;
                                    message1.obj = result.getMac();
                                    mHandle.sendMessageDelayed(message1, 2000);
                                Log.d(TAG, "onScanned" + result.getMac());
                            }
                        }

                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                            boolean isScaned = false;
                            int size = scanResultList.size();

                            for (int i = 0; i < size; i++) {
                                if (scanResultList.get(i).getMac().equals(mBleDeviceMac)) {
                                    isScaned = true;
                                }
                            }
                                if (!isScaned) {
                                    reBootConnectCount++;
                                    if (reBootConnectCount > 2) {
                                        mBleUpdateCallback.onUpdateFinished(2, "进入boot并重启重连失败");
                                        isUpdate = false;
                                        reBootConnect = false;
                                        mBleGattCallback.onDisConnected(false, mBleDevice);
                                    } else {
                                        mHandle.sendEmptyMessageDelayed(MSG_SCAN_DELAY, 1000);
                                    }
                            }
                        }
                    });

                    break;

                // Connects by MAC through the adapter with its own callback. Success schedules
                // notify enable after 1 s, which leads to onNotifySuccess and the location query.
                // Failures and drops for the saved MAC are counted while reBootConnect is set; the
                // third ends the update with code 2, and otherwise a rescan comes 3 s later.
                case MSG_CONNECT:
                    String mac = (String) msg.obj;
                    Log.d(TAG, "connecting : " + mac);
                    if (mac != null) {

                        BluetoothDevice remoteDevice = BlePenManager.getInstance().getBluetoothAdapter().getRemoteDevice(mac);
                        BleDevice bleDevice = new BleDevice(remoteDevice, 0, null, 0);
                        BlePenManager.getInstance().connect(bleDevice, new BleGattCallback() {
                            @Override
                            public void onStartConnect() {
                                Log.d(TAG, "onStartConnect: ");
                            }

                            @Override
                            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                                if (bleDevice.getMac().equals(mBleDeviceMac)) {
                                    if (reBootConnect) {
                                        Log.d(TAG, "onConnectFail: " + bleDevice.getMac());
                                        reBootConnectCount++;
                                        if (reBootConnectCount > 2) {
                                            mBleUpdateCallback.onUpdateFinished(2, "进入boot并重启重连失败");
                                            isUpdate = false;
                                            reBootConnect = false;
                                            mBleGattCallback.onDisConnected(false, mBleDevice);
                                        } else {
                                            mHandle.removeMessages(MSG_SCAN_DELAY);
                                            mHandle.sendEmptyMessageDelayed(MSG_SCAN_DELAY, 3000);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onConnectSuccess(BleDevice bleDevice) {
                                Log.d(TAG, "onConnectSuccess: " + bleDevice.getMac() + "   --->" + System.currentTimeMillis());
                                if (mBlePenStreamCallback != null) {
                                    sendEmptyMessageDelayed(MSG_NOTIFY_WHAT, 1000);
                                    reBootConnect = true;
                                }
                            }

                            @Override
                            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                                Log.d(TAG, "onDisConnected: " + bleDevice.getMac());

                                if (bleDevice.getMac().equals(mBleDeviceMac)) {
                                    if (reBootConnect) {
                                        reBootConnectCount++;
                                        if (reBootConnectCount > 2) {
                                            mBleUpdateCallback.onUpdateFinished(2, "进入boot并重启重连失败");
                                            isUpdate = false;
                                            mBleGattCallback.onDisConnected(false, mBleDevice);
                                            reBootConnect = false;
                                        } else {
                                            mHandle.sendEmptyMessageDelayed(MSG_SCAN_DELAY, 3000);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    break;

                // A frame already waiting, compared as a string, is not added again: two
                // getPenInfo calls in a row send one request. The first entry in an empty list is
                // executed after 1 ms.
                case MSG_WRITE_ADD_WITH_RESPONSE:
                    String queuedCmd = (String) msg.obj;
                    if (withResponseCmdList != null && !withResponseCmdList.contains(queuedCmd)) {
                        withResponseCmdList.add(queuedCmd);
                        if (withResponseCmdList.size() == 1) {
                            Message message1 = Message.obtain();
                            message1.what = MSG_WRITE_EXECUTE_WITH_RESPONSE;
                            message1.obj = queuedCmd;
                            sendMessageDelayed(message1, 1);
                        }
                    } else {
                        BleLog.d("onWrite add with response but repeat so ignore :" + queuedCmd);
                    }
                    break;

                // Characters 2–3 give the command value. In boot mode, values from 0x10 up are
                // skipped except 0x18; once firmware writing has pushed reBootConnectCount past 2,
                // all values from 0x10 up are skipped.
                case MSG_WRITE_EXECUTE_WITH_RESPONSE:

                    String responseCmd = (String) msg.obj;
                    int responseCmdValue = Integer.parseInt(responseCmd.substring(2, 4), 16);
                    boolean b = responseCmdValue >= 0x10 && responseCmdValue != 0x18;
                    boolean b1 = responseCmdValue >= 0x10;

                    // A skipped command is removed, and the next one is also taken off the list
                    // before it is executed 100 ms later.
                    if (isBoot && b) {
                        BleLog.d("boot mode not support remove:" + responseCmd);
                        if (withResponseCmdList != null & withResponseCmdList.size() > 0) {
                            withResponseCmdList.remove();
                        }
                        if (withResponseCmdList != null & withResponseCmdList.size() > 0) {
                            String s1 = withResponseCmdList.removeFirst();

                            Message message1 = Message.obtain();
                            message1.what = MSG_WRITE_EXECUTE_WITH_RESPONSE;
                            message1.obj = s1;
                            mHandle.sendMessageDelayed(message1, 100);
                        }
                        break;
                    }

                    if (isBoot && reBootConnectCount > 2 && b1) {
                        BleLog.d("boot write not support remove:" + responseCmd);
                        if (withResponseCmdList != null & withResponseCmdList.size() > 0) {
                            withResponseCmdList.remove();
                        }
                        if (withResponseCmdList != null & withResponseCmdList.size() > 0) {
                            String s1 = withResponseCmdList.removeFirst();

                            Message message1 = Message.obtain();
                            message1.what = MSG_WRITE_EXECUTE_WITH_RESPONSE;
                            message1.obj = s1;
                            mHandle.sendMessageDelayed(message1, 100);
                        }
                        break;
                    }

                    // The write clears response and arms the 2-second check. A matching reply in
                    // handleBLEData cancels that check and sends the next waiting command.
                    BlePenManager.getInstance().write(mBleDevice, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff3-0000-1000-8000-00805f9b34fb", HexUtil.hexStringToBytes(responseCmd), bleWriteCallback);
                    response = false;
                    Message message = Message.obtain();
                    message.what = MSG_TIME_200;
                    message.obj = responseCmd;
                    sendMessageDelayed(message, 2000);
                    break;


                // Each 2 s without a 0xC2 report rewrites the 0242 frame. With the count reset to
                // 0 when the frame is queued, rewrites happen at 2, 4, 6 and 8 s, and the fifth
                // timer, at about 10 s, ends the update with code 4.
                case MSG_REWRITE_2000_42:
                    reWrite42Count++;
                    if (reWrite42Count >= 5) {
                        BleLog.d("onWrite reexecute 0242 五次无效返回失败:");
                        mBleUpdateCallback.onUpdateFinished(4, "进入boot并重启重连失败");
                        isUpdate = false;
                        mBleGattCallback.onDisConnected(false, mBleDevice);
                        reBootConnect = false;
                        break;
                    }
                    String cmd = (String) msg.obj;
                    Message message1 = Message.obtain();
                    message1.what = MSG_WRITE_EXECUTE;
                    message1.obj = cmd;
                    sendMessageDelayed(message1, 0);
                    BleLog.d("onWrite reexecute 0242 :" + cmd);
                    break;

            }
        }

    }
}
