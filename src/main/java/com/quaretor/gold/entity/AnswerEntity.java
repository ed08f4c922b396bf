/*
 * Holds the text of one answer option and two independent flags, one for correctness and one for
 * display, both false until set.
 */
package com.quaretor.gold.entity;

public class AnswerEntity {
    private String answer;
    private boolean isTrue;
    private boolean show;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isTrue() {
        return isTrue;
    }

    /**
     * Named setTrue rather than setIsTrue; the field is read back through isTrue().
     */
    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
