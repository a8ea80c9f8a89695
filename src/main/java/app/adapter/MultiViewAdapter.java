/*
 * Serves one AdapterView list in one of four layouts picked by the viewType given at construction.
 * Type 0 shows banner images, 1 selectable business categories, 2 gallery categories, and any
 * other value image assets named by strings. getView reuses row views through a holder kept in
 * each view's tag and rebinds click listeners with the current position on every call. Category
 * checkbox changes go to the server through updateCategory, and getFilter hands the adapter to a
 * SearchFilter chosen by viewType.
 */
package app.adapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.cursor.SearchFilter;
import articulate.mitra.message.R;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Business_Banner_model;
import articulate.mitra.message.model.Business_category_model;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.Gallery_categorylist_model;
import java.util.ArrayList;

public final class MultiViewAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    public ArrayList items;
    public final ArrayList originalItems;
    public final LayoutInflater inflater;
    /**
     * Fixed at construction; selects the row layout in getView and the filter in getFilter. Values
     * other than 0, 1 and 2 show asset images.
     */
    public final int viewType;

    /**
     * Every branch does the same setup. items and originalItems start as the same list object, so a
     * change through one shows through the other until items is reassigned.
     */
    public MultiViewAdapter(int viewtype, Context ctx, ArrayList data) {
        viewType=viewtype;

        switch (viewtype){
            case 1:
                this.context = ctx;
                this.originalItems = data;
                this.items = data;
                // The string is the LAYOUT_INFLATER_SERVICE key, so this is the context's own
                // inflater, used for every row.
                this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                break;
            case 2:
                this.context = ctx;
                this.originalItems = data;
                this.items = data;
                this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                break;
            case 3:
                this.context = ctx;
                this.originalItems = data;
                this.items = data;
                this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                break;
            default:
                this.context = ctx;
                this.originalItems = data;
                this.items = data;
                this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                break;
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // Every branch returns the size of items, not originalItems.
        switch (viewType){
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();

            default:
                return this.items.size();
        }
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        switch (viewType){
            case 1:
                return this.items.get(position);
            case 2:
                return this.items.get(position);
            default:
                return this.items.get(position);
        }
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Ids are just positions, so an id doesn't follow an item once items changes.
        switch (viewType){
            case 1:
                return position;
            case 2:
                return position;
            default:
                return position;
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder vh;
        MediaItemViews mediaItemViews;
        switch (viewType){
            case 0:
                ItemHolder bannerHolder;
                // Only a fresh view gets a new holder and progress dialog; a recycled convertView
                // brings its holder back through the tag, so each row view keeps one dialog.
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.recycleitemview_gallery_row, (ViewGroup) null);
                    bannerHolder = new ItemHolder();
                    bannerHolder.uploadImage = (ImageView) convertView.findViewById(R.id.upload_images);
                    bannerHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
                    bannerHolder.textView = (TextView) convertView.findViewById(R.id.imagepath);
                    bannerHolder.progressDialog = new ProgressDialog(this.context);
                    bannerHolder.progressDialog.setMessage("Deleting Image...");
                    bannerHolder.progressDialog.setIndeterminate(true);
                    bannerHolder.progressDialog.setCanceledOnTouchOutside(false);
                    // Style 0 is the spinner; the dialog can't be cancelled by back or an outside
                    // touch, so it stays until dismissed in code.
                    bannerHolder.progressDialog.setProgressStyle(0);
                    bannerHolder.progressDialog.setCancelable(false);
                    convertView.setTag(bannerHolder);
                } else {
                    bannerHolder = (ItemHolder) convertView.getTag();
                }

                // Remote banners are loaded by URL, local ones by content URI
                if (((Business_Banner_model) this.items.get(position)).getCategory() != null) {
                    RequestCreator bannerLoad = Picasso.get().load(((Business_Banner_model) this.items.get(position)).getImgPath());
                    bannerLoad.placeholder(R.drawable.ic_512x512_icon);
                    bannerLoad.into(bannerHolder.uploadImage, null);
                } else {
                    bannerHolder.uploadImage.setImageURI(Uri.parse(((Business_Banner_model) this.items.get(position)).getImgPath()));
                }
                bannerHolder.textView.setText(((Business_Banner_model) this.items.get(position)).getImgId());
                // The listener gets the holder so it can use its progress dialog; the position is
                // captured now and replaced on each bind.
                bannerHolder.deleteButton.setOnClickListener(new ItemClickListener(this, position, bannerHolder, 1));
                return convertView;

            case 1:
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.recycleitemview_business_categorylist_item_row, (ViewGroup) null);
                    vh = new CategoryViewHolder();
                    vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                    vh.cardView = (CardView) convertView.findViewById(R.id.card_view);
                    vh.topicImage = (ImageView) convertView.findViewById(R.id.topic_image);
                    vh.categoryNameText = (TextView) convertView.findViewById(R.id.categoryname);
                    vh.categoryIdText = (TextView) convertView.findViewById(R.id.categoryid);
                    convertView.setTag(vh);
                } else {
                    vh = (CategoryViewHolder) convertView.getTag();
                }

                // Set both ways because a recycled view keeps the previous row's checked state.
                if (((Business_category_model) this.items.get(position)).isStatus()) {
                    vh.checkBox.setChecked(true);
                } else {
                    vh.checkBox.setChecked(false);
                }
                vh.categoryNameText.setText(((Business_category_model) this.items.get(position)).getCategory());
                vh.categoryIdText.setText(((Business_category_model) this.items.get(position)).getCategoryId());
                // Picasso is asked only for a non-empty URL; any exception while building the
                // request is dropped and the view keeps whatever image it had.
                if (((Business_category_model) this.items.get(position)).getUrls() != null && !((Business_category_model) this.items.get(position)).getUrls().isEmpty()) {
                    try {
                        RequestCreator load = Picasso.get().load(((Business_category_model) this.items.get(position)).getUrls());
                        load.placeholder(R.drawable.ic_512x512_icon);
                        load.into(vh.topicImage, null);
                    } catch (Exception ignored) {
                    }
                }
                // Card taps use type 0 and checkbox taps type 1, which decide add or remove
                // differently.
                vh.cardView.setOnClickListener(new CategoryClickListener(this, vh, position,0));
                vh.checkBox.setOnClickListener(new CategoryClickListener(this, vh, position,1));
                return convertView;

            case 2:
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.recycleitemview_gallery_categorylist_item_row, (ViewGroup) null);
                    mediaItemViews = new MediaItemViews();
                    CardView cardView = (CardView) convertView.findViewById(R.id.card_view);
                    mediaItemViews.imageView = (ImageView) convertView.findViewById(R.id.topic_image);
                    mediaItemViews.subtitleText = (TextView) convertView.findViewById(R.id.categoryname);
                    // titleText is bound to the categoryid view and subtitleText to categoryname,
                    // so the id text lands in titleText below.
                    mediaItemViews.titleText = (TextView) convertView.findViewById(R.id.categoryid);
                    convertView.setTag(mediaItemViews);
                } else {
                    mediaItemViews = (MediaItemViews) convertView.getTag();
                }

                mediaItemViews.subtitleText.setText(((Gallery_categorylist_model) this.items.get(position)).getCategory());
                mediaItemViews.titleText.setText(((Gallery_categorylist_model) this.items.get(position)).getCategoryId());
                if (((Gallery_categorylist_model) this.items.get(position)).getUrls() != null && !((Gallery_categorylist_model) this.items.get(position)).getUrls().isEmpty()) {
                    try {
                        RequestCreator load2 = Picasso.get().load(((Gallery_categorylist_model) this.items.get(position)).getUrls());
                        load2.placeholder(R.drawable.ic_512x512_icon);
                        load2.into(mediaItemViews.imageView, null);
                    } catch (Exception ignored) {
                    }
                }

                // In this layout only the image reacts to taps.
                mediaItemViews.imageView.setOnClickListener(new ListItemClickListener(position, this, 2));
                return convertView;

            default:
                CountryFlagHolder flagHolder;
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.logo_item_row, (ViewGroup) null);
                    flagHolder = new CountryFlagHolder();
                    CardView flagCard = (CardView) convertView.findViewById(R.id.card_view);
                    flagHolder.flagImage = (ImageView) convertView.findViewById(R.id.topic_image);
                    convertView.setTag(flagHolder);
                } else {
                    flagHolder = (CountryFlagHolder) convertView.getTag();
                }

                try {
                    // Every item here is an asset file name under insuranceicon/; when loading
                    // fails the bitmap is null and a recycled view keeps its old image.
                    String assetName = (String) this.items.get(position);
                    Bitmap bitmap = loadAssetBitmap(this.context, assetName);
                    if (bitmap != null) {
                        flagHolder.flagImage.setImageBitmap(bitmap);
                    }
                } catch (Exception ignored) {
                }
                return convertView;
        }
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Each layout passes its own number to SearchFilter; the default layout has no filter and
        // returns null.
        switch (viewType){
            case 0:
                return new SearchFilter(this, 3);
            case 1:
                return new SearchFilter(this, 5);
            case 2:
                return new SearchFilter(this, 6);
            default:
                return null;
        }
    }

    /**
     * Sends one add or remove request for a category. It shows a blocking spinner and reads the
     * user id, token, base URL and controller path from shared preferences. It joins the last two
     * into the Retrofit base URL and enqueues the call with a "Bearer " header. RemoveCallback
     * receives the status, position and dialog; a missing preference is null and concatenates as
     * the text "null".
     */
    public static void updateCategory(MultiViewAdapter adapter, String status, String categoryid, int position) {
        ProgressDialog progressDialog = new ProgressDialog(adapter.context);
        try {
            progressDialog.setMessage("Please wait..");
            progressDialog.setProgressStyle(0);
            progressDialog.setCancelable(false);
            progressDialog.show();
            SharedPreferences sharedPref = adapter.context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String userId = sharedPref.getString(Constant.url_id2, null);
            String token = sharedPref.getString(Constant.access_token, null);
            String businessUrl = sharedPref.getString(Constant.url, null);
            String controller = sharedPref.getString(Constant.url_controller_1, null);
            RetrofitProvider.createRetrofit(adapter.context, businessUrl + controller).create(MitraApi.class).manageBusinessCategory("Bearer " + token, userId, categoryid, status).enqueue(new RemoveCallback(adapter, status, position, progressDialog));
        } catch (Exception e) {
            // Only a failure while building or enqueuing dismisses here; otherwise the dialog is
            // handed to RemoveCallback and not dismissed in this method.
            progressDialog.dismiss();
        }
    }

    /**
     * Returns null instead of throwing when the asset can't be opened or decoded, which getView
     * checks before setting the image.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        try {
            return BitmapFactory.decodeStream(context.getAssets().open("insuranceicon/" + assetName));
        } catch (Exception ignored) {
            return null;
        }
    }
}
