/*
 * Keeps zone-profile relation records in step with firewall network configs. networkRelZoneProfile
 * looks up the incoming network by id among the old networks, skipping those marked Remove. If
 * there is no match it adds a relation row. If the zone profile id changed, updateProfileRel
 * repoints the existing rows from the old profile to the new one, and adds a row when none is
 * found. removeProfileRel deletes every row for an objectId that carries the FW_NETWORK policy
 * identify. addProfileRel writes no row for preset zones.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.bsp.as.util.Pair;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.util.ProfileRelParam;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper; the private constructor blocks instantiation.
 */
public final class FwNetworkRelUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetworkRelUtil.class);

    private FwNetworkRelUtil() {

    }

    /**
     * 添加ZoneProfile关系
     * 
     * @param newConfig 新配置数据
     * @param oldNetworks 老配置数据
     * @param objectId 网络内的deviceGroupId或deviceId
     * @param objectType 网络内的deviceGroup或device
     * @param tenantId 租户ID
     * @throws BusinessException e
     */
    public static void networkRelZoneProfile(FwnetworkBuilder newConfig, List<Fwnetwork> oldNetworks, String objectId,
        String objectType, String tenantId) throws BusinessException {
        String zoneProfileId = newConfig.getZoneProfileId();
        // Matching is by network id against old entries whose operation is not Remove. So a
        // network whose old entry is being removed is treated as new and gets a fresh relation.
        Fwnetwork oldFwnetwork = getOldFwnetwork(oldNetworks, newConfig.getId());
        // When an old entry matches and both zone profile ids are equal (StringUtils.equals also
        // treats two nulls as equal), nothing is written.
        if (null == oldFwnetwork) {
            // 新增的配置,无需比较
            addProfileRel(newConfig.getId(), zoneProfileId, objectId, objectType, tenantId);
        } else if (!StringUtils.equals(zoneProfileId, oldFwnetwork.getZoneProfileId())) {
            // 修改的配置,zoneProfile有变化,则修改新旧关系
            updateProfileRel(newConfig.getId(), new Pair<>(zoneProfileId, oldFwnetwork.getZoneProfileId()), objectId,
                objectType, tenantId);
        }
    }

    /**
     * Returns the first old network with the given id whose operation is not Remove. Returns null
     * for a null or empty list, a list holding only removed entries, or no id match.
     */
    private static Fwnetwork getOldFwnetwork(List<Fwnetwork> oldNetworks, String networkId) {
        List<Fwnetwork> oldExistNetworks =
            (oldNetworks == null ? null
                : oldNetworks
                    .stream().filter(network -> !OperationBase.Remove.equals(network.getOperation()))
                    .collect(Collectors.toList()));
        if (CollectionUtil.isCollectionEmpty(oldExistNetworks)) {
            return null;
        } else {
            for (Fwnetwork oldNetwork : oldExistNetworks) {
                if (StringUtils.equals(oldNetwork.getId(), networkId)) {
                    return oldNetwork;
                }
            }
            return null;
        }
    }

    /**
     * 添加一条表数据
     * 
     * @param networkId fw_network_business表的Id
     * @param zoneProfileId 流程传递过来的zoneProfile Id
     * @param objectId 存入数据中的objectId
     * @param objectType 存入数据中的objectType
     * @param tenantId 租户ID
     * @throws BusinessException BusinessException
     */
    public static void addProfileRel(String networkId, String zoneProfileId, String objectId, String objectType,
        String tenantId) throws BusinessException {
        // The preset check comes first, so nothing is written for a preset zone; this also applies
        // when updateProfileRel falls back to adding.
        if (ProfileRelUtil.isPresetedZone(zoneProfileId)) {
            // 如果该配置下发预置的Zone则无需记录关联
            return;
        }
        // Rows are typed ZONE and tagged with the FW_NETWORK policy identify, which is the tag
        // removeProfileRel filters on; the network id goes to addRelData with the profile id.
        ProfileRelParam param =
            new ProfileRelParam(objectId, objectType, "ZONE", tenantId,
                EPolicyIdentify.FW_NETWORK.getName());

        ProfileRelUtil.addRelData(param, zoneProfileId, networkId);
    }

    /**
     * 删除fw_network_business相关的关联关系
     * 
     * @param objectId 防火墙网络ID 
     * 
     * @throws BusinessException api操作异常
     */
    public static void removeProfileRel(String objectId) throws BusinessException {
        // The two filters are joined with and, so only rows matching both the objectId and the
        // FW_NETWORK policy identify are deleted; other policy types for the same objectId stay.
        List<Filter> delFilters = new ArrayList<Filter>();
        FilterUtil.setEqFilter("objectId", objectId, " and ", delFilters);
        FilterUtil.setEqFilter("policyIdentify", EPolicyIdentify.FW_NETWORK.getName(), " and ",
            delFilters);
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(delFilters);
    }

    /**
     * 更新数据库内关联关系
     * 
     * @param netId 配置数据ID
     * @param profileId Pair中存放新旧Profile对应的ID
     * @param objectId 存入数据中的objectId(无需更新)
     * @param objectType 存入数据中的objectType(无需更新)
     * @param tenantId 租户ID
     * @throws BusinessException e
     */
    private static void updateProfileRel(String netId, Pair<String, String> profileId, String objectId, String objectType,
        String tenantId) throws BusinessException {
        List<ProfileRelEntity> profileRels;
        // Rows are looked up by objectId with the network id as policy id, then narrowed to those
        // still pointing at the old profile (pair second); pair first is the new profile.
        profileRels = IProfileRelApi.getInstance().getProfileRelByobjectIdAndpolicyId(objectId, netId);
        profileRels = (CollectionUtil.isCollectionEmpty(profileRels)) ? null
                : profileRels.stream()
                .filter(rel -> StringUtil.equal(rel.getProfileId(), profileId.second())).collect(Collectors.toList());
        // If no row points at the old profile, an error is logged and a new relation is added, so
        // the change still ends with a link to the new profile.
        if (CollectionUtil.isCollectionEmpty(profileRels)) {
            LOGGER.error("get old profileRel empty.");
            addProfileRel(netId, profileId.first(), objectId, objectType, tenantId);
            return;
        }
        // Each matched row is rewritten in place with only the new profile id; its objectType and
        // tenant are left as stored.
        for (ProfileRelEntity profileRel : profileRels) {
            profileRel.setProfileId(profileId.first());
            IProfileRelApi.getInstance().updateProfileRel(profileRel);
        }
    }
}
