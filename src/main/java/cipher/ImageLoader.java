package cipher;

import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestManager;

/**
 * Glide under the forms the app calls: with(ctx).load(..).into(..), with(ctx).setMemoryCategory(..)
 * and load(ctx), which is Glide.with(ctx).
 */
public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static RequestManager load(Context context) {
        return Glide.with(context);
    }

    public DrawableTypeRequest<String> load(String path) {
        return Glide.with(context).load(path);
    }

    public void setMemoryCategory(MemoryCategory category) {
        Glide.get(context).setMemoryCategory(category);
    }
}
