/*
 * Creates a new account on the StandIn server through the app's own DemoApi calls. It then writes
 * the preferences a login writes, so screens built afterwards see that user. signIn makes three
 * blocking calls in order: it requests a mobile code, fetches an RSA public key and sign, and
 * registers with the code read back from StandInServer and the password encrypted under that key.
 * Before each call, ParameterUtils is reset and filled, and its map supplies that request's sign
 * and time stamp. signOut writes the guest values instead.
 */
package com.quaretor.gold.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.RsaEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RSAUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * For tests whose records must be their own: registers a new account on the stand-in through the app's
 * DemoApi (code, RSA password, register) and stores it the way LoginActivity stores a login.
 */
public final class FreshUser {
    /**
     * The counter is seeded from nanoTime mod 9000 and shared by all callers; incrementAndGet
     * gives each signIn in a run its own number.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 9000));

    private FreshUser() {
    }

    /** Registers and signs in a new user; returns its id. */
    public static int signIn(Context context) throws Exception {
        // The sequence is multiplied by 13, reduced below 10,000,000 and zero-padded to seven
        // digits after 1367. For example, sequence 101 gives 1313, so the number is "13670001313".
        String mobile = String.format("1367%07d", SEQ.incrementAndGet() * 13 % 10000000);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("status", "0");
        TreeMap<String, String> p = ParameterUtils.getParamsMap();
        PublicEntity sent = RetrofitUtil.getDemoApi().sendMobileCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(p),
                p.get(Constant.TIME_STAMP), mobile, "0").blockingFirst();
        assertTrue(sent.getMessage(), sent.isSuccess());
        // The code can only be read after sendMobileCode succeeded; lastCode returns what the
        // server issued for this number.
        String code = server.StandInServer.lastCode(mobile);

        ParameterUtils.resetParams();
        // The key request carries no fields of its own, so only the common parameters go into its
        // sign.
        ParameterUtils.noParams();
        TreeMap<String, String> k = ParameterUtils.getParamsMap();
        RsaEntity rsa = RetrofitUtil.getDemoApi().getSignKey(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(k),
                k.get(Constant.TIME_STAMP)).blockingFirst();
        // The encryption key and the rsaSign field come from this single getSignKey reply, and
        // registration sends them together.
        String pwd = RSAUtils.encodePwd("secret99", rsa.getEntity().getPublicKey());
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userType", "1");
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("userPassword", pwd);
        ParameterUtils.putParams("from", "APP");
        ParameterUtils.putParams("rsaSign", rsa.getEntity().getSign());
        TreeMap<String, String> r = ParameterUtils.getParamsMap();
        // The values passed here are the ones put into map r, so the sign computed from r matches
        // the request's fields.
        PublicEntity reply = RetrofitUtil.getDemoApi().registerAccount(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(r),
                r.get(Constant.TIME_STAMP), "1", mobile, code, pwd, "APP", rsa.getEntity().getSign()).blockingFirst();
        assertTrue(reply.getMessage(), reply.isSuccess());

        int id = reply.getEntity().getId();
        // Writes what a login stores: first-install off, the new id, and the session id as token,
        // both in preferences and in the static field. initApp then picks the values up.
        PreferencesUtils.putBoolean(context, Constant.FIRSTINSTALL, false);
        PreferencesUtils.putInt(context, Constant.USERIDKEY, id);
        PreferencesUtils.putString(context, Constant.USER_LOGIN_TOKEN, reply.getSessionId());
        DemoApplication.userLoginToken = reply.getSessionId();
        DemoApplication.getInstance().initApp();
        return id;
    }

    /** Leaves the app as a guest, storing what DemoApplication.logout stores. */
    public static void signOut(Context context) {
        PreferencesUtils.putBoolean(context, Constant.FIRSTINSTALL, false);
        // USERDEFAULTID and an empty token are the guest state.
        PreferencesUtils.putInt(context, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(context, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        DemoApplication.getInstance().initApp();
    }
}
