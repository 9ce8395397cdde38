/*
 * Carries a list of device ID strings; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.huawei.ap.radio.model;

import java.util.List;

import lombok.Data;

@Data
public class DeviceToInitConfig {

    /**
     * Not initialized here, so it stays null until a setter assigns it.
     */
    private List<String> deviceIdList;
}
