// Stand-in for the account service's client model: a MAC account (terminal MACs, device, group, roles, bindings).
package com.huawei.campus.account.serviceCommApi.macAccount.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MacEntityList {
    private String id;

    private String name;

    private String description;

    private String devMac;

    private String devPort;

    private String userGroupId;

    private String userGroupBsid;

    private List<String> terminalMacs;

    private Long validPeriodLong;

    private String telephone;

    private Integer accountStatus;

    private List<RoleInfo> roles;

    private String bindEsn;

    private String bindImsi;

    private String bindIP;

    private List<BindDeviceInfo> bindDeviceInfos;

    private List<BindDeviceInfo> bindAccDeviceInfos;
}
