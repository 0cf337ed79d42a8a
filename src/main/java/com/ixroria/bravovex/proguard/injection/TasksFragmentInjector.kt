/*
 * Contract for injecting dependencies into a TasksFragment's fields.
 */
package com.ixroria.bravovex.proguard.injection

import com.ixroria.bravovex.proguard.Fragment.TasksFragment

interface TasksFragmentInjector {
    fun inject(fragment: TasksFragment)
}
