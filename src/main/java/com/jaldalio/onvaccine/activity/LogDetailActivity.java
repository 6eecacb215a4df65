/*
 * Shows the detail rows of one log entry, chosen by the "date" string extra of the starting
 * intent. It loads them from LogRealmHelper, shows either the RecyclerView with a LogDetailAdapter
 * or the empty-state text, and closes the Realm database before onCreate returns.
 */
package com.jaldalio.onvaccine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.adapter.LogDetailAdapter;
import com.jaldalio.onvaccine.data.LogDetailData;
import com.jaldalio.onvaccine.data.LogRealmHelper;

import java.util.ArrayList;

/**
 * 로그 상세 보기 액티비티
 */

public class LogDetailActivity extends AppCompatActivity {


    // region [Overrides]


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_detail);
        // Keeps the display on while this screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final Intent _intent = getIntent();
        // The extra goes to getLogDetailDataList as is, including null when the intent lacks it.
        final String _toTime = _intent.getStringExtra("date");

        final ImageView _logBackButton = findViewById(
                R.id.activity_log_details_back_btn);
        final TextView _logDetailNoneDataText = findViewById(
                R.id.activity_log_details_empty_log_detail);
        final RecyclerView _logDetailsRecyclerView = findViewById(
                R.id.activity_log_details_recycler_view);

        _logBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LogRealmHelper _logRealmHelper = new LogRealmHelper(this);
        ArrayList<LogDetailData> _logDetails = _logRealmHelper.getLogDetailDataList(_toTime);

        // After this branch exactly one of the list and the empty-state text is visible; a null or
        // empty result counts as no data.
        if(_logDetails != null && !_logDetails.isEmpty())
        {
            _logDetailNoneDataText.setVisibility(View.GONE);
            _logDetailsRecyclerView.setVisibility(View.VISIBLE);

            LogDetailAdapter _logDetailAdapter = new LogDetailAdapter(this, _logDetails);
            _logDetailsRecyclerView.setAdapter(_logDetailAdapter);
        }
        else
        {
            _logDetailsRecyclerView.setVisibility(View.GONE);
            _logDetailNoneDataText.setVisibility(View.VISIBLE);
        }
        // Closed on both paths, after the adapter has received the list.
        _logRealmHelper.closeRealmDb();
    }


    // endregion [Overrides]


}
