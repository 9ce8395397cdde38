/*
 * Builds one RadiusLoginOrLogoutLog record from a received RADIUS request for the online/offline
 * log. getRadiusLoginOrLogoutLog first copies request-level fields, then sends every received
 * attribute through setRadiusAttr. setRadiusAttr routes each type to a dedicated setter, collects
 * IPv6 addresses in a shared StringBuilder, and gathers the remaining types into a list that is
 * logged as the record's other attributes. The user-name path fills account, organisation,
 * side-MAC, portal-MAC and social-account details through RadiusServerLogUtil and
 * RadiusServerLogHelperUtil. Steps after the attribute loop read fields the loop filled, so the
 * loop must run before them.
 */
package com.huawei.campus.radius.util;

import com.huawei.campus.compoent.aaa.min.util.SideMacApiServiceUtils;
import com.huawei.campus.core.util.ByteArrayUtil;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.core.util.IpUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.RadiusRequestUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生成日志radius扩展属性
 */
public final class RadiusServerLogHelper {
    private static final Logger log = LoggerFactory.getLogger(RadiusServerLogHelper.class);

    /**
     * Attribute types that the default branch of setRadiusAttr drops instead of adding to the
     * other-attributes list; types with their own case never consult it. contains is checked
     * against boxed Byte values, so entries must be added with byte casts as below.
     */
    private static final List<Byte> LOG_SPECIAL_OR_REPEAT_ATTR_LIST = new ArrayList<>();

    // 不记入其它属性的radius属性类型
    static {
        LOG_SPECIAL_OR_REPEAT_ATTR_LIST.add((byte) 2);
        LOG_SPECIAL_OR_REPEAT_ATTR_LIST.add((byte) 3);
        LOG_SPECIAL_OR_REPEAT_ATTR_LIST.add((byte) 87);
        LOG_SPECIAL_OR_REPEAT_ATTR_LIST.add((byte) 60);
        LOG_SPECIAL_OR_REPEAT_ATTR_LIST.add((byte) 32);
    }

    private RadiusServerLogHelper() {
    }

