/*
 * Shows a progress indicator as a DialogFragment whose window background is made transparent, so
 * only the inflated layout is visible. Callers create it with newInstance and display it through
 * showDialog. showDialog first calls dismissExisting, which looks up the fragment registered under
 * tagName and dismisses it, so an earlier dialog found under that tag is closed before the new one
 * is shown.
 */
package com.ixroria.bravovex.proguard.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.ixroria.bravovex.proguard.R
import com.ixroria.bravovex.proguard.util.ApiKeys
import java.util.HashMap

class ProgressDialog : DialogFragment() {

    private var viewCache: HashMap<*, *>? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.progress_dialog_layout, group)
        ButterKnife.bind(this, view)
        ApiKeys.setImmersiveMode(dialog)
        // The dialog already exists by the time onCreateView runs, and the null-safe call skips
        // the background change if it has no window.
        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {

        /**
         * The same tag is used to show the dialog and to find it again in dismissExisting, so the
         * two must stay equal.
         */
        val tagName = ProgressDialog::class.java.simpleName

        fun newInstance(): ProgressDialog {
            val progressDialog = ProgressDialog()
            progressDialog.arguments = Bundle()
            return progressDialog
        }

        fun dismissExisting(supportFragmentManager: FragmentManager) {
            try {
                val existedFragment = supportFragmentManager.findFragmentByTag(tagName)
                // If another fragment type holds this tag, the cast throws and the catch below
                // swallows it, as it does any other lookup or dismiss failure.
                if (existedFragment != null && (existedFragment as ProgressDialog).dialog != null) {
                    existedFragment.dismiss()
                }
            } catch (t: Exception) {
            }
        }
    }

    fun showDialog(supportFragmentManager: FragmentManager) {
        ProgressDialog.dismissExisting(supportFragmentManager)
        this.show(supportFragmentManager, tagName)
    }
}
