/*
 * Holds a complaint form made of one content field and a send LoadingButton, styled with corner
 * radius 60 and text size 20. validate builds the model from the current text; if the content is
 * empty, it marks the field with an error and focuses it. clearInput empties the field.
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
import com.ixroria.bravovex.proguard.entities.model.ComplainModel

class ComplainViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context = view.context

    @BindView(R.id.sendButton)
    lateinit var sendButton: LoadingButton

    @BindView(R.id.contentEditText)
    lateinit var contentEditText: EditText

    init {
        ButterKnife.bind(this, view)
        sendButton.setCornerRadius(60f)
        sendButton.setTextSize(20)
    }

    fun buildModel(): ComplainModel {
        // Trimming makes whitespace-only input count as empty, so "   " becomes "" and fails
        // validate.
        val content = contentEditText.text.trim().toString()
        return ComplainModel(content)
    }

    fun clearInput() {
        contentEditText.setText("")
    }

    fun validate(): Boolean {
        val complainModel = buildModel()
        val content = complainModel.content
        if (content.isEmpty()) {
            contentEditText.error = context.getString(R.string.ThisFieldRequired)
            contentEditText.requestFocus()
            return false
        }
        return true
    }
}
