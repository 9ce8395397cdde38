/*
 * Device id and name pair for a querier device; the two-argument constructor fills both, and the
 * no-arg one leaves them null.
 */
package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class QuerierDevice {
    private String deviceId;

    private String deviceName;

    public QuerierDevice(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }
}
