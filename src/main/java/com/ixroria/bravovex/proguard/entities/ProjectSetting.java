/*
 * Mutable holder for a setting record with an ID, a version name and two integer numbers, read and
 * written through plain getters and setters.
 */
package com.ixroria.bravovex.proguard.entities;

public class ProjectSetting {
    private String ID = "";
    private String VersionName = "";
    /**
     * The Integer fields start as null, while the strings start empty, so unboxing either number
     * before its setter runs throws NullPointerException.
     */
    private Integer VersionNumber;
    private Integer MinimumNumber;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public Integer getVersionNumber() {
        return VersionNumber;
    }

    public void setVersionNumber(Integer versionNumber) {
        VersionNumber = versionNumber;
    }

    public Integer getMinimumNumber() {
        return MinimumNumber;
    }

    public void setMinimumNumber(Integer minimumNumber) {
        MinimumNumber = minimumNumber;
    }
}
