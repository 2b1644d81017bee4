/*
 * Runs a form for adding or editing one expense under an expense type passed in the intent.
 * onCreate reads the intent extras, fills today's date and both spinners, and attaches watchers
 * that recompute the displayed total from the amount and tax fields; when an Expenses extra is
 * present, its stored values are loaded and the screen works in edit mode. Camera and gallery
 * images are handed to EditorActivity, while the bitmap in the static preview view is what gets
 * compressed to JPEG, both for the editor hand-off and on save. Saving validates three required
 * fields, writes the image file, fills the Expenses, inserts it through the DAO and then navigates
 * according to the "which_activity" extra.
 */
package management.expense.com.expensemanagement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import java.io.FileInputStream;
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

public class AddExpensesActivity extends BaseActivity
        implements DatePickerDialog.OnDateSetListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares requestCode
     * against the gallery and camera codes to pick its branch.
     */
    public int GALLERY_REQUEST_CODE = 4;
    public int CAMERA_REQUEST_CODE = 5;
    public int EDITOR_REQUEST_CODE = 6;
    /**
     * Static, so it is shared by every instance of this class. storeImage, showUploadedImageDialog
     * and the edit-image branch each cast its drawable to BitmapDrawable, so it must hold a
     * bitmap-backed image before they run.
     */
    public static ImageView uploadedImageView;
    /**
     * Set only from a gallery or camera result, never by setData, so in edit mode it stays null
     * until a new image is picked; being non-null is the gate for opening the editor.
     */
    public String selectedImageUri;
    /**
     * Absolute path of the temp file most recently created for a camera capture.
     */
    public String mCurrentPhotoPath;
    /**
     * Content Uri the camera writes into; onActivityResult prefers it over any Uri returned in the
     * result data.
     */
    public Uri photoURI;
    @BindView(R.id.main_title)
    public TextView mainTitleTextView;
    @BindView(R.id.title_input)
    public EditText titleInput;
    @BindView(R.id.description_input)
    public EditText descriptionInput;
    @BindView(R.id.amount_input)
    public EditText amountInput;
    @BindView(R.id.tax_percent_input)
    public EditText taxPercentInput;
    @BindView(R.id.total_amount_text)
    public TextView totalAmountText;
    @BindView(R.id.date_text)
    public TextView dateTextView;
    @BindView(R.id.payment_method_spinner)
    public Spinner paymentMethodSpinner;
    @BindView(R.id.add_expenses_image_view)
    public ImageView addExpensesImageView;
    @BindView(R.id.cancel_text)
    public TextView cancelTextView;
    @BindView(R.id.camera_icon)
    public ImageView cameraIconView;
    @BindView(R.id.gallery_icon)
    public ImageView galleryIconView;
    @BindView(R.id.zoom_icon)
    public ImageView zoomIconView;
    @BindView(R.id.currency_text)
    public TextView currencyText;
    @BindView(R.id.edit_image_icon)
    public ImageView editImageIcon;
    @BindView(R.id.status_spinner)
    public Spinner statusSpinner;
    @BindView(R.id.title_eg_text)
    public TextView titleEgText;
    /**
     * Item order sets the spinner positions, and setData matches a stored method to a position
     * with indexOf.
     */
    List<String> paymentMethodList;
    /**
     * Read from the "selected_expenses_type" extra; its id becomes the saved expense's
     * expensesTypeId, and it is passed on when navigating to ExpensesActivity.
     */
    private ExpensesType expensesType;
    /**
     * Null for a new expense. It is non-null in edit mode, or after the edit-image branch builds a
     * carrier object; calTotalAmount then uses the stored currency.
     */
    private Expenses expenses;
    /**
     * From the "which_activity" extra; after a save it decides between opening ExpensesActivity
     * and returning a result to the caller.
     */
    private String whichActivity;
    /**
     * Holds "Paid" and "Unpaid"; setData matches the stored status against it.
     */
    private List<String> statusList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expenses);
        ButterKnife.bind(this);

        // ButterKnife binds instance fields only, so this static field is assigned by hand.
        uploadedImageView = findViewById(R.id.uploaded_image_view);

        expensesType = (ExpensesType) getIntent().getSerializableExtra("selected_expenses_type");
        // A failed cast or read is caught here, which leaves expenses null and opens the screen in
        // add mode.
        try {
            expenses = (Expenses) getIntent().getSerializableExtra("selected_expenses");
        } catch (Exception e) {
            e.printStackTrace();
        }

        whichActivity = getIntent().getStringExtra("which_activity");

        setDate();
        initPaymentMethodSpinner();
        initStatusSpinner();
        setListenerOnAmountView();
        setListenerOnTaxPercentView();
        currencyText.setText(UserPreferences.getUserCurrency().getSymbol());
        // Placeholder total of the user's currency symbol and 0, shown until a watcher recomputes
        // it.
        totalAmountText.setText(UserPreferences.getUserCurrency().getSymbol() + " " + "0");

        // Edit mode shows the zoom icon because setData loads the stored image into the preview;
        // in add mode the preview has no image to enlarge yet.
        if (expenses != null) {
            zoomIconView.setVisibility(View.VISIBLE);
            mainTitleTextView.setText("EDIT EXPENSES");
            setData();
        } else {
            zoomIconView.setVisibility(View.INVISIBLE);
            mainTitleTextView.setText("ADD EXPENSES");
        }
    }

    /**
     * One handler for every clickable view bound by ButterKnife; each case hides the soft keyboard
     * before acting.
     */
    @OnClick({R.id.cancel_text, R.id.add_expenses_image_view, R.id.camera_icon, R.id.gallery_icon,
            R.id.date_text, R.id.zoom_icon, R.id.edit_image_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
                Util.hideKeyBoard(this);
                finish();
                break;
            case R.id.add_expenses_image_view:
                Util.hideKeyBoard(this);
                addExpensesClicked();
                break;
            case R.id.camera_icon:
                Util.hideKeyBoard(this);
                openCameraClicked();
                break;
            case R.id.gallery_icon:
                Util.hideKeyBoard(this);
                // Picks from external image storage; the chosen Uri arrives in onActivityResult
                // under GALLERY_REQUEST_CODE.
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(in, GALLERY_REQUEST_CODE);
                break;
            case R.id.date_text:
                Util.hideKeyBoard(this);
                showDatePicker();
                break;
            case R.id.zoom_icon:
                Util.hideKeyBoard(this);
                showUploadedImageDialog();
                break;
            case R.id.edit_image_icon:
                Util.hideKeyBoard(this);


                // This only runs once selectedImageUri is non-null. For a new expense, a throwaway
                // Expenses is built to carry the preview image to EditorActivity under
                // "selected_expenses". From then on expenses is non-null, so later totals and the
                // save path treat it as existing.
                if (selectedImageUri != null) {
                    Intent intent = new Intent(this, EditorActivity.class);
                    if (expenses == null) {
                        Bitmap bmp = ((BitmapDrawable) uploadedImageView.getDrawable()).getBitmap();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 10 has no effect.
                        bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
                        byte[] imageBytes = bytes.toByteArray();
                        String imageEncoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        expenses = new Expenses();
                        expenses.setImage(imageEncoded);
                    }
                    intent.putExtra("selected_expenses", expenses);
                    // Writes the current preview as a JPEG to edit_image.jpg in the cache
                    // directory, replacing any earlier copy; the editor receives that file's Uri
                    // rather than the originally picked one.
                    storeImage(getCacheDir(), "edit_image.jpg");
                    intent.putExtra("imageUri", Uri.fromFile(new File(getCacheDir(), "edit_image.jpg")).toString());
                    intent.putExtra("which_activity", "expense");
                    startActivityForResult(intent, EDITOR_REQUEST_CODE);
                } else {
                    Toast.makeText(this, "Please select image first.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Formats the current time in the device's default time zone using Constants.DATE_FORMAT. The
     * English locale keeps the text independent of the device language, and Util.dateFormatToShow
     * then converts it to the display form.
     */
    private void setDate() {
        TimeZone tz = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(tz);
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
        String currentDate = sdf.format(c.getTime());
        dateTextView.setText(Util.dateFormatToShow(currentDate));
    }

    /**
     * The list is fixed, so the isEmpty check always passes. The touch listener returns false, so
     * the spinner still gets the touch and opens; it only hides the keyboard first.
     */
    public void initPaymentMethodSpinner() {
        paymentMethodList = new ArrayList<>();
        paymentMethodList.add("Cash");
        paymentMethodList.add("Card");
        paymentMethodList.add("Check");
        paymentMethodList.add("Online Transaction");
        paymentMethodList.add("Other");

        if (!paymentMethodList.isEmpty()) {
            ArrayAdapter<String> paymentMethodAdapter = new ArrayAdapter<>(this, R.layout.adapter_simple_spinner_row, paymentMethodList);
            paymentMethodSpinner.setAdapter(paymentMethodAdapter);
            paymentMethodSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyBoard(AddExpensesActivity.this);
                    return false;
                }
            });
        }
    }

    /**
     * Built the same way as the payment spinner, with a fixed two-item list and a keyboard-hiding
     * touch listener.
     */
    public void initStatusSpinner() {
        statusList = new ArrayList<>();
        statusList.add("Paid");
        statusList.add("Unpaid");

        if (!statusList.isEmpty()) {
            ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, R.layout.adapter_simple_spinner_row, statusList);
            statusSpinner.setAdapter(statusAdapter);
            statusSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyBoard(AddExpensesActivity.this);
                    return false;
                }
            });
        }
    }

    /**
     * Copies the field's existing filters, such as any set in the layout, into a larger array and
     * appends MoneyValueFilter, so the existing filters stay in force.
     */
    private void setListenerOnAmountView() {
        InputFilter[] editFilters = amountInput.getFilters();
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new MoneyValueFilter();
        amountInput.setFilters(newFilters);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double taxPercent = 0;
                try {
                    if (!TextUtils.isEmpty(taxPercentInput.getText().toString())) {
                        taxPercent = Double.parseDouble(taxPercentInput.getText().toString());
                    }
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        double amount = Double.parseDouble(charSequence.toString());
                        calTotalAmount(amount, taxPercent);
                    } else {
                        double amount = 0;
                        amountInput.setText("0");
                        calTotalAmount(amount, taxPercent);
                    }
                } catch (Exception e) {
                    double amount = 0;
                    amountInput.setText("0");
                    taxPercentInput.setText("0");
                    calTotalAmount(amount, 0.0);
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double amount = 0;
                try {
                    if (!TextUtils.isEmpty(amountInput.getText().toString())) {
                        amount = Double.parseDouble(amountInput.getText().toString());
                    }
                    if (!charSequence.toString().equals("")) {
                        double taxPercent = Double.parseDouble(charSequence.toString());
                        calTotalAmount(amount, taxPercent);
                    }
                } catch (Exception e) {
                    amount = 0;
                    amountInput.setText("0");
                    taxPercentInput.setText("0");
                    calTotalAmount(amount, 0.0);
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Requires expenses to be non-null. Its image value is read as a file path, the form
     * addExpensesClicked saves. Setting the amount and tax fires the watchers, but the next line
     * then overwrites their result with the stored total string. That means the saved total is
     * shown as it was saved.
     */
    public void setData() {

        uploadedImageView.setImageBitmap(getImageFileFromPath(expenses.getImage()));
        titleInput.setText(expenses.getTitle());
        titleEgText.setVisibility(View.GONE);
        descriptionInput.setText(expenses.getDescription());
        amountInput.setText(expenses.getAmount());
        taxPercentInput.setText(expenses.getTaxPercantage());
        totalAmountText.setText(expenses.getTotalAmount());
        // The stored Date is turned back into the display format, replacing the date setDate
        // filled in.
        Date date = expenses.getDate();
        dateTextView.setText(Util.dateFormatToShow(Util.getDateStringFromDate(date)));
        String paymentMethod = expenses.getPaymentMethod();

        // A stored value that is missing or not in the list leaves the spinner at its default
        // position.
        if (paymentMethod != null && !TextUtils.isEmpty(paymentMethod) && paymentMethodList.contains(paymentMethod)) {
            paymentMethodSpinner.setSelection(paymentMethodList.indexOf(paymentMethod));
        }

        String paymentStatus = expenses.getStatus();

        if (paymentStatus != null && !TextUtils.isEmpty(paymentStatus) && statusList.contains(paymentStatus)) {
            statusSpinner.setSelection(statusList.indexOf(paymentStatus));
        }

    }

    /**
     * The total is amount plus amount × tax / 100, so 200 with 18% gives 236. The currency
     * defaults to the user's preference. In edit mode the first DAO match for the expense's stored
     * currency is used instead. If Util yields a country code, the total is formatted with
     * Locale("en", code). Otherwise it shows as currency text, a space and two decimals, for
     * example "$ 236.00".
     */
    private void calTotalAmount(Double amount, Double taxPercent) {
        double totalAmount = (amount + ((amount * taxPercent) / 100));
        Currency currency = UserPreferences.getUserCurrency();
        if (expenses != null) {
            AppDatabase db = BaseApplication.getInstance().getAppDatabase();
            List<Currency> currencyList = db.expensesDao().getCurrency(expenses.getCurrency());
            if (currencyList != null && currencyList.size() > 0) {
                currency = currencyList.get(0);
            }
        }
        String countryCode = Util.getCountryCode(currency.getCountry());

        if (!TextUtils.isEmpty(countryCode)) {
            Locale locale = new Locale("en", countryCode);
            NumberFormat format = NumberFormat.getCurrencyInstance(locale);
            String formattedTotal = format.format(totalAmount);
            totalAmountText.setText(formattedTotal);
            Log.e("expenses", formattedTotal);
        } else {
            // This branch uses the expense's stored currency string and the one below the user's
            // symbol, matching the currency chosen above.
            if (expenses != null) {
                totalAmountText.setText(expenses.getCurrency() + " " + String.format("%.2f", totalAmount));
            } else {
                totalAmountText.setText(UserPreferences.getUserCurrency().getSymbol() + " " + String.format("%.2f", totalAmount));

            }
        }
    }

    /**
     * The output file is created first. Without it the camera is never launched. The FileProvider
     * authority is the package name plus ".provider", which has to match the provider declared in
     * the manifest. The camera writes the full image to photoURI, and onActivityResult reads it
     * from there.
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

        photoURI = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider", photoFile);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * The timestamp makes the prefix readable, and createTempFile adds random characters, so names
     * never collide. The file goes in the app's external Pictures directory; if that directory is
     * null, createTempFile falls back to the system temp directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the preview's bitmap in a larger dialog. Because it is not cancelable, only the close
     * icon dismisses it, and show is guarded so a failure only logs.
     */
    private void showUploadedImageDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_view_uploaded_image, null);
        dialog.setCancelable(false);
        dialog.setView(view);
        ImageView closeView = view.findViewById(R.id.close_image_view);
        ImageView uploadedNewImageView = view.findViewById(R.id.uploaded_image_view);

        final AlertDialog imageAlertDialog = dialog.create();
        Bitmap bmp = ((BitmapDrawable) uploadedImageView.getDrawable()).getBitmap();
        uploadedNewImageView.setImageBitmap(bmp);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the picker from the date currently shown. The text is parsed with VISIBLE_DATE_FORMAT
     * and round-tripped through DATE_FORMAT, and day, month and year are read back as strings.
     * Month text "03" becomes Calendar index 2 because Calendar months start at 0. Any parse
     * failure is caught, and no picker appears.
     */
    private void showDatePicker() {
        try {
            String selectedDate = dateTextView.getText().toString();
            SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
            Date date1 = sdf1.parse(selectedDate);
            Date date = sdf.parse(sdf.format(date1));

            Calendar now = Calendar.getInstance();
            now.set(Calendar.DAY_OF_MONTH, Integer.parseInt((String) DateFormat.format("dd", date)));
            now.set(Calendar.MONTH, Integer.parseInt((String) DateFormat.format("MM", date)) - 1);
            now.set(Calendar.YEAR, Integer.parseInt((String) DateFormat.format("yyyy", date)));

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
     * Runs only when isValid passes. The image file name carries a timestamp and is written before
     * the fields are read. The image path is stored as the directory plus "/" plus the name. The
     * currency saved is always the user's current symbol, even when editing.
     */
    private void addExpensesClicked() {
        if (isValid()) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            String timeStamp = dateFormat.format(new Date());
            String imageFileName = "picture_" + timeStamp + ".jpg";

            String path = storeImageInternally(imageFileName);

            String title = titleInput.getText().toString();
            String description = descriptionInput.getText().toString();
            String amount = amountInput.getText().toString();
            String taxPercentage = taxPercentInput.getText().toString();
            // The saved total is the displayed text, including any currency symbol or locale
            // formatting, not a bare number.
            String totalAmount = totalAmountText.getText().toString();
            String selectedDate = dateTextView.getText().toString();
            String paymentMethod = (String) paymentMethodSpinner.getSelectedItem();
            String paymentStatus = (String) statusSpinner.getSelectedItem();

            if (expenses == null) {
                expenses = new Expenses();
            }

            expenses.setTitle(title);
            expenses.setDescription(description);
            expenses.setAmount(amount);
            expenses.setTaxPercantage(taxPercentage);
            expenses.setTotalAmount(totalAmount);
            expenses.setCurrency(UserPreferences.getUserCurrency().getSymbol());
            // The visible date is converted back to its stored form.
            expenses.setDate(Util.dateFormatToSave(selectedDate));
            expenses.setPaymentMethod(paymentMethod);
            expenses.setImage(path + "/" + imageFileName);
            expenses.setStatus(paymentStatus);
            expenses.setExpensesTypeId(expensesType.getExpensesTypeId());

            AppDatabase db = BaseApplication.getInstance().getAppDatabase();
            db.expensesDao().insertAll(expenses);

            // "home" opens the expense list for this type and closes this screen. "expenses" and
            // "all_expenses" return result code 123 to the caller. Any other value leaves the
            // screen open after the insert.
            if (whichActivity.equals("home")) {
                Intent intent = new Intent(this, ExpensesActivity.class);
                intent.putExtra("selected_expenses_type", expensesType);
                startActivity(intent);
                finish();
            } else if (whichActivity.equals("expenses")) {
                Intent in = new Intent();
                setResult(123, in);
                finish();
            } else if (whichActivity.equals("all_expenses")) {
                Intent in = new Intent();
                setResult(123, in);
                finish();
            }
        }
    }

    /**
     * Creates the directory from Util.getImageStorePath if needed, writes the image into it and
     * returns the directory path, not the file path; the caller appends the file name.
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
     * Compresses the preview bitmap to JPEG at quality 20, so the file is small and lossy.
     * Try-with-resources closes the stream, and the method returns true only when no exception
     * occurred.
     */
    private boolean storeImage(File dir, String imageFileName) {
        boolean saved;
        Bitmap bmp = ((BitmapDrawable) uploadedImageView.getDrawable()).getBitmap();
        File file = new File(dir, imageFileName);
        try (OutputStream output = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 20, output);
            output.flush();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        return saved;
    }

    /**
     * Returns null when the file cannot be opened; BitmapFactory.decodeStream also returns null
     * for data it cannot decode.
     */
    private Bitmap getImageFileFromPath(String filename) {
        Bitmap bitmap = null;
        File file = new File(filename);
        try (FileInputStream fis = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Checks all three fields without returning early, so every empty field shows its error at
     * once, and setError(null) clears errors left from an earlier attempt. Only emptiness is
     * checked here. Malformed numbers are handled by the watchers.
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

        String date = "";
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
        // Gallery results are handled whenever data holds a Uri, whatever the resultCode. In both
        // branches the image goes to EditorActivity through startActivity, not for a result,
        // tagged "expense".
        if (requestCode == GALLERY_REQUEST_CODE && data != null && data.getData() != null) {
            Uri uri = data.getData();
            selectedImageUri = uri.toString();
            Intent intent = new Intent(this, EditorActivity.class);
            intent.putExtra("imageUri", uri.toString());
            intent.putExtra("which_activity", "expense");
            startActivity(intent);
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri photoUri;
            if (data != null && photoURI == null) {
                photoUri = data.getData();
            } else {
                photoUri = photoURI;
            }
            selectedImageUri = photoUri.toString();
            Intent intent = new Intent(this, EditorActivity.class);
            intent.putExtra("imageUri", photoUri.toString());
            intent.putExtra("which_activity", "expense");
            startActivity(intent);
        }
    }

}
