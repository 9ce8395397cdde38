/*
 * Holds per-VLAN extended access settings keyed by VLAN id (DHCP, mDNS and ND snooping, DAI, IPSG,
 * VLAN re-authentication and static user binds) and turns them into the VLAN-extend part of a
 * device policy. createDeviceConfig copies the desired items into a stored device config.
 * updateDeviceConfig compares that stored map with the desired one and fills updateVlanMap with
 * changed or new VLANs and deleteVlanMap with VLANs that disappeared. buildConfigPolicy then emits
 * merge entries from updateVlanMap, or from every desired item when no comparison was made,
 * followed by delete entries. mergeConfig folds another ExtendVlan's items into this one before
 * any of this.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.google.gson.annotations.Expose;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DaiConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.DhcpSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.IpsgConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.MdnsSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.NdSnoopingConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.StaticUserBindConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanExtendConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.VlanReauthConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.util.VlanExtenConfigUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.IpTypes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param.BdDaiParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param.VlanDaiParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanExtendBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.extend.VlanExtends;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.extend.VlanExtendsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DaiParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DaiParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DhcpSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DhcpSnoopingParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.IpsgParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.IpsgParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.MdnsSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.MdnsSnoopingParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.NdSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.NdSnoopingParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.StaticUserBind;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.StaticUserBindBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.VlanReauthParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.VlanReauthParamBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 扩展VLAN实体类；
 */
