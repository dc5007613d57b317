// Stands in for the joey helper library's GridView that shows all rows inside a scrolling parent.
package com.joey.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {

    private OnTouchBlankPositionListener onTouchBlankPositionListener;

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        onTouchBlankPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchBlankPositionListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            super.onTouchEvent(ev);
            return onTouchBlankPositionListener.onTouchBlankPosition();
        }
        return super.onTouchEvent(ev);
    }

    public interface OnTouchBlankPositionListener {
        boolean onTouchBlankPosition();
    }
}
