/*
 * Carries one VLAN's feature switches and static user bindings, with Lombok generating accessors
 * and full-field equality. equalsVlan is a narrower comparison. It checks the snooping flags
 * through isSnoopingEqual and the other flags directly. Bindings are compared through
 * equalStaticUserBinds, which looks only at binding ids.
 */
package com.huawei.campus.fabric.security.access.dao.srvorch.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Data;

/**
 * vlan扩展属性
 *
 */
@Data
public class VlanExtendEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String segmentId;

    private String vlanId;

    private boolean dhcpSnoopingEnable;

    private boolean mdnsSnoopingEnable;

    private boolean ndSnoopingEnable;

    private boolean ipsgEnable;

    private boolean daiEnable;

    private boolean dhcpRelay;

    private boolean vlanReauthEnable;

    private List<StaticUserBindEntity> staticUserBinds;

    public boolean equalsVlan(VlanExtendEntity obj) {
        // Segment and VLAN ids are not compared; the argument must be non-null.
        return isSnoopingEqual(obj)
                && this.ipsgEnable == obj.isIpsgEnable()
                && this.vlanReauthEnable == obj.isVlanReauthEnable()
                && this.daiEnable == obj.isDaiEnable()
                && this.dhcpRelay == obj.isDhcpRelay()
                && equalStaticUserBinds(obj.getStaticUserBinds());
    }

    private boolean isSnoopingEqual(VlanExtendEntity obj) {
        return this.dhcpSnoopingEnable == obj.isDhcpSnoopingEnable()
                && this.mdnsSnoopingEnable == obj.isMdnsSnoopingEnable()
                && this.ndSnoopingEnable == obj.isNdSnoopingEnable();
    }

    private boolean equalStaticUserBinds(List<StaticUserBindEntity> staticUserBinds1) {
        // A null list counts as empty, so null and an empty list match.
        List<String> subs1 = Optional.ofNullable(staticUserBinds1)
                .map(subs -> subs.stream().map(StaticUserBindEntity::getId).collect(Collectors.toList()))
                .orElseGet(ArrayList::new);
        List<String> subs2 = Optional.ofNullable(this.staticUserBinds)
                .map(subs -> subs.stream().map(StaticUserBindEntity::getId).collect(Collectors.toList()))
                .orElseGet(ArrayList::new);
        // Mutual containment compares id sets, ignoring order and repeats: ids [a, a, b] match [b,
        // a], while [a] does not match [a, b].
        return subs1.containsAll(subs2) && subs2.containsAll(subs1);
    }
}
