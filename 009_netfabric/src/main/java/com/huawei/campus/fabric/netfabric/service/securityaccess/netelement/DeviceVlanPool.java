/*
 * Holds the VLAN pools wanted on one device and turns them into a device VLAN pool policy. Pools
 * are keyed by pool name. mergeConfig unions pools gathered from several links. updateDeviceConfig
 * diffs them against the stored device entity and fills the add and delete maps. buildConfigPolicy
 * then reads poolInfo, those two maps and isUpdate to emit per-pool create and delete VLAN lists.
 * While isUpdate is false, as before updateDeviceConfig runs, every pool in poolInfo is sent in
 * full as a merge.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.google.gson.annotations.Expose;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SegmentVlanPoolInfo;
import com.huawei.campus.fabric.netfabric.service.util.CollectionTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanPoolBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.pool.VlanPoolInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.pool.VlanPoolInfoBuilder;

/**
 * device vlan pool class
 */
public class DeviceVlanPool extends AbstractConfig {
    private static final long serialVersionUID = 1;

    /**
     * Target state: pool name to the VLAN members that pool should hold on the device.
     */
    @Expose
    private Map<String, SegmentVlanPoolInfo> poolInfo = new HashMap<>();

    /**
     * Members to create, per pool, found by updateDeviceConfig; for a pool absent from the stored
     * entity, the whole target entry is placed here.
     */
    @Expose
    private Map<String, SegmentVlanPoolInfo> addPoolMemberInfo = new HashMap<>();

    /**
     * Members to remove, per pool; a pool that is gone from the target keeps its full stored entry
     * here.
     */
    @Expose
    private Map<String, SegmentVlanPoolInfo> deletePoolMemberInfo = new HashMap<>();

    /**
     * Set by updateDeviceConfig; when true, buildConfigPolicy skips resending full pools and
     * relies only on the add and delete maps.
     */
    @Expose
    private boolean isUpdate;

    /**
     * Unions members by pool name; the other object's add map, delete map and isUpdate flag are
     * ignored. It returns false only when the argument is not a DeviceVlanPool.
     */
    @Override
    public boolean mergeConfig(AbstractConfig config) {
        if (!(config instanceof DeviceVlanPool)) {
            return false;
        }
        DeviceVlanPool vlanPool = (DeviceVlanPool) config;
        if (!CollectionUtil.isMapEmpty(vlanPool.getPoolInfo())) {
            for (Map.Entry<String, SegmentVlanPoolInfo> info : vlanPool.getPoolInfo().entrySet()) {
                poolInfo.computeIfAbsent(info.getKey(), segmentVlanPoolInfo -> new SegmentVlanPoolInfo());
                poolInfo.get(info.getKey()).getVlanPoolMembers().addAll(info.getValue().getVlanPoolMembers());
            }
        }
        return true;
    }

    /**
     * Writes each target pool into the entity's pool map under the same name, replacing any entry
     * already stored there.
     */
    @Override
    public void createDeviceConfig(SecurityAccessDeviceConfig config) {
        poolInfo.forEach((poolName, segPoolInfo) -> config.getVlanPoolInfo()
            .put(poolName, new SegmentVlanPoolInfo(segPoolInfo)));
    }

    /**
     * Diffs the stored pools against poolInfo. For example, stored A {10,20} and B {5} against
     * target A {20,30} gives delete A {10}, delete B {5} and add A {30}. needUpdate is cleared
     * when neither map has entries.
     */
    @Override
    public boolean updateDeviceConfig(SecurityAccessDeviceConfig entity) {
        isUpdate = true;
        // Makes sure the entity holds a map before it is iterated below.
        entity.setVlanPoolInfo(
            CollectionUtil.isMapEmpty(entity.getVlanPoolInfo()) ? new HashMap<>() : entity.getVlanPoolInfo());
        for (Map.Entry<String, SegmentVlanPoolInfo> oldPoolInfo : entity.getVlanPoolInfo().entrySet()) {
            analysisOldPoolMember(oldPoolInfo);
        }
        // Pools that exist only in the target are added whole.
        for (Map.Entry<String, SegmentVlanPoolInfo> newPoolInfo : poolInfo.entrySet()) {
            if (!entity.getVlanPoolInfo().containsKey(newPoolInfo.getKey())) {
                addPoolMemberInfo.put(newPoolInfo.getKey(), newPoolInfo.getValue());
            }
        }
        if (CollectionUtil.isMapEmpty(addPoolMemberInfo) && CollectionUtil.isMapEmpty(deletePoolMemberInfo)) {
            setNeedUpdate(false);
        }
        // Runs after the diff because it replaces the entity's old pools with this object's own
        // map, so later changes to poolInfo are seen through the entity.
        entity.setVlanPoolInfo(getPoolInfo());
        return true;
    }