public class ExtendVlan extends AbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(ExtendVlan.class);

    private boolean globalNdSnoopingEnable;

    /**
     * Desired state per VLAN id. It starts empty, but the setter can replace it with null, which
     * mergeConfig checks for.
     */
    @Expose
    private Map<Short, VlanExtendConfig> extendVlanItemMap = new HashMap<>();

    /**
     * Stays null until updateDeviceConfig runs. buildConfigPolicy uses null here to choose between
     * sending the full desired map and sending only this delta.
     */
    @Expose
    private Map<Short, VlanExtendConfig> updateVlanMap;

    /**
     * VLANs that are in the stored config but not in the desired map, kept with their old settings
     * so the delete entries can name what to switch off.
     */
    @Expose
    private Map<Short, VlanExtendConfig> deleteVlanMap;

    @Override
    public void createDeviceConfig(SecurityAccessDeviceConfig config) {
        // Each stored value is a new VlanExtendConfig built from the item, not this instance's
        // object. getExtendVlan() must be non-null here, whereas updateDeviceConfig tolerates
        // null.
        extendVlanItemMap.forEach((vlanId, extend) -> config.getExtendVlan().put(vlanId, new VlanExtendConfig(extend)));
    }

    @Override
    public boolean updateDeviceConfig(SecurityAccessDeviceConfig config) {
        // A missing stored map is treated as empty, so every desired VLAN is then handled as new
        // in the second loop.
        Map<Short, VlanExtendConfig> oldExtendItemMap = null == config.getExtendVlan() ? new HashMap<>()
                : config.getExtendVlan();
        // Both maps are recreated on each call so results from an earlier comparison never carry
        // over. Being non-null also switches buildConfigPolicy to delta mode.
        updateVlanMap = new HashMap<>();
        deleteVlanMap = new HashMap<>();

        // First pass over stored VLANs. For example, with stored {10, 20} and desired {20, 30},
        // VLAN 10 goes to deleteVlanMap and VLAN 20 is compared; VLAN 30 is picked up by the
        // second pass.
        for (Map.Entry<Short, VlanExtendConfig> entry : oldExtendItemMap.entrySet()) {
            if (extendVlanItemMap.containsKey(entry.getKey())) {
                VlanExtendConfig extendConfig = buildExtendConfig(entry.getValue(),
                    extendVlanItemMap.get(entry.getKey()));
                // A null result means the comparison found nothing to send, so the VLAN is left
                // out of the update.
                if (null != extendConfig) {
                    updateVlanMap.put(entry.getKey(), extendConfig);
                }
            } else {
                deleteVlanMap.put(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<Short, VlanExtendConfig> entry : extendVlanItemMap.entrySet()) {
            // Only VLANs absent from the stored map are built here, against a null old value, so
            // their whole desired config is sent.
            if (!oldExtendItemMap.containsKey(entry.getKey())) {
                VlanExtendConfig extendConfig = buildExtendConfig(null, entry.getValue());
                if (null != extendConfig) {
                    updateVlanMap.put(entry.getKey(), extendConfig);
                }
            }
        }

        // needUpdate is only ever cleared here, never set to true. The method returns true whether
        // or not anything changed.
        if (CollectionUtil.isMapEmpty(updateVlanMap) && CollectionUtil.isMapEmpty(deleteVlanMap)) {
            setNeedUpdate(false);
        }
        // The stored config receives this instance's own map object, not copies as in
        // createDeviceConfig.
        config.setExtendVlan(extendVlanItemMap);
        return true;
    }

    @Override
    public boolean mergeConfig(AbstractConfig config) {
        // Merging fails when either side has no map or the argument is not an ExtendVlan. Nothing
        // is changed in those cases.
        if (extendVlanItemMap == null) {
            return false;
        }
        if (!(config instanceof ExtendVlan) || ((ExtendVlan) config).extendVlanItemMap == null) {
            return false;
        }
        // A VLAN new to this map is added as a fresh VlanExtendConfig built from the other's
        // value. A VLAN already present has the other's value folded into the existing object
        // through buildWithConfig.
        for (Map.Entry<Short, VlanExtendConfig> entry : ((ExtendVlan) config).getExtendVlanItemMap().entrySet()) {
            if (!extendVlanItemMap.containsKey(entry.getKey())) {
                extendVlanItemMap.put(entry.getKey(), new VlanExtendConfig(entry.getValue()));
            } else {
                extendVlanItemMap.get(entry.getKey()).buildWithConfig(entry.getValue());
            }
        }
        return true;
    }

    /**
     * With no old data the new config is applied to an empty VlanExtendConfig; otherwise
     * VlanExtenConfigUtil derives the difference from old and new. An empty result is returned as
     * null so callers can skip the VLAN.
     */
    private VlanExtendConfig buildExtendConfig(VlanExtendConfig oldData, VlanExtendConfig newData) {
        VlanExtendConfig updateConfig = new VlanExtendConfig();
        if (null == oldData) {
            updateConfig.buildWithConfig(newData);
        } else {
            VlanExtenConfigUtil.buildWithOldConfig(updateConfig, oldData, newData);
        }
        return updateConfig.checkIsConfigEmpty() ? null : updateConfig;
    }

    @Override
    public void buildConfigPolicy(NeConfigPolicyBuilder builder, String policy, String itemId) {
        LOGGER.info("start build Config");

        // In full mode every desired item is prepared with buildCreateConfig before sending. This
        // changes the items in place, which delta mode never does.
        if (null == updateVlanMap) {
            extendVlanItemMap.forEach((key, vlanvalue) -> vlanvalue.buildCreateConfig());
        }
        List<VlanExtends> vlanExtends = new ArrayList<>();

        // Delta mode sends only updateVlanMap, so unchanged VLANs produce no entries.
        Map<Short, VlanExtendConfig> configMap = null == updateVlanMap ? extendVlanItemMap : updateVlanMap;

        if (!CollectionUtil.isMapEmpty(configMap)) {
            for (Map.Entry<Short, VlanExtendConfig> entry : configMap.entrySet()) {
                vlanExtends.add(buildCreateVlanExtendsWithConfig(entry.getKey(), entry.getValue()));
            }
        }

        VlanExtendBuilder extendBuilder = new VlanExtendBuilder();
        // The global flag is set even when the entry list ends up empty.
        extendBuilder.setGlobalNdSnooping(globalNdSnoopingEnable);

        // Delete entries are appended after the merge entries in one list. When the maps come from
        // updateDeviceConfig they never share a VLAN id.
        solveDeleteConfig(vlanExtends);
        extendBuilder.setVlanExtends(vlanExtends);
        builder.setVlanExtend(extendBuilder.build());
    }

    private void solveDeleteConfig(List<VlanExtends> vlanExtends) {
        // deleteVlanMap is null before any comparison, so a full build carries no delete entries.
        if (!CollectionUtil.isMapEmpty(getDeleteVlanMap())) {
            for (Map.Entry<Short, VlanExtendConfig> entry : getDeleteVlanMap().entrySet()) {
                vlanExtends.add(buildDeleteVlanExtendsWithConfig(entry.getKey(), entry.getValue()));
            }
        }
    }

    private VlanExtends buildCreateVlanExtendsWithConfig(Short vlanId, VlanExtendConfig config) {
        VlanExtendsBuilder extendsBuilder = new VlanExtendsBuilder();
        // The Short id is sent as its decimal text, for example 100 becomes "100".
        extendsBuilder.setVlan(String.valueOf(vlanId));

        buildBasePram(config, extendsBuilder);

        // Added binds become Merge entries and removed binds become Delete entries, adds first.
        // The list is set even when empty.
        List<StaticUserBind> userBindConfigs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(config.getAddUserBindConfigs())) {
            userBindConfigs.addAll(config.getAddUserBindConfigs().stream()
                    .map(add -> buildStaticUserBindWithConfig(String.valueOf(vlanId), add, false))
                    .collect(Collectors.toList()));
        }
        if (!CollectionUtil.isCollectionEmpty(config.getRemoveUserBindConfigs())) {
            userBindConfigs.addAll(config.getRemoveUserBindConfigs().stream()
                    .map(del -> buildStaticUserBindWithConfig(String.valueOf(vlanId), del, true))
                    .collect(Collectors.toList()));
        }
        extendsBuilder.setStaticUserBind(userBindConfigs);
        return extendsBuilder.build();
    }

    /**
     * Only features whose sub-config is non-null get a parameter. Each is built with isDelete
     * false, so its enable flag mirrors the stored config.
     */
    private void buildBasePram(VlanExtendConfig config, VlanExtendsBuilder extendsBuilder) {
        if (null != config.getDhcpSnoopingConfig()) {
            extendsBuilder.setDhcpSnoopingParam(buildDhcpSnoopingParamWithConfig(config.getDhcpSnoopingConfig(),
                    false));
        }
        if (null != config.getMdnsSnoopingConfig()) {
            extendsBuilder.setMdnsSnoopingParam(buildMdnsSnoopingParamWithConfig(config.getMdnsSnoopingConfig(),
                    false));
        }
        if (null != config.getNdSnoopingConfig()) {
            extendsBuilder.setNdSnoopingParam(buildNdSnoopingParamWithConfig(config.getNdSnoopingConfig(), false));
        }
        if (null != config.getDaiConfig()) {
            extendsBuilder.setDaiParam(buildDaiParamWithConfig(config.getDaiConfig(), false));
        }
        if (null != config.getIpsgConfig()) {
            extendsBuilder.setIpsgParam(buildIpsgParamWithConfig(config.getIpsgConfig(), false));
        }
        if (null != config.getVlanReauthConfig()) {
            extendsBuilder.setVlanReauthParam(buildReauthParamWithConfig(config.getVlanReauthConfig(), false));
        }
    }

    /**
     * Only features whose check…Enable returns true get a parameter, each built with isDelete true
     * so its enable flag is false. Ports, BD id and pool name are still copied from the old
     * config.
     */
    private VlanExtends buildDeleteVlanExtendsWithConfig(Short vlanId, VlanExtendConfig config) {
        VlanExtendsBuilder extendsBuilder = new VlanExtendsBuilder();
        extendsBuilder.setVlan(String.valueOf(vlanId));

        if (config.checkDhcpSnoopingEnable()) {
            extendsBuilder.setDhcpSnoopingParam(buildDhcpSnoopingParamWithConfig(config.getDhcpSnoopingConfig(), true));
        }
        if (config.checkMdnsSnoopingEnable()) {
            extendsBuilder.setMdnsSnoopingParam(buildMdnsSnoopingParamWithConfig(config.getMdnsSnoopingConfig(), true));
        }
        if (config.checkNdSnoopingEnable()) {
            extendsBuilder.setNdSnoopingParam(buildNdSnoopingParamWithConfig(config.getNdSnoopingConfig(), true));
        }
        if (config.checkVlanReauthEnable()) {
            extendsBuilder.setVlanReauthParam(buildReauthParamWithConfig(config.getVlanReauthConfig(), true));
        }
        if (config.checkDaiEnable()) {
            extendsBuilder.setDaiParam(buildDaiParamWithConfig(config.getDaiConfig(), true));
        }
        if (config.checkIpsgEnable()) {
            extendsBuilder.setIpsgParam(buildIpsgParamWithConfig(config.getIpsgConfig(), true));
        }
        // Every bind in the full bind list, not the add or remove lists, is emitted as a Delete.
        // When there are none the static bind field stays unset, unlike the create path.
        if (!CollectionUtil.isCollectionEmpty(config.getUserBindConfigs())) {
            extendsBuilder.setStaticUserBind(config.getUserBindConfigs().stream()
                    .map(bindConfig -> buildStaticUserBindWithConfig(String.valueOf(vlanId), bindConfig, true))
                    .collect(Collectors.toList()));
        }
        return extendsBuilder.build();
    }

    /**
     * Builds one static bind for the given VLAN text. isDelete picks the Delete or Merge
     * operation, and the CE VLAN is always "0".
     */
    private StaticUserBind buildStaticUserBindWithConfig(String vlanId, StaticUserBindConfig config,
        boolean isDelete) {
        StaticUserBindBuilder builder = new StaticUserBindBuilder();
        builder.setVlan(vlanId);
        builder.setStartIp(config.getStartIp());
        builder.setEndIp(config.getEndIp());
        builder.setMacAddress(config.getMacAddress());
        builder.setOperationType(isDelete ? ConfigTypes.Delete : ConfigTypes.Merge);
        builder.setCeVlan("0");
        builder.setIpType(IpTypes.valueOf(config.getIpType()));
        return builder.build();
    }

    private NdSnoopingParam buildNdSnoopingParamWithConfig(NdSnoopingConfig config, boolean isDelete) {
        NdSnoopingParamBuilder ndSnoopingParamBuilder = new NdSnoopingParamBuilder();
        // The enable value is true only when creating and the config enables it. A delete with
        // snooping enabled in config sends false.
        ndSnoopingParamBuilder.setNdSnoopingEnable(!isDelete && config.isNdSnoopingEnable());
        ndSnoopingParamBuilder.setNdSnoopingTrustPort(config.getUpPort());
        ndSnoopingParamBuilder.setVxlanNet(config.isVxlanNet());
        ndSnoopingParamBuilder.setDhcpRelay(config.isDhcpRelay());
        ndSnoopingParamBuilder.setBdId(config.getBdId());
        return ndSnoopingParamBuilder.build();
    }

    private DaiParam buildDaiParamWithConfig(DaiConfig config, boolean isDelete) {
        DaiParamBuilder daiParamBuilder = new DaiParamBuilder();
        // VXLAN networks get a bridge-domain DAI parameter carrying the BD id; others get a VLAN
        // DAI parameter without one. Only one of the two is set.
        if (config.isVxlanNet()) {
            BdDaiParamBuilder bdDaiParamBuilder = new BdDaiParamBuilder();
            bdDaiParamBuilder.setBdId(config.getBdId());
            bdDaiParamBuilder.setDaiEnable(!isDelete && config.isDaiEnable());
            daiParamBuilder.setBdDaiParam(bdDaiParamBuilder.build());
        } else {
            VlanDaiParamBuilder vlanDaiParamBuilder = new VlanDaiParamBuilder();
            vlanDaiParamBuilder.setDaiEnable(!isDelete && config.isDaiEnable());
            daiParamBuilder.setVlanDaiParam(vlanDaiParamBuilder.build());
        }
        return daiParamBuilder.build();
    }

    private IpsgParam buildIpsgParamWithConfig(IpsgConfig config, boolean isDelete) {
        IpsgParamBuilder ipsgParamBuilder = new IpsgParamBuilder();
        // IPSG carries only its enable flag, false on delete.
        ipsgParamBuilder.setIpsgEnable(!isDelete && config.isIpsgEnable());
        return ipsgParamBuilder.build();
    }

    private VlanReauthParam buildReauthParamWithConfig(VlanReauthConfig config, boolean isDelete) {
        VlanReauthParamBuilder builder = new VlanReauthParamBuilder();
        // The pool name is sent even on delete, alongside the false enable flag.
        builder.setVlanPoolName(config.getVlanPoolName());
        builder.setVlanReauthEnable(!isDelete && config.isVlanReauthEnable());
        return builder.build();
    }

    private DhcpSnoopingParam buildDhcpSnoopingParamWithConfig(DhcpSnoopingConfig config, boolean isDelete) {
        DhcpSnoopingParamBuilder dhcpSnoopingParamBuilder = new DhcpSnoopingParamBuilder();
        dhcpSnoopingParamBuilder.setDhcpSnoopingEnable(!isDelete && config.isDhcpSnoopingEnable());
        // The trust port comes from the config's up port, and is sent on both create and delete.
        dhcpSnoopingParamBuilder.setDhcpSnoopingTrustPort(config.getUpPort());
        dhcpSnoopingParamBuilder.setVxlanNet(config.isVxlanNet());
        dhcpSnoopingParamBuilder.setBdId(config.getBdId());
        dhcpSnoopingParamBuilder.setDhcpRelay(config.isDhcpRelay());
        return dhcpSnoopingParamBuilder.build();
    }

    private MdnsSnoopingParam buildMdnsSnoopingParamWithConfig(MdnsSnoopingConfig config, boolean isDelete) {
        MdnsSnoopingParamBuilder mdnsSnoopingParamBuilder = new MdnsSnoopingParamBuilder();
        // mDNS snooping carries only its enable flag, false on delete.
        mdnsSnoopingParamBuilder.setMdnsSnoopingEnable(!isDelete && config.isMdnsSnoopingEnable());
        return mdnsSnoopingParamBuilder.build();
    }

    public void setGlobalNdSnoopingEnable(boolean globalNdSnoopingEnable) {
        this.globalNdSnoopingEnable = globalNdSnoopingEnable;
    }

    /**
     * Setting null makes mergeConfig return false, and createDeviceConfig, updateDeviceConfig and
     * buildConfigPolicy would then throw a NullPointerException when they read the map.
     */
    public void setExtendVlanItemMap(Map<Short, VlanExtendConfig> extendVlanItemMap) {
        this.extendVlanItemMap = extendVlanItemMap;
    }

    /**
     * A non-null map set here makes buildConfigPolicy send only its entries and skip
     * buildCreateConfig, just as after updateDeviceConfig.
     */
    public void setUpdateVlanMap(Map<Short, VlanExtendConfig> updateVlanMap) {
        this.updateVlanMap = updateVlanMap;
    }

    /**
     * Entries set here are emitted as delete entries on the next buildConfigPolicy call.
     */
    public void setDeleteVlanMap(Map<Short, VlanExtendConfig> deleteVlanMap) {
        this.deleteVlanMap = deleteVlanMap;
    }

    public boolean isGlobalNdSnoopingEnable() {
        return globalNdSnoopingEnable;
    }

    public Map<Short, VlanExtendConfig> getExtendVlanItemMap() {
        return extendVlanItemMap;
    }

    /**
     * Null until updateDeviceConfig or the setter assigns it.
     */
    public Map<Short, VlanExtendConfig> getUpdateVlanMap() {
        return updateVlanMap;
    }

    /**
     * Read by solveDeleteConfig, so a null result simply means no delete entries.
     */
    public Map<Short, VlanExtendConfig> getDeleteVlanMap() {
        return deleteVlanMap;
    }
}
