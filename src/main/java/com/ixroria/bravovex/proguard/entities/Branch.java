/*
 * Plain data object holding a branch name and the shifts listed under it.
 */
package com.ixroria.bravovex.proguard.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of ReportResponse's branches: a branch and its shifts.
 */
public class Branch {
    private String name;
    /**
     * Starts empty, so a branch sent without shifts adds no rows.
     */
    private List<Shift> shifts = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Shift> getShifts() {
        return shifts;
    }

    /**
     * Setting null replaces the empty default, and getShifts then returns null.
     */
    public void setShifts(List<Shift> shifts) {
        this.shifts = shifts;
    }
}
