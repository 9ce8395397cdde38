/*
 * Holds the member VLAN ids of one VLAN pool, kept in JSONB by the device config.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

/**
 * VLAN池成员信息
 **/
@Data
public class SegmentVlanPoolInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Set<Short> vlanPoolMembers;

    public SegmentVlanPoolInfo() {
        vlanPoolMembers = new HashSet<>();
    }

    public SegmentVlanPoolInfo (SegmentVlanPoolInfo segment) {
        // Copies into a new set, so changing the copy's members leaves the source's set untouched.
        this.vlanPoolMembers = new HashSet<>(segment.vlanPoolMembers);
    }
}
