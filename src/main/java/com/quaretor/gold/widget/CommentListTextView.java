/*
 * Builds one SpannableStringBuilder from a list of CommentInfo and sets it as the text. setData
 * copies the list into infos, then appends each entry's name, its optional reply target and its
 * content. appendName colours each name with a span over just its own characters. The whole text
 * is rebuilt on every call; only the copied list is kept between calls.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of replies as text, one per line: "nickname: content", or "nickname 回复
 * toNickname: content" for a reply to a reply, with the names coloured.
 */
public class CommentListTextView extends AppCompatTextView {
    private static final int NAME_COLOR = 0xFF3E83E5;
    private final List<CommentInfo> infos = new ArrayList<>();

    public CommentListTextView(Context context) {
        super(context);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<CommentInfo> data) {
        infos.clear();
        // A null list clears the text, the same as an empty one.
        if (data != null) {
            infos.addAll(data);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            CommentInfo info = infos.get(i);
            appendName(builder, info.getNickname());
            // The reply part appears only for a non-empty toNickname. Example: A, B and "hi" give
            // "A 回复 B：hi"; with no toNickname the line is "A：hi".
            if (info.getToNickname() != null && !info.getToNickname().isEmpty()) {
                builder.append(" 回复 ");
                appendName(builder, info.getToNickname());
            }
            // The separator is the full-width colon; a null comment leaves just the colon.
            builder.append("：").append(info.getComment() == null ? "" : info.getComment());
            // A newline goes only between entries, so the text has no trailing empty line.
            if (i < infos.size() - 1) {
                builder.append('\n');
            }
        }
        setText(builder);
    }

    private static void appendName(SpannableStringBuilder builder, String name) {
        int start = builder.length();
        // A null name adds nothing, so its span covers zero characters.
        builder.append(name == null ? "" : name);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended right after the
        // name.
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** One reply line. */
    public static class CommentInfo {
        private String nickname;
        private String toNickname;
        private String comment;

        public String getNickname() {
            return nickname;
        }

        /**
         * The setters return this, so an entry can be built in one chained expression.
         */
        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getToNickname() {
            return toNickname;
        }

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }
    }
}
