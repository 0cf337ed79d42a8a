/*
 * Contract for injecting dependencies into a RateFragment's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Fragment.RateFragment

interface RateFragmentInjector {
    fun inject(fragment: RateFragment)
}
