/*
 * Builds the account-selection screen in code. A root from ErrorClassifier.createRootLayout wraps
 * a content group sized by a dimension resource. A title is pinned at the top right and a button
 * row at the bottom, and BELOW and ABOVE rules on their ids stretch a bordered list area between
 * the two. The list inside carries the id lstPayman and fills that area, while the button shows
 * the add text over a stretched background image.
 */
package app.ui.phoneregister;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import internal.sdk.core.common.helper.util.ErrorClassifier;
import layout.util.LayoutUtils;
import ir.lornelix.core.R;

public class SelectAccountLayout implements ViewFactory {
  @SuppressWarnings("SuspiciousNameCombination")
  public View create(Context ctx) {
    ViewGroup root = ErrorClassifier.createRootLayout(ctx);
    // The float pixel size is rounded to the nearest whole pixel, so 520.4 gives 520, before it
    // sizes the content group.
    int height = Math.round(ctx.getResources().getDimension(R.dimen.height_activity_directdebit));
    ViewGroup mView = ErrorClassifier.createContentLayout(ctx, height);
    TextView mTxtSelectAccount = new TextView(ctx);
    mTxtSelectAccount.setPadding(LayoutUtils.dimenToPixels(ctx,R.dimen.p_16), LayoutUtils.dimenToPixels(ctx,R.dimen.p_16), LayoutUtils.dimenToPixels(ctx,R.dimen.p_16), LayoutUtils.dimenToPixels(ctx,R.dimen.p_16));
    mTxtSelectAccount.setId(R.id.txtSelectAccount);
    mTxtSelectAccount.setText(R.string.select_account);
    // One call applies the text size, wrap size and a right-edge rule to the title. Its id is set
    // first because the list area is placed BELOW it.
    LayoutUtils.applyTextStyleWithRule(mTxtSelectAccount,ErrorClassifier.getTextSize(ctx,R.dimen.t_16), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
    mView.addView(mTxtSelectAccount);
    RelativeLayout mRlList = new RelativeLayout(ctx);
    mRlList.setBackgroundResource(R.drawable.bg_list);
    // Fixing both the top (below the title) and the bottom (above the button row) makes the list
    // area fill the space between them, with 16 on each side.
    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dimenToPixels(ctx,R.dimen.h_0));
    rllp.rightMargin =  LayoutUtils.dimenToPixels(ctx,R.dimen.m_16);
    rllp.leftMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_16);
    rllp.addRule(RelativeLayout.BELOW,R.id.txtSelectAccount);
    rllp.addRule(RelativeLayout.ABOVE,R.id.btnAddPayman);
    mRlList.setLayoutParams(rllp);
    // The list fills the bordered container, inset 4 on every side from its background.
    ListView mLstAccount = new ListView(ctx);
    mLstAccount.setPadding(LayoutUtils.dimenToPixels(ctx,R.dimen.p_4),LayoutUtils.dimenToPixels(ctx,R.dimen.p_4),LayoutUtils.dimenToPixels(ctx,R.dimen.p_4),LayoutUtils.dimenToPixels(ctx,R.dimen.p_4));
    mLstAccount.setId(R.id.lstPayman);
    RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mLstAccount.setLayoutParams(rllp2);
    mRlList.addView(mLstAccount);
    mView.addView(mRlList);
    RelativeLayout loutBtnRoot = new RelativeLayout(ctx);
    // R.id.btnAddPayman goes to this row, matching the list area's ABOVE rule. The row sits at the
    // parent's bottom with 32 below it and 16 above it.
    RelativeLayout.LayoutParams rllp3 = LayoutUtils.createParamsWithId(loutBtnRoot, R.id.btnAddPayman, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp3.topMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_16);
    rllp3.leftMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_16);
    rllp3.bottomMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_32);
    rllp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    loutBtnRoot.setLayoutParams(rllp3);
    // shouldn't view group accept background drawable not image view?
    ImageView imgToolBar = new ImageView(ctx);
    imgToolBar.setId(R.id.imgBtnPayment);
    imgToolBar.setScaleType(ImageView.ScaleType.FIT_XY);
    // The button uses the same stretched-image background as in BankSelectionLayout, here with the
    // bg_failed drawable.
    imgToolBar.setImageResource(R.drawable.bg_failed);
    // The four ALIGN rules stretch the image to the button's bounds, which are only known once the
    // button gets its id and padding below.
    RelativeLayout.LayoutParams rllp4 = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(ctx,R.dimen.w_0), LayoutUtils.dimenToPixels(ctx,R.dimen.h_0));
    rllp4.addRule(RelativeLayout.ALIGN_LEFT, R.id.llAddPayman);
    rllp4.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llAddPayman);
    rllp4.addRule(RelativeLayout.ALIGN_TOP, R.id.llAddPayman);
    rllp4.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llAddPayman);
    LinearLayout btnAddPayman = LayoutUtils.createButtonWithBackground(imgToolBar, rllp4, loutBtnRoot, imgToolBar, ctx);
    btnAddPayman.setPadding(LayoutUtils.dimenToPixels(ctx,R.dimen.p_32), LayoutUtils.dimenToPixels(ctx,R.dimen.p_6), LayoutUtils.dimenToPixels(ctx,R.dimen.p_32), LayoutUtils.dimenToPixels(ctx,R.dimen.p_6));
    // This id must equal the one the image's ALIGN rules name, or the background no longer tracks
    // the button.
    btnAddPayman.setId(R.id.llAddPayman);
    btnAddPayman.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    llp.addRule(RelativeLayout.CENTER_IN_PARENT);
    btnAddPayman.setLayoutParams(llp);
    TextView txtAddPayman = new TextView(ctx);
    txtAddPayman.setId(R.id.txtAddPayman);
    txtAddPayman.setText(R.string.add_payman);
    txtAddPayman.setTextColor(ErrorClassifier.getColor(ctx, R.color.button_font));
    LayoutUtils.applyTextStyle(txtAddPayman,ErrorClassifier.getTextSize(ctx,R.dimen.t_14),  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    btnAddPayman.addView(txtAddPayman);
    loutBtnRoot.addView(btnAddPayman);
    mView.addView(loutBtnRoot);
    root.addView(mView);
    // The outer root is returned, holding the whole content group.
    return root;
  }
}
