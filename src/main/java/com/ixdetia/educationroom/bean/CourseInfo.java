/*
 * Holds the details of one course or class session and carries them between Android components
 * through the Parcelable contract. Most values, including ids, names, times, flags and stream
 * addresses, are kept as strings. ConfigBean (which holds an SdkBean) and BusinessStatusBean are
 * nested beans. writeToParcel flattens every field into a Parcel in a fixed sequence, and the
 * protected Parcel constructor reads them back in that same sequence. CREATOR is the hook the
 * platform uses to rebuild an instance from a Parcel. Each nested bean follows the same write,
 * read and CREATOR pattern, and the outer write and read nest them with writeParcelable and
 * readParcelable.
 */
package com.ixdetia.educationroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mutable holder whose setters do no checks, so any String field may be null. A null also
 * survives a round trip through a Parcel, because writeString accepts null and readString gives it
 * back as null.
 */
public class CourseInfo implements Parcelable {
    /** 标准课 */
    public static final String CLASS_TYPE_STANDARD = "0";
    /** 公开课 */
    public static final String CLASS_TYPE_OPEN = "1";
    /** 体验课 */
    public static final String CLASS_TYPE_EXPERIENCE = "2";

    /**
     * These type codes are Strings, like the type field they describe. A check against type
     * therefore needs equals rather than ==, since a value produced by parsing or unparceling is a
     * different String instance.
     */
    public static final String CLASS_TYPE_CONSULTS = "3";
    //水印
    private String watermark;

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    /**
     * A string flag rather than a boolean. In the parcel it is written between pull_flv and
     * pull_m3u8, not at its declaration position, and the Parcel constructor reads it from that
     * same slot.
     */
    private String isMarquee;

    public String getIsMarquee() {
        return isMarquee;
    }

    public void setIsMarquee(String isMarquee) {
        this.isMarquee = isMarquee;
    }

    /**
     * This is the first value writeToParcel writes and the first value the Parcel constructor
     * reads. Every later value's position in the parcel is counted from it.
     */
    private String appId;
    /** 课程id,活动id */
    private String course_id;
    /** 班级id */
    private String class_id;
    /** 课程名称 */
    private String course_name;
    /** 班级名称 */
    private String class_name;
    /** 开始时间 */
    private String class_btime;
    /** 结束时刻 */
    private String class_etime;
    /** 座位数 */
    private String seat_num;
    /** 课程日期 */
    private String class_date;
    /** 老师账号 */
    private String teacher_account;
    /** 老师昵称 */
    private String teacher_name;
    /** 助教账号 */
    private String assistant_account;
    /** 助教昵称 */
    private String assistant_name;
    /** 上课是否录制 */
    private String record;
    /** 是否支持教师和助教开启视频 */
    private String live;
    /** 是否支持回看 */
    private String replay;
    /** 视频清晰度 */
    private String video_src;
    /** 容量 */
    private String capacity;
    /** 课程公告，活动信息 */
    private String notice;
    /** 文档集id */
    private String folderId;
    /** 类型 */
    private String type;
    /** 课程时长 */
    private String duration;
    /** 课程状态 */
    private String status;
    /** 是否需要验证 */
    private String needVerify;
    private String teacher_avatar;
    private String teacherId;
    private String assistantId;
    private String assistant_avatar;
    private String avatar;
    private String role;
    /** 推流地址 */
    private String push_rtmp;
    /** 拉流地址（rtmp） */
    private String pull_rtmp;
    /** 拉流地址（flv） */
    private String pull_flv;
    /** 拉流地址（m3u8） */
    private String pull_m3u8;
    /** 房间链接 */
    private String room_url;
    private String weAppCodeImg;

    /**
     * This is the only top-level primitive field, so a fresh instance holds 0 rather than null. It
     * is parceled with writeInt and readInt, right after weAppCodeImg and before config.
     */
    private int nCurrentTime;

    /**
     * This field may be null. writeParcelable then writes a null marker, and readParcelable in the
     * Parcel constructor returns null, so a missing config stays missing after a round trip.
     */
    private ConfigBean config;
    /** 录播流地址 */
    private String pushRtmpRecord ;
    private String pullRtmpRecord ;
    private String pullM3u8Record;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_btime() {
        return class_btime;
    }

    public void setClass_btime(String class_btime) {
        this.class_btime = class_btime;
    }

    public String getClass_etime() {
        return class_etime;
    }

    public void setClass_etime(String class_etime) {
        this.class_etime = class_etime;
    }

    public String getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(String seat_num) {
        this.seat_num = seat_num;
    }

