package com.quaretor.gold.exam.entity;

import java.util.List;

public class ExamCountEntity {
    public static class EntityBean {
        private List<String> count;
        private List<String> accuracy;
        private List<String> xTagList;

        public List<String> getCount() {
            return count;
        }

        public void setCount(List<String> count) {
            this.count = count;
        }

        public List<String> getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(List<String> accuracy) {
            this.accuracy = accuracy;
        }

        public List<String> getxTagList() {
            return xTagList;
        }

        public void setXTagList(List<String> xTagList) {
            this.xTagList = xTagList;
        }
    }
}
