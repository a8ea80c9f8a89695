/*
 * Filters the in-memory list of one of several adapters by a text query; kind chooses the adapter
 * class target is cast to, the element type and the fields compared. performFiltering either takes
 * the full source list for an empty query or builds a new list of items whose chosen fields
 * contain the query, ignoring case. publishResults assigns that list to the adapter's display
 * field and calls notifyDataSetChanged, and some kinds also write a count to a static label on a
 * screen. Each kind reads one source list and writes one display list, so those two fields of the
 * adapter must stay paired. kind and target are fixed when the filter is constructed.
 */
package app.cursor;

import android.widget.Filter;
import android.widget.Filterable;

import articulate.mitra.message.activity.LeadGeneration;
import articulate.mitra.message.activity.LeadList;
import articulate.mitra.message.model.Bulksms_model;
import articulate.mitra.message.model.Business_Banner_model;
import articulate.mitra.message.model.Business_Service_model;
import articulate.mitra.message.model.Business_category_model;
import articulate.mitra.message.model.Gallery_categorylist_model;
import articulate.mitra.message.model.Leadspojo;
import articulate.mitra.message.model.NotificationListView;
import articulate.mitra.message.whatsappro.DeleteContactsActivity;
import articulate.mitra.message.whatsappro.GroupList;
import articulate.mitra.message.whatsappro.ImportContactsActivity;

import app.adapter.BannerServiceAdapter;
import app.adapter.BulkSmsAdapter;
import app.adapter.LeadsAdapter;
import app.adapter.LeadSearchAdapter;
import app.adapter.MultiViewAdapter;
import app.adapter.MultiTypeListAdapter;

import editor.FrameItem2;
import editor.GroupsAdapter;

import java.util.ArrayList;


import app.model.ChatbotEntry;
import app.model.ContactRecord;
import app.model.GalleryCategory;
import app.model.LeadItem;
import app.model.ContactItem;
import app.model.CheckableContact;

public final class SearchFilter extends android.widget.Filter
{
    /**
     * Picks the branch in both methods. Values 1 to 15 have their own cases; every other value,
     * including 0 and negatives, takes the default contact branch.
     */
    public final int kind;

    /**
     * The adapter being filtered; its runtime class must match the cast its kind uses, or a
     * ClassCastException is thrown when filtering runs.
     */
    public final Object target;