    public String getClass_date() {
        return class_date;
    }

    public void setClass_date(String class_date) {
        this.class_date = class_date;
    }

    public String getTeacher_account() {
        return teacher_account;
    }

    public void setTeacher_account(String teacher_account) {
        this.teacher_account = teacher_account;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getAssistant_account() {
        return assistant_account;
    }

    public void setAssistant_account(String assistant_account) {
        this.assistant_account = assistant_account;
    }

    public String getAssistant_name() {
        return assistant_name;
    }

    public void setAssistant_name(String assistant_name) {
        this.assistant_name = assistant_name;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public String getVideo_src() {
        return video_src;
    }

    public void setVideo_src(String video_src) {
        this.video_src = video_src;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(String needVerify) {
        this.needVerify = needVerify;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getAssistant_avatar() {
        return assistant_avatar;
    }

    public void setAssistant_avatar(String assistant_avatar) {
        this.assistant_avatar = assistant_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPush_rtmp() {
        return push_rtmp;
    }

    public void setPush_rtmp(String push_rtmp) {
        this.push_rtmp = push_rtmp;
    }

    public String getPull_rtmp() {
        return pull_rtmp;
    }

    public void setPull_rtmp(String pull_rtmp) {
        this.pull_rtmp = pull_rtmp;
    }

    public String getPull_flv() {
        return pull_flv;
    }

    public void setPull_flv(String pull_flv) {
        this.pull_flv = pull_flv;
    }

    public String getPull_m3u8() {
        return pull_m3u8;
    }

    public void setPull_m3u8(String pull_m3u8) {
        this.pull_m3u8 = pull_m3u8;
    }

    public String getRoom_url() {
        return room_url;
    }

    public void setRoom_url(String room_url) {
        this.room_url = room_url;
    }

    public String getWeAppCodeImg() {
        return weAppCodeImg;
    }

    public void setWeAppCodeImg(String weAppCodeImg) {
        this.weAppCodeImg = weAppCodeImg;
    }

    public int getNCurrentTime() {
        return nCurrentTime;
    }

    public void setNCurrentTime(int nCurrentTime) {
        this.nCurrentTime = nCurrentTime;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public String getPushRtmpRecord() {
        return pushRtmpRecord;
    }

    public void setPushRtmpRecord(String pushRtmpRecord) {
        this.pushRtmpRecord = pushRtmpRecord;
    }

    public String getPullRtmpRecord() {
        return pullRtmpRecord;
    }

    public void setPullRtmpRecord(String pullRtmpRecord) {
        this.pullRtmpRecord = pullRtmpRecord;
    }

    public String getPullM3u8Record() {
        return pullM3u8Record;
    }

    public void setPullM3u8Record(String pullM3u8Record) {
        this.pullM3u8Record = pullM3u8Record;
    }

    public BusinessStatusBean getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(BusinessStatusBean businessStatus) {
        this.businessStatus = businessStatus;
    }

    /**
     * The field is declared below its accessors, but its place in the parcel is fixed by
     * writeToParcel: right after config and before pushRtmpRecord.
     */
    private BusinessStatusBean businessStatus;

    /**
     * A nested bean with two string values, kick and gag. It is parceled on its own through its
     * CREATOR whenever CourseInfo calls writeParcelable or readParcelable on it.
     */
    public static class BusinessStatusBean implements Parcelable {
        private String kick;
        private String gag;

        public String getKick() {
            return kick;
        }

        public void setKick(String kick) {
            this.kick = kick;
        }

        public String getGag() {
            return gag;
        }

        public void setGag(String gag) {
            this.gag = gag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order kick then gag is the contract the Parcel constructor below relies
            // on. Swapping either side alone would give each field the other's value.
            dest.writeString(this.kick);
            dest.writeString(this.gag);
        }

        public BusinessStatusBean() {
        }

        /**
         * This constructor reads kick then gag, mirroring writeToParcel. It is reached only
         * through CREATOR.createFromParcel.
         */
        protected BusinessStatusBean(Parcel in) {
            this.kick = in.readString();
            this.gag = in.readString();
        }

        /**
         * readParcelable looks up this static field by reflection on the class name that
         * writeParcelable stored. Renaming it or making it non-public breaks rebuilding the outer
         * CourseInfo.
         */
        public static final Creator<BusinessStatusBean> CREATOR = new Creator<BusinessStatusBean>() {
            @Override
            public BusinessStatusBean createFromParcel(Parcel source) {
                return new BusinessStatusBean(source);
            }

            @Override
            public BusinessStatusBean[] newArray(int size) {
                // This returns an array of nulls of the requested size. The platform fills it when
                // a typed array of these beans is unparceled.
                return new BusinessStatusBean[size];
            }
        };

        @Override
        public String toString() {
            // The output quotes both values, so a null shows as 'null' and an empty string shows
            // as ''.
            return "BusinessStatusBean{" +
                    "kick='" + kick + '\'' +
                    ", gag='" + gag + '\'' +
                    '}';
        }
    }


    /**
     * Nested configuration with five int settings and an SdkBean. Int fields left unset read as 0
     * and sdk as null, both in a fresh instance and after unparceling an instance that never had
     * them set.
     */
    public static class ConfigBean implements Parcelable {

        private int switchShare;
        private int heartbeatInterval;
        private int imHeartbeatInterval;
        private int sdkType;
        /**
         * Unlike the int settings, this can be null. The write and read pair handles that through
         * writeParcelable's null marker.
         */
        private SdkBean sdk;
        private int recordFullScreen;

        public int getSwitchShare() {
            return switchShare;
        }

        public void setSwitchShare(int switchShare) {
            this.switchShare = switchShare;
        }

        public int getHeartbeatInterval() {
            return heartbeatInterval;
        }

        public void setHeartbeatInterval(int heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
        }

        public int getImHeartbeatInterval() {
            return imHeartbeatInterval;
        }

        public void setImHeartbeatInterval(int imHeartbeatInterval) {
            this.imHeartbeatInterval = imHeartbeatInterval;
        }

        public int getSdkType() {
            return sdkType;
        }

        public void setSdkType(int sdkType) {
            this.sdkType = sdkType;
        }

        public SdkBean getSdk() {
            return sdk;
        }

        public void setSdk(SdkBean sdk) {
            this.sdk = sdk;
        }

        public int getRecordFullScreen() {
            return recordFullScreen;
        }

        public void setRecordFullScreen(int recordFullScreen) {
            this.recordFullScreen = recordFullScreen;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence is four ints, the nested sdk, and then recordFullScreen. The sdk block
            // sits in the middle, so the Parcel constructor must read it at exactly that point or
            // recordFullScreen would be read from the wrong offset.
            dest.writeInt(this.switchShare);
            dest.writeInt(this.heartbeatInterval);
            dest.writeInt(this.imHeartbeatInterval);
            dest.writeInt(this.sdkType);
            // writeParcelable records SdkBean's class name before its four strings. This lets the
            // matching readParcelable find SdkBean.CREATOR.
            dest.writeParcelable(this.sdk, flags);
            dest.writeInt(this.recordFullScreen);
        }

        public ConfigBean() {
        }

        /**
         * This reads the values back in the same sequence writeToParcel wrote them: switchShare,
         * heartbeatInterval, imHeartbeatInterval, sdkType, sdk, recordFullScreen.
         */
        protected ConfigBean(Parcel in) {
            this.switchShare = in.readInt();
            this.heartbeatInterval = in.readInt();
            this.imHeartbeatInterval = in.readInt();
            this.sdkType = in.readInt();
            // The class loader passed here is the one that loaded SdkBean. readParcelable uses it
            // to resolve the stored class name to SdkBean.CREATOR.
            this.sdk = in.readParcelable(SdkBean.class.getClassLoader());
            this.recordFullScreen = in.readInt();
        }

        /**
         * readParcelable in the outer CourseInfo(Parcel) finds this field by reflection to rebuild
         * the config.
         */
        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel source) {
                return new ConfigBean(source);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };

        @Override
        public String toString() {
            // The ints print bare without quotes. sdk prints through SdkBean.toString, or as null
            // when absent.
            return "ConfigBean{" +
                    "switchShare=" + switchShare +
                    ", heartbeatInterval=" + heartbeatInterval +
                    ", imHeartbeatInterval=" + imHeartbeatInterval +
                    ", sdkType=" + sdkType +
                    ", sdk=" + sdk +
                    ", recordFullScreen=" + recordFullScreen +
                    '}';
        }

        /**
         * Four string values: host, port, hostWeb and loginToken. port is a String, so a caller
         * that needs a number must parse it and handle a null or non-numeric value.
         */
        public static class SdkBean implements Parcelable {

            private String host;
            private String port;
            private String hostWeb;
            private String loginToken;

            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public String getPort() {
                return port;
            }

            public void setPort(String port) {
                this.port = port;
            }

            public String getHostWeb() {
                return hostWeb;
            }

            public void setHostWeb(String hostWeb) {
                this.hostWeb = hostWeb;
            }

            public String getLoginToken() {
                return loginToken;
            }

            public void setLoginToken(String loginToken) {
                this.loginToken = loginToken;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order host, port, hostWeb, loginToken is mirrored one for one by the
                // Parcel constructor below.
                dest.writeString(this.host);
                dest.writeString(this.port);
                dest.writeString(this.hostWeb);
                dest.writeString(this.loginToken);
            }

            public SdkBean() {
            }

            /**
             * This reads the four strings in write order. A null written for any of them comes
             * back as null.
             */
            protected SdkBean(Parcel in) {
                this.host = in.readString();
                this.port = in.readString();
                this.hostWeb = in.readString();
                this.loginToken = in.readString();
            }

            /**
             * The outer ConfigBean(Parcel) reaches this field by reflection, through the class
             * name stored by writeParcelable.
             */
            public static final Creator<SdkBean> CREATOR = new Creator<SdkBean>() {
                @Override
                public SdkBean createFromParcel(Parcel source) {
                    return new SdkBean(source);
                }

                @Override
                public SdkBean[] newArray(int size) {
                    return new SdkBean[size];
                }
            };

            @Override
            public String toString() {
                return "SdkBean{" +
                        "host='" + host + '\'' +
                        ", port='" + port + '\'' +
                        ", hostWeb='" + hostWeb + '\'' +
                        ", loginToken='" + loginToken + '\'' +
                        '}';
            }
        }
    }

    /**
     * Returning 0 tells the platform that the flattened form contains no file descriptors. That
     * holds for all three nested beans as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Field order must match CourseInfo(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // In total 41 strings, one int and two nested parcelables are written. The reader must
        // consume exactly that sequence, because a Parcel stores no field names and a value is
        // found only by its position.
        dest.writeString(this.appId);
        dest.writeString(this.course_id);
        dest.writeString(this.class_id);
        dest.writeString(this.course_name);
        dest.writeString(this.class_name);
        dest.writeString(this.class_btime);
        dest.writeString(this.class_etime);
        dest.writeString(this.seat_num);
        dest.writeString(this.class_date);
        dest.writeString(this.teacher_account);
        dest.writeString(this.teacher_name);
        dest.writeString(this.assistant_account);
        dest.writeString(this.assistant_name);
        dest.writeString(this.record);
        dest.writeString(this.live);
        dest.writeString(this.replay);
        dest.writeString(this.video_src);
        dest.writeString(this.capacity);
        dest.writeString(this.notice);
        dest.writeString(this.folderId);
        dest.writeString(this.type);
        dest.writeString(this.duration);
        dest.writeString(this.status);
        dest.writeString(this.needVerify);
        dest.writeString(this.teacher_avatar);
        dest.writeString(this.teacherId);
        dest.writeString(this.assistantId);
        dest.writeString(this.assistant_avatar);
        dest.writeString(this.avatar);
        dest.writeString(this.role);
        dest.writeString(this.push_rtmp);
        dest.writeString(this.pull_rtmp);
        dest.writeString(this.pull_flv);
        // isMarquee goes here, between pull_flv and pull_m3u8, and the constructor reads it in
        // this same slot. A field's declaration order does not set its parcel position.
        dest.writeString(this.isMarquee);
        dest.writeString(this.pull_m3u8);
        dest.writeString(this.room_url);
        dest.writeString(this.weAppCodeImg);
        // This is the only writeInt at the top level. It must be read with readInt, because
        // reading it as a String would misalign every value after it.
        dest.writeInt(this.nCurrentTime);
        // Each nested bean is written as its class name followed by its own fields, or as a null
        // marker. config goes before businessStatus, and the reads follow that order.
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.businessStatus, flags);
        dest.writeString(this.pushRtmpRecord);
        dest.writeString(this.pullRtmpRecord);
        dest.writeString(this.pullM3u8Record);
        // watermark is the last value written. A field added after it must also be written and
        // read at the very end, so that every earlier slot keeps its position.
        dest.writeString(this.watermark);
    }

    /**
     * This no-arg constructor leaves every object field null and nCurrentTime at 0. Values are
     * then filled in through the setters.
     */
    public CourseInfo() {
    }

    /**
     * This reads the fields back in the same sequence as writeToParcel. As an example, if
     * isMarquee were read one step later, after pull_m3u8, isMarquee would receive the m3u8
     * address and pull_m3u8 would receive the marquee flag. No error would be raised.
     */
    protected CourseInfo(Parcel in) {
        this.appId = in.readString();
        this.course_id = in.readString();
        this.class_id = in.readString();
        this.course_name = in.readString();
        this.class_name = in.readString();
        this.class_btime = in.readString();
        this.class_etime = in.readString();
        this.seat_num = in.readString();
        this.class_date = in.readString();
        this.teacher_account = in.readString();
        this.teacher_name = in.readString();
        this.assistant_account = in.readString();
        this.assistant_name = in.readString();
        this.record = in.readString();
        this.live = in.readString();
        this.replay = in.readString();
        this.video_src = in.readString();
        this.capacity = in.readString();
        this.notice = in.readString();
        this.folderId = in.readString();
        this.type = in.readString();
        this.duration = in.readString();
        this.status = in.readString();
        this.needVerify = in.readString();
        this.teacher_avatar = in.readString();
        this.teacherId = in.readString();
        this.assistantId = in.readString();
        this.assistant_avatar = in.readString();
        this.avatar = in.readString();
        this.role = in.readString();
        this.push_rtmp = in.readString();
        this.pull_rtmp = in.readString();
        this.pull_flv = in.readString();
        // This slot lines up with the writeString(isMarquee) placed between pull_flv and pull_m3u8
        // in writeToParcel.
        this.isMarquee = in.readString();
        this.pull_m3u8 = in.readString();
        this.room_url = in.readString();
        this.weAppCodeImg = in.readString();
        this.nCurrentTime = in.readInt();
        // Each class loader passed here lets readParcelable resolve the class name stored for that
        // nested bean. config must be read before businessStatus to match the write order.
        this.config = in.readParcelable(ConfigBean.class.getClassLoader());
        this.businessStatus = in.readParcelable(BusinessStatusBean.class.getClassLoader());
        this.pushRtmpRecord = in.readString();
        this.pullRtmpRecord = in.readString();
        this.pullM3u8Record = in.readString();
        this.watermark = in.readString();
    }

    /**
     * Components that receive a CourseInfo in an Intent or Bundle rebuild it through this field.
     * Both createFromParcel and newArray go through here.
     */
    public static final Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel source) {
            return new CourseInfo(source);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            // This returns an array of nulls of the given length, for the platform to fill when
            // unparceling an array of CourseInfo.
            return new CourseInfo[size];
        }
    };

    @Override
    public String toString() {
        // This follows the parcel order for most fields. String values are quoted, so null and
        // empty print differently. nCurrentTime prints bare, and the nested beans print through
        // their own toString, or as null when unset.
        return "CourseInfo{" +
                "appId='" + appId + '\'' +
                ", course_id='" + course_id + '\'' +
                ", class_id='" + class_id + '\'' +
                ", course_name='" + course_name + '\'' +
                ", class_name='" + class_name + '\'' +
                ", class_btime='" + class_btime + '\'' +
                ", class_etime='" + class_etime + '\'' +
                ", seat_num='" + seat_num + '\'' +
                ", class_date='" + class_date + '\'' +
                ", teacher_account='" + teacher_account + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", assistant_account='" + assistant_account + '\'' +
                ", assistant_name='" + assistant_name + '\'' +
                ", record='" + record + '\'' +
                ", live='" + live + '\'' +
                ", replay='" + replay + '\'' +
                ", video_src='" + video_src + '\'' +
                ", capacity='" + capacity + '\'' +
                ", notice='" + notice + '\'' +
                ", folderId='" + folderId + '\'' +
                ", type='" + type + '\'' +
                ", duration='" + duration + '\'' +
                ", status='" + status + '\'' +
                ", needVerify='" + needVerify + '\'' +
                ", teacher_avatar='" + teacher_avatar + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", assistantId='" + assistantId + '\'' +
                ", assistant_avatar='" + assistant_avatar + '\'' +
                ", avatar='" + avatar + '\'' +
                ", role='" + role + '\'' +
                ", push_rtmp='" + push_rtmp + '\'' +
                ", pull_rtmp='" + pull_rtmp + '\'' +
                ", pull_flv='" + pull_flv + '\'' +
                ", pull_m3u8='" + pull_m3u8 + '\'' +
                ", room_url='" + room_url + '\'' +
                ", weAppCodeImg='" + weAppCodeImg + '\'' +
                ", nCurrentTime=" + nCurrentTime +
                ", config=" + config +
                ", businessStatus=" + businessStatus +
                ", pushRtmpRecord='" + pushRtmpRecord + '\'' +
                ", pullRtmpRecord='" + pullRtmpRecord + '\'' +
                ", pullM3u8Record='" + pullM3u8Record + '\'' +
                '}';
    }
}
