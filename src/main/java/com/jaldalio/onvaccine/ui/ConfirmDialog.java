/*
 * Shows a one-button confirmation dialog built through ConfirmBuilder, whose create() both
 * constructs and shows it. The constructor copies the builder's title, contents, cancelable flag
 * and listener, and onCreate, which runs on the first show, applies them to the custom layout. The
 * confirm button calls the listener and then dismisses; when the dialog is not cancelable, Back
 * finishes the host activity instead of closing the dialog.
 */
package com.jaldalio.onvaccine.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldalio.onvaccine.R;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {

    private Activity activity;
    private String title;
    private String contents;
    private boolean cancelable;

    private View.OnClickListener confirmListener;

    @Override
    public void onBackPressed() {
        // BackKey 처리를 위한 메소드
        if (cancelable) {
            super.onBackPressed();
        } else {
            // Without cancelable, Back leaves the whole screen rather than just the dialog.
            activity.finish();
        }
    }

    @Override
    public void onClick(View view) {


        // Only the confirm button id is handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.alert_dialog_confirm_btn: {
                if (confirmListener !=null) {
                    confirmListener.onClick(view);
                }

                dismiss();    // callback 호출 후 dismiss 한다.
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on the first show(), after the constructor has copied the builder's values, so
        // builder setters called after create() have no effect.
        setContentView(R.layout.alert_dialog_confirm);
        TextView titleText = findViewById(R.id.alert_dialog_confirm_title);
        TextView contentsText = findViewById(R.id.alert_dialog_confirm_contents);
        Button confirmBtn = findViewById(R.id.alert_dialog_confirm_btn);



        titleText.setText(title);
        contentsText.setText(contents);

        confirmBtn.setOnClickListener(this);

        // With cancelable false, an outside touch does not close the dialog; Back is handled by
        // onBackPressed above.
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

    private ConfirmDialog(ConfirmDialog.ConfirmBuilder builder) {
        super(builder.context, R.style.DialogCustomTheme);
        // The cast requires the builder's context to be an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) builder.context;
        this.title = builder.title;
        this.contents = builder.contents;
        this.cancelable = builder.cancelable;

        this.confirmListener = builder.listener;



    }


    /**
     * Builder class for creating ConfirmDialog
     */
    public static class ConfirmBuilder {
        private Context context;

        private String title;
        private String contents;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        private View.OnClickListener listener;

        public ConfirmBuilder(Context context) {
            this.context = context;
        }

        /**
         * If the activity is finishing, show() returns early and the returned dialog is not on
         * screen.
         */
        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            return dialog;
        }


        public ConfirmDialog.ConfirmBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog.ConfirmBuilder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        public ConfirmDialog.ConfirmBuilder setConfirmListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog.ConfirmBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
