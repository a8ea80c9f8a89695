/*
 * A searchable RecyclerView adapter whose constructor int picks the row kind. Mode 0 shows leads
 * (Leadspojo in LeadViewHolder), mode 1 shows chatbot entries (ChatbotEntry in ChatbotViewHolder),
 * and any other value shows message reports (LeadItem in MessageReportViewHolder). The list's
 * elements must match the mode or the casts in onBindViewHolder fail. Rows are counted and bound
 * from filteredItems, which starts as the same list object as items; getFilter hands this adapter
 * to a SearchFilter with a code for the mode.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Leadspojo;
import app.cursor.SearchFilter;
import app.dialog.ActionClickListener;
import app.holder.ChatbotViewHolder;
import app.holder.MessageReportViewHolder;
import app.model.ChatbotEntry;
import app.model.LeadItem;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class LeadsAdapter extends RecyclerView.Adapter implements Filterable {

	/**
	 * Counting and binding both read this list, so replacing it changes what is shown while items
	 * keeps the full list.
	 */
	public ArrayList filteredItems;


	/**
	 * Stored at construction. Nothing in this class reads it.
	 */
	public final Object extra;
	public final ArrayList items;
	public final Context context;
 public final int mode;
	public LeadsAdapter(Context context, ArrayList list, Object extra, int i) {
		mode = i;
		this.context=context ;
		this.items=list;
		this.extra=extra;
filteredItems =items;

	}

	/**
	 * A null filtered list shows a "List is Empty" toast before size() is called on it.
	 */
	@Override
	public int getItemCount() {

		switch (this.mode) {
			default:
				if(filteredItems ==null)
				{
					Toast.makeText(this.context, "List is Empty", Toast.LENGTH_SHORT).show();
				}

				return filteredItems.size();

			case 0:
				if(filteredItems ==null)
				{
					Toast.makeText(this.context, "List is Empty", Toast.LENGTH_SHORT).show();
				}
				return filteredItems.size();
			case 1:
				if(filteredItems ==null)
				{
					Toast.makeText(this.context, "List is Empty", Toast.LENGTH_SHORT).show();
				}
				return filteredItems.size();
		}
	}

	/**
	 * Each mode catches any exception and returns, so an item with a bad field leaves its row
	 * partly filled with views bound earlier.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (this.mode) {
			default:
				MessageReportViewHolder messageReportViewHolder = (MessageReportViewHolder)holder;
				LeadItem leadsMessageListpojo = (LeadItem)filteredItems.get(position);
				try {
					messageReportViewHolder.titleView.setText(leadsMessageListpojo.message);
					messageReportViewHolder.subtitleView.setText(leadsMessageListpojo.contacts);
					messageReportViewHolder.statusView.setText(leadsMessageListpojo.sent);
					messageReportViewHolder.badgeView.setText(leadsMessageListpojo.whatsappType);
					messageReportViewHolder.dateView.setText(leadsMessageListpojo.dateTime);
					messageReportViewHolder.footerView.setText(leadsMessageListpojo.id);
				} catch (Exception exception) {
					return;
				}
				return;

			case 0:
				LeadViewHolder leadsViewHolder = (LeadViewHolder)holder;
				Leadspojo leadspojo = (Leadspojo)filteredItems.get(position);
				TextView textView2 = leadsViewHolder.nameView;
				TextView textView1 = leadsViewHolder.locationView;
				try {
					leadspojo.getUserid();
					String str1 = leadspojo.getAddress();
					String str4 = leadspojo.getDate();
					String str5 = leadspojo.getLocation();
					String str3 = leadspojo.getKeywords();
					TextView textView = leadsViewHolder.dateView;
					textView.setText(str4);
					textView1.setText(str5);
					textView2.setText(str3);
					leadsViewHolder.addressView.setText(str1);

					CommonHelper.setCopyOnClick(this.context, textView2);
					CommonHelper.setCopyOnClick(this.context, textView1);
					// The more-info listener gets the date, location and keywords, in that order,
					// with code 4. The delete listener gets them in the reverse order, plus the
					// position.
					leadsViewHolder.moreButton.setOnClickListener(new ActionClickListener(this, str4, str5, str3, 4));
					leadsViewHolder.deleteButton.setOnClickListener(new DialogActionListener(this, str3, str5, str4, position, 0));
				} catch (Exception exception) {
					return;
				}
				return;

			case 1:
				ChatbotViewHolder customAdapterClass = (ChatbotViewHolder)holder;
				ChatbotEntry chatbotEntry = (ChatbotEntry)filteredItems.get(position);
				try {
					TextView textView = customAdapterClass.titleView;
					TextView statusText = customAdapterClass.statusView;
					String str2 = chatbotEntry.keywords;
					String str1 = chatbotEntry.status;
					String str3 = chatbotEntry.name;
					textView.setText(str2);
					customAdapterClass.initialView.setText(str3);
					statusText.setText(str1);
					// The avatar shows the name's first character in upper case, so "support"
					// gives "S". An empty name throws at charAt, which is caught, so the avatar,
					// details, id and status colour are left as they were.
					str2 = "" + str3.charAt(0);
					customAdapterClass.avatarView.setText(str2.toUpperCase());
					customAdapterClass.subtitleView.setText(chatbotEntry.details);
					customAdapterClass.footerView.setText(chatbotEntry.id);

					// Only the exact text "INACTIVE" turns the status red. Any other value,
					// including a different case, shows green.
					if (str1.equals("INACTIVE")) {
						statusText.setTextColor(this.context.getResources().getColor(R.color.red_new));
					} else {
						statusText.setTextColor(this.context.getResources().getColor(R.color.color_green));
					}
				} catch (Exception exception) {
					return;
				}
				return;

		}
	}

	/**
	 * Inflates with the adapter's own context rather than the parent's. The message report and
	 * chatbot holders get this adapter, while mode 0 looks its views up here and stores them in
	 * the holder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int position) {
		LeadViewHolder messageReportViewHolder;
		View view1;
		switch (this.mode) {
			default:
				view1 = LayoutInflater.from(this.context).inflate(R.layout.w_custom_message_report_list, paramViewGroup, false);
				return new MessageReportViewHolder(this, view1);

			case 1:
				view1 = LayoutInflater.from(this.context).inflate(R.layout.w_custom_chatbot_list, paramViewGroup, false);
				return new ChatbotViewHolder(this, view1);

			case 0:
				View view2 = LayoutInflater.from(this.context).inflate(R.layout.leads_oldlist_listview, paramViewGroup, false);
				messageReportViewHolder = new LeadViewHolder(view2);
				CardView cardView = view2.findViewById(R.id.cardView);
				messageReportViewHolder.deleteButton = view2.findViewById(R.id.deleteleads);
				messageReportViewHolder.moreButton = view2.findViewById(R.id.moreinfo);
				messageReportViewHolder.nameView = view2.findViewById(R.id.txtNameEng);
				messageReportViewHolder.addressView = view2.findViewById(R.id.txtaddress);
				TextView textView2 = view2.findViewById(R.id.txtMobileNo);
				messageReportViewHolder.locationView = view2.findViewById(R.id.txtlocation);
				messageReportViewHolder.dateView = view2.findViewById(R.id.txtdate);
				return messageReportViewHolder;

		}
	}

	/**
	 * Returns a new SearchFilter on each call. The code passed is 7 for leads, 11 for chatbot
	 * entries and 14 for message reports.
	 */
	@Override
	public Filter getFilter() {
		switch (this.mode) {
			default:
				return new SearchFilter(this, 14);

			case 0:
				return new SearchFilter(this, 7);

			case 1:
				return new SearchFilter(this, 11);

		}
	}

}
