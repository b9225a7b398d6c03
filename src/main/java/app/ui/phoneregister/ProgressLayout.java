/*
 * Builds a loading view in code: a transparent RelativeLayout fills its parent, and one vertical
 * LinearLayout centred in it shows the app logo above a progress caption.
 */
package app.ui.phoneregister;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import internal.sdk.core.common.helper.util.ErrorClassifier;
import layout.util.LayoutUtils;
import ir.lornelix.core.R;

public class ProgressLayout implements ViewFactory {

  @Override public View create(Context ctx) {
    RelativeLayout mView = new RelativeLayout(ctx);
    mView.setId(R.id.progressLayout);
    mView.setBackgroundResource(R.color.transparent);
    // Centre gravity on the full-size outer layout is what centres the wrap-content group, since
    // that group carries no position rules of its own.
    mView.setGravity(Gravity.CENTER);
    mView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // View Group
    LinearLayout lnrRoot = new LinearLayout(ctx);
    lnrRoot.setId(R.id.llProgress);
    lnrRoot.setGravity(Gravity.CENTER);
    // Vertical orientation stacks the children in the order they are added, so the logo comes
    // before the caption.
    lnrRoot.setOrientation(LinearLayout.VERTICAL);
    lnrRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    //app logo image view
    ImageView mImgLogo = new ImageView(ctx);
    mImgLogo.setId(R.id.imgProgress);
    mImgLogo.setImageResource(R.drawable.ic_logo);
    // The logo gets a fixed size from the 48 dimensions rather than its drawable's own size.
    mImgLogo.setLayoutParams(new LinearLayout.LayoutParams(LayoutUtils.dimenToPixels(ctx,R.dimen.w_48), LayoutUtils.dimenToPixels(ctx,R.dimen.h_48)));
    lnrRoot.addView(mImgLogo);
    //logo text view
    TextView mTxtTitle = new TextView(ctx);
    mTxtTitle.setTextSize(ErrorClassifier.getTextSize(ctx,R.dimen.progress_text));
    mTxtTitle.setId(R.id.txtProgress);
    // The caption's text, size and colour all come from resources, so its look changes only
    // through them.
    mTxtTitle.setText(R.string.progress);
    mTxtTitle.setTextColor(ErrorClassifier.getColor(ctx, R.color.progress));
    mTxtTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    lnrRoot.addView(mTxtTitle);
    mView.addView(lnrRoot);
    return mView;
  }
}
