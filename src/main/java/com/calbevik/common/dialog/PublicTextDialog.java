/*
 * A two-button text dialog. The constructor fills the title and text and wires both buttons, and
 * each button closes the dialog before calling its own method on the listener.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

/**
 * A title, a text and confirm / cancel; both close the dialog.
 */
public class PublicTextDialog extends Dialog {
    public PublicTextDialog(Context context, String title, String content, PublicTextDialogInterface listener) {
        super(context);
        setContentView(R.layout.dialog_public_text_layout);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        findViewById(R.id.tv_dialog_enter).setOnClickListener(v -> {
            dismiss();
            listener.enterClick();
        });
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(v -> {
            dismiss();
            listener.cancleClick();
        });
    }
}
