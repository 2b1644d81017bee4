/*
 * Base activity that creates one progress dialog per screen in onCreate and offers show and
 * dismiss helpers for it. It also ignores the back button while a shared static flag says a
 * fragment is open.
 */
package management.expense.com.expensemanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {


  private ProgressDialog progressDialog;
  /**
   * Static, so one flag covers every activity that extends this class; while it is true, back
   * presses are dropped on all of them.
   */
  public static boolean isFragmentOpen = false;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    progressDialog(this);
  }

  @Override protected void onResume() {
    super.onResume();


  }


  public void progressDialog(Context context) {
    try {
      progressDialog = new ProgressDialog(context);
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
  }

  public void showProgressDialog() {
    try {
      if (progressDialog != null) {

        // The custom layout and transparent background are applied after show, and the dialog
        // cannot be cancelled by the user, so every show needs a matching dismissProgressDialog
        // call.
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
  }

  public void dismissProgressDialog() {
    try {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
  }


  @Override
  public void onBackPressed() {
    if(!isFragmentOpen)
      super.onBackPressed();
  }
}
