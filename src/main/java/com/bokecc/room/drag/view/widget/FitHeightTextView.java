package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 自适应文本框 该文本框适用于限制宽度 但高度不定的文本.
 */
public class FitHeightTextView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextPaint textPaint;
    private StaticLayout staticLayout;

    public FitHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 2410, new Class[]{int.class, int.class, int.class, int.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        initView();
    }

    private void initView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2411, new Class[]{}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());

        // The text is wrapped to the current width with a line spacing of 1.0 and no extra
        // spacing. The layout is rebuilt on each draw, so later changes to the text, size or
        // colour show.
        staticLayout = new StaticLayout(getText(), textPaint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2412, new Class[]{Canvas.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        // super.onDraw is not called, so only this layout is drawn. It is rebuilt from the
        // current text, size and colour before drawing.
        initView();
        staticLayout.draw(canvas);
    }
}
