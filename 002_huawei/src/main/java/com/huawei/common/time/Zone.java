/*
 * Serializable holder for one time zone entry: an id, the two name fields nameCN and nameEN, an
 * int UTC offset and a zone id. Values are exposed through plain getters and setters with no
 * checks.
 */
package com.huawei.common.time;

import java.io.Serializable;

public class Zone implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized Zone objects readable across builds as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -7075992774416521110L;

    private String id;

    private String nameCN;

    private String nameEN;

    private int timezoneUtcOffset;

    private String zoneId;

    public String getId() {
        return id;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public int getTimezoneUtcOffset() {
        return timezoneUtcOffset;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setTimezoneUtcOffset(int timezoneUtcOffset) {
        this.timezoneUtcOffset = timezoneUtcOffset;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
