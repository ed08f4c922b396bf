/*
 * Holds a parsed exam-report reply as a four-level tree. The top object carries a success flag, a
 * message and a list of EntityBean reports. Each report holds ScoringItemsBean groups, each group
 * holds ScoreSonListBean entries, and each entry holds SonSeletListBean options. The classes only
 * store values through getters and setters and do no checks or computation. Any field missing from
 * the reply keeps its Java default: null for objects and lists, false for booleans and 0.0 for
 * doubles. Callers walking the tree must check each list for null before iterating it.
 */
package com.quaretor.gold.entity;

import java.util.List;

/**
 * Server reply of DemoApi.queryMobileMyExamReport (api/osce/user/queryMobileMyExamReport).
 */
public class MyExamReportBean {
    /**
     * Null when the reply has no entity list, not an empty list; the class never substitutes a
     * default.
     */
    private List<EntityBean> entity;
    /**
     * Defaults to false when the field is missing, so an absent flag reads the same as an explicit
     * failure.
     */
    private boolean success;
    private String message;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One report entry. No field is derived from another; for example, caseScore is stored as
     * given rather than summed from scoringItems.
     */
    public static class EntityBean {
        /**
         * Mutable flag with a setter, false by default; nothing in these classes reads it, so its
         * meaning is set by the callers that toggle it.
         */
        private boolean choice;
        private String name;
        private String userNo;
        /**
         * Kept as raw text; parsing it into a date or duration is left to callers.
         */
        private String testTime;
        private String suggest;
        /**
         * Primitive double, so a missing score reads as 0.0 and cannot be told apart from a real
         * zero.
         */
        private double caseScore;
        private String realName;
        /**
         * Null when absent; holds the scoring groups in the order received.
         */
        private List<ScoringItemsBean> scoringItems;
        private String pdfDownloadUrl;

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getTestTime() {
            return testTime;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public double getCaseScore() {
            return caseScore;
        }

        public void setCaseScore(double caseScore) {
            this.caseScore = caseScore;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public List<ScoringItemsBean> getScoringItems() {
            return scoringItems;
        }

        public void setScoringItems(List<ScoringItemsBean> scoringItems) {
            this.scoringItems = scoringItems;
        }

        public String getPdfDownloadUrl() {
            return pdfDownloadUrl;
        }

        public void setPdfDownloadUrl(String pdfDownloadUrl) {
            this.pdfDownloadUrl = pdfDownloadUrl;
        }

        /**
         * One scoring group. totalScore and rate are stored separately, and neither is computed
         * from scoreSonList.
         */
        public static class ScoringItemsBean {
            private String listName;
            private double totalScore;
            /**
             * No range is enforced; whatever number the reply holds is returned unchanged.
             */
            private double rate;
            private List<ScoreSonListBean> scoreSonList;

            public String getListName() {
                return listName;
            }

            public void setListName(String listName) {
                this.listName = listName;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public List<ScoreSonListBean> getScoreSonList() {
                return scoreSonList;
            }

            public void setScoreSonList(List<ScoreSonListBean> scoreSonList) {
                this.scoreSonList = scoreSonList;
            }

            /**
             * A named sub-entry that groups its selectable options in sonSeletList.
             */
            public static class ScoreSonListBean {
                private List<SonSeletListBean> sonSeletList;
                private String sonName;

                public List<SonSeletListBean> getSonSeletList() {
                    return sonSeletList;
                }

                public void setSonSeletList(List<SonSeletListBean> sonSeletList) {
                    this.sonSeletList = sonSeletList;
                }

                public String getSonName() {
                    return sonName;
                }

                public void setSonName(String sonName) {
                    this.sonName = sonName;
                }

                public static class SonSeletListBean {
                    /**
                     * False by default, so options that lack the flag read as not selected.
                     */
                    private boolean selectOn;
                    private String scoreSuggest;
                    /**
                     * The score is kept as a String, unlike the double scores above. Arithmetic
                     * needs Double.parseDouble first, which throws on null or non-numeric text.
                     */
                    private String seletScore;
                    private String seletName;

                    public boolean isSelectOn() {
                        return selectOn;
                    }

                    public void setSelectOn(boolean selectOn) {
                        this.selectOn = selectOn;
                    }

                    public String getScoreSuggest() {
                        return scoreSuggest;
                    }

                    public void setScoreSuggest(String scoreSuggest) {
                        this.scoreSuggest = scoreSuggest;
                    }

                    public String getSeletScore() {
                        return seletScore;
                    }

                    public void setSeletScore(String seletScore) {
                        this.seletScore = seletScore;
                    }

                    public String getSeletName() {
                        return seletName;
                    }

                    public void setSeletName(String seletName) {
                        this.seletName = seletName;
                    }
                }
            }
        }
    }
}
