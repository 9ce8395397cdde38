/*
 * Holds the VLAN settings of one switch interface, namely link type, PVID, isolation and allowed
 * VLANs, together with what must be removed, and turns them into device config. mergeConfig folds
 * another config of the same interface into this one. createDeviceConfig and updateDeviceConfig
 * write the values into the stored SecurityAccessInterfaceConfig; the update path compares against
 * it to work out deleted VLANs and PVID and whether anything changed. buildConfigPolicy then emits
 * a hybrid or trunk InterfaceVlans item, so updateDeviceConfig must run first for deletions to be
 * carried.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.google.gson.annotations.Expose;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.service.util.CollectionTransUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.LinkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.InterfaceVlanBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param._interface.vlan.InterfaceVlansBuilder;

/**
 * Interface vlan config
 */
public class InterfaceVlan extends AbstractConfig {
    private static final long serialVersionUID = 1L;

    /**
     * Interface name; key into the device's interface config map, and a null name stops any merge.
     */
    @Expose private String name;

    /**
     * Link type as the int value of LinkType; only Hybrid gets hybrid handling, any other value is
     * built as trunk.
     */
    @Expose private int type;

    /**
     * A null or 0 PVID counts as no PVID when the policy is built.
     */
    @Expose private Short pvid;

    /**
     * Set by updateDeviceConfig when a stored hybrid PVID differs from the new one.
     */
    @Expose private Short deletedPvid;

    @Expose private Boolean isolate;

    /**
     * Sent only for hybrid links, with null sent as false.
     */
    @Expose private Boolean needToDelete;

    @Expose private Set<Short> allowVlan;

    /**
     * Previously allowed VLANs no longer in allowVlan, computed by updateDeviceConfig.
     */
    @Expose private Set<Short> deletedAllowVlan;

    /**
     * Holds the old PVID when it changes, so it is removed from the untagged VLANs.
     */
    @Expose private Set<Short> deletedUntagVlan;

    @Override
    public boolean mergeConfig(AbstractConfig config) {
        if (name == null) {
            return false;
        }
        //Only configs of the same interface are merged
        if (config instanceof InterfaceVlan && name.equals(((InterfaceVlan) config).getName())) {
            if (allowVlan == null) {
                allowVlan = new HashSet<>();
            }
            if (((InterfaceVlan) config).getAllowVlan() != null) {
                allowVlan.addAll(((InterfaceVlan) config).getAllowVlan());
            }
            // Values already set here win and the other config only fills nulls; PVID 10 merged
            // with 20 stays 10, while null merged with 20 becomes 20.
            pvid = (pvid != null) ? pvid : ((InterfaceVlan) config).getPvid();
            isolate = (isolate != null) ? isolate : ((InterfaceVlan) config).getIsolate();
            return true;
        }
        return false;
    }

    @Override
    public void createDeviceConfig(SecurityAccessDeviceConfig config) {
        SecurityAccessInterfaceConfig interfaceConfig = config.getInterfaceConfig().get(name);
        if (interfaceConfig == null) {
            interfaceConfig = new SecurityAccessInterfaceConfig();
            config.getInterfaceConfig().put(name, interfaceConfig);
        }
        interfaceConfig.setLinkType(type);
        interfaceConfig.setPvid(pvid);
        interfaceConfig.setIsolate(isolate);
        interfaceConfig.getAllowVlan().addAll(allowVlan);
    }

    @Override
    public boolean updateDeviceConfig(SecurityAccessDeviceConfig config) {
        SecurityAccessInterfaceConfig interfaceConfig = config.getInterfaceConfig().get(name);
        if (interfaceConfig == null) {
            interfaceConfig = new SecurityAccessInterfaceConfig();
            config.getInterfaceConfig().put(name, interfaceConfig);
        }

        // A stored entry with no link type is treated as new: every value is copied and a change
        // is reported.
        if (interfaceConfig.getLinkType() == null) {
            interfaceConfig.setLinkType(type);
            interfaceConfig.setPvid(pvid);
            interfaceConfig.setIsolate(isolate);
            interfaceConfig.setAllowVlan(allowVlan);
            return true;
        }

        // When type, PVID, isolation and VLAN list all match, the config is marked as needing no
        // update and no change is reported.
        if (compareType(interfaceConfig.getLinkType()) && comparePvid(interfaceConfig.getPvid())
            && compareIsolate(interfaceConfig.getIsolate()) && compareList(interfaceConfig.getAllowVlan(), allowVlan)) {
            this.setNeedUpdate(false);
            return false;
        }

        //VLANs allowed before but no longer needed are to be deleted
        interfaceConfig.getAllowVlan().removeAll(this.getAllowVlan());
        // Stored {10,20,30} with new {10,40} leaves {20,30} as deleted VLANs, then the stored list
        // becomes {10,40}.
        this.setDeletedAllowVlan(new HashSet<>(interfaceConfig.getAllowVlan()));
        interfaceConfig.setAllowVlan(this.getAllowVlan());
        interfaceConfig.setLinkType(type);

        // PVID and isolation are only reconciled for a hybrid link; other types return
        // after the VLAN list.
        if (interfaceConfig.getLinkType() != LinkType.Hybrid.getIntValue()) {
            return true;
        }

        // The old PVID is recorded only if one was stored and differs; stored 10 with new 20 gives
        // deletedUntagVlan {10} and deletedPvid 10.
        if (interfaceConfig.getPvid() != null && !interfaceConfig.getPvid().equals(this.pvid)) {
            //The old PVID is removed from the untagged VLANs
            this.setDeletedUntagVlan(new HashSet<>(Arrays.asList(interfaceConfig.getPvid())));
            deletedPvid = interfaceConfig.getPvid();
        }

        interfaceConfig.setPvid(this.pvid);
        interfaceConfig.setIsolate(this.isolate);
        // Returns the needUpdate flag instead of true, so its current value decides the result.
        return this.isNeedUpdate();
    }

