/*
 * Looks up MDM server settings through a cache bounded by size and idle time, keyed by server ID
 * and tenant ID. It also asks that server for a device's registration and check state, publishes
 * that state as a serialized endpoint message, and registers a device as an endpoint when none
 * exists yet. getMdmServer feeds getMdmStatusByMac. On a cache miss, the nested loader queries
 * MdmServerApiUtil, maps the returned DTO through parse2MdmServer and parseBasicMdmServerAttrs,
 * and stamps the load time. The cache is the only shared state and is also handed out by
 * getMDMSERVER_CACHE. sendMdmDevDetail and addEndpoints take tenant, MAC and account data from the
 * RadiusAuthCache passed in.
 */
package com.huawei.campus.mdm.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.account.serviceCommApi.endpoint.mgr.client.model.AddEndpointDto;
import com.huawei.campus.account.serviceCommApi.mdmserver.client.model.MDMServerDto;
import com.huawei.campus.account.serviceCommApi.mdmserver.client.model.QueryMDMServerOutDto;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.mdm.exception.MDMException;
import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.campus.mdm.model.MdmServer;
import com.huawei.campus.mdm.query.MdmQueryClientFactory;
import com.huawei.campus.radiusserver.spi.accountservice.util.MdmServerApiUtil;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campus.radiusserver.spi.endpoint.util.EndpointSpiUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.controller.aca.protocol.EndpointToMdmDmq;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取mdm服务器工具类
 *
 */
public final class MdmServerUtil {
    private static final Logger log = LoggerFactory.getLogger(MdmServerUtil.class);

    /**
     * Caps the server cache at 1000 entries; past that the cache evicts entries to stay within the
     * bound.
     */
    private static final long MAX_SIZE = 1000L;

    /**
     * Seconds an entry may go unread before it expires; because the cache expires after access
     * rather than refreshing, an entry read at least every 15 s stays loaded and keeps its old
     * settings.
     */
    private static final long REFRESH_TIME = 15L;

    /**
     * Sent as the endpoint source value when addEndpoints registers a device.
     */
    private static final int MDM_IS_REGISTER = 4;

    // MDM服务器的缓存
    private static final LoadingCache<String, MdmServer> MDMSERVER_CACHE = CacheBuilder.newBuilder()
            .maximumSize(MAX_SIZE).expireAfterAccess(REFRESH_TIME, TimeUnit.SECONDS)
            .concurrencyLevel(Runtime.getRuntime().availableProcessors()).build(new MdmServerLoading());

    /**
     * Only static members; the class is never instantiated.
     */
    private MdmServerUtil() {}

    /**
     * 从缓存获取MDM服务器信息
     *
     * @param mdmServerId 不能为空，服务器ID
     * @param tenantId 不能为空，租户ID
     * @return mdmServer
     */
    public static MdmServer getMdmServer(String mdmServerId, String tenantId) {
        try {
            // Key is server ID and tenant ID joined by '#', e.g. "m1" and "t1" give "m1#t1", which
            // MdmServerLoading splits back apart, so neither part may contain '#'. A null argument
            // becomes the text null inside the key. The loader never returns null, so a hit or a
            // successful load yields an object, at worst a placeholder with only the two IDs set.
            return MDMSERVER_CACHE.get(mdmServerId + "#" + tenantId);
        } catch (ExecutionException e) {
            // Guava wraps checked exceptions thrown by the loader in this exception; runtime
            // failures come out as an unchecked wrapper and reach the caller.
            log.error("get mdm server has exception.", e);
        }
        // Null here means the load failed and was logged; callers must handle it.
        return null;
    }

    /**
     * 从MDM查询mac的登记状态和体检结果
     *
     * @param mdmServerId 不能为空，MDM服务器ID
     * @param tenantId 不能为空，租户ID
     * @param umac 不能为空，mac
     * @return devstat mdm认证状态和体检状态
     */
    public static DevMdmStat getMdmStatusByMac(String mdmServerId, String tenantId, String umac) {
        DevMdmStat devStat;
        try {
            // The server passed in may be null after a failed cache load; a new query client is
            // built on each call.
            devStat = new MdmQueryClientFactory(MdmServerUtil.getMdmServer(mdmServerId, tenantId)).getDevStatOnMdm(umac);
        } catch (MDMException | IOException | IllegalArgumentException e) {
            // Query, I/O and argument failures yield an empty status object instead of an
            // exception, so these failures still give callers a non-null result.
            devStat = new DevMdmStat();
            log.error("getMdmStatusByMac failed. ");
        }
        return devStat;
    }

