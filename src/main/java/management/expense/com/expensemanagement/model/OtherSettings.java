/*
 * Holds two user settings as strings, the chosen date format and a report-for text. It is
 * Serializable so it can be stored or passed whole, and both fields stay null until set.
 */
package management.expense.com.expensemanagement.model;

import java.io.Serializable;

public class OtherSettings implements Serializable{

    private String selectedDateFormat;
    private String reportForText;

    public String getSelectedDateFormat() {
        return selectedDateFormat;
    }

    public void setSelectedDateFormat(String selectedDateFormat) {
        this.selectedDateFormat = selectedDateFormat;
    }

    public String getReportForText() {
        return reportForText;
    }

    public void setReportForText(String reportForText) {
        this.reportForText = reportForText;
    }
}
