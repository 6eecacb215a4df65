/*
 * Lists stored log entries: onCreate loads them once from LogRealmHelper and hands that list to a
 * LogAdapter on the RecyclerView, and onResume shows or hides the empty-state text based on the
 * same list.
 */
package com.jaldalio.onvaccine.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.R;
import com.jaldalio.onvaccine.adapter.LogAdapter;
import com.jaldalio.onvaccine.data.LogData;
import com.jaldalio.onvaccine.data.LogRealmHelper;
import com.jaldalio.onvaccine.util.Logger;

import java.util.ArrayList;

/**
 * 로그 기능 액티비티
 */

public class LogActivity extends BaseActivity {


    // region [Attributes]


    private ArrayList<LogData> logs;


    // endregion [Attributes]


    // region [Overrides]


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        // Keeps the display on while this screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final ImageView _logBackButton = findViewById(R.id.activity_log_back_btn);
        final RecyclerView _logRecyclerView = findViewById(
                R.id.activity_log_recycler_view);

        _logBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
        });

        LogRealmHelper _logRealmHelper = new LogRealmHelper(this);
        // Loaded only here, so returning to this screen shows the list as it was at creation
        // unless this same list object is changed elsewhere.
        logs = _logRealmHelper.getLogDataList();
        // The adapter gets the same list object that onResume checks, so both see the same
        // entries.
        LogAdapter _logAdapter = new LogAdapter(this, logs);
        _logRecyclerView.setAdapter(_logAdapter);
    }

    @Override
    protected void onResume() {
        Point _screenSize = new Point();
        ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getSize(_screenSize);

        TextView _logNoneDataText = findViewById(R.id.activity_log_empty);

        // A null or empty list shows the empty-state text; any entry hides it.
        if(logs != null && !logs.isEmpty())
        {
            _logNoneDataText.setVisibility(View.GONE);
        }
        else
        {
            _logNoneDataText.setVisibility(View.VISIBLE);
        }

        Logger.info("onResume - logs result : " + logs.size() + ", " + logs.toString());
        super.onResume();
    }


    // endregion [Overrides]


}
