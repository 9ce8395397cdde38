/*
 * Holds the desired VLAN descriptions for one device, keyed by VLAN ID. It turns them into add and
 * delete entries of a network-element config policy. updateDeviceConfig diffs the desired map
 * against the descriptions stored in the entity: new or changed VLANs go to uptDescs, and VLANs no
 * longer wanted go to delDescs. buildConfigPolicy then emits uptDescs as additions and delDescs as
 * deletions. If updateDeviceConfig has not run, uptDescs is still null and the full desired map is
 * sent as additions instead. The operation is not stored but derived: an empty desired map means
 * DELETE, anything else means UPDATE.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.google.gson.annotations.Expose;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanDescBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc.AddVlanDesc;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc.AddVlanDescBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc.DelVlanDesc;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc.DelVlanDescBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vlan描述命令
 */
public class DescVlan extends AbstractConfig {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(DescVlan.class);

    /**
     * key = vlan , value = Vlan Description
     */
    @Expose
    private Map<Short, String> descs = new HashMap<Short, String>();

    /**
     * 区分删除的vlan
     */
    @Expose
    private Map<Short, String> delDescs = new HashMap<Short, String>();

    /**
     * 区分更新的vlan，用于更新
     */
    @Expose
    private Map<Short, String> uptDescs;

    /**
     * Entries already present win, and only VLAN keys missing here are copied in. Example: this
     * {10:"a"} merged with {10:"b", 20:"c"} becomes {10:"a", 20:"c"} and returns true. The method
     * returns false when this map is null, when config is not a DescVlan, or when its descs are
     * null.
     */
    @Override
    public boolean mergeConfig(AbstractConfig config) {
        if (descs == null) {
            return false;
        }
        if (config instanceof DescVlan && ((DescVlan) config).getDescs() != null) {
            for (Map.Entry<Short, String> entry : ((DescVlan) config).getDescs().entrySet()) {
                if (!descs.containsKey(entry.getKey())) {
                    descs.put(entry.getKey(), entry.getValue());
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void createDeviceConfig(SecurityAccessDeviceConfig config) {
        // Requires the entity's descVlan map to be non-null, since entries are added to it in
        // place.
        config.getDescVlan().putAll(descs);
    }

    @Override
    public boolean updateDeviceConfig(SecurityAccessDeviceConfig entity) {
        // uptDescs is rebuilt on each call, so earlier diffs do not leak into this one.
        uptDescs = new HashMap<Short, String>();
        // A null stored map is replaced by an empty one so that both loops below can iterate it.
        entity.setDescVlan(entity.getDescVlan() == null ? new HashMap<Short, String>() : entity.getDescVlan());
        // 只有新增的vlan或描述有变化的vlan才需要更新
        for (Map.Entry<Short, String> entry : descs.entrySet()) {
            if (entity.getDescVlan().containsKey(entry.getKey())) {
                if (!StringUtil.equal(entity.getDescVlan().get(entry.getKey()), entry.getValue())) {
                    uptDescs.put(entry.getKey(), entry.getValue());
                }
            } else {
                uptDescs.put(entry.getKey(), entry.getValue());
            }
        }

        // 如果原来的vlan不在更新的列表，删除
        for (Map.Entry<Short, String> entry : entity.getDescVlan().entrySet()) {
            if (!descs.containsKey(entry.getKey())) {
                delDescs.put(entry.getKey(), entry.getValue());
            }
        }

        // 没有更新和删除时标记为无需更新
        if (uptDescs.isEmpty() && delDescs.isEmpty()) {
            // Nothing in this class sets needUpdate back to true.
            setNeedUpdate(false);

        }
        // After diffing, the entity's stored descriptions are replaced by the desired map.
        entity.setDescVlan(descs);
        return isNeedUpdate();
    }

    @Override
    public Operation getOperation() {
        // The operation is derived from descs on each call, so the base class's operation field is
        // not consulted. This also affects equals and hashCode.
        return CollectionUtil.isMapEmpty(descs) ? Operation.DELETE : Operation.UPDATE;
    }

    @Override
    public String toString() {
        return "DescsVlan [descs=" + descs + "]";
    }

    /**
     * 构建默认策略
     *
     * @param builder
     *            构建规则
     * @param policy
     *            规则
     * @param itemId
     *            配置项标识
     */
    @Override
    public void buildConfigPolicy(NeConfigPolicyBuilder builder, String policy, String itemId) {

        LOGGER.info("policy");

        VlanDescBuilder vlanBuilder = new VlanDescBuilder();
        // A null uptDescs means no diff was computed, so every desired description is sent as an
        // addition.
        vlanBuilder.setAddVlanDesc(convertAddVlanDesc(uptDescs == null ? descs : uptDescs));
        vlanBuilder.setDelVlanDesc(convertDelVlanDesc(delDescs));
        builder.setVlanDesc(vlanBuilder.build());

        // Builds the VLAN description object a second time only for the log message.
        LOGGER.info("policy {}", vlanBuilder.build());

    }

    /**
     * Each VLAN ID is sent as its decimal string, so the key 100 becomes vlan "100" carrying its
     * description.
     */
    List<AddVlanDesc> convertAddVlanDesc(Map<Short, String> descsMap) {
        List<AddVlanDesc> vlanDescs = new ArrayList<AddVlanDesc>();
        for (Map.Entry<Short, String> entry : descsMap.entrySet()) {
            AddVlanDescBuilder addVlanDescBuilder = new AddVlanDescBuilder();
            addVlanDescBuilder.setDesc(entry.getValue());
            addVlanDescBuilder.setVlan(entry.getKey().toString());
            vlanDescs.add(addVlanDescBuilder.build());
        }
        return vlanDescs;
    }

    /**
     * This mirrors the add conversion, but each deletion entry also carries the description.
     */
    List<DelVlanDesc> convertDelVlanDesc(Map<Short, String> descsMap) {
        List<DelVlanDesc> vlanDescs = new ArrayList<DelVlanDesc>();
        for (Map.Entry<Short, String> entry : descsMap.entrySet()) {
            DelVlanDescBuilder delVlanDescBuilder = new DelVlanDescBuilder();
            delVlanDescBuilder.setDesc(entry.getValue());
            delVlanDescBuilder.setVlan(entry.getKey().toString());
            vlanDescs.add(delVlanDescBuilder.build());
        }
        return vlanDescs;
    }

    /**
     * Setting descs to null makes mergeConfig return false.
     */
    public void setDescs(Map<Short, String> descs) {
        this.descs = descs;
    }

    public void setDelDescs(Map<Short, String> delDescs) {
        this.delDescs = delDescs;
    }

    /**
     * Setting uptDescs back to null makes buildConfigPolicy send the full desired map again.
     */
    public void setUptDescs(Map<Short, String> uptDescs) {
        this.uptDescs = uptDescs;
    }

    public Map<Short, String> getDescs() {
        return descs;
    }

    public Map<Short, String> getDelDescs() {
        return delDescs;
    }

    public Map<Short, String> getUptDescs() {
        return uptDescs;
    }
}
