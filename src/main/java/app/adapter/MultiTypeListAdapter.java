/*
 * Adapts one of four list kinds to a RecyclerView, chosen once by viewType: 0 is notifications, 1
 * contacts, 2 groups, and any other value send reports. The same viewType drives layout inflation
 * and holder setup in onCreateViewHolder, item casting and binding in onBindViewHolder, and the
 * SearchFilter code in getFilter. Every element of displayedItems must therefore be of the model
 * class for that kind. Binding and counting read displayedItems, which is not final, while items
 * is stored but read by no method here.
 */
package app.adapter;

import androidx.core.widget.ImageViewCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.ClickDispatcher;
import app.cursor.SearchFilter;
import app.dialog.ActionClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import android.view.ViewGroup;
import app.model.ContactItem;
import app.model.ContactRecord;
import app.model.GalleryCategory;
import viewholder.ContactViewHolder;
import viewholder.GroupViewHolder;
import viewholder.SendReportViewHolder;

import articulate.mitra.message.R;
import articulate.mitra.message.model.NotificationListView;

import java.util.ArrayList;

/**
 * List with different types adapter.
 **/
public final class MultiTypeListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Fixed per adapter. getItemViewType is not overridden, so every row of one adapter uses the
     * same layout.
     */
    public final int viewType;
    public final ArrayList items;
    public ArrayList displayedItems;
    /**
     * Used to inflate layouts, read colours and show toasts.
     */
    public final Context context;

    /**
     * Shares the caller's list: items and displayedItems are the same object, so changes made to
     * the caller's list appear on the next bind or count.
     */
    public MultiTypeListAdapter(final int viewType, final Context context, final ArrayList items) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.displayedItems = items;
    }

    /**
     * Always builds a contact list (viewType 1). The input is copied into two separate lists, so
     * items and displayedItems start with the same elements but are distinct objects, and the
     * caller's list is not shared.
     */
    public MultiTypeListAdapter(final Context context, final ArrayList items) {
        this.viewType = 1;
        this.context = context;
        this.items = new ArrayList(items);
        this.displayedItems = new ArrayList(items);
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new SearchFilter bound to this adapter. The second argument carries
        // a code for the list kind: 9, 12, 13 or 16.
        return switch (viewType) {
            // notification list.
            case 0 -> new SearchFilter(this, 9);
            // contact list.
            case 1 -> new SearchFilter(this, 12);
            // group list.
            case 2 -> new SearchFilter(this, 13);
            // send report list.
            default -> new SearchFilter(this, 16);
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder baseViewHolder;
        View view;
        // The switch ignores the row view type i and uses viewType. Inflating with attachToRoot
        // false lets the RecyclerView attach the row itself while the row still gets layout
        // parameters from the parent. View ids are looked up once here and stored on the holder,
        // so binding only sets values.
        switch (viewType) {
            // notification list.
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.notification_card_layout, viewGroup, false);
                baseViewHolder = new IconTextViewHolder(view);
                ((IconTextViewHolder) baseViewHolder).iconImage = (ImageView) view.findViewById(R.id.bell_img);
                ((IconTextViewHolder) baseViewHolder).titleText = (TextView) view.findViewById(R.id.title_txt);
                ((IconTextViewHolder) baseViewHolder).subtitleText = (TextView) view.findViewById(R.id.Date_txt);
                ((IconTextViewHolder) baseViewHolder).detailText = (TextView) view.findViewById(R.id.description_txt);
                break;
            // contact list.
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.w_custom_contact_list, viewGroup, false);
                baseViewHolder = new ContactViewHolder(view);
                ((ContactViewHolder) baseViewHolder).cardView = (CardView) view.findViewById(R.id.card_view);
                ((ContactViewHolder) baseViewHolder).numberText = (TextView) view.findViewById(R.id.contactNumberTextView);
                ((ContactViewHolder) baseViewHolder).idText = (TextView) view.findViewById(R.id.contactIdTextView);
                ((ContactViewHolder) baseViewHolder).groupIdText = (TextView) view.findViewById(R.id.contactGroupIDTextView);
                ((ContactViewHolder) baseViewHolder).groupNameText = (TextView) view.findViewById(R.id.contactGroupNameTextView);
                ((ContactViewHolder) baseViewHolder).statusText = (TextView) view.findViewById(R.id.contactStatusTextView);
                ((ContactViewHolder) baseViewHolder).nameText = (TextView) view.findViewById(R.id.contactNameTextView);
                ((ContactViewHolder) baseViewHolder).imageView = (ImageView) view.findViewById(R.id.imageView);
                break;
            // group list.
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.w_custom_group_list, viewGroup, false);
                baseViewHolder = new GroupViewHolder(view);
                ((GroupViewHolder) baseViewHolder).cardView = (CardView) view.findViewById(R.id.card_view);
                ((GroupViewHolder) baseViewHolder).groupIdText = (TextView) view.findViewById(R.id.groupIdTextView);
                ((GroupViewHolder) baseViewHolder).groupNameText = (TextView) view.findViewById(R.id.groupNameTextView);
                ((GroupViewHolder) baseViewHolder).contactsText = (TextView) view.findViewById(R.id.contactsTextView);
                break;
            // send report list.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.w_custom_send_report_list, viewGroup, false);
                baseViewHolder = new SendReportViewHolder(view);
                CardView cardView = (CardView) view.findViewById(R.id.card_view);
                ((SendReportViewHolder) baseViewHolder).numberText = (TextView) view.findViewById(R.id.contactNumberTextView);
                ((SendReportViewHolder) baseViewHolder).statusText = (TextView) view.findViewById(R.id.contactStatusTextView);
                ((SendReportViewHolder) baseViewHolder).nameText = (TextView) view.findViewById(R.id.contactNameTextView);
                break;
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder dataViewHolder, int i) {
        // Each case casts displayedItems.get(i) outside its try block, so an element of the wrong
        // class throws out of this method. An exception inside a try ends that row's binding
        // silently, and any fields not yet set keep what the recycled views showed before.
        switch (viewType) {
            // notification list.
            case 0:
                final IconTextViewHolder iconTextViewHolder = (IconTextViewHolder) dataViewHolder;
                NotificationListView notificationListView = (NotificationListView) this.displayedItems.get(i);
                try {
                    iconTextViewHolder.titleText.setText(notificationListView.getTitle());
                    iconTextViewHolder.detailText.setText(notificationListView.getBody());

                    // A null URL, or one of 4 characters or fewer, shows the placeholder image and
                    // clears the click listener.
                    if (notificationListView.getImageurl() != null && notificationListView.getImageurl().length() > 4) {
                        // Picasso loads asynchronously and shows the launcher icon until the image
                        // arrives. A new request into the same ImageView replaces any earlier one
                        // for that view.
                        RequestCreator imageRequest = Picasso.get().load(notificationListView.getImageurl());
                        imageRequest.placeholder(R.mipmap.ic_launcher);
                        imageRequest.into(iconTextViewHolder.iconImage, null);

                        // Tapping the image passes code 21, this adapter and the notification to
                        // ClickDispatcher.
                        iconTextViewHolder.iconImage.setOnClickListener(new ClickDispatcher(21, this, notificationListView));
                    } else {
                        // Cancelling matters for recycled holders: a load started for an earlier
                        // item could otherwise finish later and overwrite the placeholder. The
                        // listener is cleared so the icon does not keep the earlier item's click
                        // action.
                        Picasso.get().cancelRequest(iconTextViewHolder.iconImage);
                        iconTextViewHolder.iconImage.setImageResource(R.mipmap.ic_launcher);
                        iconTextViewHolder.iconImage.setOnClickListener(null);
                    }

                    // The date is set after the image branch, so an exception above leaves the old
                    // date showing.
                    iconTextViewHolder.subtitleText.setText(notificationListView.getDate());
                } catch (Exception e) {

                }
                break;
            // contact list.
            case 1:
                ContactViewHolder contactViewHolder = (ContactViewHolder) dataViewHolder;
                ContactRecord contactRecord = (ContactRecord) this.displayedItems.get(i);

                try {
                    String number = contactRecord.number;
                    String status = contactRecord.status;
                    String name = contactRecord.name;
                    String id = contactRecord.id;
                    String groupId = contactRecord.groupId;
                    String groupName = contactRecord.groupName;

                    contactViewHolder.numberText.setText(number);
                    contactViewHolder.idText.setText(id);
                    contactViewHolder.groupIdText.setText(groupId);
                    contactViewHolder.groupNameText.setText(groupName);
                    contactViewHolder.statusText.setText(status);
                    contactViewHolder.nameText.setText(name);

                    // Status must match "INACTIVE" exactly. A null status counts as any other
                    // status.
                    if ("INACTIVE".equals(status)) {
                        // Example: a status of "INACTIVE" tints the contact icon red_new, while
                        // "ACTIVE", "inactive" or null get colorPrimary.
                        ImageViewCompat.setImageTintList(contactViewHolder.imageView, ColorStateList.valueOf(context.getResources().getColor(R.color.red_new)));
                    } else {
                        ImageViewCompat.setImageTintList(contactViewHolder.imageView, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                    }

                    // Rebuilt on each bind with this position's group id, group name and contact
                    // id and code 8, so a recycled card never keeps an earlier item's values.
                    contactViewHolder.cardView.setOnClickListener(new ActionClickListener(this, groupId, groupName, id, 8));
                } catch (Exception e) {

                }
                break;
            // group list.
            case 2:
                GroupViewHolder groupViewHolder = (GroupViewHolder) dataViewHolder;
                GalleryCategory galleryCategory = (GalleryCategory) this.displayedItems.get(i);
                try {
                    String groupId = galleryCategory.id;
                    String groupName = galleryCategory.name;
                    String contacts = galleryCategory.count;

                    groupViewHolder.contactsText.setText(contacts);
                    groupViewHolder.groupNameText.setText(groupName);
                    groupViewHolder.groupIdText.setText(groupId);

                    // Unlike the contact case, this listener receives the holder itself with code
                    // 5, not copied item values.
                    groupViewHolder.cardView.setOnClickListener(new app.actions.ActionClickListener(5, this, groupViewHolder));
                } catch (Exception e2) {

                }
                break;
            // send report list.
            default:
                // Send report rows get no click listener.
                SendReportViewHolder sendReportViewHolder = (SendReportViewHolder) dataViewHolder;
                ContactItem contactItem = (ContactItem) this.displayedItems.get(i);
                try {
                    sendReportViewHolder.numberText.setText(contactItem.number);
                    sendReportViewHolder.statusText.setText(contactItem.status);
                    sendReportViewHolder.nameText.setText(contactItem.name);
                } catch (Exception e3) {

                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Every case uses the same logic. A null displayedItems shows a short "List is Empty"
        // toast and reports zero rows; an empty list reports zero rows with no toast.
        switch (viewType) {
            // notification list.
            case 0:
                if (displayedItems == null) {
                    Toast.makeText(context, "List is Empty", Toast.LENGTH_SHORT).show();
                    return 0;
                }
                return displayedItems.size();
            // contact list.
            case 1:
                if (displayedItems == null) {
                    Toast.makeText(context, "List is Empty", Toast.LENGTH_SHORT).show();
                    return 0;
                }
                return displayedItems.size();
            // group list.
            case 2:
                if (displayedItems == null) {
                    Toast.makeText(context, "List is Empty", Toast.LENGTH_SHORT).show();
                    return 0;
                }
                return displayedItems.size();
            // send report list.
            default:
                if (displayedItems == null) {
                    Toast.makeText(context, "List is Empty", Toast.LENGTH_SHORT).show();
                    return 0;
                }
                return displayedItems.size();
        }
    }

}
