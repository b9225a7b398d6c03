/*
 * Draws an EditText as a row of underlined slots, one typed character centred over each slot, with
 * the stock background removed. Every constructor calls init, which converts the spacing, text
 * offset and stroke width from dp to pixels, builds the underline paint, and takes the slot count
 * from maxLength. onDraw then splits the padded width into those slots. Taps always move the
 * cursor to the end before reaching any listener given to setOnClickListener.
 */
package ir.lornelix.core.layout.costum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;

import sdk.core.base.ui.listener.OnOtpCompleteListener;

import ir.lornelix.core.R;

public class OtpView extends EditText {

  public View.OnClickListener clickListener;
  public OnOtpCompleteListener completeListener;

  public Paint linePaint;

  /* attrs */
  public float spacing = 8f;
  /**
   * Kept as a float so the width arithmetic in onDraw stays in floating point; init replaces the
   * default with maxLength.
   */
  public float boxCount = 4f;
  public float textOffset = 8f;
  /**
   * Read only once, in init, to set boxCount; changing it later does not change the number of
   * slots drawn.
   */
  public int maxLength = 4; // default
  public float strokeWidth = 2f;

  /**
   * Scales fields in place, so it must run exactly once per instance; a second call would multiply
   * the dimensions by density again.
   */
  public final void init(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    float  multi = metrics.density;
    // With density 2, the default 2f becomes a 4 px underline.
    strokeWidth = strokeWidth * multi;

    // Copies the text paint so underlines share its settings but get their own width and colour
    // without altering how text is drawn.
    linePaint = new Paint(getPaint());
    linePaint.setStrokeWidth(strokeWidth);
    linePaint.setColor(getResources().getColor(R.color.success));

    // remove background
    setBackgroundResource(0);
    spacing = spacing * multi;
    textOffset = textOffset * multi;

    boxCount = maxLength;

    // Registers through super because this class's own setOnClickListener only stores the
    // listener; this handler then forwards each click to it.
    super.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        int text_length = getText().length();

        // Putting the cursor after the last character keeps input appending to the end, whichever
        // slot was tapped.
        setSelection(text_length);

        if (clickListener != null) {
          clickListener.onClick(v);
        }
      }
    });

    super.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  public void onDraw(Canvas canvas) {
    int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();

    // negative spacing: gaps are as wide as a box
    float cw;
    if (spacing < 0) {
      // With 700 px available and 4 slots, cw = 700 / 7 = 100, leaving three 100 px gaps.
      cw = availableWidth / (boxCount * 2f - 1);
    } else {
      // With 424 px available, spacing 8 and 4 slots, cw = (424 - 24) / 4 = 100.
      cw = (availableWidth - (spacing * (boxCount - 1))) / boxCount;
    }

    int startX = getPaddingLeft();
    int bottom = getHeight() - getPaddingBottom();

    Editable text = getText();
    int textLength = text.length();

    // Sized to the text length; the loop reads index i only when the text is longer than i, so it
    // stays in range, and characters past boxCount are not drawn.
    float[] textWidths = new float[textLength];

    getPaint().getTextWidths(getText(), 0, textLength, textWidths);

    for (int i = 0; i < boxCount; i++) {
      canvas.drawLine(startX, bottom, startX + cw, bottom, linePaint);

      if (getText().length() > i) {
        // The x is slot start plus half the slot minus half the glyph width; the baseline sits
        // textOffset above the underline.
        canvas.drawText(text, i, i + 1, startX + cw / 2 - textWidths[i] / 2, bottom - textOffset, getPaint());
      }

      // The int cast drops the fractional pixel at each step, so slots can drift slightly left
      // across the row.
      startX = (int) ((spacing < 0 ? cw * 2 : spacing + cw) + startX);
    }
  }

  @Override
  public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
    // Any attempt to install a selection callback fails at once with a RuntimeException.
    throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    // Stored instead of registered, so the cursor-moving handler from init stays attached and
    // calls this listener after it.
    clickListener = l;
  }

  public void setOnCompliteListener(OnOtpCompleteListener listener) {
  }


  public OtpView(Context context) {
    super(context);
    init(context);
  }

  public OtpView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }
}
