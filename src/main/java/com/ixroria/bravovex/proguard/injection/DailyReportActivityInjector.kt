/*
 * Contract for injecting dependencies into a DailyReportActivity's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Activities.DailyReportActivity

interface DailyReportActivityInjector {
    fun inject(activity: DailyReportActivity)
}