    /**
     * A stored pool missing from the target is deleted whole. Otherwise the members are compared
     * both ways, and only the differences go into the delete and add maps.
     */
    private void analysisOldPoolMember(Map.Entry<String, SegmentVlanPoolInfo> oldPoolInfo) {
        if (!poolInfo.containsKey(oldPoolInfo.getKey())) {
            deletePoolMemberInfo.put(oldPoolInfo.getKey(), oldPoolInfo.getValue());
        } else {
            for (Short vlan : oldPoolInfo.getValue().getVlanPoolMembers()) {
                if (!poolInfo.get(oldPoolInfo.getKey()).getVlanPoolMembers().contains(vlan)) {
                    deletePoolMemberInfo.computeIfAbsent(oldPoolInfo.getKey(), vlanSet -> new SegmentVlanPoolInfo());
                    deletePoolMemberInfo.get(oldPoolInfo.getKey()).getVlanPoolMembers().add(vlan);
                }
            }
            for (Short vlan : poolInfo.get(oldPoolInfo.getKey()).getVlanPoolMembers()) {
                if (!oldPoolInfo.getValue().getVlanPoolMembers().contains(vlan)) {
                    addPoolMemberInfo.computeIfAbsent(oldPoolInfo.getKey(), vlanSet -> new SegmentVlanPoolInfo());
                    addPoolMemberInfo.get(oldPoolInfo.getKey()).getVlanPoolMembers().add(vlan);
                }
            }
        }
    }

    /**
     * An empty target means every pool is to be removed.
     */
    @Override
    public Operation getOperation() {
        return CollectionUtil.isMapEmpty(poolInfo) ? Operation.DELETE : Operation.UPDATE;
    }

