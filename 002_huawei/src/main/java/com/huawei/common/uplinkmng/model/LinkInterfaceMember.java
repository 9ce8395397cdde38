/*
 * Represents one link member of an intelligent uplink selection: its name, logical name and
 * priority, plus nested bandwidth and health-check settings. It converts these to and from the
 * generated LinkInterfaceMemberList type. The nested parts are handled by BandwidthConfig and
 * HealthCheckConfig in both directions.
 */
package com.huawei.common.uplinkmng.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.LinkInterfaceMemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.LinkInterfaceMemberListBuilder;

public class LinkInterfaceMember {
    private String name;
    private String logicName;
    /**
     * A primitive long, so it reads 0 when unset rather than null, and convertToBuilder passes
     * that 0 on.
     */
    private long priority;
    private BandwidthConfig bandwidthConfig;
    private HealthCheckConfig healthCheckConfig;

    public LinkInterfaceMember() {
    }

    /**
     * The bandwidth and health-check entries must be present, because each is passed straight to a
     * constructor that calls getters on it. An unknown protocol raises IllegalArgumentException
     * from the health-check conversion and aborts this constructor.
     */
    public LinkInterfaceMember(LinkInterfaceMemberList interfaceMemberList) {
        this.name = interfaceMemberList.getName();
        this.logicName = interfaceMemberList.getLogicName();
        this.priority = interfaceMemberList.getPriority();
        this.bandwidthConfig = new BandwidthConfig(interfaceMemberList.getBandwidth());
        this.healthCheckConfig = new HealthCheckConfig(interfaceMemberList.getHealthCheck());
    }

    /**
     * Both nested configs must be set, or a NullPointerException follows. They are built into
     * finished objects, while this builder is returned unbuilt for further changes.
     */
    public LinkInterfaceMemberListBuilder convertToBuilder() {
        LinkInterfaceMemberListBuilder memberListBuilder = new LinkInterfaceMemberListBuilder();
        memberListBuilder.setName(name);
        memberListBuilder.setLogicName(logicName);
        memberListBuilder.setPriority(priority);
        memberListBuilder.setBandwidth(bandwidthConfig.convertToBuilder().build());
        memberListBuilder.setHealthCheck(healthCheckConfig.convertToBuilder().build());
        return memberListBuilder;
    }

    public String getName() {
        return this.name;
    }

    public String getLogicName() {
        return this.logicName;
    }

    public long getPriority() {
        return this.priority;
    }

    public BandwidthConfig getBandwidthConfig() {
        return this.bandwidthConfig;
    }

    public HealthCheckConfig getHealthCheckConfig() {
        return this.healthCheckConfig;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogicName(String logicName) {
        this.logicName = logicName;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setBandwidthConfig(BandwidthConfig bandwidthConfig) {
        this.bandwidthConfig = bandwidthConfig;
    }

    public void setHealthCheckConfig(HealthCheckConfig healthCheckConfig) {
        this.healthCheckConfig = healthCheckConfig;
    }

    public String toString() {
        return "LinkInterfaceMember(name=" + getName() + ", logicName=" + getLogicName() + ", priority=" + getPriority() + ", bandwidthConfig=" + getBandwidthConfig() + ", healthCheckConfig=" + getHealthCheckConfig() + ")";
    }
}
