/*
 * Handles spinner selections for several contact screens and loader tasks, with kind choosing
 * which one. Each branch casts target to the type its kind expects, then copies the entries at the
 * selected position from two parallel lists into two string fields of a screen. Some branches also
 * start a fresh SelectContactsLoadTask or ContactsLoadTask on AsyncTask.THREAD_POOL_EXECUTOR so
 * the list reloads for the new choice. Several branches treat position 0 as no choice. Every
 * branch except kinds 2 and 3 swallows any exception, so a wrong target type or a short list just
 * ends the call quietly.
 */
package app.compat;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import app.actions.ContactsLoadTask;
import app.actions.ImportContactsTask;
import app.actions.SelectContactsLoadTask;
import app.contacts.task.ContactTask;
import articulate.mitra.message.whatsappro.ContactDetailActivity;
import articulate.mitra.message.whatsappro.ContactsList;
import articulate.mitra.message.whatsappro.GrabbedChatContactsListActivity;
import articulate.mitra.message.whatsappro.ImportManuallyActivity;
import articulate.mitra.message.whatsappro.ImportTextFileActivity;

public final class DispatchingItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Picks the branch in onItemSelected: 2 through 9 each have one, and every other value runs
     * the default branch, so target must match that branch's type.
     */
    public final int kind;
    public final Object target;

    public DispatchingItemSelectedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long id) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 2:
                ContactDetailActivity contactDetailActivity = (ContactDetailActivity) obj;
                // Prefixing with an empty string turns a null entry into the text null instead of
                // a null field. With groupNames [A, B] and position 1, groupName becomes B and
                // groupId the matching entry of groupIds.
                contactDetailActivity.groupName = "" + ((String) contactDetailActivity.groupNames.get(i));
                contactDetailActivity.groupId = "" + ((String) contactDetailActivity.groupIds.get(i));
                return;
            case 3:
                ContactsList contactsList = (ContactsList) obj;
                contactsList.groupName = "" + ((String) contactsList.importedContacts.get(i));
                contactsList.searchQuery = "" + ((String) contactsList.groupMembers.get(i));
                return;
            case 4:
                try {
                    // The first call only sets selectionActive; each later call stores the chosen
                    // pair and starts a load.
                    if (((ContactsLoadTask) obj).contactsList.selectionActive) {
                        ContactsLoadTask contactsLoadTask = (ContactsLoadTask) obj;
                        contactsLoadTask.contactsList.groupName = (String) contactsLoadTask.contactsList.importedContacts.get(i);
                        contactsLoadTask.contactsList.groupId = (String) contactsLoadTask.contactsList.groupMembers.get(i);
                        // A new task is built each time because an AsyncTask instance can be
                        // executed only once.
                        new ContactsLoadTask(((ContactsLoadTask) obj).contactsList, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                    ((ContactsLoadTask) obj).contactsList.selectionActive = true;
                    return;
                } catch (Exception e) {
                    // If reading the lists fails, selectionActive is left as it was.
                    return;
                }
            case 5:
                try {
                    GrabbedChatContactsListActivity grabbedChatContactsListActivity = (GrabbedChatContactsListActivity) obj;
                    // Cleared first so position 0 leaves an empty name; groupId keeps its earlier
                    // value.
                    grabbedChatContactsListActivity.groupName = "";
                    if (i > 0) {
                        grabbedChatContactsListActivity.groupName = (String) grabbedChatContactsListActivity.groupNames.get(i);
                        grabbedChatContactsListActivity.groupId = (String) grabbedChatContactsListActivity.groupIds.get(i);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 6:
                try {
                    if (i > 0) {
                        ImportContactsTask importContactsTask = (ImportContactsTask) obj;
                        importContactsTask.activity.groupNameText = (String) importContactsTask.activity.groupNames.get(i);
                        importContactsTask.activity.groupIdText = (String) importContactsTask.activity.groupIds.get(i);
                        return;
                    }
                    // Position 0 clears both fields.
                    ImportContactsTask importContactsTask = (ImportContactsTask) obj;
                    importContactsTask.activity.groupNameText = "";
                    importContactsTask.activity.groupIdText = "";
                    return;
                } catch (Exception e) {
                    return;
                }
            case 7:
                // Position 0 changes nothing here; host must be an ImportManuallyActivity, whose
                // numbers entry becomes groupName and whose names entry becomes groupId.
                if (i > 0) {
                    try {
                        ContactTask contactTask = (ContactTask) obj;
                        ((ImportManuallyActivity) contactTask.host).groupName = (String) ((ImportManuallyActivity) contactTask.host).numbers.get(i);
                        ((ImportManuallyActivity) contactTask.host).groupId = (String) ((ImportManuallyActivity) contactTask.host).names.get(i);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 8:
                // Same pattern as kind 7 for an ImportTextFileActivity host, reading the errors
                // and pending lists.
                if (i > 0) {
                    try {
                        ContactTask contactTask = (ContactTask) obj;
                        ((ImportTextFileActivity) contactTask.host).groupName = (String) ((ImportTextFileActivity) contactTask.host).errors.get(i);
                        ((ImportTextFileActivity) contactTask.host).groupId = (String) ((ImportTextFileActivity) contactTask.host).pending.get(i);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 9:
                try {
                    SelectContactsLoadTask selectContactsLoadTask = (SelectContactsLoadTask) obj;
                    // Every position, 0 included, sets queryLimit from rangeValues and reloads
                    // with a task built with 1.
                    selectContactsLoadTask.activity.queryLimit = (String) selectContactsLoadTask.activity.rangeValues.get(i);
                    new SelectContactsLoadTask(((SelectContactsLoadTask) obj).activity, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    // A real group sets id and name and reloads with a task built with 0; position
                    // 0 clears both without reloading.
                    if (i > 0) {
                        SelectContactsLoadTask selectContactsLoadTask = (SelectContactsLoadTask) obj;
                        selectContactsLoadTask.activity.groupId = (String) selectContactsLoadTask.activity.groupIds.get(i);
                        selectContactsLoadTask.activity.groupName = (String) selectContactsLoadTask.activity.groupNames.get(i);
                        new SelectContactsLoadTask(((SelectContactsLoadTask) obj).activity, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        return;
                    }
                    SelectContactsLoadTask selectContactsLoadTask = (SelectContactsLoadTask) obj;
                    selectContactsLoadTask.activity.groupId = "";
                    selectContactsLoadTask.activity.groupName = "";
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    /**
     * Nothing is reset, so the fields keep the last chosen values.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
