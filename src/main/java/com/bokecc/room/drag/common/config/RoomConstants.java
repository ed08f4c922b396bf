/*
 * Shared values for the room module: integer codes named by their value, two timeouts, a ratio,
 * string keys, API paths, full URLs built on one base, and some public mutable static state. Every
 * final field here is a compile-time constant, so Java copies its value into each class that uses
 * it. Changing one therefore means recompiling those classes, not just this one.
 */
package com.bokecc.room.drag.common.config;

import com.bokecc.sskt.base.bean.Ballot;

import java.util.ArrayList;
import java.util.List;

/*常量类*/
public class RoomConstants {
    /**
     * Each name carries only its value, and several names share one; CODE_10, CODE_10_2 and
     * CODE_10_3 are all 10. Equal values can't be told apart at runtime, and one switch can't list
     * two of them as case labels.
     */
    public static final int CODE_47 = 47;
    public static final int CODE_20 = 20;
    public static final int CODE_170 = 170;
    public static final int CODE_255 = 255;
    public static final int CODE_150 = 150;
    public static final int CODE_112 = 112;
    public static final int CODE_10 = 10;
    public static final int CODE_10_2 = 10;
    /**
     * A double, so multiplying an int by it yields a double. Casting back to int truncates toward
     * zero, so (int) (7 * RATIO) gives 1.
     */
    public static final double RATIO = 0.2d;
    /**
     * A long, paired with TIMEOUT_SHORT, which is 1000 lower; no unit is given.
     */
    public static final long TIMEOUT_LONG = 3000;
    public static final int CODE_280 = 280;
    public static final int CODE_157 = 157;
    /**
     * A String, not a number, so compare it with equals; Integer.parseInt turns it into -10.
     */
    public static final String NO_VALUE = "-10";
    public static final int CODE_5 = 5;
    /**
     * CODE_0 through CODE_15 run from 0 to 15 in order. CODE_0_2, CODE_5_2 and CODE_10_3 repeat
     * values already in the run.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_0_2 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5_2 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10_3 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    /**
     * A second run from 0 to 4 whose values repeat those of the first run.
     */
    public static final int CODE_0_3 = 0;
    public static final int CODE_1_2 = 1;
    public static final int CODE_2_2 = 2;
    public static final int CODE_3_2 = 3;
    public static final int CODE_4_2 = 4;
    public static final long TIMEOUT_SHORT = 2000;
    public static final String CAMERA_ANGLE_KEY = "CAMREA_ANGLE";
    public static final String STREAM_TYPE_KEY = "STREAM_TYPE_16";
    /**
     * Each path starts with a slash, and all but SPEAK_LOCK_URL begin with the same
     * cloudclass-core-api prefix.
     */
    public static final String SPEAK_ROTATE_URL = "/cloudclass-core-api/api/user/speak/rotate";
    public static final String SPEAK_LOCK_URL = "/api/user/speak/lock";
    public static final String ROLLCALLS_URL = "/cloudclass-core-api/api/user/rollcalls/get";
    public static final String DOC_INFO_URL = "/cloudclass-core-api/api/document/queryDocInfo";
    public static final String DRAWING_INFO_URL = "/cloudclass-core-api/api/user/draw/practice/drawing_info";
    public static final String INTERACTIVE_TOKEN_URL = "/cloudclass-core-api/api/interactive/token";

    /**
     * Ends with a slash, while the two paths appended to it below don't start with one, so each
     * join has exactly one slash between the parts. Keep that true if either side changes.
     */
    public static final String API_BASE_URL = "https://cloud-api.example/api/";
    public static final String DOC_AUTH_LIST_URL = API_BASE_URL + "v1/serve/doc/auth/list";
    public static final String VIDEO_RELATED_URL = API_BASE_URL + "v1/serve/video/onrelated";

