/*
 * Re-registers a terminal whose portal login differs from the user held in its RADIUS auth cache.
 * logAcc compares the portal user with the cached account, tenant and source. On a mismatch it
 * queues an accounting-stop record for the old user, publishes an online-user add/update message
 * built from both objects, derives a new log id, and queues an accounting-start record for the
 * portal user. The message builder is filled in stages by setData, processEndpointInfo and the
 * NAS-Port-Id parsers. The cache is changed along the way (log id, login time), so the order of
 * steps matters.
 */
package com.huawei.secospace.radius.util;

import com.huawei.campus.acm.onlineuser.model.dmq.OnlineUserDmq;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campus.radius.endpoint.util.EndpointGroupUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.OnlineUserServiceClientUtil;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.radius.schedule.RadiusLogStoreSchedule;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * portal1xUtil
 *
 */
public final class Portal1xUtil {
    /***
     * Construction
     */
    private Portal1xUtil() {
    }

    /**
     * Logger
     */
    private static final Logger log =
            LoggerFactory.getLogger(Portal1xUtil.class);

    /**
     * kvLength
     */
    private static final int KV_LENGTH = 2;


    /**
     * deviceType 3rd
     */
    private static final String DEVICE_TYPE_3RD = "3rd";

    /**
     * deviceType LSW
     */
    private static final String DEVICE_TYPE_LSW = "lsw";
    /**
     * The authentication mode is portal 1x.
     */
    private static final int AUTH_MODE_PORTAL_1X = 19;
    /**
     * Reason code another cwa online
     */
    private static final String ANOTHER_CWA_ONLINE = "20";

    /**
     * log
     *
     * @param cwaPortalUserInfo cwaPortalUserInfo
     * @param authCache authCache
     */
    public static void logAcc(CwaPortalUserInfo cwaPortalUserInfo,
                                             RadiusAuthCache authCache) {
        // A switch is detected when any one of user name, tenant id or source id differs. If all
        // three match, the cache already describes this user and nothing is logged or published.
        if (!cwaPortalUserInfo.getUserName().equals(authCache.getAccount().getAccountName())
                || !cwaPortalUserInfo.getTenantId().equals(authCache.getTenantId())
                || !cwaPortalUserInfo.getSourceId().equals(authCache.getSourceId())) {
        // Must run before logAccOnline: it reads the old user's account, onlineUserId and loginDt
        // from the cache, and logAccOnline later overwrites loginDt with the current time.
        logAccOffline(authCache);
        // Built from the cache and portal info before the log id changes; the message carries
        // onlineUserId, not the log id.
        OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input = buildCwaOnlineUser(authCache, cwaPortalUserInfo);

            OnlineUserServiceClientUtil.processOnlineAddUpdateDmqmsg(input);
            // nameUUIDFromBytes gives a deterministic name-based UUID, so the same session id (in
            // the same default charset) always yields the same log id. logAccOnline reads it from
            // the cache next.
            authCache.setLogId(UUID.nameUUIDFromBytes(cwaPortalUserInfo.getSessionId().
                    getBytes(Charset.defaultCharset())));
            logAccOnline(authCache, cwaPortalUserInfo);
        }
    }

