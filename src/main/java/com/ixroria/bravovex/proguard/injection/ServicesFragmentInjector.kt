/*
 * Contract for injecting dependencies into a ServicesFragment's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Fragment.ServicesFragment

interface ServicesFragmentInjector {
    fun inject(fragment: ServicesFragment)
}