    /**
     * 从根据RadiusRequestBase创建一条消息，用于记录radius日志
     *
     * @param request               RadiusRequestBase
     * @param authOrAccoutingType   认证类型
     * @return radiusLoginOrLogoutLog.
     */
    public static RadiusLoginOrLogoutLog getRadiusLoginOrLogoutLog(RadiusRequestBase request, int authOrAccoutingType) {
        log.debug("getRadiusLoginOrLogoutLog start.");
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = new RadiusLoginOrLogoutLog();
        radiusLoginOrLogoutLog.setRadiusClientIp(request.getRemoteIp());
        radiusLoginOrLogoutLog.setRadiusServerIp(ControllerAddressUtil.getLocalControllerAddress());
        radiusLoginOrLogoutLog.setTenantId(request.getTenantId());
        radiusLoginOrLogoutLog.setDeviceGroupId(request.getDeviceGroupId());
        // The device MAC is left empty for third-party or missing clients; see handleDeviceMac.
        RadiusServerLogHelperUtil.handleDeviceMac(request, radiusLoginOrLogoutLog);
        radiusLoginOrLogoutLog.setDeviceIp(request.getDeviceIp());
        radiusLoginOrLogoutLog.setAuthOrAccounting(authOrAccoutingType);
        // A receive time of 0 is treated as unset and replaced by the current time in
        // milliseconds.
        radiusLoginOrLogoutLog.setTimeStamp((0 != request.getRecvRequestTime()) ? request.getRecvRequestTime() :
                System.currentTimeMillis());

        radiusLoginOrLogoutLog.setNasPortId(request.getNasPortId());
        radiusLoginOrLogoutLog.setSysName(request.getSysName());

        List<RadiusAttribute> radiusAttributes = request.getRecvAttributeList();
        // When the request has not parsed its attributes yet, the list is built, stored on the
        // request and then read back from it before the loop.
        if (radiusAttributes == null) {
            request.setRecvAttributeList(request.buildRadiusAttributes());
            radiusAttributes = request.getRecvAttributeList();
        }

        // Filled by setRadiusAttr with attributes that have no dedicated log field, plus type 26
        // attributes, and logged as one block after the loop.
        List<RadiusAttribute> otherRadiusAttributes = new ArrayList<RadiusAttribute>();
        // 支持同一用户多个ipv6地址记录
        StringBuilder ipv6Builder = new StringBuilder();
        for (RadiusAttribute radiusAttribute : radiusAttributes) {
            setRadiusAttr(request, radiusAttribute, radiusLoginOrLogoutLog, ipv6Builder, otherRadiusAttributes);
        }

        if (CollectionUtils.isNotEmpty(otherRadiusAttributes)) {
            // ipv6Builder is passed here while it still ends with a semicolon; the trailing
            // separator is removed only for the terminal IPv6 field below.
            radiusLoginOrLogoutLog.setOtherRadiusAttr(RadiusServerHelperBase.logRecvRadiusAttribute(
                    otherRadiusAttributes, request.getAcmRadiusClient(), ipv6Builder));
        }

        if (ipv6Builder.length() > 0) {
            // Each address was appended with a trailing ';', so the last character is dropped:
            // "2001:db8::1;2001:db8::2;" becomes "2001:db8::1;2001:db8::2".
            String terminalIpv6 = ipv6Builder.substring(0, ipv6Builder.length() - 1);
            radiusLoginOrLogoutLog.setTerminalIpv6(terminalIpv6);
        }

        radiusLoginOrLogoutLog.setAuthentiationProtocal(-1);
        radiusLoginOrLogoutLog.setProcessStep(request.getAuthProcessStep());

        // Runs after the attribute loop, so it overrides any service type set from the type 6
        // attribute. The account name checked here was set by the user-name handling, which may
        // already have added the WEIXIN\ prefix for PSK clients.
        if (request.isSidemacService()
                || Optional.ofNullable(radiusLoginOrLogoutLog.getAccountName()).orElse("").startsWith(
                        "WEIXIN\\")) {
            radiusLoginOrLogoutLog.setServiceType(2);
        }

        // 设置RC下发的分组信息
        RadiusServerLogUtil.setEndpointInfo(request, radiusLoginOrLogoutLog);
        // 上报用户 IMEI IMSI
        RadiusServerLogHelperUtil.setMobileTerminalInfo(request, radiusLoginOrLogoutLog);
        return radiusLoginOrLogoutLog;
    }

