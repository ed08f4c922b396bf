/*
 * Gathers the app's shared string keys and integer codes as public static fields on one class, so
 * separate screens, services and handlers agree on a key or code by naming the field instead of
 * retyping a literal. The class holds data only, with no methods and no call order to respect.
 * Fields marked final are compile-time constants, so they can serve as switch case labels and are
 * copied into calling code. The rest are plain static variables that any class can reassign at
 * runtime, and every later reader then sees the new value. Values repeat across the file, so a
 * code or key has meaning only together with the place that reads it.
 */
package com.quaretor.gold.util;

/**
 * Every member is static, so callers reach each one through the class name and an instance adds
 * nothing.
 */
public class Constant {

    /**
     * These two keys, like most String fields here, are not final, so they are read from the class
     * at runtime and cannot be used as switch case labels; a reassignment anywhere changes the key
     * for every later caller.
     */
    public static String APK_URL = "apk_url";
    public static String APK_NAME = "apk_name";

    /**
     * 微信支付
     */
    public static String WECHAT_PAY_APPID = "dynamic";
    /**
     * Keys placed in the same key-value store must have distinct texts, since equal texts address
     * one entry and overwrite each other.
     */
    public static String PAY_TYPE = "pay_type";

    /**
     * 服务downloadid
     */
    public static String SERVICE_DOWNLOAD_ID = "service_download_id";
    /**
     * SERVICE_STOP_SELF has its own text, separate from SERVICE_DOWNLOAD_ID, so the two entries
     * can be stored together without clashing.
     */
    public static String SERVICE_STOP_SELF = "service_stop_self";

    public static String FREE_EMPTY = "free_empty";


    /**
     * Intent Key
     */
    public static String COURSE_TYPE_KEY = "course_type";
    //目录index下标
    public static String DIR_INDEX_INFO = "dir_index_info";
    /**
     * PARENT_INDEX and DIR_INDEX_INFO have different texts, so a reader asking for one never
     * receives the other.
     */
    public static String PARENT_INDEX = "parent_index";
    //课程目录二级文件是目录还是目录内文件
    public static String IS_CATALOG = "is_catalog";
    public static String IS_QUESTION = "is_question";
    //是否是在线播放视频或是音频
    public static String IS_DOC_TO_AUDIO = "is_doc_to_audio";
    public static String IS_AUDIO_TO_DOC = "is_audio_to_doc";
    public static String AUDIO_TO_DOC_BINDER = "audio_to_doc_binder";
    public static String AUDIO_VIDEO_DURATION = "audio_video_duration";

    // 课程目录专用的key
    public static String DIR_LEVEL_1 = "dir_level_1";
    public static String DIR_LEVEL_2 = "dir_level_2";
    public static String DIR_LEVEL_3 = "dir_level_3";
    /**
     * The value here is "iscatalog", not the "is_catalog" held by IS_CATALOG, so the two fields
     * address different entries even though their names look alike.
     */
    public static String DIR_LEVEL_ISCATALOG = "iscatalog";

    // 课程key
    public static String COURSE_URL_KEY = "course_url_key";
    public static String COURSE_IMG_KEY = "course_img_key";
    /**
     * This group mixes underscore texts with camel-case texts such as "courseName"; lookups match
     * the exact text, so readers and writers must both go through these fields rather than typing
     * the text.
     */
    public static String COURSE_NAME = "courseName";
    public static String COURSE_CURRENT_DURATION_KEY = "course_current_duration_key";
    public static String COURSE_NUM = "course_num";
    public static String COURSE_TEACHER = "courseTeacher";
    public static String COURSE_IMAGE_URL = "courseImageUrl";
    public static String COURSE_PLAY_HISTORY_TIME = "coursePlayHistoryTime";

    public static String COURSE_DIR_INDEX = "course_dir_index";
    public static String COURSE_DIR_DATA = "course_dir_data";
    public static String COURSE_CONTENT = "course_content";
    public static String SURE_ORDER = "sure_order";
    public static String COURSE_STU_NUM = "course_stu_num";
    public static String COURSE_TIME = "course_time";
    public static String SHOP_DATA = "shop_data";


