/*
 * Add request that pairs one resourceMode string with a list of device slots; Lombok generates
 * accessors and toString but no equals or hashCode.
 */
package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AddLswResourceModeConfig {
    private List<DeviceSlotInfo> deviceSlotList;
    private String resourceMode;
}
