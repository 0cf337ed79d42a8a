/*
 * Contract for injecting dependencies into a ReportsFragment's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Fragment.ReportsFragment

interface ReportsFragmentInjector {
    fun inject(fragment: ReportsFragment)
}
