/*
 * Builds a payment-failure result screen entirely in code and fills it from the launching Intent.
 * onCreate assembles a view tree: a centered icon, a header, a card of five label/value rows split
 * by four divider lines, and a back button. It then passes that tree to setContentView and looks
 * the value TextViews up again by the ids it assigned while building. Each value is filled only
 * when its string extra is present and non-empty; otherwise the value view stays blank. Tapping
 * the button or pressing back returns RESULT_OK and finishes.
 */
package ir.lornelix.core.activities.failedresult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import layout.util.LayoutUtils;
import sdk.core.internal.base.BaseActivity;
import sdk.core.ui.view.common.style.ErrorClassifier;

import ir.lornelix.core.R;

/**
 * The activity is its own click listener, which is why `this` is passed at the end of onCreate. It
 * keeps no fields: every view is a local in onCreate, and later code reaches views only through
 * their ids.
 */
public class FailedResultActivity extends BaseActivity
        implements View.OnClickListener {

    @Override
    public void onBackPressed() {
        // setResult must run before finish so the caller
        // receives it. Back press and the button return the same code, so the caller cannot tell
        // the two exits apart. super.onBackPressed is not called, so this finish is what closes
        // the screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only rlBackBtn is given this listener, so the id check just guards against other views
        // being wired to it later. Its ImageView and TextView children are not made clickable, so
        // taps on them fall through to this parent.
        if (view.getId() == R.id.rlBackBtn) {
            // This returns the same result code as onBackPressed, so both exits look identical to
            // the caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before any views are created or the content is set.
        super.onCreate(savedInstanceState);

        // The root ViewGroup becomes the activity's content at the end of onCreate; everything
        // else nests inside it through container.
        ViewGroup baseContainer = ErrorClassifier.createRootLayout(this);
        // getDimension returns a float pixel value already scaled for screen density, and
        // Math.round turns it into the int height. For example, 200dp at density 1.5 gives 300.0,
        // which becomes 300; a value of 320.6 would become 321.
        ViewGroup container = ErrorClassifier.createContentLayout(this, Math.round(getResources().getDimension(R.dimen.height_activity_failed_result)));

        // The icon gets its own full-width RelativeLayout so that CENTER_IN_PARENT centers it
        // horizontally across the screen width.
        RelativeLayout rlFailed = new RelativeLayout(this);
        LinearLayout.LayoutParams rlFailedLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlFailedLP.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        rlFailed.setLayoutParams(rlFailedLP);

        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.ic_failed);
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(this, R.dimen.w_48),
                LayoutUtils.dimenToPixels(this, R.dimen.h_48));
        imgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(imgLp);
        rlFailed.addView(img);

        // The children of container all get LinearLayout.LayoutParams, and they are added in
        // display order: icon, header, card, back button.
        container.addView(rlFailed);

        TextView txtFailedHeader = new TextView(this);
        txtFailedHeader.setId(R.id.txtFailedHeader);
        txtFailedHeader.setTextColor(ErrorClassifier.getColor(this, R.color.failed));
        txtFailedHeader.setText(R.string.failed);
        // createTextParams applies the text size and returns LinearLayout params. Gravity and the
        // top margin are set on that object before it is applied two lines below; changes made
        // after setLayoutParams would need another setLayoutParams or requestLayout call.
        LinearLayout.LayoutParams txtFailedHeaderLp = LayoutUtils.createTextParams(txtFailedHeader, ErrorClassifier.getTextSize(this,
                R.dimen.t_15), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtFailedHeaderLp.gravity = Gravity.CENTER;
        txtFailedHeaderLp.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        txtFailedHeader.setLayoutParams(txtFailedHeaderLp);
        container.addView(txtFailedHeader);

        // The card's 24-unit side margins inset it from the screen edges. Each row inside adds its
        // own 16-unit side margins, so the text sits further in than the card background.
        RelativeLayout rlTop = new RelativeLayout(this);
        rlTop.setId(R.id.rlTop);
        rlTop.setBackgroundResource(R.color.main_top);
        LinearLayout.LayoutParams rlTopLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTopLP.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        rlTopLP.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
        rlTopLP.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
        rlTop.setLayoutParams(rlTopLP);

        // A RelativeLayout lays out its children independently, so the rows and dividers are
        // stacked in this vertical LinearLayout and only this one column is placed in the card.
        LinearLayout myLinearLayout = new LinearLayout(this);
        myLinearLayout.setOrientation(LinearLayout.VERTICAL);
        myLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Every row follows the same pattern: a full-width RelativeLayout holding a label pinned
        // to the parent's right edge and a value pinned to its left edge. Both are wrap-content,
        // so a long value can overlap the label, because no rule keeps them apart.
        RelativeLayout rlTerminalName = new RelativeLayout(this);
        LinearLayout.LayoutParams rlTerminalNameLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the first row has a top margin. Together with the last row's bottom margin, it pads
        // the inside of the card vertically.
        rlTerminalNameLP.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
        rlTerminalNameLP.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlTerminalNameLP.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlTerminalName.setLayoutParams(rlTerminalNameLP);

        TextView txtTerminalLabel = new TextView(this);
        txtTerminalLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTerminalLabel.setId(R.id.txtTerminalLabel);
        txtTerminalLabel.setText(R.string.terminal_name);
        // applyTextStyleWithRule receives RelativeLayout alignment rules because the row is a
        // RelativeLayout.
        LayoutUtils.applyTextStyleWithRule(txtTerminalLabel, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTerminalName.addView(txtTerminalLabel);

        TextView txtTerminalName = new TextView(this);
        txtTerminalName.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTerminalName.setId(R.id.txtTerminalName);
        // The value view has an id but no text. It stays empty unless the TERMINAL_NAME extra
        // later fills it through a findViewById lookup on this id.
        LayoutUtils.applyTextStyleWithRule(txtTerminalName, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTerminalName.addView(txtTerminalName);

        myLinearLayout.addView(rlTerminalName);

        // Each divider is h_1 tall and full width, with 8-unit margins above and below, so it sits
        // between two rows. Four are built, one after each of the first four rows.
        View hr1 = new View(this);
        hr1.setId(R.id.viewLine1);
        hr1.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams hr1LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        hr1LP.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        hr1LP.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        hr1.setLayoutParams(hr1LP);
        myLinearLayout.addView(hr1);

        RelativeLayout rlTerminalNumber = new RelativeLayout(this);
        LinearLayout.LayoutParams rlTerminalNumberLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTerminalNumberLP.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlTerminalNumberLP.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlTerminalNumberLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rlTerminalNumberLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        rlTerminalNumber.setLayoutParams(rlTerminalNumberLP);

        TextView txtTerminalNumberLabel = new TextView(this);
        txtTerminalNumberLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTerminalNumberLabel.setId(R.id.txtTerminalNumberLabel);
        txtTerminalNumberLabel.setText(R.string.terminal_number);
        LayoutUtils.applyTextStyleWithRule(txtTerminalNumberLabel, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTerminalNumber.addView(txtTerminalNumberLabel);

        TextView txtTerminalNumber = new TextView(this);
        txtTerminalNumber.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTerminalNumber.setId(R.id.txtTerminalNumber);
        LayoutUtils.applyTextStyleWithRule(txtTerminalNumber, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTerminalNumber.addView(txtTerminalNumber);

        myLinearLayout.addView(rlTerminalNumber);

        View hr2 = new View(this);
        hr2.setId(R.id.viewLine2);
        hr2.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams hr2LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        hr2LP.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        hr2LP.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        hr2.setLayoutParams(hr2LP);
        myLinearLayout.addView(hr2);

        RelativeLayout rlPrice = new RelativeLayout(this);
        LinearLayout.LayoutParams rlPriceLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlPriceLP.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlPriceLP.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlPrice.setLayoutParams(rlPriceLP);

        TextView txtPriceLabel = new TextView(this);
        txtPriceLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtPriceLabel.setId(R.id.txtPriceLabel);
        txtPriceLabel.setText(R.string.price);
        LayoutUtils.applyTextStyleWithRule(txtPriceLabel, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlPrice.addView(txtPriceLabel);

        // Unlike the other value views, this price group gets no alignment rule, so it sits at
        // RelativeLayout's default top-start position inside rlPrice.
        LinearLayout llPrice = new LinearLayout(this);
        llPrice.setOrientation(LinearLayout.HORIZONTAL);
        llPrice.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The currency text is added to the horizontal llPrice before the amount, so it comes
        // first in the row's layout order. Its 4-unit right margin separates it from the number.
        TextView txtPricePostfix = new TextView(this);
        txtPricePostfix.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtPricePostfix.setGravity(Gravity.CENTER);
        txtPricePostfix.setId(R.id.txtPricePostfix);
        txtPricePostfix.setText(R.string.rial);
        LinearLayout.LayoutParams txtPricePostfixLp = LayoutUtils.createTextParams(txtPricePostfix, ErrorClassifier.getTextSize(this, R.dimen.t_14),
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtPricePostfixLp.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_4);
        txtPricePostfix.setLayoutParams(txtPricePostfixLp);
        llPrice.addView(txtPricePostfix);

        TextView txtPrice = new TextView(this);
        txtPrice.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtPrice.setGravity(Gravity.CENTER);
        txtPrice.setId(R.id.txtPrice);
        // This uses applyTextStyle without a rule because the parent llPrice is a LinearLayout,
        // where RelativeLayout rules would mean nothing.
        LayoutUtils.applyTextStyle(txtPrice, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llPrice.addView(txtPrice);

        rlPrice.addView(llPrice);

        myLinearLayout.addView(rlPrice);

        View hr3 = new View(this);
        hr3.setId(R.id.viewLine3);
        hr3.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams hr3LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        hr3LP.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        hr3LP.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        hr3.setLayoutParams(hr3LP);
        myLinearLayout.addView(hr3);

        RelativeLayout rlTransaction = new RelativeLayout(this);
        LinearLayout.LayoutParams rlTransactionLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlTransactionLP.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlTransactionLP.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlTransactionLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rlTransactionLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        rlTransaction.setLayoutParams(rlTransactionLP);

        TextView txtTransactionLabel = new TextView(this);
        txtTransactionLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTransactionLabel.setId(R.id.txtTransactionLabel);
        txtTransactionLabel.setText(R.string.transaction);
        LayoutUtils.applyTextStyleWithRule(txtTransactionLabel, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTransaction.addView(txtTransactionLabel);

        TextView txtTransaction = new TextView(this);
        txtTransaction.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtTransaction.setId(R.id.txtTransaction);
        LayoutUtils.applyTextStyleWithRule(txtTransaction, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlTransaction.addView(txtTransaction);

        myLinearLayout.addView(rlTransaction);

        View hr4 = new View(this);
        hr4.setId(R.id.viewLine4);
        hr4.setBackgroundResource(R.color.line_success);
        LinearLayout.LayoutParams hr4LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_1));
        hr4LP.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        hr4LP.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        hr4.setLayoutParams(hr4LP);
        myLinearLayout.addView(hr4);

        // The bank-port row is the last row, and its 24-unit bottom margin mirrors the first row's
        // top margin.
        RelativeLayout rlBankPortNumber = new RelativeLayout(this);
        LinearLayout.LayoutParams rlBankPortNumberLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlBankPortNumberLP.bottomMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_24);
        rlBankPortNumberLP.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlBankPortNumberLP.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_16);
        rlBankPortNumber.setLayoutParams(rlBankPortNumberLP);

        TextView txtBankPortLabel = new TextView(this);
        txtBankPortLabel.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtBankPortLabel.setId(R.id.txtBankPortNumberLabel);
        txtBankPortLabel.setText(R.string.bank_port_number);
        LayoutUtils.applyTextStyleWithRule(txtBankPortLabel, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
        rlBankPortNumber.addView(txtBankPortLabel);

        TextView txtBankPortNumber = new TextView(this);
        txtBankPortNumber.setTextColor(ErrorClassifier.getColor(this, R.color.text_font));
        txtBankPortNumber.setId(R.id.txtBankPortNumber);
        LayoutUtils.applyTextStyleWithRule(txtBankPortNumber, ErrorClassifier.getTextSize(this, R.dimen.t_14), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT);
        rlBankPortNumber.addView(txtBankPortNumber);

        myLinearLayout.addView(rlBankPortNumber);

        // The column is attached to the card only after every row and divider has been added. The
        // card then goes into container after the header, which puts it between the header and the
        // button.
        rlTop.addView(myLinearLayout);

        container.addView(rlTop);

        // The id rlBackBtn set here is the one that onClick checks and that findViewById looks up
        // below. Changing it in one place alone would stop the button from closing the screen.
        RelativeLayout rlBackBtn = new RelativeLayout(this);
        rlBackBtn.setId(R.id.rlBackBtn);
        LinearLayout.LayoutParams rlBackBtnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlBackBtnLP.leftMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_18);
        rlBackBtnLP.rightMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_18);
        rlBackBtnLP.topMargin = LayoutUtils.dimenToPixels(this, R.dimen.m_8);
        rlBackBtn.setLayoutParams(rlBackBtnLP);

        // Background image stretched to the bounds of the button's content
        ImageView btnBack = new ImageView(this);
        btnBack.setId(R.id.imgBtnFailed);
        // FIT_XY scales the drawable to fill the view's bounds exactly, ignoring aspect ratio.
        btnBack.setScaleType(ImageView.ScaleType.FIT_XY);
        btnBack.setImageResource(R.drawable.bg_failed);
        // The h_0 height has no effect once both ALIGN_TOP and ALIGN_BOTTOM are set, because those
        // rules fix the top and bottom edges. The image's height therefore tracks the text
        // container's height.
        RelativeLayout.LayoutParams btnBackLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dimenToPixels(this, R.dimen.h_0));
        // The rules name llBtnFailed before that sibling is added. RelativeLayout resolves sibling
        // ids when it measures, so only the id has to match.
        btnBackLP.addRule(RelativeLayout.ALIGN_LEFT, R.id.llBtnFailed);
        btnBackLP.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llBtnFailed);
        btnBackLP.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llBtnFailed);
        btnBackLP.addRule(RelativeLayout.ALIGN_TOP, R.id.llBtnFailed);
        btnBack.setLayoutParams(btnBackLP);
        // The image is added before llLaBackBtn, so it is drawn first and appears behind the
        // button text.
        rlBackBtn.addView(btnBack);

        LinearLayout llLaBackBtn = new LinearLayout(this);
        llLaBackBtn.setId(R.id.llBtnFailed);
        llLaBackBtn.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams llLaBackBtnLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // llLaBackBtn is centered in rlBackBtn, and its CENTER gravity centers the wrap-content
        // label inside its full width.
        llLaBackBtnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        llLaBackBtn.setLayoutParams(llLaBackBtnLp);

        TextView txtBack = new TextView(this);
        txtBack.setId(R.id.txtBtnFailed);
        txtBack.setPadding(LayoutUtils.dimenToPixels(this, R.dimen.p_4), LayoutUtils.dimenToPixels(this, R.dimen.p_4),
                LayoutUtils.dimenToPixels(this, R.dimen.p_4), LayoutUtils.dimenToPixels(this, R.dimen.p_4));
        txtBack.setTextSize(ErrorClassifier.getTextSize(this, R.dimen.t_19));
        txtBack.setTextColor(ErrorClassifier.getColor(this, R.color.button_font));
        txtBack.setText(R.string.back);
        txtBack.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        llLaBackBtn.addView(txtBack);

        rlBackBtn.addView(llLaBackBtn);

        container.addView(rlBackBtn);

        // setContentView runs only after the whole tree is built and attached. The findViewById
        // calls below depend on this order: before it, they would return null and the setText
        // calls would throw NullPointerException.
        baseContainer.addView(container);
        setContentView(baseContainer);


        // These lookups find the same objects created above by matching ids. If two views shared
        // an id, findViewById would return the first match in tree order.
        TextView txtTerminalNameVal = (TextView) findViewById(R.id.txtTerminalName);
        TextView txtTerminalNumberVal = (TextView) findViewById(R.id.txtTerminalNumber);
        TextView txtPriceVal = (TextView) findViewById(R.id.txtPrice);
        TextView txtTransactionVal = (TextView) findViewById(R.id.txtTransaction);
        TextView txtBankPortNumberVal = (TextView) findViewById(R.id.txtBankPortNumber);

        // The cast matches the RelativeLayout that was given the id rlBackBtn. If that view's type
        // changed, this cast would throw ClassCastException.
        RelativeLayout btnBackVal = (RelativeLayout) findViewById(R.id.rlBackBtn);

        // A value is shown only when the extra exists and getStringExtra returns a non-empty
        // string. For an absent key, an empty string, or an extra of a non-String type,
        // getStringExtra yields null or "", so TextUtils.isEmpty is true and the view stays blank.
        if (getIntent().hasExtra("TERMINAL_NAME") && !TextUtils.isEmpty(getIntent().getStringExtra("TERMINAL_NAME"))) {
            txtTerminalNameVal.setText(getIntent().getStringExtra("TERMINAL_NAME"));
        }
        if (getIntent().hasExtra("TERMINAL_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("TERMINAL_NUMBER"))) {
            txtTerminalNumberVal.setText(getIntent().getStringExtra("TERMINAL_NUMBER"));
        }
        if (getIntent().hasExtra("AMOUNT") && !TextUtils.isEmpty(getIntent().getStringExtra("AMOUNT"))) {
            // The amount is the only extra that is transformed: the raw string passes through
            // ErrorClassifier.formatAmount before display, while the other four are shown
            // unchanged.
            txtPriceVal.setText(ErrorClassifier.formatAmount(getIntent().getStringExtra("AMOUNT")));
        }

        if (getIntent().hasExtra("TRANSACTION_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("TRANSACTION_NUMBER"))) {
            txtTransactionVal.setText(getIntent().getStringExtra("TRANSACTION_NUMBER"));
        }

        if (getIntent().hasExtra("BANK_REFERENCE_NUMBER") && !TextUtils.isEmpty(getIntent().getStringExtra("BANK_REFERENCE_NUMBER"))) {
            // The BANK_REFERENCE_NUMBER extra fills the row labelled with
            // R.string.bank_port_number, so the extra key and the view id use different names for
            // the same row.
            txtBankPortNumberVal.setText(getIntent().getStringExtra("BANK_REFERENCE_NUMBER"));
        }

        // The listener is attached only to the outer button container. The FIT_XY image and the
        // text inside it are covered because they do not take clicks themselves.
        btnBackVal.setOnClickListener(this);

        // finishSetup is called last, once the content view exists, the values are filled and the
        // click listener is set.
        finishSetup();
    }
}
