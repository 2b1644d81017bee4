/*
 * Room entity for the expenses_type table, holding one expense category's id, name, icon string
 * and display order. Room reads and fills the private columns through the getters and setters. It
 * is Serializable so whole instances can be passed in an Intent or Bundle.
 */
package management.expense.com.expensemanagement.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "expenses_type")
public class ExpensesType implements Serializable {

    /**
     * Leave this at 0 before insert so Room assigns the next id. A nonzero id combined with the
     * DAO's REPLACE insert overwrites the row that has that id.
     */
    @ColumnInfo(name = "expenses_type_id")
    @PrimaryKey(autoGenerate = true)
    private int expensesTypeId;

    @ColumnInfo(name = "expenses_type_name")
    private String expensesTypeName;

    @ColumnInfo(name = "expenses_type_icon")
    private String expensesTypeIcon;

    /**
     * Boxed so the column can hold NULL for a type that has no order.
     */
    @ColumnInfo(name = "expenses_type_order")
    private Integer expensesTypeOrder;

    public int getExpensesTypeId() {
        return expensesTypeId;
    }

    public void setExpensesTypeId(int expensesTypeId) {
        this.expensesTypeId = expensesTypeId;
    }

    public String getExpensesTypeName() {
        return expensesTypeName;
    }

    public void setExpensesTypeName(String expensesTypeName) {
        this.expensesTypeName = expensesTypeName;
    }

    public String getExpensesTypeIcon() {
        return expensesTypeIcon;
    }

    public void setExpensesTypeIcon(String expensesTypeIcon) {
        this.expensesTypeIcon = expensesTypeIcon;
    }

    public Integer getExpensesTypeOrder() {
        return expensesTypeOrder;
    }

    public void setExpensesTypeOrder(Integer expensesTypeOrder) {
        this.expensesTypeOrder = expensesTypeOrder;
    }
}
