/*
 * Extends BaseView with three message callbacks, for success, warning and info text.
 */
package com.ixroria.bravovex.proguard.presenter

class ProfileContracts {
    interface StatusView : BaseContracts.BaseView
    {
        fun showSuccess(message:String)
        fun showWarning(message: String)
        fun showInfo(message: String)
    }
}
