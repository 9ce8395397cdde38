/*
 * Decides how a user's group (org) changes when the user roams between territories, and applies
 * that change. getFirstRoamPolicy resolves each territory's bsid through a cache. It collects the
 * self-and-ancestor territories of the old and new territory by bsid prefix, looks up a roam
 * policy for every old/new pair and returns the one with the lowest priority number.
 * isUpdateOrgFlag compares the numeric priorities of the current group and the policy's group, and
 * updateOrgEntity writes the new group id to the user record. Two static Guava caches are shared
 * by all callers: bsid per territory id and territory list per tenant id.
 */
package com.huawei.secospace.radius.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.account.serviceCommApi.roampolicy.client.model.RoamPolicyDto;
import com.huawei.campus.account.serviceCommApi.usergroup.priority.client.model.UserGroupPriorityDto;
import com.huawei.campus.account.servicecommapi.territory.client.model.TerritoryDto;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserBean;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserInfoResponse;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radiusserver.spi.accountservice.util.RoamPolicyInternalUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.TerritoryInternalUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.UserGroupPriorityInternalUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.UserInfoInternalUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 漫游工具类
 */
public final class RoamHelperUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoamHelperUtil.class);
    private static final Integer DEFAULT_PRIORITY = Integer.MAX_VALUE;
    private static final Integer EXPIRE_TIME = 20;
    /**
     * Maps territory id to bsid for 20 minutes after loading; soft values let the JVM drop entries
     * under memory pressure, and dropped entries are reloaded on the next get. When the territory
     * or its bsid is missing the loader returns null, which Guava refuses to cache and reports as
     * InvalidCacheLoadException, so unknown ids repeat the lookup on every call.
     */
    private static final LoadingCache<String, String> LOADING_CACHE_TERRITORY_BSID = CacheBuilder.newBuilder()
            .softValues()
            .expireAfterWrite(EXPIRE_TIME, TimeUnit.MINUTES)
            .build(new CacheLoader<String, String>() {
                @Override
                public String load(String territoryId) {
                    TerritoryDto territoryDto = TerritoryInternalUtil.getTerritoryById(territoryId);
                    return null != territoryDto ? territoryDto.getBsid() : null;
                }
            });

    /**
     * Holds each tenant's territory list for only 20 seconds, because EXPIRE_TIME is read here in
     * seconds rather than minutes; a burst of roaming checks for one tenant shares a single
     * lookup.
     */
    private static final LoadingCache<String, List<TerritoryDto>> TERRITORY_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
            .build(new CacheLoader<String, List<TerritoryDto>>() {
                @Override
                public List<TerritoryDto> load(String tenantId) {
                    return TerritoryInternalUtil.getTerritoryListByTenantId(tenantId);
                }
            });

    private RoamHelperUtil() {}

    /**
     * 是否更新组织标识方法：原用户组的优先级数值大于漫游规则中用户组的优先级数值时，需要修改原有的组织
     *
     * @param tenantId 租户ID
     * @param orgId    原组织ID
     * @param roamRule 漫游规则
     * @return 判断结果
     */
    public static boolean isUpdateOrgFlag(String tenantId, String orgId, RoamPolicyDto roamRule) {
        // A missing tenant, org or rule is logged as an error and treated as no update, so bad
        // input never raises an exception here.
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(orgId) || null == roamRule) {
            LOGGER.error("The input of judging to update org have errors,tenantId:{},orgId:{},roam rule:{}", tenantId,
                    orgId, roamRule);
            return false;
        }
        // Roaming into the group the user already has needs no change and skips both priority
        // lookups.
        if (orgId.equals(roamRule.getUserGroupID())) {
            LOGGER.info("Current user group id is the same as old {}", orgId);
            return false;
        }
        // 查询旧用户组的优先级
        UserGroupPriorityDto oldEntity =
                UserGroupPriorityInternalUtil.getUsrGrpPrtyEntityByTntIdAndUsrGrpId(tenantId, orgId);

        // 查询新的用户组的优先级
        UserGroupPriorityDto newEntity = UserGroupPriorityInternalUtil
                .getUsrGrpPrtyEntityByTntIdAndUsrGrpId(tenantId, roamRule.getUserGroupID());

        // 未配置优先级的用户组按最低优先级处理
        Integer oldPriority = null != oldEntity ? oldEntity.getPriority() : DEFAULT_PRIORITY;
        // Lower numbers rank higher; a group without a priority entity gets Integer.MAX_VALUE, the
        // lowest rank. The log below may still print null when an entity exists with no priority
        // set.
        Integer newPriority = null != newEntity ? newEntity.getPriority() : DEFAULT_PRIORITY;
        LOGGER.info("The old priority is{},and the new priority is {}", oldPriority, newPriority);
        // Covers an entity that exists but carries a null priority, so the comparison below never
        // unboxes null.
        if (oldPriority == null) {
            oldPriority = DEFAULT_PRIORITY;
        }
        if (newPriority == null) {
            newPriority = DEFAULT_PRIORITY;
        }
        // Example: old group priority 5 and policy group 2 gives 5 > 2, true; an unconfigured old
        // group (MAX_VALUE) and new group 3 gives true; both unconfigured gives MAX_VALUE >
        // MAX_VALUE, false.
        return oldPriority > newPriority;
    }

    /**
     * 更新组织ID
     *
     * @param entity   缓存对象
     * @param newOrgId 新的组织ID
     * @param <T>      T
     */
    public static <T> void updateOrgEntity(T entity, String newOrgId) {
        // Exact class comparison: subclasses of the two supported types, and any other type, match
        // neither branch, and nothing is updated.
        if (entity.getClass().equals(RadiusAuthCache.class)) {
            RadiusAuthCache authCache = (RadiusAuthCache) entity;
            // This cache entry carries only the account name, so the stored user id is found by
            // name within the tenant before the update.
            UserInfoResponse userInfoResponse =
                    UserInfoInternalUtil
                            .getUserByNameAndTenant(authCache.getAccount().getAccountName(), authCache.getTenantId());
            UserBean userBean = null != userInfoResponse ? userInfoResponse.getUserBean() : null;
            // 如果用户信息不存在，则不更新组织
            if (null == userBean || null == userBean.getId()) {
                LOGGER.error("Cannot get user info.");
                return;
            }
            String id = userBean.getId();
            UserInfoInternalUtil.updateUserForSmsRegister(id, authCache.getTenantId(), newOrgId, true);
        }
        // This branch holds the user id directly, so no lookup is needed; the cached entity's
        // group id is changed in memory as well as on the stored user.
        if (entity.getClass().equals(PortalMacFirstCacheEntity.class)) {
            PortalMacFirstCacheEntity portalMacFirstCacheEntity = (PortalMacFirstCacheEntity) entity;
            portalMacFirstCacheEntity.setUserGroupId(newOrgId);
            // 更新用户的用户组ID
            UserInfoInternalUtil
                    .updateUserForSmsRegister(portalMacFirstCacheEntity.getUserId(),
                            portalMacFirstCacheEntity.getTenantId(), newOrgId, true);
        }
    }

    /**
     * 获取优先级最高的漫游规则
     *
     * @param tenantId       租户ID
     * @param oldTerritoryId 原区域
     * @param newTerritoryId 当前区域
     * @return 漫游规则
     */
    public static RoamPolicyDto getFirstRoamPolicy(String tenantId, String oldTerritoryId, String newTerritoryId) {
        // Any missing tenant or territory id yields null, meaning no roam policy applies.
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(oldTerritoryId)
                || StringUtil.isStringEmpty(newTerritoryId)) {
            LOGGER.debug("The input is same ");
            return null;
        }
        // 获取同一租户下的所有的区域
        List<TerritoryDto> territoryDtos = getTerritoryDtos(tenantId);
        // A null or empty territory list, for example after a failed cache load, ends the search
        // with null.
        if (CollectionUtil.isCollectionEmpty(territoryDtos)) {
            LOGGER.error("Can't get territory info from spi by tenant {}.", tenantId);
            return null;
        }
        // Both bsids must resolve, because the family filters below match territories by bsid
        // prefix.
        String oldBsid = getBsid(oldTerritoryId);
        String newBsid = getBsid(newTerritoryId);
        if (null == oldBsid || null == newBsid) {
            LOGGER.error("Can't get bsid by territory {},{}.", oldTerritoryId, newTerritoryId);
            return null;
        }

        // 找到原区域及原区域的祖先区域
        List<TerritoryDto> oldTerritoryFamily = territoryDtos.stream()
                .filter(territoryDto -> oldBsid.startsWith(territoryDto.getBsid()))
                .collect(Collectors.toList());

        // 获取现区域及现区域的祖先区域，并找到在原区域中对应的漫游关系
        List<RoamPolicyDto> roamPolicyDtos = new ArrayList<>();
        // For each territory in the new family, one policy lookup is made per old-family territory
        // with a different id. Example: old family {A, A1} and new family {A, A2} give lookups
        // (src A1, trg A), (src A, trg A2) and (src A1, trg A2); the pair A to A is skipped.
        // Lookups that find nothing add null.
        territoryDtos.stream().filter(territoryDto -> newBsid.startsWith(territoryDto.getBsid()))
                .forEach(newTerritory -> oldTerritoryFamily.stream()
                        .filter(oldTerritory -> !newTerritory.getId().equals(oldTerritory.getId()))
                        .forEach(oldTerritory -> roamPolicyDtos.add(RoamPolicyInternalUtil
                                .getRoamEntityByIdAndSrcTdAndTrgId(tenantId, oldTerritory.getId(),
                                        newTerritory.getId()))));

        // Nulls are dropped and the rest sorted ascending by priority, so index 0 is the policy
        // with the smallest priority number.
        List<RoamPolicyDto> roamPolicyDtoList = roamPolicyDtos.stream().filter(Objects::nonNull)
                .sorted(Comparator.comparingInt(RoamPolicyDto::getPriority)).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(roamPolicyDtoList)) {
            LOGGER.debug("The territory{},{} family is empty.", oldTerritoryId, newTerritoryId);
            return null;
        }
        return CollectionUtil.isCollectionEmpty(roamPolicyDtoList) ? null : roamPolicyDtoList.get(0);
    }

    /**
     * 获取区域的路径短码
     *
     * @param territoryId 区域ID
     * @return 路径短码
     */
    public static String getBsid(String territoryId) {
        // Returns null when loading fails or no bsid is found; the failure is logged only at
        // debug level.
        String bsid = null;
        try {
            // If expiry or soft-value collection has evicted the entry, get reloads it
            // synchronously through the loader above.
            bsid = LOADING_CACHE_TERRITORY_BSID.get(territoryId);
        } catch (ExecutionException | CacheLoader.InvalidCacheLoadException e) {
            LOGGER.debug("Can't get bsid by territory {}", territoryId);
        }
        return bsid;
    }

    /**
     * 获取区域列表
     *
     * @param tenantId 租户
     * @return 列表
     */
    public static List<TerritoryDto> getTerritoryDtos(String tenantId) {
        List<TerritoryDto> territoryDtos = null;
        try {
            // A failed load leaves the list null, so callers must handle null as well as an empty
            // list.
            territoryDtos = TERRITORY_CACHE.get(tenantId);
        } catch (ExecutionException | CacheLoader.InvalidCacheLoadException e) {
            LOGGER.error("Get territory from cache and database by tenant id {} has errors{}", tenantId,
                    e.getMessage());
        }
        return territoryDtos;
    }
}
