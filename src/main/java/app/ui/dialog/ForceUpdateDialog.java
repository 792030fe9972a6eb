/*
 * Shows a full-screen dialog with a transparent background from a layout resource; its update
 * button reports through the stored dismiss listener instead of closing the dialog. dismiss() and
 * setOnDismissListener are both overridden, so normal dismissal does nothing and the listener is
 * only kept in this class, never handed to the base Dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.force.update.R;

public class ForceUpdateDialog extends Dialog {
    Context context;
    DialogInterface.OnDismissListener dismissListener;
    LinearLayout updateButton;

    public ForceUpdateDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    private void bindUpdateButton() {
        updateButton = findViewById(R.id.fore_update_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap passes the listener a throwaway DialogInterface whose cancel and dismiss
                // do nothing, and the dialog itself stays on screen.
                dismissListener.onDismiss(new DialogInterface() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_dialog);
        // Touches outside the content do not cancel the dialog.
        setCanceledOnTouchOutside(false);
        //获得window窗口的属性
        Window window = getWindow();
        if (window != null) {
            //设置窗口背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.CENTER);
        }
        // Runs after setContentView, because findViewById needs the inflated layout.
        bindUpdateButton();

    }


    /**
     * Empty body: dismiss(), and the base cancel path that ends in it, leave the dialog showing.
     */
    @Override
    public void dismiss() {

    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
