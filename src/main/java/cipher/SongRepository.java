/*
 * Reads every track in the device's external audio media table and turns each row into a Song
 * built from its _ID, TITLE and ARTIST columns. loadSongs() queries through the content resolver,
 * walks the cursor and closes it. Each call replaces the songs field with a fresh list.
 */
package cipher;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class SongRepository {

    private Context mContext;
    public static final String[] PROJECTION = new String[] {
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID
    };
    private ArrayList<Song> songs;

    private ContentResolver resolver;

    public SongRepository(Context context){
        mContext = context;
        resolver = mContext.getContentResolver();
    }

    public ArrayList<Song> loadSongs(){
        songs = new ArrayList<>();

        ContentResolver musicResolver = mContext.getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Null projection, selection and sort order: all columns of every row the provider
        // returns, in its default order.
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);

        // moveToFirst() guards the do-while, so the body runs only when a first row exists; a null
        // or empty cursor yields an empty list.
        if(musicCursor!=null && musicCursor.moveToFirst()){
            // Column indexes are resolved once, outside the loop, and reused for every row.
            int titleColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.ARTIST);

            do {
                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                songs.add(new Song(thisId, thisTitle, thisArtist));
            }
            while (musicCursor.moveToNext());
            // The cursor is closed on both paths, here after the rows are read and below when
            // there were none.
            musicCursor.close();
            return songs;
        }
        if(musicCursor!=null) musicCursor.close();
        return songs;
    }

}
