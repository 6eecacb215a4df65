/*
 * Shows a two-button confirm/cancel dialog built through SelectBuilder, whose create() constructs
 * and immediately shows it. The constructor copies the builder's values, and onCreate binds them
 * to the select layout on the first show. Either button reports its choice to one
 * DialogInterface.OnClickListener and then dismisses the dialog. Back is left to the default
 * Dialog handling, so a non-cancelable dialog simply ignores it.
 */
package com.jaldalio.onvaccine.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldalio.onvaccine.R;

public class SelectDialog extends AlertDialog implements View.OnClickListener {

    private Activity activity;
    private String title;
    private String contents;
    private boolean cancelable;

    private DialogInterface.OnClickListener selectListener;

    @Override
    public void onClick(View view) {
        // The listener gets null for its dialog argument, so it must tell the buttons apart by the
        // which value, BUTTON_POSITIVE for confirm and BUTTON_NEGATIVE for cancel.
        switch (view.getId()) {
            case R.id.alert_dialog_select_confirm_btn:
                if (selectListener != null) {
                    selectListener.onClick(null, BUTTON_POSITIVE);
                }

                dismiss();    // callback 호출 후 dismiss 한다.
                break;
            case R.id.alert_dialog_select_cancel_btn:
                if (selectListener != null) {
                    selectListener.onClick(null, BUTTON_NEGATIVE);
                }

                dismiss();    // callback 호출 후 dismiss 한다.
                break;

            // Only the two buttons register this listener, so any other id falls through with no
            // action.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on the first show(); builder changes made after create() are not seen.
        setContentView(R.layout.alert_dialog_select);

        TextView titleText = findViewById(R.id.alert_dialog_select_title);
        TextView contentsText = findViewById(R.id.alert_dialog_select_contents);
        Button confirmBtn = findViewById(R.id.alert_dialog_select_confirm_btn);
        Button cancelBtn = findViewById(R.id.alert_dialog_select_cancel_btn);

        titleText.setText(title);
        contentsText.setText(contents);

        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // With cancelable false, neither Back nor an outside touch closes the dialog; only the two
        // buttons do.
        setCancelable(cancelable);
    }

    @Override
    public void show() {
        // 종료되는 Activity 에서 AlertDialog 의 show() 호출 시 예외 방지
        if (activity == null || activity.isFinishing()) {
            return;
        }

        super.show();
    }

    private SelectDialog(SelectBuilder builder) {
        super(builder.context, R.style.DialogCustomTheme);

        // The builder's context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) builder.context;
        this.title = builder.title;
        this.contents = builder.contents;
        this.cancelable = builder.cancelable;
        this.selectListener = builder.listener;
    }

    /**
     * Builder class for creating SelectDialog
     */
    public static class SelectBuilder {
        private Context context;

        private String title;
        private String contents;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        /**
         * One listener serves both buttons; when it is null, either button only dismisses.
         */
        private DialogInterface.OnClickListener listener;

        public SelectBuilder(Context context) {
            this.context = context;
        }

        /**
         * If the activity is finishing, show() returns early and the returned dialog stays hidden.
         */
        public SelectDialog create() {
            SelectDialog dialog = new SelectDialog(this);
            dialog.show();
            return dialog;
        }

        public SelectBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public SelectBuilder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        public SelectBuilder setSelectListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public SelectBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
