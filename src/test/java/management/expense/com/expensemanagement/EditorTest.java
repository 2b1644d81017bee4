/*
 * Robolectric tests, with native graphics, of the image editor. Pictures are built as four-colour
 * 100x100 bitmaps and written as PNG files into the cache. Each picture is opened in
 * EditorActivity, drawn on through synthetic touch drags on its CustomView, and checked by
 * rendering that view into a bitmap and reading pixels. The flows cover picking a photo from the
 * expense forms and saving it back into their preview and storage, each drawing tool, text size
 * and rotation, undo and redo, stroke and colour choice, cropping through the crop library, and
 * replacing the photo from the camera or the gallery. The pen starts red, and most pixel checks
 * rely on that.
 */
package management.expense.com.expensemanagement;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import management.expense.com.expensemanagement.image_editor.EditorActivity;

import static management.expense.com.expensemanagement.TestSupport.click;
import static management.expense.com.expensemanagement.TestSupport.context;
import static management.expense.com.expensemanagement.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN, YELLOW = Color.YELLOW;
    /**
     * Each written PNG gets a distinct cache file name. The counter is static, so names stay
     * distinct across tests run in one JVM.
     */
    private static int files;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** A 100x100 picture: quadrants top-left, top-right, bottom-left, bottom-right. */
    private static Bitmap picture(int tl, int tr, int bl, int br) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        int[] q = {tl, tr, bl, br};
        // The quadrant index is the row half times two plus the column half. For example, pixel
        // (70, 20) gives 0*2+1 = 1, the top-right colour.
        for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, q[(y / 50) * 2 + x / 50]);
        return b;
    }

    private static Uri png(Bitmap b) throws Exception {
        File f = new File(context().getCacheDir(), "made" + files++ + ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private static EditorActivity editor(Bitmap b) throws Exception {
        return editor(png(b));
    }

    private static EditorActivity editor(Uri image) {
        // The editor takes the picture's URI as a string extra plus a which_activity extra.
        // setup() drives it through create, start and resume.
        Intent in = new Intent(context(), EditorActivity.class).putExtra("imageUri", image.toString()).putExtra("which_activity", "expense");
        return shown(Robolectric.buildActivity(EditorActivity.class, in).setup().get());
    }

    /** Idles; an editor also gets its first frame drawn, as on screen before any touch (CustomView's moves read that canvas). */
    private static <T extends Activity> T shown(T a) {
        idle();
        if (a instanceof EditorActivity) screen((EditorActivity) a);
        return a;
    }

    /** What the canvas shows. */
    private static Bitmap screen(EditorActivity e) {
        // The bitmap is sized to the view, so pixel coordinates match touch coordinates one to
        // one.
        Bitmap b = Bitmap.createBitmap(e.customView.getWidth(), e.customView.getHeight(), Bitmap.Config.ARGB_8888);
        e.customView.draw(new Canvas(b));
        return b;
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Three events at times 0, 1 and 2: down at the start point, a single move straight to the
        // end point, then up at the end point.
        for (int i = 0; i < 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], i == 0 ? x0 : x1, i == 0 ? y0 : y1, 0));
    }

    /** Clicks the view showing this text (or content description). */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching on either text or content description also finds icon buttons that carry only a
        // description. The first match wins, and get(0) throws if nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(found.get(0));
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    private static boolean near(int c, int expected) {
        // Each channel must be within 59 of the expected colour and the pixel nearly opaque. This
        // is used where compression or rescaling of a saved picture shifts colours slightly.
        return Math.abs(Color.red(c) - Color.red(expected)) < 60 && Math.abs(Color.green(c) - Color.green(expected)) < 60
                && Math.abs(Color.blue(c) - Color.blue(expected)) < 60 && Color.alpha(c) > 200;
    }

    private static Bitmap preview(ImageView v) {
        // This expects the preview to hold a BitmapDrawable; the cast fails otherwise.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Builds the activity that 'from' started, then waits for its first frame.
        return shown(TestSupport.next(from, cls).get());
    }

    @Test
    public void pickedPictureIsEditedSavedIntoPreviewReopenedAndStored() throws Exception {
        HomeActivity home = TestSupport.launchUnlocked();
        // Giving the list a size lays out its rows, so child 0 exists to be clicked.
        home.expensesTypeRecyclerView.measure(1000, 2000);
        home.expensesTypeRecyclerView.layout(0, 0, 1000, 2000);
        click(home.expensesTypeRecyclerView.getChildAt(0).findViewById(R.id.clickable_layout));
        AddExpensesActivity add = next(home, AddExpensesActivity.class);
        // With no picture chosen yet, the edit icon only shows a toast.
        click(add.editImageIcon);
        assertEquals("Please select image first.", ShadowToast.getTextOfLatestToast());

        click(add.galleryIconView);
        // Answers the gallery request with a PNG, as a picker app would. The form then opens the
        // editor with that image.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(png(picture(BLUE, BLUE, BLUE, BLUE))));
        EditorActivity e = next(add, EditorActivity.class);
        assertEquals(BLUE, screen(e).getPixel(50, 50));
        tap(e, "Line");
        // A horizontal line along y = 150 from x 10 to 200, so (100, 150) turns red.
        drag(e.customView, 10, 150, 200, 150);
        click(e.saveEditedImageView);
        assertTrue(e.isFinishing());
        // uploadedImageView is static on the form, so it is read through the class.
        Bitmap saved = preview(AddExpensesActivity.uploadedImageView);
        assertEquals(BLUE, saved.getPixel(50, 50));
        // Red at y 150 means the saved bitmap is larger than the 100x100 photo. The drawing is
        // kept at canvas coordinates.
        assertEquals(RED, saved.getPixel(100, 150));

        click(add.editImageIcon);
        EditorActivity again = next(add, EditorActivity.class);
        // Reopening loads the saved file, so the earlier line is back, within tolerance.
        assertTrue(near(screen(again).getPixel(100, 150), RED));
        tap(again, "Rect");
        drag(again.customView, 20, 20, 80, 80);
        click(again.saveEditedImageView);
        saved = preview(AddExpensesActivity.uploadedImageView);
        // The rectangle spans 20..80, so its left edge runs through (20, 50).
        assertEquals(RED, saved.getPixel(20, 50));
        assertTrue(near(saved.getPixel(100, 150), RED));

        add.titleInput.setText("Receipt");
        add.amountInput.setText("10");
        add.taxPercentInput.setText("0");
        click(add.addExpensesImageView);
        // The stored expense holds a file path. Decoding that file checks that the edited picture
        // was stored, not the original.
        byte[] file = java.nio.file.Files.readAllBytes(new File(TestSupport.dao().getAllExpenses().get(0).getImage()).toPath());
        Bitmap stored = BitmapFactory.decodeByteArray(file, 0, file.length);
        // An equal width shows the file was stored at the saved bitmap's size.
        assertEquals(saved.getWidth(), stored.getWidth());
        assertTrue(near(stored.getPixel(20, 50), RED) && near(stored.getPixel(50, 50), BLUE) && near(stored.getPixel(100, 150), RED));
    }
    @Test
    public void formWithoutTypeGetsTheEditedPictureAndReopensItInTheEditor() throws Exception {
        HomeActivity home = TestSupport.launchUnlocked();
        // The drawer item opens the form that has no preset type.
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_add_expenses));
        AddExpensesWithoutTypeActivity add = next(home, AddExpensesWithoutTypeActivity.class);
        click(add.galleryIconView);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(png(picture(GREEN, GREEN, GREEN, GREEN))));
        EditorActivity e = next(add, EditorActivity.class);
        tap(e, "Line");
        drag(e.customView, 10, 150, 200, 150);
        click(e.saveEditedImageView);
        assertEquals(RED, preview(AddExpensesWithoutTypeActivity.uploadedImageView).getPixel(100, 150));
        click(add.editImageIcon);
        Bitmap shown = screen(next(add, EditorActivity.class));
        assertTrue(near(shown.getPixel(100, 150), RED) && near(shown.getPixel(50, 50), GREEN));
    }

    @Test
    public void shapesAndFreeDrawingFollowTheDrag() throws Exception {
        EditorActivity e = editor(picture(BLUE, BLUE, BLUE, BLUE));
        tap(e, "Circle");
        // The circle is fitted in the box 20..120 by 120..220, with its centre at (70, 170). (20,
        // 170) lies on the outline, and the centre stays unpainted.
        drag(e.customView, 20, 120, 120, 220);
        tap(e, "Rect");
        // The rectangle spans 150..250, so (150, 170) lies on its left edge and (200, 170) inside
        // stays unpainted.
        drag(e.customView, 150, 120, 250, 220);
        tap(e, "Arrow");
        // The arrow's shaft lies along y 250. (185, 265) lies on a head stroke drawn back from the
        // tip at x 200.
        drag(e.customView, 20, 250, 200, 250);
        tap(e, "Draw");
        drag(e.customView, 20, 20, 200, 20);
        Bitmap s = screen(e);
        assertEquals(RED, s.getPixel(20, 170));
        // Shapes are outlines only. Below the 100x100 picture, an unpainted pixel reads as
        // transparent.
        assertEquals(Color.TRANSPARENT, s.getPixel(70, 170));
        assertEquals(RED, s.getPixel(150, 170));
        assertEquals(Color.TRANSPARENT, s.getPixel(200, 170));
        assertEquals(RED, s.getPixel(100, 250));
        assertEquals(RED, s.getPixel(185, 265));
        assertTrue(near(s.getPixel(150, 20), RED) && near(s.getPixel(60, 20), RED));
        // This pixel is 20 below the free stroke and still inside the picture, so it shows the
        // photo's blue.
        assertEquals(BLUE, s.getPixel(60, 40));
    }

    /** Bounds of the red pixels: {left, top, right, bottom}. */
    private static int[] redBox(Bitmap b) {
        // The box starts inverted so the first red pixel sets every side. With no red at all it
        // stays {width, height, -1, -1}.
        int[] r = {b.getWidth(), b.getHeight(), -1, -1};
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) {
            if (b.getPixel(x, y) == RED) {
                r[0] = Math.min(r[0], x); r[1] = Math.min(r[1], y); r[2] = Math.max(r[2], x); r[3] = Math.max(r[3], y);
            }
        }
        return r;
    }

    @Test
    public void textNeedsInputTakesTheChosenSizeAndRotates() throws Exception {
        EditorActivity e = editor(picture(BLUE, BLUE, BLUE, BLUE));
        tap(e, "Text");
        Dialog d = ShadowDialog.getLatestDialog();
        EditText input = d.findViewById(R.id.text_input);
        // Adding with empty text sets an error on the field and keeps the dialog open.
        click(d.findViewById(R.id.add_text_image_view));
        assertEquals("Please enter some text.", String.valueOf(input.getError()));
        assertTrue(d.isShowing());
        input.setText("II");
        ((Spinner) d.findViewById(R.id.text_size_spinner)).setSelection(20);
        // Lets the spinner's selection callback run before the text is added.
        idle();
        click(d.findViewById(R.id.add_text_image_view));
        assertFalse(d.isShowing());
        assertEquals(View.VISIBLE, e.btnTextRotation.getVisibility());
        int[] box = redBox(screen(e));
        assertTrue(box[3] - box[1] > 0.6 * 105 && box[3] - box[1] <= 105);
        click(e.btnTextRotation);
        int[] turned = redBox(screen(e));
        // Turning the two tall letters sideways widens the red box by more than 20 pixels.
        assertTrue(turned[2] - turned[0] > box[2] - box[0] + 20);
    }

    @Test
    public void undoRedoAndANewTouchDropsTheRedoHistory() throws Exception {
        EditorActivity e = editor(picture(BLUE, BLUE, BLUE, BLUE));
        tap(e, "Line");
        drag(e.customView, 10, 150, 200, 150);
        tap(e, "Undo");
        assertEquals(Color.TRANSPARENT, screen(e).getPixel(100, 150));
        tap(e, "Redo");
        assertEquals(RED, screen(e).getPixel(100, 150));
        tap(e, "Undo");
        // A new drag after an undo drops the redo history, so the following Redo brings nothing
        // back.
        drag(e.customView, 10, 200, 200, 200);
        tap(e, "Redo");
        assertEquals(Color.TRANSPARENT, screen(e).getPixel(100, 150));
        assertEquals(RED, screen(e).getPixel(100, 200));
    }

    @Test
    public void strokeFromSpinnerAndFromStrokeDialog() throws Exception {
        EditorActivity e = editor(picture(BLUE, BLUE, BLUE, BLUE));
        tap(e, "Line");
        // Spinner position 2 is line_3. The line at y 150 then still paints y 161, 11 pixels off
        // its centre.
        e.selectStrokeSize.setSelection(2);
        idle();
        drag(e.customView, 10, 150, 200, 150);
        assertEquals(RED, screen(e).getPixel(100, 161));
        click(e.findViewById(R.id.btn_select_line_stroke));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.stroke_line_3));
        assertFalse(d.isShowing());
        // Picking from the dialog also swaps the stroke button's image to the chosen drawable.
        assertEquals(R.drawable.line_3, shadowOf(((ImageView) e.findViewById(R.id.btn_select_line_stroke)).getDrawable()).getCreatedFromResId());
        drag(e.customView, 10, 220, 200, 220);
        // Here y 227 is red and y 231 is clear, so this stroke is narrower than the spinner's
        // position-2 stroke, which reached 11 pixels from its line.
        assertEquals(RED, screen(e).getPixel(100, 227));
        assertEquals(Color.TRANSPARENT, screen(e).getPixel(100, 231));
    }

    @Test
    public void colourFromPaletteAndFromAdvance() throws Exception {
        EditorActivity e = editor(picture(BLUE, BLUE, BLUE, BLUE));
        tap(e, "Line");
        click(e.colorPlatteBtn);
        Dialog palette = ShadowDialog.getLatestDialog();
        // Palette swatches are found by their hex text or description.
        tap(palette.getWindow().getDecorView(), "#FFFF00");
        assertFalse(palette.isShowing());
        // The chosen colour shows as the palette button's tint.
        assertEquals(YELLOW, ImageViewCompat.getImageTintList(e.colorPlatteBtn).getDefaultColor());
        drag(e.customView, 10, 150, 200, 150);
        assertEquals(YELLOW, screen(e).getPixel(100, 150));

        click(e.colorPlatteBtn);
        palette = ShadowDialog.getLatestDialog();
        tap(palette.getWindow().getDecorView(), "Advance");
        assertFalse(palette.isShowing());
        android.app.AlertDialog advance = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        View satVal = advance.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the top-right of the saturation and brightness square picks full saturation
        // and brightness. The assertion below finds the result near red.
        drag(satVal, satVal.getWidth() - 1, 0, satVal.getWidth() - 1, 0);
        click(advance.getButton(DialogInterface.BUTTON_POSITIVE));
        int chosen = ImageViewCompat.getImageTintList(e.colorPlatteBtn).getDefaultColor();
        assertTrue(near(chosen, RED));
        drag(e.customView, 10, 200, 200, 200);
        assertEquals(chosen, screen(e).getPixel(100, 200));
    }

    @Test
    public void cropKeepsTheMarkedPartAndAnUnreadableImageAnswersAnError() throws Exception {
        EditorActivity e = editor(picture(BLUE, GREEN, YELLOW, Color.BLACK));
        tap(e, "Crop");
        // Crop starts the crop library's activity. The test builds that activity from the intent
        // and hands its result back by hand.
        Intent crop = shadowOf(e).getNextStartedActivity();
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        idle();
        // The drag moves the crop window so that only the black bottom-right quadrant is kept.
        // Afterwards (25, 25) is black, and (75, 75) falls outside the smaller image.
        drag(((ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0), 50, 50, 100, 100);
        tap(c, "Crop");
        assertTrue(c.isFinishing());
        shadowOf(e).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        Bitmap s = screen(e);
        assertEquals(Color.BLACK, s.getPixel(25, 25));
        assertEquals(Color.TRANSPARENT, s.getPixel(75, 75));

        // The file has a .png name but text bytes, so the crop activity cannot decode it and sets
        // its error result as soon as it is set up.
        File junk = new File(context().getCacheDir(), "junk.png");
        try (OutputStream out = new FileOutputStream(junk)) {
            out.write("not an image".getBytes());
        }
        EditorActivity bad = editor(Uri.fromFile(junk));
        tap(bad, "Crop");
        crop = shadowOf(bad).getNextStartedActivity();
        c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(c).getResultCode());
        assertNotNull(CropImage.getActivityResult(shadowOf(c).getResultIntent()).getError());
        shadowOf(bad).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The error result leaves the editor open on its current picture.
        assertFalse(bad.isFinishing());
    }

    @Test
    public void cameraOrGalleryReplacesThePhotoClearsTheDrawingAndIsWhatCropStartsFrom() throws Exception {
        // Write permission is granted up front so the camera path does not stop at a permission
        // request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public Pictures directory lies under external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        EditorActivity e = editor(picture(BLUE, BLUE, BLUE, BLUE));
        tap(e, "Line");
        drag(e.customView, 10, 150, 200, 150);
        tap(e, "Camera");
        // Confirms the camera choice dialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent camera = shadowOf(e).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes the file behind the provider's "external" root (external storage).
        String shared = camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath().substring("/external/".length());
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shared))) {
            picture(GREEN, GREEN, GREEN, GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is null, so the editor must read the photo from the output file it
        // asked the camera to write.
        shadowOf(e).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(GREEN, screen(e).getPixel(50, 50));
        // The line drawn at y 150 is gone, so the drawing was cleared along with the photo.
        assertEquals(Color.TRANSPARENT, screen(e).getPixel(150, 150));

        tap(e, "Gallery");
        Intent chooser = shadowOf(e).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = png(picture(YELLOW, YELLOW, YELLOW, YELLOW));
        shadowOf(e).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(YELLOW, screen(e).getPixel(50, 50));
        tap(e, "Crop");
        // Crop starts from the most recently picked URI, not from the first picture.
        assertEquals(picked, shadowOf(e).getNextStartedActivity().getData());
    }
}
