/*
 * Vote lifecycle: start carries the Ballot, stop carries only a name, and result carries the
 * BallotResult.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;

/**
 * <p>
 * 投票标准回调类
 */
public interface OnBallotListener {
    void onStart(Ballot ballot);

    void onStop(String name);

    void onResult(BallotResult ballotResult);
}
