/*
 * Carries a reply shared by several calls. It has a top-level status block (success, message,
 * status, sessionId, agentSwitch, shareKey) plus one nested EntityBean describing a user, which
 * itself nests an AgentIncomeBean. The whole object graph implements Serializable, so an instance
 * can be written out through Java serialization as one unit, and every class in that chain has to
 * stay Serializable for this to keep working. All members are plain get/set pairs with no checks
 * and no derived values.
 */
package com.quaretor.gold.entity;

import java.io.Serializable;

/**
 * Server reply of DemoApi.againAsk, bindingEmailNum, bindingPhoneNum and others.
 */
public class PublicEntity implements Serializable {
    private String message;
    /**
     * Single user record. It stays null when the reply has none, so callers check it before
     * reaching nested values such as getEntity().getNickname().
     */
    private EntityBean entity;
    /**
     * Primitive boolean, so a reply that never sets it reads as false, which cannot be told apart
     * from an explicit false.
     */
    private boolean success;
    /**
     * Kept as a String beside the boolean success; the two are stored independently and this class
     * does nothing to keep them consistent.
     */
    private String status;
    private String sessionId;
    /**
     * A switch held as a String rather than a boolean, so callers compare its text by value;
     * contrast agentUser in EntityBean, which is a primitive boolean.
     */
    private String agentSwitch;
    private String shareKey;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAgentSwitch() {
        return agentSwitch;
    }

    public void setAgentSwitch(String agentSwitch) {
        this.agentSwitch = agentSwitch;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    /**
     * User profile record. Being Serializable is required here: Java serialization of the outer
     * object walks this field, and a non-serializable type in this position would fail with
     * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from
     * the class structure, and adding or removing a field makes earlier serialized copies
     * unreadable with InvalidClassException.
     */
    public static class EntityBean implements Serializable {
        private String nickname;
        /**
         * Primitive int values read as 0 when unset, so 0 cannot be told apart from a missing
         * value. The same holds for gender, customerNum, userType, provinceId, cityId, townId,
         * upToDateFlag, userStatus and cycleNum.
         */
        private int id;
        private String mobile;
        private String avatar;
        /**
         * Nested income summary. It is null unless set, and its own class must stay Serializable
         * for the same reason as this one.
         */
        private AgentIncomeBean agentIncome;
        /**
         * Date-like values here and in vaildEnd and createTime are plain Strings, stored exactly
         * as given with no parsing or format check.
         */
        private String birthday;
        private String realName;
        private int gender;
        private String email;
        private String userInfo;
        private int customerNum;
        private int userType;
        private String sunNum;
        private boolean invite;
        private String shareUrl;
        private String agentUserName;
        private String workName;
        private String regAddress;
        private String proviceName;
        private String cityName;
        private String townName;
        /**
         * The numeric ids sit beside the matching name Strings above, but nothing ties an id to
         * its name, so setting one never updates the other.
         */
        private int provinceId;
        private int cityId;
        private int townId;
        private int upToDateFlag;
        private String vaildEnd;
        private String userKeyWord;
        private int userStatus;
        /**
         * Money amounts are Strings, so no floating-point rounding happens in this class: a value
         * such as "12.30" keeps its trailing zero. Any arithmetic on it needs an explicit parse
         * first, for example with new BigDecimal(value).
         */
        private String balancePrice;
        private String spreadPrice;
        private String rewardPrice;
        private String createTime;
        private int cycleNum;
        /**
         * A primitive boolean that defaults to false, so a reply without this value reads the same
         * as an explicit false.
         */
        private boolean agentUser;
        private String explain;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public AgentIncomeBean getAgentIncome() {
            return agentIncome;
        }

        public void setAgentIncome(AgentIncomeBean agentIncome) {
            this.agentIncome = agentIncome;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(String userInfo) {
            this.userInfo = userInfo;
        }

        public int getCustomerNum() {
            return customerNum;
        }

        public void setCustomerNum(int customerNum) {
            this.customerNum = customerNum;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getSunNum() {
            return sunNum;
        }

        public void setSunNum(String sunNum) {
            this.sunNum = sunNum;
        }

        public boolean isInvite() {
            return invite;
        }

        public void setInvite(boolean invite) {
            this.invite = invite;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getAgentUserName() {
            return agentUserName;
        }

        public void setAgentUserName(String agentUserName) {
            this.agentUserName = agentUserName;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public String getRegAddress() {
            return regAddress;
        }

        public void setRegAddress(String regAddress) {
            this.regAddress = regAddress;
        }

        public String getProviceName() {
            return proviceName;
        }

        public void setProviceName(String proviceName) {
            this.proviceName = proviceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getTownName() {
            return townName;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getTownId() {
            return townId;
        }

        public void setTownId(int townId) {
            this.townId = townId;
        }

        public int getUpToDateFlag() {
            return upToDateFlag;
        }

        public void setUpToDateFlag(int upToDateFlag) {
            this.upToDateFlag = upToDateFlag;
        }

        public String getVaildEnd() {
            return vaildEnd;
        }

        public void setVaildEnd(String vaildEnd) {
            this.vaildEnd = vaildEnd;
        }

        public String getUserKeyWord() {
            return userKeyWord;
        }

        public void setUserKeyWord(String userKeyWord) {
            this.userKeyWord = userKeyWord;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public String getBalancePrice() {
            return balancePrice;
        }

        public void setBalancePrice(String balancePrice) {
            this.balancePrice = balancePrice;
        }

        public String getSpreadPrice() {
            return spreadPrice;
        }

        public void setSpreadPrice(String spreadPrice) {
            this.spreadPrice = spreadPrice;
        }

        public String getRewardPrice() {
            return rewardPrice;
        }

        public void setRewardPrice(String rewardPrice) {
            this.rewardPrice = rewardPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCycleNum() {
            return cycleNum;
        }

        public void setCycleNum(int cycleNum) {
            this.cycleNum = cycleNum;
        }

        public boolean isAgentUser() {
            return agentUser;
        }

        public void setAgentUser(boolean agentUser) {
            this.agentUser = agentUser;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        /**
         * Income summary for the user. It must implement Serializable because EntityBean holds it
         * as a field; both values are Strings, stored as given without parsing.
         */
        public static class AgentIncomeBean implements Serializable {
            private String incomeSumPrice;
            private String orderNum;

            public String getIncomeSumPrice() {
                return incomeSumPrice;
            }

            public void setIncomeSumPrice(String incomeSumPrice) {
                this.incomeSumPrice = incomeSumPrice;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }
        }
    }
}
