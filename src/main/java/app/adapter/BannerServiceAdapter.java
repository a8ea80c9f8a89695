/*
 * Drives a RecyclerView in one of two modes fixed at construction: mode 0 shows banner images from
 * Business_Banner_model and every other value shows services from Business_Service_model. Every
 * overridden method and deleteItem switches on that mode. onCreateViewHolder gives each holder its
 * own ProgressDialog, and onBindViewHolder wires the row's click listeners with the adapter,
 * position and holder. deleteItem shows a dialog, builds a Retrofit call from values in shared
 * preferences and enqueues it with a RemoveCallback, which later removes the row from
 * originalItems and dismisses the dialog. Filtering is handed to SearchFilter, which receives the
 * adapter itself.
 */
package app.adapter;

import androidx.appcompat.app.AppCompatActivity;
import okhttp3.ResponseBody;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.cursor.SearchFilter;
import app.dialog.ClickDispatcher;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import android.view.ViewGroup;
import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Business_Banner_model;
import articulate.mitra.message.model.Business_Service_model;
import articulate.mitra.message.model.Constant;

import java.util.ArrayList;

import retrofit2.Call;

public final class BannerServiceAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Zero selects banner rows; any other value, including 1, selects service rows. It is final,
     * so an adapter never switches layouts after construction.
     */
    public final int mode;
    /**
     * Both fields start as the very same list object, so a removal through originalItems also
     * shows in items until something assigns a different list to either field.
     */
    public ArrayList items, originalItems;
    /**
     * Stays null if opening the database fails, because the constructor only prints that
     * exception.
     */
    public SQLiteDatabase database;
    public Context context;

    /**
     * Both branches run the same steps, so the mode only matters in the later methods.
     */
    public BannerServiceAdapter(int mode, AppCompatActivity context, ArrayList items) {
        this.mode = mode;
        switch (this.mode) {

            default: {
               new CommonHelper();
               this.context = context;
               this.originalItems = items;
               this.items = items;
               try {
                   // Flags 0 is SQLiteDatabase.OPEN_READWRITE, so an existing file is opened for
                   // writing and no file is created when it is absent.
                   this.database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", (SQLiteDatabase.CursorFactory) null, 0);
               } catch (Exception exception) {
                   exception.printStackTrace();
               }
               break;
           }

           case 1: {
               new CommonHelper();
               this.context = context;
               this.originalItems = items;
               this.items = items;
               try {
                   this.database = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", (SQLiteDatabase.CursorFactory) null, 0);
               } catch (Exception exception) {
                   exception.printStackTrace();
               }
               break;
           }
        }
    }

    @Override
    public final int getItemCount() {
        // Both branches return the size of items, the list that filtering may narrow, not
        // originalItems.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                try {
                    // A non-null category marks the path as something Picasso can load; a null
                    // category means the path is parsed as a Uri and set on the view directly.
                    String category = ((Business_Banner_model) this.items.get(position)).getCategory();
                    if (category != null) {

                        // The placeholder shows while Picasso loads, and the null callback means
                        // no success or error hook runs.
                        RequestCreator request = Picasso. get( ).load(((Business_Banner_model)this.items.get(position)).getImgPath());
                        request. placeholder( R.drawable.ic_512x512_icon);
                        request.into(bannerHolder.uploadImage, null);
                    } else {
                        bannerHolder.uploadImage.setImageURI(Uri.parse(((Business_Banner_model) this.items.get(position)).getImgPath()));
                    }
                    bannerHolder.pathText.setText(((Business_Banner_model) this.items.get(position)).getImgPath());
                    // The listener captures the position at bind time, so a later removal relies
                    // on notifyDataSetChanged to rebind the rows below with fresh positions.
                    bannerHolder.deleteButton.setOnClickListener(new ItemClickListener(this, position, bannerHolder, 0));

                } catch (Exception exception) {
                }
                return;

            }

            default:  {
                ProgressViewHolder serviceHolder = (ProgressViewHolder) holder;
                try {
                    RequestCreator request = Picasso. get( ).load(((Business_Service_model)this.items.get(position)).getImg());
                    request. placeholder( R.drawable.ic_512x512_icon);
                    request.into(serviceHolder.logoImage, null);
                    serviceHolder.nameText.setText(((Business_Service_model) this.items.get(position)).getImg());
                    // The service name, description and price go to views found by the ids
                    // servicename, description and price, each with a label prefix.
                    serviceHolder.dateText.setText("Name : " + ((Business_Service_model) this.items.get(position)).getName());
                    serviceHolder.statusText.setText("Description : " + ((Business_Service_model) this.items.get(position)).getDescription());
                    serviceHolder.countText.setText("Price : " + ((Business_Service_model) this.items.get(position)).getPrice());

                    String offerPrice =((Business_Service_model) this.items.get(position)).getOfferPrice();
                    // Only a null offer price hides the line; an empty string still shows "Offer
                    // Price : " with nothing after it.
                    if (offerPrice != null) {
                        serviceHolder.typeText.setVisibility(View.VISIBLE);
                        serviceHolder.typeText.setText("Offer Price : " + ((Business_Service_model) this.items.get(position)).getOfferPrice());
                    } else {
                        serviceHolder.typeText.setVisibility(View.GONE);
                    }
                    // Action 2 is passed on to ItemClickListener for the thumbImage view; the edit
                    // view gets a ClickDispatcher with code 9.
                    serviceHolder.thumbImage.setOnClickListener(new ItemClickListener(this, position, serviceHolder, 2));
                    serviceHolder.photoImage.setOnClickListener(new ClickDispatcher(this, 9));
                } catch (Exception exception) {
                }
                return;
            }

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                LayoutInflater inflater = LayoutInflater. from ( parent.getContext( ) );
                View itemView = inflater.inflate(R.layout.recycleitemview_banner_row, parent, false);
                BannerViewHolder itemHolder = new BannerViewHolder(itemView);
                itemHolder.uploadImage = itemView.findViewById(R.id.upload_images);
                itemHolder.deleteButton = itemView.findViewById(R.id.delete);
                itemHolder.pathText = itemView.findViewById(R.id.imagepath);


                // Each holder builds its dialog from the adapter's stored context, not the
                // parent's. It cannot be cancelled by the user, so only code can close it.
                ProgressDialog dialog = new ProgressDialog(this.context);
                itemHolder.progressDialog = dialog;

                itemHolder.progressDialog.setMessage("Deleting Image...");
                itemHolder.progressDialog.setIndeterminate(true);
                itemHolder.progressDialog.setCanceledOnTouchOutside(false);
                itemHolder.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                itemHolder.progressDialog.setCancelable(false);
                return itemHolder;
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                View itemView = inflater.inflate(R.layout.recycleitemview_service_row, parent,
                        false);

                ProgressViewHolder serviceHolder = new ProgressViewHolder(itemView);
                serviceHolder.logoImage = itemView.findViewById(R.id.upload_images);
                serviceHolder.thumbImage = itemView.findViewById(R.id.delete);
                serviceHolder.photoImage = itemView.findViewById(R.id.edit);
                serviceHolder.nameText = itemView.findViewById(R.id.imagepath);
                serviceHolder.dateText = itemView.findViewById(R.id.servicename);
                serviceHolder.statusText = itemView.findViewById(R.id.description);
                serviceHolder.countText = itemView.findViewById(R.id.price);
                serviceHolder.typeText = itemView.findViewById(R.id.offerprice);
                // Same dialog setup as the banner branch apart from the message; deleteItem later
                // replaces the message before showing it.
                ProgressDialog dialog = new ProgressDialog(this.context);
                serviceHolder.progressDialog = dialog;

                serviceHolder.progressDialog.setMessage("Getting Data...");
                serviceHolder.progressDialog.setIndeterminate(true);
                serviceHolder.progressDialog.setCanceledOnTouchOutside(false);
                serviceHolder.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                serviceHolder.progressDialog.setCancelable(false);

                return serviceHolder;

            }
        }
    }


    @Override
    public final Filter getFilter() {
        // SearchFilter gets code 2 for banners and 4 for services, matching the mode split used
        // everywhere else.
        switch (this.mode) {
            case 0: {
               return new SearchFilter(this, 2);
           }
            default: {
                return new SearchFilter(this, 4);
            }
        }
    }

    /**
     * Shows the dialog, then sends the delete request without waiting; RemoveCallback later
     * removes position from originalItems and closes the dialog. The caller passes the item's
     * server id, the dialog to show and the row position.
     */
    public final void deleteItem(Context context, String itemId, ProgressDialog dialog, int position) {
        switch (this.mode) {
            case 0: {
                try {
                    dialog.setMessage("Banner Deletion...");
                    dialog.show();
                    // Reads the id, bearer token, base url and controller from the app's private
                    // preferences; a missing key yields null, and string concatenation turns a
                    // null into the text "null" inside baseUrl.
                    SharedPreferences prefs = context.getSharedPreferences( Constant. shared_pref,  Context. MODE_PRIVATE );
                    String  urlId = prefs.getString(Constant. url_id2, null);
                    String  accessToken = prefs.getString(Constant.access_token, null);
                    String  url = prefs.getString(Constant.url, null);
                    String  controller = prefs.getString(Constant.url_controller_1, null);
                    String baseUrl = url + controller;

                    // Runs a query on the local USERDATA table; its result is not stored here.
                    CommonHelper.queryString(this.database, "Select DEVICEID from USERDATA");

                    MitraApi service = RetrofitProvider.createRetrofit(context, baseUrl).create(MitraApi.class);
                    // The token is sent in the "Bearer <token>" form, together with itemId and
                    // urlId.
                    Call<ResponseBody> call = service.deleteGalleryImage("Bearer " + accessToken, itemId, urlId);
                    // Mode 0 tells RemoveCallback to cast this adapter to BannerServiceAdapter and
                    // show the image-removed toast.
                    call.enqueue(new RemoveCallback((RecyclerView.Adapter) this, position, dialog, context, 0));
                    break;

                } catch (Exception exception) {
                    // Only errors thrown before the request is queued reach here; the dialog is
                    // closed so it does not stay on screen with no callback to dismiss it.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        return;
                    }
                    break;
                }

            }
            default: {
                try {
                    dialog.setMessage("Banner Deletion...");
                    dialog.show();
                    SharedPreferences prefs = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                    String urlId = prefs.getString(Constant.url_id2, null);
                    String accessToken = prefs.getString(Constant.access_token, null);
                    String url = prefs.getString(Constant.url, null);
                    String controller = prefs.getString(Constant.url_controller_1, null);
                    String baseUrl = url + controller;
                    CommonHelper.queryString(this.database, "Select DEVICEID from USERDATA");
                    MitraApi service =
                           RetrofitProvider.createRetrofit(context, baseUrl).create(MitraApi.class);
                    Call<ResponseBody> call =
                            service.deleteService("Bearer " + accessToken, itemId, urlId);
                    // Same steps as the banner branch, but it calls deleteService and passes mode
                    // 2, which shows the service-removed toast.
                    call.enqueue(new RemoveCallback((RecyclerView.Adapter) this, position, dialog, context, 2));
                    break;
                } catch (Exception exception) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        return;
                    } else
                        break;
                }
            }
        }

    }

}
