/*
 * Runs the home screen of an expense tracker: a navigation drawer plus a list of expense
 * categories (ExpensesType rows) read from AppDatabase through expensesDao and sorted by order,
 * then name. onCreate seeds data on first use (the currency table when it is empty, default
 * categories when the new-user preference is empty), asks for a PIN and a currency when none is
 * stored, and re-registers saved reminders. Dialogs for categories, icons, PIN, currency, display
 * settings and data cleanup write to the database or UserPreferences and then call
 * initRecyclerViewNew or the menu-title setters to refresh what is shown. Fields carry state
 * between steps: iconImageView links the add/edit dialog to the icon picker, and the date-range
 * fields link showDateRangeDialog, the two picker methods and onDateSet, which must run before
 * showConfirmationDialogForDeletion reads selectedDate.
 */
package management.expense.com.expensemanagement;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.scalified.fab.ActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import management.expense.com.expensemanagement.adapter.CurrencyAdapter;
import management.expense.com.expensemanagement.adapter.ExpensesTypeNewAdapter;
import management.expense.com.expensemanagement.adapter.IconOptionAdapter;
import management.expense.com.expensemanagement.api.LocationAPI;
import management.expense.com.expensemanagement.api.RetrofitUtil;
import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Currency;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.db.entity.Reminder;
import management.expense.com.expensemanagement.model.OtherSettings;
import management.expense.com.expensemanagement.receiver.AlarmManagerBroadcastReceiver;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.UserPreferences;
import management.expense.com.expensemanagement.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the drawer's item listener (onNavigationItemSelected) and the date picker callback
 * (onDateSet), because both date pickers are created with HomeActivity.this as their listener.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,DatePickerDialog.OnDateSetListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.nav_view)
    public NavigationView navigationView;

    @BindView(R.id.expenses_type_recycler_view)
    public RecyclerView expensesTypeRecyclerView;

    @BindView(R.id.add_type_fab)
    public ActionButton fab;

    /**
     * Sorted list that backs the category adapter; initExpensesTypeNewList replaces it on each
     * rebuild, using an empty ArrayList when the table has no rows.
     */
    private List<ExpensesType> expensesTypeList1;
    /**
     * A new adapter is created on every initRecyclerViewNew call rather than updated in place.
     */
    private ExpensesTypeNewAdapter expensesTypeNewAdapter;
    /**
     * Only assigned in initUserCurrency, when no currency is stored yet.
     */
    private LocationAPI locationAPI;
    /**
     * Point at the labels of the most recently opened date-range dialog; onDateSet writes the
     * picked date into one of them.
     */
    private TextView fromDateText,toDateText;
    /**
     * Tells onDateSet which side of the range the open picker belongs to: true after the from
     * label is tapped, false after the to label.
     */
    private boolean isFromDateSelected = false;
    /**
     * Date values kept next to the labels so the save button can compare them as milliseconds
     * without re-parsing text.
     */
    private Date toDateSelected,fromDateSelected;
    /**
     * Icon preview of whichever add or edit dialog was opened last; the icon picker writes its
     * choice here and the save handler reads the bitmap back from it.
     */
    private ImageView iconImageView;
    /**
     * Holds "<from> to <to>" built from the two labels in visible format;
     * showConfirmationDialogForDeletion splits it on " to " for the specific_date option.
     */
    private String selectedDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Binding has to come before the init calls below because they use navigationView and the
        // recycler view. insertCountryAndCurrencies runs before initUserCurrency since the
        // currency lookup scans that table, and the default categories that initNewUser inserts
        // appear through the list rebuild in onResume, which the framework calls after onCreate.
        ButterKnife.bind(this);

        //show enter pin screen
        showEnterPinScreen();


        //init Navigation Drawer
        initNavigationDrawer();

        //init all countries and currencies
        insertCountryAndCurrencies();

        //init recycler view
        initRecyclerViewNew();

        //init saved user pin
        initUserPin();

        //request permission
        requestPermission();

        //init user currency
        initUserCurrency();

        //init new user
        initNewUser();

        //init Other Settings of user
        initUserOtherSettings();

        //schedule stored reminders again
        scheduleRemindersIfAny();
    }

    /**
     * Only the add-category button is bound here; any id not listed in the switch does nothing.
     */
    @OnClick({R.id.add_type_fab})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.add_type_fab:
                showAddExpensesTypeDialog();
                break;
        }
    }

    /**
     * Rebuilding on resume picks up categories or expenses changed in other screens this activity
     * starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads and re-sorts every category from the database, so the list matches the table
        // after each return.
        initRecyclerViewNew();
    }

    /**
     * Uses the bound toolbar as action bar and attaches a hamburger toggle that opens and closes
     * drawer_layout.
     */
    private void initNavigationDrawer() {
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is registered as the drawer listener so it tracks drawer slides, and
        // syncState sets its icon to the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the drawer show each menu icon in its own colors instead of a
        // uniform tint.
        navigationView.setItemIconTintList(null);
    }

    /**
     * Shows the add-category dialog, checks the title and order fields, encodes the chosen icon as
     * Base64 PNG text and inserts a new ExpensesType, then rebuilds the list. Also reached from
     * the drawer's add-category item.
     */
    public void showAddExpensesTypeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_expenses_type, null);
        // Not cancelable, so back or an outside tap does not close it; only save, cancel or close
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setView(view);

        ImageView closeView = view.findViewById(R.id.close_image_view);
        TextView cancelTextView = view.findViewById(R.id.cancel_text);
        ImageView addExpensesTypeView = view.findViewById(R.id.add_expenses_type_image_view);
        final EditText titleInput = view.findViewById(R.id.title_input);
        final EditText orderInput = view.findViewById(R.id.order_input);
        LinearLayout iconLayout = view.findViewById(R.id.icon_layout);
        // Stored in the field instead of a local so showAlertWithIconOptions, opened from this
        // dialog, can set the chosen icon on this preview.
        iconImageView = view.findViewById(R.id.icon_image_view);

        // Created once so every click handler below dismisses this same instance.
        final AlertDialog imageAlertDialog = dialog.create();

        addExpensesTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                // Checks run in order and only the first failing field gets an error: empty title,
                // then empty order, then an order of zero. An order of "03" parses to 3 and
                // passes.
                if(TextUtils.isEmpty(titleInput.getText().toString())) {
                    titleInput.setError("Please enter title.");
                } else if(TextUtils.isEmpty(orderInput.getText().toString())) {
                    orderInput.setError("Please enter sequence order.");
                } else if(Integer.parseInt(orderInput.getText().toString()) == 0){
                    orderInput.setError("Please enter number other than 0.");
                } else {
                    // The dialog closes before the insert, so a later step cannot leave it open on
                    // screen.
                    if(imageAlertDialog!=null) {
                        imageAlertDialog.dismiss();
                    }

                    // Clears any error shown by an earlier failed attempt on the same dialog.
                    titleInput.setError(null);
                    orderInput.setError(null);

                    String title = titleInput.getText().toString();
                    int order = Integer.parseInt(orderInput.getText().toString());

                    // Reads the bitmap of whatever drawable is in the preview at save time,
                    // whether it came from the layout or from the icon picker.
                    Bitmap bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 10 is ignored by Bitmap.compress and
                    // the full image is written.
                    bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
                    byte[] imageBytes = bytes.toByteArray();
                    // Base64.DEFAULT inserts line breaks in the output; the edit dialog decodes
                    // this string with the same flag.
                    String imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                    ExpensesType expensesType = new ExpensesType();
                    expensesType.setExpensesTypeName(title);
                    expensesType.setExpensesTypeIcon(imageEncoded);
                    expensesType.setExpensesTypeOrder(order);
                    // The new row gets its id from the database; only name, icon and order are set
                    // here.
                    db.expensesDao().insertAll(expensesType);

                    // Rebuilds the adapter so the new category appears in its sorted place.
                    initRecyclerViewNew();
                }
            }
        });

        // Opens the icon grid on top of this dialog; the grid writes into iconImageView, which
        // this method set above.
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                showAlertWithIconOptions();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        // Any exception thrown while showing is printed and the method returns with the dialog not
        // on screen.
        try {
            imageAlertDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads and sorts the categories, then attaches a fresh adapter and layout manager to the
     * recycler view. It is the single refresh path used after every add, edit, delete and cleanup.
     */
    public void initRecyclerViewNew() {
        // Must run first because the adapter below is built from expensesTypeList1, which this
        // call replaces.
        initExpensesTypeNewList();

        //initiate Adapter
        expensesTypeNewAdapter = new ExpensesTypeNewAdapter(this,expensesTypeList1);

        //initiate LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        //set all of them on recyclerView
        expensesTypeRecyclerView.setLayoutManager(linearLayoutManager);

        // A tap on a row opens its expenses or the add screen; the options control opens the
        // View/Edit/Delete/Report/Reminder menu for that row.
        expensesTypeNewAdapter.setExpensesTypeClickListener(new ExpensesTypeNewAdapter.ExpensesTypeClickListener() {
            @Override
            public void expensesTypeClicked(ExpensesType expensesType) {
                showClickedExpensesType(expensesType);
            }

            @Override
            public void expensesTypeOptionsClicked(ExpensesType expensesType) {
                showAlertWithOptions(expensesType);
            }
        });

        expensesTypeRecyclerView.setAdapter(expensesTypeNewAdapter);
    }

    /**
     * With a stored non-empty PIN only the drawer title is updated; otherwise the PIN dialog opens
     * with its close button hidden, so a PIN must be saved before that dialog can be left.
     */
    public void initUserPin() {
        if(UserPreferences.getUserPin()!=null && !TextUtils.isEmpty(UserPreferences.getUserPin())) {
            //pin is already stored
            setPinInMenu();
        } else {
            editPin();
        }
    }

    /**
     * When no currency is stored, looks up the user's country through LocationAPI and stores the
     * first currency row whose country matches; otherwise just shows the stored currency's symbol
     * in the drawer.
     */
    public void initUserCurrency() {
        if(UserPreferences.getUserCurrency()==null) {
            Retrofit retrofit = RetrofitUtil.getSimpleApi();
            locationAPI = retrofit.create(LocationAPI.class);
            showProgressDialog();
            // The request is asynchronous; a progress dialog stays up until one of the two
            // callbacks dismisses it.
            Call<JsonObject> call = locationAPI.getLocationFromIpAddress();
            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can touch dialogs and the menu directly.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissProgressDialog();
                    JsonObject object = response.body();
                    // A null body or a body without a "country" field leaves the currency unset
                    // without opening the picker, so the user sets it later from the drawer.
                    if(object!=null && object.has("country")) {
                        String country = object.get("country").getAsString();
                        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                        List<Currency> currencyList = db.expensesDao().getAllCurrencies();

                        for(Currency currency:currencyList) {
                            // The match ignores case, so "india" in the response matches the
                            // "India" row. If no row matches, nothing is stored and no dialog
                            // appears.
                            if(currency.getCountry().equalsIgnoreCase(country)) {
                                UserPreferences.setUserCurrency(currency);
                                setCurrencyInMenu(UserPreferences.getUserCurrency());
                                // Stops at the first matching row; where a country name appears in
                                // more than one row, the earlier one wins.
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                    editCurrency();
                }
            });
        } else {
            // Updates only the drawer title; the stored currency itself is unchanged.
            setCurrencyInMenu(UserPreferences.getUserCurrency());
        }
    }

    /**
     * The preference is set to "Old" before the defaults are inserted, so later launches skip the
     * inserts even after every category has been deleted.
     */
    private void initNewUser() {
        if(UserPreferences.getUserNew() == null || TextUtils.isEmpty(UserPreferences.getUserNew())) {
            UserPreferences.setUserNew("Old");
            insertDefaultExpensesType();
        }
    }

    /**
     * Copies the saved date format into the shared Constants.VISIBLE_DATE_FORMAT, which the
     * date-range dialog, both pickers and onDateSet use to format and parse dates.
     */
    private void initUserOtherSettings() {
        if(UserPreferences.getUserOtherSettings()!=null) {
            OtherSettings otherSettings = UserPreferences.getUserOtherSettings();

            if(!TextUtils.isEmpty(otherSettings.getSelectedDateFormat())) {
                // An empty saved format leaves the existing value of Constants.VISIBLE_DATE_FORMAT
                // in place.
                Constants.VISIBLE_DATE_FORMAT = otherSettings.getSelectedDateFormat();
            }
        }
    }

    /**
     * Picks the next screen by whether the category has expenses: a list screen when it has any,
     * the add-expense screen otherwise.
     */
    private void showClickedExpensesType(ExpensesType expensesType) {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        List<Expenses> expensesNewList = db.expensesDao().getAllExpenses(expensesType.getExpensesTypeId());

        // The count is read from the database at tap time, not from the adapter's data.
        if(expensesNewList!=null && expensesNewList.size()>0) {
            Intent intent = new Intent(HomeActivity.this, ExpensesActivity.class);
            intent.putExtra("selected_expenses_type",expensesType);
            startActivity(intent);
        } else {
            // "which_activity" = "home" tells the add screen where it was opened from; the
            // selected category goes along as an extra.
            Intent intent = new Intent(HomeActivity.this, AddExpensesActivity.class);
            intent.putExtra("which_activity","home");
            intent.putExtra("selected_expenses_type",expensesType);
            startActivity(intent);
        }
    }

    /**
     * Confirms, then deletes the category together with all of its expenses and rebuilds the list.
     */
    private void showDeleteExpensesTypeDialog(final ExpensesType expensesType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");

        builder.setMessage("Are you sure you want to delete this category?" +
        " If yes, then all associated expenses will be deleted.");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog!=null) {
                    dialog.dismiss();
                }

                AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                List<Expenses> expensesNewList = db.expensesDao().getAllExpenses(expensesType.getExpensesTypeId());

                // Expenses are removed first, and only when the category has any, before the
                // category row itself is deleted.
                if(expensesNewList!=null && expensesNewList.size()>0) {
                    db.expensesDao().deleteAssociatedExpenses(expensesNewList);
                }

                db.expensesDao().deleteExpensesType(expensesType);
                // Rebuilds so the deleted category disappears from the list.
                initRecyclerViewNew();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Inserts the starter categories, each with a mipmap icon converted to Base64 PNG the same way
     * the add dialog does. With the orders set here, the list shows, in order, the order-1
     * categories by name (Clothes, Education, Fuel Bills, Groceries, Internet Bills, Medical
     * Bills, Mobile Recharge, Restaurant Bills, TV Recharge) and then "Electricity bills" with
     * order 2.
     */
    public void insertDefaultExpensesType() {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();

        // An ImageView that is never shown is used only to load each mipmap resource as a
        // BitmapDrawable so its bitmap can be read.
        ImageView iconImageView = new ImageView(this);
        ExpensesType expensesType;
        Bitmap bmp;
        ByteArrayOutputStream bytes;
        byte [] imageBytes;
        String imageEncoded;

        //grocery
        iconImageView.setImageResource(R.mipmap.grocery);
        // The cast assumes the resource loads as a BitmapDrawable, as the mipmap images here do.
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        // PNG ignores the quality value, so the stored icon is lossless.
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Groceries");
        expensesType.setExpensesTypeIcon(imageEncoded);
        expensesType.setExpensesTypeOrder(1);
        // Each block builds a new ExpensesType, so every insert adds a separate row.
        db.expensesDao().insertAll(expensesType);

        //electricity
        iconImageView.setImageResource(R.mipmap.electricity);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Electricity bills");
        expensesType.setExpensesTypeIcon(imageEncoded);
        // The only default with order 2, which places it after all the order-1 defaults in the
        // sorted list.
        expensesType.setExpensesTypeOrder(2);
        db.expensesDao().insertAll(expensesType);

        //graduation_cap
        iconImageView.setImageResource(R.mipmap.graduation_cap);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Education");
        expensesType.setExpensesTypeIcon(imageEncoded);
        // Categories that share an order are tied-broken by name in initExpensesTypeNewList, so
        // these order-1 defaults are listed alphabetically.
        expensesType.setExpensesTypeOrder(1);
        db.expensesDao().insertAll(expensesType);

        //fuel
        iconImageView.setImageResource(R.mipmap.fuel);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Fuel Bills");
        expensesType.setExpensesTypeIcon(imageEncoded);
        expensesType.setExpensesTypeOrder(1);
        db.expensesDao().insertAll(expensesType);

        //medical bills
        iconImageView.setImageResource(R.mipmap.plus_symbol_in_a_rounded_black_square);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Medical Bills");
        expensesType.setExpensesTypeIcon(imageEncoded);
        expensesType.setExpensesTypeOrder(1);
        db.expensesDao().insertAll(expensesType);

        //clothes
        iconImageView.setImageResource(R.mipmap.casual_t_shirt);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Clothes");
        expensesType.setExpensesTypeIcon(imageEncoded);
        expensesType.setExpensesTypeOrder(1);
        db.expensesDao().insertAll(expensesType);

        //restaurant bills
        iconImageView.setImageResource(R.mipmap.cutlery_cross_couple_of_fork_and_spoon);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Restaurant Bills");
        expensesType.setExpensesTypeIcon(imageEncoded);
        expensesType.setExpensesTypeOrder(1);
        db.expensesDao().insertAll(expensesType);

        //mobile recharge
        iconImageView.setImageResource(R.mipmap.smartphone_call);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Mobile Recharge");
        expensesType.setExpensesTypeIcon(imageEncoded);
        expensesType.setExpensesTypeOrder(1);
        db.expensesDao().insertAll(expensesType);

        //tv recharge
        iconImageView.setImageResource(R.mipmap.tv);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("TV Recharge");
        expensesType.setExpensesTypeIcon(imageEncoded);
        expensesType.setExpensesTypeOrder(1);
        db.expensesDao().insertAll(expensesType);

        //internet bills
        iconImageView.setImageResource(R.mipmap.wifi_signal);
        bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
        bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
        imageBytes = bytes.toByteArray();
        imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        expensesType = new ExpensesType();
        expensesType.setExpensesTypeName("Internet Bills");
        expensesType.setExpensesTypeIcon(imageEncoded);
        expensesType.setExpensesTypeOrder(1);
        db.expensesDao().insertAll(expensesType);

    }

    /**
     * Loads all categories and sorts them ascending by order, ties by name; the result goes into
     * expensesTypeList1 for the adapter.
     */
    public void initExpensesTypeNewList() {
        final AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // getAllExpensesType is queried again on the next line, so the list that gets sorted is a
        // fresh result, not the one checked here.
        if(db.expensesDao().getAllExpensesType()!=null && db.expensesDao().getAllExpensesType().size()>0) {
            expensesTypeList1 = db.expensesDao().getAllExpensesType();
            if(expensesTypeList1.size()>0) {
                // Sorts in place, so the list object in expensesTypeList1 is the one handed to the
                // adapter.
                Collections.sort(expensesTypeList1, new Comparator<ExpensesType>() {
                    @Override
                    public int compare(ExpensesType object1, ExpensesType object2) {
                        // Equal orders fall through to a case-sensitive name comparison: with
                        // orders 1, 1 and 2 and names "Fuel Bills" and "Clothes" for the two 1s,
                        // the result is Clothes, Fuel Bills, then the order-2 row.
                        return Objects.equals(object1.getExpensesTypeOrder(), object2.getExpensesTypeOrder()) ?
                                object1.getExpensesTypeName().compareTo(object2.getExpensesTypeName()) :
                                object1.getExpensesTypeOrder().compareTo(object2.getExpensesTypeOrder());

                    }
                });
            }
        } else {
            // no types left, so the list must not keep showing deleted ones
            expensesTypeList1 = new ArrayList<>();
        }
    }

    //insert expenses type in db
    public void insertExpensesTypeInDb() {
        // Inserts five categories named "Expenses 0" to "Expenses 4" with empty icon strings and
        // no order set, then reloads and rebuilds the list.
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();

        ExpensesType expensesType;

        // The loop index becomes part of each name, giving 0 to 4.
        for(int i=0;i<5;i++) {
            expensesType = new ExpensesType();
            expensesType.setExpensesTypeName("Expenses "+i);
            expensesType.setExpensesTypeIcon("");
            db.expensesDao().insertAll(expensesType);
        }

        // This assignment is replaced by the reload that initRecyclerViewNew performs through
        // initExpensesTypeNewList.
        expensesTypeList1 = db.expensesDao().getAllExpensesType();
        initRecyclerViewNew();
    }

    /**
     * Seeds the currency table with country, name, code and symbol rows the first time it is found
     * empty.
     */
    private void insertCountryAndCurrencies () {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // Rows are added only when the table is null or empty, so edits to this list reach only
        // installs whose table is still empty.
        if(db.expensesDao().getAllCurrencies()==null || db.expensesDao().getAllCurrencies().size()==0) {
            // Constructor order is country, currency name, code, symbol; the country is what
            // initUserCurrency and editCurrency match on, and the symbol is what the drawer title
            // shows.
            db.expensesDao().insertAll(new Currency("Albania", "Leke", "ALL", "Lek"));
            db.expensesDao().insertAll(new Currency("America", "Dollars", "USD", "$"));
            db.expensesDao().insertAll(new Currency("Afghanistan", "Afghanis", "AFN", "؋"));
            db.expensesDao().insertAll(new Currency("Argentina", "Pesos", "ARS", "$"));
            db.expensesDao().insertAll(new Currency("Aruba", "Guilders", "AWG", "ƒ"));
            db.expensesDao().insertAll(new Currency("Australia", "Dollars", "AUD", "$"));
            db.expensesDao().insertAll(new Currency("Azerbaijan", "New Manats", "AZN", "ман"));
            db.expensesDao().insertAll(new Currency("Bahamas", "Dollars", "BSD", "$"));
            db.expensesDao().insertAll(new Currency("Barbados", "Dollars", "BBD", "$"));
            db.expensesDao().insertAll(new Currency("Belarus", "Rubles", "BYR", "p."));
            db.expensesDao().insertAll(new Currency("Belgium", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Beliz", "Dollars", "BZD", "BZ$"));
            db.expensesDao().insertAll(new Currency("Bermuda", "Dollars", "BMD", "$"));
            db.expensesDao().insertAll(new Currency("Bolivia", "Bolivianos", "BOB", "$b"));
            db.expensesDao().insertAll(new Currency("Bosnia and Herzegovina", "Convertible Marka", "BAM", "KM"));
            db.expensesDao().insertAll(new Currency("Botswana", "Pula", "BWP", "P"));
            db.expensesDao().insertAll(new Currency("Bulgaria", "Leva", "BGN", "лв"));
            db.expensesDao().insertAll(new Currency("Brazil", "Reais", "BRL", "R$"));
            db.expensesDao().insertAll(new Currency("Britain (United Kingdom)", "Pounds", "GBP", "£"));
            db.expensesDao().insertAll(new Currency("Brunei Darussalam", "Dollars", "BND", "$"));
            db.expensesDao().insertAll(new Currency("Cambodia", "Riels", "KHR", "៛"));
            db.expensesDao().insertAll(new Currency("Canada", "Dollars", "CAD", "$"));
            db.expensesDao().insertAll(new Currency("Cayman Islands", "Dollars", "KYD", "$"));
            db.expensesDao().insertAll(new Currency("Chile", "Pesos", "CLP", "$"));
            db.expensesDao().insertAll(new Currency("China", "Yuan Renminbi", "CNY", "¥"));
            db.expensesDao().insertAll(new Currency("Colombia", "Pesos", "COP", "$"));
            db.expensesDao().insertAll(new Currency("Costa Rica", "Colón", "CRC", "₡"));
            db.expensesDao().insertAll(new Currency("Croatia", "Kuna", "HRK", "kn"));
            db.expensesDao().insertAll(new Currency("Cuba", "Pesos", "CUP", "₱"));
            db.expensesDao().insertAll(new Currency("Cyprus", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Czech Republic", "Koruny", "CZK", "Kč"));
            db.expensesDao().insertAll(new Currency("Denmark", "Kroner", "DKK", "kr"));
            db.expensesDao().insertAll(new Currency("Dominican Republic", "Pesos", "DOP ", "RD$"));
            db.expensesDao().insertAll(new Currency("East Caribbean", "Dollars", "XCD", "$"));
            db.expensesDao().insertAll(new Currency("Egypt", "Pounds", "EGP", "£"));
            db.expensesDao().insertAll(new Currency("El Salvador", "Colones", "SVC", "$"));
            db.expensesDao().insertAll(new Currency("England (United Kingdom)", "Pounds", "GBP", "£"));
            db.expensesDao().insertAll(new Currency("Euro", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Falkland Islands", "Pounds", "FKP", "£"));
            db.expensesDao().insertAll(new Currency("Fiji", "Dollars", "FJD", "$"));
            db.expensesDao().insertAll(new Currency("France", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Ghana", "Cedis", "GHC", "¢"));
            db.expensesDao().insertAll(new Currency("Gibraltar", "Pounds", "GIP", "£"));
            db.expensesDao().insertAll(new Currency("Greece", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Guatemala", "Quetzales", "GTQ", "Q"));
            db.expensesDao().insertAll(new Currency("Guernsey", "Pounds", "GGP", "£"));
            db.expensesDao().insertAll(new Currency("Guyana", "Dollars", "GYD", "$"));
            db.expensesDao().insertAll(new Currency("Holland (Netherlands)", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Honduras", "Lempiras", "HNL", "L"));
            db.expensesDao().insertAll(new Currency("Hong Kong", "Dollars", "HKD", "$"));
            db.expensesDao().insertAll(new Currency("Hungary", "Forint", "HUF", "Ft"));
            db.expensesDao().insertAll(new Currency("Iceland", "Kronur", "ISK", "kr"));
            db.expensesDao().insertAll(new Currency("India", "Rupees", "INR", "₹"));
            db.expensesDao().insertAll(new Currency("Indonesia", "Rupiahs", "IDR", "Rp"));
            db.expensesDao().insertAll(new Currency("Iran", "Rials", "IRR", "﷼"));
            db.expensesDao().insertAll(new Currency("Ireland", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Isle of Man", "Pounds", "IMP", "£"));
            db.expensesDao().insertAll(new Currency("Israel", "New Shekels", "ILS", "₪"));
            db.expensesDao().insertAll(new Currency("Italy", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Jamaica", "Dollars", "JMD", "J$"));
            db.expensesDao().insertAll(new Currency("Japan", "Yen", "JPY", "¥"));
            db.expensesDao().insertAll(new Currency("Jersey", "Pounds", "JEP", "£"));
            db.expensesDao().insertAll(new Currency("Kazakhstan", "Tenge", "KZT", "лв"));
            db.expensesDao().insertAll(new Currency("Korea (North)", "Won", "KPW", "₩"));
            db.expensesDao().insertAll(new Currency("Korea (South)", "Won", "KRW", "₩"));
            db.expensesDao().insertAll(new Currency("Kyrgyzstan", "Soms", "KGS", "лв"));
            db.expensesDao().insertAll(new Currency("Laos", "Kips", "LAK", "₭"));
            db.expensesDao().insertAll(new Currency("Latvia", "Lati", "LVL", "Ls"));
            db.expensesDao().insertAll(new Currency("Lebanon", "Pounds", "LBP", "£"));
            db.expensesDao().insertAll(new Currency("Liberia", "Dollars", "LRD", "$"));
            db.expensesDao().insertAll(new Currency("Liechtenstein", "Switzerland Francs", "CHF", "CHF"));
            db.expensesDao().insertAll(new Currency("Lithuania", "Litai", "LTL", "Lt"));
            db.expensesDao().insertAll(new Currency("Luxembourg", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Macedonia", "Denars", "MKD", "ден"));
            db.expensesDao().insertAll(new Currency("Malaysia", "Ringgits", "MYR", "RM"));
            db.expensesDao().insertAll(new Currency("Malta", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Mauritius", "Rupees", "MUR", "₨"));
            db.expensesDao().insertAll(new Currency("Mexico", "Pesos", "MXN", "$"));
            db.expensesDao().insertAll(new Currency("Mongolia", "Tugriks", "MNT", "₮"));
            db.expensesDao().insertAll(new Currency("Mozambique", "Meticais", "MZN", "MT"));
            db.expensesDao().insertAll(new Currency("Namibia", "Dollars", "NAD", "$"));
            db.expensesDao().insertAll(new Currency("Nepal", "Rupees", "NPR", "₨"));
            db.expensesDao().insertAll(new Currency("Netherlands Antilles", "Guilders", "ANG", "ƒ"));
            db.expensesDao().insertAll(new Currency("Netherlands", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("New Zealand", "Dollars", "NZD", "$"));
            db.expensesDao().insertAll(new Currency("Nicaragua", "Cordobas", "NIO", "C$"));
            db.expensesDao().insertAll(new Currency("Nigeria", "Nairas", "NGN", "₦"));
            db.expensesDao().insertAll(new Currency("North Korea", "Won", "KPW", "₩"));
            db.expensesDao().insertAll(new Currency("Norway", "Krone", "NOK", "kr"));
            db.expensesDao().insertAll(new Currency("Oman", "Rials", "OMR", "﷼"));
            db.expensesDao().insertAll(new Currency("Pakistan", "Rupees", "PKR", "₨"));
            db.expensesDao().insertAll(new Currency("Panama", "Balboa", "PAB", "B/."));
            db.expensesDao().insertAll(new Currency("Paraguay", "Guarani", "PYG", "Gs"));
            db.expensesDao().insertAll(new Currency("Peru", "Nuevos Soles", "PEN", "S/."));
            db.expensesDao().insertAll(new Currency("Philippines", "Pesos", "PHP", "Php"));
            db.expensesDao().insertAll(new Currency("Poland", "Zlotych", "PLN", "zł"));
            db.expensesDao().insertAll(new Currency("Qatar", "Rials", "QAR", "﷼"));
            db.expensesDao().insertAll(new Currency("Romania", "New Lei", "RON", "lei"));
            db.expensesDao().insertAll(new Currency("Russia", "Rubles", "RUB", "руб"));
            db.expensesDao().insertAll(new Currency("Saint Helena", "Pounds", "SHP", "£"));
            db.expensesDao().insertAll(new Currency("Saudi Arabia", "Riyals", "SAR", "﷼"));
            db.expensesDao().insertAll(new Currency("Serbia", "Dinars", "RSD", "Дин."));
            db.expensesDao().insertAll(new Currency("Seychelles", "Rupees", "SCR", "₨"));
            db.expensesDao().insertAll(new Currency("Singapore", "Dollars", "SGD", "$"));
            db.expensesDao().insertAll(new Currency("Slovenia", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Solomon Islands", "Dollars", "SBD", "$"));
            db.expensesDao().insertAll(new Currency("Somalia", "Shillings", "SOS", "S"));
            db.expensesDao().insertAll(new Currency("South Africa", "Rand", "ZAR", "R"));
            db.expensesDao().insertAll(new Currency("South Korea", "Won", "KRW", "₩"));
            db.expensesDao().insertAll(new Currency("Spain", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Sri Lanka", "Rupees", "LKR", "₨"));
            db.expensesDao().insertAll(new Currency("Sweden", "Kronor", "SEK", "kr"));
            db.expensesDao().insertAll(new Currency("Switzerland", "Francs", "CHF", "CHF"));
            db.expensesDao().insertAll(new Currency("Suriname", "Dollars", "SRD", "$"));
            db.expensesDao().insertAll(new Currency("Syria", "Pounds", "SYP", "£"));
            db.expensesDao().insertAll(new Currency("Taiwan", "New Dollars", "TWD", "NT$"));
            db.expensesDao().insertAll(new Currency("Thailand", "Baht", "THB", "฿"));
            db.expensesDao().insertAll(new Currency("Trinidad and Tobago", "Dollars", "TTD", "TT$"));
            db.expensesDao().insertAll(new Currency("Turkey", "Lira", "TRY", "TL"));
            db.expensesDao().insertAll(new Currency("Turkey", "Liras", "TRL", "£"));
            db.expensesDao().insertAll(new Currency("Tuvalu", "Dollars", "TVD", "$"));
            db.expensesDao().insertAll(new Currency("Ukraine", "Hryvnia", "UAH", "₴"));
            db.expensesDao().insertAll(new Currency("United Kingdom", "Pounds", "GBP", "£"));
            db.expensesDao().insertAll(new Currency("United States of America", "Dollars", "USD", "$"));
            db.expensesDao().insertAll(new Currency("Uruguay", "Pesos", "UYU", "$U"));
            db.expensesDao().insertAll(new Currency("Uzbekistan", "Sums", "UZS", "лв"));
            db.expensesDao().insertAll(new Currency("Vatican City", "Euro", "EUR", "€"));
            db.expensesDao().insertAll(new Currency("Venezuela", "Bolivares Fuertes", "VEF", "Bs"));
            db.expensesDao().insertAll(new Currency("Vietnam", "Dong", "VND", "₫"));
            db.expensesDao().insertAll(new Currency("Yemen", "Rials", "YER", "﷼"));
            db.expensesDao().insertAll(new Currency("Zimbabwe", "Zimbabwe Dollars", "ZWD", "Z$"));
        }
    }

    /**
     * Shows a list dialog of actions for one category and routes the choice by its label.
     */
    private void showAlertWithOptions(final ExpensesType expensesType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The labels are both the shown text and the switch keys below, so renaming one here needs
        // the matching case changed as well.
        final String  optionsArray[] = {"View","Edit","Delete",
                "Generate Report","Set Reminder"};

        builder.setTitle("Options");

        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position of the selected item
                String item = optionsArray[which];
                // Looks up the label by the tapped index and switches on the string; a label
                // without a case does nothing.
                switch(item) {
                    case "View" :
                        showClickedExpensesType(expensesType);
                        break;
                    case "Edit" :
                        showEditExpensesTypeDialog(expensesType);
                        break;
                    case "Delete":
                        showDeleteExpensesTypeDialog(expensesType);
                        break;
                    case "Generate Report":
                        // Opens the report screen for just this category; the drawer item opens it
                        // without a category extra.
                        Intent intent = new Intent(HomeActivity.this, GenerateReportNewActivity.class);
                        intent.putExtra("selected_expenses_type", expensesType);
                        startActivity(intent);
                        break;
                    case "Set Reminder":
                        // Passes "home" and the category so the reminder screen starts with that
                        // category selected.
                        Intent reminderIntent = new Intent(HomeActivity.this, AddReminderActivity.class);
                        reminderIntent.putExtra("which_activity","home");
                        reminderIntent.putExtra("selected_expenses_type", expensesType);
                        startActivity(reminderIntent);
                        break;
                }
            }
        });

        builder.show();
    }

    /**
     * Reuses the add-category layout as an edit form: fills in the category's name, order and
     * icon, and on save writes the changed values back into the same ExpensesType object before
     * handing it to the DAO and rebuilding the list.
     */
    private void showEditExpensesTypeDialog(final ExpensesType expensesType) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_expenses_type, null);
        dialog.setCancelable(false);
        dialog.setView(view);

        ImageView closeView = view.findViewById(R.id.close_image_view);
        TextView mainTitleTextView = view.findViewById(R.id.main_title);
        TextView cancelTextView = view.findViewById(R.id.cancel_text);
        ImageView saveExpensesTypeView = view.findViewById(R.id.add_expenses_type_image_view);
        final EditText titleInput = view.findViewById(R.id.title_input);
        final EditText orderInput = view.findViewById(R.id.order_input);
        TextView titleEgTextView = view.findViewById(R.id.title_eg_text);
        TextView orderEgTextView = view.findViewById(R.id.order_eg_text);
        LinearLayout iconLayout = view.findViewById(R.id.icon_layout);
        // Same shared preview field as the add dialog, so the icon picker updates this dialog
        // while it is open.
        iconImageView = view.findViewById(R.id.icon_image_view);

        final AlertDialog imageAlertDialog = dialog.create();

        // Turns the add layout into the edit form: new heading, current values, and the example
        // hints hidden.
        mainTitleTextView.setText("Edit Expenses Type");
        titleInput.setText(expensesType.getExpensesTypeName());
        titleEgTextView.setVisibility(View.GONE);
        orderInput.setText(String.valueOf(expensesType.getExpensesTypeOrder()));
        orderEgTextView.setVisibility(View.GONE);

        // Reverses the add path: the stored string is Base64-decoded and the bytes are decoded
        // back into a bitmap for the preview.
        byte[] byteArray = Base64.decode(expensesType.getExpensesTypeIcon(), Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        iconImageView.setImageBitmap(bmp);

        saveExpensesTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                if(TextUtils.isEmpty(titleInput.getText().toString())) {
                    titleInput.setError("Please enter title.");
                } else if(TextUtils.isEmpty(orderInput.getText().toString())) {
                    orderInput.setError("Please enter sequence order.");
                } else if(Integer.parseInt(orderInput.getText().toString()) == 0){
                    orderInput.setError("Please enter number other than 0.");
                } else {
                    if(imageAlertDialog!=null) {
                        imageAlertDialog.dismiss();
                    }

                    // Only the order error is cleared here; a title error set on an earlier
                    // attempt can stay on the field after a save.
                    orderInput.setError(null);

                    String title = titleInput.getText().toString();
                    int order = Integer.parseInt(orderInput.getText().toString());

                    // The preview holds either the decoded original icon or a newly picked one, so
                    // the stored icon is re-encoded either way.
                    Bitmap bmp = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
                    byte[] imageBytes = bytes.toByteArray();
                    String imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                    // Mutates the object passed in, so the instance held by the adapter's list
                    // also carries the new values.
                    expensesType.setExpensesTypeName(title);
                    expensesType.setExpensesTypeIcon(imageEncoded);
                    expensesType.setExpensesTypeOrder(order);
                    // The edited object keeps its original id when it is passed to insertAll.
                    db.expensesDao().insertAll(expensesType);

                    // Re-reads from the database so a changed order moves the row to its new
                    // position.
                    initRecyclerViewNew();
                }
            }
        });

        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                showAlertWithIconOptions();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a five-column grid of built-in mipmap icons; a tap closes the grid and puts the chosen
     * icon into iconImageView, the preview of the add or edit dialog that opened it.
     */
    private void showAlertWithIconOptions() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_icon_option, null);
        dialog.setView(view);

        ImageView closeView = view.findViewById(R.id.close_image_view);
        TextView cancelTextView = view.findViewById(R.id.cancel_text);
        RecyclerView iconOptionRecyclerView = view.findViewById(R.id.icon_options_recycler_view);
        final AlertDialog imageAlertDialog = dialog.create();

        // The adapter reports taps by position, so this list's order is what maps a grid cell back
        // to its resource id.
        ArrayList<Integer> iconList = new ArrayList<>();
        iconList.add(R.mipmap.acoustic_guitar);
        iconList.add(R.mipmap.arroba_sign);
        iconList.add(R.mipmap.baby_bottle);
        iconList.add(R.mipmap.baby_with_diaper);
        iconList.add(R.mipmap.baidu_paw_logo);
        iconList.add(R.mipmap.balloon);
        iconList.add(R.mipmap.big_tie);
        iconList.add(R.mipmap.black_light_bulb);
        iconList.add(R.mipmap.bow_tie);
        iconList.add(R.mipmap.building);
        iconList.add(R.mipmap.bus);
        iconList.add(R.mipmap.calculator);
        iconList.add(R.mipmap.car);
        iconList.add(R.mipmap.casual_t_shirt);
        iconList.add(R.mipmap.clapperboard);
        iconList.add(R.mipmap.cleaver);
        iconList.add(R.mipmap.close_envelope);
        iconList.add(R.mipmap.cloud_with_electrical_lightning_bolt_weather_storm_symbol);
        iconList.add(R.mipmap.credit_card);
        iconList.add(R.mipmap.credit_cards);
        iconList.add(R.mipmap.crown);
        iconList.add(R.mipmap.cup_of_coffee);
        iconList.add(R.mipmap.cutlery_cross_couple_of_fork_and_spoon);
        iconList.add(R.mipmap.dashboard);
        iconList.add(R.mipmap.desktop_monitor);
        iconList.add(R.mipmap.dices);
        iconList.add(R.mipmap.drawing_board_icon);
        iconList.add(R.mipmap.fast_food);
        iconList.add(R.mipmap.fish);
        iconList.add(R.mipmap.flower);
        iconList.add(R.mipmap.flowers);
        iconList.add(R.mipmap.forest);
        iconList.add(R.mipmap.fuel);
        iconList.add(R.mipmap.gamepad);
        iconList.add(R.mipmap.gamepad_controller);
        iconList.add(R.mipmap.giftbox);
        iconList.add(R.mipmap.glass);
        iconList.add(R.mipmap.glasses);
        iconList.add(R.mipmap.golf_flag_and_field);
        iconList.add(R.mipmap.graduation_cap);
        iconList.add(R.mipmap.grapes_with_leaf_and_stem);
        iconList.add(R.mipmap.gym_dumbbell_black_silhouette);
        iconList.add(R.mipmap.hammer);
        iconList.add(R.mipmap.hardbound_book_variant);
        iconList.add(R.mipmap.home);
        iconList.add(R.mipmap.icelolly);
        iconList.add(R.mipmap.icon2);
        iconList.add(R.mipmap.icon3);
        iconList.add(R.mipmap.icon4);
        iconList.add(R.mipmap.icon5);
        iconList.add(R.mipmap.key);
        iconList.add(R.mipmap.lamp);
        iconList.add(R.mipmap.legal_hammer_black_shape);
        iconList.add(R.mipmap.like);
        iconList.add(R.mipmap.male_user);
        iconList.add(R.mipmap.old_handphone);
        iconList.add(R.mipmap.paint_roller);
        iconList.add(R.mipmap.pencil_edit_button);
        iconList.add(R.mipmap.piggy_bank);
        iconList.add(R.mipmap.plus_symbol_in_a_rounded_black_square);
        iconList.add(R.mipmap.pool_ball_number_eight);
        iconList.add(R.mipmap.printer);
        iconList.add(R.mipmap.radiation);
        iconList.add(R.mipmap.rate_star_button);
        iconList.add(R.mipmap.remote_control);
        iconList.add(R.mipmap.repeat);
        iconList.add(R.mipmap.rocket_launch);
        iconList.add(R.mipmap.router);
        iconList.add(R.mipmap.sad);
        iconList.add(R.mipmap.sailboat);
        iconList.add(R.mipmap.shopping_bag);
        iconList.add(R.mipmap.shopping_label);
        iconList.add(R.mipmap.shoppin_trolley_facing_left);
        iconList.add(R.mipmap.skull);
        iconList.add(R.mipmap.smartphone_call);
        iconList.add(R.mipmap.softdrinks_bottle_silhouette);
        iconList.add(R.mipmap.spanner);
        iconList.add(R.mipmap.speaker);
        iconList.add(R.mipmap.spray);
        iconList.add(R.mipmap.stamp_tool);
        iconList.add(R.mipmap.suitcase_with_white_details);
        iconList.add(R.mipmap.tablet);
        iconList.add(R.mipmap.theater_masks_couple);
        iconList.add(R.mipmap.tractor);
        iconList.add(R.mipmap.tripod);
        iconList.add(R.mipmap.tulip);
        iconList.add(R.mipmap.tv);
        iconList.add(R.mipmap.user_male_black_shape);
        iconList.add(R.mipmap.vinyl);
        iconList.add(R.mipmap.wallet);
        iconList.add(R.mipmap.wifi_signal);
        iconList.add(R.mipmap.wifi_signal_tower);

        iconList.add(R.mipmap.disk_for_tv);
        iconList.add(R.mipmap.electricity);
        iconList.add(R.mipmap.gas_cylinder);
        iconList.add(R.mipmap.grocery);
        iconList.add(R.mipmap.tap);
        iconList.add(R.mipmap.vehicles);
        iconList.add(R.mipmap.workers);


        IconOptionAdapter iconOptionAdapter = new IconOptionAdapter(this,iconList);
        // Five icons per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
        iconOptionRecyclerView.setLayoutManager(gridLayoutManager);
        iconOptionAdapter.setIconOptionClickListener(new IconOptionAdapter.IconOptionClickListener() {
            @Override
            public void iconOptionClickListener(int position) {
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }

                // iconImageView must already point at an open dialog's preview, which the add and
                // edit dialogs set before this picker can be reached.
                iconImageView.setImageResource(iconList.get(position));
            }
        });
        iconOptionRecyclerView.setAdapter(iconOptionAdapter);

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the set or change PIN dialog; a PIN is saved only when it is exactly four characters
     * long, and the close button works only once a PIN is stored.
     */
    private void editPin() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_change_pin, null);
        dialog.setCancelable(false);
        dialog.setView(view);

        ImageView closeView = view.findViewById(R.id.close_image_view);
        TextView mainTitleText = view.findViewById(R.id.main_title_text);
        ImageView savePinView = view.findViewById(R.id.save_pin_image_view);
        final ImageView hideShowPinView = view.findViewById(R.id.hide_show_pwd_icon);
        final EditText pinInput = view.findViewById(R.id.pin_input);

        // A one-element array so the anonymous click listener can flip the flag; it starts true,
        // so the first tap shows the digits.
        final boolean[] isHidden = {true};

        final AlertDialog imageAlertDialog = dialog.create();

        // With a PIN already stored the field is prefilled and close is shown; on first setup
        // close is invisible, so save is the only way out.
        if(UserPreferences.getUserPin()!=null && !TextUtils.isEmpty(UserPreferences.getUserPin())) {
            pinInput.setText(UserPreferences.getUserPin());
            mainTitleText.setText("Change Pin");
            closeView.setVisibility(View.VISIBLE);
        } else {
            mainTitleText.setText("Set Pin");
            closeView.setVisibility(View.INVISIBLE);
        }

        savePinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                // Checks run in order: empty input first, then any length other than 4, so "123"
                // and "12345" are both rejected.
                if(TextUtils.isEmpty(pinInput.getText().toString())) {
                    pinInput.setError("Please enter pin.");
                } else if(pinInput.getText().toString().length()!=4) {
                    pinInput.setError("Pin should be of 4 digits.");
                } else {
                    if(imageAlertDialog!=null) {
                        imageAlertDialog.dismiss();
                    }
                    String pin = pinInput.getText().toString();

                    // The PIN is stored as plain text in UserPreferences; the drawer title shows
                    // only asterisks.
                    UserPreferences.setUserPin(pin);
                    setPinInMenu();

                    Toast.makeText(HomeActivity.this, "Your PIN is saved successfully.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        hideShowPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHidden[0])
                {
                    // Plain number input shows the digits.
                    pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    isHidden[0] = false;
                } else {
                    // Adding the password variation masks the digits again.
                    pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    // The password variation switches the field to a monospace typeface, so the
                    // default typeface is set back.
                    pinInput.setTypeface(Typeface.DEFAULT);
                    isHidden[0] = true;
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                // Checked when tapped as well, since close is only hidden, not removed, while no
                // PIN exists.
                if(UserPreferences.getUserPin()==null || TextUtils.isEmpty(UserPreferences.getUserPin())) {
                    Toast.makeText(HomeActivity.this, "Please set pin first.", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageAlertDialog != null) {
                        imageAlertDialog.dismiss();
                    }
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a searchable list of all currencies with the stored one preselected; picking a row
     * saves that currency to UserPreferences and updates the drawer title.
     */
    private void editCurrency() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_currency_option, null);
        dialog.setView(view);

        ImageView closeView = view.findViewById(R.id.close_image_view);
        TextView cancelTextView = view.findViewById(R.id.cancel_text);
        ImageView searchIconView = view.findViewById(R.id.search_icon);
        final EditText serachTextView = view.findViewById(R.id.serach_text);
        ImageView searchCrossIconView = view.findViewById(R.id.search_cross_icon);
        RecyclerView currencyRecyclerView = view.findViewById(R.id.currency_recycler_view);
        final AlertDialog imageAlertDialog = dialog.create();

        final AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // The full list stays in this local; searching swaps the adapter's list and the cross icon
        // swaps this full list back.
        final List<Currency> currencyList = db.expensesDao().getAllCurrencies();
        final CurrencyAdapter currencyAdapter = new CurrencyAdapter(this,currencyList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        currencyRecyclerView.setLayoutManager(linearLayoutManager);

        // Defaults to the first row when no currency is stored or its country is not found.
        int index = 0;
        if(UserPreferences.getUserCurrency()!=null) {
            Currency currency = UserPreferences.getUserCurrency();

            for(Currency currency1:currencyList) {
                // Case-sensitive match on country, unlike the case-insensitive match in
                // initUserCurrency.
                if(currency1.getCountry().equals(currency.getCountry())) {
                    index = currencyList.indexOf(currency1);
                    break;
                }
            }

            // Highlighting is applied only when a currency is stored; otherwise no row is marked.
            currencyAdapter.setSelectedIndex(index);
        }

        // Scrolls the selected row into view with an offset of 180 pixels from the top of the
        // list.
        linearLayoutManager.scrollToPositionWithOffset(index,180);

        currencyAdapter.setCurrencyClickListener(new CurrencyAdapter.CurrencyClickListener() {
            @Override
            public void currencyClickListener(Currency currency) {
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }

                // The tapped row may come from a filtered list, so its position is found again in
                // the full list by country before saving; no match falls back to index 0.
                int index = 0;
                for(Currency currency1:currencyList) {
                    if(currency1.getCountry().equals(currency.getCountry())) {
                        index = currencyList.indexOf(currency1);
                        break;
                    }
                }

                // Saves the row from the full list, not the tapped object itself.
                UserPreferences.setUserCurrency(currencyList.get(index));
                setCurrencyInMenu(currencyList.get(index));
            }
        });
        currencyRecyclerView.setAdapter(currencyAdapter);

        // Search runs only on the search icon tap, not while typing.
        searchIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(serachTextView.getText().toString())) {
                    String searchText = serachTextView.getText().toString();
                    List<Currency> searchedCurrencyList = new ArrayList<>();

                    for(int i=0;i<currencyList.size();i++) {
                        Currency currency = currencyList.get(i);
                        // Case-insensitive substring match on the country name, so "king" finds
                        // "United Kingdom".
                        if(currency.getCountry().toLowerCase().contains(searchText.toLowerCase())) {
                            searchedCurrencyList.add(currency);
                        }
                    }

                    // With no matches the adapter keeps showing its previous list and a toast
                    // reports it.
                    if(searchedCurrencyList.size()>0) {
                        currencyAdapter.setCurrencyList(searchedCurrencyList);
                        currencyAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(HomeActivity.this, "No data found.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "Please enter search text first.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchCrossIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serachTextView.setText("");
                // Resets the adapter to the full list after clearing the search text.
                currencyAdapter.setCurrencyList(currencyList);
                currencyAdapter.notifyDataSetChanged();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog in any case, but close is blocked until a currency has
                // been saved.
                if(UserPreferences.getUserCurrency()==null) {
                    Toast.makeText(HomeActivity.this, "Please select currency first.", Toast.LENGTH_SHORT).show();
                } else {
                    if(imageAlertDialog!=null) {
                        imageAlertDialog.dismiss();
                    }
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows asterisks rather than the PIN; called after saving a PIN and on start when one exists.
     */
    private void setPinInMenu() {
        navigationView.getMenu().findItem(R.id.nav_change_pin).setTitle("Change Pin (****)");
    }

    private void setCurrencyInMenu(Currency currency) {
        MenuItem currencyMenu = navigationView.getMenu().findItem(R.id.nav_currency);
        // Puts the currency symbol in parentheses, so a row with symbol "$" makes the title
        // "Currency and Country ($)".
        currencyMenu.setTitle("Currency and Country ("+currency.getSymbol()+")");
    }

    /**
     * Shows the display settings dialog: a date format choice and a report-for text, saved
     * together as one OtherSettings object in UserPreferences.
     */
    private void showOtherSettingsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_other_settings, null);
        dialog.setCancelable(false);
        dialog.setView(view);

        ImageView closeView = view.findViewById(R.id.close_image_view);
        ImageView saveSettingsView = view.findViewById(R.id.save_settings_image_view);
        Spinner dateFormatSpinner = view.findViewById(R.id.date_format_spinner);
        EditText reportForInput = view.findViewById(R.id.report_for_input);

        // Patterns for SimpleDateFormat; the chosen one becomes Constants.VISIBLE_DATE_FORMAT.
        final List<String> dateFormatList = new ArrayList<>();
        dateFormatList.add("dd MMM, yyyy");
        dateFormatList.add("dd-MMM-yyyy");
        dateFormatList.add("MMM dd, yyyy");
        dateFormatList.add("MMM-dd-yyyy");
        dateFormatList.add("yyyy-MMM-dd");
        dateFormatList.add("dd-MM-yyyy");
        dateFormatList.add("MM-dd-yyyy");
        dateFormatList.add("yyyy-MM-dd");

        ArrayAdapter<String> dateFormatAdapter = new ArrayAdapter<>(this,R.layout.adapter_simple_spinner_row,dateFormatList);
        dateFormatSpinner.setAdapter(dateFormatAdapter);
        // Hides the keyboard when the spinner is touched; returning false lets the spinner handle
        // the touch and open as usual.
        dateFormatSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideKeyBoard(HomeActivity.this);
                return false;
            }
        });

        final AlertDialog imageAlertDialog = dialog.create();

        // A stored format is preselected only when it is one of the listed patterns; otherwise the
        // spinner keeps its first entry.
        if(UserPreferences.getUserOtherSettings()!=null) {
            OtherSettings otherSettings = UserPreferences.getUserOtherSettings();

            if(!TextUtils.isEmpty(otherSettings.getSelectedDateFormat()) &&
                    dateFormatList.contains(otherSettings.getSelectedDateFormat())) {
                dateFormatSpinner.setSelection(dateFormatList.indexOf(otherSettings.getSelectedDateFormat()));
            }

            if(!TextUtils.isEmpty(otherSettings.getReportForText())) {
                reportForInput.setText(otherSettings.getReportForText());
            }
        }

        saveSettingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }

                // A new object replaces the stored one, so when the report-for field is empty the
                // saved settings carry no report-for text at all.
                OtherSettings otherSettings = new OtherSettings();
                String dateFormat = (String)dateFormatSpinner.getSelectedItem();
                otherSettings.setSelectedDateFormat(dateFormat);
                // Applied at once, so date dialogs opened afterwards in this session use the new
                // format.
                Constants.VISIBLE_DATE_FORMAT = dateFormat;

                if(!TextUtils.isEmpty(reportForInput.getText().toString())) {
                    String reportFor = reportForInput.getText().toString();
                    otherSettings.setReportForText(reportFor);
                }

                // Stored so initUserOtherSettings restores the format on the next launch.
                UserPreferences.setUserOtherSettings(otherSettings);

                Toast.makeText(HomeActivity.this, "Your settings are saved successfully.", Toast.LENGTH_SHORT).show();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(HomeActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes an open drawer first; only with the drawer closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each drawer item maps to a dialog, a screen or an action; ids not listed do nothing.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_add_expenses:
                addExpensesClicked();
                break;
            case R.id.nav_add_expenses_type:
                showAddExpensesTypeDialog();
                break;
            case R.id.nav_change_pin:
                editPin();
                break;
            case R.id.nav_clean_1_month:
                showConfirmationDialogForDeletion("1_month");
                break;
            case R.id.nav_clean_1_year:
                showConfirmationDialogForDeletion("1_year");
                break;
            case R.id.nav_clean_all_data:
                showConfirmationDialogForDeletion("all");
                break;
            case R.id.nav_clean_specific_date:
                showDateRangeDialog();
                break;
            case R.id.nav_connect_to_support:
                connectToSupportClicked();
                break;
            case R.id.nav_currency:
                editCurrency();
                break;
            case R.id.nav_generate_report:
                startActivity(new Intent(HomeActivity.this, GenerateReportNewActivity.class));
                break;
            case R.id.nav_manage_reminders:
                startActivity(new Intent(HomeActivity.this, ReminderActivity.class));
                break;
            case R.id.nav_other_settings:
                showOtherSettingsDialog();
                break;
            case R.id.nav_rate_us:
                rateApp();
                break;
            case R.id.nav_set_reminders:
                Intent intent = new Intent(HomeActivity.this, AddReminderActivity.class);
                intent.putExtra("which_activity","home");
                startActivity(intent);
                break;
            case R.id.nav_view_all_expenses:
                viewAllExpensesClicked();
                break;
            case R.id.nav_view_report:
                startActivity(new Intent(HomeActivity.this, ViewReportActivity.class));
                break;
        }

        // Every branch ends here: the drawer closes and true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the generic add-expense screen only when at least one category exists; otherwise shows
     * a toast asking for a category first.
     */
    private void addExpensesClicked() {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        List<ExpensesType> expensesTypeList = db.expensesDao().getAllExpensesType();

        if(expensesTypeList!=null && expensesTypeList.size()>0) {
            Intent intent = new Intent(HomeActivity.this, AddExpensesWithoutTypeActivity.class);
            intent.putExtra("which_activity","home");
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please add Expenses type first.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the all-expenses screen only when the table holds at least one expense.
     */
    private void viewAllExpensesClicked() {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        List<Expenses> expensesList =  db.expensesDao().getAllExpenses();

        if(expensesList!=null && expensesList.size()>0) {
            startActivity(new Intent(HomeActivity.this, AllExpensesActivity.class));
        } else {
            Toast.makeText(this, "Please add some Expenses first.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms and performs a data cleanup for one of "1_month", "1_year", "all" or
     * "specific_date". The timed options delete expenses dated within the range, then delete any
     * category that the deletion left with no expenses, then rebuild the list.
     */
    private void showConfirmationDialogForDeletion(final String whichOption) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");

        // Any other option string leaves the dialog with only its title.
        if(whichOption.equals("1_month")) {
            builder.setMessage(R.string.msg_deletion_1_month);
        } else if(whichOption.equals("1_year")) {
            builder.setMessage(R.string.msg_deletion_1_year);
        } else if(whichOption.equals("specific_date")) {
            // Relies on selectedDate having been set by showDateRangeDialog just before this call,
            // as "<from> to <to>" in visible format.
            builder.setMessage("Are you sure you want to clean data between " +
                    selectedDate.split(" to ")[0] + " to "+selectedDate.split(" to ")[1]+"?" +
                    " If yes, then all associated expenses will be deleted.");
        } else if(whichOption.equals("all")) {
            builder.setMessage(R.string.msg_deletion_all_data);
        }

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                String fromDate = "",toDate = "";
                List<Integer> expenseTypeIdList = new ArrayList<>();

                // "all" clears both tables outright; initNewUser does not reinsert the defaults
                // afterwards because the new-user preference is already set.
                if (whichOption.equals("all")) {
                    db.expensesDao().deleteAllExpenses();
                    db.expensesDao().deleteAllExpensesType();
                } else {
                    // The month and year options run from that far before today up to today, using
                    // Util's current date string.
                    if (whichOption.equals("1_month")) {
                        fromDate = Util.getDateOf1MonthBefore(Util.getCurrentDate());
                        toDate = Util.getCurrentDate();
                    } else if (whichOption.equals("1_year")) {
                        fromDate = Util.getDateOf1YearBefore(Util.getCurrentDate());
                        toDate = Util.getCurrentDate();
                    } else if (whichOption.equals("specific_date")) {
                        // The visible-format labels are converted to the stored date string format
                        // before the query.
                        fromDate = Util.dateFormatToSaveInString(selectedDate.split(" to ")[0]);
                        toDate = Util.dateFormatToSaveInString(selectedDate.split(" to ")[1]);
                    }

                    // Returns expenses whose dates fall between fromDate and toDate.
                    List<Expenses> expensesNewList = db.expensesDao().getExpenses(fromDate, toDate);

                    // Deletes the matching expenses in one call, then gathers their distinct
                    // category ids.
                    if (expensesNewList.size() > 0) {
                        db.expensesDao().deleteAssociatedExpenses(expensesNewList);

                        for (int i = 0; i < expensesNewList.size(); i++) {
                            int expenseTypeId = expensesNewList.get(i).getExpensesTypeId();
                            if (!expenseTypeIdList.contains(expenseTypeId)) {
                                expenseTypeIdList.add(expenseTypeId);
                            }
                        }

                        List<Integer> expenseTypeIdListToDelete = new ArrayList<>();

                        // A category is deleted only if nothing is left in it after this cleanup.
                        // Example: expenses A and B in category 1 and C in category 2 are in
                        // range, and category 2 also has D outside it; after deletion category 1
                        // is empty and deleted, while category 2 keeps D and stays.
                        for (int j = 0; j < expenseTypeIdList.size(); j++) {
                            List<Expenses> expensesList = db.expensesDao().getAllExpenses(expenseTypeIdList.get(j));
                            if((expensesList==null || expensesList.size()==0)
                                    && !expenseTypeIdListToDelete.contains(expenseTypeIdList.get(j))) {
                                expenseTypeIdListToDelete.add(expenseTypeIdList.get(j));
                            }
                        }

                        if(expenseTypeIdListToDelete!=null && expenseTypeIdListToDelete.size()>0) {
                            db.expensesDao().deleteExpensesTypeWithId(expenseTypeIdListToDelete);
                        }
                    } else {
                        // With nothing in range the handler returns early, so nothing is deleted
                        // and the list is not rebuilt.
                        Toast.makeText(HomeActivity.this, "No matching expenses found.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Reached after "all" or after a deletion, so the list drops removed categories.
                initRecyclerViewNew();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Shows the from/to date picker dialog; both labels start at today's date and saving checks
     * from is not after to before handing off to the cleanup confirmation.
     */
    private void showDateRangeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_date_range_selection, null);
        dialog.setCancelable(false);
        dialog.setView(view);

        ImageView closeView = view.findViewById(R.id.close_image_view);
        ImageView saveDateRangeView = view.findViewById(R.id.save_date_range_image_view);
        fromDateText = view.findViewById(R.id.from_date_text);
        toDateText = view.findViewById(R.id.to_date_text);

        final AlertDialog imageAlertDialog = dialog.create();

        TimeZone tz = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(tz);

        // Formats today with the user's visible format, the same format the pickers parse back
        // from these labels.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
        String currentDate = sdf.format(c.getTime());
        fromDateText.setText(currentDate);
        // Keeps Date values next to the labels so the save check can compare them without parsing
        // the text again.
        fromDateSelected = Util.dateFormatToSave(currentDate);
        toDateText.setText(currentDate);
        toDateSelected = Util.dateFormatToSave(currentDate);

        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before opening the picker so onDateSet knows the result belongs to the from
                // side.
                isFromDateSelected = true;
                showFromDatePicker(fromDateText.getText().toString());
            }
        });

        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromDateSelected = false;
                // The from label is passed too so the to picker can refuse dates earlier than it.
                showToDatePicker(fromDateText.getText().toString(),toDateText.getText().toString());
            }
        });

        saveDateRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equal dates are accepted, so a one-day range passes.
                if(fromDateSelected.getTime()<=toDateSelected.getTime()) {
                    if(imageAlertDialog!=null) {
                        imageAlertDialog.dismiss();
                    }

                    // Joined with " to ", the separator showConfirmationDialogForDeletion splits
                    // on.
                    selectedDate = fromDateText.getText().toString() + " to " +toDateText.getText().toString();

                    showConfirmationDialogForDeletion("specific_date");
                } else {
                    Toast.makeText(HomeActivity.this, "Please select valid dates.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageAlertDialog!=null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the calendar picker at the date shown in the from label and records that date in
     * fromDateSelected; onDateSet later replaces both label and field with the pick.
     */
    private void showFromDatePicker(String selectedDate) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date date1 = sdf1.parse(selectedDate);
            // Round-trips through Constants.DATE_FORMAT so the Date keeps only the fields that
            // format holds.
            Date date = sdf.parse(sdf.format(date1));

            Calendar now = Calendar.getInstance();
            String year, month, day;
            year = (String) DateFormat.format("yyyy", date);
            month = (String) DateFormat.format("MM", date);
            day = (String) DateFormat.format("dd", date);
            // Calendar months are zero-based, so the parsed month "03" becomes index 2.
            now.set(Calendar.DATE, Integer.parseInt(day));
            now.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            now.set(Calendar.YEAR, Integer.parseInt(year));

            // HomeActivity.this is the listener, so a pick arrives in onDateSet.
            DatePickerDialog dpd = DatePickerDialog.newInstance(HomeActivity.this, now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

            dpd.show(getFragmentManager(), "Datepickerdialog");
            // Set when the picker opens, so cancelling the picker leaves fromDateSelected matching
            // the label.
            fromDateSelected = date;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the calendar picker at the to label's date, with the from label's date as the earliest
     * pick allowed, and records the current to date in toDateSelected.
     */
    private void showToDatePicker(String fromDate,String selectedDate) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date date1 = sdf1.parse(selectedDate);
            Date date = sdf.parse(sdf.format(date1));

            // The from date goes through the same visible-format parse and DATE_FORMAT round trip
            // as the to date.
            Date fromdate1 = sdf1.parse(fromDate);
            Date fromdate = sdf.parse(sdf.format(fromdate1));

            Calendar now = Calendar.getInstance();
            String year, month, day;
            year = (String) DateFormat.format("yyyy", date);
            month = (String) DateFormat.format("MM", date);
            day = (String) DateFormat.format("dd", date);
            now.set(Calendar.DATE, Integer.parseInt(day));
            now.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            now.set(Calendar.YEAR, Integer.parseInt(year));

            DatePickerDialog dpd = DatePickerDialog.newInstance(HomeActivity.this, now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

            Calendar from = Calendar.getInstance();
            String year1, month1, day1;
            year1 = (String) DateFormat.format("yyyy", fromdate);
            month1 = (String) DateFormat.format("MM", fromdate);
            day1 = (String) DateFormat.format("dd", fromdate);
            from.set(Calendar.DATE, Integer.parseInt(day1));
            from.set(Calendar.MONTH, Integer.parseInt(month1) - 1);
            from.set(Calendar.YEAR, Integer.parseInt(year1));

            // Days before the from date cannot be chosen in this picker.
            dpd.setMinDate(from);
            // Recorded before showing, so a cancelled picker leaves toDateSelected matching the
            // label.
            toDateSelected = date;
            dpd.show(getFragmentManager(), "Datepickerdialog");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a mailto URI with a preset subject through ACTION_VIEW, handing the message to
     * whichever mail app handles it.
     */
    private void connectToSupportClicked() {
        Intent intent  = new Intent(Intent.ACTION_VIEW);
        Uri data  = Uri.parse("mailto:?subject=Expenses Management Feedback&to=support@expenses.example&body=");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Opens the store listing for this package through the market scheme; if no app handles that
     * scheme, the same listing opens in a browser over HTTP.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of this app's back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException takes the browser fallback; any other exception is
            // printed and nothing opens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-registers every stored reminder as an alarm when at least one exists; with none, nothing
     * is cancelled or scheduled.
     */
    private void scheduleRemindersIfAny() {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        List<Reminder> reminderList = db.expensesDao().getAllReminders();

        if(reminderList!=null && reminderList.size()>0) {
            AlarmManagerBroadcastReceiver alarm = new AlarmManagerBroadcastReceiver();

            // Earlier alarms are cancelled only when a list of pending intent ids is stored.
            if(UserPreferences.getPendingIntentIdList()!=null) {
                alarm.cancelAllReminders(this);
            }

            // Schedules all reminders in the list in one call.
            alarm.setMultipleReminders(this,reminderList);
        }
    }

    /**
     * Adds the PIN entry fragment over root_layout with a back stack entry when the
     * application-wide flag asks for it, then clears the flag so later calls do nothing until it
     * is set again.
     */
    private void showEnterPinScreen() {
        if(BaseApplication.shouldShowPinOnHome) {
            PinEntryFragment fragment = new PinEntryFragment();
            // Looks the fragment up by its class name tag so a second copy is not added while one
            // is visible.
            PinEntryFragment myFragment = (PinEntryFragment)getFragmentManager().findFragmentByTag(fragment.getClass().getName());
            if(myFragment == null || !myFragment.isVisible()) {
                Util.addFragmentWithBackStack(getFragmentManager(), R.id.root_layout, fragment);
            }
            // Cleared even when no fragment was added.
            BaseApplication.shouldShowPinOnHome = false;
        }
    }

    /**
     * Receives the pick from either picker, turns it into a Date and a visible-format label, and
     * writes both to the from or to side chosen by isFromDateSelected.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date;

        // Builds a zero-padded year-month-day string; monthOfYear is zero-based, so monthOfYear 2
        // with dayOfMonth 5 gives "<year>-03-05".
        if((monthOfYear + 1) < 10) {
            if (dayOfMonth < 10) {
                date = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
            } else {
                date = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        } else {
            if (dayOfMonth < 10) {
                date = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
            } else {
                date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        }

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.DATE_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            // Parsed with Constants.DATE_FORMAT, which has to read the year-month-day shape built
            // above, then formatted in the visible format for the label.
            Date selecteddate = sdf1.parse(date);

            String dateText = sdf.format(selecteddate);

            // The flag was set by the label tap that opened this picker.
            if (isFromDateSelected) {
                fromDateSelected = selecteddate;
                fromDateText.setText(dateText);
            } else {
                toDateSelected = selecteddate;
                toDateText.setText(dateText);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //request camera and storage permissions
    public boolean requestPermission() {
        // Returns true only when camera, read storage and write storage are all granted; otherwise
        // it may ask for all three and returns false.
        boolean check = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The system dialog is requested only when no rationale for the camera should be
            // shown, which covers the first request; otherwise no request is made here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        , 444);
            }
            // False whenever any of the three is missing, whether or not a request was made.
            check = false;
        }
        return check;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 444 is the request code passed to requestPermissions above.
            case 444: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
            }
        }
    }
}
