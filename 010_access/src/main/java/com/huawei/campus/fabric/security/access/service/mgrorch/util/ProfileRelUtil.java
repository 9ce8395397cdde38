/*
 * Resolves which edge devices a profile reaches by walking profile relations from the profile
 * reference service. An authentication profile maps directly through its Extended_Access
 * relations. Other profile types are first resolved to the authentication profiles they relate to,
 * and each of those is followed one more hop to its Extended_Access relations. Security groups
 * start one step earlier, from the profiles their escape relations point to.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.spi.profileref.ProfileRefServiceSpi;
import com.huawei.campus.profile.client.model.ProfileRelParam;
import com.huawei.campus.profile.client.model.ServiceFilter;
import com.huawei.campus.profile.client.model.ServiceFilters;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * profile关联关系工具类
 */
public final class ProfileRelUtil {
    /**
     * Same value as SecuAccConstants.IPV4_USER_ACL_PROFILE.
     */
    public static final String ACL_PROFILE = "user_acl";

    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileRelUtil.class);

    private static final String EXTENDED_ACCESS = "Extended_Access";

    private static final String AUTHEN_PROFILE = "Authen_Profile";

    private static final String SECURITY_GROUP = "security_group";

    private static final String ESCAPE = "escape";

    private static final String PROFILE_ID = "profileId";



    private ProfileRelUtil() {
    }

    /**
     * 通过profile关联关系获取设备信息
     *
     * @param profileType profile的类型
     * @param profileId   profile的id
     * @return deviceId的数度
     * @throws BaseException 业务异常
     */
    public static List<String> getDeviceIdsForProfileViaProfileRel(String profileType, String profileId)
            throws BaseException {
        List<String> deivceIds = new ArrayList<>();
        List<ProfileRelParam> profileRelEntities = ProfileRefServiceSpi.getProfileRelByProfileId(profileId);
        LOGGER.info("spi profileRelEntities is {}", profileRelEntities);
        // For an authentication profile, the policy ids of its Extended_Access relations are the
        // device ids, so one hop is enough.
        if (AUTHEN_PROFILE.equals(profileType)) {
            //若查询到关联关系，则根据Extended_Access在关联关系中找到对应的线路Profile。
            Set<String> edgeIds = profileRelEntities.stream()
                    .filter(profileRelEntity -> profileRelEntity.getPolicyIdentify().equals(EXTENDED_ACCESS))
                    .map(ProfileRelParam::getPolicyId).collect(Collectors.toSet());
            deivceIds.addAll(edgeIds);
        } else if (SECURITY_GROUP.equals(profileType)) {
            //筛选逃生范围的关联关系
            Set<String> escapeProfileIds = profileRelEntities.stream()
                .filter(profileRelEntity -> null != profileRelEntity).filter(profileRelEntity -> ESCAPE
                    .equals(profileRelEntity.getPolicyIdentify())).map(ProfileRelParam::getPolicyId)
                .collect(Collectors.toSet());
            //构造rpc入参
            ServiceFilters serviceFilters = getServiceFileters(escapeProfileIds);
            // Fetches the relations of all escape profiles in one call, and these are then
            // resolved through buildDeviceIds like any other type.
            List<ProfileRelParam> profileRels = ProfileRefServiceSpi
                    .queryProfileRelEntitys(serviceFilters);
            LOGGER.info("profileRels are {}", profileRels);
            buildDeviceIds(deivceIds, profileRels);
        } else {
            // Any other profile type resolves its own relations through the authentication
            // profiles they name.
            buildDeviceIds(deivceIds, profileRelEntities);
        }
        return deivceIds;
    }

    /**
     * Works in two hops: relations tagged Authen_Profile give authentication profile ids, and each
     * profile's Extended_Access relations give device ids. Sets remove duplicates within each hop,
     * but the appended list can repeat an id reached through two authentication profiles. Each
     * authentication profile costs one extra service call.
     */
    private static void buildDeviceIds(List<String> deivceIds, List<ProfileRelParam> profileRels)
            throws BaseException {
        //查询与证书的关联关系，即证书profile和线路profile
        Set<String> authProfileIds = profileRels.stream()
                .filter(profileRel -> profileRel.getPolicyIdentify().equals(AUTHEN_PROFILE))
                .map(ProfileRelParam::getPolicyId).collect(Collectors.toSet());
        if (!CollectionUtil.isCollectionEmpty(authProfileIds)) {
            for (String authId : authProfileIds) {
                List<ProfileRelParam> authProfileRelEntities =
                        ProfileRefServiceSpi.getProfileRelByProfileId(authId);
                //查询与Extended_Access的关联关系，即线路profile和接入点
                Set<String> edgeIds = authProfileRelEntities.stream()
                        .filter(authProfileRel -> authProfileRel.getPolicyIdentify().equals(EXTENDED_ACCESS))
                        .map(ProfileRelParam::getPolicyId).collect(Collectors.toSet());
                deivceIds.addAll(edgeIds);
            }
        }
    }

    /**
     * Builds a single IN filter on profileId over the given ids, wrapped as the only entry of the
     * filter list.
     */
    private static ServiceFilters getServiceFileters(Set<String> escapeProfileIds) {
        ServiceFilter serviceFilter = new ServiceFilter();
        serviceFilter.setFilterType(ServiceFilter.FilterTypeEnum.IN);
        serviceFilter.setProperty(PROFILE_ID);
        serviceFilter.setValue(escapeProfileIds);
        List<ServiceFilter> sfs = new ArrayList<>();
        sfs.add(serviceFilter);
        ServiceFilters serviceFilters = new ServiceFilters();
        serviceFilters.setParams(sfs);
        return serviceFilters;
    }
}
