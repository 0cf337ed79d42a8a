/*
 * Declares the screen callbacks that the view contracts here share: loading, empty, no-data, error
 * and network-error states.
 */
package com.ixroria.bravovex.proguard.presenter

class BaseContracts{
     interface BaseView {

        fun setLoading(loading: Boolean)

        fun showEmpty(empty: Boolean)

        fun showNoData(noData: Boolean)

        /**
         * It has an empty default body, so an implementer may leave it out, and the call then does
         * nothing.
         */
        fun showError(message: String){

        }

        fun showNetworkError(visible: Boolean)

    }
}
