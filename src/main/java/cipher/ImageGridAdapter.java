/*
 * Binds a list of MediaEntry rows to a grid. Each cell loads the entry's file through Glide and
 * shows the entry's sortKey as the date text. The adapter holds the caller's list itself, so after
 * changing it the caller must notify the adapter. A tap passes only the entry's id on.
 */
package cipher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvavia.xlockscreen.AppLockImageActivity;
import com.galvavia.xlockscreen.R;

import java.io.File;
import java.util.List;

/**
 * Grid of intruder photos: each cell shows the picture and its date; a tap opens the photo in
 * AppLockImageActivity (int extra "data" = the entry's id).
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {

    private final Context mContext;
    private final List<MediaEntry> images;

    public ImageGridAdapter(Context context, List<MediaEntry> images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_app_lock_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        final MediaEntry entry = images.get(position);
        // The path is wrapped as a file uri, so entries must hold a local file path. Glide loads
        // asynchronously and replaces an earlier load on a recycled holder's ImageView.
        Glide.with(mContext).load(Uri.fromFile(new File(entry.getPath()))).into(holder.image);
        holder.date.setText(entry.getSortKey());
        // The listener is set again on every bind because holders are reused; the final entry it
        // captures belongs to the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AppLockImageActivity.class);
                intent.putExtra("data", entry.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView date;

        ImageHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, not on every bind.
            image = (ImageView) itemView.findViewById(R.id.img_item_thief);
            date = (TextView) itemView.findViewById(R.id.tv_item_date);
        }
    }
}
