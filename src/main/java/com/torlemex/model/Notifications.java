package com.torlemex.model;

/**
 * Holds one notification as six private text fields: an attachment, a message, an id, a title, a
 * date and a time. There is no constructor, so each field is null until its setter runs.
 */
public class Notifications {
    /**
     * The date and time are kept as two separate unparsed strings, and nothing here joins them or
     * checks their format.
     */
    private String fld_attach, fld_message, fld_notification_id, fld_title, notificationDate, notificationTime;

    public String getFld_attach() {
        return fld_attach;
    }

    public String getFld_message() {
        return fld_message;
    }

    public String getFld_notification_id() {
        return fld_notification_id;
    }

    public String getFld_title() {
        return fld_title;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setFld_attach(String fld_attach) {
        this.fld_attach = fld_attach;
    }

    public void setFld_message(String fld_message) {
        this.fld_message = fld_message;
    }

    public void setFld_notification_id(String fld_notification_id) {
        this.fld_notification_id = fld_notification_id;
    }

    public void setFld_title(String fld_title) {
        this.fld_title = fld_title;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }
}
