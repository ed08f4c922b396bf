/*
 * Holds one script: a title and an ordered list of exchanges, each pairing a doctor question with
 * the patient's reply. There are only plain accessors and no validation.
 */
package com.quaretor.gold.entity;

import java.util.ArrayList;

/**
 * 临床录像，闯关视频考试聊天信息模板
 */
public class ScriptInformationBean {
    private String title; //险例标题
    /**
     * List order is the order of the exchanges. The field stays null until setInformationArrayList
     * is called, and the getter returns the same list, not a copy.
     */
    private ArrayList<Information> informationArrayList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Information> getInformationArrayList() {
        return informationArrayList;
    }

    public void setInformationArrayList(ArrayList<Information> informationArrayList) {
        this.informationArrayList = informationArrayList;
    }

    public static class Information {
        private String docQues; //选择上的医生问题
        private String patient;   //直接显示病人回答

        public String getDocQues() {
            return docQues;
        }

        public void setDocQues(String docQues) {
            this.docQues = docQues;
        }

        public String getPatient() {
            return patient;
        }

        public void setPatient(String patient) {
            this.patient = patient;
        }
    }
}
