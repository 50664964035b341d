/*
 * Plain holder for a media item's id, name, subtitle, sort key and file path, ordered by its sort
 * key.
 */
package cipher;

import android.support.annotation.NonNull;

public class MediaEntry implements Comparable{

    private int id;
    private String name;
    private String subtitle;
    private String sortKey;
    private String path;

    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException when o is not a MediaEntry.
        return this.compareSortKey(((MediaEntry)o));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Plain String order on the keys; a null sortKey here throws NullPointerException, and so does
     * a null key in another.
     */
    public int compareSortKey(@NonNull MediaEntry another){
        return this.sortKey.compareTo(another.getSortKey());
    }
}
