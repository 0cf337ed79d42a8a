/*
 * Contract for injecting dependencies into an SOSMessageActivity's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Activities.SOSMessageActivity

interface SOSMessageActivityInjector {
    fun inject(activity: SOSMessageActivity)
}
