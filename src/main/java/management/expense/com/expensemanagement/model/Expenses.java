package management.expense.com.expensemanagement.model;

import java.io.Serializable;

/**
 * Serializable, so an ExpensesType holding these can be serialized too.
 */
public class Expenses implements Serializable {

    private String title;
    private String description;
    private String currency;
    private String amount;
    private String paymentMethod;
    private String status;
    private String date;
}
