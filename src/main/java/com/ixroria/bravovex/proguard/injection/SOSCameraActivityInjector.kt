/*
 * Contract for injecting dependencies into an SOSCameraActivity's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Activities.SOSCameraActivity

interface SOSCameraActivityInjector {
    fun inject(activity: SOSCameraActivity)
}
