/*
 * Resolves which side-MAC entry a tenant's terminal MAC belongs to, using two Guava caches in
 * front of a remote MAC service. getSideMacEntity first checks a per-terminal cache keyed
 * "tenantId#mac". On a miss it reads the tenant's whole list through TENANT_SIDE_MAC_CACHE, whose
 * loader calls the remote client, converts each record and pre-fills the per-terminal cache with
 * each listed terminal MAC. The MAC is then matched by numeric range, and a hit or a miss is
 * stored back. Both caches expire ten seconds after write.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.serviceCommApi.macAccount.client.api.MacServerClient;
import com.huawei.campus.account.serviceCommApi.macAccount.client.model.BindDeviceInfo;
import com.huawei.campus.account.serviceCommApi.macAccount.client.model.DataTable;
import com.huawei.campus.account.serviceCommApi.macAccount.client.model.MacEntityList;
import com.huawei.campus.account.serviceCommApi.macAccount.client.model.RoleInfo;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.accesscommon.cbb.util.mac.MacUtil;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.radius.domain.SideMacEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 旁挂MAC远程调用工具类
 *
 */
public final class SideMacApiServiceUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(SideMacApiServiceUtils.class);

    private static final int DURATION = 10;

    /**
     * Per-tenant list of converted entries, with no size bound; a read after expiry reloads
     * through TenantSideMacCacheLoader, which also refills TERMINAL_MAC_CACHE as a side effect.
     */
    private static final LoadingCache<String, List<SideMacEntity>> TENANT_SIDE_MAC_CACHE =
            CacheBuilder.newBuilder()
                    .expireAfterWrite(DURATION, TimeUnit.SECONDS)
                    .build(new TenantSideMacCacheLoader());

    /**
     * Bounds TERMINAL_MAC_CACHE; entries evicted past this size fall back to a scan of the tenant
     * list.
     */
    private static final int MAXIMUM_SIZE = 20000;

    // 存放以“租户ID#终端MAC”为key的旁挂MAC查询结果
    private static final Cache<String, Optional<SideMacEntity>> TERMINAL_MAC_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(DURATION, TimeUnit.SECONDS)
            .maximumSize(MAXIMUM_SIZE)
            .build();

    private SideMacApiServiceUtils() {
    }

    /**
     * 获取名单mac
     *
     * @param tenantId 租户ID
     * @param mac 终端mac
     * @return 旁挂mac实体
     */
    public static SideMacEntity getSideMacEntity(String tenantId, String mac) {
        if (StringUtil.isStringEmpty(tenantId) || StringUtil.isStringEmpty(mac)) {
            return null;
        }

        // A non-null Optional means a recent answer exists: Optional.empty() records a known miss,
        // because Guava caches cannot hold null, so an unlisted MAC skips the range scan until
        // expiry.
        Optional<SideMacEntity> optional = TERMINAL_MAC_CACHE.getIfPresent(tenantId + "#" + mac);
        if (null != optional) {
            return optional.orElse(null);
        }

        // 获取租户下全部的名单
        final List<SideMacEntity> sideMacList = getSideMacList(tenantId);
        // Null means loading threw, and empty means the tenant has no entries or the remote call
        // failed; neither is cached per terminal, so the next call looks again.
        if (CollectionUtil.isCollectionEmpty(sideMacList)) {
            return null;
        }

        try {
            // Parses the MAC to a number for range comparison; a malformed MAC throws
            // ValidatorException and the method returns null without caching anything.
            long macLong = MacUtil.macStringToLong(mac);
            for (SideMacEntity sideMac : sideMacList) {
                // The first entry whose range contains the MAC wins, in the order the remote
                // service returned them; the match is cached under the caller's MAC string exactly
                // as given.
                if (sideMac.isInRange(macLong)) {
                    TERMINAL_MAC_CACHE.put(tenantId + "#" + mac, Optional.of(sideMac));
                    return sideMac;
                }
            }

            // No range matched: the stored miss makes repeat lookups in the next ten seconds
            // return null at once.
            TERMINAL_MAC_CACHE.put(tenantId + "#" + mac, Optional.empty());
        } catch (ValidatorException e) {
            LOGGER.error("macStringToLong error. {}", CommonStrUtil.anonymousStr(mac));
            return null;
        }

        return null;
    }

    /**
     * Guava wraps a loader exception and does not store a failed load, so after this returns null
     * the next call retries the loader.
     */
    private static List<SideMacEntity> getSideMacList(String tenantId) {
        try {
            return TENANT_SIDE_MAC_CACHE.get(tenantId);
        } catch (Exception e) {
            LOGGER.error("get sideMacEntity error.", e);
            return null;
        }
    }

    /**
     * Must not return null, since Guava rejects null loads; an empty tenant ID and an empty or
     * failed remote result both become an empty list, which stays cached for ten seconds.
     */
    private static class TenantSideMacCacheLoader extends CacheLoader<String, List<SideMacEntity>> {
        @Override
        public List<SideMacEntity> load(String tenantId) throws Exception {
            if (StringUtil.isStringEmpty(tenantId)) {
                return Collections.emptyList();
            }

            LOGGER.info("get MacEntityList by tenantId start.");
            final List<MacEntityList> macEntityList = getMacEntityList(tenantId);
            if (CollectionUtil.isCollectionEmpty(macEntityList)) {
                return Collections.emptyList();
            }

            final List<SideMacEntity> sideMacEntityList = new ArrayList<>();
            for (MacEntityList macEntity : macEntityList) {
                final SideMacEntity sideMacEntity = convertMacEntity(tenantId, macEntity);
                sideMacEntityList.add(sideMacEntity);

                // Pre-fills the per-terminal cache so later lookups of these exact MAC strings
                // skip the range scan; the key must match the format built in getSideMacEntity.
                if (macEntity.getTerminalMacs() != null) {
                    macEntity.getTerminalMacs()
                            .forEach(mac -> TERMINAL_MAC_CACHE.put(tenantId + "#" + mac, Optional.of(sideMacEntity)));
                }
            }

            LOGGER.info("MacEntityList size {}", sideMacEntityList.size());
            return sideMacEntityList;
        }
    }

    private static SideMacEntity convertMacEntity(String tenantId, MacEntityList mac) {
        SideMacEntity sideMacEntity = new SideMacEntity();
        sideMacEntity.setDeviceMac(mac.getDevMac());
        sideMacEntity.setPort(mac.getDevPort());
        sideMacEntity.setMacId(mac.getId());
        sideMacEntity.setComment(mac.getDescription());
        sideMacEntity.setGroupId(mac.getUserGroupId());
        sideMacEntity.setDeviceName(mac.getName());
        sideMacEntity.setUserGroupId(mac.getUserGroupId());
        sideMacEntity.setUserGroupBsid(mac.getUserGroupBsid());
        // Terminal MACs are joined with ';', so [m1, m2] becomes "m1;m2"; a null list stays null.
        sideMacEntity.setMac(listToString(mac.getTerminalMacs()));
        sideMacEntity.setTenantId(tenantId);
        // validPeriodLong为空时不覆盖旁挂mac的默认值
        Optional.ofNullable(mac.getValidPeriodLong())
                .ifPresent(sideMacEntity::setValidPeriodLong);
        sideMacEntity.setTelephone(mac.getTelephone());

        // 设置状态和角色信息
        setMacstatusInfo(mac, sideMacEntity);
        setRoleInfo(sideMacEntity, mac.getRoles());

        convertMacSelfStudyParameter(mac, sideMacEntity);
        return sideMacEntity;
    }

    private static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }

        return String.join(";", list);
    }

    /**
     * 设置状态信息
     *
     * @param mac mac实体
     * @param sideMacEntity 旁挂实体
     */
    private static void setMacstatusInfo(MacEntityList mac, SideMacEntity sideMacEntity) {
        // A null status counts as 0; any non-zero status disables the entry, while 0 leaves the
        // entity's default enable value as it is.
        if (Optional.ofNullable(mac.getAccountStatus()).orElse(0) != 0) {
            sideMacEntity.setEnable(false);
        }
    }

    /**
     * 设置角色信息
     *
     * @param authenticationRule 旁挂实体
     * @param list 角色列表
     */
    private static void setRoleInfo(SideMacEntity authenticationRule, List<RoleInfo> list) {
        // A role with an empty name is skipped together with its ID, so IDs and names stay in the
        // same order; if no role has a name, neither field is set.
        if (null != list && !list.isEmpty()) {
            StringBuilder roleName = new StringBuilder();
            List<String> roleIdList = new ArrayList<>();
            for (RoleInfo roleInfo : list) {
                if (StringUtil.isNotEmpty(roleInfo.getName())) {
                    roleIdList.add(roleInfo.getId());
                    roleName.append(roleInfo.getName()).append(',');
                }
            }

            if (!roleIdList.isEmpty()) {
                authenticationRule.setRoleIDList(roleIdList);
                // Drops the trailing comma: names "a" and "b" build "a,b,", which becomes "a,b";
                // roleIdList is non-empty here, so the builder holds at least one name plus a
                // comma.
                authenticationRule.setRoleName(roleName.substring(0, roleName.length() - 1));
            }
        }
    }

    /**
     * 转换macEntityList中自学习的参数值
     *
     * @param macEntityList macEntityList
     * @param sideMacEntity 旁挂实体
     */
    private static void convertMacSelfStudyParameter(MacEntityList macEntityList, SideMacEntity sideMacEntity) {
        // Both device lists go through the same converter and come back as an empty list, not
        // null, when the source is null or empty.
        sideMacEntity.setBindTerminalESN(macEntityList.getBindEsn());
        sideMacEntity.setBindTerminalIMSI(macEntityList.getBindImsi());
        sideMacEntity.setBindTerminalIp(macEntityList.getBindIP());
        sideMacEntity.setBindDeviceInfoList(convertBindDeviceInfoList(macEntityList.getBindDeviceInfos()));
        sideMacEntity.setBindAccDeviceInfoList(convertBindDeviceInfoList(macEntityList.getBindAccDeviceInfos()));
    }

    private static List<BindDeviceInfoEntity> convertBindDeviceInfoList(List<BindDeviceInfo> bindDeviceInfos) {
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfos)) {
            return Collections.emptyList();
        }

        return bindDeviceInfos.stream()
                .map(SideMacApiServiceUtils::convertBindDeviceInfo)
                .collect(Collectors.toList());
    }

    private static BindDeviceInfoEntity convertBindDeviceInfo(BindDeviceInfo bindDeviceInfo) {
        BindDeviceInfoEntity bindDeviceInfoEntity = new BindDeviceInfoEntity();
        bindDeviceInfoEntity.setDeviceIp(bindDeviceInfo.getDeviceIp());
        bindDeviceInfoEntity.setPort(bindDeviceInfo.getPort());
        bindDeviceInfoEntity.setVlan(getVlan(bindDeviceInfo));
        return bindDeviceInfoEntity;
    }

    private static String getVlan(BindDeviceInfo bindDeviceInfo) {
        // A missing VLAN stays null instead of becoming the text "null".
        return bindDeviceInfo.getVlan() == null ? null : bindDeviceInfo.getVlan().toString();
    }

    /**
     * Fetches the tenant's raw records; an unavailable client, a null response or a framework or
     * service exception all give null, which the loader turns into an empty list.
     */
    private static List<MacEntityList> getMacEntityList(String tenantId) {
        try {
            MacServerClient sidemacService =
                    InnerServiceFactory.getInstance().create(MacServerClient.class);
            if (null == sidemacService) {
                LOGGER.error("The sidemacService is null.");
                return null;
            }

            return Optional.ofNullable(sidemacService.getByTenantId(tenantId))
                    .map(DataTable::getData)
                    .orElse(null);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("get MacEntityList error.", e);
                return null;
            }
    }
}