    public static String LEARNING_FLAG = "learning_flag";
    /**
     * LEARNING_SUB and LEARNING_SUB_CHILD are non-final ints, 1 and 2, so code can compare against
     * them with == or if-chains but cannot use them as case labels.
     */
    public static int LEARNING_SUB = 1;
    public static int LEARNING_SUB_CHILD = 2;

    //是否第一次进入页面
    public static final int FIRST_IN = 1;

    //销毁播放器
    public static final int PLAYSTATE = 6;
    /**
     * PLAYSTATE, PAUSESTATE and RESUMESTATE are 6, 7 and 60; 6 is also PAGE_MY_WORK's value, so
     * one handler must not read both sets as if they were a single set.
     */
    public static final int PAUSESTATE = 7;
    public static final int RESUMESTATE = 60;
    // 播放服务消息
    //更改activity视频,音频的下一个列表
    public static final int UPDATE_COURSENAMENEXT = 8;
    /**
     * The values 1101 to 1104 and 1160 collide with no other int field in this class.
     */
    public static final int UPDATE_DIR_UI = 1103;
    public static final int UPDATE_COURSENAMELAST = 9;
    public static final int AUDIO_COMPLETE = 1160;
    public static final int UPDATE_COURSE_DETAIL = 1104;
    public static final int RESET_COURSETIME_SEEKBAR = 10;

    /**
     * Together with 8, 9 and 10 above, 11, 12 and 13 complete one consecutive run of player
     * message codes.
     */
    public static final int UPDATE_OFFLINE_COURSENAMENEXT = 11;
    public static final int UPDATE_OFFLINE_COURSENAMELAST = 12;
    public static final int UPDATE_COURSE_PROGRESS = 13;


    //更新个人信息
    public static final int UPDATE_USERINFO_NICKNAME = 14;
    public static final int UPDATE_USERINFO_REALNAME = 15;
    public static final int UPDATE_USERINFO_SEX = 16;
    public static final int UPDATE_USERINFO_PHONENUM = 17;
    public static final int UPDATE_USERINFO_EMAIL = 18;
    public static final int UPDATE_USERINFO_SIGN = 19;

    public static final int UPDATE_COURSE_IMG = 20;
    //弹出窗口相关
    //传递目录
    public static final int SEND_DIRECTORY = 21;
    //传递题目类型
    public static final int SEND_CLASSIFICATION = 22;
    //传递课程id
    public static final int SEND_COURSEID = 23;
    //传递目录id
    public static final int SEND_CATALOGID = 24;
    /**
     * SEND_ISSHOWANSWER is 101, the same value as the non-final LOGINFLAG further down; likewise
     * EXAM_FRG_TO_ACTIVITY's 102 equals GUIDFLAG, so these codes are unambiguous only within the
     * channel that reads them.
     */
    public static final int SEND_ISSHOWANSWER = 101;

    //案例考试---时间更新
    public static final int UPDATE_EXAM_TIME = 25;
    //真题考试---时间更新
    public static final int UPDATE_TRUE_EXAM_TIME = 26;
    //更新个人信息
    public static final int UPDATE_USERINFO = 27;
    //重设个人信息
    public static final int RESET_USERINFO = 28;
    /**
     * 其他用户事即点赞评论分享
     */
    public static final int OTHER_USER_EVENT = 2;


    public static final int USER_IS_BUY = 1102;
    public static final int COURSE_IS_FREE = 1101;
    /**
     * 10001 is the largest int code here and shares its value with no other field.
     */
    public static final int JOIN_DOCDETAIL_ACTIVITY = 10001;

    //内容是否已购买
    public static final String JUDGE_COURSE_SOLD_OUT = "is_sold_out";


    //考试返回
    public static final int EXAM_FRG_TO_ACTIVITY = 102;
    /**
     * The exam codes run consecutively from 102 to 110, one per kind; 111 to 124 are already taken
     * by the fields that follow, so a new kind cannot simply take the next number.
     */
    public static final int EXAM_FRG_TO_ACTIVITY_MULTI_OP = 103;
    public static final int EXAM_FRG_TO_ACTIVITY_FILL_IN = 104;
    public static final int EXAM_FRG_TO_ACTIVITY_ANSWER = 105;
    public static final int EXAM_FRG_TO_ACTIVITY_SUB_OP = 106;
    public static final int EXAM_FRG_TO_ACTIVITY_SUB_MUL_OP = 107;
    public static final int EXAM_FRG_TO_ACTIVITY_SUB_FILLIN = 108;
    public static final int EXAM_FRG_TO_ACTIVITY_SUB_ANSWER = 109;
    public static final int EXAM_FRG_TO_ACTIVITY_SUB_COUNT = 110;


