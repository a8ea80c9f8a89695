/*
 * Handles a press on an alert dialog button by branching on the integer mode given at construction
 * and casting the stored target to the type that mode expects. Many modes only cancel the dialog.
 * Others open a system settings screen, finish an activity or start a background data task. Others
 * delete a banner, gallery image, service or message through an adapter, or open GroupList and
 * close the calling screen. Creator and mode must agree: each branch casts target directly, so a
 * mismatched pair throws ClassCastException when the button is pressed.
 */
package articulate.mitra.message.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import app.actions.ContactsLoadTask;
import app.actions.SelectContactsLoadTask;
import app.adapter.BannerServiceAdapter;
import app.adapter.BannerViewHolder;
import app.adapter.ItemClickListener;
import app.adapter.ItemHolder;
import app.adapter.MessageClickListener;
import app.adapter.MultiViewAdapter;
import app.adapter.ProgressViewHolder;
import app.adapter.RemoveCallback;
import app.contacts.task.ContactTask;
import articulate.mitra.message.activity.Zalderia.Business_about;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Business_Banner_model;
import articulate.mitra.message.model.Business_Service_model;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.MessageLibrary_m;
import articulate.mitra.message.whatsappro.AddWelcomeMessage;
import articulate.mitra.message.whatsappro.ChatbotList;
import articulate.mitra.message.whatsappro.ContactDetailActivity;
import articulate.mitra.message.whatsappro.GroupList;
import articulate.mitra.message.whatsappro.ImportManuallyActivity;
import articulate.mitra.message.whatsappro.ImportTextFileActivity;
import app.util.ErrorLogger;

public final class DialogClickListener2 implements DialogInterface.OnClickListener
{
    // Selects which dialog action this listener performs; target depends on it
    public final int id;
    /**
     * The object a branch acts on, fixed at construction. Depending on id it is an activity, an
     * adapter click listener, or a task that holds its host activity.
     */
    public final Object target;

    public DialogClickListener2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri;
        Intent intent;
        int mode = id;
        // Every branch below casts g to the type its mode was created with; any id not matched up
        // to 23, including negatives, falls to the final branch and its cast.
        Object g = target;

