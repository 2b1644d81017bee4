package management.expense.com.expensemanagement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void launcherStartsHomeAndTheSavedPinUnlocksIt() {
        HomeActivity home = TestSupport.launchUnlocked();
        assertFalse(BaseActivity.isFragmentOpen);
        assertEquals(10, TestSupport.dao().getAllExpensesType().size());
        assertEquals(10, home.expensesTypeRecyclerView.getAdapter().getItemCount());
    }
}
