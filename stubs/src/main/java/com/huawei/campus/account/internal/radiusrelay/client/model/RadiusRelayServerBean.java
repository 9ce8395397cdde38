// Stand-in for the account service's client model: one upstream RADIUS server of a relay template.
package com.huawei.campus.account.internal.radiusrelay.client.model;

import lombok.Data;

@Data
public class RadiusRelayServerBean {
    private String ip;

    private String port;

    private int priority;

    private String sharedKey;
}
