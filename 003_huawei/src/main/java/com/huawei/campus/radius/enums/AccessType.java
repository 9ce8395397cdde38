package com.huawei.campus.radius.enums;

/**
 * Description: Radius AccessType
 *
 */
public enum AccessType {
    /**
     * Each constant carries an explicit code, so reordering the constants does not change
     * getValue().
     */
    WIRED(0),

    WIRELESS(1),

    ALL(2),

    CELLULAR(3);

    private int value;

    AccessType(int value) {
        this.value = value;
    }

    /**
     * Description: return the corresponding value
     * 
     * @return value
     */
    public int getValue() {
        return value;
    }
}
