/*
 * Draws a ring or pie that starts at twelve o'clock. The primary color covers the swept fraction,
 * and an optional secondary color covers the rest. One animator sets the stroke width, and also
 * the overall scale when filled. The other sets the sweep, while the fixed stroke width and the
 * bounds decide the arc box.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;

/**
 * A circular progress drawable that draws an animated arc, either outlined or filled.
 */
public final class CircularProgressDrawable extends Drawable {
	public int primaryColor;
	public int secondaryColor;
	public boolean filled;
	/**
	 * Four density-independent pixels, for example 8 px at density 2.
	 */
	public final float strokeWidth;
	public final Paint paint;
	public final ProgressAnimator progressAnimator;
	public final SweepAnimator sweepAnimator;
	public float progress;
	public final RectF arcBounds;
	public boolean animating;

	public CircularProgressDrawable() {
		this.progressAnimator = new ProgressAnimator(new ProgressUpdateListener(this));
		this.sweepAnimator = new SweepAnimator(new AccelerateDecelerateInterpolator(), new SweepUpdateListener(this));
		this.primaryColor = Color.BLACK;
		this.animating = true;
		int defaults = ProgressDefaults.VALUE;
		this.strokeWidth = Resources.getSystem().getDisplayMetrics().density * 4.0f;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(this.strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint = paint;
		this.arcBounds = new RectF();
	}

	@Override
	public final void draw(Canvas canvas) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		float centerX = getBounds().exactCenterX();
		float centerY = getBounds().exactCenterY();
		// Builds a square arc box of side min(width, height), centred in the bounds, then shrinks
		// it by half a stroke so the stroke stays inside. Bounds of 100x60 with an 8 px stroke
		// give a 52x52 box.
		this.arcBounds.set(centerX, centerY, centerX, centerY);
		float radius = Math.min(getBounds().width(), getBounds().height()) / 2.0f;
		this.arcBounds.inset(-radius, -radius);
		this.arcBounds.inset(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f);
		this.paint.setStyle(this.filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
		// Stroke thickness follows the progress animator, so at value 0 an outlined arc has zero
		// width and is skipped below.
		this.paint.setStrokeWidth(this.strokeWidth * this.progressAnimator.value);
		float sweepFraction = this.sweepAnimator.value;
		int defaults = ProgressDefaults.VALUE;
		float gap = 0.0f;
		// A sweep fraction of 0.25 gives 90 degrees.
		float sweepAngle = sweepFraction * 360.0f + 0.0f;
		int saveCount = canvas.save();
		// Rotating by -90 degrees moves angle 0 from three o'clock to twelve o'clock.
		canvas.rotate(-90.0f, centerX, centerY);
		try {
			float scale;
			if (this.filled) {
				scale = this.progressAnimator.value;
			} else {
				scale = 1.0f;
			}
			int innerSaveCount = canvas.save();
			canvas.scale(scale, scale, centerX, centerY);
			try {
				// An outlined arc without stroke width has nothing to draw
				boolean hidden = !this.filled && this.paint.getStrokeWidth() == 0.0f;
				if (!hidden) {
					this.paint.setColor(this.primaryColor);
					canvas.drawArc(this.arcBounds, 0.0f, sweepAngle, this.filled, this.paint);
				}
				// A secondary color of 0 turns off the remainder arc. In outline mode the
				// remainder starts and ends strokeWidth/2 degrees past the primary arc, so a 90
				// degree sweep with an 8 px stroke gives a remainder starting at 94 and sweeping
				// 262 degrees.
				if (this.secondaryColor != 0 && !hidden) {
					this.paint.setColor(this.secondaryColor);
					if (!this.filled) {
						gap = this.strokeWidth / 2.0f;
					}
					canvas.drawArc(this.arcBounds, sweepAngle + gap, 360.0f - sweepAngle - gap * 2.0f, this.filled, this.paint);
				}
			} finally {
				canvas.restoreToCount(innerSaveCount);
			}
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
