package cipher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The intruder photos: one row per picture file (name, subtitle, sortKey, path) in a small SQLite
 * database of the app. Each call opens the database and closes it again.
 */
public class ImageRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "intruder_images.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "images";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_SUBTITLE = "subtitle";
    private static final String COLUMN_SORT_KEY = "sort_key";
    private static final String COLUMN_PATH = "path";

    private ImageRepository(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static ImageRepository from(Context context) {
        return new ImageRepository(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, " + COLUMN_SUBTITLE + " TEXT, " + COLUMN_SORT_KEY + " TEXT, "
                + COLUMN_PATH + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the entry and returns its new id (also set on the entry), or -1 on failure.
     */
    public int insert(MediaEntry entry) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, entry.getName());
        values.put(COLUMN_SUBTITLE, entry.getSubtitle());
        values.put(COLUMN_SORT_KEY, entry.getSortKey());
        values.put(COLUMN_PATH, entry.getPath());
        try {
            int id = (int) getWritableDatabase().insert(TABLE, null, values);
            entry.setId(id);
            return id;
        } finally {
            close();
        }
    }

    /**
     * Every entry in insertion order, in a new list the caller may sort.
     */
    public List<MediaEntry> getAll() {
        List<MediaEntry> entries = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                entries.add(readEntry(cursor));
            }
        } finally {
            cursor.close();
            close();
        }
        return entries;
    }

    /**
     * The entry with this id, or null when there is none.
     */
    public MediaEntry getById(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? readEntry(cursor) : null;
        } finally {
            cursor.close();
            close();
        }
    }

    /**
     * Removes the row only (the caller deletes the file); true when a row was removed.
     */
    public boolean delete(int id) {
        try {
            return getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?",
                    new String[]{String.valueOf(id)}) > 0;
        } finally {
            close();
        }
    }

    private MediaEntry readEntry(Cursor cursor) {
        MediaEntry entry = new MediaEntry();
        entry.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        entry.setName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)));
        entry.setSubtitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SUBTITLE)));
        entry.setSortKey(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SORT_KEY)));
        entry.setPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PATH)));
        return entry;
    }
}
