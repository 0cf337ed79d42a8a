/*
 * Declares the services list callbacks; ServicesPresenter calls onFailure only for pages after the
 * first.
 */
package com.ixroria.bravovex.proguard.presenter

import com.ixroria.bravovex.proguard.entities.responses.ServicesResponse

class ServicesContracts {
    interface ServicesView:BaseContracts.BaseView{

        fun showServices(response:ServicesResponse)
        fun onFailure()
    }
}
