/*
 * Contract for injecting dependencies into an AddRequestActivity's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Activities.AddRequestActivity

interface AddRequestActivityInjector {
    fun inject(activity: AddRequestActivity)
}