    public static final int TO_MY_COURSE = 111;
    public static final int TO_MY_EXAM = 112;

    //课程循环
    public static final int AUDIO_LOOP_YES = 113;
    public static final int AUDIO_LOOP_NO = 114;
    public static final int AUDIO_TO_NEXT = 115;
    public static final int AUDIO_TO_LAST = 116;

    public static final int AUDIO_TO_VIDEO = 117;
    //更换信息
    public static final int AUDIO_CHANGE_COURSE_NAME = 118;
    public static final int TO_MY_CHOOSE = 119;
    public static final int TO_OTHER_SHARE = 120;

    /******************** message what *****************************/
    public static final int WECHAT_SUCCESS = 121;
    public static final int WECHAT_FAIL = 122;
    public static final int SCORE_INPUT_ERROR = 123;
    public static final int SCORE_INPUT_BINGO = 124;

    //页面类型
    public static final int PAGE_ACCOUNT = 1;
    public static final int PAGE_CREDIT = 2;
    public static final int PAGE_ADDRESS = 3;
    public static final int PAGE_STUDY_CENTER = 4;
    public static final int PAGE_LIVE_SCHEDULE = 5;
    public static final int PAGE_MY_WORK = 6;
    public static final int PAGE_POSTER = 7;
    public static final int PAGE_MCQ = 8;
    public static final String PAGE_TAG = "tag";
    public static final String PAGE_TITLE = "title";
    /**
     * PAGE_URL holds "url", the same text as URL below, so both fields name one entry: a value
     * written through either is read back through the other.
     */
    public static final String PAGE_URL = "url";

    /********************** bundle key **********************/
    public static String URL = "url";
    public static String SHARE_MESSAGE = "share_message";
    public static String LASTHITORY = "lastHitory";

    //新版本更新
    public static String UPTODATAE = "uptodate";
    public static String MOVE_TO_SPLASH = "move_to_splash";
    public static String IS_PAY_AGAIN = "is_pay_again";
    public static int FINISH_TO_HERE = 2;
    public static int FINISH_TO_MAIN = 1;


    public static String TARGET_REPLY_ID = "targetReplyId";
    public static String TO_USER_ID = "to_user_id";

    public static final String MATERIAL_ID = "materialId";

    /**
     * The code kinds here are the digit strings "1" to "5"; values arriving from elsewhere match
     * them by content only through equals, not ==.
     */
    public static String SENDREGISTERCODE = "1";

    public static String SENDFINDPWDCODE = "2";

    public static String SENDBINDCODE = "3";

    public static String SENDUPDATECODE = "4";

    public static String COMPLETEINFORCODE = "5";

    /**
     * Key for timestamps, in seconds to match DateUtils.getTimeSeconds.
     */
    public static String TIME_STAMP = "timestamps";
    //搜索历史记录SERCH_CLASS_HISTORY_KEY
    public static String SEARCH_HISTORY_KEY = "search_history_key";
    public static String SEARCH_CLASS_HISTORY_KEY = "search_class_history_key";
    //科目
    public static String CLASS_ID_KEY = "classIdKey";
    public static String CLASS_NAME = "className";
    /**
     * The text "jumpClass" is not spelled like the field name, so readers get the matching text
     * only through this field.
     */
    public static String JAMP_TYPE_ID = "jumpClass";
    public static String IS_ADD_CLASS = "isAddClass";
    public static String IS_SERCH_CLASS = "is_serch_class";
    //会员中心相关key值
    public static String MEMBER_ID_KEY = "member_id_key";
    public static String USEREMAILNUM_KEY = "user_email_num";
    public static String USERMOBILENUM_KEY = "user_mobile_num";
    /**
     * Texts in this group and the next are spelled exactly as written, including "uesrinfo"; only
     * the exact text matches, so go through the fields rather than retyping.
     */
    public static String BINDING_USERINFO_PHONENUM = "binding_uesrinfo_phoneNum";
    public static String BINDING_USERINFO_EMAIL = "binding_uesrinfo_email";
    //修改个人信息相关key值
    public static String CHANGE_USERINFO_NICKNAME = "change_uesrinfo_nickName";
    public static String CHANGE_USERINFO_KEY = "change_uesrinfo_key";
    public static String CHANGE_USERINFO_REALNAME = "change_uesrinfo_realName";
    public static String CHANGE_USERINFO_PHONENUM = "change_uesrinfo_phoneNum";
    public static String CHANGE_USERINFO_EMAIL = "change_uesrinfo_email";
    public static String CHANGE_USERINFO_SIGN = "change_uesrinfo_sign";
    public static String CHANGE_USERINFO_PWD = "change_uesrinfo_pwd";
    public static String PERSONAL_INFO = "personal_info";


