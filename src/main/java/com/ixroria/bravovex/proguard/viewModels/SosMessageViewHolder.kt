/*
 * Holds an SOS message form with one content field and a send button. The button's radius is sized
 * from the _20sdp dimension via ApiKeys.dpToPx, with text size 18. There is no model class:
 * getContent returns the trimmed text directly, validate rejects it when empty, and clearInput
 * empties the field.
 */
package com.ixroria.bravovex.proguard.viewModels

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import butterknife.BindView
import butterknife.ButterKnife
import com.dx.dxloadingbutton.lib.LoadingButton
import com.ixroria.bravovex.proguard.R
import com.ixroria.bravovex.proguard.util.ApiKeys

class SosMessageViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context = view.context

    @BindView(R.id.sendButton)
    lateinit var sendButton: LoadingButton

    @BindView(R.id.contentEditText)
    lateinit var contentEditText: EditText

    init {
        ButterKnife.bind(this, view)
        sendButton.setCornerRadius(ApiKeys.dpToPx(context, context.resources.getDimension(R.dimen._20sdp)))
        sendButton.setTextSize(18)
    }

    fun getContent(): String {
        return contentEditText.text.trim().toString()
    }

    fun clearInput() {
        contentEditText.setText("")
    }

    fun validate(): Boolean {
        // Each call reads the field anew, so validate always reflects the current text, and
        // whitespace-only input fails.
        if (getContent().isEmpty()) {
            contentEditText.error = context.getString(R.string.ThisFieldRequired)
            contentEditText.requestFocus()
            return false
        }
        return true
    }
}
