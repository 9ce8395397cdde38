/*
 * Wraps a list of card configurations, and Lombok generates the accessors.
 */
package com.huawei.ap.apiotconfig.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApIotViewBox {
    private List<IotCardConfig> iotCardConfigs;
}
