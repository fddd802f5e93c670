/*
 * Plain mutable holder. Its no-argument constructor leaves id at 0 and name null until they are
 * assigned.
 */
package model;

/**
 * One city of Signup's city lookup (the service names it with "id" and "name"). CountryAdapter
 * shows its name; Signup sends its id as city_id.
 */
public class CountryItem {
    public int id;
    public String name;

    public CountryItem() {
    }
}
