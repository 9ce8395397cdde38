/*
 * Converts one member interface of intelligent uplink selection between the device model and a
 * plain bean. The model constructor copies the name and priority out. toLinkInterfaceMemberList
 * builds a fresh model from the current fields, so a round trip keeps both values.
 */
package com.huawei.fw.fwpolicybasedroute.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list.LinkInterfaceMemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list.LinkInterfaceMemberListBuilder;

/**
 * One member interface of intelligent uplink selection: its name and priority (1 to 8).
 */
public class LinkInterfaceMemberConfig {
    private String name;

    private Integer priority;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public LinkInterfaceMemberConfig() {
    }

    /**
     * A null member throws NullPointerException, and the copied priority gets no range check.
     */
    public LinkInterfaceMemberConfig(LinkInterfaceMemberList member) {
        this.name = member.getName();
        this.priority = member.getPriority();
    }

    /**
     * toLinkInterfaceMemberList
     *
     * @return the device model of the member
     */
    public LinkInterfaceMemberList toLinkInterfaceMemberList() {
        // Null fields pass straight to the builder, and priority is not checked here either.
        return new LinkInterfaceMemberListBuilder().setName(this.name).setPriority(this.priority).build();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
