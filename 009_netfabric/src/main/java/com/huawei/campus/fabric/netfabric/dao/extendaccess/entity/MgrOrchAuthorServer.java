/*
 * Carries one authorization server entry for an authentication profile, with its mode, IP, key,
 * VPN instance and source interface, built either from the AuthorServers model or from raw values.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;

/**
 * 认证策略配置下推信息 认证对应授权服务器信息 class name:MgrOrchAuthorServer
 */
@Getter
@Setter
@NoArgsConstructor
public class MgrOrchAuthorServer implements Serializable {
    private static final long serialVersionUID = 1L;

    // 授权服务类型
    private int authorMode;

    // 授权服务器ip
    private String authorIP;

    // 认证密钥
    private String authorKey;

    private String vpnInstanceName;

    private String sourceInterface;

    /**
     * Copies every field from the model; author and its authorKey must both be non-null, since
     * getValue is called directly on the key.
     */
    public MgrOrchAuthorServer(AuthorServers author) {
        this.authorIP = author.getAuthorIp();
        this.authorKey = author.getAuthorKey().getValue();
        this.authorMode = author.getAuthorMode();
        this.vpnInstanceName = author.getVpnInstanceName();
        this.sourceInterface = author.getSourceInterface();
    }

    /**
     * Sets authorMode to 0 and leaves sourceInterface null.
     */
    public MgrOrchAuthorServer(String authorIP, String authorKey, String vpnInstanceName) {
        this.authorIP = authorIP;
        this.authorKey = authorKey;
        this.authorMode = 0;
        this.vpnInstanceName = vpnInstanceName;
    }

    /**
     * Prints only mode and IP, so the key stays out of logged output.
     */
    @Override
    public String toString() {
        return "author Server is { authorMode" + authorMode + " authorIP" + authorIP + " }";
    }
}