    /**
     * Copies the connection, credential and tenant fields from the account-service DTO as they
     * are, null or not; optional settings go through parseBasicMdmServerAttrs.
     */
    private static MdmServer parse2MdmServer(MDMServerDto mdmServerDto) {
        MdmServer mdmServer = new MdmServer();
        mdmServer.setMdmServerId(mdmServerDto.getId());
        mdmServer.setTenantId(mdmServerDto.getTenantId());
        mdmServer.setUrl(mdmServerDto.getUrl());
        mdmServer.setSecUrl(mdmServerDto.getSecondUrl());
        mdmServer.setUserName(mdmServerDto.getUserName());
        mdmServer.setEncryptPasswd(mdmServerDto.getPasswd());
        mdmServer.setTenantCode(mdmServerDto.getTenantCode());
        mdmServer.setTenantCode(mdmServerDto.getTenantCode());
        mdmServer.setScope(mdmServerDto.getScope());
        mdmServer.setClientId(mdmServerDto.getClientID());
        mdmServer.setClientSecret(mdmServerDto.getClientSecret());
        mdmServer.setCheckCode(mdmServerDto.getCheckCode());
        parseBasicMdmServerAttrs(mdmServerDto, mdmServer);
        // A null TLS flag counts as false; the TLS version is copied only when TLS is on,
        // otherwise the model keeps its own defaults.
        if (BooleanUtils.toBooleanDefaultIfNull(mdmServerDto.getTlsEnable(), false)) {
            mdmServer.setTlsEnable(true);
            mdmServer.setTlsVersion(mdmServerDto.getTlsVersion());
        }
        // Certificate data is copied only when certificate checking is on, with the same rule that
        // null counts as false.
        if (BooleanUtils.toBooleanDefaultIfNull(mdmServerDto.getCerCheckEnable(), false)) {
            mdmServer.setCerCheckEnable(true);
            mdmServer.setCertData(mdmServerDto.getCertData());
        }
        return mdmServer;
    }

    /**
     * Copies each optional setting only when the DTO has a value, so an absent value never
     * overwrites the model's default with null.
     */
    private static void parseBasicMdmServerAttrs(MDMServerDto mdmServerDto, MdmServer mdmServer) {
        if (mdmServerDto.getQueryStateEnable() != null) {
            mdmServer.setQueryStateEnable(mdmServerDto.getQueryStateEnable());
        }
        if (mdmServerDto.getNotifyStateEnable() != null) {
            mdmServer.setNotifyStateEnable(mdmServerDto.getNotifyStateEnable());
        }
        if (mdmServerDto.getVendor() != null) {
            mdmServer.setVerdor(mdmServerDto.getVendor());
        }
        if (mdmServerDto.getConnectstatus() != null) {
            mdmServer.setConnectstatus(mdmServerDto.getConnectstatus());
        }
        if (mdmServerDto.getPollingEnable() != null) {
            mdmServer.setPollingEnable(mdmServerDto.getPollingEnable());
        }
        if (mdmServerDto.getPollingperiod() != null) {
            mdmServer.setPollingperiod(mdmServerDto.getPollingperiod());
        }
        if (mdmServerDto.getTimeout() != null) {
            mdmServer.setTimeout(mdmServerDto.getTimeout());
        }
    }

