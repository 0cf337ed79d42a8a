/*
 * Declares the request screen callbacks: a page of requests, the single Request returned after a
 * submit, and onFailure for failures on later pages.
 */
package com.ixroria.bravovex.proguard.presenter

import com.ixroria.bravovex.proguard.entities.Request
import com.ixroria.bravovex.proguard.entities.responses.RequestsResponse

class RequestContracts {
    interface RequestView:BaseContracts.BaseView{

        fun showRequests(response: RequestsResponse)
        fun showRequest(request: Request)
        fun onFailure()
    }

}
