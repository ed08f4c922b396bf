/*
 * Edit text that intercepts paste, inserting the clipboard text at the cursor after EmojiUtils
 * adds emoji spans; every other menu action goes to the default handling.
 */
package com.bokecc.room.drag.view.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bokecc.room.drag.common.utils.EmojiUtils;

public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //粘贴时为文本添加表情样式
    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true from this branch keeps EditText's own paste handling from also running.
        if(id == android.R.id.paste) {//点击的是黏贴
            ClipboardManager cmb = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器
            // The cursor start is read before the editable is changed.
            int selectionStart = getSelectionStart();//保存光标位置
            // cmb.getText() returns null when the clipboard holds no text; nothing is pasted then.
            CharSequence clipText = cmb.getText();
            if (clipText == null) {
                return true;
            }
            String trim = clipText.toString();//保存文本内容
            Editable editable =getEditableText();//保存editText内容

            SpannableString span = null;
            // If span building throws, span stays null and the branch below inserts an empty
            // string, so nothing is pasted.
            try {
                 span = EmojiUtils.addEmojiSpans(getContext(),new SpannableString(trim),0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(span == null){
                editable.insert(selectionStart, "");//在光标位置插入
            }else{
                editable.insert(selectionStart, span);//在光标位置插入
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
