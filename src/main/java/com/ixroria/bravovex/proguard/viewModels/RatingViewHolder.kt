/*
 * Holds a rating form that pairs a trimmed comment with the RatingBar's float value in a
 * RateModel. validate requires the comment first and a nonzero rating second. A missing rating is
 * reported by a long toast, because the RatingBar has no error text like the EditText does.
 * resetInput sets both back to their empty state.
 */
package com.ixroria.bravovex.proguard.viewModels

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.dx.dxloadingbutton.lib.LoadingButton
import com.ixroria.bravovex.proguard.R
import com.ixroria.bravovex.proguard.entities.model.RateModel

class RatingViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context = view.context

    @BindView(R.id.rateButton)
    lateinit var rateButton: LoadingButton

    @BindView(R.id.contentEditText)
    lateinit var contentEditText: EditText

    @BindView(R.id.ratingBar)
    lateinit var ratingBar: RatingBar

    init {
        ButterKnife.bind(this, view)
        rateButton.setCornerRadius(60f)
        rateButton.setTextSize(20)
    }

    fun buildModel(): RateModel {
        val content = contentEditText.text.trim().toString()
        val rate = ratingBar.rating
        return RateModel(content, rate)
    }

    fun resetInput() {
        contentEditText.setText("")
        // A rating of 0f is exactly the value validate rejects, so a reset form cannot pass until
        // a star is chosen.
        ratingBar.rating = 0f
    }

    fun validate(): Boolean {
        val rateModel = buildModel()
        val content = rateModel.content
        if (content.isEmpty()) {
            contentEditText.error = context.getString(R.string.ThisFieldRequired)
            contentEditText.requestFocus()
            return false
        }
        else if (rateModel.rating == 0f) {
            Toast.makeText(context, R.string.atLeastOneStar, Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }
}
