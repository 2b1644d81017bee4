/*
 * Shared string values: the date and time patterns Util parses and formats with, export type
 * labels, reminder key names, repeat-interval labels and a placeholder for absent values. None of
 * the fields is final, so any code can reassign them.
 */
package management.expense.com.expensemanagement.util;

public class Constants {
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String VISIBLE_DATE_FORMAT = "MMM dd, yyyy";
    public static String VISIBLE_TIME_FORMAT = "hh:mm a";

    public static String PDF = "PDF";
    public static String EXCEL = "Excel";

    public static String REMINDER_TITLE = "reminder_title";
    public static String REMINDER_MSG = "reminder_msg";
    public static String REMINDER_ID = "reminder_id";

    public static String EVERY_DAY = "Every day";
    public static String EVERY_WEEK = "Every week";
    public static String EVERY_MONTH = "Every month";
    public static String EVERY_YEAR = "Every year";

    public static String NA = "N/A";

}
