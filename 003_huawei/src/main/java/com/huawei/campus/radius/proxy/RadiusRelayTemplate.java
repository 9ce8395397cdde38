/*
 * Groups relay settings under an id and name: separate server lists for authentication and
 * accounting, a send policy, a current server, a forward type and three MAC-related flags. The
 * lists and the policy are stored and returned by reference, so changes made through a getter's
 * result change the template. Because the class is Serializable, every field is written when it is
 * serialized, including currentServer, and its field types RadiusRelayServer and RadiusSendPolicy
 * implement Serializable for that.
 */
package com.huawei.campus.radius.proxy;

import java.io.Serializable;
import java.util.List;

/**
 * 转发模板
 */
public class RadiusRelayTemplate implements Serializable {
    private static final long serialVersionUID = 1240091177063243693L;

    private String id;

    private String name;

    private String description;

    private List<RadiusRelayServer> authServerList;

    private List<RadiusRelayServer> accServerList;

    private RadiusSendPolicy radiusSendPolicy;

    /**
     * 当前的转发服务器
     */
    private RadiusRelayServer currentServer;

    /**
     * mac地址 优先认证（缺省为不开启）
     */
    private boolean macFirstAuth;

    /**
     * mac地址 优先计费（缺省为不开启）
     */
    private boolean macFirstAccounting;

    /**
     * mac地址是否 优先匹配认证规则（缺省为不开启）
     */
    private boolean macFirstMatchAuthRule;

    /**
     * 转发类型
     */
    private int forwardType;

    /**
     * The field is a primitive int behind Integer accessors: the getter boxes it and yields 0 when
     * it was never set.
     */
    public Integer getForwardType() {
        return forwardType;
    }

    /**
     * Passing null throws NullPointerException when it is unboxed into the int field, so callers
     * must supply a value.
     */
    public void setForwardType(Integer forwardType) {
        this.forwardType = forwardType;
    }

    /**
     * Holds the servers for authentication traffic, while accServerList holds those for
     * accounting. Both stay null until set.
     */
    public List<RadiusRelayServer> getAuthServerList() {
        return authServerList;
    }

    public void setAuthServerList(List<RadiusRelayServer> authServerList) {
        this.authServerList = authServerList;
    }

    public List<RadiusRelayServer> getAccServerList() {
        return accServerList;
    }

    public void setAccServerList(List<RadiusRelayServer> accServerList) {
        this.accServerList = accServerList;
    }

    /**
     * Returns null until a policy has been set.
     */
    public RadiusSendPolicy getRadiusSendPolicy() {
        return radiusSendPolicy;
    }

    public void setRadiusSendPolicy(RadiusSendPolicy radiusSendPolicy) {
        this.radiusSendPolicy = radiusSendPolicy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RadiusRelayServer getCurrentServer() {
        return currentServer;
    }

    public void setCurrentServer(RadiusRelayServer currentServer) {
        this.currentServer = currentServer;
    }

    /**
     * This flag and the other two MAC flags are primitive booleans, so each reads false until set.
     */
    public boolean isMacFirstAuth() {
        return macFirstAuth;
    }

    public void setMacFirstAuth(boolean macFirstAuth) {
        this.macFirstAuth = macFirstAuth;
    }

    public boolean isMacFirstAccounting() {
        return macFirstAccounting;
    }

    public void setMacFirstAccounting(boolean macFirstAccounting) {
        this.macFirstAccounting = macFirstAccounting;
    }

    public boolean isMacFirstMatchAuthRule() {
        return macFirstMatchAuthRule;
    }

    public void setMacFirstMatchAuthRule(boolean macFirstMatchAuthRule) {
        this.macFirstMatchAuthRule = macFirstMatchAuthRule;
    }
}
