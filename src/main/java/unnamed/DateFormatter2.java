/*
 * Declares a date-formatting contract for epoch millis, Date, Calendar or any Object, returning
 * either a new String or appending to a caller's StringBuffer. It also has accessors for the
 * pattern, time zone and locale in use.
 */
package unnamed;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface  DateFormatter2{



    public String format(long date);


    public StringBuffer format(long timeInMillis, StringBuffer appendTo);


    public String format(Date date);


    public String format(Calendar calendar);


    public StringBuffer format(Date date, StringBuffer buf);


    public StringBuffer format(Calendar calendar, StringBuffer buf);


    public String getPattern();


    public TimeZone getTimeZone();


    public Locale getLocale();


    /**
     * Same shape as java.text.Format's three-argument format, with a FieldPosition for field
     * tracking.
     */
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos);

}
