/*
 * Three callbacks over a vote's life: a Vote on start, a timestamp string on stop, then the
 * result.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

/**
 * Roll call (vote) start, stop and result.
 */
public interface OnRollCallListener {
    void onStart(Vote vote);

    void onStop(String timestamp);

    void onResult(VoteResult voteResult);
}