    /**
     * One VlanPoolInfo builder is kept per pool name, so additions and deletions for the same pool
     * end up in a single entry. The output order follows HashMap iteration.
     */
    @Override
    public void buildConfigPolicy(NeConfigPolicyBuilder builder, String policy, String itemId) {
        VlanPoolBuilder vlanpoolBuilder = new VlanPoolBuilder();
        vlanpoolBuilder.setPolicy(policy);
        vlanpoolBuilder.setItemId(itemId);
        List<VlanPoolInfo> vlanPoolInfos = new ArrayList<>();
        Map<String, VlanPoolInfoBuilder> vlanPoolInfoMap = new HashMap<>();
        // On a fresh create, each target pool is sent with all its members.
        if (!isUpdate) {
            for (Map.Entry<String, SegmentVlanPoolInfo> addPool : poolInfo.entrySet()) {
                VlanPoolInfoBuilder poolInfoBuilder = new VlanPoolInfoBuilder();
                poolInfoBuilder.setCreateVlan(CollectionTransUtil.set2list(addPool.getValue().getVlanPoolMembers()));
                poolInfoBuilder.setName(addPool.getKey());
                poolInfoBuilder.setOperation(ConfigTypes.Merge);
                vlanPoolInfoMap.put(addPool.getKey(), poolInfoBuilder);
            }
        }
        // A new builder replaces any one made above for the same name, so only the diff members
        // are sent for that pool.
        if (!CollectionUtil.isMapEmpty(addPoolMemberInfo)) {
            for (Map.Entry<String, SegmentVlanPoolInfo> addPool : addPoolMemberInfo.entrySet()) {
                VlanPoolInfoBuilder poolInfoBuilder = new VlanPoolInfoBuilder();
                poolInfoBuilder.setCreateVlan(CollectionTransUtil.set2list(addPool.getValue().getVlanPoolMembers()));
                poolInfoBuilder.setName(addPool.getKey());
                poolInfoBuilder.setOperation(ConfigTypes.Merge);
                vlanPoolInfoMap.put(addPool.getKey(), poolInfoBuilder);
            }
        }
        // Reuses the add builder for the same pool when there is one. For example, A with add [30]
        // and delete [10] becomes one entry carrying both lists.
        if (!CollectionUtil.isMapEmpty(deletePoolMemberInfo)) {
            for (Map.Entry<String, SegmentVlanPoolInfo> deletePool : deletePoolMemberInfo.entrySet()) {
                vlanPoolInfoMap.computeIfAbsent(deletePool.getKey(), poolInfoBuilder1 -> new VlanPoolInfoBuilder());
                VlanPoolInfoBuilder poolInfoBuilder = vlanPoolInfoMap.get(deletePool.getKey());
                poolInfoBuilder.setDeleteVlan(CollectionTransUtil.set2list(deletePool.getValue().getVlanPoolMembers()));
                // Merge keeps the pool when the target still lists members for it; otherwise, as
                // for B above, the whole pool is deleted.
                poolInfoBuilder.setOperation(
                    poolInfo.containsKey(deletePool.getKey()) && !CollectionUtil.isCollectionEmpty(
                        poolInfo.get(deletePool.getKey()).getVlanPoolMembers()) ? ConfigTypes.Merge
                        : ConfigTypes.Delete);
                poolInfoBuilder.setName(deletePool.getKey());
                vlanPoolInfoMap.put(deletePool.getKey(), poolInfoBuilder);
            }
        }
        if (!CollectionUtil.isMapEmpty(vlanPoolInfoMap)) {
            for (VlanPoolInfoBuilder poolInfoBuilder : vlanPoolInfoMap.values()) {
                vlanPoolInfos.add(poolInfoBuilder.build());
            }
        }
        vlanpoolBuilder.setVlanPoolInfo(vlanPoolInfos);
        builder.setVlanPool(vlanpoolBuilder.build());
    }

    /**
     * Values are joined with no separators between labels and entries.
     */
    @Override
    public String toString() {
        StringBuilder poolStringInfo = new StringBuilder();
        poolStringInfo.append("DeviceVlanPool currentVlanPoolInfo:[");
        for (Map.Entry<String, SegmentVlanPoolInfo> currentPoolInfo : poolInfo.entrySet()) {
            poolStringInfo.append("name = " + currentPoolInfo.getKey() + "members = " + currentPoolInfo.getValue());
        }
        for (Map.Entry<String, SegmentVlanPoolInfo> addPoolInfo : addPoolMemberInfo.entrySet()) {
            poolStringInfo.append(
                "addVlanPoolMemberPoolInfo name = " + addPoolInfo.getKey() + "add members = " + addPoolInfo.getValue());
        }
        for (Map.Entry<String, SegmentVlanPoolInfo> deletepoolInfo : deletePoolMemberInfo.entrySet()) {
            poolStringInfo.append("deleteVlanPoolMemberInfo name = "
                + deletepoolInfo.getKey()
                + "delete members = "
                + deletepoolInfo.getValue());
        }
        return poolStringInfo.toString();
    }

    /**
     * The setters replace the map references rather than copying their contents.
     */
    public void setPoolInfo(Map<String, SegmentVlanPoolInfo> poolInfo) {
        this.poolInfo = poolInfo;
    }

    public void setAddPoolMemberInfo(Map<String, SegmentVlanPoolInfo> addPoolMemberInfo) {
        this.addPoolMemberInfo = addPoolMemberInfo;
    }

    public void setDeletePoolMemberInfo(Map<String, SegmentVlanPoolInfo> deletePoolMemberInfo) {
        this.deletePoolMemberInfo = deletePoolMemberInfo;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public Map<String, SegmentVlanPoolInfo> getPoolInfo() {
        return poolInfo;
    }

    public Map<String, SegmentVlanPoolInfo> getAddPoolMemberInfo() {
        return addPoolMemberInfo;
    }

    public Map<String, SegmentVlanPoolInfo> getDeletePoolMemberInfo() {
        return deletePoolMemberInfo;
    }

    public boolean isUpdate() {
        return isUpdate;
    }
}
