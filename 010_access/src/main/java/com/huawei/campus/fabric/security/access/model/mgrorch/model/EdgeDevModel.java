/*
 * Carries one edge device for create and query operations. It holds the device's fabric, identity,
 * management VLAN and IP, site, portal template, deployment status and failure reason. It also
 * holds nested lists of free rules, access devices and SSID settings, plus source-interface and
 * global free-rule models. Lombok supplies the accessors and toString.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

/**
 * 边界设备模型对象，用于边界设备创建、查询等操作
 */
@Getter
@Setter
@ToString
public class EdgeDevModel implements Serializable {
    /**
     * Unset fields differ by type. enableDtls and wirelessFreeruleEnable default to false, and
     * mgrDevNum and totalAccNum default to 0. The Boolean enableGlobalFreeRule and every list or
     * nested model stay null, so readers must null-check them. Lombok names the Boolean getter
     * getEnableGlobalFreeRule() but the primitive ones isEnableDtls() and
     * isWirelessFreeruleEnable().
     */
    @Serial
    private static final long serialVersionUID = -719950434284109537L;

    /**
     * underlay域ID
     */
    private String fabricId;

    /**
     * 边界设备ID
     */
    private String edgeDevId;

    /**
     * 边界设备名称
     */
    private String edgeDevName;

    /**
     * 边界设备类型
     */
    private String edgeDevType;

    /**
     * 边缘设备的ESN
     */
    private String edgeDevEsn;

    /**
     * 管理VLAN
     */
    private String mgrVlan;

    /**
     * 管理VLAN描述
     */
    private String mgrVlanDescription;

    /**
     * 边界设备角色
     */
    private String deviceRole;

    /**
     * portal模板名称
     */
    private String portalServerTemplate;

    /**
     * portal模板ID
     */
    private String portalServerTemplateId;

    /**
     * 管理IP
     */
    private String mgrIp;

    /**
     * 管理IP掩码
     */
    private String mgrIpMask;

    /**
     * 站点ID
     */
    private String siteId;

    /**
     * 站点名称
     */
    private String siteName;

    /**
     * 部署状态
     */
    private String deployStatus;

    /**
     * 失败原因
     */
    private String reason;

    /**
     * 是否启用DTLS
     */
    private boolean enableDtls;

    /**
     * 是否启用全局免认证
     */
    private Boolean enableGlobalFreeRule;

    /**
     * 托管设备数量
     */
    private int mgrDevNum;

    /**
     * 是否启用无线免认证规则
     */
    private boolean wirelessFreeruleEnable;

    /**
     * 免认证规则
     */
    private List<FreeRuleModel> freeRule;

    /**
     * 接入设备
     */
    private List<AccessDevModel> accessDevs;

    /**
     * ssid配置信息
     */
    private List<SsidConfigModel> ssidConfigModels;

    /**
     * 源出接口配置
     */
    private SourceIfModel sourceIfModel;

    /**
     * 全局免认证规则
     */
    private GlobalFreeRuleModel globalFreeRuleModel;

    /**
     * 总接入数量
     */
    private int totalAccNum;
}