        if(mode == 0){
            // The package: URI scopes the overlay-permission settings screen to this app.
            uri = Uri.parse("package:" + ((Home_new)g).getPackageName());
            intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
            ((Home_new)g).startActivityForResult(intent, 2084);
            // The settings result comes back to Home_new under the request code passed above;
            // dismissing here closes the prompt that led to it.
            dialog.dismiss();
        }
        else if (mode == 1)
            dialog.cancel();
        else if (mode == 2)
            dialog.cancel();
        else if (mode == 3)
            dialog.cancel();
        else if (mode == 4)
            dialog.cancel();
        else if (mode == 5)
            dialog.cancel();
        else if (mode == 6) {
            // Mode 6 is the CANCEL button of FormatClickListener's name dialog; like the other
            // cancel-only modes it closes the dialog and fires any cancel listener set on it.
            dialog.cancel();
        }
        else if (mode == 7)
            dialog.cancel();
        else if (mode == 8) {
            dialog.cancel();
        }
        else if (mode == 9) {
            try {
                // The task starts only when a connection is present, otherwise the press does
                // nothing. executeOnExecutor with the thread pool lets DataTask run alongside
                // other AsyncTasks instead of queuing behind them on the default serial executor.
                if (CommonHelper.isInternetConnected(((SettingClickListener) g).host.activity))
                    new DataTask(((SettingClickListener) g).host).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } catch (Exception e) {
                // Any exception from the check or from starting the task is shown as a short toast
                // of its message.
                Toast.makeText(((SettingClickListener) g).host.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        else if (mode == 10)
            ((Business_about)g).finish();
        else if(mode == 11){
            ((BannerServiceAdapter) ((ItemClickListener) g).adapter).deleteItem(((BannerServiceAdapter) ((ItemClickListener) g).adapter).context, ((Business_Banner_model) ((BannerServiceAdapter) ((ItemClickListener) g).adapter).items.get(((ItemClickListener) g).position)).getImgId(), ((BannerViewHolder) ((ItemClickListener) g).holder).progressDialog, ((ItemClickListener) g).position);
        }
        else if(mode == 12) {
            // Mode 12 deletes a gallery image: the adapter, the image id of the item at the
            // clicked position and the holder's progress dialog all come from the
            // ItemClickListener target.
            MultiViewAdapter g2 = (MultiViewAdapter) ((ItemClickListener) g).adapter;
            String imgId = ((Business_Banner_model) ((MultiViewAdapter) ((ItemClickListener) g).adapter).items.get(((ItemClickListener) g).position)).getImgId();
            ProgressDialog progressDialog = ((ItemHolder) ((ItemClickListener) g).holder).progressDialog;

            try {
                // The progress dialog is shown before the request is built, so it stays up while
                // the network call is pending.
                progressDialog.setMessage("Image Deletion...");
                progressDialog.show();

                // The endpoint parts and access token come from shared preferences; the base URL
                // and controller path are joined to form the Retrofit base URL.
                SharedPreferences shared = g2.context.getSharedPreferences(Constant.shared_pref, Home_new.MODE_PRIVATE);
                String url_id = shared.getString(Constant.url_id2, null);
                String token = shared.getString(Constant.access_token, null);
                String url = shared.getString(Constant.url, null);
                String url_controller = shared.getString(Constant.url_controller_1, null);
                url += url_controller;
                // The call is enqueued asynchronously, and RemoveCallback receives the adapter,
                // position, context and progress dialog; on this path the method returns with the
                // dialog still showing.
                RetrofitProvider.createRetrofit(g2.context, url)
                        .create(MitraApi.class)
                        .deleteGalleryImage("Bearer " + token, imgId, url_id)
                        .enqueue(new RemoveCallback(g2, ((ItemClickListener) g).position, g2.context, progressDialog));
            } catch (Exception e) {
                // If building or enqueuing the request throws, the dialog is closed here so it
                // does not stay on screen; the exception itself is not reported.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
        else if (mode == 13) {
            ((BannerServiceAdapter) ((ItemClickListener) g).adapter).deleteItem(((BannerServiceAdapter) ((ItemClickListener) g).adapter).context, ((Business_Service_model) ((BannerServiceAdapter) ((ItemClickListener) g).adapter).items.get(((ItemClickListener) g).position)).getServiceId(), ((ProgressViewHolder) ((ItemClickListener) g).holder).progressDialog, ((ItemClickListener) g).position);

        }
        else if(mode == 14) {
            try {
                ((MessageClickListener) g).adapter.deleteMessage(((MessageClickListener) g).position, (((MessageLibrary_m) ((MessageClickListener) g).adapter.messages.get(((MessageClickListener) g).position)).getMsg()));
            } catch (Exception e) {
                // The message text at the clicked position is passed along with the position; any
                // exception is logged through ErrorLogger with the adapter's context instead of
                // propagating.
                ErrorLogger.report(e, new StringBuilder(""), ((MessageClickListener) g).adapter.context, 0);
            }
        }
        else if(mode == 15){
            // Dismissed before finish so the dialog is not left attached to a finishing activity.
            dialog.dismiss();
            ((Activity)g).finish();
        }
        else if (mode == 16)
            dialog.cancel();
        else if(mode == 17) {
            // If the settings screen cannot be opened, the exception is swallowed and dismiss is
            // skipped, so the dialog stays open.
            try {
                ((AddWelcomeMessage)g).startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                dialog.dismiss();
            } catch (Exception e) {}
        }
        else if (mode == 18)
            ((ChatbotList)g).startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        else if (mode == 19) {
            ((ContactDetailActivity) ((ImportContactsTask) g).target).startActivity(new Intent(((ContactDetailActivity) ((ImportContactsTask) g).target).activity, GroupList.class));
            ((ContactDetailActivity) ((ImportContactsTask) g).target).finish();
        }
        else if (mode == 20) {
            ((ContactsLoadTask) g).contactsList.startActivity(new Intent(((ContactsLoadTask) g).contactsList.context, GroupList.class));
            ((ContactsLoadTask) g).contactsList.finish();

        }
        else if (mode == 21) {
            ((app.actions.ImportContactsTask) g).activity.startActivity(new Intent(((app.actions.ImportContactsTask) g).activity.activity, GroupList.class));
            ((app.actions.ImportContactsTask) g).activity.finish();

        }
        else if(mode == 22){
            ((ImportManuallyActivity) ((ContactTask) g).host).startActivity(new Intent(((ImportManuallyActivity) ((ContactTask) g).host).activity, GroupList.class));
            ((ImportManuallyActivity) ((ContactTask) g).host).finish();

        }
        else if (mode == 23) {
            ((ImportTextFileActivity) ((ContactTask) g).host).startActivity(new Intent(((ImportTextFileActivity) ((ContactTask) g).host).activity, GroupList.class));
            ((ImportTextFileActivity) ((ContactTask) g).host).finish();
        }
        else {
            ((SelectContactsLoadTask) g).activity.startActivity(new Intent(((SelectContactsLoadTask) g).activity.context, GroupList.class));
            ((SelectContactsLoadTask) g).activity.finish();

        }
    }

}
