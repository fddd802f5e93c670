/*
 * Filled field by field by CookTimeDaoImpl; the boxed fields stay null when their columns hold
 * NULL.
 */
package cookTime;

/**
 * One row of the `cooktimes` table: the cook time in minutes of a cut at one weight (pounds) and
 * one degree of doneness (1 rare to 5 well done).
 */
public class CookTimeRecord {
    public long key;
    public Double cookTimeInMinutes;
    public Double weightInPounds;
    public long cutKey;
    public Integer degreeOfDoneness;
}
