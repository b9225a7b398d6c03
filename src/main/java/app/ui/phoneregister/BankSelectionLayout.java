/*
 * Builds the bank-selection screen in code. A root from ErrorClassifier.createRootLayout wraps a
 * content group whose height comes from a dimension resource. Inside that group the rows form a
 * column anchored at the bottom, each placed ABOVE the next by id: the label row, the bank row,
 * the service-info row, the button row, and then the price text at the parent's bottom edge.
 * RelativeLayout resolves these rules by sibling id when the layout is measured, so a row may name
 * an id that is added later. Changing any id detaches the rows stacked on it.
 */
package app.ui.phoneregister;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import internal.sdk.core.common.helper.util.ErrorClassifier;
import layout.util.LayoutUtils;
import ir.lornelix.core.R;

public class BankSelectionLayout implements ViewFactory {
@Override public View create(Context ctx) {
    ViewGroup root = ErrorClassifier.createRootLayout(ctx);
    // getDimension yields pixels as a float for the current display. Rounding gives the nearest
    // whole pixel, so 412.6 becomes 413, before that value sizes the content group.
    int height = Math.round(ctx.getResources().getDimension(R.dimen.height_activity_add_payman));
    ViewGroup mView = ErrorClassifier.createContentLayout(ctx, height);
    TextView mTxtPrice = new TextView(ctx);
    mTxtPrice.setId(R.id.txtPrice);
    mTxtPrice.setTextSize(ErrorClassifier.getTextSize(ctx,R.dimen.t_12));
    // The price text is the bottom anchor of the whole column: it sits at the parent's bottom
    // edge, centred horizontally, and the button row is placed above its id.
    RelativeLayout.LayoutParams rllp0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp0.bottomMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_32);
    rllp0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    rllp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
    mTxtPrice.setLayoutParams(rllp0);
    mView.addView(mTxtPrice);
    // Continue button
    RelativeLayout loutBtnRoot = new RelativeLayout(ctx);
    // This row's params are built through createParamsWithId with R.id.btnAddPayman, the id the
    // service-info row later stacks itself above. The row itself sits 8 above the price text.
    RelativeLayout.LayoutParams rllp1 = LayoutUtils.createParamsWithId(loutBtnRoot, R.id.btnAddPayman, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp1.bottomMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_8);
    rllp1.addRule(RelativeLayout.ABOVE, R.id.txtPrice);
    rllp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    loutBtnRoot.setLayoutParams(rllp1);
    // shouldn't view group accept background drawable not image view?
    ImageView imgToolBar = new ImageView(ctx);
    imgToolBar.setId(R.id.imgBtnFailed);
    imgToolBar.setScaleType(ImageView.ScaleType.FIT_XY);
    imgToolBar.setImageResource(R.drawable.bg_success);
    // The four ALIGN rules pin this image's edges to the button's, so it is stretched over the
    // button's bounds. FIT_XY then scales the drawable to fill them, making the image act as the
    // button's background.
    RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(ctx,R.dimen.w_0), LayoutUtils.dimenToPixels(ctx,R.dimen.h_0));
    // R.id.llAddPayman is only set on the button further down; that is enough because these rules
    // are resolved when the layout is measured, not here.
    rllp2.addRule(RelativeLayout.ALIGN_LEFT, R.id.llAddPayman);
    rllp2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llAddPayman);
    rllp2.addRule(RelativeLayout.ALIGN_TOP, R.id.llAddPayman);
    rllp2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llAddPayman);
    LinearLayout btnAddPayman = LayoutUtils.createButtonWithBackground(imgToolBar, rllp2, loutBtnRoot, imgToolBar, ctx);
    btnAddPayman.setId(R.id.llAddPayman);
    btnAddPayman.setGravity(Gravity.CENTER);
    // The button's size comes from its text plus 32 of horizontal and 6 of vertical padding. The
    // background image follows that size through the alignment rules above.
    btnAddPayman.setPadding(LayoutUtils.dimenToPixels(ctx,R.dimen.p_32), LayoutUtils.dimenToPixels(ctx,R.dimen.p_6), LayoutUtils.dimenToPixels(ctx,R.dimen.p_32), LayoutUtils.dimenToPixels(ctx,R.dimen.p_6));
    RelativeLayout.LayoutParams rllp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The button is centred inside its own row, so it stays in the middle however wide the row is.
    rllp3.addRule(RelativeLayout.CENTER_IN_PARENT);
    btnAddPayman.setLayoutParams(rllp3);
    TextView mTxtAddPayman = new TextView(ctx);
    mTxtAddPayman.setId(R.id.txtAddPayman);
    // The continue label is the button's only child, and its text and colour come from resources.
    mTxtAddPayman.setText(ctx.getResources().getString(R.string.task_continue));
    mTxtAddPayman.setTextColor(ErrorClassifier.getColor(ctx, R.color.button_font));
    LayoutUtils.applyTextStyle(mTxtAddPayman,ErrorClassifier.getTextSize(ctx,R.dimen.t_14),  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    btnAddPayman.addView(mTxtAddPayman);
    loutBtnRoot.addView(btnAddPayman);
    mView.addView(loutBtnRoot);
    // Business Logic Indicator Label View Root
    RelativeLayout loutBankSelectionLabelRoot = new RelativeLayout(ctx);
    loutBankSelectionLabelRoot.setId(R.id.rlBankSelectionLabel);
    loutBankSelectionLabelRoot.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams rllp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp4.leftMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_32);
    rllp4.rightMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_32);
    rllp4.bottomMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_16);
    // The label row sits above the bank row, which is above the service-info row. It is the top of
    // the bottom-anchored column and keeps 16 below it, where the lower rows use 8.
    rllp4.addRule(RelativeLayout.ABOVE, R.id.rlBankSelection);
    loutBankSelectionLabelRoot.setLayoutParams(rllp4);
    // Business label title
    TextView txtBankSelectionLabel = new TextView(ctx);
    txtBankSelectionLabel.setId(R.id.txtBankSelectionLabel);
    txtBankSelectionLabel.setGravity(Gravity.RIGHT);
    txtBankSelectionLabel.setText(ctx.getResources().getString(R.string.bank_selection));
    txtBankSelectionLabel.setTextSize(ErrorClassifier.getTextSize(ctx,R.dimen.t_12));
    RelativeLayout.LayoutParams rllp5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    rllp5.addRule(RelativeLayout.CENTER_VERTICAL);
    // The label is pinned to the right of its row and is also told to stay left of the small icon
    // beside it.
    rllp5.addRule(RelativeLayout.LEFT_OF, R.id.imgBankSelectionLabel);
    txtBankSelectionLabel.setLayoutParams(rllp5);
    loutBankSelectionLabelRoot.addView(txtBankSelectionLabel);
    // Business image
    ImageView imgBankSelectionLabel = new ImageView(ctx);
    imgBankSelectionLabel.setId(R.id.imgBankSelectionLabel);
    imgBankSelectionLabel.setImageResource(R.drawable.ic_in_app_pay);
    // The icon starts GONE, so it takes no space until a caller makes it visible.
    imgBankSelectionLabel.setVisibility(View.GONE);
    RelativeLayout.LayoutParams rllp6 = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(ctx,R.dimen.w_24),LayoutUtils.dimenToPixels(ctx,R.dimen.h_24));
    // The 24-size icon gets the same right-aligned, vertically centred verbs the label uses,
    // passed with its own params.
    LayoutUtils.addRulesAndApply(rllp6, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL, imgBankSelectionLabel, rllp6);
    loutBankSelectionLabelRoot.addView(imgBankSelectionLabel);
    mView.addView(loutBankSelectionLabelRoot);
    // Business Bank View Root
    RelativeLayout loutBankRoot = new RelativeLayout(ctx);
    loutBankRoot.setId(R.id.rlBankSelection);
    loutBankRoot.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams rllp7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp7.leftMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_32);
    rllp7.rightMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_32);
    rllp7.bottomMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_8);
    rllp7.addRule(RelativeLayout.ABOVE, R.id.rlServiceInfo);
    loutBankRoot.setLayoutParams(rllp7);
    // bank Spinner
    Spinner spBank = new Spinner(ctx, Spinner.MODE_DROPDOWN);
    spBank.setId(R.id.spBank);
    spBank.setBackgroundResource(R.color.transparent);
    spBank.setGravity(Gravity.CENTER);
    // The left edge is fixed at the parent and the right edge at the bank name, so the spinner's
    // span is set by those two anchors and covers the width the name leaves.
    RelativeLayout.LayoutParams rllp8 = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(ctx,R.dimen.w_0), ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    rllp8.addRule(RelativeLayout.CENTER_VERTICAL);
    rllp8.addRule(RelativeLayout.LEFT_OF, R.id.txtBankName);
    spBank.setLayoutParams(rllp8);
    loutBankRoot.addView(spBank);
    // bank title
    TextView txtBankName = new TextView(ctx);
    txtBankName.setId(R.id.txtBankName);
    // The bank name is right-aligned with 4 of padding on each side, and the spinner's LEFT_OF
    // rule depends on this id.
    txtBankName.setGravity(Gravity.RIGHT);
    txtBankName.setPadding(LayoutUtils.dimenToPixels(ctx,R.dimen.p_4),LayoutUtils.dimenToPixels(ctx,R.dimen.p_4),LayoutUtils.dimenToPixels(ctx,R.dimen.p_4),LayoutUtils.dimenToPixels(ctx,R.dimen.p_4));
    txtBankName.setText(ctx.getResources().getString(R.string.bank_name));
    txtBankName.setTextSize(ErrorClassifier.getTextSize(ctx,R.dimen.t_12));
    RelativeLayout.LayoutParams rllp9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    rllp9.addRule(RelativeLayout.CENTER_VERTICAL);
    txtBankName.setLayoutParams(rllp9);
    loutBankRoot.addView(txtBankName);
    mView.addView(loutBankRoot);
    // Business ServiceInfo Bank View Root
    RelativeLayout loutServiceInfoRoot = new RelativeLayout(ctx);
    loutServiceInfoRoot.setId(R.id.rlServiceInfo);
    loutServiceInfoRoot.setGravity(Gravity.CENTER_VERTICAL);
    // Unlike the two rows above, this row only wraps its content, so its width is that of the dot
    // and the text.
    RelativeLayout.LayoutParams rllp10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp10.leftMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_32);
    rllp10.rightMargin =  LayoutUtils.dimenToPixels(ctx,R.dimen.m_32);
    rllp10.bottomMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_8);
    rllp10.addRule(RelativeLayout.ABOVE, R.id.btnAddPayman);
    loutServiceInfoRoot.setLayoutParams(rllp10);
    // dot
    TextView txtServiceDot = new TextView(ctx);
    txtServiceDot.setId(R.id.txtDotServiceInfo);
    txtServiceDot.setGravity(Gravity.RIGHT);
    txtServiceDot.setText(ctx.getResources().getString(R.string.dot));
    txtServiceDot.setTextColor(ErrorClassifier.getColor(ctx, R.color.refresh));
    txtServiceDot.setTextSize(ErrorClassifier.getTextSize(ctx,R.dimen.t_24));
    RelativeLayout.LayoutParams rllp11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    rllp11.addRule(RelativeLayout.CENTER_VERTICAL);
    txtServiceDot.setLayoutParams(rllp11);
    loutServiceInfoRoot.addView(txtServiceDot);
    // ServiceInfo
    TextView txtBankServiceInfo = new TextView(ctx);
    txtBankServiceInfo.setId(R.id.txtServiceInfo);
    txtBankServiceInfo.setGravity(Gravity.RIGHT);
    txtBankServiceInfo.setText(ctx.getResources().getString(R.string.service_info));
    txtBankServiceInfo.setTextColor(ErrorClassifier.getColor(ctx, R.color.refresh));
    txtBankServiceInfo.setTextSize(ErrorClassifier.getTextSize(ctx,R.dimen.t_12));
    RelativeLayout.LayoutParams rllp12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rllp12.addRule(RelativeLayout.LEFT_OF, R.id.txtDotServiceInfo);
    rllp12.addRule(RelativeLayout.CENTER_VERTICAL);
    // A gap of 4 separates the text from the dot, and both use the same colour resource.
    rllp12.rightMargin = LayoutUtils.dimenToPixels(ctx,R.dimen.m_4);
    txtBankServiceInfo.setLayoutParams(rllp12);
    loutServiceInfoRoot.addView(txtBankServiceInfo);
    mView.addView(loutServiceInfoRoot);
    // Only the outer root is returned; the content group and every row live inside it.
    root.addView(mView);
    return root;
  }
}
