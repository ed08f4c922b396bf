package com.quaretor.gold.api;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.constant.Address;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.RsaEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.RSAUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the app's jobs rest on, through the app's own DemoApi, ParameterUtils and RSAUtils, against the
 * stand-in backend (stubs/server/StandInServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class StandInApiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Login the way LoginPresenter does it: getKeyMap, RSA the password, then api/user/login. */
    private static PublicEntity login(String account, String pwd) throws Exception {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> keyParams = ParameterUtils.getParamsMap();
        RsaEntity rsa = RetrofitUtil.getDemoApi().getSignKey(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(keyParams), keyParams.get(Constant.TIME_STAMP)).blockingFirst();
        String pwdEncrypt = RSAUtils.encodePwd(pwd, rsa.getEntity().getPublicKey());
        ParameterUtils.resetParams();
        ParameterUtils.putParams("account", account);
        ParameterUtils.putParams("userPassword", pwdEncrypt);
        ParameterUtils.putParams("rsaSign", rsa.getEntity().getSign());
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        return RetrofitUtil.getDemoApi().gotoLogin(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), account, pwdEncrypt, rsa.getEntity().getSign()).blockingFirst();
    }

    /** Logs the seed user in and hands its token to the app, as the login screen does. */
    private static int loginSeedUser() throws Exception {
        PublicEntity reply = login("13800000001", "secret01");
        DemoApplication.userLoginToken = reply.getSessionId();
        return reply.getEntity().getId();
    }

    /** Course feedback the way FeedBackPresenter.commentCourse sends it. */
    private static PublicEntity comment(int userId, String courseId, String text) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", "0");
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("quality", "5");
        ParameterUtils.putParams("teach", "4");
        ParameterUtils.putParams("comment", text);
        ParameterUtils.putParams("feel", "5");
        ParameterUtils.putParams("recommend", "4");
        ParameterUtils.putParams("quest", "none");
        TreeMap<String, String> p = ParameterUtils.getParamsMap();
        return RetrofitUtil.getDemoApi().commentCourse(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(p),
                p.get(Constant.TIME_STAMP), courseId, "0", String.valueOf(userId), "5", "4", text, "5", "4", "none")
                .blockingFirst();
    }

    /** The comment texts of one page, the way CourseDetailPresenter.getCourseComment asks for them. */
    private static List<String> comments(String courseId, String page) {
        CourseDetailEntity.FeedBackEntity reply = commentPage(courseId, page);
        List<String> texts = new ArrayList<>();
        for (CourseDetailEntity.FeedBackEntity.EntityBean.ListBean item : reply.getEntity().getList()) {
            texts.add(item.getComment());
        }
        return texts;
    }

    private static CourseDetailEntity.FeedBackEntity commentPage(String courseId, String page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", null);
        ParameterUtils.putParams("currentPage", page);
        TreeMap<String, String> p = ParameterUtils.getParamsMap();
        CourseDetailEntity.FeedBackEntity reply = RetrofitUtil.getDemoApi().getCourseComment(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(p), p.get(Constant.TIME_STAMP), courseId, null, page).blockingFirst();
        assertTrue(reply.getMessage(), reply.isSuccess());
        return reply;
    }

    @Test
    public void loginWithRsaPasswordGivesTokenAndWrongPasswordIsRefused() throws Exception {
        PublicEntity ok = login("13800000001", "secret01");
        assertTrue(ok.getMessage(), ok.isSuccess());
        assertFalse(TextUtils.isEmpty(ok.getSessionId()));
        assertEquals("13800000001", ok.getEntity().getMobile());

        PublicEntity wrong = login("13800000001", "wrong-pwd");
        assertFalse(wrong.isSuccess());
        assertEquals("账户或密码错误", wrong.getMessage());
    }

    @Test
    public void savedCommentShowsFirstInTheCommentList() throws Exception {
        int userId = loginSeedUser();
        String text = "round trip " + System.nanoTime();
        PublicEntity saved = comment(userId, "1", text);
        assertTrue(saved.getMessage(), saved.isSuccess());
        assertEquals(text, comments("1", "1").get(0));
    }

    @Test
    public void secondPageHoldsTheCommentsAfterTheFirstTen() throws Exception {
        int userId = loginSeedUser();
        for (int i = 0; i < 11; i++) {
            assertTrue(comment(userId, "2", "paged " + i).isSuccess());
        }
        assertEquals("11", commentPage("2", "1").getEntity().getSize());
        List<String> first = comments("2", "1");
        List<String> second = comments("2", "2");
        assertEquals(10, first.size());
        assertEquals("paged 10", first.get(0));
        assertEquals(1, second.size());
        assertEquals("paged 0", second.get(0));
        assertNotEquals(first.get(0), second.get(0));
    }
}
