/*
 * Carries one page of Task items plus the inherited paging counts.
 */
package com.ixroria.bravovex.proguard.entities.responses;

import com.ixroria.bravovex.proguard.entities.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of tasks (api/Tasks).
 * The list starts empty, so a new instance can collect pages with addAll.
 */
public class TaskResponse extends PagedResponse {
    private List<Task> tasks = new ArrayList<>();

    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * Replaces the list reference; null makes getTasks return null instead of an empty list.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }
}
