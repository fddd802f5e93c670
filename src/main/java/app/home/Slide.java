/*
 * Holds one home slide as read from and written to the homeMainSlider table: its position, key,
 * image bytes and path, link target, title and date strings. Its identity for equals and hashCode
 * is only sortOrder plus title.
 */
package app.home;

import java.io.Serializable;

public class Slide implements Serializable  {

    public long sortOrder;
    public long key;
    public String imgPath;
    /**
     * Holds image bytes, which the DAO stores in the url blob column.
     */
    public byte[] url;
    public String link;
    public String title;
    public String name;
    public String hash;
    public String startDate;
    public String endDate;
    /**
     * Neither constructor sets this; the DAO fills it from isImageUpdate after it builds the
     * object.
     */
    public boolean imageUpdate;


    public Slide() {
    }

    public Slide(long sortOrder, long key, String imgPath, byte[] url, String link, String title, String name, String hash, String startDate, String endDate) {

        this.sortOrder = sortOrder;
        this.key = key;
        this.imgPath = imgPath;
        this.url = url;
        this.link = link;
        this.title = title;
        this.name = name;
        this.hash = hash;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Slide)) return false;

        Slide other = (Slide) o;

        // The key is ignored here, so two slides with equal sortOrder and title are equal even
        // when their keys differ.
        if (sortOrder != other.sortOrder) return false;
        return title != null ? title.equals(other.title) : other.title == null;

    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of sortOrder; e.g. sortOrder 5 with a null title
        // gives 31 * 5 = 155.
        int result = (int) sortOrder;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Home{");
        sb.append("title=").append(title);
        sb.append(", name='").append(name).append('\'');
        sb.append(", hash='").append(hash).append('\'');
        // url is a byte array, so this appends its type and identity hash, not its contents.
        sb.append(", url='").append(url).append('\'');
        sb.append(", sortOrder='").append(sortOrder).append('\'');
        sb.append(", startDate='").append(startDate).append('\'');
        sb.append(", endDate='").append(endDate).append('\'');
        sb.append(", link='").append(link).append('\'');
        sb.append(", key='").append(key).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
