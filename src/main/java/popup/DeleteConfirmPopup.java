/*
 * Builds a confirmation dialog in code: a centered message over a row of two equal-width buttons,
 * cancel on the left and confirm on the right. Each button only calls the matching Listener
 * method, and the dialog itself is not dismissed on a click. showPopupWindow simply shows it.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks to confirm a deletion: the message, a cancel and a confirm button. */
public class DeleteConfirmPopup extends Dialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public DeleteConfirmPopup(Context context, String message, String cancelText, String confirmText, Listener listener) {
        super(context);
        // This is 16 dp in pixels, for example 48 at density 3; the buttons are three times that
        // high.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        // Width 0 with weight 1 splits the row equally between the two buttons.
        buttons.addView(button(context, cancelText, v -> listener.onCancel()), new LinearLayout.LayoutParams(0, padding * 3, 1));
        buttons.addView(button(context, confirmText, v -> listener.onConfirm()), new LinearLayout.LayoutParams(0, padding * 3, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(Context context, String label, android.view.View.OnClickListener click) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(click);
        return button;
    }

    public void showPopupWindow() {
        show();
    }
}
