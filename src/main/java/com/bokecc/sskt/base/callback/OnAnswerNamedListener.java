/*
 * Reports an answer event type together with a list of ids.
 */
package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

public interface OnAnswerNamedListener {
    void onAnswered(String type, ArrayList<String> ids);
}
