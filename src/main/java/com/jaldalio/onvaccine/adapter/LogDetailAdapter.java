/*
 * Binds each app found in one scan to a read-only item_malware row with app name, package, and
 * malware name with its level. ResultActivity fills the same layout, so each holder hides the
 * row's delete button once, when created.
 */
package com.jaldalio.onvaccine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.data.LogDetailData;

import java.util.ArrayList;

/**
 * 검사 기록 상세 Adapter (한 행 = 그 검사에서 발견된 앱 하나)
 */

public class LogDetailAdapter extends RecyclerView.Adapter<LogDetailAdapter.LogDetailViewHolder> {


    // region [Attributes]


    private final Context context;
    private final ArrayList<LogDetailData> logDetails;


    // endregion [Attributes]


    // region [Constructors]


    public LogDetailAdapter(Context context, ArrayList<LogDetailData> logDetails) {
        this.context = context;
        // The list is not null-checked, so callers must pass a non-null list, or getItemCount will
        // throw.
        this.logDetails = logDetails;
    }


    // endregion [Constructors]


    // region [Overrides]


    @NonNull
    @Override
    public LogDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_malware, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogDetailViewHolder holder, int position) {
        final LogDetailData _detail = logDetails.get(position);
        holder.appNameText.setText(_detail.getAppName());
        holder.packageNameText.setText(_detail.getPackageName());
        // Same "name (level)" text as ResultActivity's rows, e.g. malware X at level 0day shows as
        // "X (0day)".
        holder.malwareNameText.setText(_detail.getMalwareName() + " (" + _detail.getMaliciousLevel() + ")");
    }

    @Override
    public int getItemCount() {
        return logDetails.size();
    }


    // endregion [Overrides]


    // region [ViewHolder]


    static class LogDetailViewHolder extends RecyclerView.ViewHolder {
        final TextView appNameText;
        final TextView packageNameText;
        final TextView malwareNameText;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        LogDetailViewHolder(View itemView) {
            super(itemView);
            appNameText = itemView.findViewById(R.id.item_malware_app_name);
            packageNameText = itemView.findViewById(R.id.item_malware_package);
            malwareNameText = itemView.findViewById(R.id.item_malware_name);
            // 기록 화면에서는 삭제 버튼을 쓰지 않는다
            itemView.findViewById(R.id.item_malware_delete_btn).setVisibility(View.GONE);
        }
    }


    // endregion [ViewHolder]


}
