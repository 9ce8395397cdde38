// Stand-in for the access config service's model: a RADIUS relay template with its upstream servers and send policy.
package com.huawei.campus.accesscfg.radiusserver.spi.entity;

import com.huawei.campus.account.internal.radiusrelay.client.model.RadiusRelayServerBean;

import java.util.List;

import lombok.Data;

@Data
public class RadiusRelayTemplateEntity {
    private String name;

    private String description;

    private int forwardType;

    private int loadBalanceType;

    private int reSendTimes;

    private int reSendInterval;

    private boolean macFirstAuth;

    private boolean macFirstAccounting;

    private boolean macFirstMatchAuthRule;

    private List<RadiusRelayServerBean> authServer;

    private List<RadiusRelayServerBean> accountingServer;
}