    /**
     * 设置radiuslog属性
     *
     * @param request              radius请求
     * @param radiusAttribute      radius属性
     * @param log                  日志
     * @param framedIPv6Buffer     ipv6
     * @param otherRadiusAttributes 其它属性
     */
    private static void setRadiusAttr(RadiusRequestBase request, RadiusAttribute radiusAttribute,
                                      RadiusLoginOrLogoutLog log, StringBuilder  framedIPv6Buffer,
                                      List<RadiusAttribute> otherRadiusAttributes) {
        // Only case 26 and the default case add to otherRadiusAttributes; the other cases fill
        // dedicated log fields and are not repeated in the other-attributes block.
        byte type = radiusAttribute.getType();
        switch (type) {
            case 1: {
                setUserAndOrgInfoToRadiusLogByNameAttr(log, request, radiusAttribute);
                break;
            }
            // -88 is the signed Java byte reading of unsigned type 168. Each non-blank IPv6
            // address is appended with a ';' separator, so several addresses of one user can be
            // recorded.
            case -88: {
                String framedIpv6 = AcmCommonUtil.getRadiusIPv6Address(radiusAttribute);
                if (!StringUtil.isTrimStrEmpty(framedIpv6)) {
                    framedIPv6Buffer.append(framedIpv6).append(";");
                }
                break;
            }
            case 26: {
                // Sets the AP MAC when the vendor data carries one, and still keeps the attribute
                // among the other attributes.
                RadiusServerLogHelperUtil.setSpecialVendorOfAttr(radiusAttribute, log);
                otherRadiusAttributes.add(radiusAttribute);
                break;
            }
            case 30: {
                byte[] calledStationId = radiusAttribute.getAttributeValue();
                // Skipped when the value is empty or its first byte is 0xFF (-1 as a signed byte).
                // Mobile-authenticated requests get an empty SSID but still record the
                // called-station string.
                if (!ArrayUtils.isEmpty(calledStationId) && (calledStationId[0] != -1)) {
                    log.setSsid(request.isMobileAuthFlag() ? StringUtils.EMPTY
                            : RadiusRequestUtil.getSSIDFromAttribute(radiusAttribute));
                    log.setCalledStationId(AcmCommonUtil.getStringValue(radiusAttribute));
                }
                break;
            }
            case 6:
                RadiusServerLogUtil.setServiceTypeOfAttr(radiusAttribute, log);
                break;
            case 8: {
                // The attribute bytes are read as one number, which IpUtil renders as an IP
                // string.
                log.setTerminalIp(IpUtil.ipLongToString(ByteArrayUtil.byteArrayToLong(radiusAttribute.
                        getAttributeValue())));
                break;
            }
            case 31:
                // 日志记录的时候，当类型为移动用户时，只记录msisdn
                if (!request.isMobileAuthFlag()) {
                    // If a MAC address can be parsed, the value goes through MAC formatting;
                    // otherwise the raw attribute string is stored as the terminal MAC.
                    String mac = RadiusServerHelperBase.getMACAddress(radiusAttribute);
                    if (StringUtils.isNotEmpty(mac)) {
                        RadiusServerLogUtil.formatCallingStationIdAttrToRadiusLog(log, radiusAttribute);
                    } else {
                        setLogValue(log, radiusAttribute);
                    }
                }
                break;
            default:
                // Types listed in LOG_SPECIAL_OR_REPEAT_ATTR_LIST are dropped; any other unhandled
                // type is kept for the other-attributes block.
                if (!LOG_SPECIAL_OR_REPEAT_ATTR_LIST.contains(type)) {
                    otherRadiusAttributes.add(radiusAttribute);
                }
        }
    }

    /**
     * 设置 终端Mac
     *
     * @param log           日志类
     * @param radiusAttribute  radius属性
     */
    private static void setLogValue(RadiusLoginOrLogoutLog log, RadiusAttribute radiusAttribute) {
        String value = RequestBaseUtil.getAttributeStringValue(radiusAttribute);
        // A null result leaves any terminal MAC already set on the log unchanged.
        if (value != null) {
            log.setTerminalMac(value);
        }
    }

