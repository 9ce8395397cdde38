/*
 * Holds one authentication profile as a serializable bean: flags for portal, MAC and dot1x
 * authentication, critical RADIUS fallback settings, and nested RADIUS, portal,
 * authorization-server and critical-scheme objects. Lombok's @Data generates accessors, equals and
 * hashCode over every field, while the hand-written toString replaces the generated one and prints
 * only a subset.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * class name:  MgrOrchAuthenProfile，认证策略配置下推信息
 */
@Data
public class MgrOrchAuthenProfile implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized profiles unreadable.
     */
    private static final long serialVersionUID = 1L;

    // 认证策略ID
    private String authProfileId;

    private String authProfileName;

    // 免认证规则模板名称
    private String freeRuleTemplate;

    // 是否启用portal认证
    private boolean portalEnable;

    // 是否启用mac认证
    private boolean macEnable;

    // 是否启用dot1x认证
    private boolean dot1xEnable;

    // 是否支持语音认证
    private boolean voiceAuthEnable;

    // 是否支持mac-bypass认证
    private boolean macBypassAuth;

    // 基于URL认证
    private boolean redirectUrlEnable;

    // 认证方式
    private int authMode;

    // 是否开启关键认证
    private boolean criticalRadiusEnable;

    // 关键认证超时后是否允许重传
    private boolean criticalRadiusRetry;

    // 关键vlan
    private int criticalRadiusUserVlan;

    // domain
    private String domain;

    // 认证服务器信息
    private MgrOrchRadiusServer radiusServer;

    // 是否开启ipv6用户的radius认证
    private boolean enableIpv6;

    // portal认证参数
    private MgrOrchPortalAccess portalAccess;

    // portal认证服务器信息
    private MgrOrchPortalServer portalServer;

    // backupPortalServer
    private MgrOrchPortalServer backUpPortalServer;

    // 授权服务器列表
    private List<MgrOrchAuthorServer> authorServers;

    // 关键缺省vlan方式
    private int criticalMode;

    private String criticalSchemeId;

    private boolean macReauth;

    private int macReauthTime;

    private String macProtocol;

    // 关键缺省方案
    private MgrOrchCriticalScheme criticalScheme;

    /**
     * Because this method exists, Lombok does not generate its own toString, so fields such as
     * freeRuleTemplate, the backup portal server and the MAC reauthentication settings never
     * appear in the output.
     */
    @Override
    public String toString() {
        // Nested objects print through their own toString, so criticalScheme shows only its id and
        // name here and each author server only its mode and IP.
        return "authenProfile is {  authProfileId" + authProfileId + " authProfileName" + authProfileName
                + " portalEnable" + portalEnable + " macEnable" + macEnable
                + " dot1xEnable" + dot1xEnable + " domain" + domain
                + " radiusServer" + radiusServer + " portalServer" + portalServer
                + " authorServers" + authorServers + " voiceAuthEnable:" + voiceAuthEnable
                + " authMode:" + authMode + " criticalRadiusEnable:" + criticalRadiusEnable
                + " criticalRadiusVlan:" + criticalRadiusUserVlan
                + " criticalRadiusRetry:" + criticalRadiusRetry + "criticalScheme:" + criticalScheme
                + " }";
    }
}
