/*
 * Turns bracketed emoji codes such as [em01_07] into inline images and keeps an EditText's codes
 * whole when text is inserted or deleted. emojiCodes and emojiResIds are index-aligned, and one
 * shared regex finds candidate codes; addEmojiSpans looks each match up in emojiCodeList and
 * covers it with an ImageSpan of the matching drawable. ellipsizeEmojiText measures the text as it
 * will look with images in place of codes, cuts it with "..." before the first piece that would
 * overflow, then hands the result to addEmojiSpans, as both insert methods also do. Every public
 * method first calls PatchProxy.proxy and, when its result isSupported, returns that result
 * instead of running its own body.
 */
package com.bokecc.room.drag.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 表情工具类&提供以下功能：
 * <p>
 * 1、填充表情显示的TextView
 * 2、在指定光标前删除一个表情
 * 3、在指定光标插入一个表情
 * 4、TextView ellipsize表情被截断问题
 */
public class EmojiUtils {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmojiUtils() {
    }

    public static final int NO_EMOJI_INDEX = 0;
    // 表情列表
    public static final Integer[] emojiResIds = {R.drawable.em01_01, R.drawable.em01_02, R.drawable.em01_03, R.drawable.em01_04, R.drawable.em01_05, R.drawable.em01_06, R.drawable.em01_07, R.drawable.em01_08, R.drawable.em01_09,
            R.drawable.em01_10, R.drawable.em01_11, R.drawable.em01_12, R.drawable.em01_13, R.drawable.em01_14, R.drawable.em01_15, R.drawable.em01_16, R.drawable.em01_17, R.drawable.em01_18, R.drawable.em01_19,
            R.drawable.em01_20, R.drawable.em01_21, R.drawable.em01_22, R.drawable.em01_23, R.drawable.em01_24, R.drawable.em01_25, R.drawable.em01_26, R.drawable.em01_27, R.drawable.em01_28, R.drawable.em01_29,
            R.drawable.em01_30, R.drawable.em01_31, R.drawable.em01_32, R.drawable.em01_33, R.drawable.em01_34, R.drawable.em01_35, R.drawable.em01_36, R.drawable.em01_37, R.drawable.em01_38, R.drawable.em01_39,
            R.drawable.em01_40};
    /**
     * Position i here must name the drawable at position i of emojiResIds; both arrays hold 40
     * entries, so a code's index in emojiCodeList is also its resource index.
     */
    public static String[] emojiCodes = {"[em01_01]", "[em01_02]", "[em01_03]", "[em01_04]", "[em01_05]", "[em01_06]", "[em01_07]", "[em01_08]", "[em01_09]",
            "[em01_10]", "[em01_11]", "[em01_12]", "[em01_13]", "[em01_14]", "[em01_15]", "[em01_16]", "[em01_17]", "[em01_18]", "[em01_19]",
            "[em01_20]", "[em01_21]", "[em01_22]", "[em01_23]", "[em01_24]", "[em01_25]", "[em01_26]", "[em01_27]", "[em01_28]", "[em01_29]",
            "[em01_30]", "[em01_31]", "[em01_32]", "[em01_33]", "[em01_34]", "[em01_35]", "[em01_36]", "[em01_37]", "[em01_38]", "[em01_39]",
            "[em01_40]"};
    /**
     * Arrays.asList gives a list view over the same array, so indexOf always sees the current
     * contents of emojiCodes.
     */
    private static List<String> emojiCodeList = Arrays.asList(emojiCodes);

    /**
     * Matches "[em2_" or "[em01_" followed by exactly two digits and "]", which is 8 or 9
     * characters. em2_ codes match but are not in emojiCodes, so later lookups return -1 and they
     * stay plain text.
     */
    private static Pattern pattern = Pattern.compile("\\[(em2_|em01_)[0-9][0-9]\\]");

