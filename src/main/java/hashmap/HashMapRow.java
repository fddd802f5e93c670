/*
 * Plain data holder. The constructor copies its three arguments into public, mutable fields.
 */
package hashmap;

/**
 * One row of the `hashmap` table: an image name, the hash of its current version and its URL.
 */
public class HashMapRow {
    public String name;
    public long hash;
    public String url;

    public HashMapRow(String name, long hash, String url) {
        this.name = name;
        this.hash = hash;
        this.url = url;
    }
}
