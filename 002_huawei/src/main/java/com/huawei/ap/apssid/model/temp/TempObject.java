/*
 * Mutable holder, with Lombok getters, setters and toString, that groups a config template, a
 * config object with its type and id, and the SSID-related values that travel with them. These are
 * an id list, an ApSsidConfig, an Ssid and the newFreeAclId string.
 */
package com.huawei.ap.apssid.model.temp;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;

@Getter
@Setter
@ToString
public class TempObject {
    /**
     * <rule> 配置模板
    */
    private ConfigTemplate configTemplate;

    /**
     * <rule> 配置对象
    */
    private ConfigObject configObject;

    /**
     * <rule> 配置对象类型
    */
    private EConfigObjectType configObjectType;

    /**
     * <rule> 配置对象id
    */
    private String objectId;

    private String newFreeAclId;

    /**
     * The Lombok setter keeps the given list reference, and the field has no default, so it stays
     * null until set.
     */
    private List<String> ids;

    private ApSsidConfig config;

    private Ssid ssid;
}
