/*
 * Builds the consent text span by span. Each link opens WebActivity with its page title and
 * address. The dialog can only be left through one of its two buttons.
 */
package com.calbevik.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;

/**
 * The policy text with links to the user agreement and the privacy policy. Agree closes the dialog
 * and calls onPrivacyPolicy(); disagree only closes it.
 */
public class PrivacyPolicyDialog extends Dialog {
    public PrivacyPolicyDialog(Context context, PrivacyPolicyInterface listener) {
        super(context);
        setContentView(R.layout.dialog_privacy_policy_layout);
        // Back press and outside taps cannot close it, so the user must choose a button.
        setCancelable(false);
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读");
        // Spans are appended in reading order. Each link's range starts where the text currently
        // ends.
        addLink(context, text, "《用户协议》", "http://terms-02.example/prod-api/privacy/index/0104");
        text.append("和");
        addLink(context, text, "《隐私政策》", "http://terms-01.example/prod-api/privacy/index/0103");
        text.append("，同意后开始使用我们的服务。");
        TextView content = findViewById(R.id.tv_content);
        content.setText(text);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog is dismissed before the callback runs, so the callback may start other
        // screens.
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            listener.onPrivacyPolicy();
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> dismiss());
    }

    private static void addLink(Context context, SpannableStringBuilder text, String title, String url) {
        // The start is captured before appending, so the span covers exactly the title.
        int start = text.length();
        text.append(title);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                // Drops the first and last character, the book-title marks. A six-character title
                // passes the four between them as the page title.
                intent.putExtra("title", title.substring(1, title.length() - 1));
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
