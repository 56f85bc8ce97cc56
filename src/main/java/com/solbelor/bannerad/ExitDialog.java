/*
 * Exit confirmation dialog built on the ad list dialog; it shows the ads in portrait rows together
 * with a confirm button and a close button.
 */
package com.solbelor.bannerad;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class ExitDialog extends AdListDialog {
    protected Button confirmButton;
    protected Button closeButton2;

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.exit_dialog);
        // Rows built from now on use the portrait layout.
        adapter.setPortrait(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        confirmButton = (Button) findViewById(R.id.exit_confirm_button);
        closeButton2 = (Button) findViewById(R.id.exit_close_button);

        closeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showWithListener(final AdActionListener listener) {
        // If the layout has no confirm button, the dialog is never shown: the listener runs if
        // there is one, and the process then exits.
        if (confirmButton != null) {
            super.show();

            // The confirm listener is attached after showing. Confirming dismisses the dialog and
            // then either exits the process or hands the exit to the listener.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener == null) {
                        System.exit(0);
                    } else {
                        listener.onExit();
                    }
                }
            });
        } else {
            if (listener == null) {
                System.exit(0);
            } else {
                listener.onExit();
            }
            System.exit(0);
        }
    }
}
