/*
 * The Builder creates the dialog up front, and each setter writes straight into one of its three
 * text views. build() then stacks title, message and button, each centred, in a vertical
 * LinearLayout that becomes the content view. The button's only action is to dismiss the dialog.
 * Width stays in dp until build() converts it, and a width of zero or less leaves the window
 * wrapping its content.
 */
package widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

/** A plain message dialog: title, message and one button that closes it, set up by its Builder. */
class CommonDialog private constructor(context: Context) : Dialog(context) {

    var titleView: TextView = TextView(context)
    /**
     * messageView is nullable: when it is null the message setters do nothing, but build() needs
     * it non-null for its !!.
     */
    var messageView: TextView? = TextView(context)
    var positiveView: TextView = TextView(context)

    class Builder(private val context: Context) {
        private val dialog = CommonDialog(context)
        private var width = 0f

        fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }
        // Kept in dp; build() turns it into pixels.
        fun setWidth(dp: Float) = apply { width = dp }
        fun setPositiveText(text: String) = apply { dialog.positiveView.text = text }
        fun setPositiveTextSize(sp: Int) = apply { dialog.positiveView.textSize = sp.toFloat() }
        // color is a colour resource id resolved through ContextCompat, not an ARGB value.
        fun setPositiveTextColor(color: Int) = apply { dialog.positiveView.setTextColor(ContextCompat.getColor(context, color)) }
        fun setTitle(text: String) = apply { dialog.titleView.text = text }
        fun setTitleColor(color: Int) = apply { dialog.titleView.setTextColor(ContextCompat.getColor(context, color)) }
        fun setTitleSize(sp: Int) = apply { dialog.titleView.textSize = sp.toFloat() }
        fun setTitlePadding(l: Int, t: Int, r: Int, b: Int) = apply { dialog.titleView.setPadding(l, t, r, b) }
        fun setMessage(text: String) = apply { dialog.messageView?.text = text }
        fun setMessageSize(sp: Int) = apply { dialog.messageView?.textSize = sp.toFloat() }
        fun setMessageColor(color: Int) = apply { dialog.messageView?.setTextColor(ContextCompat.getColor(context, color)) }
        fun setMessagePadding(l: Int, t: Int, r: Int, b: Int) = apply { dialog.messageView?.setPadding(l, t, r, b) }
        fun setOnShowListener(listener: DialogInterface.OnShowListener) = apply { dialog.setOnShowListener(listener) }

        fun build(): CommonDialog {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            for (view in listOf(dialog.titleView, dialog.messageView!!, dialog.positiveView)) {
                view.gravity = Gravity.CENTER
                layout.addView(view)
            }
            // These are raw pixels, not dp: 30 px above and below the button text.
            dialog.positiveView.setPadding(0, 30, 0, 30)
            dialog.positiveView.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(layout)
            // For example, 280 dp at density 2.0 gives 560 px, while a width of 0 converts to 0
            // and falls back to WRAP_CONTENT below.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.resources.displayMetrics)
            val layoutWidth = if (width > 0f) px.toInt() else LinearLayout.LayoutParams.WRAP_CONTENT
            dialog.window?.setLayout(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            return dialog
        }
    }
}
