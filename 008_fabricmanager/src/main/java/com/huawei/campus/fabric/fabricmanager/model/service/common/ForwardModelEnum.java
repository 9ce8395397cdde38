package com.huawei.campus.fabric.fabricmanager.model.service.common;

/**
 * Forward mode
 *
 */
public enum ForwardModelEnum {
    /**
     * Load balancing
     */
    LOAD_BALANCE(0),
    /**
     * Device priority forward
     */
    DEVICE_PRIORITY(1),

    /**
     * Service priority forward
     */
    SERVICE_PRIORITY(2);

    /**
     * Unlike its sibling enums, this one has no lookup from code back to constant. getIntValue is
     * the only conversion.
     */
    int value;

    ForwardModelEnum(int value) {
        this.value = value;
    }

    /**
     * Get value
     *
     */
    public int getIntValue() {
        return value;
    }
}
