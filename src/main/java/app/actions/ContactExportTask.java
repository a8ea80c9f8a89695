/*
 * An AsyncTask that either adds the contact list screen's unsaved numbers to the device contacts
 * or writes that list to a file in the app's files directory and offers it in a share chooser. The
 * type set by the constructor picks the branch in every callback: 0 saves contacts and yields an
 * Integer count, 1 writes name,number lines, and any other value writes vCard 2.1 entries and
 * yields a File or null. onPreExecute creates the progressDialog that the later callbacks update
 * and dismiss, so the task must be started through execute.
 */
package app.actions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.whatsappro.ContactsList;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import app.util.ErrorLogger;
import app.model.ContactRecord;

public final class ContactExportTask extends AsyncTask
{
    /**
     * Name of the file created under getFilesDir(); only the export branches read it, so the type
     * 0 path never uses it.
     */
    public final String fileName;
    public final ContactsList contactsList;
    /**
     * Selects the branch in every method: 0 saves contacts, 1 exports CSV, and any other value
     * exports vCard.
     */
    public int type;
    /**
     * Created in onPreExecute and dismissed in onPostExecute or shareFile; it stays null until the
     * task is started.
     */
    public ProgressDialog progressDialog;

    /**
     * Runs on the background thread for every non-zero type and returns the written file, or null
     * when creating or writing it throws, so the caller treats null as nothing to share.
     */
    public final File buildFileForContacts ()
    {
        File file = null;
        PrintStream ps = null;
        FileWriter writer = null;

        // Type 1 takes the CSV case below; every other value, including 2 from the vCard
        // constructor, takes this default case even though it is written first.
        switch (this.type)
        {
            default:
            {
                try
                {
                    file = new File (this.contactsList.getApplicationContext ().getFilesDir (), this.fileName);
                    // FileWriter truncates an existing file of the same name, so each run replaces
                    // the previous export rather than appending to it.
                    writer = new FileWriter (file);

                    for (int i = 0; i < this.contactsList.contactList.size (); i++)
                    {
                        final ContactRecord record = (ContactRecord) this.contactsList.contactList.get (i);
                        // Each contact becomes one vCard 2.1 block with CRLF line ends; for name
                        // Ann, lastName Lee and number 555 it writes N:Lee;Ann;;; then FN:Ann Lee
                        // then TEL;CELL:555.
                        writer.write ("BEGIN:VCARD" + '\r' + '\n');
                        writer.write ("VERSION:2.1" + '\r' + '\n');
                        writer.write ("N:"+record.lastName+";"+record.name+";;;" + '\r' + '\n');
                        writer.write ("FN:"+record.name+" "+record.lastName+'\r' + '\n');
                        writer.write ("TEL;CELL:"+record.number+ '\r' + '\n');
                        writer.write ("END:VCARD" + '\r' + '\n');
                    }

                    writer.flush ();
                    writer.close ();
                }
                catch (final Exception e)
                {
                    // nothing is shared when the file could not be written
                    file = null;
                }
            }
            break;

            case 1:
            {
                try
                {
                    file = new File (this.contactsList.getApplicationContext ().getFilesDir (), this.fileName);
                }
                catch (final Exception e)
                {
                    // A failure to build the File is logged and ends the method with null before
                    // any stream is opened.
                    ErrorLogger.log (e, new StringBuilder (""), "doInBackground!!!");
                    return null;
                }

                try
                {
                    // PrintStream also truncates any existing file of that name, so each CSV
                    // export starts empty.
                    ps = new PrintStream (file);

                    for (int i = 0; i < this.contactsList.contactList.size (); i++)
                    {
                        final ContactRecord record = (ContactRecord) this.contactsList.contactList.get (i);
                        // One line per contact with name and number joined by a comma, e.g.
                        // Ann,555; values are written as they are, with no quoting.
                        ps.println (record.name + "," + record.number);
                    }

                    ps.flush ();
                    ps.close ();
                }
                catch (final Exception e)
                {
                    // nothing is shared when the file could not be written
                    file = null;
                }
            }
            break;
        }

        return file;
    }

    /**
     * Called from onPostExecute on the UI thread with the result of buildFileForContacts; it
     * dismisses the dialog, then shares only a non-null file that still exists, and logs any
     * exception instead of letting it escape.
     */
    public final void shareFile (final File file)
    {
        super.onPostExecute (file);

        try
        {
            this.progressDialog.dismiss ();

            // Only a default branch exists, so every type that reaches here shares the file the
            // same way.
            switch (this.type)
            {
                default:
                {
                    if (file != null)
                    {
                        final Intent intent1 = new Intent (Intent.ACTION_SEND);
                        Uri uri = Uri.fromFile(file);
                        // The file is exposed through a content URI from the FileProvider whose
                        // authority is the package name plus .fileprovider; getUriForFile throws
                        // if no such provider is declared or its paths do not cover the files
                        // directory, and the catch below logs that.
                        uri = FileProvider.getUriForFile(this.contactsList, this.contactsList.getPackageName () + ".fileprovider", file);

                        if (file.exists ())
                        {
                            intent1.setType ("text/*");
                            intent1.putExtra (Intent.EXTRA_STREAM, uri);
                            this.contactsList.startActivity (Intent.createChooser (intent1, "Share File"));
                        }
                    }
                }
                break;
            }
        }
        catch (final Exception e)
        {
            ErrorLogger.log (e, new StringBuilder (""), "onPostExecute!!!");
        }
    }

