/*
 * Holds the views of one mandate row. Each view is looked up by id once, in the constructor, so
 * later binding does no searching. A view missing from the row's layout stays null.
 */
package lornelix.sdk.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.lornelix.core.R;

/**
 * The views of one mandate row, found once when the row is built.
 */
public class ItemViewHolder {
    public final ImageView bankIcon;
    public final TextView bankName;
    public final View paymentButton;
    public final ImageView paymentBg;
    public final TextView priceText;
    public final View detailButton;

    public ItemViewHolder(View row) {
        bankIcon = row.findViewById(R.id.imgBank);
        bankName = row.findViewById(R.id.txtBankName);
        paymentButton = row.findViewById(R.id.btnPayment);
        paymentBg = row.findViewById(R.id.imgBtnPayment);
        priceText = row.findViewById(R.id.txtPriceLimit);
        detailButton = row.findViewById(R.id.btnDetail);
    }

    /**
     * Skips a row without a bank-name view; the other fields get no such check.
     */
    public void setTitle(String title) {
        if (bankName != null) {
            bankName.setText(title);
        }
    }
}
