/*
 * Starts from newIntent, whose extras onCreate reads back; it checks them, shows a spinner and
 * calls CCAtlasClient login. The result is moved to the UI thread: success goes to openRoom, which
 * starts the role's room screen with the room, account, session and layout mode and then finishes,
 * and failure goes to fail, which shows a toast and finishes. roomScreen both rejects unknown
 * roles before login and picks the screen afterwards, so the two always agree.
 */
package com.bokecc.room.ui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bokecc.room.drag.view.activity.SaasAssistantRoomActivity;
import com.bokecc.room.drag.view.activity.SaasInspectorRoomActivity;
import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.bokecc.room.drag.view.activity.SaasTeacherRoomActivity;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

/**
 * The way into a classroom: logs the user into the room with the role, name and password, then
 * opens the room screen of the role (teacher, student, inspector, assistant) with the session and
 * closes itself. A failed login is shown as a toast and closes it.
 */
public class DirectionActivity extends Activity {

    private static final String KEY_ROLE = "role";
    private static final String KEY_ACCOUNT_ID = "accountId";
    private static final String KEY_ROOM_ID = "roomId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_AUTH = "auth";
    private static final String KEY_ROOM_INFO = "roomInfo";
    private static final String KEY_TEMPLATE = "template";

    /** Roles as ClassroomEntryHelper numbers them. */
    public static final int ROLE_TEACHER = 0;
    public static final int ROLE_STUDENT = 1;
    public static final int ROLE_INSPECTOR = 3;
    public static final int ROLE_ASSISTANT = 4;

    /**
     * Opens the screen for a user of the role in the room. auth tells that the room's auth type for
     * the role is 2 (the password is still sent; the server decides). template is the layout
     * template of the room URL, which may be null.
     */
    public static void newIntent(Context context, int role, String accountId, String roomId, String userName,
                                 String password, boolean auth, CCRoomInfo roomInfo, String template) {
        Intent intent = new Intent(context, DirectionActivity.class);
        intent.putExtra(KEY_ROLE, role);
        intent.putExtra(KEY_ACCOUNT_ID, accountId);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_PASSWORD, password);
        intent.putExtra(KEY_AUTH, auth);
        intent.putExtra(KEY_ROOM_INFO, roomInfo);
        intent.putExtra(KEY_TEMPLATE, template);
        // Starting an activity from a context that is not an Activity needs a new task, or Android
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private int role;
    private String accountId;
    private String roomId;
    private String template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a centred spinner is shown while the login runs.
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        Intent intent = getIntent();
        // A missing role reads as -1, which roomScreen maps to nothing, so the check below rejects
        // it.
        role = intent.getIntExtra(KEY_ROLE, -1);
        accountId = intent.getStringExtra(KEY_ACCOUNT_ID);
        roomId = intent.getStringExtra(KEY_ROOM_ID);
        template = intent.getStringExtra(KEY_TEMPLATE);
        String userName = intent.getStringExtra(KEY_USER_NAME);
        String password = intent.getStringExtra(KEY_PASSWORD);
        // The room, account and name must be non-empty and the role known; otherwise the screen
        // shows a fixed message and closes without logging in.
        if (roomScreen(role) == null || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(accountId)
                || TextUtils.isEmpty(userName)) {
            fail("未知角色或房间");
            return;
        }
        // A null password is sent as an empty string.
        CCAtlasClient.getInstance().login(roomId, accountId, role, userName, password == null ? "" : password,
                new CCAtlasCallBack<String>() {
                    @Override
                    public void onSuccess(final String sessionId) {
                        // Both results are posted to the UI thread, whatever thread they arrive
                        // on, because they start activities, show toasts and finish this screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openRoom(sessionId);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int errorCode, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fail(errorMsg);
                            }
                        });
                    }
                });
    }

    /**
     * The room screen of a role; the audience roles (7, 8, 9) use the student screen.
     */
    static Class<? extends Activity> roomScreen(int role) {
        switch (role) {
            case ROLE_TEACHER:
                return SaasTeacherRoomActivity.class;
            case ROLE_STUDENT:
            case CCAtlasClient.AULOW:
            case CCAtlasClient.AUMIDDLE:
            case CCAtlasClient.AUHIGH:
                return SaasStudentRoomActivity.class;
            case ROLE_INSPECTOR:
                return SaasInspectorRoomActivity.class;
            case ROLE_ASSISTANT:
                return SaasAssistantRoomActivity.class;
            default:
                return null;
        }
    }

    private void openRoom(String sessionId) {
        // If the user left while the login ran, no room is opened.
        if (isFinishing()) {
            return;
        }
        // roomScreen cannot be null here, because onCreate stopped before login for any role it
        // does not map.
        Intent intent = new Intent(this, roomScreen(role));
        intent.putExtra(CCRoomActivity.RoomIdKey, roomId);
        intent.putExtra(CCRoomActivity.UserAccountKey, accountId);
        intent.putExtra(CCRoomActivity.SeesionidKey, sessionId);
        intent.putExtra(CCRoomActivity.KeyLayoutMode, layoutMode(template));
        startActivity(intent);
        // Finishing after the start keeps this screen out of the back stack, so leaving the room
        // does not return to the spinner.
        finish();
    }

    /**
     * The layout mode given by a numeric template, 0 otherwise.
     */
    static int layoutMode(String template) {
        // Only one to three digits after trimming are accepted, so parseInt cannot overflow: " 12
        // " gives 12, while "1234", "abc" or null give 0.
        if (template != null && template.trim().matches("\\d{1,3}")) {
            return Integer.parseInt(template.trim());
        }
        return 0;
    }

    private void fail(String message) {
        // An empty or null message from the failure result falls back to a fixed text; the screen
        // closes either way.
        Toast.makeText(this, TextUtils.isEmpty(message) ? "进入房间失败" : message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
