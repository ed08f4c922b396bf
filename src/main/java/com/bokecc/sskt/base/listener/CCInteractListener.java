/*
 * Callbacks for classroom interaction notices: answering, votes, brainstorms, timers, rewards,
 * raised hands, practice, roll call and dice. Most pass a parsed bean such as Vote, Ballot,
 * NamedInfo or SendReward, while a few pass plain strings or ids, such as the session ids of the
 * stop callbacks. onDiceStart and onDiceResult match the methods of the same name in
 * CCPracticeListener and take the same CCDiceInfo type.
 */
package com.bokecc.sskt.base.listener;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

/**
 * 互动通知
 */
public interface CCInteractListener {

    void startanswerlistener(Vote vote);

    void stopanswerlister(String sessionid);

    /**
     * Timer values arrive as an array of longs; the interface fixes neither its length nor its
     * units.
     */
    void roomtimerlistener(long times[]);

    void endVote(BallotResult ballotResult);

    void sendVote(Ballot ballot);

    void endBrainstom(String sessionid);

    void sendBrainstom(BrainStom brainStom);

    void answerresultlistener(VoteResult voteresult);

    void classOverTip(CCCountClassOverInfo info);

    void roomGroup(int groupid);

    void raiseHands(String jsonRaiseHands);

    void cup(SendReward sendReward);

    void flower(SendReward sendReward);

    void speakRotate(int sessionid);

    void onAllowAudio(boolean isAllowAudio);

    /**
     * Practice updates carry an int tag, a message string and a page number together in one call.
     */
    void practice(int tag,String message, int page);

    void practiceSub(String sub, String content);

    void RollCallListListener(NamedResult namedResultInfos);

    void StartRollCallListener(NamedInfo namedInfo);

    void AnswerRollCallListener(String sessionid);

    void onDiceStart(CCDiceInfo diceInfo);

    void onDiceResult(CCDiceInfo diceInfo);

    void updateUserData();
}
