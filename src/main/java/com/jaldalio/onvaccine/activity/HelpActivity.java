/*
 * Builds a help screen of four question rows, each inflated from help_item and appended to
 * lin_main. A row starts with its question in rel_main; tapping it hides rel_main and shows
 * rel_sub with the question and its answer, and tapping rel_sub folds it back. Rows 0 and 2 show a
 * section title above them and rows 1 and 3 hide it, giving two sections of two questions each.
 */
package com.jaldalio.onvaccine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaldalio.onvaccine.R;

/**
 * 도움말
 */

public class HelpActivity extends BaseActivity {


    // region [Overrides]


    /**
     * 액티비티 생성
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayout lin_view = findViewById(R.id.lin_main);

        for (int i=0; i<4; i++) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // A null parent means the layout attributes on help_item's root are ignored; addView
            // below then applies default LinearLayout parameters.
            LinearLayout helpView = (LinearLayout) inflater.inflate(R.layout.help_item,null);

            TextView tv_title = helpView.findViewById(R.id.tv_title);
            // Declared final so the click listeners can capture them; each loop pass has its own
            // pair, so a tap toggles only its own row.
            final RelativeLayout rel_sub = helpView.findViewById(R.id.rel_sub);
            TextView tv_subTitle = helpView.findViewById(R.id.tv_sub_title);
            TextView tv_subMain = helpView.findViewById(R.id.tv_sub_main);
            final RelativeLayout rel_main = helpView.findViewById(R.id.rel_main);
            TextView tv_main = helpView.findViewById(R.id.tv_main);

            // Index i selects help_qN and help_aN with N = i + 1; a loop bound above 4 would add
            // rows that this switch gives no text.
            switch (i) {
                case 0:
                    tv_title.setText("FAQ");
                    tv_title.setVisibility(View.VISIBLE);
                    tv_main.setText(getString(R.string.help_q1));
                    tv_subTitle.setText(getString(R.string.help_q1));
                    tv_subMain.setText(getString(R.string.help_a1));
                    break;
                case 1:
                    tv_title.setVisibility(View.GONE);
                    tv_main.setText(getString(R.string.help_q2));
                    tv_subTitle.setText(getString(R.string.help_q2));
                    tv_subMain.setText(getString(R.string.help_a2));
                    break;
                case 2:
                    tv_title.setText("매뉴얼");
                    tv_title.setVisibility(View.VISIBLE);
                    tv_main.setText(getString(R.string.help_q3));
                    tv_subTitle.setText(getString(R.string.help_q3));
                    tv_subMain.setText(getString(R.string.help_a3));
                    break;
                case 3:
                    tv_title.setVisibility(View.GONE);
                    tv_main.setText(getString(R.string.help_q4));
                    tv_subTitle.setText(getString(R.string.help_q4));
                    tv_subMain.setText(getString(R.string.help_a4));
                    break;
            }

            // The two listeners work as a pair, so after any tap exactly one of rel_main and
            // rel_sub is visible.
            rel_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rel_main.setVisibility(View.GONE);
                    rel_sub.setVisibility(View.VISIBLE);
                }
            });

            rel_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rel_main.setVisibility(View.VISIBLE);
                    rel_sub.setVisibility(View.GONE);
                }
            });

            lin_view.addView(helpView);
        }
    }


    // endregion [Overrides]


    // region [Privates]


    private void doNothing() {
    }


    // endregion [Privates]

}// end of HelpActivity
