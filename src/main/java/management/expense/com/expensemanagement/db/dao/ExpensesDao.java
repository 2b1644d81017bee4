/*
 * Declares the Room queries, inserts and deletes for the currency, expenses, reminder, report and
 * expenses_type tables, and Room generates the implementation from these annotations. Every insert
 * uses REPLACE, so a row whose primary key already exists is overwritten. The @Delete methods
 * remove the rows whose primary keys match the given entities. Expense filters by type and by
 * payment status can be combined through getExpenses(int, String).
 */
package management.expense.com.expensemanagement.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import management.expense.com.expensemanagement.db.entity.Currency;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.db.entity.Reminder;
import management.expense.com.expensemanagement.db.entity.Report;

@Dao
public interface ExpensesDao {

    @Query("SELECT * FROM currency")
    List<Currency> getAllCurrencies();

    /**
     * A bound value with no % or _ makes LIKE act as an equality test, which ignores case for
     * ASCII letters in SQLite.
     */
    @Query("SELECT * FROM currency where symbol LIKE :symbol")
    List<Currency> getCurrency(String symbol);

    @Query("SELECT * FROM expenses")
    List<Expenses> getAllExpenses();

    @Query("SELECT * FROM expenses where status LIKE :paymentStatus")
    List<Expenses> getExpenses(String paymentStatus);

    /**
     * The int is compared as text under LIKE, so 3 matches type 3 but not 13.
     */
    @Query("SELECT * FROM expenses where expenses_type_id LIKE :expensesTypeId")
    List<Expenses> getAllExpenses(int expensesTypeId);

    @Query("SELECT * FROM expenses where expenses_type_id LIKE :expensesTypeId AND status LIKE :paymentStatus")
    List<Expenses> getExpenses(int expensesTypeId, String paymentStatus);

    /**
     * BETWEEN is inclusive and compares dates normalised by SQLite date(). An input that date()
     * cannot parse becomes NULL, and then no rows match.
     */
    @Query("SELECT * FROM expenses where created_date BETWEEN date(:fromDate) AND date(:toDate)")
    List<Expenses> getExpenses(String fromDate, String toDate);

    @Query("SELECT * FROM reminder")
    List<Reminder> getAllReminders();

    /**
     * Room returns null when no row matches.
     */
    @Query("SELECT * FROM reminder where reminder_id LIKE :reminderId")
    Reminder getReminder(int reminderId);

    @Query("SELECT * FROM report")
    List<Report> getAllReports();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Currency... currencies);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Expenses... expenses);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Reminder... reminders);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Report... reports);

    @Delete
    void deleteExpenses(Expenses... exp);

    @Delete
    void deleteReminder(Reminder... reminder);

    @Delete
    void deleteReport(Report... report);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ExpensesType... expensesType);

    @Query("SELECT * FROM expenses_type")
    List<ExpensesType> getAllExpensesType();

    /**
     * Returns null when no type has this id.
     */
    @Query("SELECT * FROM expenses_type where expenses_type_id LIKE :expensesTypeId")
    ExpensesType getExpensesType(int expensesTypeId);

    @Query("SELECT * FROM expenses_type where expenses_type_name LIKE :expensesTypeName")
    ExpensesType getExpensesType(String expensesTypeName);

    @Delete
    void deleteExpensesType(ExpensesType... exp);

    /**
     * Room expands the list into the IN clause, so rows are deleted by id without loading the
     * entities first.
     */
    @Query("DELETE FROM expenses_type WHERE expenses_type_id IN (:expensesTypeIdList)")
    void deleteExpensesTypeWithId(List<Integer> expensesTypeIdList);

    /**
     * Takes a List rather than varargs and removes each expense by its primary key.
     */
    @Delete
    void deleteAssociatedExpenses(List<Expenses> expenses);

    @Query("DELETE FROM expenses")
    void deleteAllExpenses();

    @Query("DELETE FROM expenses_type")
    void deleteAllExpensesType();
}