    //订单号
    public static String ORDER_NUM_KEY = "order_num_key";
    /**
     * ORDER_NUM and ORDER_NUM_KEY carry different texts and so name separate entries.
     */
    public static String ORDER_NUM = "order_num";
    public static String ORDER_ID_KEY = "order_id_key";
    public static String ORDER_PRICE_KEY = "order_price_key";
    //真题考试记录recordid
    public static String EXAM_RECORD_ID = "recordId_key";

    //真题考试类型
    public static String OTHERSHOP_TYPE_KEY = "otherShop_key";
    public static String ORDER_TYPE_KEY = "order_type_key";
    public static String ORDER_CHILD_DATA_KEY = "order_child_data_key";
    public static String EXAM_TYPE_KEY = "exam_type_key";
    //推荐返回缓存
    public static String RECOMMENDTOLOGIN = "recommend_to_login";
    public static String RECOMMENDTOGUIDE = "recommend_to_guide";
    //登录返回检测
    public static String TO_LOGIN = "to_login";
    public static String REQ_RECOMMEND = "req_recommend";

    //requestCode
    public static int LOCALRESOURCE = 2;
    public static int ONLINEPIC = 1;
    public static int LOGINFLAG = 101;
    public static int GUIDFLAG = 102;
    /**
     * INTDEFAULT is -1, distinct from TEACHERID_DEFAULT (-2) and QUESTIONID_DEFAULT (-3) below, so
     * each default can be told apart from the others.
     */
    public static int INTDEFAULT = -1;
    /**
     * Here YES is 0 and NO is 1, so a catalog flag must be compared with these fields rather than
     * treated as a nonzero-means-true test.
     */
    public static int ISCATALOG_YES = 0;
    public static int ISCATALOG_NO = 1;

    //默认值
    public static String STRINGDEFAULT = "";
    /**
     * With no initializer, USERDEFAULTID and DEFAULT_COURSEID start at the Java default of 0 until
     * some code assigns them.
     */
    public static int USERDEFAULTID;
    public static int DEFAULT_COURSEID;
    public static String DEFAULTPICURL = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1506575372214&di=dd6b0c55291a0febe14c763127ff021b&imgtype=0&src=http%3A%2F%2Fwapfile.desktx.com%2Fpc%2F160726%2Fbigpic%2F57848a2ddf66a.jpg";
    /**
     * MAX_INPUT_COUNT is 200 and, being non-final, can be changed at runtime by any caller.
     */
    public static int MAX_INPUT_COUNT = 200;

    //key
    public static String SESSIONID = "sessionId";
    public static String INSTALL_ID = "installId";
    public static String USERIDKEY = "userId";
    public static String AGENTID = "agentId";

    public static String SUBJECT_IDS = "subject_ids";
    public static String SUBJECT_ID = "subject_id";
    public static String SUBJECT_CHILD_IDS = "subject_child_ids";
    public static String SUBJECT_CHILD_ID = "subject_child_id";
    public static String QUESTION_TYPE = "question_type";
    public static String QUESTIONID_KEY = "question_id_key";
    public static String QUESTION_CONTENT = "question_content";
    public static String TEACHERID_KEY = "teacher_id_key";
    public static String TO_LOGIN_TYPE = "to_login_type";
    public static String ONLY_WIFI = "only_wifi";
    public static String ONLY_ACCOUNT = "only_account";

