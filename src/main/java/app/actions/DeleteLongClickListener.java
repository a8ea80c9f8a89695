/*
 * Long-press handler that deletes a database record chosen by id from the screen it was built for,
 * then dismisses the supplied dialog. The type decides how target is cast: 0 treats it as a
 * ContactsList and removes a group together with its contacts before closing that screen, and any
 * other value treats it as a TemplatesList, removes one message template and starts
 * ImportContactsTask on it.
 */
package app.actions;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.whatsappro.ContactsList;
import articulate.mitra.message.whatsappro.TemplatesList;

public final class DeleteLongClickListener implements View.OnLongClickListener
{
    /**
     * 0 requires a ContactsList target and any other value a TemplatesList target, since the casts
     * below depend on it.
     */
    public final int type;
    public final AppCompatActivity target;
    public final String id;
    public final Dialog dialog;

    public DeleteLongClickListener (final AppCompatActivity target, final String id, final Dialog dialog, final int type)
    {
        this.type = type;
        this.target = target;
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final boolean onLongClick (View view)
    {
        switch (this.type)
        {
            case 0:
            {
                // The group row and every contact row whose contact_group_id matches are deleted
                // before the screen closes; a failure shows its message and leaves the screen
                // open.
                try
                {
                    ((ContactsList) this.target).database.delete ("Wgroup_details", "group_id=" + this.id, null);  // delete from wgroupsdetails,wecontacts details
                    ((ContactsList) this.target).database.delete ("Wcontacts_details", "contact_group_id=" + this.id, null);
                    Toast.makeText (((ContactsList) this.target).context, "Deleted Successfully", Toast.LENGTH_SHORT).show ();
                    this.dialog.dismiss ();
                    ((ContactsList) this.target).finish ();
                }
                catch (Exception e) {
                    Toast.makeText (((ContactsList) this.target).context, "" + e.getMessage (), Toast.LENGTH_SHORT).show ();
                }

                // Returning true marks the long click as consumed, on success and failure alike.
                return true;
            }

            default:
            {
                try
                {
                    ((TemplatesList) this.target).database.delete ("Wmessage_templates", "template_id=" + this.id, null);
                    this.dialog.dismiss ();
                    Toast.makeText (((TemplatesList) this.target).getApplicationContext (), "Deleted Successfully", Toast.LENGTH_SHORT).show ();
                    // After the delete, a new ImportContactsTask for the same TemplatesList runs
                    // on the shared thread pool; any failure in this branch is swallowed.
                    new ImportContactsTask ((TemplatesList) this.target).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                catch (Exception e) {
                }

                return true;
            }
        }
    }
}