    /**
     * Sets the dialog's progress to the first value passed; all three branches do the same, so the
     * type makes no difference, and an empty params array throws ArrayIndexOutOfBoundsException.
     */
    public final void updateProgress (final Integer... params)
    {
        switch (this.type)
        {
            default:
            {
                this.progressDialog.setProgress (params[0]);
                break;
            }

            case 1:
            {
                this.progressDialog.setProgress (params[0]);
                break;
            }

            case 0:
            {
                this.progressDialog.setProgress (params[0]);
                break;
            }
        }
    }

    public ContactExportTask (final ContactsList contactsList, final String fileName)
    {
        // Export constructor with type 1, producing a CSV named by fileName.
        this (contactsList, fileName, 1);
    }

    public ContactExportTask (final ContactsList contactsList)
    {
        // Type 0 saves contacts; fileName must still be assigned because it is final.
        this.type = 0;
        this.contactsList = contactsList;
        this.fileName = "";
    }

    public ContactExportTask (final ContactsList contactsList, final Object v)
    {
        // The second argument is ignored, so this behaves exactly like the single-argument
        // constructor and gives type 0.
        this (contactsList);
    }

    // always prepares the vCard export, whatever the given type
    public ContactExportTask (final ContactsList contactsList, final int type)
    {
        // Type 2 has no case of its own, so it falls into the default branches of
        // buildFileForContacts and shareFile, writing smartsms.vcf.
        this (contactsList, "smartsms.vcf", 2);
    }

    public ContactExportTask (final ContactsList contactsList, final String fileName, final int type)
    {
        this.type = type;
        this.contactsList = contactsList;
        this.fileName = fileName;
    }

    /**
     * Runs off the UI thread; type 0 returns the number of contacts handled, every other type
     * returns the File from buildFileForContacts.
     */
    @Override
    public final Object doInBackground (final Object[] objects)
    {
        Object output = null;

        switch (this.type)
        {
            default:
            case 1:
            {
                output = buildFileForContacts ();
            }
            break;

            case 0:
            {
                int count = 0;

                try
                {
                    for (int i = 0; i < this.contactsList.contactList.size (); i++)
                    {
                        final ContactRecord record = (ContactRecord) this.contactsList.contactList.get (i);

                        // Numbers for which CommonHelper.isContactSaved returns false are counted
                        // and added; all others are skipped without changing the count.
                        if (!CommonHelper.isContactSaved (this.contactsList.context, record.number))
                        {
                            String contactName = record.name;
                            count++;

                            // A name of exactly Unknown is replaced by the group name and the
                            // running count; with groupName Team, the third unsaved contact
                            // becomes Team_3 even if the first two had real names.
                            if (contactName.equals ("Unknown"))
                            {
                                contactName = this.contactsList.groupName + "_" + count;
                            }

                            ContactsList.addContact (this.contactsList, contactName, record.number);
                        }
                    }
                }
                catch (Exception e) {
                }

                // Any exception stops the loop silently and the count reached so far is still
                // returned, so a partial run reports only the contacts it got to.
                output = count;
            }
            break;
        }

        return output;
    }

    @Override
    public final void onPostExecute (final Object output)
    {
        switch (this.type)
        {
            default:
            case 1:
            {
                // For export types the result is a File or null; shareFile handles null by sharing
                // nothing.
                final File file = (File) output;
                shareFile (file);
            }
            break;

            case 0:
            {
                // Unboxing is safe here because doInBackground always returns a non-null Integer
                // for type 0.
                final int contacts = (Integer) output;
                super.onPostExecute (contacts);

                try
                {
                    this.progressDialog.dismiss ();

                    // A zero count shows no message; only the dialog is dismissed.
                    if (contacts > 0)
                    {
                        Toast.makeText (this.contactsList.context, contacts + " contacts are saved successfully", Toast.LENGTH_SHORT).show ();
                    }

                }
                catch (Exception e) {
                }
            }
            break;
        }
    }

    @Override
    public final void onPreExecute ()
    {
        // Runs on the UI thread before doInBackground; both branches build the same non-cancelable
        // horizontal dialog and differ only in its message.
        switch (this.type)
        {
            default:
            case 1:
            {
                super.onPreExecute ();

                this.progressDialog = new ProgressDialog (this.contactsList.context);
                this.progressDialog.setMessage ("List Preparing ..");
                this.progressDialog.setProgressStyle (ProgressDialog.STYLE_HORIZONTAL);
                this.progressDialog.setProgress (0);
                this.progressDialog.setCancelable (false);
                this.progressDialog.show ();
            }
            break;

            case 0:
            {
                super.onPreExecute ();

                this.progressDialog = new ProgressDialog (this.contactsList.context);
                this.progressDialog.setMessage ("Saving Contacts ..");
                this.progressDialog.setProgressStyle (ProgressDialog.STYLE_HORIZONTAL);
                this.progressDialog.setProgress (0);
                this.progressDialog.setCancelable (false);
                this.progressDialog.show ();
            }
            break;
        }
    }

    @Override
    public final void onProgressUpdate (final Object[] objects)
    {
        // Both branches forward the values to updateProgress unchanged.
        switch (this.type)
        {
            default:
            case 1:
            {
                updateProgress ((Integer[]) objects);
            }
            break;

            case 0:
            {
                updateProgress ((Integer[]) objects);
            }
            break;
        }
    }
}
