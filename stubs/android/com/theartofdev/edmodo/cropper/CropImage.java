package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

// PLACEHOLDER, to be replaced by the real stand-in
public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static ActivityBuilder activity(Uri uri) { return new ActivityBuilder(); }
    public static ActivityResult getActivityResult(Intent data) { return new ActivityResult(); }
    public static class ActivityBuilder { public void start(Activity activity) {} }
    public static class ActivityResult {
        public Uri getUri() { return null; }
        public Exception getError() { return null; }
    }
}
