/*
 * AsyncTask for the unsubscribed contacts screen that either loads every contact whose status is
 * INACTIVE from the database into that screen's contacts list, or writes that list to
 * Unsubscribed.csv and offers it in a share chooser. taskType 0 selects loading and any other
 * value selects export, in both doInBackground and onPostExecute. The export reads whatever the
 * contacts list already holds, which the load branch fills. The screen's progressDialog is shown
 * by the constructor and dismissed in onPostExecute, and the task reads and writes the screen's
 * public fields directly.
 */
package app.actions;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import articulate.mitra.message.whatsappro.UnsubscribeContactsList;

import java.io.File;
import java.io.PrintStream;

import app.model.ContactRecord;

public final class UnsubscribeExportTask extends AsyncTask
{
    public final UnsubscribeContactsList activity;
    public final int taskType;

    /**
     * Empties the list first so repeated loads do not duplicate rows, then appends one
     * ContactRecord per matching row; an exception ends the load silently and keeps the rows read
     * so far.
     */
    private void fetchContacts ()
    {
        // The status is bound to the ? placeholder through selArgs rather than joined into the
        // selection text.
        final String selection = "contact_status=?";
        final String[] selArgs = new String[1];

        selArgs[0] = "INACTIVE";

        try
        {
            //clear contacts
            this.activity.contacts.clear();

            //query
            final Cursor c = this.activity.database.query ("Wcontacts_details",
                                                           new String[]{"contact_id",
                                                                        "contact_name",
                                                                        "contact_number",
                                                                        "contact_group_id",
                                                                        "contact_group_name",
                                                                        "contact_status",
                                                                        "contact_add_datetime"},    //coloumns
                                                           selection,
                                                           selArgs,
                                                           null,
                                                           null,
                                                           null);


            // Each column is looked up by name with getColumnIndex, so the order of the projection
            // above does not matter.
            while (c.moveToNext ())
            {
                this.activity.contacts.add (new ContactRecord (c.getString (c.getColumnIndex ("contact_id")),
                                                               c.getString (c.getColumnIndex ("contact_name")),
                                                               c.getString (c.getColumnIndex ("contact_number")),
                                                               c.getString (c.getColumnIndex ("contact_number")),
                                                               c.getString (c.getColumnIndex ("contact_number")),
                                                               c.getString (c.getColumnIndex ("contact_number"))));
            }
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Writes one name,number line per contact into Unsubscribed.csv in the app files directory,
     * replacing any earlier file, and returns the File object even if opening or writing it
     * failed, so the caller checks exists() before sharing.
     */
    private File buildFileForContacts ()
    {
        File file = null;
        PrintStream ps = null;

        try
        {
            file = new File (this.activity.getApplicationContext ().getFilesDir (), "Unsubscribed.csv");
            ps = new PrintStream (file);

            for (int i = 0; i < this.activity.contacts.size (); i++)
            {
                final ContactRecord record = (ContactRecord) this.activity.contacts.get (i);
                ps.println (record.name + "," + record.number);
            }

            ps.flush ();
            ps.close ();
        }
        catch (final Exception e)
        {
        }

        return file;
    }

    /**
     * Shows the screen's progressDialog as soon as the task is built rather than when it starts;
     * both branches do the same, and the dialog must already exist on the screen.
     */
    public UnsubscribeExportTask (final UnsubscribeContactsList activity, final int taskType)
    {
        this.activity = activity;
        this.taskType = taskType;

        switch (taskType)
        {
            case 0:
            {
                this.activity.progressDialog.show ();
                break;
            }

            default:
            {
                this.activity.progressDialog.show ();
                break;
            }
        }
    }

    @Override
    public final Object doInBackground (final Object[] params)
    {
        Object output = null;

        switch (this.taskType)
        {
            case 0:
            {
                fetchContacts ();
                // The load's result is a fixed true; onPostExecute ignores it and reads the list
                // instead.
                output = true;
            }
            break;

            default:
            {
                output = buildFileForContacts ();
            }
            break;
        }

        return output;
    }

    @Override
    public final void onPostExecute (final Object output)
    {
        switch (this.taskType)
        {
            case 0:
            {
                try
                {
                    // onPostExecute runs on the UI thread, where the adapter is notified; if this
                    // or the dismiss throws, the method returns before touching the placeholder.
                    this.activity.contactsAdapter.notifyDataSetChanged ();
                    this.activity.progressDialog.dismiss ();
                }
                catch (Exception e)
                {
                    return;
                }

                try
                {
                    // With rows, a toast reports the count, e.g. 4 contacts displayed, and the
                    // placeholder hides; an empty list shows the placeholder instead.
                    if (!this.activity.contacts.isEmpty ())
                    {
                        Toast.makeText (this.activity.context, this.activity.contacts.size () + " contacts displayed", Toast.LENGTH_SHORT).show ();
                        this.activity.placeHolderLayout.setVisibility (View.GONE);
                    }
                    else
                    {
                        this.activity.placeHolderLayout.setVisibility (View.VISIBLE);
                    }
                }
                catch (final Exception e1)
                {
                }
            }
            break;

            default:
            {
                final File file = (File) output;
                this.activity.progressDialog.dismiss ();

                final Intent intent = new Intent (Intent.ACTION_SEND);
                // The FileProvider authority is fixed here, unlike ContactExportTask which builds
                // it from the package name; getUriForFile throws if no provider with this
                // authority covers the files directory.
                final Uri uri = FileProvider.getUriForFile(this.activity, "articulate.mitra.message.fileprovider", file);

                // exists() guards against a file that was never created; in that case nothing is
                // shared and no message is shown.
                if (file.exists ())
                {
                    intent.setType ("text/*");
                    intent.putExtra (Intent.EXTRA_STREAM, uri);
                    this.activity.startActivity (Intent.createChooser (intent, "Share File"));
                }
            }
            break;
        }
    }
}
