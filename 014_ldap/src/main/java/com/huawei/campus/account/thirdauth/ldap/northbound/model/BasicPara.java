/*
 * Lombok @Data bean of basic connection settings for a server address and a secondary address.
 * Every Integer flag and code is boxed, so it stays null until set and must be checked before
 * unboxing.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.model;

import lombok.Data;

/**
 * BasicPara
 */
@Data
public class BasicPara {
    private String baseDn;
    private Integer cerCheckEnable;
    private String domainName;
    private String ip;
    private Integer masterConnectStatus;
    private String password;
    private Integer port;
    private Integer roleMatchType;
    private Integer secondaryConnectStatus;
    private String secondaryIp;
    private String serviceName;
    private String shortDomainName;
    private Integer tlSEnable;
    private Integer tlSVersion;
    private Integer type;
    private String username;
}
