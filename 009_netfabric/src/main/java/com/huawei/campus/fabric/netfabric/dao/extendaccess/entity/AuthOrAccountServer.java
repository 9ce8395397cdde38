/*
 * Holds one RADIUS server entry, namely its address, port and weight, in a serializable form. The
 * entry can be copied from any of four generated YANG model types for master or backup
 * authentication and accounting servers. Each of those constructors reads the same three getters,
 * so one class stands for all four server roles, and the role itself is not kept.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;

/**
 * 接入扩展的对象映射
 * 认证或计费服务器配置信息
 *
 */
public class AuthOrAccountServer implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;

    /**
     * Port and weight are primitive ints, so both are 0 until set.
     */
    private int port;

    private int weight;

    /**
     * Leaves address null and the numbers at 0, for callers that fill the fields through the
     * setters.
     */
    public AuthOrAccountServer() {
    }

    /**
     * 备份计费服务器配置信息
     *
     * @param backupAccountServers 备份计费服务器配置信息
     */
    public AuthOrAccountServer(BackupAccountServers backupAccountServers) {
        // There is no null check, so the argument must be non-null or the first getter call throws
        // NullPointerException; the same holds for the other three model-typed constructors.
        this.address = backupAccountServers.getAddress();
        this.port = backupAccountServers.getPort();
        this.weight = backupAccountServers.getWeight();
    }

    /**
     * 备份认证服务器配置信息
     *
     * @param backupAuthServers 备份认证服务器配置信息
     */
    public AuthOrAccountServer(BackupAuthServers backupAuthServers) {
        this.address = backupAuthServers.getAddress();
        this.port = backupAuthServers.getPort();
        this.weight = backupAuthServers.getWeight();
    }

    /**
     * 主计费服务器配置信息
     *
     * @param masterAccountServers 主计费服务器配置信息
     */
    public AuthOrAccountServer(MasterAccountServers masterAccountServers) {
        this.address = masterAccountServers.getAddress();
        this.port = masterAccountServers.getPort();
        this.weight = masterAccountServers.getWeight();
    }

    /**
     * 主认证服务器配置信息
     *
     * @param masterAuthServers 主认证服务器配置信息
     */
    public AuthOrAccountServer(MasterAuthServers masterAuthServers) {
        this.address = masterAuthServers.getAddress();
        this.port = masterAuthServers.getPort();
        this.weight = masterAuthServers.getWeight();
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public int getWeight() {
        return weight;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * 重写toString
     *
     * @return 包含address、port、weight的字符串
     */
    @Override
    public String toString() {
        // Builds the text through the getters, so an unset address prints as null.
        return "AuthOrAccountServer(address=" + this.getAddress() + ", port=" + this.getPort() + ", weight=" + this.getWeight() + ")";
    }
}
