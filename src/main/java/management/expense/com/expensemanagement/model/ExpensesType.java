/*
 * Groups expenses under one type, holding the type's name, an icon string and the list of Expenses
 * entities that belong to it. Being Serializable, it can be written or passed whole, provided each
 * Expenses in the list is serializable too.
 */
package management.expense.com.expensemanagement.model;

import java.io.Serializable;
import java.util.List;

import management.expense.com.expensemanagement.db.entity.Expenses;

public class ExpensesType implements Serializable {

    private String expensesTypeName;
    private String expensesTypeIcon;
    private List<Expenses> expensesList;

    public ExpensesType(String expensesTypeName, String expensesTypeIcon, List<Expenses> expensesList) {
        this.expensesTypeName = expensesTypeName;
        this.expensesTypeIcon = expensesTypeIcon;
        // The list reference is kept as given, so later changes to the caller's list show through
        // here.
        this.expensesList = expensesList;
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

    public List<Expenses> getExpensesList() {
        return expensesList;
    }

    public void setExpensesList(List<Expenses> expensesList) {
        this.expensesList = expensesList;
    }
}
