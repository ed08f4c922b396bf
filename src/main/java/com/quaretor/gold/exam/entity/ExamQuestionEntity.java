/*
 * Models the question-record reply as a Serializable tree. The top holds status, message and an
 * EntityBean with a page count and a list of question records. Each record (ListBean) links its
 * ids and collect flag to three nested parts: question content under examQuestion.templateContent,
 * answer lists in questionAnswerJson and user-answer data in userAnswerJson. A question can carry
 * sub-questions in subTrunkList, each with its own content, answer and user-answer objects, so the
 * same shape repeats one level down. Every accessor stores and returns references directly, with
 * no copying or checks.
 */
package com.quaretor.gold.exam.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Server reply of DemoApi.getExamQuestion, getParsingQuestion (api/exam/load/loadExamQuestionRecordList).
 */
public class ExamQuestionEntity implements Serializable {
    /**
     * null until set; check it before calling getEntity().getList(). Java serialization of the
     * whole tree succeeds only if every runtime List instance is serializable, because List itself
     * does not extend Serializable; otherwise writeObject throws NotSerializableException.
     */
    private EntityBean entity;
    /**
     * Starts false, so a reply that never sets it reads as failed.
     */
    private boolean success;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
     * class's shape. Adding, removing or retyping a field makes earlier serialized forms fail to
     * load with InvalidClassException.
     */
    public static class EntityBean implements Serializable {
        /**
         * Stored as given; nothing here checks it against the size of list.
         */
        private int pages;
        /**
         * Question records in received order. The list may be null, and getList returns this same
         * object, so edits through it change the bean.
         */
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One question record. id, questionId and examRecordId are separate ints that all start at
         * 0, and examQuestion carries its own id as well, so code matching records must pick the
         * right one.
         */
        public static class ListBean implements Serializable {
            private ExamQuestionBean examQuestion;
            /**
             * Resolves to ListBean.UserAnswerJsonBean below, not to the class of the same name
             * nested in SubTrunkListBean.
             */
            private UserAnswerJsonBean userAnswerJson;
            private int id;
            /**
             * A LinkedHashMap iterates keys in insertion order, unlike a plain HashMap. The
             * declared type also means setters accept only a LinkedHashMap, not any Map.
             */
            private LinkedHashMap<String, String> loresetDataMap;
            private String templateName;
            private int examRecordId;
            /**
             * Resolves to ListBean.QuestionAnswerJsonBean, a separate class from the one nested in
             * SubTrunkListBean.
             */
            private QuestionAnswerJsonBean questionAnswerJson;
            /**
             * Starts false when unset; setCollect changes only this local copy.
             */
            private boolean collect;
            private int questionId;

            public ExamQuestionBean getExamQuestion() {
                return examQuestion;
            }

            public void setExamQuestion(ExamQuestionBean examQuestion) {
                this.examQuestion = examQuestion;
            }

            public UserAnswerJsonBean getUserAnswerJson() {
                return userAnswerJson;
            }

