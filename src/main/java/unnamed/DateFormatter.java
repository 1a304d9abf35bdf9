/*
 * Declares date parsing in the shape of java.text.DateFormat: throwing overloads, ParsePosition
 * overloads that resume at a given index, and accessors for the pattern, locale and time zone.
 */
package unnamed;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DateFormatter {
    Date parse(String text) throws ParseException;
    Date parse(String text, ParsePosition pos);
    Object parseObject(String text) throws ParseException;
    Object parseObject(String text, ParsePosition pos);
    String getPattern();
    Locale getLocale();
    TimeZone getTimeZone();
}
