package cipher;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Loads songs from SongRepository on a background thread, then on the main thread sorts them by
 * title and passes them to the listener. The repository is built in the constructor from the given
 * context.
 */
public class SongLoadTask extends AsyncTask<Void, Void, ArrayList<Song> > {

    private SongLoadListener listener;
    private SongRepository songRepository;

    public SongLoadTask(Context context, SongLoadListener listener) {
        songRepository = new SongRepository(context);
        this.listener = listener;
    }

    @Override
    protected ArrayList<Song> doInBackground(Void... voids) {
        return loadInBackground(voids);
    }

    @Override
    protected void onPostExecute(ArrayList<Song> songs) {
        deliverSongs(songs);
    }

    protected ArrayList<Song> loadInBackground(Void[] params){
        return songRepository.loadSongs();
    }

    protected void deliverSongs(ArrayList<Song> data){
        super.onPostExecute(data);
        // Sorting runs on the main thread, in place on the returned list.
        Collections.sort(data, new TitleComparator());
        listener.onSongsLoaded(data);
    }

    class TitleComparator implements Comparator{
        @Override
        public int compare(Object first, Object second) {
            return compareTitles((Song)first, (Song)second);
        }

        public int compareTitles(Song songA, Song songB){
            // String.compareTo is case-sensitive, so "Zebra" sorts before "apple"; a null title
            // throws NullPointerException.
            return songA.getTitle().compareTo(songB.getTitle());
        }
    }
}
