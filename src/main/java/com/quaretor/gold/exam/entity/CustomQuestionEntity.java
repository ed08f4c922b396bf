package com.quaretor.gold.exam.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Describes a requested custom exam: a name, subject, source and answer time, plus a ComposeBean
 * holding a number, a value and a list of TypeBean entries that each pair a number with a typeId.
 * The class and both nested beans implement Serializable, so the whole tree can go through Java
 * serialization, and any bean added to it must implement it too. Most fields are write-only in
 * this class: only compose, its value and each TypeBean number have getters.
 */
public class CustomQuestionEntity implements Serializable {
    private ComposeBean compose;
    private String examName;
    private String subject;
    private String source;
    private String answerTime;

    public ComposeBean getCompose() {
        return compose;
    }

    public void setCompose(ComposeBean compose) {
        this.compose = compose;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public static class ComposeBean implements Serializable {
        /**
         * Held as a String, as is each TypeBean number; only typeId is an int, so arithmetic on
         * these numbers needs parsing first.
         */
        private String number;
        private String value;
        /**
         * No getter exists in this class, so this list is set here but never read through an
         * accessor.
         */
        private List<TypeBean> type;

        public void setNumber(String number) {
            this.number = number;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        public static class TypeBean implements Serializable {
            private String number;
            private int typeId;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }
        }
    }
}
