/*
 * Contract for injecting dependencies into a ProfileFragment's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Fragment.ProfileFragment

interface ProfileFragmentInjector {
    fun inject(fragment: ProfileFragment)
}
