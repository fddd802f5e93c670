/*
 * Declares counting, listing, inserting and key-based updating of home slides.
 */
package app.home;

import java.util.List;

/**
 * Access to the `homeMainSlider` table of HomeMainSlidesDatabase; SliderDaoImpl implements it.
 */
public interface SliderDao {
    long getHomeMainSlidesCount();

    List<Slide> getHomeMainSlides();

    void insert(Slide slide);

    void updateByKey(String hash, long key, String filePath, byte[] iconDrawable, String name,
            String title, String link);

    /**
     * Takes the same arguments as updateByKey except filePath, in the same order.
     */
    void updateByKeyNoImage(String hash, long key, byte[] iconDrawable, String name, String title,
            String link);
}
