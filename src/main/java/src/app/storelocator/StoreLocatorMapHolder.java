package app.storelocator;

import com.tormelio.roastperfect.location.StoreLocatorMap;

/**
 * Holds the store locator map so it can be passed on as a g5.a_2.a_3.
 */
public final class StoreLocatorMapHolder implements g5.a_2.a_3 {
    public final StoreLocatorMap storeLocatorMap;

    /**
     * Instantiates a new holder.
     *
     * @param storeLocatorMap the store locator map
     */
    public StoreLocatorMapHolder(final StoreLocatorMap storeLocatorMap) {
        this.storeLocatorMap = storeLocatorMap;
    }

}
