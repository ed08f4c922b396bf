/*
 * Holds one answer-card cell. trueIndex and scoreState come from the constructor, while finish
 * starts false and is set later. The class is Serializable, so a cell can be written with Java
 * serialization.
 */
package com.quaretor.gold.exam.entity;

import java.io.Serializable;

public class ExamCardEntity implements Serializable {
    private int trueIndex;
    /**
     * Not a constructor argument, so every new cell starts unfinished until setFinish(true) is
     * called.
     */
    private boolean finish;
    private int scoreState;

    public ExamCardEntity(int trueIndex, int scoreState) {
        this.trueIndex = trueIndex;
        this.scoreState = scoreState;
    }

    public int getTrueIndex() {
        return trueIndex;
    }

    public void setTrueIndex(int trueIndex) {
        this.trueIndex = trueIndex;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public int getScoreState() {
        return scoreState;
    }

    public void setScoreState(int scoreState) {
        this.scoreState = scoreState;
    }
}
