package cipher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galvavia.xlockscreen.libs.ProgressWheel;
import com.galvavia.xlockscreen.R;

import java.util.List;

/**
 * Grid of wallpaper thumbnails loaded from the app assets. Each entry in imagePaths is a path
 * relative to the assets folder.
 */
public class WallpaperGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> imagePaths;
    private LayoutInflater mInflater;

    public WallpaperGridAdapter(Context context, List<String> imagePaths) {
        mContext = context;
        this.imagePaths = imagePaths;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int i) {
        return imagePaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        WallpaperViewHolder holder;

        if (view == null) {
            // Inflated against the parent for layout params but not attached. The grid attaches
            // the returned view itself.
            view = mInflater.inflate(R.layout.item_wallpaper_grid, viewGroup, false);
            // The holder expects the layout root to be a RelativeLayout, and any other root fails
            // at this cast.
            holder = WallpaperViewHolder.create((RelativeLayout) view);

            view.setTag(holder);
        } else {
            holder = (WallpaperViewHolder) view.getTag();
        }

        Glide.with(mContext).load("file:///android_asset/" + imagePaths.get(position)).into(holder.wallpaperImage);

        // holder.root is the same view as view, so returning either gives the same result.
        return holder.root;
    }

    static class WallpaperViewHolder {
        public final ImageView wallpaperImage;
        public final RelativeLayout root;
        public final ProgressWheel progressWheel;

        private WallpaperViewHolder(RelativeLayout root, ImageView wallpaperImage, ProgressWheel progressWheel) {
            this.root = root;
            this.wallpaperImage = wallpaperImage;
            this.progressWheel = progressWheel;
        }

        public static WallpaperViewHolder create(RelativeLayout root) {
            ImageView wallpaperImage = (ImageView) root.findViewById(com.galvavia.xlockscreen.R.id.img_wallpaper);
            ProgressWheel progressWheel = (ProgressWheel) root.findViewById(com.galvavia.xlockscreen.R.id.progress_wheel_wallpager);
            return new WallpaperViewHolder(root, wallpaperImage, progressWheel);
        }
    }
}
