/*
 * Contract for injecting dependencies into a DetailsDailyReportActivity's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Activities.DetailsDailyReportActivity

interface DetailsDailyReportActivityInjector {
    fun inject(activity: DetailsDailyReportActivity)
}
