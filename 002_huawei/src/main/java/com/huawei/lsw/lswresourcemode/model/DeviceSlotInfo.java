/*
 * Names one device by deviceId with a list of slot strings; the add, update and delete requests
 * each nest a list of these.
 */
package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Data;

@Data
public class DeviceSlotInfo {
    private String deviceId;
    private List<String> slot;
}
