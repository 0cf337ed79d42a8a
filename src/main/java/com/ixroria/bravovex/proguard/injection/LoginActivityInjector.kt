/*
 * Contract for injecting dependencies into a LoginActivity's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Activities.LoginActivity

interface LoginActivityInjector {
    fun inject(activity: LoginActivity)
}
