/*
 * Shows one row per stored scan: the date, a result title and colour chosen from the malicious
 * level, and the total, detected and cured counts. Tapping a row opens LogDetailActivity for that
 * scan's date.
 */
package com.jaldalio.onvaccine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.activity.LogDetailActivity;
import com.jaldalio.onvaccine.data.LogData;

import java.util.ArrayList;

/**
 * 검사 기록 목록 Adapter (한 행 = 한 번의 검사)
 * 행을 누르면 그 검사의 상세 보기(LogDetailActivity)를 연다.
 */

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {


    // region [Attributes]


    private final Context context;
    private final ArrayList<LogData> logs;


    // endregion [Attributes]


    // region [Constructors]


    public LogAdapter(Context context, ArrayList<LogData> logs) {
        this.context = context;
        // Null becomes an empty list, so no rows show instead of failing. A non-null list is kept
        // by reference, so changes to it need a notify call.
        this.logs = (logs != null) ? logs : new ArrayList<LogData>();
    }


    // endregion [Constructors]


    // region [Overrides]


    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_log, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        final LogData _log = logs.get(position);
        // Calling equals on the literal keeps a null level from throwing here; only the exact
        // string "normal" counts as normal.
        final boolean _isNormal = "normal".equals(_log.getMaliciousLevel());

        // Stored dates use '_' between date and time, shown here as a space. The tap passes on the
        // unmodified value.
        holder.dateText.setText(_log.getScanDate().replace('_', ' '));
        // 정상은 녹색, 그 밖의 결과(악성, 취약점, 루팅)는 빨간색
        holder.resultText.setText(getResultTitle(_log.getMaliciousLevel()));
        holder.resultText.setTextColor(Color.parseColor(_isNormal ? "#009b46" : "#ff4040"));
        // log_counts takes three values in the order total, detected, cured.
        holder.countText.setText(context.getString(R.string.log_counts, _log.getScanTotalCount(),
                _log.getDetectedCount(), _log.getCuredCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw scan date, underscore included, is passed as "date" to the detail
                // screen.
                context.startActivity(new Intent(context, LogDetailActivity.class)
                        .putExtra("date", _log.getScanDate()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }


    // endregion [Overrides]


    // region [Privates]


    /**
     * 검사 결과 문자열의 제목 (검사 화면은 malware/0day/1day/rooting, 야간 검사는 black 을 남긴다)
     */
    private String getResultTitle(String level) {
        // The level must not be null, since a switch on a null String throws NullPointerException.
        // "malware" and "black" share one title, and every other value, including "normal", gets
        // the safe title.
        switch (level) {
            case "malware":
            case "black":
                return context.getString(R.string.find_danger);
            case "0day":
                return context.getString(R.string.danger_0day);
            case "1day":
                return context.getString(R.string.danger_1day);
            case "rooting":
                return context.getString(R.string.rooting_detect);
            default:
                return context.getString(R.string.safe);
        }
    }


    // endregion [Privates]


    // region [ViewHolder]


    static class LogViewHolder extends RecyclerView.ViewHolder {
        final TextView dateText;
        final TextView resultText;
        final TextView countText;

        LogViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.item_log_date);
            resultText = itemView.findViewById(R.id.item_log_result);
            countText = itemView.findViewById(R.id.item_log_count);
        }
    }


    // endregion [ViewHolder]


}
