/*
 * Builds a payment-success screen entirely in code and fills it from the launching Intent's string
 * extras. getmainUI creates the whole view tree and gives the value fields fixed resource ids, and
 * onCreate finds those views again by the same ids. Any id changed in one method must be changed
 * in the other, or findViewById returns null. The activity keeps no fields, so all of its state
 * lives in that view tree. Pressing the on-screen back row and pressing the system back key both
 * end the activity with RESULT_OK, so the caller sees the same result either way.
 */
package ir.lornelix.core.activities.successresult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sdk.core.internal.base.BaseActivity;
import sdk.core.ui.view.common.style.ErrorClassifier;

import layout.util.LayoutUtils;

import ir.lornelix.core.R;

/**
 * Implements View.OnClickListener so the activity can register itself as the click handler for the
 * back-button row instead of using a separate listener object.
 */
public class SuccessResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Does not call super; it sets RESULT_OK and finishes itself, matching onClick, so leaving by
     * the system back key is not reported as a cancel.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Each call creates a new, detached view tree and returns its root. onCreate must pass the
     * result to setContentView before any findViewById call. The id-bearing views it creates are
     * the only link to the code that fills them.
     */
    ViewGroup getmainUI() {

        ViewGroup parent = ErrorClassifier.createRootLayout(this);

        // getDimension returns a float in pixels and the content layout takes an int, so the value
        // is rounded to the nearest pixel; for example 412.6 becomes 413.
        int y = Math.round(getResources().getDimension(R.dimen.height_activity_success_result));
        ViewGroup mainView = ErrorClassifier.createContentLayout(this, y);

        // The header row fills the width so that CENTER_IN_PARENT on the icon centers it across
        // the screen rather than within a wrap-content box.
        RelativeLayout relativeLayoutHeader = new RelativeLayout(this);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rlp.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        relativeLayoutHeader.setLayoutParams(rlp);

        ImageView iconLogo = new ImageView(this);
        iconLogo.setImageResource(R.drawable.ic_success);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_48),
                LayoutUtils.dimenToPixels(this, R.dimen.h_48));
        p2.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconLogo.setLayoutParams(p2);

        relativeLayoutHeader.addView(iconLogo);

        mainView.addView(relativeLayoutHeader);

        // The success title sits under the icon. Its Gravity.CENTER is a layout gravity on
        // LinearLayout params, so it centers the view itself, and it only takes effect when
        // mainView is a LinearLayout.
        TextView successHeaderText = new TextView(this);
        successHeaderText.setId(R.id.txtSuccessHeader);
        successHeaderText.setTextColor(ErrorClassifier.getColor(this, R.color.success));
        successHeaderText.setText(R.string.success);

        LinearLayout.LayoutParams tempTextParam = LayoutUtils.createTextParams(successHeaderText,
                ErrorClassifier.getTextSize(this, R.dimen.t_15), LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tempTextParam.gravity = Gravity.CENTER;
        tempTextParam.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);

        successHeaderText.setLayoutParams(tempTextParam);
        mainView.addView(successHeaderText);

        // This is the details card: a colored container, id rlTop, that holds one vertical list of
        // label/value rows with a thin divider between each pair of rows.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setId(R.id.rlTop);
        relativeLayout.setBackgroundResource(R.color.main_top);

        LinearLayout.LayoutParams rlp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rlp2.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        rlp2.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
        rlp2.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
        relativeLayout.setLayoutParams(rlp2);

        // It uses RelativeLayout.LayoutParams because its parent is the RelativeLayout card, not a
        // LinearLayout.
        LinearLayout linearLayoutMain = new LinearLayout(this);
        linearLayoutMain.setOrientation(LinearLayout.VERTICAL);
        linearLayoutMain.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // This is the first row of the list. Its top margin is m_24, while the rows after it have
        // none, and the last row has an m_24 bottom margin, which together pad the card's content.
        RelativeLayout relativeLayoutBeedCode = new RelativeLayout(this);
        LinearLayout.LayoutParams rlp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rlp3.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
        rlp3.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlp3.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        relativeLayoutBeedCode.setLayoutParams(rlp3);

        TextView txtTerminalLabel = new TextView(this);
        txtTerminalLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTerminalLabel.setId(R.id.txtTerminalLabel);
        txtTerminalLabel.setText(R.string.terminal_name);
        // Labels get ALIGN_PARENT_RIGHT and values get ALIGN_PARENT_LEFT, so in every row the
        // label is pinned to the right edge and the value to the left edge.
        LayoutUtils.applyTextStyleWithRule(txtTerminalLabel,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_RIGHT);

        relativeLayoutBeedCode.addView(txtTerminalLabel);

        // No text is set here. onCreate fills it from TERMINAL_NAME, and if that extra is missing
        // or empty it stays blank.
        TextView txtTerminalName = new TextView(this);
        txtTerminalName.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTerminalName.setId(R.id.txtTerminalName);
        LayoutUtils.applyTextStyleWithRule(txtTerminalName,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayoutBeedCode.addView(txtTerminalName);

        linearLayoutMain.addView(relativeLayoutBeedCode);

        // Each divider is h_1 tall with m_8 above and below it. The same block is repeated between
        // every pair of rows; only the variable names and ids differ.
        View viewLine2 = new View(this);
        viewLine2.setId(R.id.viewLine1);
        viewLine2.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams lView2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        lView2.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        lView2.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        viewLine2.setLayoutParams(lView2);
        linearLayoutMain.addView(viewLine2);

        // rlp3 is reassigned to a fresh LayoutParams for each row. A view keeps a reference to the
        // params object it is given, so one shared instance would make every row share the same
        // margins.
        RelativeLayout relativeLayoutTerminalNumber = new RelativeLayout(this);
        rlp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp3.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlp3.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlp3.width = LayoutParams.MATCH_PARENT;
        rlp3.height = LayoutParams.WRAP_CONTENT;
        relativeLayoutTerminalNumber.setLayoutParams(rlp3);

        TextView txtTerminalNumberLable = new TextView(this);
        txtTerminalNumberLable.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTerminalNumberLable.setId(R.id.txtTerminalNumberLabel);
        txtTerminalNumberLable.setText(R.string.terminal_number);

        LayoutUtils.applyTextStyleWithRule(txtTerminalNumberLable,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutTerminalNumber.addView(txtTerminalNumberLable);

        TextView txtTerminalNumber = new TextView(this);
        txtTerminalNumber.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTerminalNumber.setId(R.id.txtTerminalNumber);
        LayoutUtils.applyTextStyleWithRule(txtTerminalNumber,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayoutTerminalNumber.addView(txtTerminalNumber);

        linearLayoutMain.addView(relativeLayoutTerminalNumber);

        View viewLine1 = new View(this);
        viewLine1.setId(R.id.viewLine2);
        viewLine1.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams lView1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        lView1.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        lView1.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        viewLine1.setLayoutParams(lView1);
        linearLayoutMain.addView(viewLine1);

        // In the card row the label is vertically centered on the right, and a horizontal group
        // holding the bank icon and the card number is vertically centered on the left.
        RelativeLayout relativeLayoutCard = new RelativeLayout(this);
        rlp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp3.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlp3.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        relativeLayoutCard.setLayoutParams(rlp3);

        TextView txtCardLable = new TextView(this);
        txtCardLable.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtCardLable.setId(R.id.txtCardLabel);
        txtCardLable.setText(R.string.card);
        txtCardLable.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_14));
        // These params are built by hand instead of through the helper so that CENTER_VERTICAL can
        // be added next to the edge rule, keeping the label level with the taller 24-unit icon.
        RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp4.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txtCardLable.setLayoutParams(rlp4);
        relativeLayoutCard.addView(txtCardLable);

        // Gravity.CENTER lines the icon and the card-number text up on a shared center line inside
        // this horizontal group.
        LinearLayout linearLayoutImgCard = new LinearLayout(this);
        linearLayoutImgCard.setGravity(Gravity.CENTER);
        linearLayoutImgCard.setOrientation(LinearLayout.HORIZONTAL);

        rlp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp4.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        linearLayoutImgCard.setLayoutParams(rlp4);

        ImageView imgCard = new ImageView(this);
        // FIT_XY stretches whatever bank drawable onCreate sets to exactly w_24 by h_24, ignoring
        // the drawable's own aspect ratio.
        imgCard.setScaleType(ImageView.ScaleType.FIT_XY);
        imgCard.setVisibility(View.VISIBLE);
        imgCard.setId(R.id.imgCard);
        LinearLayout.LayoutParams p13 = new LinearLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_24),
                LayoutUtils.dimenToPixels(this, R.dimen.h_24));
        // The m_4 right margin separates the icon from the number. When onCreate sets the icon to
        // GONE, the icon and its margin take no space, and the number stands alone.
        p13.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_4);
        imgCard.setLayoutParams(p13);
        linearLayoutImgCard.addView(imgCard);

        TextView txtCard = new TextView(this);
        txtCard.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtCard.setGravity(Gravity.CENTER);
        txtCard.setId(R.id.txtCard);

        LayoutUtils.applyTextStyle(txtCard, ErrorClassifier.getTextSize(this, R.dimen.t_14),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutImgCard.addView(txtCard);
        relativeLayoutCard.addView(linearLayoutImgCard);

        linearLayoutMain.addView(relativeLayoutCard);

        View viewLine3 = new View(this);
        viewLine3.setId(R.id.viewLine3);
        viewLine3.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams lView3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        lView3.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        lView3.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        viewLine3.setLayoutParams(lView3);
        linearLayoutMain.addView(viewLine3);

        // The price row pairs the label on the right with a horizontal group that holds the
        // currency suffix and the amount.
        RelativeLayout rlPrice = new RelativeLayout(this);
        rlp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp3.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlp3.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlPrice.setLayoutParams(rlp3);

        TextView txtPriceLbl = new TextView(this);
        txtPriceLbl.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtPriceLbl.setId(R.id.txtPriceLabel);
        txtPriceLbl.setText(R.string.price);
        LayoutUtils.applyTextStyleWithRule(txtPriceLbl,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_RIGHT);
        rlPrice.addView(txtPriceLbl);

        // Unlike the other value views, this group gets no alignment rule, so its position inside
        // rlPrice is left to RelativeLayout's default placement.
        LinearLayout linLayPriceAmount = new LinearLayout(this);
        linLayPriceAmount.setOrientation(LinearLayout.HORIZONTAL);
        linLayPriceAmount.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // The suffix is added before the amount, so in the horizontal order it comes first, with
        // an m_4 gap before the number.
        TextView txtPricePostfix = new TextView(this);
        txtPricePostfix.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtPricePostfix.setGravity(Gravity.CENTER);
        txtPricePostfix.setId(R.id.txtPricePostfix);
        txtPricePostfix.setText(R.string.rial);

        tempTextParam = LayoutUtils.createTextParams(txtPricePostfix,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tempTextParam.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_4);
        txtPricePostfix.setLayoutParams(tempTextParam);
        linLayPriceAmount.addView(txtPricePostfix);

        // The amount text stays empty here. onCreate sets it to the formatted AMOUNT extra.
        TextView txtPrice = new TextView(this);
        txtPrice.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtPrice.setGravity(Gravity.CENTER);
        txtPrice.setId(R.id.txtPrice);

        LayoutUtils.applyTextStyle(txtPrice, ErrorClassifier.getTextSize(this, R.dimen.t_14),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linLayPriceAmount.addView(txtPrice);

        rlPrice.addView(linLayPriceAmount);

        linearLayoutMain.addView(rlPrice);

        View viewLine4 = new View(this);
        viewLine4.setId(R.id.viewLine4);
        viewLine4.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams lView4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        lView4.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        lView4.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        viewLine4.setLayoutParams(lView4);
        linearLayoutMain.addView(viewLine4);

        // The transaction row follows the same label-right, value-left pattern; its value comes
        // from TRANSACTION_NUMBER.
        RelativeLayout relativeLayoutTransaction = new RelativeLayout(this);
        rlp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp3.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlp3.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlp3.width = LayoutParams.MATCH_PARENT;
        rlp3.height = LayoutParams.WRAP_CONTENT;
        relativeLayoutTransaction.setLayoutParams(rlp3);

        TextView txtTransactionLable = new TextView(this);
        txtTransactionLable.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTransactionLable.setId(R.id.txtTransactionLabel);
        txtTransactionLable.setText(R.string.transaction);
        LayoutUtils.applyTextStyleWithRule(txtTransactionLable,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutTransaction.addView(txtTransactionLable);

        TextView txtTransaction = new TextView(this);
        txtTransaction.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTransaction.setId(R.id.txtTransaction);
        LayoutUtils.applyTextStyleWithRule(txtTransaction,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayoutTransaction.addView(txtTransaction);

        linearLayoutMain.addView(relativeLayoutTransaction);

        View viewLine5 = new View(this);
        viewLine5.setId(R.id.viewLine5);
        viewLine5.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams lView5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        lView5.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        lView5.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        viewLine5.setLayoutParams(lView5);
        linearLayoutMain.addView(viewLine5);

        // This is the last row in the card. Its m_24 bottom margin matches the first row's top
        // margin, and its value is filled from BANK_REFERENCE_NUMBER.
        RelativeLayout relativeLayoutBankPortNumber = new RelativeLayout(this);
        rlp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp3.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
        rlp3.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlp3.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        relativeLayoutBankPortNumber.setLayoutParams(rlp3);

        TextView txtBankPortNumberLabel = new TextView(this);
        txtBankPortNumberLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtBankPortNumberLabel.setId(R.id.txtBankPortNumberLabel);
        txtBankPortNumberLabel.setText(R.string.bank_port_number);
        LayoutUtils.applyTextStyleWithRule(txtBankPortNumberLabel,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_RIGHT);

        relativeLayoutBankPortNumber.addView(txtBankPortNumberLabel);

        TextView txtBankPortNumber = new TextView(this);
        txtBankPortNumber.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtBankPortNumber.setId(R.id.txtBankPortNumber);
        LayoutUtils.applyTextStyleWithRule(txtBankPortNumber,
                ErrorClassifier.getTextSize(this, R.dimen.t_14), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayoutBankPortNumber.addView(txtBankPortNumber);

        linearLayoutMain.addView(relativeLayoutBankPortNumber);

        // The list goes into the card, and the card goes into mainView only after all rows exist;
        // the order of addView calls sets the order in which the rows appear.
        relativeLayout.addView(linearLayoutMain);

        mainView.addView(relativeLayout);

        // The id rlBackBtn is what onClick compares against and what onCreate uses to attach the
        // listener, so the whole row acts as the button.
        RelativeLayout relativeLayoutBackBtn = new RelativeLayout(this);
        relativeLayoutBackBtn.setId(R.id.rlBackBtn);
        rlp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp3.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_18);
        rlp3.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_18);
        rlp3.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        relativeLayoutBackBtn.setLayoutParams(rlp3);

        // This image is the button's background. It is added before llBtnSuccess, so it is drawn
        // underneath the text.
        ImageView imgBackBtn = new ImageView(this);
        imgBackBtn.setId(R.id.imgBtnSuccess);
        imgBackBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        imgBackBtn.setImageResource(R.drawable.bg_success);
        RelativeLayout.LayoutParams imageLayoutparams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtils.dimenToPixels(this, R.dimen.h_0));
        // The rules point at a sibling that is added later. RelativeLayout resolves sibling ids
        // when it measures, not when views are added, so the order of addView calls does not
        // matter here. Because ALIGN_TOP and ALIGN_BOTTOM are both set, the image is stretched to
        // the text row's height, and the h_0 height passed above does not decide its size.
        imageLayoutparams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llBtnSuccess);
        imageLayoutparams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llBtnSuccess);
        imageLayoutparams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llBtnSuccess);
        imageLayoutparams.addRule(RelativeLayout.ALIGN_TOP, R.id.llBtnSuccess);
        imgBackBtn.setLayoutParams(imageLayoutparams);
        relativeLayoutBackBtn.addView(imgBackBtn);

        // The centered text container sets the button's real size: the text plus p_4 padding on
        // each side. The background image copies those bounds.
        LinearLayout linearLayoutBackBtn = new LinearLayout(this);
        linearLayoutBackBtn.setId(R.id.llBtnSuccess);
        linearLayoutBackBtn.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams linearLayoutBackBtnParam = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutBackBtnParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayoutBackBtn.setLayoutParams(linearLayoutBackBtnParam);

        TextView txtBackBtn = new TextView(this);
        txtBackBtn.setId(R.id.txtBtnSuccess);
        txtBackBtn.setPadding(LayoutUtils.dimenToPixels(this, R.dimen.p_4), LayoutUtils.dimenToPixels(this, R.dimen.p_4),
                LayoutUtils.dimenToPixels(this, R.dimen.p_4), LayoutUtils.dimenToPixels(this, R.dimen.p_4));
        // The label uses the larger t_19 text size and the button_font color so it stands out from
        // the t_14 detail rows.
        txtBackBtn.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_19));
        txtBackBtn.setTextColor(ErrorClassifier.getColor(this, R.color.button_font));
        txtBackBtn.setText(R.string.back);

        final LinearLayout.LayoutParams tempBtnParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtBackBtn.setLayoutParams(tempBtnParam);
        linearLayoutBackBtn.addView(txtBackBtn);
        relativeLayoutBackBtn.addView(linearLayoutBackBtn);

        // The button row goes below the card inside mainView, and mainView is the only child added
        // to the root that is returned.
        mainView.addView(relativeLayoutBackBtn);

        parent.addView(mainView);
        return parent;
    }

    /**
     * The TextView and ImageView inside the row are not clickable, so a tap on them is not
     * consumed and reaches rlBackBtn. The id check makes any other view passed to this handler do
     * nothing.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.rlBackBtn) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView must run before the lookups below; without it every findViewById returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(getmainUI());

        // The casts depend on the view types created in getmainUI. Changing a view's class there
        // without changing it here throws ClassCastException.
        TextView txtTerminalName = (TextView) findViewById(R.id.txtTerminalName);
        TextView txtTerminalNumber = (TextView) findViewById(R.id.txtTerminalNumber);
        TextView txtPrice = (TextView) findViewById(R.id.txtPrice);
        TextView txtTransaction = (TextView) findViewById(R.id.txtTransaction);
        TextView txtBankPortNumber = (TextView) findViewById(R.id.txtBankPortNumber);
        TextView txtCard = (TextView) findViewById(R.id.txtCard);
        ImageView imgCard = (ImageView) findViewById(R.id.imgCard);
        RelativeLayout rlBackBtn = (RelativeLayout) findViewById(R.id.rlBackBtn);

        // TextUtils.isEmpty is true for both null and "", so a missing or empty extra leaves the
        // view's text untouched. For example, TERMINAL_NAME set to "" leaves the name blank.
        if (getIntent().hasExtra("TERMINAL_NAME") && !(TextUtils.isEmpty(getIntent().getStringExtra("TERMINAL_NAME")))) {
            txtTerminalName.setText(getIntent().getStringExtra("TERMINAL_NAME"));
        }

        if (getIntent().hasExtra("TERMINAL_NUMBER") && !(TextUtils.isEmpty(getIntent().getStringExtra("TERMINAL_NUMBER")))) {
            txtTerminalNumber.setText(getIntent().getStringExtra("TERMINAL_NUMBER"));
        }

        // Only the amount goes through ErrorClassifier.formatAmount before it is shown; every
        // other value is displayed exactly as received.
        if (getIntent().hasExtra("AMOUNT") && !(TextUtils.isEmpty(getIntent().getStringExtra("AMOUNT")))) {
            txtPrice.setText(ErrorClassifier.formatAmount(getIntent().getStringExtra("AMOUNT")));
        }

        if (getIntent().hasExtra("TRANSACTION_NUMBER") && !(TextUtils.isEmpty(getIntent().getStringExtra("TRANSACTION_NUMBER")))) {
            txtTransaction.setText((getIntent().getStringExtra("TRANSACTION_NUMBER")));
        }

        // The BANK_REFERENCE_NUMBER extra is shown in the view with id txtBankPortNumber; the key
        // and the view name differ, so keep this pairing in mind when renaming.
        if (getIntent().hasExtra("BANK_REFERENCE_NUMBER") && !(TextUtils.isEmpty(getIntent().getStringExtra("BANK_REFERENCE_NUMBER")))) {
            txtBankPortNumber.setText((getIntent().getStringExtra("BANK_REFERENCE_NUMBER")));
        }

        if (getIntent().hasExtra("CARD_NUMBER") && !(TextUtils.isEmpty(getIntent().getStringExtra("CARD_NUMBER")))) {
            txtCard.setText(getIntent().getStringExtra("CARD_NUMBER"));
        }

        // Show the bank logo only if a drawable with the given name exists
        if (getIntent().getStringExtra("BANK_IMAGE") != null) {
            String bankImage = getIntent().getStringExtra("BANK_IMAGE");
            // The extra is treated as a drawable resource name in this app's package.
            // getIdentifier returns 0 when no such drawable exists, so for an unknown name such as
            // "no_such_bank", i is 0 and the else branch hides the icon.
            int i = getResources().getIdentifier(bankImage, "drawable", getPackageName());
            if (i > 0) {
                bankImage = getIntent().getStringExtra("BANK_IMAGE");
                imgCard.setImageResource(getResources().getIdentifier(bankImage, "drawable", getPackageName()));
            } else {
                imgCard.setVisibility(View.GONE);
            }
        } else {
            // A missing BANK_IMAGE extra also hides the icon, leaving only the card number in its
            // centered group.
            imgCard.setVisibility(View.GONE);
        }

        // Only the row gets the listener; its children stay non-clickable so that taps pass up to
        // it.
        rlBackBtn.setOnClickListener(this);

        // init is called last, after every view has been filled and the listener attached.
        init();
    }
}
