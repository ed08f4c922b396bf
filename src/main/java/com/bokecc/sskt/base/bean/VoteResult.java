/*
 * Holds a vote's outcome: answer and vote counts, the vote id and type, the correct option as a
 * single int and as an int array, a flag named isSet, and a list of per-option Statisic entries.
 * The array and the list are stored and returned by reference. Unlike the other fields, isSet
 * starts true.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 投票结果对象
 */
public class VoteResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int mAnswerCount;
    private int mCorrectOptionSingle;
    /**
     * Array form of the correct option. The single form beside it is an int that reads 0 when
     * unset, and nothing here ties which of the two is filled to mVoteType.
     */
    private int[] mCorrectOptionMul;
    private int mVoteCount;
    private String mVoteId;
    private int mVoteType;

    private boolean isSet = true;

    private List<Statisic> mStatisics;

    /**
     * One statistics entry: a count, an option number, a percent kept as a string, and its own
     * single and multi correct-option fields. The multi field is a raw List, so its element types
     * are unchecked and callers must cast.
     */
    public static class Statisic {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int mCount;
        private int mOption;
        /**
         * The percent is text, so no numeric range is enforced, and any arithmetic on it needs
         * parsing by the caller.
         */
        private String mPercent;
        private int mCorrectOptionSingle;
        private List mCorrectOptionMul;

        public int getCount() {
            return mCount;
        }

        public void setCount(int count) {
            mCount = count;
        }

        public int getOption() {
            return mOption;
        }

        public void setOption(int option) {
            mOption = option;
        }

        public String getPercent() {
            return mPercent;
        }

        public void setPercent(String percent) {
            mPercent = percent;
        }

        public int getCorrectOptionSingle() {
            return mCorrectOptionSingle;
        }

        public void setCorrectOptionSingle(int correctOptionSingle) {
            mCorrectOptionSingle = correctOptionSingle;
        }

        public List getCorrectOptionMul() {
            return mCorrectOptionMul;
        }

        public void setCorrectOptionMul(List correctOptionMul) {
            mCorrectOptionMul = correctOptionMul;
        }
    }

    public int getAnswerCount() {
        return mAnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        mAnswerCount = answerCount;
    }

    public int getCorrectOptionSingle() {
        return mCorrectOptionSingle;
    }

    public void setCorrectOptionSingle(int correctOptionSingle) {
        mCorrectOptionSingle = correctOptionSingle;
    }

    public int[] getCorrectOptionMul() {
        return mCorrectOptionMul;
    }

    public void setCorrectOptionMul(int[] correctOptionMul) {
        mCorrectOptionMul = correctOptionMul;
    }

    public int getVoteCount() {
        return mVoteCount;
    }

    public void setVoteCount(int voteCount) {
        mVoteCount = voteCount;
    }

    public String getVoteId() {
        return mVoteId;
    }

    public void setVoteId(String voteId) {
        mVoteId = voteId;
    }

    public int getVoteType() {
        return mVoteType;
    }

    public void setVoteType(int voteType) {
        mVoteType = voteType;
    }

    public List<Statisic> getStatisics() {
        return mStatisics;
    }

    public void setStatisics(List<Statisic> statisics) {
        mStatisics = statisics;
    }

    public boolean isSet() {
        return isSet;
    }

    public void setSet(boolean set) {
        isSet = set;
    }
}
