/*
 * A long-click handler that dismisses a dialog, deletes one chatbot row from the Wchat_bot table
 * by the activity's chatbotId, and starts an ImportContactsTask on the thread pool.
 */
package app.adapter;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.whatsappro.ChatbotList;

/**
 * Mode 0 leaves the long click unconsumed. Any other mode dismisses the dialog, deletes the
 * activity's current chatbot row, then runs ImportContactsTask.
 */
public final  class DeleteChatbotListener implements View.OnLongClickListener
{
    public final int mode;

    /**
     * This is held under the listener interface type but cast to ChatbotList on each use, so it
     * must be that activity or the cast throws inside the try.
     */
    public final  View.OnCreateContextMenuListener activity;
    public final Object dialog;
    public  DeleteChatbotListener(View.OnCreateContextMenuListener view ,Object dialog,int mode)
    {
        this.mode  = mode;
        this.activity = view;
         this.dialog = dialog;
     }

    @Override
    public boolean onLongClick(View v)
    {
        switch (mode)
        {
            case 0 :     return false;


        default:
            final View.OnCreateContextMenuListener activityNew = activity;
            try
            {
                ((Dialog) dialog).dismiss();

                ((ChatbotList)activityNew).database.delete("Wchat_bot","chatbot_id="+((ChatbotList)activityNew).chatbotId,null);

                new ImportContactsTask( ((ChatbotList)activityNew)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

            catch (Exception e)
            {

            }

            // This is returned even when a step above threw, so the long click still counts as
            // consumed.
            return true;
        }

    }
}
