/*
 * Draws a row of equal-width vertical bars that rise from the bottom padding edge, sized from XML
 * attributes. The constructors read the color, count and width, and then init builds the paint and
 * an empty bar list. onLayout works out the baseline, refills the list with barCount bars and
 * spreads the leftover width as gaps, and onDraw walks the list from left to right. Any message
 * posted to the inner handler only asks for a redraw.
 */
package com.zj.ruokeplayer.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.xuexiang.xui.utils.DensityUtils;
import com.zj.ruokeplayer.R;

import java.util.ArrayList;

/**
 *
 * 功能：播放按钮动画
 */

public class VoisePlayingIcon extends View {

    public float barX;//每个竖条的X坐标
    public float baseline;//基值
    public float barWidth;//竖格宽度
    /**
     * Stays 0 until the first layout pass sets it.
     */
    public float barGap;//间隙宽度
    public int barColor = Color.RED;//颜色
    public int barCount;//条数
    public Paint paint;
    public ArrayList<Bar> bars;//实心竖条

    public VoisePlayingIcon(Context context) {
        super(context);
        init();
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Color, count and width are read before init because init copies barColor into the paint;
        // the width attribute is in dp and is converted to pixels.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        barColor = arr.getColor(R.styleable.voisePlayingIconAttr_barColor, Color.RED);
        barCount = arr.getInt(R.styleable.voisePlayingIconAttr_barCount, 6);
        barWidth = DensityUtils.dp2px(getContext(), arr.getFloat(R.styleable.voisePlayingIconAttr_barWidth, 5f));
        arr.getInt(R.styleable.voisePlayingIconAttr_barFlushDelay, 40);
        arr.recycle();
        init();
    }


    public VoisePlayingIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        barColor = arr.getColor(R.styleable.voisePlayingIconAttr_barColor, Color.RED);
        // This constructor defaults to a single bar, while the two-argument one defaults to six.
        barCount = arr.getInt(R.styleable.voisePlayingIconAttr_barCount, 1);
        barWidth = DensityUtils.dp2px(getContext(), arr.getFloat(R.styleable.voisePlayingIconAttr_barWidth, 5f));
        arr.getInt(R.styleable.voisePlayingIconAttr_barFlushDelay, 40);
        arr.recycle();
        init();
    }

    //初始化画笔和竖条列表
    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        bars = new ArrayList<>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Restarts at the left padding on every draw, because barX is a field that the loop moves
        // forward.
        barX = 0 + getPaddingLeft();//得到初始的X值
        for (int i = 0; i < bars.size(); i++) {//绘制竖条
            // A bar's top is baseline minus its height, so bars grow upward from the bottom edge;
            // a height of 0 gives a rectangle with no area.
            canvas.drawRect(barX, baseline - bars.get(i).height, barX + barWidth, baseline, paint);
            barX += barWidth + barGap;//移动到下个位置
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * view; every message, whatever its what, only calls invalidate.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            invalidate();
        }

    };

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Common bottom of every bar: the view height minus the bottom padding.
        baseline = (getHeight() - getPaddingBottom());
        // The list is rebuilt on each layout so its size matches barCount; new bars start at
        // height 0.
        if (bars != null)
            bars.clear();
        for (int i = 0; i < barCount; i++)
            bars.add(new Bar());
        float totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();//得到刻度总宽度
        // Gap = (inner width - total bar width) / (barCount - 1). For example, 100 px inner width
        // and 6 bars of 5 px give (100 - 30) / 5 = 14 px, so the last bar ends exactly at the
        // right padding. With one bar the divisor is 0 and the float gap is not finite, but that
        // bar still draws at the left padding because the gap is only added after each bar.
        barGap = (totalWidth - barWidth * barCount) / (barCount - 1);//计算条间距
    }

    public final class Bar {
        public float height = 0;

        public Bar() {
            super();
        }
    }

}
