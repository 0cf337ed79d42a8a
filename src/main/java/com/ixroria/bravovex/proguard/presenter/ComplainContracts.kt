package com.ixroria.bravovex.proguard.presenter

class ComplainContracts {
    /**
     * Complaint screen, whose only callback beyond BaseView is onFailure.
     */
    interface ComplainView:BaseContracts.BaseView{

        fun onFailure()
    }
}
