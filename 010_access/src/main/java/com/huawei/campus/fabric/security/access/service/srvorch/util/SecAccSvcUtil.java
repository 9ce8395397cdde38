/*
 * Converts security access data between three forms: the stored SecuAccEntity, the request model
 * SecurityAccess, and the Vlans and NetEdgesBindVlan records sent toward devices.
 * initSecuAccEntity fills a SecuAccEntity from a request. It turns VLAN lists into sorted strings,
 * and turns per-VLAN extension and description lists into maps keyed by the VLAN number as text.
 * buildTypeVlan and buildVlanPool read those maps back by that same text key, building one Vlans
 * record per VLAN, so the key written here must match the key read there. Each built record starts
 * from build4DefaultValue, and any extension entry for its VLAN then overrides those defaults.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.util;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccOrchModel;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccVlanPoolEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.VlanExtendEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.FabricType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VnType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param.NetEdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param.NetEdgesBindVlanBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.VlansBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanPool;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param.EdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanDescInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanPoolInfo;

public final class SecAccSvcUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private SecAccSvcUtil() {
    }

    /**
     * 生成vlan列表
     *
     * @param type vlan类型
     * @param vlanStr vlan
     * @param secuAcc accmodel
     * @param fabric fabric
     * @param devLst 边界设备列表
     * @return vlan列表
     */
    public static List<Vlans> buildTypeVlan(VlanType type, String vlanStr, SecuAccEntity secuAcc, FabricDto fabric,
        List<FabricDeviceEntity> devLst) {
        List<Vlans> vlans = new ArrayList<>();
        // A blank or whitespace-only vlanStr yields this empty list rather than null.
        if (StringUtil.isTrimStrEmpty(vlanStr)) {
            return vlans;
        }
        // Edge device ids are computed once, and the same list instance is set on every Vlans
        // record built below; an empty devLst gives an empty list.
        List<String> edgeDeviceList =
            CollectionUtil.isCollectionEmpty(devLst) ? new ArrayList<>() : devLst.stream()
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toList());
        // Both maps are keyed by the VLAN number as text, the same form vlanStr is split into, so
        // each vlan string serves directly as the lookup key.
        Map<String, String> vlanDesc = secuAcc.getVlanDesc();
        Map<String, VlanExtendEntity> vlanEtends = secuAcc.getVlanExtends();
        List<String> vlanLst = CommonStringUtil.fromStringToList(vlanStr);
        vlanLst.forEach(vlan -> {
            VlansBuilder vlanBuilder = new VlansBuilder();
            // Short.valueOf parses the text, so a non-numeric entry or one beyond the short range
            // throws NumberFormatException and aborts the whole build.
            vlanBuilder.setId(Short.valueOf(vlan));
            vlanBuilder.setType(type);
            // When a description map exists but has no entry for this VLAN, get returns null and
            // the description stays null.
            if (!CollectionUtil.isMapEmpty(vlanDesc)) {
                vlanBuilder.setDesc(vlanDesc.get(vlan));
            }
            // Fabric and VN types are mapped between enum families through their integer values,
            // so the result relies on both families using the same numbering.
            vlanBuilder.setFabricType(FabricType.forValue(fabric.getType().getIntValue()));
            vlanBuilder.setEdgeDeviceIds(edgeDeviceList);
            vlanBuilder.setVnType(VnType.forValue(secuAcc.getNetType().getIntValue()));

            // 填充扩展字段默认值
            build4DefaultValue(vlanBuilder);

            // 如果有扩展项
            if (!CollectionUtil.isMapEmpty(vlanEtends) && null != vlanEtends.get(vlan)) {
                VlanExtendEntity extendEntity = vlanEtends.get(vlan);
                vlanBuilder.setSegmentId(extendEntity.getSegmentId());
                vlanBuilder.setDhcpRelay(extendEntity.isDhcpRelay());
                vlanBuilder.setDhcpSnoopingEnable(extendEntity.isDhcpSnoopingEnable());
                vlanBuilder.setMdnsSnoopingEnable(extendEntity.isMdnsSnoopingEnable());
                vlanBuilder.setNdSnoopingEnable(extendEntity.isNdSnoopingEnable());
                vlanBuilder.setIpsgEnable(extendEntity.isIpsgEnable());
                vlanBuilder.setDaiEnable(extendEntity.isDaiEnable());
                vlanBuilder.setVlanReauthEnable(extendEntity.isVlanReauthEnable());

                // 静态用户绑定信息
                if (!CollectionUtil.isCollectionEmpty(extendEntity.getStaticUserBinds())) {
                    // Stored static user bindings are converted one by one into the device-facing
                    // form, keeping their order.
                    vlanBuilder.setStaticUserBind(
                        extendEntity.getStaticUserBinds().
                            stream().map(entity -> StaticUserBindUtil.changeEntityToNetParam(entity)).
                            collect(Collectors.toList()));
                }
            }
            vlans.add(vlanBuilder.build());
        });
        return vlans;
    }

    /**
     * 构造vlan pool 类型的vlan
     *
     * @param secuAcc 安全准入对象
     * @param fabric fabric
     * @param devLst 边界设备列表
     * @return vlan列表
     */
    public static List<Vlans> buildVlanPool(SecuAccEntity secuAcc, FabricDto fabric, List<FabricDeviceEntity> devLst) {
        List<Vlans> vlans = new ArrayList<>();
        // With no pool info there is nothing to expand, so an empty list is returned even if other
        // VLAN fields are set.
        if (CollectionUtil.isMapEmpty(secuAcc.getVlanPoolInfo())) {
            return vlans;
        }
        List<String> edgeDeviceList =
            CollectionUtil.isCollectionEmpty(devLst) ? new ArrayList<>() : devLst.stream()
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toList());
        Map<String, String> vlanDesc = secuAcc.getVlanDesc();
        Map<String, VlanExtendEntity> vlanExtends = secuAcc.getVlanExtends();
        // Each pool member becomes its own Vlans record, tagged with type Pool and its pool name;
        // output order follows the pool map's iteration order and then each member list. For
        // example, pool P with members 10 and 11 gives two records, ids 10 and 11, both named P.
        secuAcc.getVlanPoolInfo().forEach((poolName, poolEntity) -> {
            poolEntity.getVlanPoolMember().forEach(vlan -> {
                VlansBuilder vlanBuilder = new VlansBuilder();
                // shortValue narrows the Integer without a range check, unlike the Short.valueOf
                // parse in buildTypeVlan.
                vlanBuilder.setId(vlan.shortValue());
                vlanBuilder.setType(VlanType.Pool);
                vlanBuilder.setVlanPoolName(poolName);
                if (!CollectionUtil.isMapEmpty(vlanDesc)) {
                    // Pool members are Integers, so they are turned to text to match the string
                    // keys of the description and extension maps.
                    vlanBuilder.setDesc(vlanDesc.get(vlan.toString()));
                }
                vlanBuilder.setFabricType(FabricType.forValue(fabric.getType().getIntValue()));
                vlanBuilder.setEdgeDeviceIds(edgeDeviceList);
                vlanBuilder.setVnType(VnType.forValue(secuAcc.getNetType().getIntValue()));

                // 填充扩展字段默认值
                build4DefaultValue(vlanBuilder);

                // 如果有扩展项
                if (!CollectionUtil.isMapEmpty(vlanExtends) && null != vlanExtends.get(vlan.toString())) {
                    VlanExtendEntity extendEntity = vlanExtends.get(vlan.toString());
                    vlanBuilder.setSegmentId(extendEntity.getSegmentId());
                    vlanBuilder.setDhcpRelay(extendEntity.isDhcpRelay());
                    vlanBuilder.setDhcpSnoopingEnable(extendEntity.isDhcpSnoopingEnable());
                    vlanBuilder.setMdnsSnoopingEnable(extendEntity.isMdnsSnoopingEnable());
                    vlanBuilder.setNdSnoopingEnable(extendEntity.isNdSnoopingEnable());
                    vlanBuilder.setIpsgEnable(extendEntity.isIpsgEnable());
                    vlanBuilder.setDaiEnable(extendEntity.isDaiEnable());
                    vlanBuilder.setVlanReauthEnable(extendEntity.isVlanReauthEnable());

                    // 静态用户绑定信息
                    buildUserBinds(vlanBuilder, extendEntity);
                }
                vlans.add(vlanBuilder.build());
            });

        });
        return vlans;
    }

    /**
     * Used by buildVlanPool; leaves the builder's static bindings unset when the extension has
     * none.
     */
    private static void buildUserBinds(VlansBuilder vlanBuilder, VlanExtendEntity extendEntity) {
        if (!CollectionUtil.isCollectionEmpty(extendEntity.getStaticUserBinds())) {
            vlanBuilder.setStaticUserBind(
                extendEntity.getStaticUserBinds().
                    stream().map(entity -> StaticUserBindUtil.changeEntityToNetParam(entity)).
                    collect(Collectors.toList()));
        }
    }

    /**
     * Resets the six switch flags to false; segment id and DHCP relay are not touched here.
     */
    private static void build4DefaultValue(VlansBuilder vlanBuilder) {
        vlanBuilder.setDhcpSnoopingEnable(false);
        vlanBuilder.setMdnsSnoopingEnable(false);
        vlanBuilder.setNdSnoopingEnable(false);
        vlanBuilder.setIpsgEnable(false);
        vlanBuilder.setDaiEnable(false);
        vlanBuilder.setVlanReauthEnable(false);
    }

    /**
     * 初始化安全准入数据库对象
     *
     * @param secuAccEntity 待保存的secuAccEntity
     * @param secuAcc 接口获得参数信息
     * @param origAccModel 原安全准入信息
     */
    public static void initSecuAccEntity(SecuAccEntity secuAccEntity, SecurityAccess secuAcc, SecuAccOrchModel origAccModel) {
        // The VN id doubles as the entity id, so the stored entity is identified by its VN.
        secuAccEntity.setId(secuAcc.getVnId());
        secuAccEntity.setVnId(secuAcc.getVnId());
        secuAccEntity.setVnType(secuAcc.getVnType());
        secuAccEntity.setFabricId(secuAcc.getFabricId());
        secuAccEntity.setVlanPoolName(secuAcc.getPoolName());
        // Pool info, VLAN lists, extensions and descriptions are converted to their stored forms.
        // Empty VLAN lists and missing extension or description lists are stored as null, but
        // missing pool info becomes an empty map.
        secuAccEntity.setVlanPoolInfo(generateVlanPoolInfoInBD(secuAcc.getVlanPoolInfo()));
        secuAccEntity.setDynaticVlans(generateVlansInDB(secuAcc.getDynamicVlans()));
        secuAccEntity.setVoiceVlans(generateVlansInDB(secuAcc.getVoiceVlans()));
        secuAccEntity.setStaticVlans(generateVlansInDB(secuAcc.getStaticVlans()));
        secuAccEntity.setAllowVlans(generateVlansInDB(secuAcc.getAllowVlans()));
        secuAccEntity.setDynVoiceVlans(generateVlansInDB(secuAcc.getDynVoiceVlans()));
        // origAccModel is dereferenced here, so it must not be null; the entity it holds may be
        // null and supplies earlier extension data for building static user bindings.
        secuAccEntity.setVlanExtends(genVlanExtendMap(secuAcc, origAccModel.getSecuAcc()));
        secuAccEntity.setVlanDesc(genVlanDescMap(secuAcc));
        // Status is always reset to Sending, whatever the record held before.
        secuAccEntity.setStatus(DeployStatus.Sending);
        secuAccEntity.setNetType(secuAcc.getNetworkType());
    }

    /**
     * 生成存储于bd中的vlanPoolInfo
     *
     * @param vlanPoolInfos newIntf的vlanPoolInfo
     * @return 存储于bd中的vlanPoolInfo
     */
    private static Map<String, SecuAccVlanPoolEntity> generateVlanPoolInfoInBD(List<VlanPoolInfo> vlanPoolInfos) {
        if (CollectionUtil.isCollectionEmpty(vlanPoolInfos)) {
            return new HashMap<>();
        }
        // Collectors.toMap throws IllegalStateException if two pool entries share a name, so pool
        // names must be unique within one request.
        return vlanPoolInfos.stream()
            .collect(Collectors.toMap(VlanPool::getVlanPoolName, info -> new SecuAccVlanPoolEntity(info.getVlans())));
    }

    /**
     * 生成存储于bd中的vlans
     *
     * @param vlanLst newIntf的vlan列表
     * @return 存储于bd中的vlans
     */
    public static String generateVlansInDB(List<Integer> vlanLst) {
        // An empty list is stored as null, not as an empty string.
        if (CollectionUtil.isCollectionEmpty(vlanLst)) {
            return null;
        }
        List<String> vlans = new ArrayList<>();
        vlanLst.forEach(el -> vlans.add(el.toString()));
        // Sorting is by text, not by number: [20, 100, 3] becomes "100", "20", "3" before joining.
        // Equal sets therefore give the same stored string whatever the input order.
        vlans.sort((v1, v2) -> v1.compareTo(v2));
        return CommonStringUtil.fromListToString(vlans);
    }

    /**
     * Copies the device id and VLAN list of each edge binding into the network-side type, keeping
     * order; a null input gives an empty list.
     */
    public static List<NetEdgesBindVlan> convertNetEdgesBindVlan(List<EdgesBindVlan> edgesBindVlans) {
        if (edgesBindVlans == null) {
            return new ArrayList<>();
        }
        List<NetEdgesBindVlan> netEdgesBindVlans = new ArrayList<>();
        for (EdgesBindVlan edgesBindVlan : edgesBindVlans) {
            NetEdgesBindVlanBuilder netEdgesBindVlanBuilder = new NetEdgesBindVlanBuilder();
            netEdgesBindVlanBuilder.setDeviceId(edgesBindVlan.getDeviceId());
            netEdgesBindVlanBuilder.setVlans(edgesBindVlan.getVlans());
            netEdgesBindVlans.add(netEdgesBindVlanBuilder.build());
        }
        return netEdgesBindVlans;
    }

    /**
     * Builds the extension map keyed by VLAN text from the request. It returns null when the
     * request has none, which buildTypeVlan and buildVlanPool treat as having no extensions.
     */
    private static Map<String, VlanExtendEntity> genVlanExtendMap(SecurityAccess secuAcc, SecuAccEntity origAccEntity) {
        if (CollectionUtil.isCollectionEmpty(secuAcc.getVlanExtendInfo())) {
            return null;
        }
        Map<String, VlanExtendEntity> vlanExtends = new HashMap<>();
        // A local copy of the earlier extensions lets the loop look entries up without null checks
        // when there is no earlier record or no earlier extensions.
        Map<String, VlanExtendEntity> origVlanExtends = new HashMap<>();
        if (null != origAccEntity && !CollectionUtil.isMapEmpty(origAccEntity.getVlanExtends())) {
            origVlanExtends.putAll(origAccEntity.getVlanExtends());
        }

        for (VlanExtendInfo vlanExtend : secuAcc.getVlanExtendInfo()) {
            VlanExtendEntity extendEntity = new VlanExtendEntity();
            extendEntity.setDhcpRelay(vlanExtend.isDhcpRelay());
            extendEntity.setDhcpSnoopingEnable(vlanExtend.isDhcpSnoopingEnable());
            extendEntity.setMdnsSnoopingEnable(vlanExtend.isMdnsSnoopingEnable());
            extendEntity.setNdSnoopingEnable(vlanExtend.isNdSnoopingEnable());
            extendEntity.setIpsgEnable(vlanExtend.isIpsgEnable());
            extendEntity.setDaiEnable(vlanExtend.isDaiEnable());
            extendEntity.setVlanReauthEnable(vlanExtend.isVlanReauthEnable());
            extendEntity.setVlanId(vlanExtend.getVlan());
            extendEntity.setSegmentId(vlanExtend.getSegmentId());

            // 静态用户绑定
            StaticUserBindUtil.genVlanExtendStaticUserBind(extendEntity, vlanExtend, origVlanExtends.get(vlanExtend.getVlan()));
            // A VLAN repeated in the request overwrites its earlier entry, so the last one wins.
            vlanExtends.put(vlanExtend.getVlan(), extendEntity);
        }
        return vlanExtends;
    }

    /**
     * Returns null when the request carries no descriptions; a repeated VLAN keeps its last
     * description.
     */
    private static Map<String, String> genVlanDescMap(SecurityAccess secuAcc) {
        if (CollectionUtil.isCollectionEmpty(secuAcc.getVlanDescInfo())) {
            return null;
        }
        Map<String, String> vlanDesc = new HashMap<>();
        for (VlanDescInfo vlanDescInfo : secuAcc.getVlanDescInfo()) {
            vlanDesc.put(vlanDescInfo.getVlan(), vlanDescInfo.getDesc());
        }
        return vlanDesc;
    }

}