    /**
     * 填充表情显示的TextView
     *
     * @param context    TextView上下文
     * @param spannable  已有表情显示内容
     * @param beginIndex 填充文字开始位置
     */
    public static SpannableString addEmojiSpans(Context context, SpannableString spannable, int beginIndex) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, spannable, new Integer(beginIndex)}, null, changeQuickRedirect, true, 73, new Class[]{Context.class, SpannableString.class, Integer.TYPE}, SpannableString.class);
        if (patchProxyResult.isSupported) {
            return (SpannableString) patchProxyResult.result;
        } else {
            // The match runs on the text from beginIndex onward, so matcher offsets are relative
            // to that cut and must be shifted back by beginIndex. A beginIndex greater than the
            // text length makes substring throw.
            Matcher matcher = pattern.matcher(spannable.toString().substring(beginIndex));
            while (matcher.find()) {
                String faceText = matcher.group();
                // Only codes listed in emojiCodes get an image; any other match is left as text.
                int emojiIndex = emojiCodeList.indexOf(faceText);
                if (emojiIndex != -1) {
                    // 加载表情图片
                    Bitmap original = BitmapFactory.decodeResource(context.getResources(), emojiResIds[emojiIndex]);
                    // Extracting a thumbnail at the original's own width and height yields a
                    // bitmap of the same size.
                    Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(original, original.getWidth(), original.getHeight());
                    ImageSpan imageSpan = new ImageSpan(context, scaledBitmap);
                    // Example: beginIndex 5 and a match at 2..11 of the cut text puts the span on
                    // 7..16 of the whole text. EXCLUSIVE_EXCLUSIVE keeps characters typed at
                    // either edge out of the image span. Spans already on the text are not
                    // removed, so calling again over the same range adds another span.
                    spannable.setSpan(imageSpan, matcher.start() + beginIndex, matcher.end() + beginIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The same SpannableString that was passed in is changed in place and returned.
            return spannable;
        }
    }

    /**
     * 解决TextView ellipsize 表情被截断问题
     *
     * @param context 上下文
     * @param view    TextView
     * @param text    TextView显示的内容
     */
    public static SpannableString ellipsizeEmojiText(Context context, TextView view, String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, view, text}, null, changeQuickRedirect, true, 74, new Class[]{Context.class, TextView.class, String.class}, SpannableString.class);
        if (patchProxyResult.isSupported) {
            return (SpannableString) patchProxyResult.result;
        } else {
            Matcher matcher = pattern.matcher(text);

            int maxWidth = view.getMaxWidth();
            float fullTextWidth = view.getPaint().measureText(text);
            int textWidth = (int) fullTextWidth;
            // If the raw text, with codes measured as characters, already fits maxWidth, no
            // cutting is needed and every code just gets its image.
            if (textWidth <= maxWidth) {
                return addEmojiSpans(context, new SpannableString(text), 0);
            }

            // 表情代码按文字计算的宽度
            int emojiCodeTextWidth = 0;
            int emojiWidth = 0;

            List<String> codeList = new ArrayList<>();
            List<Integer> widthList = new ArrayList<>();
            while (matcher.find()) {
                String faceText = matcher.group();
                emojiCodeTextWidth += view.getPaint().measureText(faceText);
                codeList.add(faceText);

                int emojiIndex = emojiCodeList.indexOf(faceText);
                // 通过position，就能拿到表情图片资源
                if (emojiIndex != -1) {
                    // 加载表情图片
                    Bitmap original = BitmapFactory.decodeResource(context.getResources(), emojiResIds[emojiIndex]);
                    BitmapDrawable drawable = new BitmapDrawable(view.getResources(), original);
                    // The drawable is built with the view's resources, so this is the width the
                    // image takes when drawn in that view.
                    int emWidth = drawable.getIntrinsicWidth();
                    // widthList grows for every match, as codeList does, so widthList.get(i) in the
                    // loop below always refers to code i. A code absent from emojiCodes stays text
                    // and keeps its text width.
                    widthList.add(emWidth);
                    emojiWidth += emWidth;
                } else {
                    int codeWidth = (int) view.getPaint().measureText(faceText);
                    widthList.add(codeWidth);
                    emojiWidth += codeWidth;
                }
            }

            // Without any code the text is returned as a plain SpannableString, with no "..."
            // added and no spans.
            if (codeList.size() == 0) {
                return new SpannableString(text);
            }

            // 表情按图片宽度计算后的显示宽度
            int displayWidth = (int) (view.getPaint().measureText(text) - (emojiCodeTextWidth - emojiWidth));
            // The width compared against is maxWidth minus left and right padding.
            int availableWidth = maxWidth - view.getPaddingLeft() - view.getPaddingRight();
            if (displayWidth > availableWidth) {
                // Room is kept for three widths of "..."; example: available 200 and "..."
                // measuring 12 leaves 164 for content.
                int maxRemainingWidth = (int) (availableWidth - view.getPaint().measureText("...") * 3);
                String remainString = text;
                StringBuffer stringBuffer = new StringBuffer();
                int currentCharactersWidth = 0;
                // Codes are walked in the order found; each round handles the plain text before
                // the next code and then the code itself, while currentCharactersWidth holds the
                // width used so far.
                for (int i = 0; i < codeList.size(); i++) {
                    // Plain text from the current position in remainString up to the next code.
                    String substringTmp = remainString.substring(0, remainString.indexOf(codeList.get(i)));
                    int containEmojiItemWidth = (int) view.getPaint().measureText(substringTmp);
                    int nextLineWidth = currentCharactersWidth + containEmojiItemWidth;
                    if (nextLineWidth > maxRemainingWidth) {
                        // What is left of the budget for plain characters before the "...".
                        int charactersWidth = maxRemainingWidth - currentCharactersWidth;//剩余的文字宽度
                        float textAreaWidth = 0;
                        // Character widths are summed one by one; the character whose width pushes
                        // the sum past the budget is still kept (j + 1) before "..." is appended.
                        for (int j = 0; j < substringTmp.length(); j++) {
                            char strItem = substringTmp.charAt(j);
                            textAreaWidth += view.getPaint().measureText(String.valueOf(strItem));
                            if (textAreaWidth > charactersWidth) {
                                stringBuffer.append(substringTmp.substring(0, j + 1)).append("...");
                                return addEmojiSpans(context, new SpannableString(stringBuffer.toString()), 0);
                            }
                        }
                    } else {
                        stringBuffer.append(substringTmp);
                        // The text before the code fits, but adding this code's display width
                        // would not, so the output stops before the code and ends with "...".
                        if (nextLineWidth + widthList.get(i) > maxRemainingWidth) {
                            return addEmojiSpans(context, new SpannableString(stringBuffer.append("...").toString()), 0);
                        } else {
                            stringBuffer.append(codeList.get(i));
                            currentCharactersWidth = nextLineWidth + widthList.get(i);
                        }
                        // stringBuffer holds an exact prefix of text at this point, so its length
                        // gives where the next round continues in the original string.
                        remainString = text.substring(stringBuffer.toString().length());
                    }
                }
            }
            // Reached when the display width fits the available width, or when the loop ends
            // without returning; the full text then gets its images.
            return addEmojiSpans(context, new SpannableString(text), 0);
        }
    }

    /**
     * 删除游标前边的表情
     *
     * @param editText 编辑框
     */
    public static Editable deleteEmojiBeforeCursor(EditText editText) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 75, new Class[]{EditText.class}, Editable.class);
        if (patchProxyResult.isSupported) {
            return (Editable) patchProxyResult.result;
        } else {
            Editable editable = editText.getText();
            // Empty text needs no change and is returned as is.
            if (editable.length() <= 0) {
                return editable;
            }
            int selectionStart = editText.getSelectionStart();
            // -1 means no cursor position and 0 means nothing before the cursor; either way
            // nothing is deleted.
            if (selectionStart == 0 || selectionStart == -1) {
                return editable;
            }
            String stringValue = editable.toString();
            String subString = stringValue.substring(0, selectionStart);
            // Fewer than 8 characters before the cursor cannot hold a whole code, so the else
            // branch deletes one character.
            if (subString.length() >= 8) {
                // [em2_01]长度为8，[em01_01]长度为9；光标前是完整表情时整体删除，否则只删除一个字符
                int em2Index = subString.lastIndexOf("[em2_");// 表情总是在末尾出现，就应该考虑在结尾处进行检索表情
                int em01Index = subString.lastIndexOf("[em01_");// 表情总是在末尾出现，就应该考虑在结尾处进行检索表情
                // em2Index of -1 can never pass here, because the cursor is at least 8 and -1 + 8
                // is 7. Example: "hi[em2_05]" with the cursor at 10 finds em2Index 2, and 2 + 8
                // equals 10.
                if ((em2Index + 8) == selectionStart) {
                    String textPre2 = stringValue.substring(em2Index, em2Index + 8);
                    // The regex check makes sure the 8 characters are a real code, for example
                    // "[em2_ab]" fails and only one character is removed.
                    Matcher matcher = pattern.matcher(textPre2);
                    if (matcher.find()) {
                        editable.delete(selectionStart - 8, selectionStart);
                    } else {
                        editable.delete(selectionStart - 1, selectionStart);
                    }
                } else if ((em01Index + 9) == selectionStart) {
                    // The -1 test matters here: with the cursor at 8 and no "[em01_", -1 + 9
                    // equals 8 and would otherwise take a substring from -1. Example: "a[em01_03]"
                    // with the cursor at 10 deletes 1..10.
                    if (em01Index != -1 && pattern.matcher(stringValue.substring(em01Index, em01Index + 9)).find()) {
                        editable.delete(selectionStart - 9, selectionStart);
                    } else {
                        editable.delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    editable.delete(selectionStart - 1, selectionStart);
                }
            } else {
                editable.delete(selectionStart - 1, selectionStart);
            }
            // The deletes act on the EditText's own Editable, which is the object returned.
            return editable;
        }
    }

    /**
     * 在光标位置插入表情
     *
     * @param context  上下文
     * @param editText 编辑框
     * @param position 表情位置
     */
    public static void insertEmoji(Context context, EditText editText, int position) {
        if (PatchProxy.proxy(new Object[]{context, editText, new Integer(position)}, null, changeQuickRedirect, true, 76, new Class[]{Context.class, EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 获取要添加的表情代字符串
        final String emoji = emojiCodes[position];
        // Needs a cursor position of 0 or more, since -1 would make the substrings below throw.
        int start = editText.getSelectionStart();
        String oldText = editText.getText().toString();
        // 在光标前边插入需要添加的表情代码
        String leftStr = oldText.substring(0, start);
        String rightStr = oldText.substring(start, oldText.length());
        // The whole text is rebuilt from a plain String, so earlier spans are dropped and
        // addEmojiSpans recreates them for every code from index 0.
        SpannableString spannableString = new SpannableString(leftStr + emoji + rightStr);
        spannableString = addEmojiSpans(context, spannableString, 0);
        editText.setText(spannableString);
        // The cursor ends right after the inserted code; example: start 3 and a 9-character code
        // puts it at 12.
        editText.setSelection(start + emoji.length());
    }

    /**
     * 在光标位置插入表情，超出限制长度时不插入
     *
     * @param context  上下文
     * @param editText 编辑框
     * @param position 表情位置
     * @param maxSize  最大的长度
     */
    public static void insertEmojiWithLimit(Context context, EditText editText, int position, int maxSize) {
        if (PatchProxy.proxy(new Object[]{context, editText, new Integer(position), new Integer(maxSize)}, null, changeQuickRedirect, true, 77, new Class[]{Context.class, EditText.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 获取要添加的表情代字符串
        final String emoji = emojiCodes[position];
        // Same cursor rule as insertEmoji: a position of -1 makes the substrings throw.
        int start = editText.getSelectionStart();
        String oldText = editText.getText().toString();
        // 在光标前边插入需要添加的表情代码
        String leftStr = oldText.substring(0, start);
        String rightStr = oldText.substring(start, oldText.length());
        SpannableString spannableString = new SpannableString(leftStr + emoji + rightStr);
        spannableString = addEmojiSpans(context, spannableString, 0);

        // The limit looks at the total length of the text plus the code length. For example, with
        // maxSize 20, text of 12 characters and a code of 9 characters, 21 > 20 and nothing is
        // inserted. Spans are built before this check and are
        // discarded when the check rejects the insert.
        if ((oldText.length() + emoji.length()) > maxSize) {
            return;
        }

        editText.setText(spannableString);
        // As in insertEmoji, the cursor ends right after the inserted code.
        editText.setSelection(start + emoji.length());
    }
}
