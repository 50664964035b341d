package cipher;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvavia.xlockscreen.R;

import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> imagePaths;


    public WallpaperPagerAdapter(Context context, List<String> imagePaths) {
        this.mContext = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the container to be a ViewPager, or it throws ClassCastException.
        ViewPager v = (ViewPager) container;
        v.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, which is why addView is called explicitly below.
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_pager, container, false);

        ImageView wallpaperImage = (ImageView) root.findViewById(com.galvavia.xlockscreen.R.id.img_show_wallpaper);

        Glide.with(mContext).load("file:///android_asset/" + imagePaths.get(position)).into(wallpaperImage);

        container.addView(root);

        return root;
    }
}
