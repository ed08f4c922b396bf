/*
 * Callback contract grouping many interaction events. Most methods receive one bean from the bean
 * package, while others take plain strings, an array of longs or primitive values. The interface
 * declares no default methods, so every implementer must define all of its methods even when it
 * only cares about a few events.
 */
package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

import java.util.List;

/**
 * 说明:互动事件的回调
 */

public interface CCInteractSocketListener {
    void flower(SendReward sendReward);
    void cup(SendReward sendReward);
    void hammer(SendReward sendReward);
    /**
     * Receives a whole list of SendReward beans, unlike the three single-bean methods above it.
     */
    void cups(List<SendReward> sendRewards);

    void roomtimerlistener(long[] longs);
    void startanswerlistener(Vote ret);
    void stopanswerlister(String string);
    void answerresultlistener(VoteResult ret);

    /**
     * This is the only method here that takes an int code together with a string token and an int
     * id.
     */
    void practice(int code,String token,int id);
    void practiceSub(String token,String token_result);

    void sendVote(Ballot ret);
    void endVote(BallotResult ret);

    void RollCallListListener(NamedResult ret);
    void AnswerRollCallListener(String string);
    void StartRollCallListener(NamedInfo ret);

    void sendBrainstom(BrainStom ret);
    void endBrainstom(String string);
    void raiseHands(String string);

    void onDiceStart(CCDiceInfo ret);

    void onDiceResult(CCDiceInfo ret);
}