    /**
     * Runs from 100 to 102 and from 200 to 207.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;
    public static final int CODE_206 = 206;
    public static final int CODE_207 = 207;
    /**
     * Same value as CODE_1 and CODE_1_2.
     */
    public static final int CODE_1_ALT = 1;
    /**
     * From 4096 upward the values climb by one within runs but jump between runs, for example from
     * 4105 to 4112 and from 4121 to 4128. Declaration order isn't strictly numeric, so search by
     * value rather than by position.
     */
    public static final int CODE_4096 = 4096;
    public static final int CODE_4097 = 4097;
    public static final int CODE_4098 = 4098;
    public static final int CODE_4099 = 4099;
    public static final int CODE_4100 = 4100;
    public static final int CODE_4101 = 4101;
    public static final int CODE_4102 = 4102;
    public static final int CODE_4103 = 4103;
    public static final int CODE_4104 = 4104;
    public static final int CODE_4105 = 4105;
    public static final int CODE_4112 = 4112;
    public static final int CODE_4114 = 4114;
    public static final int CODE_4115 = 4115;
    public static final int CODE_4116 = 4116;
    public static final int CODE_4117 = 4117;
    public static final int CODE_4118 = 4118;
    public static final int CODE_4119 = 4119;
    public static final int CODE_4120 = 4120;
    public static final int CODE_4121 = 4121;
    public static final int CODE_4128 = 4128;
    public static final int CODE_4129 = 4129;
    public static final int CODE_4130 = 4130;
    public static final int CODE_4131 = 4131;
    public static final int CODE_4132 = 4132;
    public static final int CODE_4133 = 4133;
    public static final int CODE_4134 = 4134;
    public static final int CODE_4135 = 4135;
    public static final int CODE_4136 = 4136;
    public static final int CODE_4137 = 4137;
    public static final int CODE_4144 = 4144;
    public static final int CODE_4145 = 4145;
    public static final int CODE_4146 = 4146;
    public static final int CODE_4147 = 4147;
    public static final int CODE_4148 = 4148;
    public static final int CODE_4149 = 4149;
    public static final int CODE_4150 = 4150;
    public static final int CODE_4151 = 4151;
    public static final int CODE_4152 = 4152;
    public static final int CODE_4153 = 4153;
    public static final int CODE_4160 = 4160;
    public static final int CODE_4161 = 4161;
    public static final int CODE_4162 = 4162;
    public static final int CODE_4163 = 4163;
    public static final int CODE_4164 = 4164;
    public static final int CODE_4165 = 4165;
    public static final int CODE_4166 = 4166;
    public static final int CODE_4168 = 4168;
    public static final int CODE_4169 = 4169;
    public static final int CODE_4176 = 4176;
    public static final int CODE_4177 = 4177;
    public static final int CODE_4178 = 4178;
    public static final int CODE_4179 = 4179;
    public static final int CODE_4180 = 4180;
    public static final int CODE_4181 = 4181;
    public static final int CODE_4182 = 4182;
    public static final int CODE_4183 = 4183;
    public static final int CODE_4184 = 4184;
    public static final int CODE_4185 = 4185;
    public static final int CODE_4192 = 4192;
    public static final int CODE_4193 = 4193;
    public static final int CODE_4194 = 4194;
    public static final int CODE_4195 = 4195;
    public static final int CODE_4196 = 4196;
    public static final int CODE_4197 = 4197;
    public static final int CODE_4198 = 4198;
    public static final int CODE_4199 = 4199;
    public static final int CODE_4200 = 4200;
    public static final int CODE_4201 = 4201;
    public static final int CODE_4208 = 4208;
    public static final int CODE_4209 = 4209;
    public static final int CODE_4210 = 4210;
    public static final int CODE_4211 = 4211;
    public static final int CODE_4212 = 4212;
    /**
     * Out of numeric order: it sits between 4212 and 4213.
     */
    public static final int CODE_4469 = 4469;
    public static final int CODE_4213 = 4213;
    public static final int CODE_4215 = 4215;
    public static final int CODE_4216 = 4216;
    public static final int CODE_4217 = 4217;
    public static final int CODE_4224 = 4224;
    public static final int CODE_4225 = 4225;
    public static final int CODE_4226 = 4226;
    public static final int CODE_4227 = 4227;
    public static final int CODE_4228 = 4228;
    /**
     * 8192 and 12288 sit inside the 4096 block although their values lie beyond its range.
     */
    public static final int CODE_8192 = 8192;
    public static final int CODE_12288 = 12288;
    /**
     * Repeats the value of CODE_4197, so the two can't both be case labels in one switch.
     */
    public static final int CODE_4197_2 = 4197;
    public static final int CODE_4229 = 4229;
    public static final int CODE_4230 = 4230;
    public static final int CODE_4231 = 4231;
    public static final int CODE_4232 = 4232;
    public static final int CODE_4233 = 4233;
    public static final int CODE_4240 = 4240;
    public static final int CODE_4241 = 4241;
    public static final int CODE_4242 = 4242;
    public static final int CODE_4243 = 4243;
    public static final int CODE_4244 = 4244;
    public static final int CODE_4245 = 4245;
    public static final int CODE_4246 = 4246;
    public static final int CODE_4247 = 4247;
    public static final int CODE_4248 = 4248;
    public static final int CODE_4249 = 4249;

    /**
     * A separate run from 4352 to 4357.
     */
    public static final int CODE_4352 = 4352;
    public static final int CODE_4353 = 4353;
    public static final int CODE_4354 = 4354;
    public static final int CODE_4355 = 4355;
    public static final int CODE_4356 = 4356;
    public static final int CODE_4357 = 4357;
    /**
     * 设置老师权限的标志
     */
    public static final String SET_TEACHER_PERMISSION = "setTeacherPermission";

    /**
     * From here on the fields are public, static and non-final. There is one copy per class
     * loader, shared by every caller and open to reassignment or mutation from anywhere. ArrayList
     * isn't synchronized, so access from more than one thread needs outside locking.
     */
    public static ArrayList<Integer> messageIds = new ArrayList<>();
    /**
     * Null until it is assigned.
     */
    public static String pendingValue;
    /**
     * counter and mode both start at 0.
     */
    public static int counter;
    public static int mode;
    public static ArrayList<String> messageNames = new ArrayList<>();
    /**
     * Explicit false, the same as the default.
     */
    public static boolean flag = false;

    /**
     * An outer list of inner lists of Ballot.Statisic. Clearing the outer list leaves any inner
     * list held elsewhere intact.
     */
    public static ArrayList<List<Ballot.Statisic>> statisticLists = new ArrayList<>();
}
