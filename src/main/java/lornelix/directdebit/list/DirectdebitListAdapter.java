/*
 * Renders each PaymanDetailModel as a list row whose views are built in code rather than inflated,
 * then binds the bank name and icon, the pay button's state and colour, the price limit and an
 * alternating background. A new row is built only when the list passes no view to reuse; the row
 * is tagged with an ItemViewHolder, and later calls read that holder back and only rebind. Clicks
 * go through the public itemClickListener: the detail toggle reports the row position, and the pay
 * button starts DirectdebitPayActivity from the listener's activity. Both click handlers require
 * that listener to be a DirectdebitActivity.PaymanListListener.
 */
package lornelix.directdebit.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lornelix.sdk.core.holder.ItemViewHolder;
import app.model.PaymanDetailModel;
import internal.sdk.core.common.helper.util.ErrorClassifier;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.directdebitlist.DirectdebitActivity;
import ir.lornelix.core.activities.directdebitpay.DirectdebitPayActivity;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import layout.util.LayoutUtils;

import java.util.List;

public class DirectdebitListAdapter extends ArrayAdapter<PaymanDetailModel> {

    /**
     * Set by the owner after construction; while it is null, both the detail and pay clicks do
     * nothing. Any non-null value must be a DirectdebitActivity.PaymanListListener, because both
     * click handlers cast it to that type and would throw ClassCastException otherwise.
     */
    public ItemClickListener itemClickListener;

    public DirectdebitListAdapter(Context context, int resource, List<PaymanDetailModel> objects) {
        super(context, resource, objects);
    }