    /**
     * logAccOffline
     *
     * @param authCache radiusAuthCache
     */
    private static void logAccOffline(RadiusAuthCache authCache) {
        // Accounting-stop record for the user being replaced. Identity fields come from the cached
        // account, the interval runs from the cached loginDt to now, and the log id is the online
        // user id.
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = new RadiusLoginOrLogoutLog();
        radiusLoginOrLogoutLog.setAuthOrAccounting(1);
        radiusLoginOrLogoutLog.setAuthOrAccountingResult(11);
        radiusLoginOrLogoutLog.setSessionId(authCache.getSessionId());
        radiusLoginOrLogoutLog.setLogId(authCache.getOnlineUserId());
        radiusLoginOrLogoutLog.setAccountName(authCache.getAccount().getAccountName());
        radiusLoginOrLogoutLog.setOrgName(authCache.getAccount().getOrgName());
        radiusLoginOrLogoutLog.setOrgId(authCache.getAccount().getOrgId());
        radiusLoginOrLogoutLog.setBsid(authCache.getAccount().getUserGroupBsid());
        radiusLoginOrLogoutLog.setTerminalIp(authCache.getIp());
        radiusLoginOrLogoutLog.setTerminalIpv6(authCache.getIpv6());
        radiusLoginOrLogoutLog.setTerminalMac(authCache.getMac());
        radiusLoginOrLogoutLog.setDeviceIp(authCache.getDevice().getDeviceIp());
        radiusLoginOrLogoutLog.setDeviceMac(authCache.getDevice().getMac());
        radiusLoginOrLogoutLog.setRadiusServerIp(ControllerAddressUtil.getLocalControllerAddress());
        radiusLoginOrLogoutLog.setDeviceGroupId(authCache.getDevice().getDeviceGroupId());
        radiusLoginOrLogoutLog.setTenantId(authCache.getTenantId());
        radiusLoginOrLogoutLog.setAccountingEndTime(System.currentTimeMillis());
        radiusLoginOrLogoutLog.setAccountingStartTime(authCache.getLoginDt());
        // Marked as an accounting-update log and tagged with the reason code for another CWA user
        // coming online.
        radiusLoginOrLogoutLog.setAccUpdateLog(true);
        radiusLoginOrLogoutLog.setReasonCode(ANOTHER_CWA_ONLINE);
        RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
    }

    /**
     * logAccOnline
     *
     * @param authCache radiusAuthCache
     * @param cwaPortalUserInfo cwaPortalUserInfo
     */
    private static void logAccOnline(RadiusAuthCache authCache, CwaPortalUserInfo cwaPortalUserInfo) {
        // Accounting-start record for the new portal user. User, group and bsid come from the
        // portal info, while terminal, device and tenant data still come from the cache.
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = new RadiusLoginOrLogoutLog();
        radiusLoginOrLogoutLog.setAuthOrAccounting(1);
        radiusLoginOrLogoutLog.setAuthOrAccountingResult(10);
        radiusLoginOrLogoutLog.setSessionId(authCache.getSessionId());
        // Expects logAcc to have set the new log id on the cache already.
        radiusLoginOrLogoutLog.setLogId(authCache.getLogId());
        radiusLoginOrLogoutLog.setAccountName(cwaPortalUserInfo.getUserName());
        radiusLoginOrLogoutLog.setOrgName(cwaPortalUserInfo.getUserGroupFullName());
        radiusLoginOrLogoutLog.setOrgId(cwaPortalUserInfo.getUserGroupId());
        radiusLoginOrLogoutLog.setBsid(cwaPortalUserInfo.getUserGroupBsid());
        radiusLoginOrLogoutLog.setTerminalIp(authCache.getIp());
        radiusLoginOrLogoutLog.setTerminalIpv6(authCache.getIpv6());
        radiusLoginOrLogoutLog.setTerminalMac(authCache.getMac());
        radiusLoginOrLogoutLog.setDeviceIp(authCache.getDevice().getDeviceIp());
        radiusLoginOrLogoutLog.setDeviceMac(authCache.getDevice().getMac());
        radiusLoginOrLogoutLog.setRadiusServerIp(ControllerAddressUtil.getLocalControllerAddress());
        radiusLoginOrLogoutLog.setDeviceGroupId(authCache.getDevice().getDeviceGroupId());
        radiusLoginOrLogoutLog.setTenantId(authCache.getTenantId());
        // Resets the cached login time to now, so a later stop record for this session starts from
        // the moment of the switch. This is why the offline record must be built first.
        authCache.setLoginDt(System.currentTimeMillis());
        radiusLoginOrLogoutLog.setAccountingStartTime(authCache.getLoginDt());
        RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
    }

