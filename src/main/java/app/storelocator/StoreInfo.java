/*
 * Plain mutable record of one store's position, address, contact details and distance; every field
 * is public, starts at zero or null, and is set directly.
 */
package app.storelocator;

/**
 * One store from the store finder: filled by StoresResponseListener, copied into each marker's tag
 * by StoreLocatorMap and shown in the marker's info window by StoreInfoWindowAdapter.
 */
public class StoreInfo {
  public double latitude;
  public double longitude;
  public String companyName;
  public String address1;
  public String address2;
  public String city;
  public String state;
  public String zip;
  public String website;
  public String phone;
  public String companyLocationId;
  public double distance;
}