    private boolean compareType(Integer linkType) {
        // A stored type of null never matches; otherwise the unboxed int is compared.
        if (linkType == null) {
            return false;
        } else {
            return linkType == type;
        }
    }

    private boolean comparePvid(Short pvidAlias) {
        // Equal when both are null or both hold the same value.
        if (pvidAlias == null && pvid == null) {
            return true;
        } else if (pvidAlias != null && pvid != null) {
            return pvidAlias.equals(pvid);
        }
        return false;
    }

    private boolean compareIsolate(Boolean isolateAlias) {
        // Same rule as comparePvid: both null or both equal.
        if (isolateAlias == null && isolate == null) {
            return true;
        } else if (isolateAlias != null && isolate != null) {
            return isolateAlias.equals(isolate);
        }
        return false;
    }

    @Override
    public Operation getOperation() {
        Operation superOperation = super.getOperation();
        // Defaults to UPDATE when no operation was set.
        return (superOperation == null) ? Operation.UPDATE: superOperation;
    }

    @Override
    public void buildConfigPolicy(NeConfigPolicyBuilder builder, String policy, String itemId) {
        // The first call creates the container with the policy and an empty list; later calls only
        // append, keeping the first policy.
        if (builder.getInterfaceVlan() == null) {
            InterfaceVlanBuilder vlanBuilder = new InterfaceVlanBuilder();
            vlanBuilder.setPolicy(policy);
            vlanBuilder.setInterfaceVlans(new ArrayList<>());
            builder.setInterfaceVlan(vlanBuilder.build());
        }

        InterfaceVlansBuilder vlansBuilder = new InterfaceVlansBuilder();
        vlansBuilder.setItemId(itemId);
        vlansBuilder.setName(name);

        if (type == LinkType.Hybrid.getIntValue()) {
            vlansBuilder.setNeedToDelete(null == needToDelete ? Boolean.FALSE : needToDelete);
            vlansBuilder.setType(InterfaceTypes.Hybrid);
            vlansBuilder.setCreatedAllowvlan(CollectionTransUtil.set2list(allowVlan));
            vlansBuilder.setDeletedAllowvlan(CollectionTransUtil.set2list(deletedAllowVlan));
            vlansBuilder.setDeletedUntagvlan(CollectionTransUtil.set2list(deletedUntagVlan));
            vlansBuilder.setIsolate(isolate);

            // A deleted PVID of 0 is treated as none and not sent.
            if (deletedPvid != null && deletedPvid != 0) {
                vlansBuilder.setDeletedPvid((int) deletedPvid);
            }

            // not 0 or null is valid
            if (pvid != null && pvid != 0) {
                vlansBuilder.setPvid((int) pvid);
                // Untagged VLANs are the PVID plus "1"; PVID 20 gives ["20", "1"], and no PVID
                // gives ["1"].
                vlansBuilder.setCreatedUntagvlan(Arrays.asList(String.valueOf(pvid), "1"));
            } else {
                vlansBuilder.setCreatedUntagvlan(Arrays.asList("1"));
            }
        } else {
            vlansBuilder.setType(InterfaceTypes.Trunk);
            vlansBuilder.setIsolate(isolate);
            List<String> allowVlans = CollectionTransUtil.set2list(allowVlan);
            // VLAN "1" is always added to the trunk allow list; allowed {10,40} is sent as those
            // two plus "1".
            allowVlans.add("1");
            vlansBuilder.setCreatedAllowvlan(allowVlans);
            vlansBuilder.setDeletedAllowvlan(CollectionTransUtil.set2list(deletedAllowVlan));
        }

        // Each call appends one item for this interface to the shared container's list.
        builder.getInterfaceVlan().getInterfaceVlans().add(vlansBuilder.build());
    }

    @Override
    public String toString() {
        // The interface name is not part of this text.
        return "InterfaceVlan [type=" + type + ", pvid=" + pvid + ", deletepvid=" + deletedPvid
            + ", allowVlan=" + allowVlan + ", deletedAllowVlan=" + deletedAllowVlan + ", deletedUntagVlan="
            + deletedUntagVlan + ", isolate=" + isolate + ", needToDelete=" + needToDelete + "]";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPvid(Short pvid) {
        this.pvid = pvid;
    }

    public void setDeletedPvid(Short deletedPvid) {
        this.deletedPvid = deletedPvid;
    }

    public void setIsolate(Boolean isolate) {
        this.isolate = isolate;
    }

    public void setNeedToDelete(Boolean needToDelete) {
        this.needToDelete = needToDelete;
    }

    public void setAllowVlan(Set<Short> allowVlan) {
        this.allowVlan = allowVlan;
    }

    public void setDeletedAllowVlan(Set<Short> deletedAllowVlan) {
        this.deletedAllowVlan = deletedAllowVlan;
    }

    public void setDeletedUntagVlan(Set<Short> deletedUntagVlan) {
        this.deletedUntagVlan = deletedUntagVlan;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public Short getPvid() {
        return pvid;
    }

    public Short getDeletedPvid() {
        return deletedPvid;
    }

    public Boolean getIsolate() {
        return isolate;
    }

    public Boolean getNeedToDelete() {
        return needToDelete;
    }

    public Set<Short> getAllowVlan() {
        return allowVlan;
    }

    public Set<Short> getDeletedAllowVlan() {
        return deletedAllowVlan;
    }

    public Set<Short> getDeletedUntagVlan() {
        return deletedUntagVlan;
    }
}
