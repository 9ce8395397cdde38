/*
 * Holds a list of RoaminggroupDevice entries as the roaming-group configuration, through a plain
 * getter and setter with no copying or validation.
 */
package com.huawei.ap.roaminggroup;

import java.util.List;

/**
 * 漫游组配置
 */
public class RoaminggroupConfig {

    private List<RoaminggroupDevice> roaminggroupDevices;

    public List<RoaminggroupDevice> getRoaminggroupDevices() {
        return roaminggroupDevices;
    }

    public void setRoaminggroupDevices(final List<RoaminggroupDevice> roaminggroupDevices) {
        this.roaminggroupDevices = roaminggroupDevices;
    }
}
