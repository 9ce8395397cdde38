package com.huawei.ap.groupradio.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One page of the radio settings of a site's devices.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class DeviceRadioConfig {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private List<DeviceRadioEntity> radioEntityList;
}