    /**
     * buildCwaOnlineUser
     *
     * @param authCache radiusAuthCache
     * @param cwaPortalUserInfo cwaPortalUserInfo
     * @return result
     */
    private static OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder buildCwaOnlineUser(RadiusAuthCache authCache,
            CwaPortalUserInfo cwaPortalUserInfo) {
        // Nullable getters go through Optional.ofNullable, so a missing value leaves the builder
        // field unset instead of reaching the setter. The authorization rule and its result entity
        // are dereferenced directly, so both must be non-null here.
        OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input = OnlineUserDmq.OnlineUserAddOrUpdateEntity.newBuilder();

        input.setAuthMode(AUTH_MODE_PORTAL_1X);
        input.setAuthNodeIp(authCache.getRadiusIp());
        input.setUserGroupName(cwaPortalUserInfo.getUserGroupFullName());
        input.setUserGroupId(cwaPortalUserInfo.getUserGroupId());
        input.setRoleName(cwaPortalUserInfo.getRoleName());
        input.setUserName(cwaPortalUserInfo.getUserName());
        input.setUserType(cwaPortalUserInfo.getUserType());
        AuthorizationRuleEntity authorizationMatchRule = authCache.getAuthorRule();
        Optional.ofNullable(authorizationMatchRule.getName()).ifPresent(input::setAccessPolicy);
        Optional.ofNullable(authorizationMatchRule.getId()).ifPresent(input::setAccessPolicyId);
        Optional.ofNullable(cwaPortalUserInfo.getAuthenName()).ifPresent(input::setAuthPolicy);
        input.setOnlineuserAuthServerIp(authCache.getRadiusIp());
        Optional.ofNullable(authCache.getDevice().getDeviceGroupId()).ifPresent(input::setDeviceGroupId);
        Optional.ofNullable(authCache.getDeviceId()).ifPresent(input::setDeviceId);
        // Device type has to be on the builder before convertNasportId, because buildDeviceInfo
        // reads it back to decide Eth-Trunk handling.
        Optional.ofNullable(authCache.getDevice().getType()).ifPresent(input::setDeviceType);
        // onlineUserId must be non-null, since toString is called on it.
        input.setOnlineUserId(authCache.getOnlineUserId().toString());
        input.setLogoutFailTimes(0L);
        Optional.ofNullable(authCache.getIp()).ifPresent(input::setOnlineuserTerminalIp);
        Optional.ofNullable(authCache.getIpv6()).ifPresent(input::setTerminalIpv6Ip);
        input.setSessionId(authCache.getSessionId());
        input.setTenantId(authCache.getTenantId());
        input.setTerminalMac(authCache.getMac());
        Optional.ofNullable(authCache.getSsid()).ifPresent(input::setSsid);

        setData(input, authCache);

        processEndpointInfo(authCache, input);
        // Runs after processEndpointInfo and the device-type setter. An empty NAS-Port-Id leaves
        // both nasPortId and devicePort unset.
        convertNasportId(authCache.getNasPortId(), input);
        Optional.ofNullable(authCache.getAccessDeviceIp()).ifPresent(input::setAccessDeviceIp);
        Optional.ofNullable(authCache.getAccessDeviceVlan()).ifPresent(input::setAccessDeviceVlan);
        Optional.ofNullable(authCache.getAccessDevicePort()).ifPresent(input::setAccessDevicePort);
        input.setAccessResultId(authorizationMatchRule.getAuthorizationResultEntity().getId());
        input.setAccessResultName(authorizationMatchRule.getAuthorizationResultEntity().getName());

        // Login time is sent both as Date.toString text and as epoch milliseconds.
        input.setLoginTime((new Date()).toString());
        input.setLoginTimeLong((new Date()).getTime());
        return input;
    }

