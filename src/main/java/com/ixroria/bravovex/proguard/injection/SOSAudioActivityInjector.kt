/*
 * Contract for injecting dependencies into an SOSAudioActivity's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Activities.SOSAudioActivity

interface SOSAudioActivityInjector {
    fun inject(activity: SOSAudioActivity)
}