    public static String PRIVATEKEY = "privateKey";
    public static String VOCATIONKEY = "vocation_key";
    public static String REALMSGKEY = "real_pop";
    //定义返回码
    public static int FORGETPWD_FRAGMENT_ONE = 1;
    public static int FORGETPWD_FRAGMENT_TWO = 2;
    public static int FORGETPWD_FRAGMENT_THREE = 3;
    //定义返回勾
    public static int REGISTER_FLAG = 3;
    public static int RESTARTLOGIN = 4;
    public static int GUIDE_CHOOSE_EXAM_SUB = 5;

    public static String FIRSTINSTALL = "firstInstall";


    public static String PLAY_LIST = "playList";


    public static String LOREID = "loreId_key";

    //判断设置中的滑动切换图片
    public static int GLOPBALLANIMA = 1;//True
    //个人信息用
    public static String USERKEYWORD = "userKeyWord";
    public static String USER_NAME_KEY = "userName";
    public static String USER_PHONE_KEY = "userPhone";
    public static String USER_PASSWORD_KEY = "passWord";
    public static String USERSTATUS = "userStatus";
    /**
     * The content type texts are upper case except TEXT, whose value is lower-case "text";
     * String.equals is case-sensitive, so "TEXT" would not match it.
     */
    public static String VIDEO = "VIDEO";
    public static String AUDIO = "AUDIO";
    public static String LIVE = "LIVE";
    public static String TEXT = "text";
    public static String COLUMNS = "COLUMNS";
    public static String ARTICLE = "ARTICLE";
    public static String PACKAGE = "PACKAGE";
    //微信支付回调用到CourseId
    public static String PACKCOURSE_ID = "packcourse_id";

    public static String HISTORY_TO_ANALYSIS = "history_to_analysis";

    public static int TEACHERID_DEFAULT = -2;
    public static int QUESTIONID_DEFAULT = -3;

    /**
     * The seven exam kinds use each value from 1 to 7 exactly once but are declared out of numeric
     * order: LORE 1, ERROR 2, FREE 3, REAL 4, AGAIN 5, NUM_AGAIN 6, CONTINUE 7.
     */
    public static int EXAM_AGAIN = 5;
    public static int EXAM_LORE = 1;
    public static int EXAM_CONTINUE = 7;
    public static int EXAM_NUM_AGAIN = 6;
    public static int EXAM_FREE = 3;
    public static int EXAM_ERROR = 2;
    public static int EXAM_REAL = 4;

    //排序方式
    public static String DESCENDINGBYTIME = "1";
    public static String ASCENDINGBYTIME = "2";
    public static String DESCENDINGBYPRICE = "3";
    public static String ASCENDINGBYPRICE = "4";
    public static String REALBYTIME = "1";
    public static String REALBYTIME_LOW = "2";
    public static String REALBYPRICE = "3";
    public static String REALBYPRICE_LOW = "4";


    public static String ORDER_COURSE = "COURSE";
    public static String ORDER_EXAM = "EXAM";
    public static String ORDER_MCQ = "MCQ";
    public static String ORDER_QA = "QA";
    public static String ORDER_MEMBER = "MEMBER";
    public static String ORDER_ACTIVITY = "ACTIVITY";
    public static String ORDER_ATTEND = "ATTEND";
    public static String ORDER_OSCE = "OSCE";
    /**
     * ORDER_ACCOUNT_TYPE and ACCOUNT_TYPE hold the same text "ACCOUNT" and compare equal.
     */
    public static  String  ORDER_ACCOUNT_TYPE="ACCOUNT";
    public static  String  ACCOUNT_TYPE="ACCOUNT";
    public static String ORDER_COMMON_TYPE = "COMMON";
    //支付类型
    public static String WEIXIN_TYPE = "WEIXIN";
    public static String ALIPAY_TYPE = "ALIPAY";


    /**
     * The exam modes use "1" to "3", the same texts as the first three sort codes above.
     */
    public static String EXAM_MODE_SORT = "1";
    public static String EXAM_MODE_RANDOM = "2";
    public static String EXAM_MODE_HIGH = "3";

    /**
     * USER_NAME holds "u_n" while USER_NAME_KEY holds "userName", so they are separate keys.
     */
    public static String USER_NAME = "u_n";


