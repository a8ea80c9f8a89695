/*
 * Shows Leadspojo leads as cards with the name, address and mobile as copyable text, plus
 * WhatsApp, call, share and delete buttons. allLeads keeps the list passed in and leads is the
 * list displayed; both start as the same object, and getFilter returns a SearchFilter built on
 * this adapter. onCreateViewHolder looks up every view into a LeadSearchViewHolder, and
 * onBindViewHolder fills them and builds fresh listeners on each bind. WhatsApp and call use
 * ClickDispatchers, share uses a TemplateDialogClickListener, and delete uses a
 * DialogActionListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.cursor.SearchFilter;
import app.compat.ClickDispatcher;
import android.view.ViewGroup;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.LeadGeneration;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Leadspojo;

import java.util.ArrayList;

public final class LeadSearchAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The unfiltered list; it is the same object as leads until leads is reassigned.
     */
    public final ArrayList allLeads;

    // currently shown (possibly filtered) leads
    public ArrayList leads;

    public final Activity activity;

    public final Context context;
    public final SQLiteDatabase database;

    /**
     * Both the activity and context parameters are typed LeadGeneration, so callers pass that
     * activity for each; allLeads and leads start as one list object.
     */
    public LeadSearchAdapter(LeadGeneration leadGeneration, LeadGeneration context, ArrayList arrayList, SQLiteDatabase sQLiteDatabase) {
        this.activity = leadGeneration;
        this.context = context;
        this.database = sQLiteDatabase;
        this.allLeads = arrayList;
        this.leads = arrayList;
    }

    @Override
    public final int getItemCount() {
        if (this.leads == null) {
            Toast.makeText(this.context, "List is Empty", Toast.LENGTH_SHORT).show();
        }
        return this.leads.size();
    }

    @Override
    public final Filter getFilter() {
        return new SearchFilter(this, 8);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // All view lookups happen once here, so binding only sets values on the cached references.
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.leads_list_listview, recyclerView, false);
        LeadSearchViewHolder leadViewHolder2 = new LeadSearchViewHolder(viewInflate);
        leadViewHolder2.cardView = (CardView) viewInflate.findViewById(R.id.cardView);
        leadViewHolder2.deleteButton = (ImageView) viewInflate.findViewById(R.id.deleteleads);
        leadViewHolder2.whatsappButton = (ImageView) viewInflate.findViewById(R.id.whatsapp);
        leadViewHolder2.shareButton = (ImageView) viewInflate.findViewById(R.id.sharetoany);
        leadViewHolder2.callButton = (ImageView) viewInflate.findViewById(R.id.call);
        leadViewHolder2.nameView = (TextView) viewInflate.findViewById(R.id.txtNameEng);
        leadViewHolder2.addressView = (TextView) viewInflate.findViewById(R.id.txtaddress);
        leadViewHolder2.mobileView = (TextView) viewInflate.findViewById(R.id.txtMobileNo);
        leadViewHolder2.locationView = (TextView) viewInflate.findViewById(R.id.txtlocation);
        leadViewHolder2.keywordView = (TextView) viewInflate.findViewById(R.id.txtkeyword);
        leadViewHolder2.dateView = (TextView) viewInflate.findViewById(R.id.txtdate);
        return leadViewHolder2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
        final TextView mobileView;
        final TextView addressView;
        final String number;
        final TextView keywordView;
        final String keywords;
        final String location;
        final String date;
        final TextView nameView;
        final LeadSearchViewHolder leadViewHolder2 = (LeadSearchViewHolder) baseViewHolder;
        final Context activity = this.context;
        // Fetched outside the try blocks, so a bad position or an element that is not a Leadspojo
        // throws to RecyclerView.
        final Leadspojo leadspojo = (Leadspojo) this.leads.get(position);
        // Both catches below are empty, so a failure partway through binding leaves the later
        // views showing what a recycled row held before.
        try {
            final String name = leadspojo.getName();
            leadspojo.getUserid();
            number = leadspojo.getMobile();
            final String address = leadspojo.getAddress();
            date = leadspojo.getDate();
            location = leadspojo.getLocation();
            keywords = leadspojo.getKeywords();
            keywordView = leadViewHolder2.keywordView;
            mobileView = leadViewHolder2.mobileView;
            addressView = leadViewHolder2.addressView;
            nameView = leadViewHolder2.nameView;
            try {
                keywordView.setText(keywords);
                leadViewHolder2.dateView.setText(date);
                leadViewHolder2.locationView.setText(location);
                nameView.setText(name);
                addressView.setText(address);
                mobileView.setText(number);
                // The three visible fields get copy behaviour from CommonHelper, using the
                // adapter's context.
                CommonHelper.setCopyOnClick(activity, addressView);
                CommonHelper.setCopyOnClick(activity, nameView);
                CommonHelper.setCopyOnClick(activity, mobileView);
                // Code 1 is passed to DialogActionListener together with the lead's name, number,
                // date and position.
                final int action = 1;
                // WhatsApp gets only the number, while the call button gets the whole lead object.
                leadViewHolder2.whatsappButton.setOnClickListener(new ClickDispatcher(19, this, number));
                leadViewHolder2.callButton.setOnClickListener(new ClickDispatcher(20, this, leadspojo));
                // Share uses the lead constructor of TemplateDialogClickListener, which later
                // casts its fields back to this adapter and holder; the holder is needed to render
                // its card as an image.
                leadViewHolder2.shareButton.setOnClickListener(new TemplateDialogClickListener(this, number, leadViewHolder2, name, address));
                leadViewHolder2.deleteButton.setOnClickListener(new DialogActionListener(this, name, number, date, position, action));
            } catch (Exception unused) {
            }
        } catch (Exception unused2) {
        }
    }
}
