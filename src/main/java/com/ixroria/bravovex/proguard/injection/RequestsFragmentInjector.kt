/*
 * Contract for injecting dependencies into a RequestsFragment's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Fragment.RequestsFragment

interface RequestsFragmentInjector {
    fun inject(fragment: RequestsFragment)
}
