/*
 * Models one expense row in the Room table "expenses" as a mutable bean whose private fields Room
 * reads and writes through the matching getters and setters. Money values are kept as strings, and
 * the expense is linked to its type only through the integer expensesTypeId.
 */
package management.expense.com.expensemanagement.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so an ExpensesType holding these can be serialized too.
 */
@Entity(tableName = "expenses")
public class Expenses implements Serializable {

    /**
     * Room assigns the key on insert when this is 0, so leave it unset for a new expense.
     */
    @PrimaryKey(autoGenerate = true)
    private int expensesId;
    /**
     * Fields without ColumnInfo use the field name as their column name, so renaming one changes
     * the schema.
     */
    private String title;
    private String description;
    private String currency;
    /**
     * Kept as text; nothing here derives totalAmount from amount and taxPercantage, so callers
     * must keep them consistent.
     */
    private String amount;
    private String taxPercantage;
    private String totalAmount;
    private String paymentMethod;
    private String image;
    @ColumnInfo(name = "status")
    private String status;
    /**
     * Room has no built-in mapping for Date, so this column needs a TypeConverter to be stored.
     */
    @ColumnInfo(name = "created_date")
    private Date date;
    /**
     * No foreign key is declared on this entity, so Room does not check that this id exists.
     */
    @ColumnInfo(name = "expenses_type_id")
    private int expensesTypeId;

    public int getExpensesId() {
        return expensesId;
    }

    public void setExpensesId(int expensesId) {
        this.expensesId = expensesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTaxPercantage() {
        return taxPercantage;
    }

    public void setTaxPercantage(String taxPercantage) {
        this.taxPercantage = taxPercantage;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getExpensesTypeId() {
        return expensesTypeId;
    }

    public void setExpensesTypeId(int expensesTypeId) {
        this.expensesTypeId = expensesTypeId;
    }
}
