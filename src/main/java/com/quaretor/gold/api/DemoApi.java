/*
 * Declares the HTTP endpoints of the app's back-end services as a Retrofit interface, with each
 * call returning an RxJava Observable of the response entity. Nearly every call is a form-encoded
 * POST whose first three fields are privateKey, sign and timestamps. The caller must build these
 * values for every request, because nothing here computes them. Each endpoint is tagged with one
 * of the header constants below, except cancellation and downloadApk, which have none. Some paths
 * are bound to more than one method with different result types, for example
 * api/user/perfectSubject and api/course/getAllCourseList. Paths that start with a slash resolve
 * against the host root, while paths without one resolve relative to the base URL's path.
 */
package com.quaretor.gold.api;

import com.quaretor.gold.entity.ADEntity;
import com.quaretor.gold.entity.AccountNavBean;
import com.quaretor.gold.entity.ActivationEntity;
import com.quaretor.gold.entity.AddClassEntity;
import com.quaretor.gold.entity.AgentUserListBean;
import com.quaretor.gold.entity.AllChildSubjectEntity;
import com.quaretor.gold.entity.AllCommentEntity;
import com.quaretor.gold.entity.AllReplyEntity;
import com.quaretor.gold.entity.AllSubjectEntity;
import com.quaretor.gold.entity.BaseBean;
import com.quaretor.gold.entity.BindingEntity;
import com.quaretor.gold.entity.CheckAgentAccountEntity;
import com.quaretor.gold.entity.ChooseBannerEntity;
import com.quaretor.gold.entity.ClassAllEntity;
import com.quaretor.gold.entity.ClassDetailEntity;
import com.quaretor.gold.entity.ClassRoomKindEntity;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.entity.CouponActivityEntity;
import com.quaretor.gold.entity.CouponEntity;
import com.quaretor.gold.entity.CouponShopDataEntity;
import com.quaretor.gold.entity.CourseCategoryBean;
import com.quaretor.gold.entity.CourseCouponEntity;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.entity.CourseExamEntity;
import com.quaretor.gold.entity.CourseListEntity;
import com.quaretor.gold.entity.CreatOrderEntity;
import com.quaretor.gold.entity.CreateQuestionEntity;
import com.quaretor.gold.entity.DataCheckSignInEntity;
import com.quaretor.gold.entity.DateCheckIChectEntity;
import com.quaretor.gold.entity.DateCheckSaveSingInEntity;
import com.quaretor.gold.entity.DateCheckTotalEntity;
import com.quaretor.gold.entity.ExamForCourseEntity;
import com.quaretor.gold.entity.ExamMajorTvEntity;
import com.quaretor.gold.entity.ExamineProjectByIdBean;
import com.quaretor.gold.entity.ExperListEntity;
import com.quaretor.gold.entity.ExpertQuestionListEntity;
import com.quaretor.gold.entity.ExtensionEntity;
import com.quaretor.gold.entity.FindActivityRefundBean;
import com.quaretor.gold.entity.FreeLiveEntity;
import com.quaretor.gold.entity.GiftCardEntity;
import com.quaretor.gold.entity.GoCash;
import com.quaretor.gold.entity.GoToPayEntity;
import com.quaretor.gold.entity.ImgEntity;
import com.quaretor.gold.entity.InComeListBean;
import com.quaretor.gold.entity.InformationDataListEntity;
import com.quaretor.gold.entity.InformationListEntity;
import com.quaretor.gold.entity.InformationTypeListEntity;
import com.quaretor.gold.entity.IntegralNameEntity;
import com.quaretor.gold.entity.JudgeThirdPartySignEntity;
import com.quaretor.gold.entity.LastPlayHistoryEntity;
import com.quaretor.gold.entity.LearningEntity;
import com.quaretor.gold.entity.LikeTopicEntity;
import com.quaretor.gold.entity.ListByPlaceKeyBean;
import com.quaretor.gold.entity.LiveCourseDetailCatalogEntity;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.entity.LiveCourseListEntity;
import com.quaretor.gold.entity.LiveInteractiveEntity;
import com.quaretor.gold.entity.MCQExamListPageBean;
import com.quaretor.gold.entity.MCQProjectPageBean;
import com.quaretor.gold.entity.MCQProjectRegisterBean;
import com.quaretor.gold.entity.MCQRefundBean;
import com.quaretor.gold.entity.MCQRefundSuccessBean;
import com.quaretor.gold.entity.MCQReportDataEntity;
import com.quaretor.gold.entity.MsgEntity;
import com.quaretor.gold.entity.MyAccountEntity;
import com.quaretor.gold.entity.MyAccountListEntity;
import com.quaretor.gold.entity.MyActivityListPageBean;
import com.quaretor.gold.entity.MyCourseEntity;
import com.quaretor.gold.entity.MyExamListPageBean;
import com.quaretor.gold.entity.MyExamReportBean;
import com.quaretor.gold.entity.MyExamVideoBean;
import com.quaretor.gold.entity.MyOrderEntity;
import com.quaretor.gold.entity.MyPlayHistoryEntity;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.entity.OrderDetailEntity;
import com.quaretor.gold.entity.PatientExamListBean;
import com.quaretor.gold.entity.PayAgainEnity;
import com.quaretor.gold.entity.PlayCodeInfoEntity;
import com.quaretor.gold.entity.PlayInfoEntity;
import com.quaretor.gold.entity.PostRecord;
import com.quaretor.gold.entity.ProjectPageBean;
import com.quaretor.gold.entity.ProjectRegisterBean;
import com.quaretor.gold.entity.ProjectSubmitBean;
import com.quaretor.gold.entity.ProtocolEntity;
import com.quaretor.gold.entity.PublicEntity;
import com.quaretor.gold.entity.PublicStringEntity;
import com.quaretor.gold.entity.PublishTopicEntity;
import com.quaretor.gold.entity.PutQuestionEntity;
import com.quaretor.gold.entity.QaGainsEntity;
import com.quaretor.gold.entity.QueryAreaListBean;
import com.quaretor.gold.entity.QueryPayTypeEntity;
import com.quaretor.gold.entity.QuestionAttendEntity;
import com.quaretor.gold.entity.QuestionClassificationEntity;
import com.quaretor.gold.entity.QuestionDetailBean;
import com.quaretor.gold.entity.QuestionListEntity;
import com.quaretor.gold.entity.QuestionTeacherDetailEntity;
import com.quaretor.gold.entity.QusFilterEntity;
import com.quaretor.gold.entity.RecommendEntity;
import com.quaretor.gold.entity.RecordStatusBean;
import com.quaretor.gold.entity.RefreshPriceEntity;
import com.quaretor.gold.entity.ReplyListEntity;
import com.quaretor.gold.entity.RsaEntity;
import com.quaretor.gold.entity.ScriptInfoListBean;
import com.quaretor.gold.entity.SearchResultsEntity;
import com.quaretor.gold.entity.SettlementIncomeEntity;
import com.quaretor.gold.entity.SettlementListEntity;
import com.quaretor.gold.entity.StartExamEntity;
import com.quaretor.gold.entity.StudyCenterEntity;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.entity.StudyNewFreeLiveEntity;
import com.quaretor.gold.entity.StudyNewMajorEntity;
import com.quaretor.gold.entity.SubjectTypeEntity;
import com.quaretor.gold.entity.SubmitOrderEntity;
import com.quaretor.gold.entity.SystemMessageEntity;
import com.quaretor.gold.entity.TeacherInfoEntity;
import com.quaretor.gold.entity.ThumbQuestionBean;
import com.quaretor.gold.entity.TopicCommentEntity;
import com.quaretor.gold.entity.TopicDetailsEntity;
import com.quaretor.gold.entity.TopicEntity;
import com.quaretor.gold.entity.TopicTypeEntity;
import com.quaretor.gold.entity.UserMemberBuyRecord;
import com.quaretor.gold.entity.UserMemberEntity;
import com.quaretor.gold.entity.UserMemberListEntity;
import com.quaretor.gold.entity.UserUnreadMsgEntity;
import com.quaretor.gold.entity.VersionCheckEntity;
import com.quaretor.gold.entity.VocationNewEntity;
import com.quaretor.gold.exam.entity.CollectionBaseInfoEntity;
import com.quaretor.gold.exam.entity.CollectionQuestionEntity;
import com.quaretor.gold.exam.entity.CreateCustomExamEntity;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;
import com.quaretor.gold.exam.entity.ExamCardEntity2;
import com.quaretor.gold.exam.entity.ExamCountEntity;
import com.quaretor.gold.exam.entity.ExamListEntity;
import com.quaretor.gold.exam.entity.ExamMyHistoryEntity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.exam.entity.ExamQusDetailsEntity;
import com.quaretor.gold.exam.entity.ExamSelectSubject;
import com.quaretor.gold.exam.entity.ExamSitesEntity;
import com.quaretor.gold.exam.entity.FindQuestionEntity;
import com.quaretor.gold.exam.entity.FreeCustomSubjectEntity;
import com.quaretor.gold.exam.entity.GroupExamRecordEntity;
import com.quaretor.gold.exam.entity.MyExamCountEntity;
import com.quaretor.gold.exam.entity.QuestionType;
import com.quaretor.gold.exam.entity.SelfEvaluationEntity;
import com.quaretor.gold.mediadownload.model.DownloadSelectionModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DemoApi {
    // 请求头标记，用于选择对应的服务地址
    String CONMUNITY = "268xue:social";
    String IMG = "268xue:img";
    /**
     * Splits the same way into header 268xue with the value OLScool. This is the tag used by most
     * endpoints. If the text before the colon is changed in any one constant, requests tagged with
     * it will carry a different header name, and the headers of the three groups will no longer
     * match.
     */
    String ONLINESCHOOL = "268xue:OLScool";

    /**
     * ============================================LOGIN_START=======================================================
     * 注册账号
     *
     * @return
     */
    @POST("api/user/register")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> registerAccount(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                             @Field("userType") String userType, @Field("mobile") String mobile, @Field("code") String code,
                                             @Field("userPassword") String userPassword, @Field("from") String origin, @Field("rsaSign") String rsaSign);

    /**
     * 跳转登录
     * * api/user/login
     *
     * @return
     */
    @POST("api/user/login")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> gotoLogin(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                       @Field("account") String account, @Field("userPassword") String userPassword, @Field("rsaSign") String rsaSign);

    /**
     * 忘记密码
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param mobile
     * @param mobileCode
     * @param password
     * @param confirmPwd
     * @return
     */
    @POST("api/user/retrieveUpdatePassword")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> findBackPassword(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                              @Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("password") String password,
                                              @Field("confirmPwd") String confirmPwd, @Field("rsaSign") String rsaSign);

    /**
     * 设置密码
     *
     * @return
     */
    @POST("api/user/setPerfectPwd")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> setPerfectPwd(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                           @Field("userId") String userId, @Field("token") String token, @Field("userPassword") String userPassword,
                                           @Field("confirmPassword") String confirmPassword, @Field("rsaSign") String rsaSign);

    /**
     * 修改密码
     *
     * @return
     */
    @POST("/api/user/updateUserPwd")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> updateUserPwd(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                           @Field("userId") String userId, @Field("nowPwd") String nowPwd, @Field("newPwd") String newPwd,
                                           @Field("confirmPwd") String confirmPwd, @Field("rsaSign") String rsaSign);

    /**
     * 获取加密公钥
     *
     * @return
     */
    @POST("api/user/getKeyMap")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<RsaEntity> getSignKey(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 检查登录状态
     *
     * @return
     */
    @POST("api/user/isLoginStatus")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PostRecord> loginCheck(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                      @Field("userId") long userId);


    /**
     * 根据账号状态发送短信验证码
     * * api/user/sendMobileCode
     * 0：注册 1：忘记密码 2：设置支付密码 3：公共获取 4：换绑验证
     *
     * @return
     */
    @POST("api/user/sendMobileCode")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> sendMobileCode(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                            @Field("mobile") String mobile, @Field("status") String status);


    /**
     * 完善资料
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/user/perfectTheData")
    Observable<PublicEntity> completeInformation(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                 @Field("sessionId") String userId, @Field("mobileCode") String code, @Field("mobile") String phoneNum);

    /**
     * 注销账号
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/cancellation")
    Observable<PublicEntity> cancellation(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                          @Field("account") String userId, @Field("userPassword") String code);

    /**
     * 检查第三方登录状态
     *
     * @return
     */
    @POST("api/user/thirdPartySwitch")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<JudgeThirdPartySignEntity> getThirdPartySign(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);


    /**
     * 绑定第三方账号
     *
     * @return
     */
    @POST("api/user/bindingApp")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> loginBinding(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                          @Field("appType") String appType, @Field("appId") String enUserId, @Field("cusName") String userName, @Field("avatar") String userIcon, @Field("from") String origin);


    /**
     * 第三方账户解绑
     *
     * @return
     */
    @POST("userApi/api/user/unbindingApp")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<BindingEntity> unbinding(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                        @Field("appType") String appType, @Field("passWord") String passWord, @Field("userId") String userId);


    /**
     * 查询第三方账号绑定状态
     *
     * @return
     */
    @POST("userApi/api/user/queryUserBundling")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<BindingEntity> queryUserBundling(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                @Field("userId") String userId);

    /**
     * ============================================LOGIN_END=========================================================
     */

    /**
     * ==========================================MINE_START=============================================
     */

    /**
     * 查询我的账户
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/account/myAccount")
    @FormUrlEncoded
    Observable<MyAccountEntity> myAccount(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                          @Field("userId") String userId);

    /**
     * 账户导航信息
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/account/nav")
    @FormUrlEncoded
    Observable<AccountNavBean> accountNav(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                          @Field("userId") String userId);

    /**
     * 查询账户流水信息列表
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("/api/account/queryUserAccountHistories")
    @FormUrlEncoded
    Observable<MyAccountListEntity> queryUserAccountHistories(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                              @Field("userId") String userId, @Field("currentPage") String currentPage);

    /**
     * 查询会员列表
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/user/queryUserMemberList")
    @FormUrlEncoded
    Observable<UserMemberListEntity> queryUserMemberList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);


    /**
     * 查询会员购买记录
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/user/userMemberBuyRecord")
    @FormUrlEncoded
    Observable<UserMemberBuyRecord> userMemberBuyRecord(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                        @Field("userId") String userId, @Field("currentPage") String currentPage);


    /**
     * 查询我的会员
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/user/queryMyMember")
    @FormUrlEncoded
    Observable<UserMemberEntity> queryMyMember(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                               @Field("userId") String userId);

    /**
     * 校验代理账户
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/agent/user/queryAgentUserAccount")
    @FormUrlEncoded
    Observable<CheckAgentAccountEntity> queryAgentUserAccount(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                              @Field("userId") String userId);

    /**
     * 绑定代理账户
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/agent/user/bindAccount")
    @FormUrlEncoded
    Observable<PublicEntity> saveOrUpdateAccount(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                  @Field("userId") String userId, @Field("account") String account, @Field("accountType") String accountType
                                                  , @Field("realName") String realName);

    /**
     * 绑定代理账户时发送验证码
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/agent/account/sendBindingMsg")
    @FormUrlEncoded
    Observable<PublicEntity> sendBindingMsg(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                            @Field("mobile") String mobile);

    /**
     * ==========================================MINE_END=============================================
     */

    /**
     * 查询用户年龄阶段和职业医师人医等基本选项
     *
     * @return
     */

    @POST("api/user/perfectSubject")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<VocationNewEntity> getVocationDataText(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 查询科目分类
     *
     * @return
     */
    @POST("api/user/perfectSubject")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ClassRoomKindEntity> getLiveClassRoomKind(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 设置用户的基础信息
     *
     * @return
     */
    @POST("api/user/savePerfectSubject")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> setUserSubjectData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("sessionId") String sessionId, @Field("parentId") String parentId, @Field("childIds") String childIds);

    /**
     * 用户添加科目
     *
     * @return
     */
    @POST("api/user/userAddSubject")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> userAddSubject(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("subjectIds") String subjectIds, @Field("userId") String userId);

    /**
     * 用户的学科信息
     *
     * @return
     */
    @POST("api/user/myAcademic")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<LearningEntity> myAcademic(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId);

    /**
     * ==================================StudyCenter=========================================
     **/

    /**
     * 首页顶部的banner
     *
     * @return
     */
    @POST("api/advert/advertList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ChooseBannerEntity> getBanner(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 查询课程分类列表
     *
     * @return
     */
    @POST("api/course/findCourseCategoryList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseCategoryBean> findCourseCategoryList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);


    /**
     * 查询今日直播或者上期回放
     *
     * @return
     */
    @POST("/api/index/queryOpenCourseList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<StudyNewFreeLiveEntity> getFreeLive(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId);

    /**
     * 首页主页面的新课列表数据
     *
     * @return
     */
    @POST("/api/index/indexDataTwo")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<StudyNewEntity> getMainNewLiveCourseList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 首页主页面的专业列表数据
     *
     * @return
     */
    @POST("/api/index/indexDataOne")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<StudyNewMajorEntity> getMajorList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 用户
     * 选择科目答案保存
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param subjectIds
     * @return
     */
    @POST("/api/exam/saveExamSelectSubject")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<ExamSelectSubject> setSubject(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("subjectIds") String subjectIds);

    /**
     * 查询用户已选择的专业
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @return
     */
    @POST("api/exam/getUserLastSelectSubject")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<ExamMajorTvEntity> getMajorTv(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId);

    /**
     * 查询免费直播课程列表
     *
     * @return
     */

    @POST("api/openCourse/queryOpenList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<FreeLiveEntity> getFreeListListData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("year") String year, @Field("month") String month, @Field("date") String date, @Field("currentPage") String currentPage);


    /**
     * 按讲师查询课程列表
     *
     * @return
     */
    @POST("api/course/getAllCourseList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseListEntity> getCourseListData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                   @Field("teacherIds") String teacherId, @Field("isNotTypeKey") String isNotTypeKey, @Field("currentPage") String currentPage);

    /**
     * 课程包列表界面课程筛选
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param currentPage
     * @param orderType
     * @param courseName
     * @param subjectIds
     * @param courseTypeKey
     * @param courseCategoryId
     * @return
     */
    @POST("api/course/getAllCourseList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseListEntity> getCourseListData(@Field("privateKey") String privateKey
            , @Field("sign") String sign
            , @Field("timestamps") String timestamps
            , @Field("currentPage") String currentPage
            , @Field("orderType") String orderType
            , @Field("courseName") String courseName
            , @Field("subjectIds") String subjectIds
            , @Field("courseTypeKey") String courseTypeKey
            , @Field("courseCategoryid") String courseCategoryId);

    /**
     * 专家答疑列表
     *
     * @return
     */
    @POST("api/teacher/getTeacherList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExperListEntity> getExperListData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                 @Field("currentPage") String currentPage);


    /**
     * 消息列表
     *
     * @return
     */
    @POST("api/op/queryUserAfficheList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<MsgEntity> getMsgList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                     @Field("userId") String userId, @Field("currentPage") String currentPage);


    /**
     * 获取是否已经签到
     *
     * @return
     */
    @POST("api/user/processingCheckIn")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<DateCheckIChectEntity> getIsCheckIn(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);

    /**
     * 签到
     *
     * @return
     */
    @POST("api/user/saveSignIn")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<DateCheckSaveSingInEntity> saveSignIn(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);

    /**
     * 按年月查询签到记录
     *
     * @return
     */
    @POST("api/user/querySignInList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<DataCheckSignInEntity> getCheckInData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                     @Field("userId") String userId, @Field("year") String year, @Field("month") String month);

    /**
     * 签到总数
     *
     * @return
     */
    @POST("api/user/totalSignInNum")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<DateCheckTotalEntity> getCheckInTotalData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);

    /**
     * 获取积分别名
     *
     * @return
     */
    @POST("/api/index/getIntegralAlias")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<IntegralNameEntity> getIntegralName(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);

    /**
     * 变更消息状态
     *
     * @return
     */
    @POST("api/op/updateReceiveStatus")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<MsgEntity> ChangeMsgStatus(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("id") String id, @Field("userId") String userId);

    /**
     * 删除消息列表单条数据
     *
     * @return
     */
    @POST("api/op/deleteReceive")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<MsgEntity> removeMsg(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("id") String id);

    /**
     * 页面访问统计
     *
     * @return
     */
    @POST("api/pageCount/page")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> savePageCount(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                           @Field("key") String key, @Field("fromSource") String fromSource);

    /**
     * 检查版本
     *
     * @return
     */
    @POST("api/config/checkVersion")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<VersionCheckEntity> checkVersion(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 获取用户基本信息
     *
     * @return
     */
    @POST("api/user/getUserInfo")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> getUserInfo(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);


    /**
     * 获取用户协议
     *
     * @return
     */
    @POST("api/about/getProtocol")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ProtocolEntity> getProtocol(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 获取用户的隐私政策
     *
     * @return
     */
    @POST("/api/config/protocol")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ProtocolEntity> getPrivacy(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);


    /**
     * 获取课程详情
     *
     * @return
     */
    @POST("api/course/getCourseInfoById")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseDetailEntity.DetailEntity> getCourseDetail(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                                @Field("userId") String userId, @Field("courseId") String courseId);


    /**
     * 获取课程包内的课程列表
     *
     * @return
     */
    @POST("api/course/getCourseInfoById")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseDetailEntity.DirectoryNewCourseEntity> getPackageCourseLit(@Field("privateKey") String privateKey, @Field("sign") String sign,
                                                                                @Field("timestamps") String timestamps, @Field("courseId") String courseId, @Field("userId") String userId);

    /**
     * 课程购买记录
     *
     * @return
     */
    @POST("api/course/getCourseBuyCourseBuyRecordById")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ActivationEntity> getActivationList(@Field("privateKey") String privateKey, @Field("sign") String sign,
                                                   @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("recordId") String recordId);

    /**
     * 激活课程包
     *
     * @return
     */
    @POST("api/course/activationPackage")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ActivationEntity> activationComb(@Field("privateKey") String privateKey, @Field("sign") String sign,
                                                @Field("timestamps") String timestamps, @Field("courseIds") String courseIds, @Field("recordId") String recordId,
                                                @Field("userId") String userId);

    /**
     * 课程详情 反馈
     *
     * @return
     */
    @POST("api/comment/listComment")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseDetailEntity.FeedBackEntity> getCourseComment(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                                   @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("currentPage") String currentPage);

    /**
     * 课程可领取的优惠券
     *
     * @return
     */
    @POST("api/op/getCourseCouponList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseCouponEntity> getCourseCouponList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                       @Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * 领取优惠券
     *
     * @return
     */
    @POST("api/op/couponReceive")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseCouponEntity> takeCourseCoupon(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                    @Field("userId") String userId, @Field("couponIds") String couponIds);


    /**
     * 提交课程评价
     *
     * @return
     */
    @POST("api/comment/saveComment")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> commentCourse(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                           @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("userId") String userId, @Field("quality") String quality
            , @Field("teach") String teach, @Field("comment") String comment, @Field("feel") String feel
            , @Field("recommend") String recommend, @Field("quest") String quest);


    /**
     * 课程详情---》目录--》获取目录的子内容
     *
     * @return
     */
    @POST("api/course/getCourseCatalogByCourseId")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<DownloadSelectionModel> getCourseCatalog(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                        @Field("courseId") String courseId, @Field("buyCourseId") String buyCourseIds, @Field("userId") String userId);


    /**
     * 课程详情---》目录
     *
     * @return
     */
    @POST("api/course/getCourseCatalogByCourseId")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseDetailEntity.DirectoryNewCatalogEntity> getCourseDirectory(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                                                @Field("courseId") String courseId, @Field("buyCourseId") String buyCourseIds, @Field("userId") String userId);


    /**
     * 保存学习记录
     *
     * @return
     */
    @POST("api/play/record/savePlayRecord")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> saveStudyRecord(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                             @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("duration") String duration,
                                             @Field("buyCourseId") String buyCourseIds, @Field("finish") String finish, @Field("source") String source,
                                             @Field("userId") String userId);

    /**
     * 保存学习流水记录
     *
     * @return
     */
    @POST("api/play/record/savePlayRecordFlow")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> savePlayRecordFlow(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("duration") String duration,
                                                @Field("buyCourseId") String buyCourseId, @Field("materialTypeKey") String materialTypeKey, @Field("finish") String finish,
                                                @Field("source") String source, @Field("userId") String userId, @Field("materialId") String materialId,
                                                @Field("watchDuration") String watchDuration);

    /**
     * 同步本地播放记录
     *
     * @return
     */
    @POST("api/play/record/syncPlayCourseRecord")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PostRecord> postRecord(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                      @Field("courseLearnFlowList") String courseLearnFlowList, @Field("coursePlayRecordList") String coursePlayRecordList);


    /**
     * 获取课程目录下的课程习题
     *
     * @return
     */
    @POST("api/play/exercises/listInClassExercise")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CourseExamEntity> getCourseExam(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                               @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("userId") String userId);

    /**
     * 获取课程目录下的课程习题
     *
     * @return
     */
    @POST("api/play/exercises/listInClassExercise")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamQusDetailsEntity> getNewCourseExam(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                      @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("userId") String userId);

    /**
     * @param privateKey   保存做题的课程信息
     * @param sign
     * @param timestamps
     * @param courseId
     * @param catalogId
     * @param userId
     * @param examRecordId
     * @return
     */
    @POST("api/play/exercises/saveExercises")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamForCourseEntity> saveCourseExam(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                   @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("userId") String userId, @Field("examRecordId") String examRecordId);


    /**
     * 获取课程学习视频密钥
     *
     * @return
     */
    @POST("/api/play/checkPlay")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PlayInfoEntity> getVideoPlaySign(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("userId") String userId
            , @Field("buyCourseId") String buyCourseId, @Field("prevCatalogId") String prevCatalogId);


    /**
     * 获取课程学习视频code
     *
     * @return
     */
    @POST("api/play/loadPlayData")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PlayCodeInfoEntity> getVideoPlayCode(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                    @Field("palySign") String palySign);

    /**
     * 课程订单创建
     *
     * @return
     */
    @POST("api/order/createOrder")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CreatOrderEntity> createAppOrder(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                @Field("userId") String userId, @Field("payType") String payType, @Field("orderType") String orderType
            , @Field("shopData") String shopData, @Field("activityId") String activityId, @Field("couponCode") String couponCode);


    /**
     * 免费课程订单创建
     *
     * @return
     */
    @POST("api/order/genFreeOrder")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> createFreeOrder(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                             @Field("userId") String userId, @Field("payType") String payType
            , @Field("shopData") String shopData, @Field("orderForm") String orderForm);


    /**
     * 订单支付
     *
     * @return
     */
    @POST("api/pay/gotoPay")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<GoToPayEntity> gotoPay(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                      @Field("userId") String userId, @Field("shopData") String shopData, @Field("shareKey") String shareKey, @Field("orderNo") String orderNo
            , @Field("orderType") String orderType, @Field("payType") String payType, @Field("payFormClient") String payFormClient);


    /**
     * 绑定手机号
     *
     * @return
     */
    @POST("api/user/perfectTheData")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> bindingPhoneNum(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("sessionId") String sessionId, @Field("mobileCode") String mobileCode, @Field("mobile") String mobile);

    /**
     * 换绑手机号时--"原"手机号验证码的验证
     *
     * @return
     */
    @POST("api/user/verificationOldMobile")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicStringEntity> checkBindingPhoneNumUser(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("mobile") String mobile, @Field("mobileCode") String mobileCode);

    /**
     * 忘记密码界面的--手机验证码校验
     *
     * @return
     */
    @POST("api/user/verificationRetrieveMobileCode")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicStringEntity> checkBindingPhoneNum(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("mobile") String mobile, @Field("mobileCode") String mobileCode);

    /**
     * 换绑之后的保存
     *
     * @return
     */
    @POST("api/user/updateUserMobile")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> bindingPhoneNumNew(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("mobile") String mobile, @Field("code") String code, @Field("oldCode") String oldCode, @Field("userId") String userId);


    /**
     * 邮箱验证之前的判斷
     *
     * @return
     */
    @POST("api/user/sendEmailCode")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> checkBinding(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("email") String email, @Field("status") String status);

    /**
     * 换绑时邮箱验证码的验证
     *
     * @return
     */
    @POST("api/user/verificationOldEmail")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicStringEntity> checkBindingEmailNum(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("email") String email, @Field("emailCode") String emailCode);

    /**
     * 换绑之后的保存
     *
     * @return
     */
    @POST("api/user/updateUserEmail")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> bindingEmailNum(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("email") String email, @Field("code") String code, @Field("oldCode") String oldCode, @Field("userId") String userId);


    /**
     * 保存用户的信息
     *
     * @return
     */
    @POST("api/user/updateUserInfo")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> updateUserInfo(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("nickname") String nickname
            , @Field("realName") String realName, @Field("gender") String gender
            , @Field("birthday") String birthday, @Field("userInfo") String userInfo);

    /**
     * 更新用户头像
     *
     * @return
     */
    @POST("api/user/updateUserAvatar")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> updateUserAvatar(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("avatar") String avatar);

    /**
     * 上传图片
     *
     * @return
     */
    @Headers(IMG)
    @Multipart
    @POST("api/upload/uploadImgFile")
    Observable<ImgEntity> updateImg(@Part List<MultipartBody.Part> parts);

    /**
     * 保存工作地址
     *
     * @return
     */
    @POST("/api/user/address/saveWorkAddress")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<Object> saveWorkAddress(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("provinceId") String provinceId, @Field("cityId") String cityId
            , @Field("townId") String townId, @Field("regAddress") String regAddress, @Field("workName") String workName);

    /**
     * 根据上级ID查询地区列表
     *
     * @return
     */
    @POST("api/user/address/queryAreaListByParentId")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<QueryAreaListBean> queryAreaListByParentId(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("parentId") String parentId, @Field("areaType") String areaType);


    /**
     * 激活卡号
     *
     * @return
     */
    @POST("api/op/activateGiftCardCode")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<GiftCardEntity> activationCard(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("id") String id
            , @Field("code") String code, @Field("codePwd") String pwd);


    /**
     * 获取用户未读消息数
     *
     * @return
     */
    @POST("api/op/countReceiveAffiche")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<UserUnreadMsgEntity> getUserUnreadMsg(@Field("privateKey") String privateKey, @Field("sign") String sign,
                                                     @Field("timestamps") String timestamps, @Field("userId") String userId);

    /**
     * 礼品卡列表
     *
     * @return
     */

    @POST("api/op/giftCardList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<GiftCardEntity> getGiftCardList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") String currentPage);


    /**
     * 优惠券列表
     *
     * @return
     */

    @POST("api/op/couponList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CouponEntity> getCouponList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") String currentPage);


    /**
     * 优惠券适用的商品
     *
     * @return
     */

    @POST("api/op/showCouponShopData")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CouponShopDataEntity> getCouponShopData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("couponId") String couponId);


    /**
     * 查询用户优惠券列表
     *
     * @return
     */

    @POST("api/op/findForUsersCouponList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CouponActivityEntity> getUsersCouponList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId);

    /**
     * 主页推荐模块
     *
     * @return
     */

    @POST("api/course/queryRecommendedCourseList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<RecommendEntity> getRecommendList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId);

    /**
     * 获取全局搜索结果
     *
     * @return
     */

    @POST("api/global/globalSearch")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<SearchResultsEntity> globalSearch(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("overallValue") String overallValue);

    /**
     * 获取我的问题列表
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/qa/findMyQuestionList")
    @FormUrlEncoded
    Observable<MyQuestionEntity> getMyQuestionList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") String currentPage, @Field("queryType") String queryType);

    /**
     * 获取问答筛选条件
     *
     * @return
     */

    @POST("api/qa/findQuestionSelection")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<QusFilterEntity> getMyQuestionListFilter(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
    );

    /**
     * @param privateKey
     * @param sign
     * @param timestamps
     * @param userId
     * @param currentPage
     * @param queryType
     * @param userType
     * @param orderBy     1 按照发起时间排序 2 按照置顶数量排序 3 按照评论数量排序
     * @param tagIds
     * @param classifyId  问答分类 类中,多类之间以;隔开
     * @return
     */
    @POST("api/qa/findMyQuestionList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<MyQuestionEntity> getMyQuestionList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") String currentPage, @Field("queryType") String queryType, @Field("userType") String userType
            , @Field("orderBy") String orderBy, @Field("tagIds") String tagIds
            , @Field("typeId") String classifyId);

    /**
     * 获取我的订单
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/order/queryUserOrderList")
    @FormUrlEncoded
    Observable<MyOrderEntity> getMyOrderList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") String currentPage);

    /**
     * 取消订单
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/order/cancelOrder")
    @FormUrlEncoded
    Observable<PublicEntity> cancelOrder(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("orderId") String orderId);

    /**
     * 获取我的课程
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/course/myCourseList")
    @FormUrlEncoded
    Observable<MyCourseEntity> getMyCourseList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") String currentPage, @Field("courseisOrNoLive") String courseisOrNoLive);


    /**
     * 获取订单商品的价格
     *
     * @return
     */

    @POST("api/order/getOrderShopList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<RefreshPriceEntity> getCommodityPrice(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("orderType") String orderType, @Field("shopData") String shopData
            , @Field("activityId") String activityId, @Field("couponCode") String couponCode);


    /**
     * 获取试题设置列表---》全局
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/exam/bank/examList")
    @FormUrlEncoded
    Observable<ExamListEntity> getExamListData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("currentPage") String currentPage, @Field("order") String order, @Field("subjectIds") String subjectIds, @Field("year") String year, @Field("userId") String userId
    );

    /**
     * 获取用户测评统计
     *
     * @return
     */
    @POST("api/exam/getUserEvaluation")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamCountEntity> getExamCount(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") long userId, @Field("period") int period);

    /**
     * 考试首页的用户数据
     *
     * @return
     */
    @POST("api/exam/examIndexUserData")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<MyExamCountEntity> getExamData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId);


    /**
     * 考试历史记录
     *
     * @return
     */
    @POST("api/exam/record/history")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamMyHistoryEntity> getExamHistory(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") String currentPage, @Field("order") String order, @Field("type") String type);

    /**
     * 考试结果报告
     *
     * @return
     */
    @POST("api/exam/record/examResult")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<SelfEvaluationEntity> getExamReport(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("examRecordId") String examRecordId, @Field("userId") String userId);

    /**
     * 获取考试试题
     *
     * @return
     */
    @POST("api/exam/load/loadExamQuestionRecordList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamQuestionEntity> getExamQuestion(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("type") String type, @Field("examRecordId") String examRecordId, @Field("currentPage") String currentPage);

    /**
     * 试题预览
     *
     * @return
     */
    @POST("api/error/exam/findQuestionPreviewId")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<FindQuestionEntity> findQuestion(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") long userId, @Field("questionId") int questionId);

    /**
     * 以解析模式打开考试
     *
     * @return
     */
    @POST("api/exam/record/startExamination")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamQusDetailsEntity> startQuestionParsing(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") long userId, @Field("examRecordId") long examRecordId, @Field("preview") String preview);

    /**
     * 答疑信息反馈给帮助中心
     *
     * @return
     */
    @POST("api/op/saveUpdateFeedBack")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> putSysFeedback(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("feedBackEmail") String email, @Field("context") String content);


    /**
     * 查询所有拥有的科目
     *
     * @return
     */
    @POST("api/user/querySubjectList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<AllSubjectEntity> querySubjectList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);

    /**
     * 查询所有子科目
     *
     * @return
     */
    @POST("api/user/querySubjectByParentIds")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<AllChildSubjectEntity> querySubjectByParentIds(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("parentIds") String parentIds);


    /**
     * 查询问答分类
     *
     * @return
     */

    @POST("api/qa/initSaveQuestion")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<QuestionClassificationEntity> getQuestionClassification(@Field("privateKey") String privateKey, @Field("sign") String sign
            , @Field("timestamps") String timestamps, @Field("teacherId") String teacherId);


    /**
     * 获取自定义考试的科目
     *
     * @return
     */
    @POST("api/user/myAcademic")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<FreeCustomSubjectEntity> getExamFreeCustomSubject(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId
    );

    /**
     * 查询专家详情
     *
     * @return
     */

    @POST("api/teacher/getTeacherInfo")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<TeacherInfoEntity> getTeacherInfoData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("teacherId") String teacherId);

    /**
     * 查询专家的问答列表
     *
     * @return
     */

    @POST("api/qa/getQuestionListByTeacherId")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExpertQuestionListEntity> getExperQuestionListData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("teacherId") String teacherId, @Field("userId") String userId, @Field("currentPage") String currentPage);

    /**
     * 获取专家问答详情
     *
     * @return
     */

    @POST("api/qa/findQuestionById")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<QuestionTeacherDetailEntity> getQuestionDetailData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("questionId") String questionId);


    /**
     * 获取考试科目
     *
     * @return
     */

    @POST("api/exam/selectExamSubject")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamSelectSubject> getExamSubject(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId);


    /**
     * 获取自定义考试题型
     *
     * @return
     */

    @POST("api/custom/exam/queryQType")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<QuestionType> getExamQuestionType(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId);

    /**
     * 获取所有的问题类型
     *
     * @return
     */

    @POST("api/qa/queryQaTypeList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CreateQuestionEntity> queryQaTypeList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
    );

    /**
     * 发起问答
     * * api/qa/saveQuestion
     * * //无分类传空值，携带图片格式为字符串拼接：image1path;image2path....
     *
     * @return
     */

    @POST("api/qa/saveQuestion")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PutQuestionEntity> putQuestion(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("privacy") String privacy, @Field("typeId") String typeId
            , @Field("teacherId") String teacherId, @Field("context") String context
            , @Field("imageStr") String imgUrls, @Field("userId") String userId
            , @Field("packageId") String packageId
            , @Field("courseId") String courseId
            , @Field("catalogId") String catalogId);

    /**
     * 发起问答
     *
     * @return
     */

    @POST("api/qa/saveQuestion")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<BaseBean> saveQuestion(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("imageStr") String imageStr
            , @Field("context") String context, @Field("typeId") String typeId
            , @Field("privacy") String privacy);

    /**
     * 问答列表
     *
     * @return
     */

    @POST("api/qa/queryQuestionList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<MyQuestionEntity> queryQuestionList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") String currentPage, @Field("queryType") String queryType, @Field("userType") String userType
            , @Field("orderBy") String orderBy, @Field("tagIds") String tagIds
            , @Field("typeId") String typeId);

    /**
     * 问答点赞
     *
     * @return
     */

    @POST("api/qa/thumbQuestion")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> questionLike(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("questionId") String questionId);


    /**
     * 获取问答详情
     *
     * @return
     */
    @POST("api/qa/findQuestionById")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<QuestionDetailBean> findQuestionById(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("questionId") String questionId
    );

    /**
     * 生成PV日志
     *
     * @return
     */
    @POST("api/res/pu/pv/genPvLogs")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> getGenPvLogs(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("requestForm") String requestForm
            , @Field("userId") String userId

    );


    /**
     * 获取问答回复
     *
     * @return
     */
    @POST("api/qa/queryReplyListByQaId")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ReplyListEntity> queryReplyListByQaId(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("currentPage") String currentPage
            , @Field("questionId") String questionId
    );


    /**
     * 获取推广信息
     *
     * @return
     */
    @POST("api/course/extension")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExtensionEntity> extension(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("currentPage") String currentPage
    );


    /**
     * 根据位置获取广告
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/advert/advertListByPlaceKey")
    @FormUrlEncoded
    Observable<ListByPlaceKeyBean> advertListByPlaceKey(@Field("privateKey") String privateKey, @Field("sign") String sign,
                                                        @Field("timestamps") String timestamps,
                                                        @Field("userId") String userId,
                                                        @Field("placeKey") String classId);


    /**
     * 问答点赞
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/qa/thumbQuestion")
    @FormUrlEncoded
    Observable<ThumbQuestionBean> thumbQuestion(@Field("privateKey") String privateKey, @Field("sign") String sign,
                                                @Field("timestamps") String timestamps,
                                                @Field("userId") String userId,
                                                @Field("questionId") String qusId);

    /**
     * 直播课程列表
     *
     * @return
     */
    @POST("api/course/liveCourseList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<LiveCourseListEntity> getLiveCourseListData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                           @Field("currentPage") int currentPage, @Field("orderType") int order, @Field("subjectIds") String subjectIds, @Field("courseName") String courseName);

    /**
     * 下载安装包
     *
     * @return
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadApk(@Url String url);


    /**
     * 收藏试题列表
     *
     * @return
     */
    @POST("api/exam/collect/getCollectExamQuestion")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ErrorAndCollectionEntity> getCollectionList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                           @Field("userId") long userId, @Field("orderType") int order, @Field("type") int questionsType, @Field("currentPage") int currentPage);

    /**
     * 收藏各分类题切换时的试题总个数以及已经收藏的总个数
     *
     * @return
     */
    @POST("api/exam/collect/userCollectDetail")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CollectionBaseInfoEntity> getCollectionInfo(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                           @Field("userId") String userId
    );


    /**
     * 开始收藏考试
     *
     * @return
     */
    @POST("api/exam/collect/createExamCollectRecordByType")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<FindQuestionEntity> startCollectionExam(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") long userId,
                                                       @Field("subjectIds") String subjectIds, @Field("mode") int type, @Field("type") int questionsType, @Field("number") String number
    );


    /**
     * 数据分析界面获取当前科目和自定义考试科目的错题数量和收藏题目的数量
     *
     * @return
     */
    @POST("api/error/exam/getUserExamBaseCount")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ErrorAndCollectionEntity> getErrorInfo(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
    );

    /**
     * 错题列表
     *
     * @return
     */
    @POST("api/error/exam/getErrorQuestionRecordList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ErrorAndCollectionEntity> getErrorList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") long userId, @Field("orderType") int order, @Field("type") int questionsType, @Field("currentPage") int currentPage
    );

    /**
     * 开始错题考试
     *
     * @return
     */
    @POST("/api/error/exam/createExamErrorRecord")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CreateCustomExamEntity> startErrorExam(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("mode") String mode, @Field("subjectIds") String subjectIds
    );


    /**
     * 按题型开始错题考试
     *
     * @return
     */
    @POST("api/error/exam/createExamErrorRecordByType")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<FindQuestionEntity> startErrorQuestionExam(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") long userId,
                                                          @Field("subjectIds") String subjectIds, @Field("mode") int type, @Field("type") int questionsType, @Field("number") String number
    );


    /**
     * 免费使用开始考试
     *
     * @return
     */
    @POST("api/custom/exam/createCustomExamRecord")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CreateCustomExamEntity> startExamFreeCustom(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("custom") String values
    );


    /**
     * 开始考试
     *
     * @return
     */
    @POST("api/exam/record/startExamination")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamQusDetailsEntity> startExam(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("examRecordId") String examRecordId
    );


    /**
     * 更新答题记录
     *
     * @return
     */
    @POST("api/exam/record/saveQuestionRecord")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> saveQuestionRecord(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("examRecordId") String examRecordId
            , @Field("questionRecordId") String questionRecordId, @Field("userAnswer") String userAnswer
    );


    /**
     * 解析
     *
     * @return
     */
    @POST("api/exam/load/loadExamQuestionRecordList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamQuestionEntity> getParsingQuestion(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("type") String type
            , @Field("examRecordId") String examRecordId
            , @Field("questionId") int questionId
            , @Field("preview") String preview
            , @Field("currentPage") String currentPage
    );

    /**
     * 查询知识点
     *
     * @return
     */
    @POST("api/exam/lore/lorePoint")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamSitesEntity> getTestSite(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("subjectIds") String subjectIds
    );

    /**
     * 知识点自定义考试开始考试
     *
     * @return
     */
    @POST("api/exam/lore/pointExam")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CreateCustomExamEntity> startPointExam(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("pointId") String pointId
            , @Field("subjectIds") String subjectIds, @Field("mode") int model, @Field("filtration") String filtration, @Field("number") String number
    );

    /**
     * 开始真题考试
     *
     * @return
     */
    @POST("api/exam/bank/goToExam")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CreateCustomExamEntity> startTrueExam(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("examId") String examId
    );


    /**
     * 交卷
     *
     * @return
     */
    @POST("api/exam/record/finishExam")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> saveExamRecord(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("examRecordId") String examRecordId
            , @Field("examTime") String examTime, @Field("status") String status
    );


    /**
     * 获取答题卡
     *
     * @return
     */
    @POST("api/exam/load/loadExamRecordCard")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamCardEntity2> getExamCard(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("examRecordId") String examRecordId
    );


    /**
     * 收藏或者取消收藏
     *
     * @return
     */
    @POST("api/exam/collect/saveExamQuestionCollect")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<CollectionQuestionEntity> questionCollection(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") long userId,
                                                            @Field("type") int type, @Field("examRecordId") int examRecordId, @Field("questionId") int questionId
    );


    /**
     * 试题纠错
     *
     * @return
     */
    @POST("api/exam/record/saveExamQuestionCorrect")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> errorCurrection(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("questionId") String questionId
            , @Field("content") String content, @Field("images") String images
    );


    /**
     * 完成阅卷
     *
     * @return
     */
    @POST("api/exam/record/finishMarkExam")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> examMark(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("examRecordId") String examRecordId
    );


    /**
     * 更新试题得分
     *
     * @return
     */
    @POST("api/exam/record/updateQuestionRecordScore")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> examMarkScore(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("id") String id, @Field("type") String type, @Field("index") String index, @Field("score") String score
    );


    /**
     * 获取问题的回复列表
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/qa/queryReplyListByQaId")
    @FormUrlEncoded
    Observable<QuestionListEntity> getCommentListByQuestionId(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("questionId") String questionId, @Field("currentPage") int currentPage);


    /**
     * 获取当前问题的围观列表
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/qa/queryAttendListByQuestionId")
    @FormUrlEncoded
    Observable<QuestionAttendEntity> getLookListByQuestionId(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("questionId") String questionId);


    /**
     * 根据回复的ID获取子回复列表
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/qa/getChildReplyListByReplyId")
    @FormUrlEncoded
    Observable<AllReplyEntity> getChildReplyListByReplyId(@Field("privateKey") String privateKey, @Field("sign") String sign
            , @Field("timestamps") String timestamps
            , @Field("replyId") String replyId, @Field("currentPage") String currentPage);

    /**
     * 发送回复
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/qa/saveQuestionReply")
    @FormUrlEncoded
    Observable<PublicEntity> comment(@Field("privateKey") String privateKey, @Field("sign") String sign
            , @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("questionId") String questionId
            , @Field("replyContext") String replyContext, @Field("parentId") String parentId, @Field("toUserId") String toUserId);

    /**
     * 发送回复
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/qa/saveQuestionReply")
    @FormUrlEncoded
    Observable<BaseBean> saveQuestionReply(@Field("privateKey") String privateKey, @Field("sign") String sign
            , @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("questionId") String questionId
            , @Field("replyContext") String replyContext, @Field("parentId") String parentId, @Field("toUserId") String toUserId);


    /**
     * 我问过的再次追问
     *
     * @return
     */
    @Headers(ONLINESCHOOL)
    @POST("api/qa/saveQuestionAdd")
    @FormUrlEncoded
    Observable<PublicEntity> againAsk(@Field("privateKey") String privateKey, @Field("sign") String sign
            , @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("questionId") String questionId
            , @Field("addContext") String addContext);

    /**
     * 结算收益
     *
     * @return
     */
    @POST("api/qa/extractEarning")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<GoCash> getQaGains(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
    );


    /**
     * 我的问答收益
     *
     * @return
     */
    @POST("api/qa/queryMyEarningList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<QaGainsEntity> getQaGainsList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("currentPage") String currentPage);


    /**
     * 检查自定义考试记录
     *
     * @return
     */
    @POST("examApi/api/exam/custom/check")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<GroupExamRecordEntity> getGroupExamRecord(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
    );


    /**
     * 历史直播列表
     *
     * @return
     */
    @POST("api/openCourse/queryOpenList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<FreeLiveEntity> getHistoryLiveList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("year") String year
            , @Field("date") String date, @Field("month") String month, @Field("userId") String userId
            , @Field("currentPage") String currentPage
    );

    /**
     * 预约公开课
     *
     * @return
     */
    @POST("api/openCourse/bespeakOpen")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<PublicEntity> saveCourseOpenBespeak(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("openId") String openId, @Field("userId") String userId
    );

    /**
     * 课程关联的班级
     *
     * @return
     */
    @POST("api/classes/getCourseRelevanceClasses")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<LiveInteractiveEntity> getClassBindingCourse(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("courseId") String courseId
    );

    /**
     * 所有班级列表
     *
     * @return
     */
    @POST("/api/classes/getClassesList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<ClassAllEntity> getAllClassList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("className") String className
            , @Field("currentPage") int currentPage
    );

    /**
     * 小班课直播列表
     *
     * @return
     */
    @POST("/api/course/liveSmallCourseList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<LiveCourseListEntity> getClassRoomLiveList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("currentPage") int currentPage, @Field("orderType") int order, @Field("subjectIds") String subjectIds, @Field("courseName") String courseName);

    /**
     * 小班课详情
     *
     * @return
     */
    @POST("api/course/smallCourseInfo")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<LiveCourseDetailEntity> getClassroomLiveDetail(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") int userId, @Field("courseId") int courseId);

    /**
     * 我加入的班级列表
     *
     * @return
     */
    @POST("api/classes/personal/getMyClass")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<ClassAllEntity> getMyClassList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("currentPage") int currentPage);

    /**
     * 根据班级ID查班级的所有话题
     *
     * @return
     */
    @POST("api/topic/findClassesTopicList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<ClassTopicListEntity> getClassTopicList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("classId") String classId, @Field("currentPage") int currentPage);

    /**
     * 查询班级
     *
     * @return
     */
    @POST("api/classes/info")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<ClassDetailEntity> getClassDetails(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("classId") String classId);

    /**
     * 加入班级
     *
     * @return
     */
    @POST("api/classes/joinClasses")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<AddClassEntity> addClass(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("classId") String classId);

    /**
     * 班级话题分类
     *
     * @return
     */
    @POST("api/topic/getClassesTopicType")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<TopicTypeEntity> getClassesTopicType(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("classesId") String classesId);

    /**
     * 我参与的话题列表
     *
     * @return
     */
    @POST("api/topic/myTopicList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<ClassTopicListEntity> getMyTopic(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("which") String which
            , @Field("currentPage") int currentPage);

    /**
     * 所有话题列表
     *
     * @return
     */
    @POST("api/topic/findAllTopicList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<ClassTopicListEntity> getHotClassList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("currentPage") String currentPage, @Field("userId") String userId);

    /**
     * 直播课程目录
     *
     * @return
     */

    @POST("api/course/loadLiveCatalog")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<LiveCourseDetailCatalogEntity> getLiveDetailCatalogData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") int userId
            , @Field("courseId") int courseId
    );

    /**
     * 直播课程详情
     *
     * @return
     */

    @POST("api/course/liveInfo")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<LiveCourseDetailEntity> getLiveDetailData(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") int userId
            , @Field("courseId") int courseId
    );


    /**
     * 播放历史
     *
     * @return
     */

    @POST("/api/play/record/findUserPlayRecordList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<MyPlayHistoryEntity> getPlayHisTory(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("currentPage") String currentPage
    );

    /**
     * 最近一次播放记录
     *
     * @return
     */

    @POST("/api/play/record/getUserLastPlayCourseRecord")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<LastPlayHistoryEntity> getLastPlayHisTory(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
    );

    /**
     * 发布话题
     *
     * @return
     */

    @POST("api/topic/saveClassesTopic")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<PublishTopicEntity> publishTopic(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("content") String content
            , @Field("title") String title
            , @Field("classesId") String classesId
            , @Field("classify") String classify
            , @Field("replyPermission") String replyPermission
            , @Field("topicImages") String topicImages
            , @Field("lookPermission") String lookPermission
    );

    /**
     * 话题评论列表
     *
     * @return
     */

    @POST("api/topic/reply/getTopicReplyList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<TopicDetailsEntity> getTopicDetailsComment(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("topicId") String topicId
            , @Field("currentPage") int currentPage
    );

    /**
     * 话题评论的全部回复
     *
     * @return
     */

    @POST("api/topic/reply/getTopicReplyList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<AllCommentEntity> getAllComment(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("topicId") String topicId
            , @Field("rootId") String rootId
            , @Field("currentPage") int currentPage
    );

    /**
     * 话题详情
     *
     * @return
     */

    @POST("api/topic/topicInfo")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<TopicEntity> getTopicDetails(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("topicId") String topicId
    );


    /**
     * 首页弹窗广告
     *
     * @return
     */

    @POST("api/index/getIndexPopupSlogan")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ADEntity> getDialogAD(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("mobileId") String mobileId
    );

    /**
     * 弹窗广告点击统计
     *
     * @return
     */
    @POST("api/index/addClick")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ADEntity> ADClose(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("popupSloganDetailId") String popupSloganDetailId
    );

    /**
     * 资讯分类
     *
     * @return
     */
    @POST("/api/article/findArticleTypeList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<InformationTypeListEntity> getFindType(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 资讯列表
     *
     * @return
     */
    @POST("/api/article/findArticleList")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<InformationDataListEntity> getDataList(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("currentPage") String currentPage, @Field("typeId") String typeId
    );

    /**
     * 资讯详情
     *
     * @return
     */
    @POST("/api/article/findArticleInfo")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<InformationListEntity> getFindInfo(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("articleId") String articleId
    );


    /**
     * 话题点赞
     *
     * @return
     */

    @POST("api/topic/likeTopic")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<LikeTopicEntity> likeTopic(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("topicId") String topicId
    );


    /**
     * 话题评论
     *
     * @return
     */

    @POST("api/topic/reply/saveTopicReply")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<TopicCommentEntity> commentTopic(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("topicId") String topicId
            , @Field("targetId") long targetId
            , @Field("content") String content
            , @Field("rootId") long rootId
    );


    /**
     * 话题举报
     *
     * @return
     */

    @POST("api/topic/saveReportTopic")
    @FormUrlEncoded
    @Headers(CONMUNITY)
    Observable<TopicCommentEntity> topicReport(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("content") String content
            , @Field("topicId") String topicId
            , @Field("type") String type
    );


    /**
     * 获取代理用户数量
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/user/getAgentUserCount")
    @Headers(ONLINESCHOOL)
    Observable<BaseBean<Integer>> openExtension(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps);

    /**
     * 学习中心--用户课程科目列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/center/learning/findUserCourseSubjectList")
    @Headers(ONLINESCHOOL)
    Observable<SubjectTypeEntity> findUserSubject(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") long userId);

    /**
     * 学习中心--课程列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/center/learning/courseList")
    @Headers(ONLINESCHOOL)
    Observable<StudyCenterEntity> getStudyCenterCourseList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("courseName") String courseName
            , @Field("expire") String expire, @Field("subjectIds") String subjectIds, @Field("orderType") String orderType
            , @Field("userId") long userId, @Field("currentPage") int currentPage);

    /**
     * 学习中心---基本数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/center/learning/userStudyBaseStatistics")
    @Headers(ONLINESCHOOL)
    Observable<StudyCenterEntity> getStudyCenterBasicData(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") long userId);


    /**
     * 系统消息列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/op/queryUserAfficheList")
    @Headers(ONLINESCHOOL)
    Observable<SystemMessageEntity> getSystemMessageList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") long userId, @Field("currentPage") int currentPage);

    /**
     * 模拟试卷开始考试
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/mcq/paper/startExamination")
    @Headers(ONLINESCHOOL)
    Observable<StartExamEntity> startExamination(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") int userId, @Field("examRecordId") String examRecordId);


    /**
     * 专业测评-再测一遍
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/exam/record/examAgain")
    @Headers(ONLINESCHOOL)
    Observable<CreateCustomExamEntity> startAgainExam(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("examRecordId") String examRecordId);


    /**
     * 专业测评-再测十或者再测15
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/exam/record/tenFiveQuestion")
    @Headers(ONLINESCHOOL)
    Observable<CreateCustomExamEntity> startNumAgainExam(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId, @Field("examRecordId") String examRecordId);

   /**
    * 查询代理下线
    *
    * @return
   * */
    @FormUrlEncoded
    @POST("api/agent/user/queryChildAgentUserList")
    @Headers(ONLINESCHOOL)
    Observable<BaseBean< AgentUserListBean>> queryChildAgentUserList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("agentId") String agentId
            , @Field("currentPage") String currentPage);


    /**
     * 查询代理收益
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/income/queryAgentIncome")
    @Headers(ONLINESCHOOL)
    Observable<BaseBean<AgentUserListBean.AgentUserBean>> queryAgentIncome(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);


    /**
     * 统计可用收益
     * api/agent/income/countAvailableIncome
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/income/countAvailableIncome")
    @Headers(ONLINESCHOOL)
    Observable<BaseBean<Double>> countAvailableIncome(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);


    /**
     * 确认结算
     * api/agent/settlement/confirmSettlement
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/settlement/confirmSettlement")
    @Headers(ONLINESCHOOL)
    Observable<SettlementIncomeEntity> settlementIncomeInfo(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String agentId, @Field("settlementFrom") int settlementFrom);


    /**
     * 可结算信息
     * api/agent/user/availableSettlement
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/user/availableSettlement")
    @Headers(ONLINESCHOOL)
    Observable<AgentUserListBean.AgentUserBean> availableSettlement(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);


    /**
     * 查看历史结算
     * api/agent/settlement/querySettlementList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/settlement/querySettlementList")
    @Headers(ONLINESCHOOL)
    Observable<SettlementListEntity> querySettlementList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("agentId") String agentId, @Field("currentPage") String currentPage
    );

    /**
     * 根据结算Id查询用户的所有收益
     * api/agent/income/settlementInfoList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/income/settlementInfoList")
    @Headers(ONLINESCHOOL)
    Observable<BaseBean<InComeListBean>> settlementInfoList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("settlementId") String settlementId
            , @Field("currentPage") String currentPage
            , @Field("userId") String userId
    );

    /**
     * 收益明细列表
     * api/agent/income/queryIncomeInfoList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/income/queryIncomeInfoList")
    @Headers(ONLINESCHOOL)
    Observable<BaseBean<InComeListBean>> queryIncomeInfoList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("agentUserId") String agentUserId
            , @Field("currentPage") String currentPage
    );


    /**
     * 寻找单个结算详细数据
     * api/agent/settlement/findSettlementById
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/agent/settlement/findSettlementById")
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> findSettlementById(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("settlementId") String settlementId
            , @Field("userId") String userId
    );

    /**
     * 判断是否为代理用户
     * api/agent/user/checkAgentUser
     *
     * @return
     */
    @POST("api/agent/user/checkAgentUser")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<BaseBean<Integer>> checkAgentUser(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);

    /**
     * 开通推广
     * api/agent/user/openExtension
     *
     * @return
     */
    @POST("api/agent/user/openExtension")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> openAgentUser(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId);


    /**
     * 查询支付方式
     * api/order/pay/queryPayTypeList
     *
     * @return
     */
    @POST("api/order/pay/queryPayTypeList")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<QueryPayTypeEntity> queryPayTypeList(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
    );

    /**
     * 推广首页
     * api/agent/user/index
     *
     * @return
     */
    @POST("api/agent/user/index")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PublicEntity> popularizeMain(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps, @Field("userId") String userId
    );

    /**
     * 订单详情
     *
     * @return
     */
    @POST("api/order/orderInfoActivity")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<OrderDetailEntity> getOrderInfoActivity(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId
            , @Field("orderId") String orderId
    );

    /**
     * 初始化订单
     * * api/order/initOrder
     *
     * @return
     */
    @POST("api/order/initOrder")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<SubmitOrderEntity> getOrderData(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("userId") String userId, @Field("orderType") String orderType
            , @Field("shopData") String shopData, @Field("type") String type
    );

    /**
     * 查询订单数据
     * api/order/queryOrderData
     *
     * @return
     */
    @POST("api/order/queryOrderData")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<PayAgainEnity> queryOrderData(@Field("privateKey") String privateKey
            , @Field("sign") String sign, @Field("timestamps") String timestamps
            , @Field("orderId") String orderId
    );

    /**
     * 活动报名
     *
     * @return
     */
    @POST("api/activity/toRegister")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<MCQProjectRegisterBean> toActivityRegister(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                          @Field("id") String activityId, @Field("userId") String userId);

    /**
     * 查询活动详情
     *
     * @return
     */
    @POST("api/activity/findActivityProjectById")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ExamineProjectByIdBean> findActivityProjectById(@Field("privateKey") String privateKey, @Field("sign") String sign,
                                                               @Field("timestamps") String timestamps, @Field("id") String activityId,
                                                               @Field("userId") String userId);

    /**
     * 提交活动报名
     *
     * @return
     */
    @POST("api/activity/activityProjectSubmit")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<ProjectSubmitBean> activityProjectSubmit(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                        @Field("activityId") String examineProjectId, @Field("testTime") String testTime, @Field("examStartTime") String examStartTime
            , @Field("examEndTime") String examEndTime, @Field("applyFee") String applyFee, @Field("activitySessionTimeId") String examineProjectSessionTimeId,
                                                        @Field("userId") String userId);

    /**
     * 更新活动报名记录状态
     *
     * @return
     */
    @POST("api/activity/updateActRegistrationRecordStatus")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<RecordStatusBean> updateActRegistrationRecordStatus(@Field("privateKey") String privateKey,
                                                                   @Field("sign") String sign,
                                                                   @Field("timestamps") String timestamps,
                                                                   @Field("userId") String userId,
                                                                   @Field("id") String id,
                                                                   @Field("status") int status);
    /**
     * 活动项目列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/activity/findActivityProjectPage")
    Observable<MCQProjectPageBean> findActivityProjectPage(@Field("privateKey") String privateKey,
                                                           @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                           @Field("status") int status, @Field("userId") String userId,
                                                           @Field("currentPage") String currentPage);

    /**
     * 用户活动页面列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/activity/user/findActivityPage")
    Observable<MyActivityListPageBean> findActivityPage(@Field("privateKey") String privateKey,
                                                        @Field("sign") String sign,
                                                        @Field("timestamps") String timestamps,
                                                        @Field("type") String type,
                                                        @Field("userId") String userId,
                                                        @Field("currentPage") String currentPage);
    /**
     * 查询活动报名详情
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/activity/user/findActivityProjectByRecordId")
    Observable<ExamineProjectByIdBean> findActivityProjectByRecordId(@Field("privateKey") String privateKey , @Field("sign") String sign , @Field("timestamps") String timestamps,
                                                                     @Field("userId") String userId,@Field("recordId") String recordId);

    /**
     * 查询活动退款信息
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/activity/user/findActivityRefund")
    Observable<FindActivityRefundBean> findActivityRefund(@Field("privateKey") String privateKey , @Field("sign") String sign , @Field("timestamps") String timestamps,
                                                          @Field("id") String activitySessionTimeId, @Field("userId") String userId,
                                                          @Field("recordId") String recordId);

    /**
     * 提交活动退款信息
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/activity/user/saveActivityRefund")
    Observable<RecordStatusBean> saveActivityRefund(@Field("privateKey") String privateKey , @Field("sign") String sign , @Field("timestamps") String timestamps,
                                                    @Field("userId") String userId, @Field("recordId") String recordId, @Field("refundAmount") String refundAmount);

    /**
     * 更新活动报名信息，从申请退款到申请重新选时间
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/activity/updateActivityReturn")
    Observable<Object> updateActivityReturn(@Field("privateKey") String privateKey,
                                             @Field("sign") String sign,
                                             @Field("timestamps") String timestamps,
                                             @Field("userId") String userId,
                                             @Field("id") String id,
                                             @Field("activitySessionTimeId") String activitySessionTimeId,
                                             @Field("recordId") String recordId);
    /**
     * 模拟考试用户列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/user/findMobileMyExamListPage")
    Observable<MCQExamListPageBean> findMobileMyExamListPageByMCQ(@Field("privateKey") String privateKey,
                                                                  @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                                  @Field("type") String type, @Field("userId") String userId,@Field("examSign") String examSign,
                                                                  @Field("currentPage") String currentPage);

    /**
     * 获取用户对应模拟考试解析
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/mcq/user/findMyMcqExamReport")
    Observable<MCQReportDataEntity> findMyMcqExamReport(@Field("privateKey") String privateKey , @Field("sign") String sign , @Field("timestamps") String timestamps,
                                                        @Field("userId") String userId, @Field("examPaperId") String examPaperId, @Field("assessmentrecordId") String assessmentrecordId);

    /**
     * 提交退款
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/mcq/user/saveOsceRefund")
    Observable<MCQRefundSuccessBean> saveOsceRefund(@Field("privateKey") String privateKey,@Field("sign") String sign ,
                                                    @Field("timestamps") String timestamps,
                                                    @Field("refundAmount") String refundAmount,
                                                    @Field("assessmentrecordId") String assessmentrecordId,
                                                    @Field("userId") String userId);

    /**
     * 查询用户退款信息
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/mcq/user/findMcqRefund")
    Observable<MCQRefundBean> findMcqRefund(@Field("privateKey") String privateKey , @Field("sign") String sign , @Field("timestamps") String timestamps,
                                            @Field("id") String id, @Field("assessmentrecordId") String assessmentrecordId,@Field("userId") String userId);

    /**
     * 模拟考试项目列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/examine/findPatientExamineProjectPage")
    Observable<MCQProjectPageBean> findPatientExamineProjectPageMCQ(@Field("privateKey") String privateKey ,
                                                                    @Field("sign") String sign , @Field("timestamps") String timestamps,
                                                                    @Field("status") int status, @Field("userId") String userId, @Field("examType") String examType,
                                                                    @Field("currentPage") String currentPage);

    /**
     * 进入模拟试题报名详情
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/examine/examineProjectRegister")
    Observable<MCQProjectRegisterBean> toMCQRegister(@Field("privateKey") String privateKey,@Field("sign") String sign , @Field("timestamps") String timestamps,
                                                     @Field("id") String id,@Field("userId") String userId);

    /**
     * 进入考试项目报名详情
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/examine/examineProjectRegister")
    Observable<ProjectRegisterBean> examineProjectRegister(@Field("privateKey") String privateKey,@Field("sign") String sign , @Field("timestamps") String timestamps,
                                                           @Field("id") String id,@Field("userId") String userId);

    /**
     * 获取可以报名的模拟考试
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/examine/findPatientExamineProjectById")
    Observable<ExamineProjectByIdBean> findPatientExamineProjectById(@Field("privateKey") String privateKey , @Field("sign") String sign , @Field("timestamps") String timestamps,
                                                                     @Field("id") String id,@Field("userId") String userId);

    /**
     * 提交报名
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/examine/examineProjectSubmit")
    Observable<ProjectSubmitBean> mcqExamProjectSubmit(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                       @Field("examineProjectId") String examineProjectId, @Field("testTime") String testTime, @Field("examStartTime") String examStartTime
            , @Field("examEndTime") String examEndTime, @Field("applyFee") String applyFee, @Field("examineProjectSessionTimeId") String examineProjectSessionTimeId,
                                                       @Field("userId") String userId);

    /**
     * 提交考试项目报名
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/examine/examineProjectSubmit")
    Observable<ProjectSubmitBean> examineProjectSubmit(@Field("privateKey") String privateKey, @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                       @Field("examineProjectId") String examineProjectId, @Field("testTime") String testTime, @Field("examStartTime") String examStartTime
            , @Field("examEndTime") String examEndTime, @Field("applyFee") String applyFee, @Field("examineProjectSessionTimeId") String examineProjectSessionTimeId,
                                                       @Field("userId") String userId);

    /**
     * 更新考试报名信息，从申请退款到申请重新选时间
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/examine/updateExamineProjectReturn")
    Observable<Object> updateExamineProjectReturn(@Field("privateKey") String privateKey,
                                                  @Field("sign") String sign,
                                                  @Field("timestamps") String timestamps,
                                                  @Field("userId") String userId,
                                                  @Field("id") String id,
                                                  @Field("examineProjectSessionTimeId") String examineProjectSessionTimeId,
                                                  @Field("recordId") String recordId);


    /**
     * 更新考试报名记录状态
     *
     * @return
     */
    @POST("api/osce/examine/updateRegistrationRecordStatus")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<RecordStatusBean> updateRegistrationRecordStatus(@Field("privateKey") String privateKey,
                                                                @Field("sign") String sign,
                                                                @Field("timestamps") String timestamps,
                                                                @Field("userId") String userId,
                                                                @Field("id") String id,
                                                                @Field("status") int status);

    /**
     * 更新模拟考试报名记录状态
     *
     * @return
     */
    @POST("api/mcq/examine/updateRegistrationRecordStatus")
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    Observable<RecordStatusBean> updateRegistrationRecordStatusMCQ(@Field("privateKey") String privateKey,
                                                                   @Field("sign") String sign,
                                                                   @Field("timestamps") String timestamps,
                                                                   @Field("userId") String userId,
                                                                   @Field("id") String id,
                                                                   @Field("status") int status);

    /**
     * 考试项目列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/examine/findPatientExamineProjectPage")
    Observable<ProjectPageBean> findPatientExamineProjectPage(@Field("privateKey") String privateKey,
                                                              @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                              @Field("status") int status, @Field("userId") String userId, @Field("examType") String examType,
                                                              @Field("currentPage") String currentPage);

    /**
     * 模拟考试记录
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/user/findMobileMyExamListPage")
    Observable<MyExamListPageBean> findMobileMyExamListPage(@Field("privateKey") String privateKey,
                                                            @Field("sign") String sign, @Field("timestamps") String timestamps,
                                                            @Field("type") String type,  @Field("userId") String userId,
                                                            @Field("currentPage") String currentPage);

    /**
     *  查询我的考试视频
     *  api/osce/user/queryMobileMyExamVideo
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/user/queryMobileMyExamVideo")
    Observable<MyExamVideoBean> queryMobileMyExamVideo(@Field("privateKey") String privateKey,
                                                       @Field("sign") String sign,
                                                       @Field("timestamps") String timestamps,
                                                       @Field("userId") String userId,
                                                       @Field("assessmentrecordId") String assessmentrecordId);
    /**
     * 模拟考试记录的详情
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/user/queryMobileMyExamReport")
    Observable<MyExamReportBean> queryMobileMyExamReport(@Field("privateKey") String privateKey,
                                                         @Field("sign") String sign,
                                                         @Field("timestamps") String timestamps,
                                                         @Field("assessmentrecordId") String assessmentrecordId,
                                                         @Field("userId") String userId);
    /**
     * 病人考试列表
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/patient/findMobilePatientExamListPage")
    Observable<PatientExamListBean> findMobilePatientExamListPage(@Field("privateKey") String privateKey,
                                                                  @Field("sign") String sign,
                                                                  @Field("timestamps") String timestamps,
                                                                  @Field("type") String type,  @Field("userId") String userId,
                                                                  @Field("currentPage") String currentPage);

    /**
     * 获取案例信息
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(ONLINESCHOOL)
    @POST("api/osce/patient/findMobilePatientScriptInfoList")
    Observable<ScriptInfoListBean> findMobilePatientScriptInfoList(@Field("privateKey") String privateKey,
                                                                   @Field("sign") String sign,
                                                                   @Field("timestamps") String timestamps,
                                                                   @Field("examineProjectId") String examineProjectId,
                                                                   @Field("userId") String userId);
}
