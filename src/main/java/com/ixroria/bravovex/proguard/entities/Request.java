/*
 * Plain data object for one customer request: a title, its content and a status kept as text.
 */
package com.ixroria.bravovex.proguard.entities;

public class Request {
    private String title;
    private String content;
    /**
     * One of the RequestStatus values: "Unseen", "Closed", "Done" or "InProgress".
     */
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        // The status is returned exactly as stored; a value outside the known set is not rejected
        // here.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
