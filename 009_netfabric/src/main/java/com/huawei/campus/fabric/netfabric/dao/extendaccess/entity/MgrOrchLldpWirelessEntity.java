/*
 * Serializable holder of an automatic VLAN id for LLDP wireless access and the ids of the links it
 * belongs to.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchLldpWirelessEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    private int autoVlanId;
    private List<String> belong2LinkIds;
}
