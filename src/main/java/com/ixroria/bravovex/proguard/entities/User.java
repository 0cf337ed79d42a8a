/*
 * Plain data object for a user: id, names, contact details, gender, avatar path and roles. It
 * mirrors the server's fields one to one, and none of its setters check or derive values.
 */
package com.ixroria.bravovex.proguard.entities;

import java.util.List;

public class User {
    /**
     * The server's id as text; it also names the user's chat channel, "ChatWith_" plus id.
     */
    private String id;
    private String firstName;
    private String lastName;
    /**
     * Stored separately from firstName and lastName; nothing here builds one from the others.
     */
    private String fullName;
    private String phoneNumber;
    private String emailAddress;
    private String address;
    /**
     * Compared with Gender values, e.g. "Female".
     */
    private String gender;
    /**
     * Image path for the avatar; it has no default value.
     */
    private String avatarImagePath;
    /**
     * Only the first role is read: "Customer" opens the customer screens, any other the guard's.
     */
    private List<String> roles;

    /**
     * The id is text, so it is appended unchanged; for example, id 42 gives "ChatWith_42".
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        // Stored as given, so case and spelling must match the Gender values for a comparison to
        // succeed.
        this.gender = gender;
    }

    public String getAvatarImagePath() {
        return avatarImagePath;
    }

    public void setAvatarImagePath(String avatarImagePath) {
        this.avatarImagePath = avatarImagePath;
    }

    public List<String> getRoles() {
        // Null when no roles were set, so anything that reads the first role must handle a null or
        // empty list.
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }
}
