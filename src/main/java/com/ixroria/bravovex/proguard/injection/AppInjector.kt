/*
 * Contract for injecting dependencies into the App instance's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.App

interface AppInjector {
    fun inject(app: App)
}
