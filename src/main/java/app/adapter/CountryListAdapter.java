/*
 * Feeds a country list or spinner from the public countries list, building one row per position
 * that shows name, dial code and flag text, with the first row showing only the name. There is no
 * constructor, so both inflater and countries must be assigned before the view calls getCount or
 * getView.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.model.Countrydetails_model;

import java.util.ArrayList;

public final class CountryListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<Countrydetails_model> countries;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is never reused, so
        // no row carries state over from an earlier position.
        View inflate = this.inflater.inflate(R.layout.spinner_country_item_row, (ViewGroup) null);
        TextView textView = (TextView) inflate.findViewById(R.id.country_name);
        TextView textView2 = (TextView) inflate.findViewById(R.id.country_code);
        final TextView textView3 = (TextView) inflate.findViewById(R.id.country_symbol);
        textView.setText((countries.get(i)).getName());
        textView2.setText((countries.get(i)).getDial_code());
        textView3.setText((countries.get(i)).getFlag());
        // Position 0 is a placeholder entry whose code and flag are hidden. Every other position
        // sets visibility explicitly instead of relying on the layout's defaults.
        if (i == 0) {
            textView3.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        } else {
            textView3.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override
    public int getCount() {
        return this.countries.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the country's name string, not the model, so a caller reading the selected item
        // gets text.
        return (countries.get(i)).getName();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart and callers must use the position
        // instead.
        return 0;
    }
}
