/*
 * Holds one IP link's settings as plain mutable fields, passed between the stored YANG business
 * data and callers. The constructor that takes an IplinkInstance reads the instance's own fields
 * and its first IPv4 business entry. The no-argument constructor and setters let a caller build
 * one by hand. IpLinkChangeUtil converts it back into an IplinkInstance with the same field
 * pairing. The state field is filled only through its setter.
 */
package com.huawei.fw.fwiplink.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.IplinkInstance;

public class FwIpLinkConfig {
    /**
     * 运营ID.
     */
    private String id;

    /**
     * IPLINK 名称.
     */
    private String name;

    /**
     * 探测目的IP地址.
     */
    private String destination;

    /**
     * 外出接口.
     */
    private String outgoingInterface;
    /**
     * Filled from the IPv4 entry's outgoing interface, while outgoingInterface above is filled
     * from that entry's physical interface. Keep this pairing when mapping in either direction.
     */
    private String realOutgoingInterface;

    /**
     * 探测间隔.
     */
    private Short interval;

    /**
     * 探测失败次数.
     */
    private Short failTimes;

    /**
     * iplink 状态.
     */
    private String state;

    /**
     * 下一跳地址.
     */
    private String nextHop;

    /**
     * Leaves every field null for the caller to fill through the setters.
     */
    public FwIpLinkConfig() {

    }

    /**
     * A null instance gives an object whose fields are all null. Otherwise the instance must have
     * at least one IPv4 business entry, because get(0) throws on an empty list. Only that first
     * entry is read, so any further entries are ignored. State is not taken from the instance and
     * stays null.
     */
    public FwIpLinkConfig(IplinkInstance instance) {
        if (null != instance) {
            this.id = instance.getBusinessId();
            this.failTimes = instance.getFailTimes();
            this.interval = instance.getInterval();
            this.name = instance.getName();
            this.outgoingInterface = instance.getIpv4Business()
                    .get(0)
                    .getPhysicalInterface();
            this.realOutgoingInterface = instance.getIpv4Business()
                    .get(0)
                    .getOutgoingInterface();
            this.destination = instance.getIpv4Business()
                    .get(0)
                    .getDestinationIp();
            this.nextHop = instance.getIpv4Business()
                    .get(0)
                    .getNexthop();
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDestination() {
        return destination;
    }

    public String getOutgoingInterface() {
        return outgoingInterface;
    }
    public String getRealOutgoingInterface() {
        return realOutgoingInterface;
    }


    public Short getInterval() {
        return interval;
    }

    public Short getFailTimes() {
        return failTimes;
    }

    public String getState() {
        return state;
    }

    public String getNextHop() {
        return nextHop;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOutgoingInterface(String outgoingInterface) {
        this.outgoingInterface = outgoingInterface;
    }
    public void setRealOutgoingInterface(String realOutgoingInterface) {
        this.realOutgoingInterface = realOutgoingInterface;
    }

    public void setInterval(Short interval) {
        this.interval = interval;
    }

    public void setFailTimes(Short failTimes) {
        this.failTimes = failTimes;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setNextHop(String nextHop) {
        this.nextHop = nextHop;
    }

}
