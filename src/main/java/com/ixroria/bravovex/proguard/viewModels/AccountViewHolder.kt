/*
 * Fills one RecyclerView row with a User's name, phone, email, address and avatar. The constructor
 * binds the views and shows the manager drawable as a placeholder. bind is then called for each
 * user; because holders are reused, it rewrites every text view and starts a fresh image load on
 * each call.
 */
package com.ixroria.bravovex.proguard.viewModels

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.ixroria.bravovex.proguard.R
import com.ixroria.bravovex.proguard.entities.User
import com.ixroria.bravovex.proguard.enums.Gender
import com.ixroria.bravovex.proguard.util.ImageLoader

class AccountViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context = view.context

    @BindView(R.id.imageProfile)
    lateinit var imageProfile: ImageView

    @BindView(R.id.fullName)
    lateinit var fullName: TextView

    @BindView(R.id.phone)
    lateinit var phone: TextView

    @BindView(R.id.email)
    lateinit var email: TextView

    @BindView(R.id.address)
    lateinit var address: TextView

    init {
        // Binding must come first: the lateinit views are unset until ButterKnife fills them, and
        // touching imageProfile earlier would throw.
        ButterKnife.bind(this, view)
        // set placeholder image
        imageProfile.setImageDrawable(context.resources.getDrawable(R.drawable.manager))
    }

    fun bind(user: User) {

        // A null or empty field empties its view, so nothing of an earlier user stays.
        if (!user.fullName.isNullOrEmpty()) {
            fullName.text = user.fullName
        } else {
            fullName.text = ""
        }

        if (!user.phoneNumber.isNullOrEmpty()) {
            phone.text = user.phoneNumber
        } else {
            phone.text = ""
        }

        if (!user.emailAddress.isNullOrEmpty()) {
            email.text = user.emailAddress
        } else {
            email.text = ""
        }

        if (!user.address.isNullOrEmpty()) {
            address.text = user.address
        } else {
            address.text = ""
        }

        // The default placeholder is the manager drawable. A user whose gender equals
        // Gender.FEMALE.value gets the woman drawable both as the immediate image and as the
        // placeholder passed with avatarImagePath to ImageLoader.loadImage.
        var placeHolder = context.resources.getDrawable(R.drawable.manager)

        if (user.gender == Gender.FEMALE.value) {
            imageProfile.setImageDrawable(context.resources.getDrawable(R.drawable.woman))
            placeHolder = context.resources.getDrawable(R.drawable.woman)
        }

        ImageLoader.loadImage(context, imageProfile, user.avatarImagePath, placeHolder)

    }
}
