package com.huawei.lsw.lswpgm.model;

import lombok.Data;

/**
 * The source IP of one switch on the policy-server link
 */
@Data
public class SourceIpConfig {
    private String deviceId;

    private String sourceIp;
}
