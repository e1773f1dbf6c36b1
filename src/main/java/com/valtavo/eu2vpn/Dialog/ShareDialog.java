/*
 * A dialog with a message and two buttons, one per way of sharing; each button closes the dialog
 * and then runs the listener it was given.
 */
package com.valtavo.eu2vpn.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtavo.eu2vpn.R;

/**
 * Two ways to share the app: its store link, or directly; null texts take the app's own strings.
 */
public class ShareDialog extends Dialog {

    private final String title;
    private final String message;
    private final View.OnClickListener storeShareListener;
    private final View.OnClickListener directShareListener;

    /**
     * Both listeners must be non-null, since bind calls them on every tap; null title or message
     * take the share_app and share_message strings.
     */
    public ShareDialog(Context context, String title, String message, boolean canceledOnTouchOutside,
                       View.OnClickListener storeShareListener, View.OnClickListener directShareListener) {
        super(context);
        this.title = title != null ? title : context.getString(R.string.share_app);
        this.message = message != null ? message : context.getString(R.string.share_message);
        this.storeShareListener = storeShareListener;
        this.directShareListener = directShareListener;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and message are applied here, in onCreate, so they show from the first display.
        setContentView(R.layout.dialog_share);
        setTitle(title);
        ((TextView) findViewById(R.id.txtShareMessage)).setText(message);
        bind(R.id.btnStoreShare, storeShareListener);
        bind(R.id.btnDirectShare, directShareListener);
    }

    /**
     * dismiss runs before the listener, so the dialog is already closing when the listener starts,
     * for example, a share chooser.
     */
    private void bind(int id, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
