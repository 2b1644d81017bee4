package management.expense.com.expensemanagement.app;

import android.app.Application;
import android.arch.persistence.room.Room;

import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.util.UserPreferences;

public class BaseApplication extends Application {

    /**
     * True when the app starts, so HomeActivity shows the pin screen once.
     */
    public static boolean shouldShowPinOnHome = true;

    private static BaseApplication instance;

    private AppDatabase appDatabase;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        shouldShowPinOnHome = true;
        UserPreferences.init(this);
        // Every DAO call of the app runs on the main thread.
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, "expenses_management.db")
                .allowMainThreadQueries().build();
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
