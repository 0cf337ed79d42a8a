/*
 * Collects login input: the username is taken from the email field, and the password from its own
 * field. Both are trimmed into a LoginModel. validate checks the username before the password and
 * stops at the first empty one, so only that field gets the error and the focus.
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
import com.ixroria.bravovex.proguard.entities.model.LoginModel
import com.ixroria.bravovex.proguard.util.ApiKeys

class LoginViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context = view.context

    @BindView(R.id.loginButton)
    lateinit var loginButton: LoadingButton

    @BindView(R.id.emailEditText)
    lateinit var emailEditText: EditText

    @BindView(R.id.passwordEditText)
    lateinit var passwordEditText: EditText

    init {
        ButterKnife.bind(this, view)
        // Unlike the fixed 60 used by the other forms, the radius comes from the _20sdp dimension,
        // which getDimension returns in pixels, passed through ApiKeys.dpToPx.
        loginButton.setCornerRadius(ApiKeys.dpToPx(context, context.resources.getDimension(R.dimen._20sdp)))
        loginButton.setTextSize(18)
    }

    fun buildModel(): LoginModel {
        val username = emailEditText.text.trim().toString()
        // The password is trimmed as well, so " abc " is stored as "abc", and a password made only
        // of spaces fails validate.
        val password = passwordEditText.text.trim().toString()
        return LoginModel(username, password)
    }

    fun validate(): Boolean {
        val loginModel = buildModel()
        val username = loginModel.username
        if (username.isEmpty()) {
            emailEditText.error = context.getString(R.string.ThisFieldRequired)
            emailEditText.requestFocus()
            return false
        }
        val password = loginModel.password
        if (password.isEmpty()) {
            passwordEditText.error = context.getString(R.string.ThisFieldRequired)
            passwordEditText.requestFocus()
            return false
        }
        return true
    }
}
