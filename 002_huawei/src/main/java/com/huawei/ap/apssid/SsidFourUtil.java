/*
 * Static helpers used around SSID configuration changes: a named distributed write lock, lookups
 * over profile relations, and above all the assembly of a removal change set for SSIDs.
 * updateDeleteChangeConfig copies each SSID to be removed and marks its auth parts Remove through
 * setOperation. It then adds portal and free-ACL data and lets doSsidDelete and doSoftgreDelete
 * finish the per-SSID config. Next it counts portal kinds, PPSK and HTTP use among the SSIDs in
 * deployedApSsidMap. setGlobalDelete and buildGloabalPpskAndHttp turn those counts into global
 * flags on the returned ApSsids. getLock and unlock pair up around a change.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.model.RealTime;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RealTimeEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.AuthorizationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfigurationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SSID工具类
 *
 */
public final class SsidFourUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidFourUtil.class);

    /**
     * Column names for the equality filters that doSoftgreDelete passes to the profile relation
     * query.
     */
    private static final String OBJECTID = "objectId";

    private static final String PROFILEID = "profileId";

    private SsidFourUtil() {
    }

    /**
     * 释放分布式锁
     *
     * @param lock 锁
     */
    public static void unlock(final IDistributedLock lock) {
        // Accepts null, so it can be called even when no lock was obtained.
        if (null != lock) {
            lock.unlock();
            LOGGER.info("Distributed lock has been released!");
        }
    }

    /**
     * 获得分布式写锁
     *
     * @param template 待变更SSID模板ID
     * @param type 锁的前缀
     * @return IDistributedLock
     * @throws LockingException 异常
     * @throws ValidatorException 异常
     */
    public static IDistributedLock getLock(final String template, final String type) throws LockingException,
            ValidatorException {
        IDistributedLock lock = null;
        StringBuilder lockNameBuilder = new StringBuilder();
        lockNameBuilder.append(template);
        String lockName = lockNameBuilder.toString();
        // The lock name is the type, a dash, and the template with every "/" turned into "#". For
        // example, template "t/1" with type "ssid" gives "ssid-t#1". A null template becomes the
        // text "null" through StringBuilder.append.
        lockName = lockName.replaceAll("/", "#");
        lock = DistributedLockFactory.getInstance().getWriteLock(type + "-" + lockName);
        // A null lock from the factory is reported as a ValidatorException rather than returned.
        if (null == lock) {
            throw new ValidatorException("core.validator.usergroup.northbound.inner.error.0308001010");
        }
        LOGGER.debug("getLock success.");
        return lock;
    }

    /**
     * 根据不同类型的业务模板进行遍历，从而获取到业务模板
     * 
     * @param profRefList profRefList
     * @param objectId objectId
     * @param policyId policyId
     * @param profileType profileType
     * @return ProfileRelEntity
     */
    public static ProfileRelEntity getBusinessTempRef(List<ProfileRelEntity> profRefList, String objectId,
            String policyId, String profileType) {
        // Returns the first relation that matches policy id, profile type and object id together.
        // The three arguments must be non-null because equals is called on them. Returns null when
        // nothing matches, including for an empty list.
        for (ProfileRelEntity profileRef : profRefList) {
            if (policyId.equals(profileRef.getPolicyId()) && profileType.equals(profileRef.getProfileType())
                    && objectId.equals(profileRef.getObjectId())) {
                return profileRef;
            }
        }
        LOGGER.debug("getBusinessTempRef is null.");
        return null;
    }

    /**
     * 获取不同SSID域下对应的acl_id
     * 
     * @param allFreeAcltplIds allFreeAcltplIds
     * @param aclSsidMap aclSsidMap
     * @param domainMap domainMap
     * @param profileRelEntity profileRelEntity
     * @param domainId domainId
     * @return Map<String, String> Map<String, String>
     * @throws BaseException BaseException
     */
    public static Map<String, String> getSsidConfigInfo(List<String> allFreeAcltplIds, Map<String, String> aclSsidMap,
            Map<String, String> domainMap, List<ProfileRelEntity> profileRelEntity, List<Integer> domainId)
            throws BaseException {
        Map<String, String> ssidAclMap = new HashMap<>();
        // Besides returning policy id to ACL profile id, this fills the three caller-supplied
        // collections as a side effect.
        for (ProfileRelEntity profileRel : profileRelEntity) {
            // For "user_acl" only the first relation per policy id is kept. A later one for the
            // same policy falls to the domain branch and is ignored there, because its type is not
            // "domain".
            if (!ssidAclMap.containsKey(profileRel.getPolicyId())
                    && "user_acl".equals(profileRel.getProfileType())) {
                ssidAclMap.put(profileRel.getPolicyId(), profileRel.getProfileId());
                aclSsidMap.put(profileRel.getProfileId(), profileRel.getPolicyId());
                allFreeAcltplIds.add(profileRel.getProfileId());
            } else if ("domain".equals(profileRel.getProfileType())) {
                // A domain profile id has the form name=number; for example, "guest=7" puts
                // guest→"7" into domainMap and 7 into domainId. An id without "=", or with a
                // non-numeric second part, throws; parts after a second "=" are dropped.
                String[] str = profileRel.getProfileId().split("=");
                String domain = str[0];
                String id = str[1];
                domainMap.put(domain, id);
                // domainId keeps duplicates while domainMap keeps only the last id per name. The
                // sort below orders the whole list, including any values the caller added before.
                domainId.add(Integer.valueOf(id));
            }
        }
        // 升序排序
        Collections.sort(domainId);
        LOGGER.info(
                "getSsidConfigInfo start. aclSsidMap is {},strList is {} aclSsidMap is {},domainMap is {} ,domainId is {}",
                ssidAclMap, allFreeAcltplIds, aclSsidMap, domainMap, domainId);
        return ssidAclMap;
    }

    /**
     * 判断Portal模版是否存在
     *
     * @param bakEntity bakEntity
     * @throws ValidatorException 异常
     */
    public static void isPortalServerProfileEmpty(final PortalServerProfileEntity bakEntity) throws ValidatorException {
        // 该业务模板已经被删除，需要告知用户
        if (null == bakEntity) {
            // Only null throws; a non-null entity passes with no further checks.
            LOGGER.debug("bakEntity is null.");
            throw new ValidatorException("com.huawei.campus.acm.portal.profile.validator.template"
                    + ".not.exists.03090090003");
        }
    }

    /**
     * [Description]
     * 更新acl变更通知下去的配置
     * @param apSsidsBuilder apSsidsBuilder
     * @param deployedApSsidMap deployedApSsidMap
     * @param deployDomain deployDomain
     * @param rmFreeAclIds rmFreeAclIds
     * @param tempObject tempObject
     * @return DataObject
     * @throws BaseException 删除所有portals模版异常
     */
    public static DataObject updateDeleteChangeConfig(ApSsidsBuilder apSsidsBuilder,
            Map<String, Ssid> deployedApSsidMap, Map<String, String> deployDomain, List<String> rmFreeAclIds,
            TempObject tempObject) throws BaseException {
        ApSsidsBuilder ssids = new ApSsidsBuilder();
        LOGGER.info("updateDeleteChangeConfig acl start .");
        // ssids is a fresh builder, so the result carries only the removal data assembled here,
        // not the other fields of apSsidsBuilder.
        ApSsids oldSsids = apSsidsBuilder.build();
        if (!CollectionUtil.isCollectionEmpty(oldSsids.getSsid())) {
            List<Ssid> tempSsidList = new ArrayList<>();
            for (Ssid ssid : oldSsids.getSsid()) {
                // Each SSID must carry auth and an SSID policy with a policy, since both are
                // dereferenced without checks here and in doSsidDelete.
                AuthBuilder authBuilder = new AuthBuilder(ssid.getAuth());
                PortalBuilder portalBuilder;
                // Without a portal an empty PortalBuilder is used, so the later steps always have
                // a portal builder to fill.
                if (null != ssid.getAuth().getPortal()) {
                    portalBuilder = new PortalBuilder(ssid.getAuth().getPortal());
                    SsidThirdUtil.configPortalServer(portalBuilder, ssid, tempObject.getIds(),
                            tempObject.getConfigObject());
                } else {
                    portalBuilder = new PortalBuilder();
                }

                SsidBuilder builder = new SsidBuilder(ssid);
                // set OPERATION field.
                setOperation(rmFreeAclIds, authBuilder, ssid);
                AclDomainUtil.assemblyFreeAclBuilder(portalBuilder, deployDomain, authBuilder);
                doSsidDelete(authBuilder, portalBuilder, tempObject, ssid, builder);

                // 域内流量转发 删除增量下发配置
                doSoftgreDelete(tempObject, ssid, builder);
                // doSoftgreDelete runs after doSsidDelete and may replace the forward mode
                // configuration on the same builder before it is built.
                tempSsidList.add(builder.build());
            }

            ssids.setSsid(tempSsidList);
        }

        boolean newSsidsHasPpsk = false;
        boolean httpEnable = false;
        int i = 0;
        int tpzCount = 0;
        // The counts look only at deployedApSsidMap, not at the SSIDs being removed. i counts
        // portalController and pskPortalController, while tpzCount counts portalTpz and
        // pskPortalTpz.
        int ssidCount = deployedApSsidMap.size();
        for (Map.Entry<String, Ssid> ssidMap : deployedApSsidMap.entrySet()) {
            // SSIDs with any other auth mode count toward neither portal counter, though they
            // still count in ssidCount.
            String authMode = AuthUtil.getAuthMode(ssidMap.getValue().getAuth());
            if ("portalController".equals(authMode)
                    || "pskPortalController".equals(authMode)) {
                i++;
            } else if ("portalTpz".equals(authMode)
                    || "pskPortalTpz".equals(authMode)) {
                tpzCount++;
            }

            if (PortalTemplateUtil.isSsidPpsk(ssidMap.getValue())) {
                newSsidsHasPpsk = true;
            }

            if (judgeHttpEnable(ssidMap)) {
                httpEnable = true;
            }
        }

        // setGlobalDelete runs first so that buildGloabalPpskAndHttp can override the httpEnable
        // it sets.
        setGlobalDelete(deployedApSsidMap, ssids, ssidCount, i, tpzCount);
        buildGloabalPpskAndHttp(ssids, newSsidsHasPpsk, httpEnable);
        return ssids.build();
    }

    /**
     * httpEnable
     *
     * @param ssidMap Map.Entry<String, Ssid>
     * @return boolean boolean
     */
    private static boolean judgeHttpEnable(Map.Entry<String, Ssid> ssidMap) {
        // Null-safe on auth and portal, and compares the protocol ignoring case, so "HTTP" counts
        // too.
        boolean httpEnable = false;
        if (ssidMap.getValue().getAuth() != null && ssidMap.getValue().getAuth().getPortal() != null
                && "http".equalsIgnoreCase(ssidMap.getValue().getAuth().getPortal().getPortalProtocol())) {
            httpEnable = true;
            LOGGER.debug("httpEnable is true.");
        }
        return httpEnable;
    }

    /**
     * buildGloabalPpskAndHttp
     *
     * @param ssids ApSsidsBuilder
     * @param newSsidsHasPpsk boolean
     * @param httpEnable boolean
     */
    private static void buildGloabalPpskAndHttp(ApSsidsBuilder ssids, boolean newSsidsHasPpsk, boolean httpEnable) {
        LOGGER.debug("buildGloabalPpskAndHttp.");
        // ppskGlobal is always set, and is true only when some SSID in deployedApSsidMap uses
        // PPSK.
        ssids.setPpskGlobal(newSsidsHasPpsk);
        if (httpEnable) {
            ssids.setHttpEnable(Boolean.TRUE);
        } else {
            // 去掉SSID页面勾选的http_global
            List<Ssid> ssidList = ssids.getSsid();
            // With no SSIDs being removed, the httpEnable left by setGlobalDelete stays as it was.
            if (CollectionUtil.isCollectionEmpty(ssidList)) {
                return;
            }
            for (Ssid delSsid : ssidList) {
                // 对于删除http的情况，原ssid有http，删除ssid配置之后表示为false;无http，表示其他ssid有http，不改变配置，直接不设置
                if (delSsid.getAuth() != null && delSsid.getAuth().getPortal() != null
                        && "http".equals(delSsid.getAuth().getPortal().getPortalProtocol())) {
                    // Here the protocol must equal "http" exactly; the first removed SSID that
                    // matches sets FALSE.
                    ssids.setHttpEnable(Boolean.FALSE);
                    return;
                }
            }
            // null replaces any FALSE that setGlobalDelete set when nothing stays deployed.
            // Example: an empty deployed map with removed SSIDs that only use https leaves
            // httpEnable null.
            ssids.setHttpEnable(null);
        }
    }

    /**
     * doSsidDelete
     *
     * @param authBuilder authBuilder
     * @param portalBuilder portalBuilder
     * @param tempObject tempObject
     * @param ssid ssid
     * @param builder builder
     * @throws BaseException BaseException
     */
    private static void doSsidDelete(AuthBuilder authBuilder, PortalBuilder portalBuilder, TempObject tempObject,
            Ssid ssid, SsidBuilder builder) throws BaseException {
        LOGGER.debug("doSsidDelete.");
        authBuilder.setDeletePortalType("portalControllerAndThird");

        // The ACL and IPsec ACL ids come from the original SSID's policy and are handed, with the
        // builder, to SsidUtil.
        String aclTemplateId = ssid.getSsidPolicy().getPolicy().getAclId();
        String ipsecAclTemplateId = ssid.getSsidPolicy().getPolicy().getIpsecAclId();
        SsidUtil.setIpsecAclOperation1(ssid, builder, aclTemplateId, ipsecAclTemplateId);

        // 解除Portal的关联关系
        authBuilder.setPortal(portalBuilder.build());
        builder.setAuth(authBuilder.build());
        // The whole SSID is marked Remove on top of the per-part Remove operations set in
        // setOperation.
        builder.setOperation(OperationBase.Remove);

        // Reads the policy from builder rather than from ssid, so it sees any change SsidUtil made
        // above.
        SsidPolicyBuilder policy = new SsidPolicyBuilder(builder.getSsidPolicy());
        // The config object type is copied into tempObject before the IPv6 check, which receives
        // tempObject as well. The check's result becomes the policy's deleteIpv6 flag.
        tempObject.setConfigObjectType(tempObject.getConfigObject().getObjectType());
        boolean isDeleteIpv6 = ProfileUtil.doIpv6RefBeforeSave(tempObject.getConfigObject().getObjectId(),
                policy.isEnableIpv6(), tempObject.getIds(), true, tempObject);
        policy.setDeleteIpv6(isDeleteIpv6);
        builder.setSsidPolicy(policy.build());
    }

    /**
     * doSoftgreDelete
     *
     * @param tempObject tempObject
     * @param ssid ssid
     * @param builder builder
     * @throws BaseException BaseException
     */
    private static void doSoftgreDelete(TempObject tempObject, Ssid ssid, SsidBuilder builder) throws BaseException {
        // SSIDs without a softgre profile keep their forward mode configuration as copied.
        if (ssid.getForwardModeConfiguration() == null
                || ssid.getForwardModeConfiguration().getSoftgreProfileId() == null) {
            LOGGER.debug("doSoftgreDelete continue.");
            return;
        }
        String softgreProfileId = ssid.getForwardModeConfiguration().getSoftgreProfileId();
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter(OBJECTID, tempObject.getConfigObject().getObjectId(), filters);
        FilterUtil.setEqFilter(PROFILEID, softgreProfileId, filters);
        // Finds every relation of this softgre profile on the same object.
        List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        if (CollectionUtil.isCollectionEmpty(tempCount)) {
            return;
        }
        // 如果当前域内流量转发被多个ssid正在被使用，则不下发删除
        if (tempCount.stream().anyMatch(entity -> !tempObject.getIds().contains(entity.getPolicyId()))) {
            // Reached when some relation belongs to an SSID outside tempObject's ids. Example: ids
            // {s1, s2} with relations for s1 and s3 keep the profile, because of s3.
            return;
        }
        // 被ssid独占，并且这些ssid通告上来的网管下发的都被清理了，则将下发配置改为删除
        ForwardModeConfigurationBuilder forwardBuilder = new ForwardModeConfigurationBuilder();
        // The new configuration replaces the copied one and holds only the forward mode plus the
        // delete id and name; the profile id itself is not carried over.
        forwardBuilder.setForwardMode(ssid.getForwardModeConfiguration().getForwardMode());
        forwardBuilder.setDelSoftgreProfileId(softgreProfileId);
        forwardBuilder.setDelSoftgreProfileName(ssid.getForwardModeConfiguration().getSoftgreProfileName());
        builder.setForwardModeConfiguration(forwardBuilder.build());
    }

    /**
     * setGlobalDelete
     *
     * @param deployedApSsidMap deployedApSsidMap
     * @param ssids ApSsidsBuilder
     * @param ssidCount int
     * @param i int
     * @param tpzCount int
     */
    private static void setGlobalDelete(Map<String, Ssid> deployedApSsidMap, ApSsidsBuilder ssids, int ssidCount,
            int i, int tpzCount) {
        LOGGER.debug("setGlobalDelete,ssidCount={}.", ssidCount);
        // Nothing is left deployed, so every global portal feature is switched off and both portal
        // kinds are deleted. Because both counts are then zero, the last branch below sets the
        // same values again.
        if (0 == ssidCount) {
            ssids.setGlobalWeChatEnable(Boolean.FALSE);
            ssids.setHttpEnable(Boolean.FALSE);
            ssids.setGlobalHttpsRedirectEnable(Boolean.FALSE);
            ssids.setDeleteGlobalPortal(Boolean.TRUE);
            ssids.setDeleteTpzPortal(Boolean.TRUE);
        }

        // Only tpz portals remain, so the controller portal is deleted while HTTPS redirect stays
        // on. Example: deployed SSIDs with portalTpz and a plain psk mode give tpzCount 1 and i 0.
        if (0 != tpzCount && 0 == i) {
            ssids.setDeleteGlobalPortal(Boolean.TRUE);
            ssids.setGlobalHttpsRedirectEnable(Boolean.TRUE);
            // 只要存在portal/tpz的ssid，微信认证的配置就是有的
            GlobalSetUtil.setGlobalWeChat(ssids, deployedApSsidMap, null);
        } else if (0 == tpzCount && 0 != i) {
            // Only controller portals remain, so the tpz portal is deleted while HTTPS redirect
            // stays on.
            ssids.setDeleteTpzPortal(Boolean.TRUE);
            ssids.setGlobalHttpsRedirectEnable(Boolean.TRUE);
            // 只要存在portal/tpz的ssid，微信认证的配置就是有的
            GlobalSetUtil.setGlobalWeChat(ssids, deployedApSsidMap, null);
        } else if (0 == tpzCount) {
            // No portal SSID remains. When both counts are non-zero, no branch applies and the
            // global portal flags stay unset.
            ssids.setGlobalWeChatEnable(Boolean.FALSE);
            // HTTPS重定向配置在最后一条portal策略删除时应下发去使能
            ssids.setGlobalHttpsRedirectEnable(Boolean.FALSE);
            ssids.setDeleteTpzPortal(Boolean.TRUE);
            ssids.setDeleteGlobalPortal(Boolean.TRUE);
        }
    }

    /**
     * setOperation
     * 
     * @param rmFreeAclIds rmFreeAclIds
     * @param authBuilder authBuilder
     * @param ssid ssid
     */
    private static void setOperation(List<String> rmFreeAclIds, AuthBuilder authBuilder, Ssid ssid) {
        LOGGER.debug("setOperation.");
        // Every auth part of the removed SSID gets the Remove operation.
        authBuilder.setAuthOperation(OperationBase.Remove);
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(OperationBase.Remove);
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setMacOperation(OperationBase.Remove);

        AuthorizationBuilder authorizationBuilder = new AuthorizationBuilder();
        // Authorization is rebuilt from the SSID by AuthorizationUtil on a fresh builder instead
        // of being copied from the old auth.
        AuthorizationUtil.configAuthorizationServer(authorizationBuilder, ssid);
        authBuilder.setAuthorization(authorizationBuilder.build());

        authBuilder.setAuthorizationOperation(OperationBase.Remove);
        // rmFreeAclIds is checked for this SSID's id. If it is present, the passthrough domain is
        // removed; otherwise only the passthrough relation is removed and the domain operation is
        // cleared.
        if (rmFreeAclIds.contains(ssid.getId())) {
            authBuilder.setPassthroughDomainOperation(OperationBase.Remove);
        } else {
            authBuilder.setPassthroughDomainOperation(null);
            authBuilder.setPassthroughRelOperation(OperationBase.Remove);
        }
        authBuilder.setPortalServerOperation(OperationBase.Remove);
    }

    /**
     * convertRealTimeEntityToDto
     * 
     * @param realTimeEntity realTimeEntity
     * @return RealTime
     */
    public static RealTime convertRealTimeEntityToDto(RealTimeEntity realTimeEntity) {
        LOGGER.debug("convertRealTimeEntityToDto.");
        RealTime realTime = null;
        // Null input gives null; otherwise only the enable flag and the interval are copied.
        if (realTimeEntity != null) {
            realTime = new RealTime();
            realTime.setRealTimeEnable(realTimeEntity.isRealTimeEnable());
            realTime.setRealTimeInterval(realTimeEntity.getRealTimeInterval());
        }
        return realTime;
    }
}
