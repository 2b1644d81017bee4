package management.expense.com.expensemanagement.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable so a reminder can be put into an Intent for editing.
 */
@Entity(tableName = "reminder")
public class Reminder implements Serializable {

    /**
     * The column name differs from the field name, so any query on this table must use reminder_id
     * and not reminderId.
     */
    @ColumnInfo(name = "reminder_id")
    @PrimaryKey(autoGenerate = true)
    private int reminderId;
    private String title;
    private String description;
    private Date date;
    /**
     * The time is held apart from the date as text, so any code that combines them must parse this
     * string itself.
     */
    private String time;
    private String repeatOption;

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeatOption() {
        return repeatOption;
    }

    public void setRepeatOption(String repeatOption) {
        this.repeatOption = repeatOption;
    }
}
