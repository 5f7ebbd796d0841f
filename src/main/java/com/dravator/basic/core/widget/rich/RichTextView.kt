/*
 * Collects a message and color spans through chained calls; build appends the message with all
 * pending spans and then clears them, so the next segment starts uncolored, while reset also wipes
 * the shown text.
 */
package com.dravator.basic.core.widget.rich

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import richtext.TextBuilder

class RichTextView(c: Context, set: AttributeSet?) :
        AppCompatTextView(c, set), TextBuilder {
    val spans = ArrayList<Any>()
    var message: String = ""
    override fun withMessage(msg: String): TextBuilder {
        message = msg
        return this
    }

    override fun build(): TextBuilder {
        // Spans are cleared only after the append, because appendSpanned reads them; message is
        // kept, so a second build appends it again.
        appendSpanned(message).apply { spans.clear() }
        return this
    }

    override fun withColor(color: Int): TextBuilder {
        spans.add(ForegroundColorSpan(color))
        return this
    }

    fun appendSpanned(string: String) {
        val span = SpannableString(string)
        spans.forEach {
            // Each span covers the whole string, so two withColor calls stack two spans on the
            // same range.
            span.setSpan(it, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        append(span)
    }

    fun reset(): TextBuilder {
        setText("")
        message = ""
        spans.clear()
        return this
    }

    companion object
}
