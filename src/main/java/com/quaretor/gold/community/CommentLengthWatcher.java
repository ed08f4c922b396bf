/*
 * Only afterTextChanged does work. It writes the remaining count, shows a toast when the limit is
 * hit, and enables send for any non-empty text below the limit.
 */
package com.quaretor.gold.community;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quaretor.gold.R;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ToastUtil;

// Counts the characters left in the topic comment dialog and enables send once text is typed.
class CommentLengthWatcher implements TextWatcher {
    /**
     * Used only to reach the activity's resources for the limit toast.
     */
    final TopicCommentDialogBinder dialogBinder;
    final TextView textCount;
    final Button sendContents;

    CommentLengthWatcher(TopicCommentDialogBinder dialogBinder, TextView textCount, Button sendContents) {
        this.dialogBinder = dialogBinder;
        this.textCount = textCount;
        this.sendContents = sendContents;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int left = Constant.MAX_INPUT_COUNT - editable.length();
        textCount.setText(String.valueOf(left));
        // At exactly zero only the toast is shown, and the send button keeps the state set by the
        // previous keystroke.
        if (left == 0) {
            ToastUtil.show(dialogBinder.activity.getResources().getString(R.string.over_flow_max_input), Toast.LENGTH_SHORT);
        } else if (left < Constant.MAX_INPUT_COUNT) {
            // Reached for any count between zero and the limit, e.g. one typed character, which
            // means text is present.
            sendContents.setEnabled(true);
        } else {
            sendContents.setEnabled(false);
        }
    }
}
