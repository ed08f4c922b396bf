/*
 * Provides an input bar for sending text that is shown only while the soft keyboard is up. setup
 * must supply the activity and callback before showKeyboard, which starts watching keyboard
 * changes and opens the keyboard on the edit field. The watcher shows the chat layout while the
 * keyboard is visible, hides it and removes the layout listener when the keyboard closes, and
 * reports each change. Text edits and send taps go through the same callback, and a tap on the
 * root while the keyboard is up closes it.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;

/**
 * 发送消息view
 * 键盘展开后显示
 */
public class SendTextView extends FrameLayout {

  private final String TAG = "SendTextView";

  private RelativeLayout chatLayout;
  private EditText inputEditText;
  private TextView sendButton;
  private Activity activity;
  private SoftKeyboardUtil softKeyboardUtil;
  /**
   * Updated by the keyboard watcher; read by the root touch handler and by isKeyboardShowing.
   */
  private boolean keyboardShowing;

  public SendTextView(Context context) {
    super(context);
    initView(context);
  }

  public SendTextView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SendTextView(Context context,
      AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public boolean isKeyboardShowing() {
    return keyboardShowing;
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.cc_saas_view_doc_send_text_layout, this, true);
    findViewById(R.id.rootView).setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // Only a down event while the keyboard is open is consumed, closing the keyboard; every
        // other touch returns false so it passes on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (keyboardShowing) {
            hideKeyboard();
            return true;
          }
        }
        return false;
      }
    });

    chatLayout = findViewById(R.id.room_chat_layout);
    inputEditText = findViewById(R.id.room_chat_input);
    sendButton = findViewById(R.id.room_chat_send);

    sendButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 13));
    sendButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        sendText();
      }
    });

    inputEditText.setBackground(Tools.getGradientDrawable(Color.parseColor("#0AFFFFFF"), 2));
    inputEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (callback != null) {
          // Fires on every edit, including the reset to empty after a send.
          callback.onTextChanged2(s.toString());
        }
      }
    });
  }

  public void showKeyboard() {
    // 软键盘显示监听
    observeKeyboard(activity);
    // Re-registers the watcher on each call, since the watcher is removed whenever the keyboard
    // closes.
    softKeyboardUtil.showKeyboard(inputEditText);
  }

  public void hideKeyboard() {
    // Relies on softKeyboardUtil having been created by an earlier showKeyboard call.
    softKeyboardUtil.hideKeyboard(inputEditText);
  }

  /**
   * view showing status callback
   */
  public interface Callback2 {

    /**
     * the text edit status changed
     *
     * @param input current input text
     */
    void onTextChanged2(String input);

    /**
     * click the send button
     *
     * @param content input text
     */
    void onSend(String content);

    /**
     * keyboard status change
     *
     * @param show keyboard is show
     */
    void onKeyboardChanged(boolean show);
  }

  private Callback2 callback;

  public void setup(Activity activity, Callback2 callback) {
    this.activity = activity;
    this.callback = callback;
  }

  private void sendText() {
    try {
      String text = inputEditText.getText().toString();
      // Empty or whitespace-only input, such as three spaces, shows a toast and keeps the text;
      // onSend is not called.
      if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
        RoomUtils.showToast(Tools.getString(R.string.cc_saas_chat_send_empty));
        return;
      }

      if (callback != null) {
        callback.onSend(text);
      }

      // Clearing runs after onSend so the callback gets the text first, and it also triggers
      // onTextChanged2 with an empty string.
      inputEditText.setText("");
      hideKeyboard();
    } catch (Exception e) {
      // Any exception from the callback or the keyboard calls is shown as a toast with its message
      // instead of propagating.
      RoomUtils.showToast(Tools.getString(R.string.cc_saas_chat_send_error) + "：" + e.getMessage());
    }
  }

  private void observeKeyboard(Context context) {
    // The helper is created once and reused across show cycles.
    if (softKeyboardUtil == null) {
      softKeyboardUtil = new SoftKeyboardUtil(context);
    }// 设置软键盘的监听
    softKeyboardUtil.observeSoftKeyboard(activity, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
      @Override
      public void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible, int offset) {
        keyboardShowing = visible;
        if (visible) {
          chatLayout.setVisibility(VISIBLE);
        } else {
          chatLayout.setVisibility(GONE);
          // Dropping the layout listener on close means no further keyboard events arrive until
          // showKeyboard runs again.
          clearListener();
        }

        if (callback != null) {
          callback.onKeyboardChanged(visible);
        }
      }
    });
  }

  /**
   * clear the keyboard layout listener
   */
  public void clearListener() {
    if (softKeyboardUtil != null) {
      softKeyboardUtil.removeGlobalOnLayoutListener(activity);
    }
  }
}