    /**
     * constraint must be non-null because every branch calls toString on it first. Matching is a
     * substring test on text lower-cased in the default locale, and the compared getters and
     * fields must be non-null. Only FilterResults.values is filled; count is left unset and
     * publishResults never reads it.
     */
    @Override
    public final android.widget.Filter.FilterResults performFiltering(CharSequence constraint)
    {
        // This runs on the Filter's worker thread. In kinds 1 and above the adapter's list field
        // is only read here; it is assigned in publishResults on the UI thread.
        switch (kind) {
            // Kind 1 filters the static BulkSmsAdapter.bulkSmsItems rather than a field of target,
            // so every kind 1 filter reads the same list. For example, query "98" keeps a model
            // whose number is "9812345678".
            case 1: {
                String searchQuery = constraint.toString();
                // The starting value is the list now displayed. With a non-empty query and an
                // empty source list the loop never runs, and that list is published again
                // unchanged; the same holds in every later kind.
                Object shown = ((BulkSmsAdapter)target).items;

                // An empty query publishes the source list object itself, so afterwards the
                // display field and the source refer to one ArrayList.
                if (searchQuery.isEmpty()) {
                    shown = BulkSmsAdapter.bulkSmsItems;
                } else {
                    ArrayList<Bulksms_model> filteredBulksms = new ArrayList<>();

                    for (Bulksms_model message : (ArrayList<Bulksms_model>) BulkSmsAdapter.bulkSmsItems) {

                        if (message.getName().toLowerCase().contains(searchQuery.toLowerCase())
                                || message.getNumber().toLowerCase().contains(searchQuery.toLowerCase())) {
                            filteredBulksms.add(message);
                        }
                        // This is reassigned on every pass, but only its value after the loop
                        // matters, when it holds the full filtered list.
                        shown = filteredBulksms;
                    }

                }

                // The published list is a new ArrayList only for a non-empty query.
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }
            // Kind 2 reads BannerServiceAdapter.originalItems as banner models and matches the
            // image id and image path joined with no separator. A match can therefore span the
            // join: id "12" and path "ab" give "12ab", which contains "2a".
            case 2: {
                String searchQuery = constraint.toString();
                Object shown = ((BannerServiceAdapter)target).items;

                if (searchQuery.isEmpty()) {
                    shown = ((BannerServiceAdapter)target).originalItems;
                } else {
                    ArrayList<Business_Banner_model> filteredBulksms = new ArrayList<>();

                    for (Business_Banner_model message : (ArrayList<Business_Banner_model>) ((BannerServiceAdapter)target).originalItems) {

                        if ((message.getImgId() + message.getImgPath()).toLowerCase().contains(searchQuery.toLowerCase())
                        ) {
                            filteredBulksms.add(message);
                        }
                        shown = filteredBulksms;

                    }

                }

                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }
            // Kind 3 reads MultiViewAdapter.originalItems as banner models but compares the image
            // id alone, without the path used in kind 2.
            case 3: {
                String searchQuery = constraint.toString();
                Object shown = ((MultiViewAdapter)target).items;

                if (searchQuery.isEmpty()) {
                    shown = ((MultiViewAdapter)target).originalItems;
                } else {
                    ArrayList<Business_Banner_model> filteredBulksms = new ArrayList<>();

                    for (Business_Banner_model message : (ArrayList<Business_Banner_model>) ((MultiViewAdapter)target).originalItems) {

                        if ((message.getImgId()).toLowerCase().contains(searchQuery.toLowerCase())
                        ) {
                            filteredBulksms.add(message);
                        }
                        shown = filteredBulksms;

                    }

                }

                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }

            // Kind 4 uses the same BannerServiceAdapter fields as kind 2 but reads service models
            // and joins getImg with getImgPath, so that adapter's lists must hold service models
            // whenever a kind 4 filter runs on it.
            case 4: {
                String searchQuery = constraint.toString();
                Object shown = ((BannerServiceAdapter)target).items;

                if (searchQuery.isEmpty()) {
                    shown = ((BannerServiceAdapter)target).originalItems;
                } else {
                    ArrayList<Business_Service_model> filteredBulksms = new ArrayList<>();

                    for (Business_Service_model message : (ArrayList<Business_Service_model>) ((BannerServiceAdapter)target).originalItems) {

                        if ((message.getImg() + message.getImgPath()).toLowerCase().contains(searchQuery.toLowerCase())
                        ) {
                            filteredBulksms.add(message);
                        }
                        shown = filteredBulksms;

                    }

                }

                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }
            // Kinds 5 and 6 both compare a category string against MultiViewAdapter.originalItems:
            // kind 5 over business category models, kind 6 over gallery category list models.
            case 5: {
                String searchQuery = constraint.toString();
                Object shown = ((MultiViewAdapter)target).items;

                if (searchQuery.isEmpty()) {
                    shown = ((MultiViewAdapter)target).originalItems;
                } else {
                    ArrayList<Business_category_model> filteredBulksms = new ArrayList<>();

                    for (Business_category_model message : (ArrayList<Business_category_model>) ((MultiViewAdapter)target).originalItems) {

                        if ((message.getCategory()).toLowerCase().contains(searchQuery.toLowerCase())
                        ) {
                            filteredBulksms.add(message);
                        }
                        shown = filteredBulksms;

                    }

                }

                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }
            // This matches kind 5 except for the element type, which must match what the
            // MultiViewAdapter holds.
            case 6: {
                String searchQuery = constraint.toString();
                Object shown = ((MultiViewAdapter)target).items;

                if (searchQuery.isEmpty()) {
                    shown = ((MultiViewAdapter)target).originalItems;
                } else {
                    ArrayList<Gallery_categorylist_model> filteredBulksms = new ArrayList<>();

                    for (Gallery_categorylist_model message : (ArrayList<Gallery_categorylist_model>) ((MultiViewAdapter)target).originalItems) {

                        if ((message.getCategory()).toLowerCase().contains(searchQuery.toLowerCase())
                        ) {
                            filteredBulksms.add(message);
                        }
                        shown = filteredBulksms;

                    }

                }

                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }
            // Kind 7 uses LeadsAdapter.items as the full source and filteredItems as the display,
            // the opposite naming from kinds 2 to 6. A lead matches on keywords, date or location.
            case 7: {
                String query = constraint.toString();
                Object shown = ((LeadsAdapter)target).filteredItems;
                if (query.isEmpty()) {
                    shown = ((LeadsAdapter)target).items;
                } else {
                    ArrayList<Leadspojo> filtered = new ArrayList<>();
                    for (Leadspojo lead : (ArrayList<Leadspojo>) ((LeadsAdapter)target).items) {
                        // Any one of the three fields is enough; query "mum" keeps a lead whose
                        // location contains "Mumbai" even when its keywords and date do not match.
                        if (lead.getKeywords().toLowerCase().contains(query.toLowerCase()) ||
                                lead.getDate().toLowerCase().contains(query.toLowerCase()) ||
                                lead.getLocation().toLowerCase().contains(query.toLowerCase())) {
                            filtered.add(lead);
                        }
                        shown = filtered;

                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }

            // Kind 8 uses LeadSearchAdapter.allLeads as the source and leads as the display. A
            // lead matches on name, user id, mobile or address.
            case 8: {
                String query = constraint.toString();
                Object shown = ((LeadSearchAdapter)target).leads;
                if (query.isEmpty()) {
                    shown = ((LeadSearchAdapter)target).allLeads;
                } else {
                    ArrayList<Leadspojo> filtered = new ArrayList<>();
                    for (Leadspojo lead : (ArrayList<Leadspojo>) ((LeadSearchAdapter)target).allLeads) {
                        if (lead.getName().toLowerCase().contains(query.toLowerCase()) ||
                                lead.getUserid().toLowerCase().contains(query.toLowerCase()) ||
                                lead.getMobile().toLowerCase().contains(query.toLowerCase()) ||
                                lead.getAddress().toLowerCase().contains(query.toLowerCase()) ) {
                            filtered.add(lead);
                        }
                        shown = filtered;
                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }

            // Kind 9 lower-cases the query once here, so each comparison uses it directly; a
            // notification matches on body or title.
            case 9: {
                String query = constraint.toString().toLowerCase();
                Object shown = ((MultiTypeListAdapter)target).displayedItems;

                if (query.isEmpty()) {
                    shown = ((MultiTypeListAdapter)target).items;
                } else {
                    ArrayList<NotificationListView> filtered = new ArrayList<>();
                    for (NotificationListView item : (ArrayList<NotificationListView>) ((MultiTypeListAdapter)target).items) {
                        if (item.getBody().toLowerCase().contains(query) || item.getTitle().toLowerCase().contains(query)) {
                            filtered.add(item);
                        }
                        shown = filtered;
                    }
                }

                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }

            // Kind 10 compares only the name field of the FrameItem2 entries in
            // GroupsAdapter.items.
            case 10: {
                String query = constraint.toString();
                Object shown = ((GroupsAdapter)target).filteredItems;
                if (query.isEmpty()) {
                    shown = ((GroupsAdapter)target).items;
                } else {
                    ArrayList<FrameItem2> filtered = new ArrayList<>();
                    for (FrameItem2 lead : (ArrayList<FrameItem2>) ((GroupsAdapter)target).items) {
                        if (lead.name.toLowerCase().contains(query.toLowerCase())) {
                            filtered.add(lead);
                        }
                        shown = filtered;
                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }

            // Kind 11 reads the same LeadsAdapter fields as kind 7, but as ChatbotEntry items
            // matched on name only.
            case 11: {
                String query = constraint.toString();
                Object shown = ((LeadsAdapter)target).filteredItems;
                if (query.isEmpty()) {
                    shown =  ((LeadsAdapter)target).items;
                } else {
                    ArrayList<ChatbotEntry> filtered = new ArrayList<>();
                    for ( ChatbotEntry lead : (ArrayList<ChatbotEntry>) ((LeadsAdapter)target).items) {
                        if (lead.name.toLowerCase().contains(query.toLowerCase())) {
                            filtered.add(lead);
                        }
                        shown = filtered;
                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }
            // Kinds 9, 12, 13 and the default all use MultiTypeListAdapter.items as the source and
            // displayedItems as the display, each with its own element type.
            case 12: {
                String query = constraint.toString().toLowerCase();
                Object shown = ((MultiTypeListAdapter)target).displayedItems;

                if (query.isEmpty()) {
                    shown = ((MultiTypeListAdapter)target).items;
                } else {
                    ArrayList<ContactRecord> filtered = new ArrayList<>();
                    for ( ContactRecord item : (ArrayList<ContactRecord>) ((MultiTypeListAdapter)target).items) {
                        // A record matches on name or number.
                        if (item.name.toLowerCase().contains(query) || item.number.toLowerCase().contains(query)) {
                            filtered.add(item);
                        }
                        shown = filtered;
                    }
                }

                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }
            // Gallery categories match on name only, against the query lower-cased once above.
            case 13: {
                String query = constraint.toString().toLowerCase();
                Object shown = ((MultiTypeListAdapter)target).displayedItems;

                if (query.isEmpty()) {
                    shown = ((MultiTypeListAdapter)target).items;
                } else {
                    ArrayList<GalleryCategory> filtered = new ArrayList<>();
                    for ( GalleryCategory item : (ArrayList<GalleryCategory>) ((MultiTypeListAdapter)target).items) {
                        if (item.name.toLowerCase().contains(query) ) {
                            filtered.add(item);
                        }
                        shown = filtered;
                    }
                }

                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }
            // Kind 14 builds a new filtered list of LeadItem entries from LeadsAdapter.items.
            case 14: {
                String query = constraint.toString();
                Object shown = ((LeadsAdapter)target).filteredItems;
                if (query.isEmpty()) {
                    shown =  ((LeadsAdapter)target).items;
                } else {
                    ArrayList<LeadItem> filtered = new ArrayList<>();
                    for ( LeadItem lead : (ArrayList<LeadItem>) ((LeadsAdapter)target).items) {
                        // This uses the same LeadsAdapter fields as kinds 7 and 11, with LeadItem
                        // items matched on message or date.
                        if (lead.message.toLowerCase().contains(query.toLowerCase()) || lead.dateTime.toLowerCase().contains(query.toLowerCase()) ) {
                            filtered.add(lead);
                        }
                        shown = filtered;
                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }

            case 15: {
                // the filtered contacts are kept in a static list shared with the contact screens
                String query = constraint.toString();
                // This starting value is the static contactItems rather than a field of target, so
                // a non-empty query over an empty items list republishes the shared static list
                // unchanged.
                Object shown = BulkSmsAdapter.contactItems;
                if (query.isEmpty()) {
                    // The source stays the adapter's own items list. An empty query therefore
                    // publishes the whole items list.
                    shown = ((BulkSmsAdapter)target).items;
                } else {
                    ArrayList<CheckableContact> filtered = new ArrayList<>();
                    for (  CheckableContact contactItem : (ArrayList<CheckableContact>) ((BulkSmsAdapter)target).items) {
                        // A contact matches on name or number; query "555" keeps one whose number
                        // is "0555123".
                        if ( contactItem.name.toLowerCase().contains(query.toLowerCase()) || contactItem.number.toLowerCase().contains(query.toLowerCase())   ) {
                            filtered.add(contactItem);
                        }
                        shown = filtered;
                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }


            // Kind 0 and every kind outside 1 to 15 land here and treat MultiTypeListAdapter.items
            // as ContactItem entries matched on name or number.
            default: {
                String query = constraint.toString();
                Object shown = ((MultiTypeListAdapter)target).displayedItems;
                if (query.isEmpty()) {
                    shown = ((MultiTypeListAdapter)target).items;
                } else {
                    ArrayList<ContactItem> filtered = new ArrayList<>();
                    for ( ContactItem contactItem : (ArrayList<ContactItem>) ((MultiTypeListAdapter)target).items) {
                        if ( contactItem.name.toLowerCase().contains(query.toLowerCase()) || contactItem.number.toLowerCase().contains(query.toLowerCase())   ) {
                            filtered.add(contactItem);
                        }
                        shown = filtered;
                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }


        }
    }

    /**
     * Runs on the UI thread after performFiltering. Each case casts values to an ArrayList of its
     * kind's element type; because of erasure that cast is not checked at runtime, so a wrong
     * element type only shows up when the adapter reads an item. The list is assigned by
     * reference, and notifyDataSetChanged makes attached views read it again.
     */
    @Override
    public final void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results)
    {
        switch (kind) {
            case 1: {
                ((BulkSmsAdapter)target).items = (ArrayList<Bulksms_model>) results.values;
                ((BulkSmsAdapter) target).notifyDataSetChanged();
                break;
            }

            case 2: {
                ((BannerServiceAdapter)target).items = (ArrayList<Business_Banner_model>) results.values;
                ((BannerServiceAdapter) target).notifyDataSetChanged();
                break;
            }
            case 3: {
                ((MultiViewAdapter)target).items = (ArrayList<Business_Banner_model>) results.values;
                ((MultiViewAdapter)target).notifyDataSetChanged();
                break;
            }

            case 4: {
                ((BannerServiceAdapter)target).items = (ArrayList<Business_Service_model>) results.values;
                ((BannerServiceAdapter) target).notifyDataSetChanged();
                break;
            }
            case 5: {
                ((MultiViewAdapter)target).items = (ArrayList<Business_category_model>) results.values;
                ((MultiViewAdapter)target).notifyDataSetChanged();
                break;
            }
            case 6: {
                ((MultiViewAdapter)target).items = (ArrayList<Gallery_categorylist_model>) results.values;
                ((MultiViewAdapter)target).notifyDataSetChanged();
                break;
            }
            // Kind 7 also writes the display size to the static LeadList.leadCountView, so 3
            // matches give "Total Leads : 3". The empty catch drops any exception from that label,
            // such as a null static field, so notifyDataSetChanged still runs.
            case 7: {
                ((LeadsAdapter)target).filteredItems = (ArrayList<Leadspojo>) results.values;
                try {
                    LeadList.leadCountView.setText("Total Leads : " + String.valueOf(((LeadsAdapter)target).filteredItems.size()));
                } catch (Exception e) {
                }
                ((LeadsAdapter) target).notifyDataSetChanged();
                break;
            }

            // Same pattern on LeadGeneration.countView, with no space before the colon: "Total
            // Leads: 3".
            case 8: {
                ((LeadSearchAdapter)target).leads = (ArrayList<Leadspojo>) results.values;
                try {

                    LeadGeneration.countView.setText("Total Leads: " + String.valueOf(((LeadSearchAdapter)target).leads.size()));
                }
                catch (Exception e) {

                }
                ((LeadSearchAdapter) target).notifyDataSetChanged();
                break;
            }

            // Kinds 9 and 10 update no label, only the adapter's display list.
            case 9: {
                ((MultiTypeListAdapter)target).displayedItems = (ArrayList<NotificationListView>) results.values;
                ((MultiTypeListAdapter) target).notifyDataSetChanged();
                break;
            }

            case 10: {
                ((GroupsAdapter)target).filteredItems = (ArrayList<FrameItem2>) results.values;
                ((GroupsAdapter) target).notifyDataSetChanged();
                break;
            }

            // Kinds 11, 12 and 13 each write their display size to GroupList.totalText as "Total
            // Groups: n", whichever adapter they filter.
            case 11: {
                ((LeadsAdapter)target).filteredItems = (ArrayList<ChatbotEntry>) results.values;
                try {
                    GroupList.totalText.setText("Total Groups: " + String.valueOf(((LeadsAdapter)target).filteredItems.size()));
                }
                catch (Exception e) {

                }
                ((LeadsAdapter) target).notifyDataSetChanged();
                break;
            }

            case 12: {
                ((MultiTypeListAdapter)target).displayedItems = (ArrayList<ContactRecord>) results.values;
                try {
                    GroupList.totalText.setText("Total Groups: " + String.valueOf(((MultiTypeListAdapter)target).displayedItems.size()));
                }
                catch (Exception e) {

                }
                ((MultiTypeListAdapter) target).notifyDataSetChanged();
                break;
            }

            case 13: {
                ((MultiTypeListAdapter)target).displayedItems = (ArrayList<GalleryCategory>) results.values;
                try {
                    GroupList.totalText.setText("Total Groups: " + String.valueOf(((MultiTypeListAdapter)target).displayedItems.size()));
                }
                catch (Exception e) {

                }
                ((MultiTypeListAdapter) target).notifyDataSetChanged();
                break;
            }
            // Kind 14 only swaps the LeadsAdapter display list and refreshes it; no count label is
            // touched.
            case 14: {
                ((LeadsAdapter)target).filteredItems = (ArrayList<LeadItem>) results.values;
                ((LeadsAdapter) target).notifyDataSetChanged();
                break;
            }
            // Kind 15 stores the result in the static BulkSmsAdapter.contactItems instead of a
            // field of target. It then writes the list's size, for example "4 Contacts Selected",
            // to the label of whichever contact screen the adapter's context is.
            case 15: {
                BulkSmsAdapter.contactItems = (ArrayList<CheckableContact>) results.values;
                try {
                    if(((BulkSmsAdapter)target).context instanceof ImportContactsActivity) {

                        ImportContactsActivity.selectedCountText.setText(BulkSmsAdapter.contactItems.size() + " Contacts Selected");
                    }
                } catch (Exception e) {

                }
                // A separate try means a failure on the import screen's label cannot skip the
                // delete screen's check.
                try {
                    if(((BulkSmsAdapter)target).context instanceof DeleteContactsActivity) {

                        DeleteContactsActivity.selectedCountText.setText(BulkSmsAdapter.contactItems.size() + " Contacts Selected");
                    }
                } catch (Exception e) {

                }
             ((BulkSmsAdapter) target).notifyDataSetChanged();
                break;
            }

            // The default branch mirrors performFiltering's default, assigning ContactItem lists
            // to displayedItems with no label update.
            default: {
                ((MultiTypeListAdapter)target).displayedItems = (ArrayList<ContactItem>) results.values;

                ((MultiTypeListAdapter) target).notifyDataSetChanged();
                break;

            }

        }
    }
    /**
     * Nothing is checked here; a kind whose cast does not fit filterable's class only fails on the
     * first filter call.
     */
    public SearchFilter(Filterable filterable, int kind) {
        this.kind = kind;
        this.target = filterable;
    }
}
