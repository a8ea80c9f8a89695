/*
 * Binds rows of a RecyclerView in one of two modes fixed by the constructor. Mode 0 shows either
 * blocked numbers or digital profile cards, chosen by type, and reads the user's name and mobile
 * number from the local SQLite database while binding. Mode 1 shows call or message records, with
 * the selected category picking the direction icon and the String tag picking the channel icon.
 * The tag and cache fields change meaning with the mode: in mode 1 they hold the tag String and
 * the bold Typeface, and in mode 0 they hold the last inflated row view and the last created
 * holder. Clicks go to separate listener classes, which are given this adapter, the holder or the
 * row position.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.BlockedList_m;
import articulate.mitra.message.model.CallRecord_m;
import app.compat.ClickDispatcher;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ContactAdapter extends RecyclerView.Adapter {
	public final Context context;
	public final CommonHelper helper = new CommonHelper();
	/**
	 * Holds BlockedList_m rows for the block type in mode 0 and CallRecord_m rows in mode 1, as
	 * the casts in onBindViewHolder require; profile rows only use its size.
	 */
	public final ArrayList items;
	/**
	 * In mode 1 this is the category that picks the binding branch ("Outgoing", "Incoming",
	 * "Missed", "Total", "Sim1SMS" or "Sim2SMS"). In mode 0 block binding, each bind overwrites it
	 * with that row's phone number, so it ends up holding the number of the last bound row.
	 */
	public String selected;
	/**
	 * Opened by both constructors. It stays null if opening throws, because the exception is
	 * printed and not rethrown.
	 */
	public SQLiteDatabase database;
	/**
	 * Mode 1 casts this to String and compares it with "WhatsApp". Mode 0 overwrites it with each
	 * newly inflated row view.
	 */
	public Object tag;
	/**
	 * Mode 1 keeps the bold Typeface here, loaded once in the constructor and shared by every row.
	 * Mode 0 overwrites it with the most recently created holder.
	 */
	public Object cache;
	/**
	 * Set to 0 by the three-argument constructor and to 1 by the five-argument one. Every switch
	 * handles mode 1 through its default branch.
	 */
	public final int mode;
	/**
	 * In mode 0, "block" or "profile" selects the row layout and which views are looked up.
	 */
	public final String type;

	/**
	 * Creates a mode 0 adapter. No typeface is loaded here, so cache stays null until the first
	 * holder is created.
	 */
	public ContactAdapter(Context context, String type, ArrayList items){
		mode = 0;
		this.context = context;
		this.type = type;
		this.items = items;
		try {
			database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a mode 1 adapter. Here tag is a String, which bind compares with "WhatsApp".
	 */
	public ContactAdapter(Context context, String selected, String tag, String type, ArrayList items){
		mode = 1;
		this.items = items;
		this.context = context;
		this.selected = selected;
		this.type = type;
		this.tag = tag;
		// The font is loaded once per adapter and applied to every row in onCreateViewHolder, not
		// loaded again for each row.
		cache = Typeface.createFromAsset(context.getAssets(), "opensans_bold.ttf");
		try {
			database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mode 1 inflates contact_view and stores its views in a DetailViewHolder, then applies the
	 * shared bold font. The title view gets the font but is not kept in the holder. The holder's
	 * profileImage comes from the block id and later shows the lock state, and lockImage comes
	 * from the profile_image id and later shows the channel icon.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		GreetingImageViewHolder viewHolder1;
		DetailViewHolder viewHolder2;
		switch (mode) {
			default: {
				View view;
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_view, parent, false);
				viewHolder2 = new DetailViewHolder(view);
				viewHolder2.numberText = view.findViewById(R.id.txt_number);
				viewHolder2.timeText = view.findViewById(R.id.textView_Date);
				viewHolder2.descriptionText = view.findViewById(R.id.ph_number1);
				viewHolder2.iconImage = view.findViewById(R.id.img_call_type);
				viewHolder2.profileImage = view.findViewById(R.id.block);
				viewHolder2.lockImage = view.findViewById(R.id.profile_image);
				viewHolder2.collapsedLayout = view.findViewById(R.id.nonExp);
				viewHolder2.actionLayout = view.findViewById(R.id.expandableC);
				TextView textCustomFBold = view.findViewById(R.id.tvTitle);
				viewHolder2.messageText = view.findViewById(R.id.msgTv);
				viewHolder2.dateText = view.findViewById(R.id.tvTime);
				textCustomFBold.setTypeface((Typeface) cache);
				viewHolder2.messageText.setTypeface((Typeface) cache);
				viewHolder2.dateText.setTypeface((Typeface) cache);
				viewHolder2.numberText.setTypeface((Typeface) cache);
				viewHolder2.timeText.setTypeface((Typeface) cache);
				viewHolder2.descriptionText.setTypeface((Typeface) cache);
				return viewHolder2;
			}

			// The inflated row is written into the tag field first and then wrapped, so tag always
			// holds the view of the latest holder created.
			case 0: {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				if (type.equals("block"))
					tag = inflater.inflate(R.layout.block_view, parent, false);
				else if (type.equals("profile"))
					tag = inflater.inflate(R.layout.profile_view_list, parent, false);
				viewHolder1 = new GreetingImageViewHolder((View) tag);
				// Block rows take a plain click through ClickDispatcher with code 16 and a long
				// click through DeleteChatbotListener. Both are given the holder and this adapter.
				if (type.equals("block")) {
					viewHolder1.footerView = ((View) tag).findViewById(R.id.txt_number);
					viewHolder1.badgeText = ((View) tag).findViewById(R.id.ph_number1);
					viewHolder1.nameText = ((View) tag).findViewById(R.id.delBtn);
					((View) tag).setLongClickable(true);
					((View) tag).setOnClickListener(new ClickDispatcher(16, viewHolder1, this));
					((View) tag).setOnLongClickListener(new DeleteChatbotListener(viewHolder1, this, 0));
				} else if (type.equals("profile")) {
					// Profile rows keep their three buttons, which onBindViewHolder wires to the
					// share and open actions for each card.
					viewHolder1.subtitleView = ((View) tag).findViewById(R.id.txt_digital);
					viewHolder1.videoIcon = ((View) tag).findViewById(R.id.btnView);
					viewHolder1.rootView = ((View) tag).findViewById(R.id.btnCopy);
					viewHolder1.thumbnail = ((View) tag).findViewById(R.id.btnShare);
				}
				cache = viewHolder1;
				return viewHolder1;
			}
		}
	}

	/**
	 * Maps a call type to its direction icon. Any other value, including "null", leaves the icon
	 * unchanged, so a recycled row keeps the icon it showed before. Only the Total, Sim1SMS and
	 * Sim2SMS branches use it.
	 */
	public static void setCallIcon(DetailViewHolder viewHolder, String s) {
		if (s.equals("Outgoing")) {
			viewHolder.iconImage.setImageResource(R.drawable.outgoing);
		} else if (s.equals("Missed")) {
			viewHolder.iconImage.setImageResource(R.drawable.missed);
		} else if (s.equals("Incoming")) {
			viewHolder.iconImage.setImageResource(R.drawable.incoming);
		}
	}

	/**
	 * Mode 1 reads the record at this position and fills text by the selected category. Each
	 * category then splits on whether the number is a saved contact. Mode 0 fills block or profile
	 * rows and queries the database on every bind.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		GreetingImageViewHolder viewHolder1;
		DetailViewHolder viewHolder2;
		String text;
		String num = "";
		boolean ifR = false;
		switch (mode) {
			default:
				viewHolder2 = (DetailViewHolder) viewHolder;
				ifR = ((CallRecord_m) items.get(position)).isIsexisted();
				// Concatenating with "" turns each record field into a String. A null field
				// becomes the text "null", not a null reference.
				num = "" + ((CallRecord_m) items.get(position)).getName();
				String bl = "" + ((CallRecord_m) items.get(position)).getIsblock();
				String mob = "" + ((CallRecord_m) items.get(position)).getPh_number();
				String dte = "" + ((CallRecord_m) items.get(position)).getCall_date();
				String calltype = "" + ((CallRecord_m) items.get(position)).getCall_type();
				// Square brackets are stripped from the stored message, so "[Hi, call me]" is
				// shown as "Hi, call me".
				String message = "" + ((CallRecord_m) items.get(position)).getMessage_send().replace("[", "").replace("]", "");
				String dte1 = "" + ((CallRecord_m) items.get(position)).getCall_save();
				//for whatsapp call image
				String whatsapp = "" + ((CallRecord_m) items.get(position)).getWhatsapp();
				// A new ClickDispatcher with code 18 is attached to the collapsed part on every
				// bind, so it always refers to this holder.
				viewHolder2.collapsedLayout.setOnClickListener(new ClickDispatcher(18, this, viewHolder2));
				// Visibility is reset here because a recycled holder may have been hidden by an
				// earlier row for an unsaved number.
				viewHolder2.descriptionText.setVisibility(View.VISIBLE);
				// Outgoing rows, and every row when tag is "WhatsApp", show the outgoing icon
				// whatever their own call type. For a saved contact (ifR), the name goes in
				// numberText and the number in descriptionText. Otherwise the number goes in
				// numberText and the description is hidden. If selected matches no branch, no text
				// is set and only the block icon below is updated.
				if (selected.equals("Outgoing") || ((String) tag).equals("WhatsApp")) {
					if (ifR) {
						viewHolder2.numberText.setText(num);
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setText(String.valueOf(mob));
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						viewHolder2.iconImage.setImageResource(R.drawable.outgoing);


						// The channel icon is set only for the WhatsApp tag, so in this branch and
						// in the Incoming and Missed branches, lockImage otherwise keeps what the
						// recycled view showed.
						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						}
					} else {
						viewHolder2.numberText.setText(String.valueOf(mob));
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setVisibility(View.GONE);
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						viewHolder2.iconImage.setImageResource(R.drawable.outgoing);

						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						}
					}
				} else if (selected.equals("Incoming")) {
					if (ifR) {
						viewHolder2.numberText.setText(num);
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setText(String.valueOf(mob));
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						viewHolder2.iconImage.setImageResource(R.drawable.incoming);
						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						}
					} else {
						viewHolder2.numberText.setText(String.valueOf(mob));
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setVisibility(View.GONE);
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						viewHolder2.iconImage.setImageResource(R.drawable.incoming);
						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						}
					}
				} else if (selected.equals("Missed")) {
					// Identical to the Incoming branch except for the missed-call icon.
					if (ifR) {
						viewHolder2.numberText.setText(num);
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setText(String.valueOf(mob));
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						viewHolder2.iconImage.setImageResource(R.drawable.missed);
						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						}
					} else {
						viewHolder2.numberText.setText(String.valueOf(mob));
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setVisibility(View.GONE);
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						viewHolder2.iconImage.setImageResource(R.drawable.missed);
						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						}
					}
				} else if (selected.equals("Total")) {
					// For Total, the direction icon comes from the record's own call type through
					// setCallIcon. When the tag is not "WhatsApp", lockImage gets the sim card
					// icon.
					if (ifR) {
						viewHolder2.numberText.setText(num);
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setText(String.valueOf(mob));
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						setCallIcon(viewHolder2, calltype);

						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						} else {
							viewHolder2.lockImage.setImageResource(R.drawable.ic_sim_card_);
						}
					} else {
						viewHolder2.numberText.setText(String.valueOf(mob));
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setVisibility(View.GONE);
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						setCallIcon(viewHolder2, calltype);
						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						} else {
							viewHolder2.lockImage.setImageResource(R.drawable.ic_sim_card_);
						}
					}
				} else if (selected.equals("Sim1SMS")) {
					// Sim1SMS binds exactly like Total.
					if (ifR) {
						viewHolder2.numberText.setText(num);
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setText(String.valueOf(mob));
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						setCallIcon(viewHolder2, calltype);

						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						} else {
							viewHolder2.lockImage.setImageResource(R.drawable.ic_sim_card_);
						}
					} else {
						viewHolder2.numberText.setText(String.valueOf(mob));
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setVisibility(View.GONE);
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						setCallIcon(viewHolder2, calltype);
						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.wb_icon);
							}
						} else {
							viewHolder2.lockImage.setImageResource(R.drawable.ic_sim_card_);
						}
					}
				} else if (selected.equals("Sim2SMS")) {
					// Sim2SMS differs from Sim1SMS in two ways. An unmatched channel value gets
					// the sim card icon, and there is no branch for a non-WhatsApp tag, so
					// lockImage keeps its earlier image in that case.
					if (ifR) {
						viewHolder2.numberText.setText(num);
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setText(String.valueOf(mob));
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						setCallIcon(viewHolder2, calltype);

						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_sim_card_);
							}
						}
					} else {
						viewHolder2.numberText.setText(String.valueOf(mob));
						viewHolder2.timeText.setText(String.valueOf(dte));
						viewHolder2.descriptionText.setVisibility(View.GONE);
						viewHolder2.messageText.setText(message);
						viewHolder2.dateText.setText(dte1);
						setCallIcon(viewHolder2, calltype);
						if (((String) tag).equals("WhatsApp")) {
							if (whatsapp == null) {
								viewHolder2.lockImage.setImageResource(R.drawable.letter);
							} else if (whatsapp.equals("WhatsApp")) {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_whatsapp_dailog_);
							} else {
								viewHolder2.lockImage.setImageResource(R.drawable.ic_sim_card_);
							}
						}
					}
				}
				// Only the exact flag "n" shows the grey unlocked icon. Any other value, including
				// "null" from a missing flag, shows the red locked icon.
				if (bl.equals("n")) {
					viewHolder2.profileImage.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.gray)));
					viewHolder2.profileImage.setImageResource(R.drawable.ic_lock_unlock_01);
				} else {
					viewHolder2.profileImage.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorRed)));
					viewHolder2.profileImage.setImageResource(R.drawable.ic_lock_04);
				}

				// The block toggle listener gets the flag and position captured at bind time, with
				// code 4.
				viewHolder2.profileImage.setOnClickListener(new ItemClickListener(this, bl, position, 4));
				return;


			case 0:
				viewHolder1 = (GreetingImageViewHolder) viewHolder;
				// The username is queried on every bind of either row type, but only the profile
				// share button uses it.
				text = CommonHelper.queryString(database, "Select USERNAME from USERDATA");
				if (type.equals("block")) {
					// The adapter-wide selected field is overwritten with this row's number.
					selected = ((BlockedList_m) items.get(position)).getPh_number();
					// A saved contact shows its name with the number underneath. An unsaved one
					// shows only the number and hides the second line. Both paths set visibility,
					// so recycled rows never keep the other state.
					if (((BlockedList_m) items.get(position)).isIsexistincontact()) {
						viewHolder1.footerView.setText(((BlockedList_m) items.get(position)).getPh_name());
						viewHolder1.badgeText.setText(selected);
						viewHolder1.badgeText.setVisibility(View.VISIBLE);
					} else {
						viewHolder1.footerView.setText(selected);
						viewHolder1.badgeText.setVisibility(View.GONE);
					}
					// The delete button is given the position captured at this bind.
					viewHolder1.nameText.setOnClickListener(new ListItemClickListener(position, this, 0));
				} else if (type.equals("profile")) {
					String str = CommonHelper.queryString(database, "Select MOBILENO from USERDATA");
					// Card labels count from 1, so position 0 is shown as "Digital Card - 1".
					viewHolder1.subtitleView.setText("Digital Card - " + (position + 1));
					// The view and copy buttons share UrlClickListener with codes 0 and 1 and the
					// mobile number. The share button also gets the username, with code 4.
					viewHolder1.videoIcon.setOnClickListener(new UrlClickListener(this, str, 0));
					viewHolder1.rootView.setOnClickListener(new UrlClickListener(this, str, 1));
					viewHolder1.thumbnail.setOnClickListener(new ActionClickListener2(this, str, text, 4));
				}
				return;

		}
	}

	/**
	 * Both modes count the full items list, since this adapter has no filtering.
	 */
	@Override
	public final int getItemCount() {
		switch (mode) {
			default:
				return items.size();

			case 0:
				return items.size();
		}

	}


}
