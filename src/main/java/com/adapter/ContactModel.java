/*
 * Plain holder for one contact as shown by ContactAdapter: number, name, an optional photo URI
 * string, a database id kept as text, and whether calls with this contact are to be recorded.
 * ContactAdapter turns that last flag into an enabled or disabled icon. Every field has a getter
 * and a setter, and no value is checked.
 */
package com.adapter;

public class ContactModel {

    private String db_id;
    private String contactNumber;
    private String contactName ;
    /**
     * May be null, in which case ContactAdapter shows the placeholder image instead of loading
     * one.
     */
    private String contactImageUrl;
    private boolean contactRecordingStatus;


    public ContactModel(String db_id, String contactNumber, String contactName, String contactImageUrl, boolean contactRecordingStatus) {
        this.db_id = db_id;
        this.contactNumber = contactNumber;
        this.contactName = contactName;
        this.contactImageUrl = contactImageUrl;
        this.contactRecordingStatus = contactRecordingStatus;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getDb_id() {
        return db_id;
    }

    public void setDb_id(String db_id) {
        this.db_id = db_id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactImageUrl() {
        return contactImageUrl;
    }

    public void setContactImageUrl(String contactImageUrl) {
        this.contactImageUrl = contactImageUrl;
    }
    public boolean isContactRecordingStatus() {
        return contactRecordingStatus;
    }

    public void setContactRecordingStatus(boolean contactRecordingStatus) {
        this.contactRecordingStatus = contactRecordingStatus;
    }
}
