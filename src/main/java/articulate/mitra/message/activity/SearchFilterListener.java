/*
 * Routes SearchView text to the list filter of whichever activity was passed in, with caseId
 * naming that activity's type. Both callbacks cast host to the expected class and call its
 * adapter's Filter; two screens use a static filterContacts helper instead. They always return
 * false, so the SearchView keeps its default handling. onQueryTextSubmit covers caseIds 0 to 6, 8,
 * 9, 11 and 12 and ignores the rest. onQueryTextChange also covers 7, 10 and 13 to 15, and sends
 * every other value to UnsubscribeContactsList.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.widget.SearchView;

import articulate.mitra.message.whatsappro.ChatbotList;
import articulate.mitra.message.whatsappro.ContactsList;
import articulate.mitra.message.whatsappro.DeleteContactsActivity;
import articulate.mitra.message.whatsappro.GrabbedChatContactsListActivity;
import articulate.mitra.message.whatsappro.GroupList;
import articulate.mitra.message.whatsappro.ImportContactsActivity;
import articulate.mitra.message.whatsappro.MessageReportList;
import articulate.mitra.message.whatsappro.SelectContactsActivity;
import articulate.mitra.message.whatsappro.SendReportList;
import articulate.mitra.message.whatsappro.UnsubscribeContactsList;

public final class SearchFilterListener
        implements SearchView.OnQueryTextListener {
    /**
     * Fixed at construction. It must match host's real class, or that case's cast fails.
     */
    public final int caseId;
    public final AppCompatActivity host;

    public SearchFilterListener(final AppCompatActivity host, final int caseId) {
        this.caseId = caseId;
        this.host = host;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // In each case a failed cast or a null adapter is swallowed by the empty catch, so a
        // mismatch just means no filtering.
        switch (caseId) {
            case 0: {
                try {
                    final BulksmsListActivity activity = ((BulksmsListActivity) host);
                    // Filter.filter works asynchronously, so the list updates after this callback
                    // has returned.
                    activity.adapter.getFilter().filter(query);
                } catch (final Exception imp) {
                }
                return false;
            }
            case 1: {
                try {
                    final Business_category activity = ((Business_category) host);
                    activity.categoryAdapter.getFilter().filter(query);
                } catch (final Exception ss) {
                }
                return false;
            }
            case 2: {
                try {
                    // Contacts on this screen are filtered through the activity's static helper
                    // rather than an adapter Filter.
                    ContactListActivity.filterContacts(((ContactListActivity) host), query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 3: {
                try {
                    final LeadGeneration activity = ((LeadGeneration) host);
                    activity.leadsAdapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 4: {
                try {
                    final LeadList activity = ((LeadList) host);
                    activity.adapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 5: {
                try {
                    final NotificationsList activity = ((NotificationsList) host);
                    activity.adapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 6: {
                try {
                    WhatsApp.filterContacts(((WhatsApp) host), query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 8: {
                try {
                    final ContactsList activity = ((ContactsList) host);
                    activity.contactsAdapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 9: {
                try {
                    final DeleteContactsActivity activity = ((DeleteContactsActivity) host);
                    activity.contactAdapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 11: {
                try {
                    final GroupList activity = ((GroupList) host);
                    // GroupList filters through its groupsLoader field rather than an adapter
                    // named adapter.
                    activity.groupsLoader.getFilter().filter(query);
                } catch (Exception gf) {
                }
                return false;
            }
            case 12: {
                try {
                    final ImportContactsActivity activity = ((ImportContactsActivity) host);
                    activity.adapter.getFilter().filter(query);
                } catch (Exception s) {
                }
                return false;
            }
            // Cases 7, 10 and 13 onward have no submit handling, but typing still filters them
            // through onQueryTextChange.
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        switch (caseId) {
            case 0: {
                try {
                    final BulksmsListActivity activity = ((BulksmsListActivity) host);
                    activity.adapter.getFilter().filter(query);
                } catch (final Exception imp) {
                }
                return false;
            }
            case 1: {
                try {
                    final Business_category activity = ((Business_category) host);
                    activity.categoryAdapter.getFilter().filter(query);
                } catch (final Exception ss) {
                }
                return false;
            }
            case 2: {
                try {
                    ContactListActivity.filterContacts(((ContactListActivity) host), query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 3: {
                try {
                    final LeadGeneration activity = ((LeadGeneration) host);
                    activity.leadsAdapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 4: {
                try {
                    final LeadList activity = ((LeadList) host);
                    activity.adapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 5: {
                try {
                    final NotificationsList activity = ((NotificationsList) host);
                    activity.adapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 6: {
                try {
                    WhatsApp.filterContacts(((WhatsApp) host), query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 7: {
                // Unlike most cases, 7, 13 and 14 have no try, so a wrong host type or a null
                // adapter throws out of the callback.
                final ChatbotList activity = ((ChatbotList) host);
                activity.adapter.getFilter().filter(query);
                return false;
            }
            case 8: {
                try {
                    final ContactsList activity = ((ContactsList) host);
                    activity.contactsAdapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 9: {
                try {
                    final DeleteContactsActivity activity = ((DeleteContactsActivity) host);
                    activity.contactAdapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 10: {
                try {
                    final GrabbedChatContactsListActivity activity = ((GrabbedChatContactsListActivity) host);
                    activity.adapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            case 11: {
                try {
                    final GroupList activity = ((GroupList) host);
                    activity.groupsLoader.getFilter().filter(query);
                } catch (Exception gf) {
                }
                return false;
            }
            case 12: {
                try {
                    final ImportContactsActivity activity = ((ImportContactsActivity) host);
                    activity.adapter.getFilter().filter(query);
                } catch (Exception s) {
                }
                return false;
            }
            case 13: {
                final MessageReportList activity = ((MessageReportList) host);
                activity.adapter.getFilter().filter(query);
                return false;
            }
            case 14: {
                final SelectContactsActivity activity = ((SelectContactsActivity) host);
                activity.contactsAdapter.getFilter().filter(query);
                return false;
            }
            case 15: {
                try {
                    final SendReportList activity = ((SendReportList) host);
                    activity.reportAdapter.getFilter().filter(query);
                } catch (final Exception ignored) {
                }
                return false;
            }
            // Any caseId from 16 up, or a negative one, lands here and assumes an
            // UnsubscribeContactsList host, with no try around the cast.
            default: {
                final UnsubscribeContactsList activity = ((UnsubscribeContactsList) host);
                activity.contactsAdapter.getFilter().filter(query);
            }
            return false;
        }
    }
}
