/*
 * Robolectric tests of the first-launch currency look-up. Each test starts a local location server
 * on a free port, backed by an address-to-country table, and points RetrofitUtil's location URL
 * property at it. It then launches HomeActivity and checks what UserPreferences holds afterwards.
 * setUp resets app state and sets the PIN before any launch, and tearDown stops the server so the
 * next test can start its own. The cases cover a known country, an unreachable server, a country
 * with no currency row, an address outside the table, and case-insensitive matching.
 */
package management.expense.com.expensemanagement;

import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import locationserver.LocationServer;
import management.expense.com.expensemanagement.api.RetrofitUtil;
import management.expense.com.expensemanagement.util.UserPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CurrencyLookupTest {

    /**
     * This table resolves the loopback caller to India, as the INR and India assertions below rely
     * on.
     */
    static final String SHIPPED_TABLE = "stubs/location-server/ip-ranges.txt";

    @Before
    public void setUp() {
        TestSupport.reset();
        UserPreferences.setUserPin(TestSupport.PIN);
    }

    @After
    public void tearDown() {
        LocationServer.stop();
    }

    /** First launch with the stand-in on the given table; returns once the look-up has answered. */
    private HomeActivity launchWith(String table) throws Exception {
        // The server is stopped first, so a second launch in the same test replaces the earlier
        // one. start(0, ...) returns the port it bound, and that port goes into the URL.
        LocationServer.stop();
        System.setProperty(RetrofitUtil.LOCATION_API_URL, "http://127.0.0.1:" + LocationServer.start(0, table) + "/");
        HomeActivity home = TestSupport.launch();
        // The look-up shows a dialog while it waits. Idling until the dialog closes means the
        // answer has been handled.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    private String table(String rows) throws Exception {
        // Each row is a CIDR range followed by a country name. The file is written as UTF-8 and
        // its path is returned for the server to load.
        Path file = Files.createTempFile("ip-ranges", ".txt");
        file.toFile().deleteOnExit();
        return Files.write(file, rows.getBytes("UTF-8")).toString();
    }

    private static boolean currencyDialogOpen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() && dialog.findViewById(R.id.currency_recycler_view) != null;
    }

    @Test
    public void countryFromTheStandInIsStoredAndShownInTheMenu() throws Exception {
        HomeActivity home = launchWith(SHIPPED_TABLE);
        assertEquals("INR", UserPreferences.getUserCurrency().getCode());
        assertEquals("Currency and Country (₹)", home.navigationView.getMenu().findItem(R.id.nav_currency).getTitle().toString());
    }

    @Test
    public void standInDownOpensTheCurrencyDialog() throws Exception {
        // Starting and stopping at once leaves a URL on a port where nothing listens. The request
        // fails, so the app asks the user through the currency dialog instead.
        System.setProperty(RetrofitUtil.LOCATION_API_URL, "http://127.0.0.1:" + LocationServer.start(0, SHIPPED_TABLE) + "/");
        LocationServer.stop();
        TestSupport.launch();
        TestSupport.idleUntil(CurrencyLookupTest::currencyDialogOpen);
        assertNull(UserPreferences.getUserCurrency());
    }

    @Test
    public void countryNotInTheListStoresNothingAndTheNextLaunchAsksAgain() throws Exception {
        launchWith(table("127.0.0.0/8 Atlantis\n"));
        assertNull(UserPreferences.getUserCurrency());
        assertFalse(currencyDialogOpen());
        launchWith(SHIPPED_TABLE);
        assertEquals("India", UserPreferences.getUserCurrency().getCountry());
    }

    @Test
    public void countryMatchesIgnoringCaseAndAnUnknownAddressStoresNothing() throws Exception {
        launchWith(table("10.0.0.0/8 India\n"));
        assertNull(UserPreferences.getUserCurrency());
        assertFalse(currencyDialogOpen());
        launchWith(table("127.0.0.0/8 iNDIA\n"));
        assertEquals("INR", UserPreferences.getUserCurrency().getCode());
    }
}
