/*
 * Groups per-device delivery states under one VPN, together with its tenant, organization, overall
 * config state, operation and total record count.
 */
package com.huawei.common.commonvpn.model;

import java.util.List;

/**
 * Vpn下发状态结果
 */
@lombok.Getter
@lombok.Setter
@lombok.ToString
public class VpnConfigStateResultDto {
    private int totalRecords;

    private String vpnId;

    private String vpnName;

    private String tenantId;

    private String organizationId;

    private String organizationName;

    private Integer configState;

    private int operation;

    private List<VpnConfigStateDto> deviceConfigStates;
}
