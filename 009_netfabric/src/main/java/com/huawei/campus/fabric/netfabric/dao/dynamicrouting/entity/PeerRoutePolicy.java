/*
 * Serializable bean pairing a route-policy name with a DirectType direction; Lombok generates its
 * getters, setters and toString.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.DirectType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class PeerRoutePolicy implements Serializable {
    private static final long serialVersionUID = 1L;

    private String policyName;

    private DirectType direction;
}
