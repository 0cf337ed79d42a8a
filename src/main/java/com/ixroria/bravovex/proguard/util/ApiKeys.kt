package com.ixroria.bravovex.proguard.util

import android.app.Dialog
import android.content.Context
import android.view.View

class ApiKeys {

    companion object {
        // publish key to push to devices
        val publishKey = "YOUR_PUBLISH_KEY"
        // subscribe key to listen
        val subscribeKey = "YOUR_SUBSCRIBE_KEY"

        /**
         * hides the system bars in sticky immersive mode
         */

        fun setImmersiveMode(dialog: Dialog) {
            val decorView = dialog.window.decorView
            // Sticky immersive mode: the bars stay hidden, a swipe shows them only briefly, and
            // the layout extends under them.
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }

        fun dpToPx(context: Context, dp: Float): Float {
            // Scales dp by screen density, so 16dp at density 2.0 gives 32px.
            return dp * context.resources.displayMetrics.density
        }
    }
}