    /**
     * 封装数据
     *
     * @param input input
     * @param authCache authCache
     *
     */
    private static void setData(OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input, RadiusAuthCache authCache) {
        // Fills VIP type, device IP and security group ids, and tolerates a null rule or result
        // entity. VIP type is forced to 0 when the device type equals "3rd" exactly
        // (case-sensitive); otherwise it comes from the authorization result, defaulting to 0 if
        // the rule or result is missing.
        AcmDeviceEntity device = authCache.getDevice();
        //vipType
        input.setVipType(DEVICE_TYPE_3RD.equals(device.getType()) ? 0 :
            Optional.ofNullable(authCache.getAuthorRule()).map(AuthorizationRuleEntity::getAuthorizationResultEntity).
            map(AuthorizationResultEntity::getVipType).orElse(0));
        input.setDeviceIp(device.getDeviceIp());

        AuthorizationRuleEntity authoRule = authCache.getAuthorRule();
        // With a rule and result present, the security group is the result's user group id, unless
        // that is -1 and the WAC AP group id is not -1. Example: userGroupId -1 with
        // userWacApGroupId 5 gives 5; userGroupId 3 gives 3 whatever the AP group is; both -1
        // gives -1.
        if (null != authoRule && authoRule.getAuthorizationResultEntity() != null) {
            if (authoRule.getAuthorizationResultEntity().getUserGroupId() == -1
                    && authoRule.getAuthorizationResultEntity().getUserWacApGroupId() != -1) {
                input.setSecurityGroupId(authoRule.getAuthorizationResultEntity().getUserWacApGroupId());
            } else {
                input.setSecurityGroupId(authoRule.getAuthorizationResultEntity().getUserGroupId());
            }
        }

        // -1 marks no previous group; any other old id is sent as a string.
        if (-1 != authCache.getUclGrpOldId()) {
            input.setOldSecurityGroupId(String.valueOf(authCache.getUclGrpOldId()));
        }
    }

    /**
     * processEndpointInfo
     *
     * @param authCache radiusAuthCache
     * @param input input
     */
    private static void processEndpointInfo(RadiusAuthCache authCache,
                                OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input) {
        // The identify flag is set even when the cache holds no endpoint; only the six name fields
        // depend on the endpoint.
        input.setIdentifyEnable(authCache.isEndpointGrpSw());
        EndpointEntity endpoint = authCache.getEndpoint();
        if (null == endpoint) {
            return;
        }
        // Each classification id is resolved to a group name. A null name leaves only that field
        // unset, so the six lookups are independent.
        Optional.ofNullable(EndpointGroupUtil.getGroupName(endpoint.getDeviceClassification())).
                ifPresent(input::setDeviceFicationName);
        Optional.ofNullable(EndpointGroupUtil.getGroupName(endpoint.getDeviceVender())).
                ifPresent(input::setDeviceVendorName);
        Optional.ofNullable(EndpointGroupUtil.getGroupName(endpoint.getDeviceModel())).
                ifPresent(input::setDeviceModelName);
        Optional.ofNullable(EndpointGroupUtil.getGroupName(endpoint.getOsClassification())).
                ifPresent(input::setOsFicationName);
        Optional.ofNullable(EndpointGroupUtil.getGroupName(endpoint.getOsVender())).
                ifPresent(input::setOsVendorName);
        Optional.ofNullable(EndpointGroupUtil.getGroupName(endpoint.getOsModel())).
                ifPresent(input::setOsModelName);
    }

    /**
     * convertNasportId
     *
     * @param nasportId nasportId
     * @param input input
     */
    private static void convertNasportId(String nasportId, OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input) {
        // A null or empty NAS-Port-Id sets nothing.
        if (StringUtil.isStringEmpty(nasportId)) {
            return;
        }
        input.setNasPortId(nasportId);
        // For interface-style ids the whole value is lowercased and every "gigabitethernet"
        // removed, so "GigabitEthernet0/0/1" gives device port "0/0/1". Other values are parsed as
        // key=value pairs.
        if (nasportId.toLowerCase(Locale.ENGLISH).startsWith("gigabitethernet")) {
            input.setDevicePort(nasportId.toLowerCase(Locale.ENGLISH).replace("gigabitethernet", ""));
        } else {
            buildDeviceInfo(nasportId, input);
        }
    }

