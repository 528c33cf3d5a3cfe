/*
 * Forwards touches that fall outside a dialog's content view to the dialog itself. The constructor
 * keeps the left and top padding and the window touch slop. onTouch offsets the content view's
 * bounds by that padding to get the hit rectangle. A touch outside it is copied and handed to
 * Dialog.onTouchEvent, with a release rewritten as ACTION_OUTSIDE.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {

    public final Dialog dialog;

    /**
     * 内容区域的左侧偏移量
     */
    public final int left;

    /**
     * 内容区域的顶部偏移量
     */
    public final int top;

    /**
     * 触摸判定的阈值
     */
    public final int touchSlop;

    /**
     * Only left and top are kept, because the rectangle is sized by the content view's width and
     * height.
     */
    public DialogTouchListener(Dialog dialog, Rect originPadding) {
        this.dialog = dialog;
        this.left = originPadding.left;
        this.top = originPadding.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取内容 View 对象
        View contentView = v.findViewById(android.R.id.content);

        // 计算内容 View 加上偏移量后的区域
        int left = contentView.getLeft() + this.left;
        // Example: content at (0, 0), 300 by 200, with padding left 16 and top 24, gives the
        // rectangle (16, 24, 316, 224).
        int right = left + contentView.getWidth();
        int top = contentView.getTop() + this.top;
        int bottom = top + contentView.getHeight();

        // 触摸点不在内容区域内
        if (!new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            // 复制一个新的 MotionEvent 对象
            MotionEvent dialogEvent = MotionEvent.obtain(event);

            // 如果是手指抬起事件，就将事件修改为外部触摸事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dialogEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            // This runs for every outside event, not only on release.
            v.performClick();

            // Android 9.0 以下
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Below Android 9 every outside copy becomes a down event at (-slop-1, -slop-1),
                // just past the slop margin. With a slop of 8 that is (-9, -9).
                dialogEvent.setAction(MotionEvent.ACTION_DOWN);

                // 将触摸点坐标设为超出阈值的无效值
                dialogEvent.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
            }

            // 将这个事件分发给 Dialog 进行处理
            return dialog.onTouchEvent(dialogEvent);
        }
        // Touches inside the content are not consumed, so the view handles them normally.
        return false;
    }
}
