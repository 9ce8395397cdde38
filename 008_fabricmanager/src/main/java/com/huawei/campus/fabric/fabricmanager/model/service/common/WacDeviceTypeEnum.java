/*
 * Lists where a WAC device sits (edge, border, alone, none), with int codes. There is no
 * code-to-constant lookup here.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

/**
 * WAC deviceType enum.
 *
 */
public enum WacDeviceTypeEnum {
    /**
     * WAC in edge.
     */
    WAC_IN_EDGE(0),
    WAC_IN_BORDER(1),
    WAC_ALONE(2),
    /**
     * NONE has code 3 and stands for no WAC placement.
     */
    NONE(3);

    int value;

    WacDeviceTypeEnum(int value) {
        this.value = value;
    }

    public int getIntValue() {
        return value;
    }
}
