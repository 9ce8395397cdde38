package com.huawei.campus.iae.sc;

import lombok.Data;

/**
 * Stand-in for the auth engine's component (service control) record
 */
@Data
public class ScModel {
    private String id;
    private String tenantId;
    private String name;
    private ScStatus scStatus;

    /**
     * Component state: 0 normal
     */
    public enum ScStatus {
        NORMAL(0), ABNORMAL(1);

        private final int intValue;

        ScStatus(int intValue) {
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }
    }
}
