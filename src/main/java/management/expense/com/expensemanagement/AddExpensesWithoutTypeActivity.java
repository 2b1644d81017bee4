/*
 * Screen for recording one new expense: the user picks a database-backed expense type, a payment
 * method and a status, types an amount and a tax percent, chooses a date and attaches a photo from
 * the gallery or the camera. Text watchers on the amount and tax fields call calTotalAmount on
 * each change, so the total label always shows the taxed, currency-formatted sum. Picked or
 * captured images come back through onActivityResult, which passes their URI to EditorActivity.
 * The bitmap shown in the static uploadedImageView is what gets written to disk. On save, isValid
 * gates the flow, the bitmap is written as a JPEG to internal storage, and an Expenses row
 * pointing at that file is inserted before the activity finishes.
 */
package management.expense.com.expensemanagement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.custom.MoneyValueFilter;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Currency;
import management.expense.com.expensemanagement.db.entity.Expenses;
import management.expense.com.expensemanagement.db.entity.ExpensesType;
import management.expense.com.expensemanagement.image_editor.EditorActivity;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.UserPreferences;
import management.expense.com.expensemanagement.util.Util;

public class AddExpensesWithoutTypeActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.gallery_icon)
    public ImageView galleryIconView;
    @BindView(R.id.camera_icon)
    public ImageView cameraIconView;
    /**
     * Request codes that tell the results apart in onActivityResult, which checks only the gallery
     * and camera codes.
     */
    public int GALLERY_REQUEST_CODE = 4;
    public int CAMERA_REQUEST_CODE = 5;
    public int EDITOR_REQUEST_CODE = 6;
    /**
     * Set in onActivityResult once a picture has been picked or captured; the edit-image branch of
     * onClick needs it non-null before it will read the shown bitmap.
     */
    public String selectedImageUri;
    /**
     * Static, so ButterKnife cannot bind it; onCreate looks it up with findViewById instead.
     * storeImage and the edit branch read their bitmap from this view.
     */
    public static ImageView uploadedImageView;
    @BindView(R.id.expenses_type_spinner)
    public Spinner expensesTypeSpinner;
    @BindView(R.id.main_title)
    public TextView mainTitleTextView;
    @BindView(R.id.payment_method_spinner)
    public Spinner paymentMethodSpinner;
    @BindView(R.id.status_spinner)
    public Spinner statusSpinner;
    @BindView(R.id.add_expenses_image_view)
    public ImageView addExpensesImageView;
    @BindView(R.id.amount_input)
    public EditText amountInput;
    @BindView(R.id.tax_percent_input)
    public EditText taxPercentInput;
    @BindView(R.id.title_input)
    public EditText titleInput;
    @BindView(R.id.title_eg_text)
    public TextView titleEgText;
    @BindView(R.id.description_input)
    public EditText descriptionInput;
    @BindView(R.id.currency_text)
    public TextView currencyText;
    @BindView(R.id.total_amount_text)
    public TextView totalAmountText;
    @BindView(R.id.date_text)
    public TextView dateTextView;
    @BindView(R.id.cancel_text)
    public TextView cancelTextView;
    @BindView(R.id.edit_image_icon)
    public ImageView editImageIcon;
    @BindView(R.id.zoom_icon)
    public ImageView zoomIconView;

    List<String> paymentMethodList;
    private List<String> statusList;
    /**
     * The caller's "which_activity" extra; addExpensesClicked uses it to decide whether to return
     * a result on finish.
     */
    private String whichActivity;

    /**
     * Absolute path of the temp file made by createImageFile. photoURI is that file's FileProvider
     * content URI, which the camera writes to and onActivityResult prefers.
     */
    public String mCurrentPhotoPath;
    public Uri photoURI;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expenses_without_type);
        // Must follow setContentView, since binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);

        uploadedImageView = findViewById(R.id.uploaded_image_view);
        whichActivity = getIntent().getStringExtra("which_activity");

        // The date label must be filled here, because showDatePicker and addExpensesClicked both
        // parse it back from its visible form.
        setDate();
        initExpensesTypeSpinner();
        initPaymentMethodSpinner();
        initStatusSpinner();

        setListenerOnAmountView();
        setListenerOnTaxPercentView();

        currencyText.setText(UserPreferences.getUserCurrency().getSymbol());
        // The total label starts as the bare symbol plus " 0"; once a watcher fires,
        // calTotalAmount replaces it with its own formatting.
        totalAmountText.setText(UserPreferences.getUserCurrency().getSymbol() + " 0");
    }

    /**
     * One handler for seven views. Every branch except the zoom icon hides the soft keyboard
     * first; the zoom branch does nothing.
     */
    @OnClick({R.id.add_expenses_image_view, R.id.cancel_text, R.id.date_text, R.id.edit_image_icon, R.id.gallery_icon, R.id.camera_icon, R.id.zoom_icon})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.add_expenses_image_view:
                Util.hideKeyBoard(this);
                addExpensesClicked();
                break;
            case R.id.cancel_text:
                Util.hideKeyBoard(this);
                finish();
                break;
            case R.id.date_text:
                Util.hideKeyBoard(this);
                showDatePicker();
                break;
            case R.id.edit_image_icon:
                Util.hideKeyBoard(this);
                if (selectedImageUri != null) {
                    // The cast assumes the view currently holds a BitmapDrawable, which is how
                    // storeImage reads it as well.
                    Bitmap bmp = ((BitmapDrawable) uploadedImageView.getDrawable()).getBitmap();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 10 here.
                    bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
                    byte[] imageBytes = bytes.toByteArray();
                    // The image goes to the editor twice: as a Base64 string inside an Expenses
                    // object under "selected_expenses", and as edit_image.jpg in the cache
                    // directory whose file URI is sent as "imageUri".
                    String imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    Expenses expenses = new Expenses();
                    expenses.setImage(imageEncoded);
                    Intent intent = new Intent(AddExpensesWithoutTypeActivity.this, EditorActivity.class);
                    intent.putExtra("selected_expenses", expenses);
                    storeImage(getCacheDir(), "edit_image.jpg");
                    intent.putExtra("imageUri", Uri.fromFile(new File(getCacheDir(), "edit_image.jpg")).toString());
                    intent.putExtra("which_activity", "expense_without_type");
                    startActivityForResult(intent, EDITOR_REQUEST_CODE);
                } else {
                    Toast.makeText(this, "Please select image first.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.gallery_icon:
                Util.hideKeyBoard(this);
                // ACTION_PICK on the external images collection returns the chosen content Uri in
                // the result's data, which onActivityResult reads under GALLERY_REQUEST_CODE.
                Intent in = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(in, GALLERY_REQUEST_CODE);
                break;
            case R.id.camera_icon:
                Util.hideKeyBoard(this);
                openCameraClicked();
                break;
            case R.id.zoom_icon:
                break;
        }
    }

    /**
     * Formats the current moment with Constants.DATE_FORMAT in an English locale, then converts it
     * with Util.dateFormatToShow. The label therefore holds the visible format that showDatePicker
     * parses with VISIBLE_DATE_FORMAT.
     */
    private void setDate() {
        TimeZone tz = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(tz);
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
        String currentDate = sdf.format(c.getTime());
        dateTextView.setText(Util.dateFormatToShow(currentDate));
    }

    /**
     * Reads every ExpensesType from the database synchronously and lists their names in query
     * order. addExpensesClicked later maps the selected name back to a type by comparing names
     * without regard to case.
     */
    public void initExpensesTypeSpinner() {
        final List<String> expensesTypeNameList = new ArrayList<>();
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        List<ExpensesType> expensesTypeList = db.expensesDao().getAllExpensesType();
        for (ExpensesType expensesType : expensesTypeList) {
            expensesTypeNameList.add(expensesType.getExpensesTypeName());
        }
        ArrayAdapter<String> expensesTypeAdapter =
                new ArrayAdapter<>(this, R.layout.adapter_simple_spinner_row, expensesTypeNameList);

        expensesTypeSpinner.setAdapter(expensesTypeAdapter);
        // Returning false leaves the touch unconsumed, so the spinner still opens normally; the
        // listener only hides the keyboard first. The other two spinners use the same pattern.
        expensesTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideKeyBoard(AddExpensesWithoutTypeActivity.this);
                return false;
            }
        });
    }

    /**
     * Fixed list of five payment methods. The selected string is stored as-is in the expense, so
     * renaming an entry changes what new rows contain.
     */
    public void initPaymentMethodSpinner() {
        paymentMethodList = new ArrayList<>();
        paymentMethodList.add("Cash");
        paymentMethodList.add("Card");
        paymentMethodList.add("Check");
        paymentMethodList.add("Online Transaction");
        paymentMethodList.add("Other");
        if (!paymentMethodList.isEmpty()) {
            ArrayAdapter<String> paymentMethodAdapter =
                    new ArrayAdapter<>(this, R.layout.adapter_simple_spinner_row, paymentMethodList);
            paymentMethodSpinner.setAdapter(paymentMethodAdapter);
            paymentMethodSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyBoard(AddExpensesWithoutTypeActivity.this);
                    return false;
                }
            });
        }
    }

    /**
     * Fixed "Paid"/"Unpaid" choices; the selected string becomes the expense's status.
     */
    public void initStatusSpinner() {
        statusList = new ArrayList<>();
        statusList.add("Paid");
        statusList.add("Unpaid");
        if (!statusList.isEmpty()) {
            ArrayAdapter<String> statusAdapter =
                    new ArrayAdapter<>(this, R.layout.adapter_simple_spinner_row, statusList);
            statusSpinner.setAdapter(statusAdapter);
            statusSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyBoard(AddExpensesWithoutTypeActivity.this);
                    return false;
                }
            });
        }
    }

    /**
     * Appends MoneyValueFilter after the filters the field already has, rather than replacing
     * them, so any filters set in the layout keep applying.
     */
    private void setListenerOnAmountView() {
        InputFilter[] editFilters = amountInput.getFilters();
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new MoneyValueFilter();
        amountInput.setFilters(newFilters);

        // Recalculate the total amount whenever the amount changes.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the tax field fresh on each amount change, treating an empty tax field as
                // 0 percent.
                try {
                    double taxPercent = 0;
                    if (!TextUtils.isEmpty(taxPercentInput.getText().toString())) {
                        taxPercent = Double.parseDouble(taxPercentInput.getText().toString());
                    }
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        double amount = Double.parseDouble(charSequence.toString());
                        calTotalAmount(amount, taxPercent);
                    } else {
                        double amount = 0;
                        // Clearing the field writes "0" back, which fires this watcher again. On
                        // that second pass the text is "0", it parses to 0, and the total is
                        // recomputed as 0 plus tax.
                        amountInput.setText("0");
                        calTotalAmount(amount, taxPercent);
                    }
                } catch (Exception e) {
                    // A parse failure, for example on text that is only ".", resets both fields to
                    // "0" and the total to zero. Setting the tax text also triggers the tax
                    // watcher.
                    double amount = 0;
                    amountInput.setText("0");
                    taxPercentInput.setText("0");
                    calTotalAmount(amount, 0d);
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setListenerOnTaxPercentView() {
        taxPercentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    double amount = 0;
                    if (!TextUtils.isEmpty(amountInput.getText().toString())) {
                        amount = Double.parseDouble(amountInput.getText().toString());
                    }
                    // An empty tax field leaves the total label as it was; only a non-empty value
                    // triggers a recompute.
                    if (!charSequence.toString().equals("")) {
                        double taxPercent = Double.parseDouble(charSequence.toString());

                        calTotalAmount(amount, taxPercent);
                    }
                } catch (Exception e) {
                    double amount = 0;
                    amountInput.setText("0");
                    taxPercentInput.setText("0");
                    calTotalAmount(amount, 0d);
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Adds tax as a percent of the amount. For example, an amount of 200 and a tax of 5 give 200 +
     * 200 * 5 / 100 = 210.
     */
    private void calTotalAmount(Double amount, Double taxPercent) {
        double totalAmount = amount + (amount * taxPercent / 100);

        Currency currency = UserPreferences.getUserCurrency();
        // When the user's currency maps to a country code, the total is formatted with that
        // country's currency conventions under English, so a US code gives "$210.00". Otherwise it
        // falls back to the stored symbol plus two decimals.
        String countryCode = Util.getCountryCode(currency.getCountry());
        if (!TextUtils.isEmpty(countryCode)) {
            Locale locale = new Locale("en", countryCode);
            NumberFormat format = NumberFormat.getCurrencyInstance(locale);
            String formattedTotal = format.format(totalAmount);
            totalAmountText.setText(formattedTotal);
            Log.e("expenses", formattedTotal);
        } else {
            // String.format uses the default locale, so the decimal separator here follows the
            // device settings. The expense later stores this label text as its total.
            totalAmountText.setText(UserPreferences.getUserCurrency().getSymbol() + " " + String.format("%.2f", totalAmount));
        }
    }

    private void showDatePicker() {
        try {
            // Parses the visible label back into a Date, round-trips it through DATE_FORMAT, then
            // pulls day, month and year out as text to seed a Calendar. The month has 1 subtracted
            // because Calendar months start at 0.
            String selectedDate = dateTextView.getText().toString();
            SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date date1 = sdf1.parse(selectedDate);
            Date date = sdf.parse(sdf.format(date1));

            Calendar now = Calendar.getInstance();
            now.set(Calendar.DAY_OF_MONTH, Integer.parseInt((String) DateFormat.format("dd", date)));
            now.set(Calendar.MONTH, Integer.parseInt((String) DateFormat.format("MM", date)) - 1);
            now.set(Calendar.YEAR, Integer.parseInt((String) DateFormat.format("yyyy", date)));
            // This activity is passed as the listener, so the user's choice arrives in onDateSet.
            // If parsing fails, the exception is caught and no picker appears.
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );

            dpd.show(getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the destination file before launching the camera. If that fails, the method returns
     * and the camera is never started.
     */
    private void openCameraClicked() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File: no camera without a file to write to
            ex.printStackTrace();
            return;
        }

        // FileProvider needs a provider declared in the manifest with this exact authority, the
        // package name plus ".provider", or getUriForFile throws.
        photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts random characters between the JPEG_<yyyyMMdd_HHmmss>_ prefix and
        // ".jpg", so two captures within the same second still get different files. The directory
        // is the app's own external Pictures folder.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * Runs only when isValid passes. It writes the shown image to internal storage, resolves the
     * chosen type, copies every field into a new Expenses row, inserts it, and finishes.
     */
    private void addExpensesClicked() {
        if (isValid()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            String timeStamp = dateFormat.format(new Date());
            // The time-stamped file name keeps each saved picture separate. storeImageInternally
            // returns the directory, and the image column gets directory + "/" + name.
            String imageFileName = "picture_" + timeStamp + ".jpg";
            String path = storeImageInternally(imageFileName);

            String title = titleInput.getText().toString();
            String expensesTypeName = (String) expensesTypeSpinner.getSelectedItem();

            ExpensesType selectedExpenseType = null;
            AppDatabase db = BaseApplication.getInstance().getAppDatabase();
            // Re-queries the types and takes the first whose name matches the spinner selection
            // ignoring case, so of two types differing only in case the first one listed wins.
            List<ExpensesType> expensesTypeList = db.expensesDao().getAllExpensesType();
            for (ExpensesType expensesType : expensesTypeList) {
                if (expensesType.getExpensesTypeName().equalsIgnoreCase(expensesTypeName)) {
                    selectedExpenseType = expensesType;
                    break;
                }
            }
            String description = descriptionInput.getText().toString();
            String amount = amountInput.getText().toString();
            String taxPercentage = taxPercentInput.getText().toString();
            // The total is saved as the formatted label text, currency sign included, not as a
            // number; the amount and tax are saved as their raw field text.
            String totalAmount = totalAmountText.getText().toString();

            String selectedDate = dateTextView.getText().toString();
            String paymentMethod = (String) paymentMethodSpinner.getSelectedItem();
            String paymentStatus = (String) statusSpinner.getSelectedItem();

            Expenses expenses = new Expenses();
            expenses.setTitle(title);
            expenses.setDescription(description);
            expenses.setAmount(amount);
            expenses.setTaxPercantage(taxPercentage);
            expenses.setTotalAmount(totalAmount);
            expenses.setCurrency(UserPreferences.getUserCurrency().getSymbol());
            // Converts the visible date back into the storage format before saving.
            expenses.setDate(Util.dateFormatToSave(selectedDate));
            expenses.setPaymentMethod(paymentMethod);
            expenses.setImage(path + "/" + imageFileName);
            expenses.setStatus(paymentStatus);
            expenses.setExpensesTypeId(selectedExpenseType.getExpensesTypeId());

            db.expensesDao().insertAll(expenses);

            // A caller tagged "all_expenses" receives result code 123 with an empty Intent; a
            // "home" caller only sees the activity close. The finish call after the if statement
            // runs for every other tag as well.
            if (whichActivity.equals("home")) {
                finish();
            } else if (whichActivity.equals("all_expenses")) {
                Intent in = new Intent();
                setResult(123, in);
                finish();
            }

            finish();
        }
    }

    /**
     * The boolean from storeImage is not checked here; the directory path is returned either way.
     * mkdirs also creates any missing parent directories.
     */
    private String storeImageInternally(String imageFileName) {
        String imageStorePath = Util.getImageStorePath(this, true);
        File dir = new File(imageStorePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        storeImage(dir, imageFileName);
        return imageStorePath;
    }

    /**
     * Compresses the bitmap from uploadedImageView as JPEG at quality 20 into dir/imageFileName.
     * Try-with-resources closes the stream, and the method returns true only if compress and flush
     * both finish without throwing.
     */
    private boolean storeImage(File dir, String imageFileName) {
        boolean savedSuccess = false;
        Bitmap bmp = ((BitmapDrawable) uploadedImageView.getDrawable()).getBitmap();

        File file = new File(dir, imageFileName);
        try (OutputStream output = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 20, output);
            output.flush();
            savedSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return savedSuccess;
    }

    /**
     * Checks all three fields without stopping at the first empty one, so every missing field
     * shows its error at once. Fields that are filled have any earlier error cleared.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (TextUtils.isEmpty(titleInput.getText().toString())) {
            isValid = false;
            titleInput.setError("Please enter title.");
        } else {
            titleInput.setError(null);
        }

        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            isValid = false;
            amountInput.setError("Please enter amount.");
        } else {
            amountInput.setError(null);
        }

        if (TextUtils.isEmpty(taxPercentInput.getText().toString())) {
            isValid = false;
            taxPercentInput.setError("Please enter tax percentage.");
        } else {
            taxPercentInput.setError(null);
        }

        return isValid;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date;
        if ((monthOfYear + 1) < 10) {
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
            dateTextView.setText(Util.dateFormatToShow(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery result is handled whenever data holds a Uri, whatever the resultCode. Both
        // image sources hand the URI to EditorActivity with startActivity, not for a result,
        // tagged "expense_without_type".
        if (requestCode == GALLERY_REQUEST_CODE && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            selectedImageUri = imageUri.toString();

            Intent intent = new Intent(AddExpensesWithoutTypeActivity.this, EditorActivity.class);
            intent.putExtra("imageUri", imageUri.toString());
            intent.putExtra("which_activity", "expense_without_type");
            startActivity(intent);
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri;
            // photoURI is set before the camera starts, so it is normally used. The result's data
            // Uri is used only when no photoURI exists and data was returned.
            if (data != null && photoURI == null) {
                imageUri = data.getData();
            } else {
                imageUri = photoURI;
            }
            // Recording the URI here is what lets the edit-image branch of onClick run.
            selectedImageUri = imageUri.toString();

            Intent intent = new Intent(AddExpensesWithoutTypeActivity.this, EditorActivity.class);
            intent.putExtra("imageUri", imageUri.toString());
            intent.putExtra("which_activity", "expense_without_type");
            startActivity(intent);
        }
    }
}
