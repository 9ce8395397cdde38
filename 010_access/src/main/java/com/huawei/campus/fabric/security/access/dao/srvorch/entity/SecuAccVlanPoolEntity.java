/*
 * Holds a serializable pool of VLAN numbers in a list that starts empty.
 */
package com.huawei.campus.fabric.security.access.dao.srvorch.entity;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 安全接入VLAN池
 *
 */
@Data
public class SecuAccVlanPoolEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Integer> vlanPoolMember = new ArrayList<>();

    public SecuAccVlanPoolEntity() {
    }

    public SecuAccVlanPoolEntity(List<Integer> vlans) {
        // Elements are copied, so later changes to the caller's list do not reach the pool.
        if (!CollectionUtil.isCollectionEmpty(vlans)) {
            vlanPoolMember.addAll(vlans);
        }
    }
}
