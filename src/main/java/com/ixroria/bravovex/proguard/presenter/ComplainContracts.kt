package com.ixroria.bravovex.proguard.presenter

class ComplainContracts {
    /**
     * Complaint screen, whose only callback beyond BaseView is onComplainSent.
     */
    interface ComplainView:BaseContracts.BaseView{

        fun onComplainSent()
    }
}
