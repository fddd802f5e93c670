/*
 * Room converters between Date and its epoch milliseconds; 1000L reads back as a Date whose
 * getTime is 1000.
 */
package converters;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores a Date as its epoch milliseconds. Null in gives null out both ways.
 */
public class DateConverters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    /**
     * Not annotated, so Room never calls it; it only delegates.
     */
    public static Date toDate(Long value) {
        return fromTimestamp(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
