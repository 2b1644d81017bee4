/*
 * Runs an image annotation screen. It loads the image named by the intent onto a CustomView canvas
 * and lets the user choose drawing tools, stroke sizes, colours and text. The image can be
 * replaced by cropping, by taking a photo or by picking one from the gallery. Each tool button
 * passes a numeric tool id to customView and highlights its layout. Camera, gallery and crop
 * results return through onActivityResult, which reloads the canvas via setImageOnCanvas. Saving
 * captures the canvas as a bitmap, puts it into a static image view on the calling expense screen
 * and closes the activity.
 */
package management.expense.com.expensemanagement.image_editor;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import management.expense.com.expensemanagement.AddExpensesActivity;
import management.expense.com.expensemanagement.AddExpensesWithoutTypeActivity;
import management.expense.com.expensemanagement.R;
import management.expense.com.expensemanagement.image_editor.adapter.LineStrokeSizeAdapter;
import management.expense.com.expensemanagement.image_editor.custom_view.CustomView;
import management.expense.com.expensemanagement.util.Util;

import petrov.kristiyan.colorpicker.ColorPicker;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditorActivity extends AppCompatActivity {

    /**
     * Request codes for the camera and gallery intents. They must differ so onActivityResult can
     * tell which source returned.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1001;
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 1002;
    /**
     * fileUri is the file the camera is asked to write into, kept so the capture result can be
     * read back. photoUri is the image that later crops start from.
     */
    private Uri fileUri, photoUri;
    @BindView(R.id.layout_1)
    public LinearLayout layout1;
    @BindView(R.id.layout_2)
    public LinearLayout layout2;
    @BindView(R.id.layout_3)
    public LinearLayout layout3;
    @BindView(R.id.layout_4)
    public LinearLayout layout4;
    @BindView(R.id.layout_5)
    public LinearLayout layout5;
    @BindView(R.id.layout_6)
    public LinearLayout layout6;
    @BindView(R.id.layout_7)
    public LinearLayout layout7;
    @BindView(R.id.btn_image_rotation)
    public ImageView btnTextRotation;
    @BindView(R.id.spinner_select_stroke)
    public Spinner selectStrokeSize;
    @BindView(R.id.btn_color_palette)
    public ImageView colorPlatteBtn;
    @BindView(R.id.custom_layout)
    public CustomView customView;
    @BindView(R.id.save_edited_image_view)
    public ImageView saveEditedImageView;
    @BindView(R.id.cancel_text)
    public TextView cancelText;

    /**
     * Holds the which_activity extra. The value "expense" sends the saved bitmap to
     * AddExpensesActivity, and any other value sends it to AddExpensesWithoutTypeActivity.
     */
    private String whichActiviy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_draw);
        // Views must be bound before initStrokeSpinner and setImageOnCanvas use selectStrokeSize
        // and customView.
        ButterKnife.bind(this);
        initStrokeSpinner();
        whichActiviy = getIntent().getStringExtra("which_activity");
        // The imageUri extra is required, because Uri.parse throws on a null string.
        photoUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        setImageOnCanvas(photoUri);

    }

    @OnClick({R.id.save_edited_image_view, R.id.cancel_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_edited_image_view:
                // The drawing cache renders the canvas with its image and drawings. The bitmap is
                // copied before destroyDrawingCache so the copy outlives the cache.
                customView.setDrawingCacheEnabled(true);
                Bitmap bmp = customView.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
                customView.destroyDrawingCache();
                if (whichActiviy.equals("expense")) {
                    // The result goes into a static view on the expense screen rather than back
                    // through a result intent.
                    AddExpensesActivity.uploadedImageView.setImageBitmap(bmp);
                } else {
                    AddExpensesWithoutTypeActivity.uploadedImageView.setImageBitmap(bmp);
                }
                finish();
                break;
            case R.id.cancel_text:
                finish();
                break;
            default:
                break;
        }
    }

    private void initStrokeSpinner() {
        selectStrokeSize.setAdapter(new LineStrokeSizeAdapter());
        selectStrokeSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 map to stroke sizes 10, 17 and 25, and any other position
                // leaves the size unchanged. The dialog in btnSelectLineStroke sets the same
                // value, so whichever was used last wins.
                switch (position) {
                    case 0:
                        customView.setLineStrokeSize(10);
                        break;
                    case 1:
                        customView.setLineStrokeSize(17);
                        break;
                    case 2:
                        customView.setLineStrokeSize(25);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void btnUndo(View view) {
        customView.undo();
    }

    public void btnRedo(View view) {
        customView.redo();
    }

    /**
     * Tool ids match the layout numbers: 1 line, 2 circle, 3 text, 4 arrow, 5 rectangle, 6 free
     * draw.
     */
    public void btnLineTool(View view) {
        highlightSelectionTool(layout1);
        customView.setCurrentToolId(1);
    }

    public void btnDrawTool(View view) {
        highlightSelectionTool(layout6);
        customView.setCurrentToolId(6);
    }

    public void btnCircleTool(View view) {
        highlightSelectionTool(layout2);
        customView.setCurrentToolId(2);
    }

    /**
     * The rotation button is only visible after text has been added in btnTextTool.
     */
    public void btnTextRotation(View view) {
        customView.textRotation();
    }

    /**
     * Hides the text rotation button, since only the text tool shows it. It then resets layouts 1
     * to 6 to the primary colour and marks the selected one with the accent colour.
     */
    private void highlightSelectionTool(LinearLayout selectedLayout) {
        btnTextRotation.setVisibility(View.GONE);
        layout1.setBackgroundResource(R.color.colorPrimary);
        layout2.setBackgroundResource(R.color.colorPrimary);
        layout3.setBackgroundResource(R.color.colorPrimary);
        layout4.setBackgroundResource(R.color.colorPrimary);
        layout5.setBackgroundResource(R.color.colorPrimary);
        layout6.setBackgroundResource(R.color.colorPrimary);
        selectedLayout.setBackgroundResource(R.color.colorAccent);
    }

    public void btnSelectLineStroke(View view) {

        // The three handlers below capture this toolbar icon and set it to the drawable of the
        // chosen line.
        ImageView btnLineStroke = findViewById(R.id.btn_select_line_stroke);
        final Dialog builder = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_line_stroke, null);

        // Each of the three choices dismisses the dialog, sets the stroke to 5, 10 or 15, and
        // copies its line drawable onto the toolbar button.
        ImageView line1Btn = dialogView.findViewById(R.id.stroke_line_1);
        line1Btn.setImageResource(R.drawable.line_1);
        line1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                customView.setLineStrokeSize(5);
                btnLineStroke.setImageResource(R.drawable.line_1);
            }
        });

        ImageView line2Btn = dialogView.findViewById(R.id.stroke_line_2);
        line2Btn.setImageResource(R.drawable.line_2);
        line2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                customView.setLineStrokeSize(10);
                btnLineStroke.setImageResource(R.drawable.line_2);
            }
        });

        ImageView line3Btn = dialogView.findViewById(R.id.stroke_line_3);
        line3Btn.setImageResource(R.drawable.line_3);
        line3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                customView.setLineStrokeSize(15);
                btnLineStroke.setImageResource(R.drawable.line_3);
            }
        });
        builder.setContentView(dialogView);
        builder.show();
    }

    /**
     * Text sizes 15 to 35 as strings, passed unchanged to customView.setUserText. Index 5 is "20".
     */
    private String[] fontSizes = {"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
            "29", "30", "31", "32", "33", "34", "35"};

    public void btnTextTool(View view) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View viewText = getLayoutInflater().inflate(R.layout.dialog_editor_add_text, null);
        // Not cancelable, so only the close and add buttons dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setView(viewText);
        final ImageView closeView = viewText.findViewById(R.id.close_image_view);
        final ImageView addTextView = viewText.findViewById(R.id.add_text_image_view);
        final EditText textInput = viewText.findViewById(R.id.text_input);
        final Spinner textSizeSpinner = viewText.findViewById(R.id.text_size_spinner);
        // A one-element array lets the anonymous spinner listener write the chosen size, which the
        // add handler reads later.
        final String[] textSize = new String[1];

        final AlertDialog imageAlertDialog = dialog.create();
        textSizeSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, fontSizes));
        // Preselects index 5, which is "20". textSize[0] only gets that value once the spinner
        // reports the selection to the listener below.
        textSizeSpinner.setSelection(5);
        textSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textSize[0] = fontSizes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(EditorActivity.this);
                // Empty input keeps the dialog open and shows an error instead of adding text.
                if (TextUtils.isEmpty(textInput.getText().toString())) {
                    textInput.setError("Please enter some text.");
                    return;
                } else {
                    if (imageAlertDialog != null) {
                        imageAlertDialog.dismiss();
                    }
                    textInput.setError(null);

                    String text = textInput.getText().toString();
                    // The order matters: highlightSelectionTool hides the rotation button, so it
                    // must run before the button is shown again below.
                    customView.setCurrentToolId(3);
                    highlightSelectionTool(layout3);
                    customView.setUserText(text, textSize[0]);
                    btnTextRotation.setVisibility(View.VISIBLE);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(EditorActivity.this);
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


    public void btnArrowTool(View view) {
        customView.setCurrentToolId(4);
        highlightSelectionTool(layout4);
    }

    public void btnRectTool(View view) {
        customView.setCurrentToolId(5);
        highlightSelectionTool(layout5);
    }

    /**
     * Always crops photoUri (the intent's image, or the photo taken or picked since), not the
     * current canvas. A second crop therefore starts again from that image.
     */
    public void btnCropTool(View view) {
        CropImage.activity(photoUri)
                .start(this);

    }

    public void btnColorPalette(View view) {
        final ColorPicker colorPicker = new ColorPicker(this);
        // Ten preset colours laid out in five columns form two rows.
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#82B926");
        colors.add("#a276eb");
        colors.add("#6a3ab2");
        colors.add("#666666");
        colors.add("#FFFF00");
        colors.add("#3C8D2F");
        colors.add("#FA9F00");
        colors.add("#FF0000");
        colors.add("#FFFFFF");
        colors.add("#000000");

        colorPicker.setDefaultColorButton(Color.parseColor("#f84c44"))
                .setColors(colors)
                .setColumns(5)
                .setRoundColorButton(true)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        // A preset pick sets the drawing colour and tints the palette button to
                        // match.
                        customView.changeColor(color);
                        ImageViewCompat.setImageTintList(colorPlatteBtn, ColorStateList.valueOf(color));
                    }

                    @Override
                    public void onCancel() {
                    }
                }).addListenerButton("Advance", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                // The Advance button replaces the preset grid with the free colour picker.
                colorPickerBox();
                colorPicker.dismissDialog();
            }
        }).show();
        // Runs as soon as the dialog is shown, not after a colour is picked.
        btnTextRotation.setVisibility(View.GONE);
    }

    public void btnOpenCamera(View view) {
        // Both camera and gallery go through choosePhotoOption, which checks storage permission
        // first.
        choosePhotoOption();
    }

    public void btnOpenGallery(View view) {
        // Drawings are cleared before the chooser opens, so they are gone whether or not an image
        // is picked.
        customView.clearAllDrawItem();
        openImageChooser();
    }

    private boolean permission() {
        // Returns true only when storage permission is already held. Otherwise it sends a request
        // with code 1 and returns false, so the caller shows nothing on this tap.
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(EditorActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request missing storage permission.
            ActivityCompat.requestPermissions(EditorActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            granted = true;
        }
        return granted;
    }

    private void choosePhotoOption() {
        if (permission()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Your Photo Select Option");
            builder.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Both choices wipe the drawings before leaving for the camera or the gallery.
                    customView.clearAllDrawItem();
                    openDefaultCamera();
                }
            }).setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    customView.clearAllDrawItem();
                    openImageChooser();
                }
            });
            builder.create().show();
            btnTextRotation.setVisibility(View.GONE);
        }

    }

    private void colorPickerBox() {
        // Starts the free picker at transparent black.
        int initialColor = Color.TRANSPARENT;
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // OK applies the colour the same way a preset pick does, and cancel keeps the
                // current colour.
                ImageViewCompat.setImageTintList(colorPlatteBtn, ColorStateList.valueOf(color));
                customView.changeColor(color);
            }


        });
        dialog.show();
    }

    /**
     * open default camera of device
     */
    void openDefaultCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Stored in fileUri because onActivityResult reads capture results from this field. It is
        // null when the pictures directory cannot be created.
        fileUri = getOutputPhotoFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

    }

    void openImageChooser() {

        Intent intent = new Intent();
        // Accepts any image type through ACTION_GET_CONTENT, and the picked Uri comes back in
        // data.getData().
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Builds the Uri of a new timestamped photo file in the public pictures directory.
     *
     * @return the photo Uri, or null if the storage directory cannot be created
     */
    private Uri getOutputPhotoFile() {
        // The file name includes the time to the second, so captures in the same second get the
        // same name.
        String timeStamp = new SimpleDateFormat("yyyMMdd_HHmmss", Locale.US).format(new Date());
        Uri outputImageUri = null;

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));

        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.e("getOutputPhotoFile", "Failed to create storage directory.");
                return null;
            }
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

            String trimmedPath = mediaFile.getPath();
            if (trimmedPath.substring(0, 7).matches("file://")) {
                trimmedPath = trimmedPath.substring(7);
            }

            File output = new File(trimmedPath);

            outputImageUri = FileProvider.getUriForFile(EditorActivity.this, getApplicationContext().getPackageName() + ".provider", output);
        } else {
            // On M and older the camera gets a plain file Uri.
            outputImageUri = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg"));
        }
        return outputImageUri;
    }

    private void setImageOnCanvas(Uri photoUri) {
        try {
            // Scaling is based on the display width only, and image height is not considered.
            Display display = getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and decodes no pixels.
            options.inJustDecodeBounds = true;
            Rect ref = new Rect();
            ref.set(0, 0, 0, 0);
            // A fresh stream is opened for each pass because decoding consumes the stream.
            InputStream boundsStream = getContentResolver().openInputStream(photoUri);
            BitmapFactory.decodeStream(boundsStream, ref, options);
            boundsStream.close();
            int imageWidth = options.outWidth;

            // Only images wider than the display are downsampled. For example, 3000 pixels on a
            // 1080-pixel display gives round(2.78) = 3. Narrower images keep a sample size of 1.
            if (imageWidth > displayWidth) {
                int widthRatio = Math.round((float) imageWidth / (float) displayWidth);

                options.inSampleSize = widthRatio;
            }

            // The second pass decodes the pixels using the sample size set above.
            options.inJustDecodeBounds = false;

            InputStream imageStream = getContentResolver().openInputStream(photoUri);
            Bitmap scaledBitmap = BitmapFactory.decodeStream(imageStream, ref, options);
            imageStream.close();
            customView.setImageBitmap(scaledBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop replaces the canvas image and an error is only logged. A photo taken
        // or picked replaces the canvas image and becomes the image later crops start from.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri cropImageUri = result.getUri();
                Log.d("data", "crop " + cropImageUri);
                setImageOnCanvas(cropImageUri);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        } else if ((requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE || requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) && resultCode == RESULT_OK) {
            // Camera results are read from the fileUri set in openDefaultCamera, and gallery
            // results from the returned intent's data.
            photoUri = requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE ? fileUri : data.getData();
            setImageOnCanvas(photoUri);
        }

    }

}
