// Stand-in for the topology service's client model: a link between two device ports.
package com.huawei.campus.fabricresources.esight.client.model;

import lombok.Data;

@Data
public class LinkModel {
    private String linkDn;

    private String linkName;

    private String aNeDn;

    private String aNeName;

    private String aNeIp;

    private String aNeMac;

    private String aNeSysDesc;

    private String aPortDn;

    private String aPortName;

    private String zNeDn;

    private String zNeName;

    private String zNeIp;

    private String zNeMac;

    private String zNeSysDesc;

    private String zPortDn;

    private String zPortName;

    private Integer linkStatus;
}
