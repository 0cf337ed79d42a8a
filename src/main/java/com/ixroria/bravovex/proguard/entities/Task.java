/*
 * Plain data object for one guard task: its id and working hours, where it takes place (company,
 * branch and address), two kinds of instructions and its progress status as text.
 */
package com.ixroria.bravovex.proguard.entities;

public class Task {
    /**
     * Used in the start and end calls, api/Tasks/{id}/Start and api/Tasks/{id}/End.
     */
    private int id;
    /**
     * Times of day as "HH:mm:ss", shown without the seconds.
     */
    private String startTime;
    /**
     * Uses the same "HH:mm:ss" form as startTime.
     */
    private String endTime;
    /**
     * Company, branch and address together say where the task takes place.
     */
    private String companyName;
    private String branchName;
    private String address;
    /**
     * The company's instructions; description holds the task's own.
     */
    private String info;
    private String description;
    /**
     * One of the TaskType values: "Assigned", "Started" or "Done".
     */
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        // The status is plain text; the order Assigned, Started, Done is not enforced here.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
