package cipher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvavia.xlockscreen.views.TextBoldTextView;
import com.galvavia.xlockscreen.views.TextRegularTextView;
import com.galvavia.xlockscreen.R;

import java.util.ArrayList;

/**
 * Feeds a list of songs into a list widget, one row per song showing title and artist, with a
 * check icon on the row at selectedPosition. Rows are inflated once and recycled through a
 * ViewHolder kept in each view's tag, so field lookups happen only on first inflation.
 * setSelectedPosition() moves the check and asks the list to redraw.
 */
public class SongAdapter extends BaseAdapter {

    private ArrayList<Song> songs;
    private LayoutInflater inflater;
    private int selectedPosition;

    public SongAdapter(Context context, ArrayList<Song> theSongs, int selectedPos){
        // The list is held by reference, so changes to it show after notifyDataSetChanged().
        songs=theSongs;
        selectedPosition = selectedPos;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_song, parent, false);

            viewHolder.titleView = (TextBoldTextView) convertView.findViewById(com.galvavia.xlockscreen.R.id.song_title);
            viewHolder.artistView = (TextRegularTextView) convertView.findViewById(com.galvavia.xlockscreen.R.id.song_artist);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(com.galvavia.xlockscreen.R.id.imgChoose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches are needed: a recycled row keeps the icon state from the song it last
        // showed. A selectedPosition matching no row, e.g. -1, leaves every icon hidden.
        if(position == selectedPosition){
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        Song currentSong = songs.get(position);
        viewHolder.titleView.setText(currentSong.getTitle());
        viewHolder.artistView.setText(currentSong.getArtist());

        return convertView;
    }

    public void setSelectedPosition(int selectedPos){
        selectedPosition = selectedPos;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextBoldTextView titleView;
        TextRegularTextView artistView;
        ImageView checkIcon;

        private ViewHolder() {
        }
    }
}