    /**
     * 发送终端的MDM状态消息
     *
     * @param mdmServerId 不能为空，MDM服务器ID
     * @param authCache 不能为空，缓存类
     * @param devStat 不能为空，MDM认证体检状态
     */
    public static void sendMdmDevDetail(String mdmServerId, RadiusAuthCache authCache, DevMdmStat devStat) {
        // Builds an "add" message holding exactly one endpoint entity and publishes its serialized
        // bytes to the endpoint MDM topic.
        EndpointToMdmDmq.UpdateEndPointInfoToMdm.Builder dmqEntity =
                EndpointToMdmDmq.UpdateEndPointInfoToMdm.newBuilder();
        dmqEntity.setOperationType(EndpointToMdmDmq.UpdateEndPointInfoToMdm.OperationType.add);
        EndpointToMdmDmq.EndPointToMdmEntity.Builder detail = EndpointToMdmDmq.EndPointToMdmEntity.newBuilder();
        // Each message gets a new random ID, so repeated sends for the same MAC produce distinct
        // entities.
        detail.setId(UUID.randomUUID().toString());
        detail.setTenantId(authCache.getTenantId());
        // The MAC is upper-cased, so the message carries one letter case however the auth cache
        // stored it.
        detail.setMac(StringUtil.toUpperCase(authCache.getMac()));
        detail.setMdmServerId(mdmServerId);
        detail.setMdmUpdateTime(System.currentTimeMillis());
        // -1 marks a state MDM did not report; the null checks also keep a null from reaching the
        // numeric setter.
        if (devStat.getRegisterOnMdm() == null) {
            detail.setIsregisteronmdm(-1);
        } else {
            detail.setIsregisteronmdm(devStat.getRegisterOnMdm());
        }
        if (devStat.getCheckStatOnMdm() == null) {
            detail.setCheckstatonmdm(-1);
        } else {
            detail.setCheckstatonmdm(devStat.getCheckStatOnMdm());
        }
        detail.setMdmScheduleEnable(false);
        EndpointToMdmDmq.EndPointToMdmMessage.Builder endPointMessage =
                EndpointToMdmDmq.EndPointToMdmMessage.newBuilder();
        endPointMessage.addEndPointToMdmEntity(detail);
        dmqEntity.setEndPointMessage(endPointMessage.build());
        // 发送MDM终端状态消息
        DmqProducer.getInstance().sendMessage("topic_campus_endpoint_mdm_server", dmqEntity.build().toByteArray());
    }

    /**
     * 纳管
     *
     * @param authCache 不能为空，缓存类
     */
    public static void addEndpoints(RadiusAuthCache authCache) {
        // Looks the device up by tenant and the MAC as stored (not upper-cased); an endpoint is
        // added only when none is found, so an existing one is left unchanged.
        EndpointEntity endpoint = EndpointSpiUtil.getEndpoint(authCache.getTenantId(), authCache.getMac());
        if (endpoint == null) {
            AddEndpointDto addEndpointDto = new AddEndpointDto();
            addEndpointDto.setMac(authCache.getMac());
            addEndpointDto.setIp(authCache.getIp());
            addEndpointDto.setTenantId(authCache.getTenantId());
            // Account ID and name are filled only when the auth cache carries an account;
            // otherwise they stay unset.
            if (authCache.getAccount() != null) {
                addEndpointDto.setAccountId(authCache.getAccount().getAccountId());
                addEndpointDto.setAccountName(authCache.getAccount().getAccountName());
            }
            addEndpointDto.setIsRegister(true);
            addEndpointDto.setSource(MDM_IS_REGISTER);
            // 纳管
            EndpointSpiUtil.addEndpoints(addEndpointDto);
        }
    }

    /**
     * Returns the shared cache itself, so invalidating or reading through it affects every later
     * getMdmServer call.
     */
    public static LoadingCache<String, MdmServer> getMDMSERVER_CACHE() {
        return MDMSERVER_CACHE;
    }

    /**
     * Guava loader run on cache misses; it is static, so the static cache initializer can create
     * it without an outer instance.
     */
    public static class MdmServerLoading extends CacheLoader<String, MdmServer> {
        @Override
        public MdmServer load(String key) throws Exception {
            // Expects keys of the form "serverId#tenantId", as getMdmServer builds them; params[0]
            // is the server ID and params[1] the tenant ID.
            String[] params = key.split("#");
            QueryMDMServerOutDto response = MdmServerApiUtil.getMdmServer(params[0], params[1]);
            MdmServer mdmResult = null;
            if (null != response && null != response.getData()) {
                mdmResult = parse2MdmServer(response.getData());
            }
            // If the query returns nothing, a placeholder with only the two IDs is used, because a
            // Guava loader must not return null; the placeholder is cached like a real entry until
            // it expires.
            if (null == mdmResult) {
                mdmResult = new MdmServer();
                mdmResult.setMdmServerId(params[0]);
                mdmResult.setTenantId(params[1]);
            }
            // Every entry records its load time, whether it is real or a placeholder.
            mdmResult.setTimestamps(System.currentTimeMillis());
            return mdmResult;
        }
    }
}
