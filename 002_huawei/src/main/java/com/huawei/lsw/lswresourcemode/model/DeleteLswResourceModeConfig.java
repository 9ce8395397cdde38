/*
 * Delete request holding a selectedAll flag and a list of device slots, with accessors, equals,
 * hashCode and toString from @Data.
 */
package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Data;

@Data
public class DeleteLswResourceModeConfig {
    private boolean selectedAll;
    private List<DeviceSlotInfo> deviceSlotList;
}
