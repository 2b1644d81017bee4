/*
 * Lists stored reports and lets the user open, share, email or delete each one. Reports are read
 * from the database into a new ReportAdapter on create and after a delete. A row tap opens the
 * file directly, and the options button offers View, Share, Send email and Delete. Each file
 * action turns the report's stored path into a content URI through the app's FileProvider, whose
 * authority is the package name plus ".provider", and hands that URI to another app with an
 * implicit intent. The floating button replaces this screen with GenerateReportNewActivity.
 */
package management.expense.com.expensemanagement;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scalified.fab.ActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import management.expense.com.expensemanagement.adapter.ReportAdapter;
import management.expense.com.expensemanagement.app.BaseApplication;
import management.expense.com.expensemanagement.db.AppDatabase;
import management.expense.com.expensemanagement.db.entity.Report;
import management.expense.com.expensemanagement.util.Constants;

public class ViewReportActivity extends BaseActivity {

    @BindView(R.id.report_recycler_view)
    public RecyclerView reportRecyclerView;

    @BindView(R.id.generate_report_fab)
    public ActionButton fab;

    @BindView(R.id.error_msg_text)
    public TextView errorMsgText;

    @BindView(R.id.back_image_view)
    public ImageView backImageView;

    private ReportAdapter reportAdapter;
    private List<Report> reportList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report);

        ButterKnife.bind(this);
        // Starts hidden; initReportList can only switch it to visible, never back.
        errorMsgText.setVisibility(View.GONE);
        initReportRecyclerView();
    }

    @OnClick({R.id.back_image_view, R.id.generate_report_fab})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_image_view:
                finish();
                break;

            case R.id.generate_report_fab:
                startActivity(new Intent(ViewReportActivity.this, GenerateReportNewActivity.class));
                // The list is loaded only in onCreate, with no onResume reload. Finishing here
                // means it is built fresh when the user opens this screen again after generating a
                // report.
                finish();
                break;
        }
    }

    private void initReportRecyclerView() {
        initReportList();
        reportAdapter = new ReportAdapter(this, reportList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        reportRecyclerView.setLayoutManager(linearLayoutManager);
        reportAdapter.setReportClickListener(new ReportAdapter.ReportClickListener() {
            @Override
            public void reportClicked(Report report) {
                // A plain row tap does the same thing as the View option.
                viewReportClicked(report);
            }

            @Override
            public void reportOptionsClicked(Report report) {
                showAlertWithOptions(report);
            }
        });
        reportRecyclerView.setAdapter(reportAdapter);
    }

    private void initReportList() {
        // The empty list stands when the query returns null or nothing, so the adapter always gets
        // a non-null list.
        reportList = new ArrayList<>();
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // The query may run three times: once for the null check, once for the size and once for
        // the assignment.
        if (db.expensesDao().getAllReports() != null && db.expensesDao().getAllReports().size() > 0) {
            reportList = db.expensesDao().getAllReports();
        } else {
            errorMsgText.setVisibility(View.VISIBLE);
        }
    }

    private void showAlertWithOptions(Report report) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The switch below matches on these labels, so changing a label text means changing its
        // case string too.
        final String[] optionsArray = {"View", "Share", "Send email", "Delete"};
        builder.setTitle("Options");
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = optionsArray[which];
                switch (item) {
                    case "View":
                        viewReportClicked(report);
                        break;

                    case "Share":
                        shareReportClicked(report);
                        break;

                    case "Send email":
                        sendEmailReportClicked(report);
                        break;

                    case "Delete":
                        showDeleteReportDialog(report);
                        break;
                }
            }
        });
        builder.show();
    }

    private void viewReportClicked(Report report) {
        String filePath = report.getReportPath();
        File file = new File(filePath);
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured roots. Only ActivityNotFoundException is caught further down.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so it must come before addFlags; in the other order the
        // read-permission grant would be wiped out.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A report whose type equals Constants.EXCEL opens as a spreadsheet. Every other type is
        // treated as a PDF.
        if (report.getReportType().equals(Constants.EXCEL)) {
            openIntent.setDataAndType(uri, "application/vnd.ms-excel");
        } else {
            openIntent.setDataAndType(uri, "application/pdf");
        }
        try {
            startActivity(openIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // The toast appears only when the exception message contains this phrase; any other
            // message leaves just the printed stack trace.
            if (e.getMessage().contains("No Activity found to handle Intent")) {
                Toast.makeText(this, "Device have no application to open excel file. Please download from playstore.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareReportClicked(Report report) {
        String filePath = report.getReportPath();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        File file = new File(filePath);
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        // The wildcard type lets any app that accepts a sent stream appear in the chooser,
        // whatever the file format.
        sharingIntent.setType("*/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Wrapping the intent in a chooser shows the app picker every time instead of reusing a
        // default app.
        startActivity(Intent.createChooser(sharingIntent, "Share file using"));
    }

    public void sendEmailReportClicked(Report report) {
        try {
            String subject = "Expenses Report";
            String message = "Here is the expenses report - ";
            String filePath = report.getReportPath();
            File file = new File(filePath);
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // Declared as text/plain, so apps that accept plain-text shares are offered, with the
            // file attached as a stream.
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            if (uri != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(emailIntent, "Sending email..."));
        } catch (Throwable t) {
            Toast.makeText(this, "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void showDeleteReportDialog(final Report report) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        builder.setMessage("Are you sure you want to delete this report?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppDatabase db = BaseApplication.getInstance().getAppDatabase();
                db.expensesDao().deleteReport(report);
                // Rebuilding with a new adapter removes the deleted row. The error text only
                // appears if the list is now empty.
                initReportRecyclerView();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

}
