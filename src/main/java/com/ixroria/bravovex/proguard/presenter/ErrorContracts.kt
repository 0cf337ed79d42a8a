/*
 * Names the error screen's view type; it adds no callbacks beyond BaseView.
 */
package com.ixroria.bravovex.proguard.presenter

class ErrorContracts{
    interface ErrorView:BaseContracts.BaseView
}
