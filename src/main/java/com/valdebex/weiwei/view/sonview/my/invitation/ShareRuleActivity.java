/*
 * Shows a rules screen with a close button that finishes the activity, and on creation fills the
 * rule text view with an HTML-formatted example.
 */
package com.valdebex.weiwei.view.sonview.my.invitation;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.weiwei.R;

public class ShareRuleActivity extends AppCompatActivity {
    private TextView rule;
    private LinearLayout exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_rule);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rule = findViewById(R.id.rule_tv);
        // rule has to be assigned first, because setRedText writes into that view.
        setRedText();

    }

    /**
     * Only the font tags are styled, in red. The example after "例如:" starts on a new line.
     */
    private void setRedText() {
        // The text is a fixed string, and no amounts are computed: 30% and 50.99元 appear exactly
        // as written.
        rule.setText(Html.fromHtml("例如:<br>A是钻石级会员A分享给B，B已经开通钻石会员， A即可得到B付费金额的<font color='#F03B3B'>30%</font>,即<font color='#F03B3B'>50.99元</font>"));
    }
    }
