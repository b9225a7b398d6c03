/*
 * Spinner adapter over banks. ArrayAdapter inflates both the closed view and the drop-down rows
 * from the given resource. withTitle then sets each row's text to the bank's title in place of the
 * item's toString.
 */
package sdk.payment.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.lornelix.core.publicmodel.CoreBankModel;

import java.util.List;

/**
 * The banks of the bank spinner, each row showing the bank's title.
 */
public class BankAdapter extends ArrayAdapter<CoreBankModel> {

    public BankAdapter(Context context, int resource, List<CoreBankModel> banks) {
        super(context, resource, banks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withTitle(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withTitle(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Treats the row itself as a TextView. resource must therefore be a layout whose root is a
     * TextView, as ArrayAdapter without a field id already requires.
     */
    private View withTitle(View row, int position) {
        ((TextView) row).setText(getItem(position).getTitle());
        return row;
    }
}
