/*
 * Room database over the five entity tables, reached through a single DAO; dates pass through
 * DateConverter as formatted text in both directions.
 */
package management.expense.com.expensemanagement.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverter;
import android.arch.persistence.room.TypeConverters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import management.expense.com.expensemanagement.db.dao.ExpensesDao;
import management.expense.com.expensemanagement.db.entity.Currency;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.db.entity.Reminder;
import management.expense.com.expensemanagement.db.entity.Report;
import management.expense.com.expensemanagement.util.Constants;

/**
 * exportSchema is off, so no schema file is written; changing any entity requires raising this
 * version.
 */
@Database(entities = {Currency.class, Expenses.class, ExpensesType.class, Reminder.class, Report.class}, version = 1, exportSchema = false)
@TypeConverters(AppDatabase.DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ExpensesDao expensesDao();

    /**
     * Dates are stored as DATE_FORMAT text, so the date() range queries in ExpensesDao compare
     * them as text.
     */
    public static class DateConverter {

        @TypeConverter
        public static String fromDate(Date date) {
            // A new SimpleDateFormat is made per call because that class is not safe to share
            // across threads; Locale.ENGLISH keeps the output independent of the device locale.
            return date == null ? null : new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH).format(date);
        }

        @TypeConverter
        public static Date toDate(String text) {
            try {
                return text == null ? null : new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH).parse(text);
            } catch (ParseException e) {
                // Text that does not match DATE_FORMAT reads back as null instead of failing the
                // query.
                return null;
            }
        }
    }
}