            public void setUserAnswerJson(UserAnswerJsonBean userAnswerJson) {
                this.userAnswerJson = userAnswerJson;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public LinkedHashMap<String, String> getLoresetDataMap() {
                return loresetDataMap;
            }

            public void setLoresetDataMap(LinkedHashMap<String, String> loresetDataMap) {
                this.loresetDataMap = loresetDataMap;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public int getExamRecordId() {
                return examRecordId;
            }

            public void setExamRecordId(int examRecordId) {
                this.examRecordId = examRecordId;
            }

            public QuestionAnswerJsonBean getQuestionAnswerJson() {
                return questionAnswerJson;
            }

            public void setQuestionAnswerJson(QuestionAnswerJsonBean questionAnswerJson) {
                this.questionAnswerJson = questionAnswerJson;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public int getQuestionId() {
                return questionId;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            /**
             * Wrapper around the question content; its id is independent of the record's
             * questionId, and nothing here keeps the two in step.
             */
            public static class ExamQuestionBean implements Serializable {
                private TemplateContentBean templateContent;
                private int id;

                public TemplateContentBean getTemplateContent() {
                    return templateContent;
                }

                public void setTemplateContent(TemplateContentBean templateContent) {
                    this.templateContent = templateContent;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * Question content with an int type code, text fields, media type and url as
                 * Strings, several answer lists and a String score.
                 */
                public static class TemplateContentBean implements Serializable {
                    private int type;
                    private String trunk;
                    /**
                     * Sub-questions; each element repeats the content fields and adds its own
                     * answer objects.
                     */
                    private List<SubTrunkListBean> subTrunkList;
                    private String mediaType;
                    private String mediaUrl;
                    /**
                     * Answer lists appear both here and in the record's questionAnswerJson;
                     * nothing ties the copies together, so readers must choose one source.
                     */
                    private List<String> answerOptList;
                    private String specialAnswer;
                    private String analyzeContext;
                    /**
                     * Options are held twice: as plain strings in optionList and as key, value and
                     * click objects here. The lists are independent, so code updating one must
                     * update the other itself.
                     */
                    private List<OptionContextListBean> optionContextList;
                    private List<String> answerBlankList;
                    /**
                     * Separate flag that nothing here keeps consistent with subTrunkList; check
                     * both the flag and the list for null or empty before use.
                     */
                    private boolean haveSubTrunk;
                    /**
                     * A String here but an int in SubTrunkListBean. Summing sub-scores against it
                     * needs parsing: "5" parses to 5, while non-numeric text makes
                     * Integer.parseInt throw NumberFormatException.
                     */
                    private String score;
                    private List<String> optionList;

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public String getTrunk() {
                        return trunk;
                    }

                    public void setTrunk(String trunk) {
                        this.trunk = trunk;
                    }

                    public List<SubTrunkListBean> getSubTrunkList() {
                        return subTrunkList;
                    }

                    public void setSubTrunkList(List<SubTrunkListBean> subTrunkList) {
                        this.subTrunkList = subTrunkList;
                    }

                    public String getMediaType() {
                        return mediaType;
                    }

                    public void setMediaType(String mediaType) {
                        this.mediaType = mediaType;
                    }

                    public String getMediaUrl() {
                        return mediaUrl;
                    }

                    public void setMediaUrl(String mediaUrl) {
                        this.mediaUrl = mediaUrl;
                    }

                    public List<String> getAnswerOptList() {
                        return answerOptList;
                    }

                    public void setAnswerOptList(List<String> answerOptList) {
                        this.answerOptList = answerOptList;
                    }

                    public String getSpecialAnswer() {
                        return specialAnswer;
                    }

                    public void setSpecialAnswer(String specialAnswer) {
                        this.specialAnswer = specialAnswer;
                    }

                    public String getAnalyzeContext() {
                        return analyzeContext;
                    }

                    public void setAnalyzeContext(String analyzeContext) {
                        this.analyzeContext = analyzeContext;
                    }

                    public List<OptionContextListBean> getOptionContextList() {
                        return optionContextList;
                    }

                    public void setOptionContextList(List<OptionContextListBean> optionContextList) {
                        this.optionContextList = optionContextList;
                    }

                    public List<String> getAnswerBlankList() {
                        return answerBlankList;
                    }

                    public void setAnswerBlankList(List<String> answerBlankList) {
                        this.answerBlankList = answerBlankList;
                    }

                    public boolean isHaveSubTrunk() {
                        return haveSubTrunk;
                    }

                    public void setHaveSubTrunk(boolean haveSubTrunk) {
                        this.haveSubTrunk = haveSubTrunk;
                    }

                    public String getScore() {
                        return score;
                    }

                    public void setScore(String score) {
                        this.score = score;
                    }

                    public List<String> getOptionList() {
                        return optionList;
                    }

                    public void setOptionList(List<String> optionList) {
                        this.optionList = optionList;
                    }

                    /**
                     * One option with a key, a value and a click flag that starts false. setClick
                     * mutates the shared instance, so every holder of this list sees the change.
                     */
                    public static class OptionContextListBean implements Serializable {
                        private String key;
                        private boolean click;
                        private String value;

                        public String getKey() {
                            return key;
                        }

                        public void setKey(String key) {
                            this.key = key;
                        }

                        public boolean isClick() {
                            return click;
                        }

                        public void setClick(boolean click) {
                            this.click = click;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    /**
                     * Sub-question with the parent's content fields plus its own user-answer and
                     * answer objects. Inside this class the simple names UserAnswerJsonBean and
                     * QuestionAnswerJsonBean resolve to the classes nested here, not to ListBean's
                     * same-named classes. OptionContextListBean resolves to the one in
                     * TemplateContentBean.
                     */
                    public static class SubTrunkListBean implements Serializable {
                        private int type;
                        private UserAnswerJsonBean userAnswerJson;
                        private String analyzeContext;
                        private List<String> answerOptList;
                        private List<OptionContextListBean> optionContextList;
                        private String mediaType;
                        /**
                         * Media type and url are both kept as plain Strings and are null until
                         * set.
                         */
                        private String mediaUrl;
                        private String specialAnswer;
                        private String trunk;
                        private QuestionAnswerJsonBean questionAnswerJson;
                        /**
                         * An int here, while inPutScore and userAnswerJson.userScore are Strings.
                         * With score 5 and inPutScore "3", the text must be parsed to 3 before
                         * comparing or subtracting.
                         */
                        private int score;
                        private String inPutScore;
                        /**
                         * Blank answers kept as strings, in list order, independent of the
                         * user-answer lists.
                         */
                        private List<String> answerBlankList;

                        public int getType() {
                            return type;
                        }

                        public void setType(int type) {
                            this.type = type;
                        }

                        public UserAnswerJsonBean getUserAnswerJson() {
                            return userAnswerJson;
                        }

                        public void setUserAnswerJson(UserAnswerJsonBean userAnswerJson) {
                            this.userAnswerJson = userAnswerJson;
                        }

                        public String getAnalyzeContext() {
                            return analyzeContext;
                        }

                        public void setAnalyzeContext(String analyzeContext) {
                            this.analyzeContext = analyzeContext;
                        }

                        public List<String> getAnswerOptList() {
                            return answerOptList;
                        }

                        public void setAnswerOptList(List<String> answerOptList) {
                            this.answerOptList = answerOptList;
                        }

                        public List<OptionContextListBean> getOptionContextList() {
                            return optionContextList;
                        }

                        public void setOptionContextList(List<OptionContextListBean> optionContextList) {
                            this.optionContextList = optionContextList;
                        }

                        public String getMediaType() {
                            return mediaType;
                        }

                        public void setMediaType(String mediaType) {
                            this.mediaType = mediaType;
                        }

                        public String getMediaUrl() {
                            return mediaUrl;
                        }

                        public void setMediaUrl(String mediaUrl) {
                            this.mediaUrl = mediaUrl;
                        }

                        public String getSpecialAnswer() {
                            return specialAnswer;
                        }

                        public void setSpecialAnswer(String specialAnswer) {
                            this.specialAnswer = specialAnswer;
                        }

                        public String getTrunk() {
                            return trunk;
                        }

                        public void setTrunk(String trunk) {
                            this.trunk = trunk;
                        }

                        public QuestionAnswerJsonBean getQuestionAnswerJson() {
                            return questionAnswerJson;
                        }

                        public void setQuestionAnswerJson(QuestionAnswerJsonBean questionAnswerJson) {
                            this.questionAnswerJson = questionAnswerJson;
                        }

                        public int getScore() {
                            return score;
                        }

                        public void setScore(int score) {
                            this.score = score;
                        }

                        public String getInPutScore() {
                            return inPutScore;
                        }

                        public void setInPutScore(String inPutScore) {
                            this.inPutScore = inPutScore;
                        }

                        public List<String> getAnswerBlankList() {
                            return answerBlankList;
                        }

                        public void setAnswerBlankList(List<String> answerBlankList) {
                            this.answerBlankList = answerBlankList;
                        }

                        /**
                         * Differs from ListBean.UserAnswerJsonBean in that its
                         * BlankAnswerMapListBean also has userAnswer. The two are unrelated
                         * classes, so an instance of one cannot be assigned to a field of the
                         * other; copying needs field-by-field work.
                         */
                        public static class UserAnswerJsonBean implements Serializable {
                            private List<String> answerOptList;
                            private List<BlankAnswerMapListBean> blankAnswerMapList;
                            /**
                             * Starts false when unset.
                             */
                            private boolean optAnswer;
                            private String specialAnswer;
                            /**
                             * Kept as text; parse it before arithmetic, and expect null when
                             * unset.
                             */
                            private String userScore;
                            private String userSpecialAnswer;
                            /**
                             * Another blank-answer list, separate from blankAnswerMapList; nothing
                             * here keeps the two aligned by index.
                             */
                            private List<String> answerBlankList;

                            public List<String> getAnswerOptList() {
                                return answerOptList;
                            }

                            public void setAnswerOptList(List<String> answerOptList) {
                                this.answerOptList = answerOptList;
                            }

                            public List<BlankAnswerMapListBean> getBlankAnswerMapList() {
                                return blankAnswerMapList;
                            }

                            public void setBlankAnswerMapList(List<BlankAnswerMapListBean> blankAnswerMapList) {
                                this.blankAnswerMapList = blankAnswerMapList;
                            }

                            public boolean isOptAnswer() {
                                return optAnswer;
                            }

                            public void setOptAnswer(boolean optAnswer) {
                                this.optAnswer = optAnswer;
                            }

                            public String getSpecialAnswer() {
                                return specialAnswer;
                            }

                            public void setSpecialAnswer(String specialAnswer) {
                                this.specialAnswer = specialAnswer;
                            }

                            public String getUserScore() {
                                return userScore;
                            }

                            public void setUserScore(String userScore) {
                                this.userScore = userScore;
                            }

                            public String getUserSpecialAnswer() {
                                return userSpecialAnswer;
                            }

                            public void setUserSpecialAnswer(String userSpecialAnswer) {
                                this.userSpecialAnswer = userSpecialAnswer;
                            }

                            public List<String> getAnswerBlankList() {
                                return answerBlankList;
                            }

                            public void setAnswerBlankList(List<String> answerBlankList) {
                                this.answerBlankList = answerBlankList;
                            }

                            /**
                             * One blank entry pairing answer with userAnswer and a status flag
                             * that starts false. Nothing here computes status by comparing the two
                             * strings; it holds only what was set.
                             */
                            public static class BlankAnswerMapListBean implements Serializable {
                                private String answer;
                                private boolean status;
                                private String userAnswer;

                                public String getAnswer() {
                                    return answer;
                                }

                                public void setAnswer(String answer) {
                                    this.answer = answer;
                                }

                                public boolean isStatus() {
                                    return status;
                                }

                                public void setStatus(boolean status) {
                                    this.status = status;
                                }

                                public String getUserAnswer() {
                                    return userAnswer;
                                }

                                public void setUserAnswer(String userAnswer) {
                                    this.userAnswer = userAnswer;
                                }
                            }
                        }

                        /**
                         * Same fields as ListBean.QuestionAnswerJsonBean but a distinct class, so
                         * values must be copied across by hand, not assigned.
                         */
                        public static class QuestionAnswerJsonBean implements Serializable {
                            private List<String> answerBlankList;
                            private List<String> answerOptList;

                            public List<String> getAnswerBlankList() {
                                return answerBlankList;
                            }

                            public void setAnswerBlankList(List<String> answerBlankList) {
                                this.answerBlankList = answerBlankList;
                            }

                            public List<String> getAnswerOptList() {
                                return answerOptList;
                            }

                            public void setAnswerOptList(List<String> answerOptList) {
                                this.answerOptList = answerOptList;
                            }
                        }
                    }
                }
            }

            /**
             * Answer lists for a top-level record, stored apart from templateContent's own lists;
             * both start null and nothing copies one into the other.
             */
            public static class QuestionAnswerJsonBean implements Serializable {
                private List<String> answerBlankList;
                private List<String> answerOptList;

                public List<String> getAnswerBlankList() {
                    return answerBlankList;
                }

                public void setAnswerBlankList(List<String> answerBlankList) {
                    this.answerBlankList = answerBlankList;
                }

                public List<String> getAnswerOptList() {
                    return answerOptList;
                }

                public void setAnswerOptList(List<String> answerOptList) {
                    this.answerOptList = answerOptList;
                }
            }

            /**
             * User-answer data for a top-level record. It has the same field set as the
             * sub-question version, but its BlankAnswerMapListBean has no userAnswer, so per-blank
             * user text is not kept per entry at this level.
             */
            public static class UserAnswerJsonBean implements Serializable {
                private boolean optAnswer;
                private List<BlankAnswerMapListBean> blankAnswerMapList;
                private String specialAnswer;
                /**
                 * Text score; parse it before arithmetic, and expect null when unset.
                 */
                private String userScore;
                private List<String> answerOptList;
                private String userSpecialAnswer;
                /**
                 * Blank answers kept as strings in list order; nothing here checks that its size
                 * matches blankAnswerMapList.
                 */
                private List<String> answerBlankList;

                public boolean isOptAnswer() {
                    return optAnswer;
                }

                public void setOptAnswer(boolean optAnswer) {
                    this.optAnswer = optAnswer;
                }

                public List<BlankAnswerMapListBean> getBlankAnswerMapList() {
                    return blankAnswerMapList;
                }

                public void setBlankAnswerMapList(List<BlankAnswerMapListBean> blankAnswerMapList) {
                    this.blankAnswerMapList = blankAnswerMapList;
                }

                public String getSpecialAnswer() {
                    return specialAnswer;
                }

                public void setSpecialAnswer(String specialAnswer) {
                    this.specialAnswer = specialAnswer;
                }

                public String getUserScore() {
                    return userScore;
                }

                public void setUserScore(String userScore) {
                    this.userScore = userScore;
                }

                public List<String> getAnswerOptList() {
                    return answerOptList;
                }

                public void setAnswerOptList(List<String> answerOptList) {
                    this.answerOptList = answerOptList;
                }

                public String getUserSpecialAnswer() {
                    return userSpecialAnswer;
                }

                public void setUserSpecialAnswer(String userSpecialAnswer) {
                    this.userSpecialAnswer = userSpecialAnswer;
                }

                public List<String> getAnswerBlankList() {
                    return answerBlankList;
                }

                public void setAnswerBlankList(List<String> answerBlankList) {
                    this.answerBlankList = answerBlankList;
                }

                /**
                 * Blank entry with only answer text and a status flag. status starts false and is
                 * stored exactly as given, never derived here.
                 */
                public static class BlankAnswerMapListBean implements Serializable {
                    private String answer;
                    private boolean status;

                    public String getAnswer() {
                        return answer;
                    }

                    public void setAnswer(String answer) {
                        this.answer = answer;
                    }

                    public boolean isStatus() {
                        return status;
                    }

                    public void setStatus(boolean status) {
                        this.status = status;
                    }
                }
            }
        }
    }
}
