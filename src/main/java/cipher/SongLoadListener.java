/*
 * Callback that receives the loaded song list once loading finishes.
 */
package cipher;

import java.util.ArrayList;

public interface SongLoadListener {
    void onSongsLoaded(ArrayList<Song> songs);
}