    public static String USER_LOGIN_TOKEN = "user_login_token";
    public static String USER_HEAD_URL = "userHeadUrl";
    public static String AVATAR_URL = "avatar_url";
    public static String CATALOG_DATA = "catalogData";
    public static String STU_TIME = "stu_time";
    public static String COURSEID = "courseId";

    //案例考试部分Key值
    public static String CHILD_SUB = "child_sub";

    /**
     * EXAM_FINISH "2" pairs with EXAM_UN_FINISH "1" further down, and the payment pair FINISH_YES
     * and FINISH_NO use the same two texts.
     */
    public static String EXAM_FINISH = "2";
    public static String EXAM_SHOW_ANSWER = "exam_show_answer";

    public static String EXAM_GROUP_KEY = "exam_group_key";
    public static String EXAM_QUESTION_ID_KEY = "exam_question_id_key";
    public static String EXAM_QUESTION_INDEX = "exam_question_index";
    public static String EXAM_IS_WHERE = "exam_is_where";
    public static String TOPIC_ID = "topicId";


    public static String USE_NUM = "user_num";

    public static String EXAM_DATA = "exam_data";
    /**
     * These three status texts are upper case and match only that exact spelling.
     */
    public static String EXAM_NO_LOGIN = "LOGIN";
    public static String EXAM_BUY_AGAIN = "BUY_AGAIN";
    public static String EXAM_NO_BUY = "NO_BUY";
    public static String SETTLEMENTID = "settlementId";
    public static String EXAM_PHOTOS = "exam_photos";
    public static String EXAM_PHOTO_INDEX = "exam_photos_index";
    public static String EXAM_CARD_DATA = "exam_card_data";
    public static String EXAM_UN_FINISH = "1";
    public static String EXAM_TRUE_ID = "true_examId";
    public static String EXAM_TOTAL_NUM = "exam_totalNum";
    public static String EXAM_NOW_NUM = "exam_nowNum";
    public static String EXAM_WRONG_TYPE = "exam_wrong_type";
    public static String EXAM_CUSTOM_JSON = "exam_custom_json";
    public static String EXAM_EVAL_KEY = "exam_eval_key";
    public static String EXAM_CUSTOM_RECORD = "exam_custom_record";
    public static String EXAM_REPORT_TO_ANALYSIS = "exam_report_to_analysis";
    public static String ANALYSIS_TO_REPORT = "analysis_to_report";
    public static String ANALYSIS_TO_REPORT_DATA = "analysis_to_report_data";
    public static String IS_HOT_FIX = "is_hot_fix";
    public static String AssessmentType = "assessment_type";

    //支付
    public static String ALIPAY_ORDER_INFO = "alipay_order_info";
    public static String WECHAT_ORDER_INFO = "wechat_order_info";

    //支付结束
    public static String FINISH_YES = "2";
    public static String FINISH_NO = "1";

    //我的账户
    public static String RECHARGE_PRICE = "recharge_price";
    public static String ACCOUNT_ID = "account_id";

    //直播课表
    public static String WEEK_HEIGHT="week_height";
    public static String REPLY_DATE="reply_date";
    //优惠券
    public  static String  ORDER_TO_COUPON_DATA="order_to_coupon_data";
    public  static String  ACCOUNT_BANLANCE="account_banlance";
    public  static String  ACCOUNT_OTHER="account_other";
    public  static String  ORDER_TO_ACTIVITY_DATA="order_to_activity_data";
    public  static String COUPON_CODE="coupon_code";
    public  static String COUPON_NAME="coupon_name";
    public  static String COUPON_FROM_WHERE="coupon_from_where";
    public  static  String CATALOG_ID="catalog_id";
    public  static  String CATALOG_NAME="catalog_name";

    public static String DOWNLOAD_VIDEOCODE="download_videocode";
    public static String DOWNLOAD_URL="download_url";
    /**
     * ORDER_TO_COUPON is 201, the only code in the 200s, and unlike the message codes above it is
     * non-final.
     */
    public  static  int ORDER_TO_COUPON=201;
    public  static  String EXAMFROMWHERE="exam_from_where";
    public static  String ACTIVITY_ID="activity_id";
    public static  String ACTIVITY_NAME="activity_name";

}
