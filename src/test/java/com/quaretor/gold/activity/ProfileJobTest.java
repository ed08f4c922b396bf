/*
 * Drives the profile screens under Robolectric and checks both what they show and what
 * StandInServer stored, read back through storedUser(id). openProfile reaches
 * PersonalCenterActivity the way a user does, through MainActivity's me tab, and open taps a row
 * and returns the screen it started. latestPopup and tapFirst reach into the popups and lists that
 * the profile uses for its choices. Most tests sign in a fresh user, while the WeChat test logs in
 * a fixed account. Every test is signed out afterwards, so each one must sign in before it opens
 * the profile.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.activity.LoginJobTest.storedUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.fragment.PersonalCenterFragment;
import com.quaretor.gold.widget.SelectImageDialog;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The profile the Me tab's header opens (PersonalCenterActivity) and the account jobs reached from it:
 * profile edits, study subjects, WeChat/QQ binding, e-mail binding, real name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, so all tests share the records that storedUser reads.
        StandIn.start();
    }

    @After
    public void leaveAsGuest() {
        // No test inherits the previous one's login; openProfile's wait needs a nickname other
        // than "未登录", so each test signs in before calling it.
        FreshUser.signOut(RuntimeEnvironment.getApplication());
    }

    /** Main screen, tab "我的", then its header, as the logged-in user taps them. */
    private static PersonalCenterActivity openProfile() throws Exception {
        // initApp() is called before MainActivity is built, after the test has already signed in.
        DemoApplication.getInstance().initApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_five_lin).performClick();
        // A one-element array lets the wait lambda hand the found view back out, since captured
        // locals must be effectively final.
        View[] me = new View[1];
        Screens.waitFor("me tab shows the user", () -> {
            // Every poll searches the added fragments again, because the PersonalCenterFragment
            // and its view appear only after the tab switch is processed.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PersonalCenterFragment && f.getView() != null) {
                    me[0] = f.getView();
                }
            }
            CharSequence name = me[0] == null ? "" : ((TextView) me[0].findViewById(R.id.me_nickName)).getText();
            // The wait ends only when the nickname is non-empty and is not "未登录", that is, once
            // the user's data has reached the header.
            return name.length() > 0 && !"未登录".contentEquals(name);
        });
        Thread.sleep(600); // the me tab ignores a second tap within half a second of the last
        me[0].findViewById(R.id.me_personal_center).performClick();
        // Screens.next takes the intent that the main screen started and returns it as a built
        // PersonalCenterActivity.
        return Screens.next(main, PersonalCenterActivity.class);
    }

    /** Taps the row and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) throws Exception {
        // Screens.enableClicks() comes before each row tap, as it does before each further tap on
        // a screen in the tests below.
        Screens.enableClicks();
        from.findViewById(row).performClick();
        return Screens.next(from, screen);
    }

    private static View latestPopup() {
        // Returns the content view of the most recent PopupWindow, so each call must follow the
        // tap that opens its popup; a later popup replaces it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and taps its first row once it has rows. */
    private static void tapFirst(View root, RecyclerView list) throws Exception {
        // Waits for rows, then lays the root out at 1080×1920, because RecyclerView has no view
        // holders before a layout pass and position 0 would be null.
        Screens.waitFor("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Screens.layout(root, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void profileShowsTheUserAndSavesSexBirthdayAndWorkAddress() throws Exception {
        int id = FreshUser.signIn(RuntimeEnvironment.getApplication());
        PersonalCenterActivity profile = openProfile();
        assertEquals(storedUser(id).get("nickname").getAsString(), text(profile, R.id.personal_user_nickname));

        profile.findViewById(R.id.personal_sex_layout).performClick();
        // Picking the girl option in the sex popup stores gender 2 and makes the row show "女".
        latestPopup().findViewById(R.id.change_sex_girl).performClick();
        Screens.waitFor("sex saved", () -> "女".equals(text(profile, R.id.personal_user_sex)));
        assertEquals(2, storedUser(id).get("gender").getAsInt());

        Screens.enableClicks();
        profile.findViewById(R.id.ll_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so updateDate(1990, 2, 5) is March 5; both the
        // row and the stored birthday read "1990-3-5", without zero padding.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("birthday saved", () -> "1990-3-5".equals(text(profile, R.id.tv_birthday)));
        assertEquals("1990-3-5", storedUser(id).get("birthday").getAsString());

        Screens.enableClicks();
        profile.findViewById(R.id.ll_word_address).performClick();
        View address = latestPopup();
        // The area row opens a second popup, so latestPopup() now returns the area picker while
        // address still holds the first popup.
        address.findViewById(R.id.word_address_area).performClick();
        View areas = latestPopup();
        // Picks the first row of each of the three lists in turn; tapFirst waits for each list to
        // fill, and the three picks read "北京市 北京市 海淀区" in the address popup.
        tapFirst(areas, areas.findViewById(R.id.recyclerView_one));
        tapFirst(areas, areas.findViewById(R.id.recyclerView_two));
        tapFirst(areas, areas.findViewById(R.id.recyclerView_three));
        assertEquals("北京市 北京市 海淀区", ((TextView) address.findViewById(R.id.word_address_area)).getText().toString());
        ((EditText) address.findViewById(R.id.word_address_detail)).setText("中关村大街1号");
        ((EditText) address.findViewById(R.id.word_address_work_name)).setText("海淀医院");
        // Saving must raise "保存成功" and store both the work name and the picked area as townId 3.
        address.findViewById(R.id.word_address_save).performClick();
        Screens.waitFor("work address saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = storedUser(id);
        assertEquals("海淀医院", user.get("workName").getAsString());
        assertEquals(3, user.get("townId").getAsInt());
    }

    /** The avatar picked from the gallery is cropped (CropImageActivity), uploaded and saved to the profile. */
    @Test
    public void pickedAvatarIsCroppedUploadedAndSaved() throws Exception {
        int id = FreshUser.signIn(RuntimeEnvironment.getApplication());
        PersonalCenterActivity profile = openProfile();
        profile.findViewById(R.id.personal_change_avator).performClick();
        // Idles the main looper so the dialog fragment shown by the click has been added before
        // the fragments are searched.
        ShadowLooper.idleMainLooper();
        SelectImageDialog select = null;
        // Keeps the last SelectImageDialog found; if none is there, select stays null and the next
        // line throws NullPointerException.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            select = f instanceof SelectImageDialog ? (SelectImageDialog) f : select;
        }
        select.getDialog().findViewById(R.id.dialog_select_photo_gallery).performClick();
        // A four-byte temp file is handed back as the gallery result by its file Uri.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        // The gallery intent is answered with RESULT_OK and the photo's Uri, as if the file had
        // been picked.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent[] crop = new Intent[1];
        // Polls started intents and skips any without a component, so crop[0] ends up as the first
        // intent that names an activity and keeps it across polls.
        Screens.waitFor("crop opened", () -> {
            // the system's permission request may come first
            Intent next = shadowOf(profile).getNextStartedActivity();
            crop[0] = next != null && next.getComponent() != null ? next : crop[0];
            return crop[0] != null;
        });
        // The crop intent is resolved through the package manager and must land on
        // CropImageActivity.
        assertEquals(CropImageActivity.class.getName(),
                profile.getPackageManager().resolveActivity(crop[0], 0).activityInfo.name);
        // A RESULT_OK with an empty intent ends the crop; the test then waits until the stored
        // avatar is non-empty, which covers the upload and the profile save.
        shadowOf(profile).receiveResult(crop[0], Activity.RESULT_OK, new Intent());
        Screens.waitFor("avatar saved", () -> !storedUser(id).get("avatar").getAsString().isEmpty());
    }

    /** A new user without subjects adds a major in 学习规程 and sees it chosen. */
    @Test
    public void newUserAddsAMajorToTheStudySubjects() throws Exception {
        int id = FreshUser.signIn(RuntimeEnvironment.getApplication());
        LearningActivity learning = open(openProfile(), R.id.personal_learning_layout, LearningActivity.class);
        // A fresh user has no subjects, so the empty layout nodata_lin becomes visible.
        Screens.waitFor("no subjects shown", () -> learning.findViewById(R.id.nodata_lin).getVisibility() == View.VISIBLE);

        Screens.enableClicks();
        learning.findViewById(R.id.add_subject).performClick();
        Intent pick = shadowOf(learning).getNextStartedActivity();
        LearningAddActivity add = Robolectric.buildActivity(LearningAddActivity.class, pick).setup().get();
        RecyclerView majors = add.findViewById(R.id.guide_choose_lesson_one_recyclerView);
        // Two majors are expected; position 1 is picked, shown later as "护理学" and stored as
        // subject id 4.
        Screens.waitFor("majors shown", () -> majors.getAdapter() != null && majors.getAdapter().getItemCount() == 2);
        Screens.layout(add.getWindow().getDecorView(), 1080, 1920);
        majors.findViewHolderForAdapterPosition(1).itemView.performClick();
        add.findViewById(R.id.guide_next).performClick();
        // Robolectric passes no results between separately built activities, so the add screen's
        // result is delivered to LearningActivity by hand with the pick intent.
        shadowOf(learning).receiveResult(pick, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        RecyclerView chosen = learning.findViewById(R.id.learning_recyclerView);
        Screens.waitFor("major chosen", () -> chosen.getVisibility() == View.VISIBLE && chosen.getAdapter().getItemCount() > 0);
        Screens.layout(learning.getWindow().getDecorView(), 1080, 1920);
        assertEquals("护理学", ((TextView) chosen.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.learning_subject_group_name)).getText().toString());
        assertEquals("[4]", storedUser(id).get("subjectIds").toString());
    }

    /** The bound WeChat account is unbound with the login password; a wrong one keeps it. */
    @Test
    public void boundWechatIsUnboundWithTheLoginPassword() throws Exception {
        // Logs in fixed account 1902, which is expected to have WeChat bound and QQ unbound; its
        // record is read back with storedUser(1902).
        Screens.logIn("13800001902", "secret1902");
        BindingActivity binding = open(openProfile(), R.id.personal_binding_layout, BindingActivity.class);
        Screens.waitFor("bindings shown", () -> "已绑定".equals(text(binding, R.id.binding_wechat_state)));
        assertEquals("未绑定", text(binding, R.id.binding_qq_state));

        // The WeChat row opens a password popup; a wrong password must give "密码错误" and leave the
        // binding in place.
        binding.findViewById(R.id.binding_wechat).performClick();
        View pop = latestPopup();
        ((EditText) pop.findViewById(R.id.input_code)).setText("wrong-pass");
        pop.findViewById(R.id.enter).performClick();
        Screens.waitFor("wrong password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已绑定", text(binding, R.id.binding_wechat_state));

        // A second popup with the login password unbinds WeChat, so the row reads "未绑定" and the
        // stored bindings become an empty array.
        binding.findViewById(R.id.binding_wechat).performClick();
        View again = latestPopup();
        ((EditText) again.findViewById(R.id.input_code)).setText("secret1902");
        again.findViewById(R.id.enter).performClick();
        Screens.waitFor("unbound", () -> "未绑定".equals(text(binding, R.id.binding_wechat_state)));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", storedUser(1902).get("bindings").toString());
    }

    /** Changing the real name keeps the nickname. */
    @Test
    public void realNameChangeKeepsTheNickname() throws Exception {
        int id = FreshUser.signIn(RuntimeEnvironment.getApplication());
        // The nickname is read before the change so that both the stored and the shown nickname
        // can be compared afterwards.
        String nickname = storedUser(id).get("nickname").getAsString();
        PersonalCenterActivity profile = openProfile();
        ChangeUserInfoActivity change = open(profile, R.id.personal_realName_layout, ChangeUserInfoActivity.class);
        Screens.<EditText>inWindow(change, R.id.change_realName).setText("张晓");
        Screens.tap(change, "保存");
        // Saving finishes ChangeUserInfoActivity; the profile is still open and must show the new
        // real name with the nickname unchanged.
        Screens.waitFor("real name saved", change::isFinishing);
        assertEquals("张晓", text(profile, R.id.personal_user_realName));
        assertEquals("张晓", storedUser(id).get("realName").getAsString());
        assertEquals(nickname, storedUser(id).get("nickname").getAsString());
        assertEquals(nickname, text(profile, R.id.personal_user_nickname));
    }

    /** An e-mail is bound with the code sent to it and shows on the profile. */
    @Test
    public void emailIsBoundWithTheCodeSentToIt() throws Exception {
        int id = FreshUser.signIn(RuntimeEnvironment.getApplication());
        // The address is built from the user id, so each fresh user binds its own address and
        // lastCode(email) finds only this test's code.
        String email = "user" + id + "@example.com";
        PersonalCenterActivity profile = openProfile();
        BindingPersonalActivity bind = open(profile, R.id.personal_bindingEmail_layout, BindingPersonalActivity.class);
        Screens.<EditText>inWindow(bind, R.id.change_email_edt).setText(email);
        Screens.tap(bind, "获取验证码");
        // Waits until StandInServer has recorded a code for this address, then types that same
        // code into the form.
        Screens.waitFor("code sent", () -> StandInServer.lastCode(email) != null);
        Screens.<EditText>inWindow(bind, R.id.change_email_verification_edt).setText(StandInServer.lastCode(email));
        Screens.tap(bind, "保存");
        // Binding finishes BindingPersonalActivity, after which both the profile row and the
        // stored user carry the e-mail.
        Screens.waitFor("email bound", bind::isFinishing);
        assertEquals(email, text(profile, R.id.personal_email));
        assertEquals(email, storedUser(id).get("email").getAsString());
    }
}
