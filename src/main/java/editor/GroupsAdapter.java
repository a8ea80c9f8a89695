package editor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.activity.Select_frame_Image;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The frame screen's horizontal list of frames. Each row shows the frame's thumbnail (an asset of
 * that name, if the app has it); a tap makes its position the frame type, applies the frame and
 * moves the highlight.
 */
public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.FrameHolder> {
    /** Shared by all instances, like the screen it belongs to. */
    public static int selectedPosition;

    public Context context;
    public ArrayList items;
    public ArrayList allItems;
    public ArrayList filteredItems;
    public CollageListener listener;

    public static final class FrameHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public FrameHolder(ImageView thumbnail) {
            super(thumbnail);
            this.thumbnail = thumbnail;
        }
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        FrameItem2 item = (FrameItem2) items.get(position);
        holder.thumbnail.setImageBitmap(null);
        try (InputStream stream = holder.thumbnail.getContext().getAssets().open(item.name)) {
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (Exception ignored) {
        }
        holder.thumbnail.setBackgroundColor(position == selectedPosition ? Color.DKGRAY : Color.TRANSPARENT);
        holder.thumbnail.setTag(position);
        holder.thumbnail.setOnClickListener(view -> onFrameClicked(view, holder.getAdapterPosition()));
    }

    /**
     * The clicked view's tag is the frame type; the listener then lays the frame out for it.
     */
    public void onFrameClicked(View view, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        int frameType = (Integer) view.getTag();
        try {
            if (context instanceof Select_frame_Image) {
                ((Select_frame_Image) context).frameType = frameType;
            }
            if (listener != null) {
                listener.applyFrame((FrameItem2) items.get(position));
            }
        } catch (Exception ignored) {
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
