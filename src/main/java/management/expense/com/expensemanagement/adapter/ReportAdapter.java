/*
 * Lists saved reports with an icon for their file type, their name and a formatted date. Taps on
 * the row body and on the view icon both go to reportClicked; taps on the options view go to
 * reportOptionsClicked. The listener field is read at click time, so it can be set after the
 * adapter is attached. While it is null, taps do nothing.
 */
package management.expense.com.expensemanagement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import management.expense.com.expensemanagement.R;
import management.expense.com.expensemanagement.db.entity.Report;
import management.expense.com.expensemanagement.util.Constants;
import management.expense.com.expensemanagement.util.Util;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportView> {
    private Context context;
    /**
     * Held by reference; getItemCount returns 0 when it is null or empty.
     */
    private List<Report> reportList;
    private ReportClickListener listener;

    public ReportAdapter(Context context, List<Report> reportList) {
        this.context = context;
        this.reportList = reportList;
    }

    public void setReportClickListener(ReportClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReportView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reports, parent, false);
        return new ReportView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportView holder, int position) {
        Report report = reportList.get(position);
        // getReportType must be non-null, since equals is called on it. Only Constants.PDF and
        // Constants.EXCEL set an icon; for any other type, this method sets none.
        if (report.getReportType().equals(Constants.PDF)) {
            holder.reportTypeIconView.setImageResource(R.mipmap.pdf_icon);
        } else if (report.getReportType().equals(Constants.EXCEL)) {
            holder.reportTypeIconView.setImageResource(R.mipmap.excel_icon);
        }
        holder.reportNameText.setText(report.getReportName());

        holder.dateText.setText(Util.dateFormatToShow(Util.getDateStringFromDate(report.getReportDate())));

        // Each handler captures the Report at this position, and rebinding the holder replaces all
        // three listeners.
        holder.reportOtherOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reportOptionsClicked(report);
                }
            }
        });

        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reportClicked(report);
                }
            }
        });

        // Uses the same callback as the row body, so both targets lead to the same reportClicked
        // handling.
        holder.viewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reportClicked(report);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (reportList != null && reportList.size() > 0) ? reportList.size() : 0;
    }

    /**
     * Holder whose public fields ButterKnife.bind fills from the inflated adapter_reports layout
     * during construction.
     */
    public class ReportView extends RecyclerView.ViewHolder {
        @BindView(R.id.report_type_icon_view)
        public ImageView reportTypeIconView;
        @BindView(R.id.report_name_text)
        public TextView reportNameText;
        @BindView(R.id.date_text)
        public TextView dateText;
        @BindView(R.id.report_other_options_view)
        public TextView reportOtherOptionsView;
        @BindView(R.id.clickable_layout)
        public LinearLayout clickableLayout;
        @BindView(R.id.view_image_view)
        public ImageView viewImageView;

        public ReportView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Both callbacks receive the Report object, not its adapter position.
     */
    public interface ReportClickListener {
        void reportClicked(Report report);

        void reportOptionsClicked(Report report);
    }

}
