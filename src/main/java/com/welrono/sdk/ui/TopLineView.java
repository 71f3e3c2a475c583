package com.welrono.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The coloured line across the top of a card whose top corners are rounded by radius.
 * Without setLineHeight the line fills the view's height.
 */
public class TopLineView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int radius = 0;
	private int lineHeight = 0;

	public TopLineView(Context context) {
		super(context);
	}

	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	public void setLineColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = lineHeight > 0 ? lineHeight : getHeight();
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), height);
		// a rounded rect taller than the line, clipped, so only its rounded top edge shows
		rect.set(0, 0, getWidth(), height + radius * 2);
		canvas.drawRoundRect(rect, radius, radius, paint);
		canvas.restore();
	}
}
