/*
 * Holds one process-wide Zego Express engine. initZegoSDK reads the app id and sign from
 * GlobalParams, creates the engine for the general scenario, and routes its events through a
 * ZegoEngineEventHandler to the given interface. destroySDK tears the engine down.
 */
package com.ixdetia.educationroom.zegoLive.zegoSdk;

import android.app.Application;
import android.text.TextUtils;

import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.LogAarUtil;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoScenario;

/**
 * Creates and destroys the Zego Express engine of the large class. The app id and sign are the
 * GlobalParams app id and safe key, which the lesson's entry sets before the large class starts;
 * without them no engine is created and the room join fails.
 */
public class ZegoSDK {

    private static final String TAG = "ZegoSDK";
    private static ZegoSDK sInstance;

    private ZegoSDK() {
    }

    public static synchronized ZegoSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoSDK();
        }
        return sInstance;
    }

    /**
     * Creates the engine with events going to eventInterface; false when no engine could be made.
     */
    public boolean initZegoSDK(Application application, ZegoSDKEventInterface eventInterface) {
        // A missing or non-numeric app id leaves this at 0 and is only logged; the engine is still
        // created with that value.
        long appId = 0;
        String appIdText = GlobalParams.getInstance().getAppId();
        if (!TextUtils.isEmpty(appIdText)) {
            try {
                appId = Long.parseLong(appIdText.trim());
            } catch (NumberFormatException e) {
                LogAarUtil.e(TAG, "bad app id: " + appIdText);
            }
        }
        String appSign = GlobalParams.getInstance().getSafeKey();
        // The false argument is the test-environment flag of createEngine, so the engine is
        // created outside the test environment.
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(appId, appSign, false,
                ZegoScenario.GENERAL, application, new ZegoEngineEventHandler(eventInterface));
        LogAarUtil.i(TAG, "initZegoSDK: " + (engine != null));
        return engine != null;
    }

    public void destroySDK() {
        // With no engine present this does nothing, so repeated calls are harmless; the null
        // argument means no completion callback is awaited.
        if (ZegoExpressEngine.getEngine() != null) {
            ZegoExpressEngine.destroyEngine(null);
        }
    }
}
