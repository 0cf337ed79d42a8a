/*
 * Declares the view interface that TaskPresenter drives. It extends BaseContracts.BaseView with
 * callbacks for the task list, the per-task loading state, and started or ended tasks.
 */
package com.ixroria.bravovex.proguard.presenter

import com.ixroria.bravovex.proguard.entities.Task
import com.ixroria.bravovex.proguard.entities.responses.TaskResponse

class TaskContract {

    interface TaskView : BaseContracts.BaseView {

        fun setTaskLoading(isLoading: Boolean)
        fun showTasks(tasks: TaskResponse)
        fun showStartedTask(task: Task)
        fun showEndedTask(task: Task)
        /**
         * TaskPresenter calls this argument-less form for failures on pages after the first.
         */
        fun showError()

    }
}
