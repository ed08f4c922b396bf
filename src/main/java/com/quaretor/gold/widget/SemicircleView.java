/*
 * Draws a circle split diagonally into two coloured halves on a white background, repainting
 * everything on each onDraw. The later FILL_AND_STROKE style replaces the STROKE one, so both
 * halves are filled. The circle's bounding square is centred at (width/2, width/2) with side
 * width/2, so its size and vertical position depend only on the view's width.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class SemicircleView extends View {

    public SemicircleView(Context context) {
        super(context);
    }

    public SemicircleView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init(canvas);
    }

    private void init(Canvas canvas) {
        //设置背景色
        canvas.drawColor(Color.WHITE);
        //定义画笔
        Paint paint = new Paint();
        //开启抗锯齿
        paint.setAntiAlias(true);
        //设置画笔颜色
        paint.setColor(Color.parseColor("#2bc8a0"));
        //设置画笔非填充 空心
        paint.setStyle(Paint.Style.STROKE);
        //设置画笔填充
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置画笔宽度
        paint.setStrokeWidth(3f);


        //确定圆弧的位置大小
        RectF rectF = new RectF();
        int width = getWidth();
        int upLeft = width / 4;
        // For a width of 400, upLeft is 100 and the bounds run from 100 to 300 on both axes;
        // height is never read, so a view shorter than 300 cuts off the lower part.
        rectF.set(width / 2 - upLeft, width / 2 - upLeft, width / 2 + upLeft, width / 2 + upLeft);

        //开始绘制第一个半圆
        // 参数一是RectF对象，一个矩形区域椭圆形的界限用于定义在形状、大小、电弧
        // 参数二是起始角(度)在电弧的开始
        // 参数三是扫描角(度)开始顺时针测量的
        // 参数四如果这是真的,包括椭圆中心的电弧,并关闭它,如果它是假的,这将是一个弧线
        // 参数五是Paint对象;该paint参数不能为null
        canvas.drawArc(rectF, -45, 180, true, paint);

        //开始绘制另一个半圆
        paint.setColor(Color.parseColor("#ff5a5a"));
        // The first arc swept clockwise from -45 to 135 degrees. Sweeping -180 from the same start
        // runs counter-clockwise and fills the other half, so the dividing line runs diagonally
        // through the centre.
        canvas.drawArc(rectF, -45, -180, true, paint);

    }

    @Override
    public Drawable getBackground() {
        return super.getBackground();

    }
}
