/*
 * Builds the bottom comment dialog that TopicDetailsActivity opens with NiceDialog. convertView
 * sets up the dismiss area, the length watcher, the send button and the keyboard, and a send calls
 * the activity's presenter with the topic id.
 */
package com.quaretor.gold.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.util.ToastUtil;
import com.quaretor.gold.widget.SeriousEdit;

// Sets up the comment input dialog of the topic details screen.
class TopicCommentDialogBinder extends ViewConvertListener {
    /**
     * Gives the dialog the activity's presenter and topicId, and gives the watcher the activity's
     * resources.
     */
    final TopicDetailsActivity activity;

    TopicCommentDialogBinder(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs each time NiceDialog builds the dialog's view, so the listeners and the watcher are
     * attached afresh to that view.
     */
    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        // Holds the input box, the send button and the character counter for the comment dialog.
        final SeriousEdit editInput = holder.getView(R.id.edit_input);
        // The ids are those of course_commit_layout, which the activity passes to NiceDialog.
        final Button sendContents = holder.getView(R.id.send_cotense);
        final TextView textCount = holder.getView(R.id.text_count);
        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
        // Tapping the outer layout closes the dialog without sending anything.
        linearLayout.setOnClickListener(view -> dialog.dismiss());
        // The watcher receives this binder so it can reach the activity for its limit toast.
        editInput.addTextChangedListener(new CommentLengthWatcher(this, textCount, sendContents));

        // The watcher enables send once any text is typed, and spaces alone count as text, hence
        // the trim check inside.
        sendContents.setOnClickListener(v -> {
            // Input made only of whitespace counts as empty, so no comment request is sent for it.
            if (TextUtils.isEmpty(editInput.getText().toString().trim())) {
                ToastUtil.show("请输入评论内容！", Toast.LENGTH_SHORT);
            } else {
                // The comment is sent trimmed; both zero arguments are passed as fixed values on
                // every send.
                activity.presenter.commentTopic(activity.topicId, 0L, editInput.getText().toString().trim(), 0L);
            }

            // The dialog closes after either branch, so an empty send shows the toast and still
            // dismisses the input.
            dialog.dismiss();
        });
        // Posting defers the keyboard request until the edit view is attached; asking for it
        // earlier may not open the keyboard.
        editInput.post(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
            inputMethodManager.showSoftInput(editInput, 0);
        });
    }
}