    /**
     * 从用户名属性中提取用户信息和组织信息到上线日志
     *
     * @param radiusLoginOrLogoutLog 上线日志
     * @param request                RadiusRequestBase
     * @param radiusAttribute        UserName属性
     */
    private static void setUserAndOrgInfoToRadiusLogByNameAttr(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog,
                                                               RadiusRequestBase request,
                                                               RadiusAttribute radiusAttribute) {
        log.debug("setUserAndOrgInfoToRadiusLogByNameAttr start.");
        AccountEntity account = null;
        // Account lookup by user name happens only for ordinary requests; side-MAC, mobile and
        // portal-MAC requests always take the fallback branch below.
        if (!(request.isSidemacService() || request.isMobileAuthFlag() || request.isPortalMacService())) {
            account = RadiusAccountUtil.getAccountByAttribyte(radiusAttribute, request.getTenantId());
        }
        if (account != null) {
            log.debug("test the account is not null");
            // 根据UserName属性查询到的账号填充用户和组织信息
            RadiusServerLogUtil.setUserAndOrgInfoToRadiusLog(radiusLoginOrLogoutLog, account);
        } else {
            // In the fallback, the user-name value is re-read from the request by type 1 rather
            // than taken from the attribute passed in, converted per tenant and decoded as UTF-8.
            // Social-account attributes are applied last, so for social-media names they overwrite
            // role, organisation and possibly account name set by the branches below.
            RadiusAttribute radiusAttributetmp = request.getSingleRecvAttributeByType((byte) 1);
            byte[] username = radiusAttributetmp.getAttributeValue();
            String userNameStr = CharsetUtil.bytesToString(
                    RadiusAccountUtil.convertUserName(username, request.getTenantId()), "UTF-8");
            radiusLoginOrLogoutLog.setAccountName(userNameStr);

            // 更新cloudpsk认证类型方式的日志中的用户名信息
            if (!(request.getAcmRadiusClient() == null || !request.isPskAuthMode()
                    || Optional.ofNullable(userNameStr).orElse("").startsWith("WEIXIN\\"))) {
                radiusLoginOrLogoutLog.setAccountName("WEIXIN\\" + userNameStr);
            } else if (request.isSidemacService()) {
                // 更新RadiusServerLog对象中的sidemac接入类型ID，终端名称等信息：mac认证时，存了MAC地址的属性
                SideMacEntity mac = SideMacApiServiceUtils.getSideMacEntity(request.getTenantId()
                        , AcmMacUtil.formatMacAddress(userNameStr));
                updateSideMacUserInfo(radiusLoginOrLogoutLog, mac, request);
            } else if (request.isPortalMacService()) {
                updatePortalMacUserInfo(request.getAccount(), radiusLoginOrLogoutLog);
            }
            // 设置社交账号相关属性
            RadiusServerLogUtil.setSocialAccountAttr(radiusLoginOrLogoutLog, request.getTenantId(), userNameStr);
        }
    }

    /**
     * 更新portalMac模式的用户信息，更新日志信息.
     *
     * @param account               账号实体
     * @param radiusLoginOrLogoutLog 上下线日志
     */
    public static void updatePortalMacUserInfo(BigAccountEntity account, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        log.debug("update portalMac userInfo of log.");
        // macFirst is set to 1 even when account is null; account fields are copied only when an
        // account is supplied, here the request's own account rather than a fresh lookup.
        radiusLoginOrLogoutLog.setMacFirst(1);
        if (account != null) {
            radiusLoginOrLogoutLog.setAccountId(account.getAccountId());
            radiusLoginOrLogoutLog.setAccountName(account.getAccountName());
            radiusLoginOrLogoutLog.setOrgId(account.getOrgId());
            radiusLoginOrLogoutLog.setOrgName(account.getOrgName());
            radiusLoginOrLogoutLog.setBsid(account.getUserGroupBsid());
            radiusLoginOrLogoutLog.setRoleName(account.getRoleName());
            radiusLoginOrLogoutLog.setUserType(String.valueOf(account.getUserType()));
        }
    }

    /**
     * 更新sideMac用户信息, 主要是设置AccountName.
     *
     * @param radiusLoginOrLogoutLog 上下线日志
     * @param mac                    实体.
     * @param request                Radius请求，用于获取Calling-Station-Id属性
     */
    private static void updateSideMacUserInfo(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog, SideMacEntity mac,
                                              RadiusRequestBase request) {
        // With no side-MAC entity, the account name falls back to the MAC parsed from the type 31
        // calling-station attribute.
        if (mac != null) {
            radiusLoginOrLogoutLog.setAccountId(mac.getMacId());
            radiusLoginOrLogoutLog.setAccountName(mac.getDeviceName());
            // Org id, org name and BSID are derived from the group id only when the entity has
            // one; otherwise these fields are left untouched.
            if (null != mac.getGroupId()) {
                radiusLoginOrLogoutLog.setOrgId(mac.getGroupId());
                radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(mac.getGroupId()));
                radiusLoginOrLogoutLog.setBsid(RadiusServerHelperBase.getBsidByOrgId(mac.getGroupId()));
            }
            radiusLoginOrLogoutLog.setRoleName(mac.getRoleName());
            radiusLoginOrLogoutLog.setTelephone(mac.getTelephone());
        } else {
            radiusLoginOrLogoutLog.setAccountName(RadiusServerHelperBase.getMACAddress(
                    request.getSingleRecvAttributeByType((byte) 31)));
        }
    }

}