    /**
     * buildDeviceInfo
     *
     * @param nasportId nasportId
     * @param input input
     */
    private static void buildDeviceInfo(String nasportId, OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input) {
        // Parses ';'-separated key=value pairs; pieces without exactly one '=' (e.g. "flag" or
        // "a=b=c") are skipped. Keys starting with interfacename or vlanid are captured
        // separately, and every other value, including port and subslot, is appended to ports in
        // input order.
        List<String> ports = new ArrayList<>();
        List<String> vlanIds = new ArrayList<>();
        String port = "";
        boolean isethTrunk = false;
        String interfaceName = "";
        for (String param : nasportId.split(";")) {
            String[] p = param.split("=");
            if (p.length != KV_LENGTH) {
                continue;
            }
            // An exact "port" key (case-insensitive) is remembered for the Eth-Trunk name, and a
            // repeated key keeps the last value. Its value still goes into ports below.
            if (Optional.ofNullable(p[0]).orElse("").toLowerCase(Locale.ENGLISH).equalsIgnoreCase("port")) {
                port = p[1];
            }

            // Eth-Trunk applies only when the builder's device type is 3rd or lsw and a subslot
            // key has the value "2".
            if (isEthTrunkType(input.getDeviceType()) && Optional.ofNullable(p[0]).orElse("")
                    .toLowerCase(Locale.ENGLISH).startsWith("subslot") && "2".equals(p[1])) {
                isethTrunk = true;
            }

            if (Optional.ofNullable(p[0]).orElse("").toLowerCase(Locale.ENGLISH).startsWith("interfacename")) {
                interfaceName = p[1];
            } else if (Optional.ofNullable(p[0]).orElse("").toLowerCase(Locale.ENGLISH).startsWith("vlanid")) {
                vlanIds.add(p[1]);
            } else {
                ports.add(p[1]);
            }
        }
        // Example: "slot=0;subslot=0;port=1;vlanid=10" gives device VLAN "10" and device port
        // "0/0/1". With subslot=2 on an lsw device, the port becomes "Eth-Trunk1".
        buildDeviceVlan(input, vlanIds);
        buildDevicePort(input, ports, port, isethTrunk, interfaceName);
    }

    /**
     * buildDeviceVlan
     *
     * @param input input
     * @param vlanIds vlanIds
     */
    private static void buildDeviceVlan(OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input, List<String> vlanIds) {
        // Several vlanid entries are joined with '/', e.g. "10/20"; with none, device VLAN stays
        // unset.
        if (!CollectionUtil.isCollectionEmpty(vlanIds)) {
            input.setDeviceVlan(String.join("/", vlanIds));
        }
    }

    /**
     * buildDevicePort
     *
     * @param input input
     * @param ports ports
     * @param port port
     * @param isethTrunk isethTrunk
     * @param interfaceName interfaceName
     */
    private static void buildDevicePort(OnlineUserDmq.OnlineUserAddOrUpdateEntity.Builder input, List<String> ports,
            String port, boolean isethTrunk, String interfaceName) {
        // An interface name wins first, then Eth-Trunk plus the port value (just "Eth-Trunk" if no
        // port key was seen), then the collected values joined by '/'. If all are empty, the
        // device port stays unset.
        if (!StringUtil.isStringEmpty(interfaceName)) {
            input.setDevicePort(interfaceName);
        } else if (isethTrunk) {
            input.setDevicePort("Eth-Trunk" + port);
        } else if (!CollectionUtil.isCollectionEmpty(ports)) {
            input.setDevicePort(String.join("/", ports));
        }
    }

    /**
     * isEthTrunkType
     *
     * @param deviceType deviceType
     * @return result
     */
    private static boolean isEthTrunkType(String deviceType) {
        // Comparison is case-insensitive, and a null type gives false.
        return DEVICE_TYPE_3RD.equalsIgnoreCase(deviceType) || DEVICE_TYPE_LSW.equalsIgnoreCase(deviceType);
    }
}
