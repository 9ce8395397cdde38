/*
 * Holds the VLAN ids wanted on one device and works out the difference against the stored set. ids
 * is the target set, uptIds the ids to create and deletedIds the ids to remove. updateDeviceConfig
 * fills the last two from the stored set and then replaces the stored set with ids.
 * buildConfigPolicy sends them as create and delete lists.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.google.gson.annotations.Expose;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.service.util.CollectionTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashSet;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanBuilder;

public class DeviceVlan extends AbstractConfig {
    private static final long serialVersionUID = 1L;
    @Expose
    private Set<Short> ids = new HashSet<>();
    @Expose
    private Set<Short> uptIds;
    @Expose
    private Set<Short> deletedIds = new HashSet<>();

    @Override
    public boolean mergeConfig(AbstractConfig config) {
        // A null target set refuses the merge.
        if (ids == null) {
            return false;
        }
        if (config instanceof DeviceVlan && ((DeviceVlan) config).getIds() != null) {
            // Merging is a union of target ids; the other config's pending creations and deletions
            // are not carried over.
            ids.addAll(((DeviceVlan) config).getIds());
            return true;
        }
        return false;
    }

    @Override
    public void createDeviceConfig(SecurityAccessDeviceConfig config) {
        // Adds to the entity's existing set instead of replacing it, so getAllVlans must not
        // return null here.
        config.getAllVlans().addAll(ids);
    }

    @Override
    public boolean updateDeviceConfig(SecurityAccessDeviceConfig entity) {
        // Example: stored {10, 20} and ids {20, 30} give uptIds {30} and deletedIds {10}.
        // deletedIds is added to, not reset, so removals set earlier stay in it.
        uptIds = new HashSet<>();
        entity.setAllVlans(entity.getAllVlans() != null ? entity.getAllVlans() : new HashSet<>());
        for (Short vlan : ids) {
            if (!entity.getAllVlans().contains(vlan)) {
                uptIds.add(vlan);
            }
        }
        for (Short vlan : entity.getAllVlans()) {
            if (!ids.contains(vlan)) {
                deletedIds.add(vlan);
            }
        }
        // With no change in either direction the config is marked as needing no update; otherwise
        // the flag keeps its current value.
        if (uptIds.isEmpty() && deletedIds.isEmpty()) {
            setNeedUpdate(false);
        }

        // The entity now holds this same set object as its stored VLANs.
        entity.setAllVlans(ids);
        return isNeedUpdate();
    }

    @Override
    public Operation getOperation() {
        // An empty or null target set means all VLANs go, so the operation is DELETE.
        return CollectionUtil.isCollectionEmpty(ids) ? Operation.DELETE : Operation.UPDATE;
    }

    @Override
    public String toString() {
        return "DeviceVlan [ids=" + ids + ",deletedIds=" + deletedIds + ",uptIds=" + uptIds + "]";
    }

    @Override
    public void buildConfigPolicy(NeConfigPolicyBuilder builder, String policy, String itemId) {
        VlanBuilder vlanBuilder = new VlanBuilder();
        vlanBuilder.setItemId(itemId);
        vlanBuilder.setPolicy(policy);
        // Before updateDeviceConfig runs, uptIds is null, so every target id is sent for creation.
        vlanBuilder.setCreateVlan(CollectionTransUtil.set2list(uptIds == null ? ids : uptIds));
        vlanBuilder.setDeleteVlan(CollectionTransUtil.set2list(deletedIds));
        builder.setVlan(vlanBuilder.build());
    }

    public void setIds(Set<Short> ids) {
        this.ids = ids;
    }

    public void setUptIds(Set<Short> uptIds) {
        this.uptIds = uptIds;
    }

    public void setDeletedIds(Set<Short> deletedIds) {
        this.deletedIds = deletedIds;
    }

    public Set<Short> getIds() {
        return ids;
    }

    public Set<Short> getUptIds() {
        return uptIds;
    }

    public Set<Short> getDeletedIds() {
        return deletedIds;
    }

}
