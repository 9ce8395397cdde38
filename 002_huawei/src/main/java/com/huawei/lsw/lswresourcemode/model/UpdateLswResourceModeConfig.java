/*
 * Update request shaped like the add request, pairing device slots with one resourceMode; Lombok
 * gives accessors and toString only.
 */
package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class UpdateLswResourceModeConfig {
    private List<DeviceSlotInfo> deviceSlotList;
    private String resourceMode;
}
