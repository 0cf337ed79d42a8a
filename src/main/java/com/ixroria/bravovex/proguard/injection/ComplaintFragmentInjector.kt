/*
 * Contract for injecting dependencies into a ComplaintFragment's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Fragment.ComplaintFragment

interface ComplaintFragmentInjector {
    fun inject(fragment: ComplaintFragment)
}
