/*
 * Holds a request form with title and content fields and an add LoadingButton. buildModel trims
 * both fields into a RequestModel. validate checks the title before the content; the first empty
 * field gets the required-field error and the focus, and validate returns false.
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
import com.ixroria.bravovex.proguard.entities.model.RequestModel

class RequestViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context = view.context

    @BindView(R.id.addButton)
    lateinit var addButton: LoadingButton

    @BindView(R.id.titleEditText)
    lateinit var titleEditText: EditText

    @BindView(R.id.contentEditText)
    lateinit var contentEditText: EditText

    init {
        ButterKnife.bind(this, view)
        addButton.setCornerRadius(60f)
        addButton.setTextSize(20)
    }

    fun buildModel(): RequestModel {
        val title = titleEditText.text.trim().toString()
        val content = contentEditText.text.trim().toString()
        return RequestModel(title, content)
    }

    fun validate(): Boolean {
        val requestModel = buildModel()
        val title = requestModel.title
        // For example, a title of "  " trims to "", so the title is flagged and the content is not
        // checked at all.
        if (title.isEmpty()) {
            titleEditText.error = context.getString(R.string.ThisFieldRequired)
            titleEditText.requestFocus()
            return false
        }
        val content = requestModel.content
        if (content.isEmpty()) {
            contentEditText.error = context.getString(R.string.ThisFieldRequired)
            contentEditText.requestFocus()
            return false
        }
        return true
    }
}
