/*
 * Horizontal LinearLayout row that inflates the eqlabel layout into itself. Callers can add a view
 * to its inner content layout and set the band label text, and computeScroll moves the view along
 * whatever path its Scroller is running.
 */
package com.zj.ruokeplayer.ui.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zj.ruokeplayer.R;

public class SlideView extends LinearLayout {
	public LinearLayout contentLayout;
	public OnSlideListener slideListener;
	/**
	 * Starts at 120 dp and is converted in place to pixels by init, so init must run only once per
	 * instance; e.g. at density 2.0 the value becomes 240.
	 */
	public int slideDistance = 120; 
	public Context context;
	public Scroller scroller;
	public final void init() {
		context = this.getContext();
	    scroller = new Scroller(context);
	    setOrientation(LinearLayout.HORIZONTAL);
	    View.inflate(context, R.layout.eqlabel, this);
	    // Found in the layout just inflated; setContentView depends on this field being set.
	    contentLayout = findViewById(R.id.eqlabelLayout);
	    slideDistance = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, slideDistance, getResources().getDisplayMetrics()));
	}
	
	public SlideView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
	}
	
	public SlideView(Context context) {
	    super(context);
	    init();
	}
	/**
	 * Looks the label up again on each call, then sets its text.
	 */
	public void setButtonText(CharSequence text) {
	    ((TextView) findViewById(R.id.eqBandLabel)).setText(text);
	}
	public void setContentView(View view) {
	    contentLayout.addView(view);
	}

	public int touchStartX = 0;
	public int touchStartY = 0;
	
	public void setOnSlideListener(OnSlideListener listener) { 
		slideListener = listener;
	}
	/**
	 * On each frame while the scroller is still running, moves the view to the scroller's current
	 * position and requests another frame; the loop ends when computeScrollOffset returns false.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	public interface OnSlideListener {}
}
