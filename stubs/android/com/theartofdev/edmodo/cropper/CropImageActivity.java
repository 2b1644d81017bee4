/*
 * Stand-in for the image-cropper library's crop screen (started by CropImage.activity(uri).start).
 * It shows the image given as the intent's data (scaled down to fit, never up, top-left aligned);
 * a drag over it marks the rectangle to keep, and "Crop" writes that part (the whole image when
 * nothing is marked) as a PNG to the cache directory and answers RESULT_OK with the file's Uri as
 * data. An image that cannot be read answers CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private Bitmap source;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            fail(e);
            return;
        }
        if (source == null) {
            fail(new IOException("Cannot decode image " + uri));
            return;
        }
        cropView = new CropView(this, source);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void crop() {
        Rect r = cropView.selection();
        Bitmap part = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            part.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }

    /** The image with the marked rectangle drawn over it. */
    static class CropView extends View {
        private final Bitmap image;
        private final Paint frame = new Paint();
        private float x0, y0, x1, y1;

        CropView(Context context, Bitmap image) {
            super(context);
            this.image = image;
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(3);
            frame.setColor(Color.WHITE);
        }

        private float scale() {
            return Math.min(1f, Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.scale(scale(), scale());
            canvas.drawBitmap(image, 0, 0, null);
            canvas.restore();
            canvas.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), frame);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x0 = event.getX();
                y0 = event.getY();
            }
            x1 = event.getX();
            y1 = event.getY();
            invalidate();
            return true;
        }

        /** The marked rectangle in image pixels, clipped to the image; the whole image if empty. */
        Rect selection() {
            float s = scale();
            Rect r = new Rect(Math.round(Math.min(x0, x1) / s), Math.round(Math.min(y0, y1) / s),
                    Math.round(Math.max(x0, x1) / s), Math.round(Math.max(y0, y1) / s));
            if (!r.intersect(0, 0, image.getWidth(), image.getHeight()) || r.isEmpty()) {
                r.set(0, 0, image.getWidth(), image.getHeight());
            }
            return r;
        }
    }
}
