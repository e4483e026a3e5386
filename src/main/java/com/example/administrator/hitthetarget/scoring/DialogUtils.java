/*
 * Builds and shows custom dialogs styled with R.style.dialog. One is a one-button message dialog,
 * and another has two buttons, with the confirm button running a caller's listener. The two-button
 * layout is also used with a different confirm label for a VIP prompt. Each method inflates its
 * layout, shows the dialog, then wires the buttons and fills in the title and message.
 */
package com.example.administrator.hitthetarget.scoring;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.administrator.hitthetarget.R;

public class DialogUtils {

    /**
     * The only button dismisses the dialog; nothing is returned, so the caller has no handle to
     * it.
     */
    public static void showMessageDialog(Context context, String message, String title) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, since setContentView attaches it to the dialog's window.
        View v = inflater.inflate(R.layout.message_dialog_layout, null);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        // Views are looked up in v after show; this works because v already holds the inflated
        // layout.
        dialog.show();
        v.findViewById(R.id.dialog_make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView usersMessage = (TextView) v.findViewById(R.id.dialog_message);
        usersMessage.setText(message);
        TextView usersTitle = (TextView) v.findViewById(R.id.dialog_title);
        usersTitle.setText(title);
    }

    /**
     * The cancel button only dismisses the dialog. The confirm button runs only sureListener, and
     * this method does not dismiss the dialog on confirm.
     */
    public static void showDoubleMessageDialog(Context context, String message, String title, View.OnClickListener sureListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.double_message_dialog, null);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialog.show();
        v.findViewById(R.id.dialog_dismison).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.dialog_make_sure).setOnClickListener(sureListener);
        TextView usersMessage = (TextView) v.findViewById(R.id.dialog_message);
        usersMessage.setText(message);
        TextView usersTitle = (TextView) v.findViewById(R.id.dialog_title);
        usersTitle.setText(title);
    }

    //与其他dialog的不同之处在于确认按钮显示为“成为VIP”
    public static void showVipDialog(Context context, String message, String title, View.OnClickListener sureListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.double_message_dialog, null);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialog.show();
        v.findViewById(R.id.dialog_dismison).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView)v.findViewById(R.id.dialog_make_sure)).setText("成为VIP");
        v.findViewById(R.id.dialog_make_sure).setOnClickListener(sureListener);
        TextView usersMessage = (TextView) v.findViewById(R.id.dialog_message);
        usersMessage.setText(message);
        TextView usersTitle = (TextView) v.findViewById(R.id.dialog_title);
        usersTitle.setText(title);
    }


}
