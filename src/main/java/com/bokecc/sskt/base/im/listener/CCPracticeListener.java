/*
 * Callbacks for practice events: page changes and drawing arrive as raw message strings, and dice
 * start and result arrive as CCDiceInfo.
 */
package com.bokecc.sskt.base.im.listener;

import com.bokecc.sskt.base.bean.CCDiceInfo;

public interface CCPracticeListener {
    void pageChange(String message);
    void onDraw(String message);
    void onDiceStart(CCDiceInfo diceInfo);
    void onDiceResult(CCDiceInfo diceInfo);
}
