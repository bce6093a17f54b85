/*
 * Holds the three read-only values of one drawer row, set in the constructor and read back through
 * getters.
 */
package com.norvefen.bit.auto.call.recorder;

/**
 * One drawer row. id 0 and 1 choose the row layout in SlidingMenuAdapter; resourceId is the icon.
 */
public class SlidingMenuModel {
    private int id;
    /**
     * The label shown on the row, such as "Disable" or "Enable" for the recording row in the
     * tests.
     */
    private String textName;
    private int resourceId;

    public SlidingMenuModel(int id, String textName, int resourceId) {
        this.id = id;
        this.textName = textName;
        this.resourceId = resourceId;
    }

    public int getId() {
        return id;
    }

    public String getTextName() {
        return textName;
    }

    public int getResourceId() {
        return resourceId;
    }
}
