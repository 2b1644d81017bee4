package management.expense.com.expensemanagement.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * A country with its currency. Codes and symbols repeat across countries, so rows get their own id.
 */
@Entity(tableName = "currency")
public class Currency {

    /**
     * With autoGenerate, an id of 0 counts as unset, so Room assigns a fresh id on insert. Two
     * rows with the same code or symbol can therefore coexist.
     */
    @PrimaryKey(autoGenerate = true)
    private int currencyId;
    private String country;
    private String currencyName;
    private String code;
    private String symbol;

    public Currency() {
    }

    /**
     * Builds a row in code before insertion. The id is left for Room to fill.
     */
    @Ignore
    public Currency(String country, String currencyName, String code, String symbol) {
        this.country = country;
        this.currencyName = currencyName;
        this.code = code;
        this.symbol = symbol;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
