/*
 * Contract for injecting dependencies into a ChatFragment's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Fragment.ChatFragment

interface ChatFragmentInjector {
    fun inject(fragment: ChatFragment)
}
