/*
 * Draws a pill-shaped progress bar whose height follows one animator and whose filled length
 * follows another. draw reads both animator values on each frame and restores the canvas
 * afterwards, even if drawing throws.
 */
package ir.tapsell.mediation.billboard.internal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

/**
 * A linear progress drawable: a rounded bar filled up to the animated progress, drawn over a
 * rounded background bar.
 */
public final class LinearProgressDrawable extends Drawable {
	public final ProgressAnimator progressAnimator;
	public final SweepAnimator sweepAnimator;
	public final Paint paint;
	public float progress;
	public int foregroundColor;
	public int backgroundColor;
	public boolean visible;

	public LinearProgressDrawable() {
		this.progressAnimator = new ProgressAnimator(new LinearProgressUpdateListener(this));
		this.sweepAnimator = new SweepAnimator(new LinearInterpolator(), new SweepRedrawListener(this));
		// The default colors are a black fill over a yellow track.
		this.foregroundColor = Color.BLACK;
		this.backgroundColor = Color.YELLOW;
		this.visible = true;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		this.paint = paint;
	}

	@Override
	public final void draw(Canvas canvas) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		float progress = this.progressAnimator.value;
		float centerX = getBounds().exactCenterX();
		float centerY = getBounds().exactCenterY();
		int saveCount = canvas.save();
		// Scales vertically about the centre, so a progress value of 0.5 halves the bar's height
		// while keeping it centred.
		canvas.scale(1.0f, progress, centerX, centerY);
		try {
			this.paint.setColor(this.backgroundColor);
			// A corner radius of half the height makes the ends fully round, so a 20 px tall bar
			// gets 10 px corners.
			canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, getBounds().height() / 2.0f, getBounds().height() / 2.0f, this.paint);
			this.paint.setColor(this.foregroundColor);
			// The fill's right edge is width times the sweep value, so a bar 200 px wide at 0.5
			// ends at x = 100.
			canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().width() * this.sweepAnimator.value, getBounds().bottom, getBounds().height() / 2.0f, getBounds().height() / 2.0f, this.paint);
		} finally {
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