    /**
     * Receives the adapter position of the row whose detail toggle was clicked.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // getItem may return null; the binding step below is then skipped and the view is returned
        // unbound, so a reused view keeps whatever it showed before.
        PaymanDetailModel model = getItem(position);
        ItemViewHolder viewHolder;
        if (view == null) {
            // Row layout is built in code: bank icon and name, pay button, price limit and detail toggle
            Context context = parent.getContext();
            // The row is a RelativeLayout whose children are placed right to left: the bank icon
            // at the parent's right edge, the bank name left of it, the pay button left of the
            // name, then the price label, the price value and the detail toggle pinned to the left
            // edge.
            RelativeLayout root = new RelativeLayout(context);
            view = root;
            view.setPadding(LayoutUtils.dimenToPixels(context, R.dimen.p_8),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_8),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_8),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_8));
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(rootParams);

            ImageView imgBank = new ImageView(context);
            imgBank.setImageResource(R.drawable.parsian);
            imgBank.setId(R.id.imgBank);
            RelativeLayout.LayoutParams bankParams = new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(context, R.dimen.w_24), LayoutUtils.dimenToPixels(context, R.dimen.h_24));
            LayoutUtils.addRulesAndApply(bankParams, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT, imgBank, bankParams);
            root.addView(imgBank);

            TextView txtBankName = new TextView(context);
            txtBankName.setTextSize(ErrorClassifier.getTextSize(context, R.dimen.t_13));
            txtBankName.setId(R.id.txtBankName);
            RelativeLayout.LayoutParams bankNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bankNameParams.rightMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_8);
            bankNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
            bankNameParams.addRule(RelativeLayout.LEFT_OF, R.id.imgBank);
            txtBankName.setLayoutParams(bankNameParams);
            root.addView(txtBankName);

            RelativeLayout btnContainer = new RelativeLayout(context);
            RelativeLayout.LayoutParams btnContainerParams = LayoutUtils.createParamsWithId(btnContainer, R.id.btnPayment, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnContainerParams.leftMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_8);
            btnContainerParams.rightMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_8);
            // Rules may name the ids of siblings added later, such as txtPriceLimitLabel here,
            // because RelativeLayout resolves them at layout time. Each of those views must still
            // be given its id with setId, or the rule is ignored.
            btnContainerParams.addRule(RelativeLayout.LEFT_OF, R.id.txtBankName);
            btnContainerParams.addRule(RelativeLayout.RIGHT_OF, R.id.txtPriceLimitLabel);
            btnContainer.setLayoutParams(btnContainerParams);
            final ImageView imgBtnPayment = new ImageView(context);
            imgBtnPayment.setId(R.id.imgBtnPayment);
            imgBtnPayment.setScaleType(ImageView.ScaleType.FIT_XY);
            imgBtnPayment.setImageResource(R.drawable.bg_success);
            // The h_0 height does not matter: aligning all four edges to llAddPayman stretches
            // this image over the button's bounds, and FIT_XY scales the background drawable to
            // fill them.
            RelativeLayout.LayoutParams imgBtnPaymentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dimenToPixels(context, R.dimen.h_0));
            imgBtnPaymentParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llAddPayman);
            imgBtnPaymentParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.llAddPayman);
            imgBtnPaymentParams.addRule(RelativeLayout.ALIGN_TOP, R.id.llAddPayman);
            imgBtnPaymentParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.llAddPayman);
            LinearLayout llAddPayman = LayoutUtils.createButtonWithBackground(imgBtnPayment, imgBtnPaymentParams, btnContainer, imgBtnPayment, context);
            llAddPayman.setPadding(LayoutUtils.dimenToPixels(context, R.dimen.p_8),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_6),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_8),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_6));
            // This is the id that the four ALIGN rules on imgBtnPaymentParams point to; changing
            // or dropping it leaves the background image unanchored.
            llAddPayman.setId(R.id.llAddPayman);
            llAddPayman.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams llAddPaymanParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llAddPaymanParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            llAddPayman.setLayoutParams(llAddPaymanParams);
            TextView txtPayPayman = new TextView(context);
            txtPayPayman.setId(R.id.txtPayPayman);
            txtPayPayman.setText(R.string.payment);
            txtPayPayman.setTextColor(ErrorClassifier.getColor(context, R.color.button_font));
            LayoutUtils.applyTextStyle(txtPayPayman, ErrorClassifier.getTextSize(context, R.dimen.t_12), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llAddPayman.addView(txtPayPayman);
            btnContainer.addView(llAddPayman);
            root.addView(btnContainer);

            TextView txtPriceLimitLabel = new TextView(context);
            txtPriceLimitLabel.setTextSize(ErrorClassifier.getTextSize(context, R.dimen.t_13));
            txtPriceLimitLabel.setId(R.id.txtPriceLimitLabel);
            txtPriceLimitLabel.setText(R.string.price_limit);
            RelativeLayout.LayoutParams priceLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            priceLabelParams.addRule(RelativeLayout.RIGHT_OF, R.id.txtPriceLimit);
            priceLabelParams.rightMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_8);
            txtPriceLimitLabel.setLayoutParams(priceLabelParams);
            root.addView(txtPriceLimitLabel);

            TextView txtPriceLimit = new TextView(context);
            txtPriceLimit.setTextSize(ErrorClassifier.getTextSize(context, R.dimen.t_13));
            txtPriceLimit.setId(R.id.txtPriceLimit);
            RelativeLayout.LayoutParams priceValueParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
            priceValueParams.addRule(RelativeLayout.RIGHT_OF, R.id.btnDetail);
            priceValueParams.rightMargin = LayoutUtils.dimenToPixels(context, R.dimen.m_8);
            txtPriceLimit.setLayoutParams(priceValueParams);
            root.addView(txtPriceLimit);

            RelativeLayout btnDetail = new RelativeLayout(context);
            btnDetail.setId(R.id.btnDetail);
            btnDetail.setPadding(LayoutUtils.dimenToPixels(context, R.dimen.p_8),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_8),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_8),
                    LayoutUtils.dimenToPixels(context, R.dimen.p_8));
            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailParams.addRule(RelativeLayout.CENTER_VERTICAL);
            detailParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            btnDetail.setLayoutParams(detailParams);
            ImageView imgDetail = new ImageView(context);
            imgDetail.setImageResource(R.drawable.ic_down);
            imgDetail.setLayoutParams(new RelativeLayout.LayoutParams(LayoutUtils.dimenToPixels(context, R.dimen.w_16), LayoutUtils.dimenToPixels(context, R.dimen.h_16)));
            btnDetail.addView(imgDetail);
            root.addView(btnDetail);

            // The holder is created once per new row and stored as the tag. The else branch relies
            // on every reused view carrying such a tag, so the cast throws ClassCastException if a
            // view from another adapter is passed in.
            viewHolder = new ItemViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        if (model != null) {
            // model.bank must be non-null here; it is dereferenced without a check.
            viewHolder.setTitle(model.bank.getTitle());
            String iconName = model.bank.getImage();
            if (iconName != null && viewHolder.bankIcon != null) {
                // The bank's image name is turned into a drawable id through
                // ErrorClassifier.drawableId using the application context; with a null name the
                // icon is left as it was.
                int imageId = ErrorClassifier.drawableId(viewHolder.bankIcon.getContext().getApplicationContext(), iconName);
                viewHolder.bankIcon.setImageResource(imageId);
            }
            boolean isActive = model.active;
            if (viewHolder.paymentButton != null) {
                // Inactive models disable the pay button, so a disabled button does not deliver
                // clicks to payOnClick.
                viewHolder.paymentButton.setEnabled(isActive);
            }
            if (viewHolder.paymentBg != null) {
                // A non-negative curved size means rounded color backgrounds instead of drawables
                if (CoreHillaSdkConfig.getCurvedSize(viewHolder.paymentBg.getContext()) >= 0) {
                    // Example: a curved size of 0 still passes the >= 0 test, so the row gets a
                    // solid green or grey GradientDrawable; only a negative size falls back to the
                    // bg_success and bg_disable drawables.
                    int curveSize = CoreHillaSdkConfig.getCurvedSize(viewHolder.paymentBg.getContext());
                    int radion = ErrorClassifier.radiusPx(viewHolder.paymentBg.getContext(), curveSize);
                    GradientDrawable gradientGren;
                    GradientDrawable gradientGrey;
                    int colorGren = Color.parseColor("#18900C");
                    int colorGray = Color.parseColor("#707070");
                    gradientGrey = new GradientDrawable();
                    gradientGrey.setColor(colorGray);
                    gradientGrey.setCornerRadius(radion);
                    gradientGren = new GradientDrawable();
                    gradientGren.setColor(colorGren);
                    gradientGren.setCornerRadius(radion);
                    // Both drawables are built on every bind, and only the one that matches active
                    // is shown: green when active, grey otherwise.
                    if (isActive) {
                        viewHolder.paymentBg.setImageDrawable(gradientGren);
                    } else {
                        viewHolder.paymentBg.setImageDrawable(gradientGrey);
                    }
                } else {
                    viewHolder.paymentBg.setImageResource(isActive ? R.drawable.bg_success : R.drawable.bg_disable);
                }
            }
            // The amount is formatted by ErrorClassifier.formatAmount; a null result leaves the
            // previous price text in place.
            String price = ErrorClassifier.formatAmount(model.amount);
            if (price != null && viewHolder.priceText != null) {
                viewHolder.priceText.setText(price);
            }
            // Listeners are created on every bind, so a reused row reports its current position
            // rather than the position it was built for.
            View.OnClickListener detailOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        ((DirectdebitActivity.PaymanListListener) itemClickListener).onItemClick(position);
                    }
                }
            };
            if (viewHolder.detailButton != null) {
                viewHolder.detailButton.setOnClickListener(detailOnClick);
            }
            View.OnClickListener payOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The target activity comes from the listener, and the model is read again
                        // from that activity's adapter at the same position rather than from the
                        // captured model; a null item there cancels the launch.
                        DirectdebitActivity activity = ((DirectdebitActivity.PaymanListListener) itemClickListener).activity;

                        if (activity.adapter.getItem(position) != null) {
                            Intent intent = new Intent(activity, DirectdebitPayActivity.class);
                            // Extras use the keys PAYMAN_MODEL, TRANSACTION_ID, UID and, when
                            // present, AMOUNT. transactionId and uid are read from the activity as
                            // they stand at click time.
                            intent.putExtra("PAYMAN_MODEL", activity.adapter.getItem(position));
                            intent.putExtra("TRANSACTION_ID", activity.transactionId);
                            intent.putExtra("UID", activity.uid);
                            // AMOUNT is forwarded only when the launching intent carries it as a
                            // non-null String; getStringExtra returns null both when the key is
                            // absent and when its value is not a String.
                            if (activity.getIntent().hasExtra("AMOUNT") && activity.getIntent().getStringExtra("AMOUNT") != null) {
                                intent.putExtra("AMOUNT", activity.getIntent().getStringExtra("AMOUNT"));
                            }
                            // The result is delivered back to that activity under request code
                            // 7700.
                            activity.startActivityForResult(intent, 7700);
                        }
                    }
                }
            };
            if (viewHolder.paymentButton != null) {
                viewHolder.paymentButton.setOnClickListener(payOnClick);
            }
            // Odd rows get the alternate background
            view.setBackgroundResource(position % 2 != 0 ? (CoreHillaSdkConfig.getImgMain2(getContext()) > 0 ? CoreHillaSdkConfig.getImgMain2(getContext()) : R.color._bg_item_payman1) : R.color.transparent);
            return view;
        }
        // Reached only when the model is null.
        return view;
    }
}
