/*
 * Lombok generates accessors, equals, hashCode and toString for this template, and toString leaves
 * out the password so it never prints.
 */
package com.huawei.lsw.lswpgm.model;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * pgm 模板类
 *
 */
@Data
@ToString(exclude = "password")
public class LswPgmConfig {
    private String masterIp;

    private String masterPort;

    private String slaveIp;

    private String slavePort;

    private String vpnInstance;

    private String password;

    private List<SourceIpConfig> sourceIpList;
}
