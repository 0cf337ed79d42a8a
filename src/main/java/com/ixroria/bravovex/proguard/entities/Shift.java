/*
 * Plain data object for one shift in a branch report: a title, start and end times of day, the
 * guards on duty and the branch name.
 */
package com.ixroria.bravovex.proguard.entities;

import java.util.ArrayList;
import java.util.List;

public class Shift {
    private String title;
    /**
     * Times of day as "HH:mm:ss", shown without the seconds.
     */
    private String startTime;
    /**
     * Uses the same "HH:mm:ss" form as startTime.
     */
    private String endTime;
    /**
     * Starts empty, so a shift sent without guards shows none.
     */
    private List<User> guards = new ArrayList<>();
    /**
     * Not sent by the server: ReportAdapter copies the name of the shift's branch here.
     */
    private String nameBranch;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<User> getGuards() {
        return guards;
    }

    public void setGuards(List<User> guards) {
        // A null list replaces the empty default, and getGuards then returns null.
        this.guards = guards;
    }

    public String getNameBranch() {
        return nameBranch;
    }

    public void setNameBranch(String nameBranch) {
        this.nameBranch = nameBranch;
    }
}
