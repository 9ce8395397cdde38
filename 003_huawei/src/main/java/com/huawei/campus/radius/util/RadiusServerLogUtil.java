/*
 * Field-level setters that copy values from RADIUS attributes, account entities, endpoint
 * classification and tenant configuration into a RadiusLoginOrLogoutLog. Every method is static
 * and writes straight into the log passed in. Later calls can overwrite fields set by earlier
 * ones, so the call order in RadiusServerLogHelper decides which value wins. Social-media user
 * names get their role and organisation from cached tenant configuration, and an openId is split
 * out of the name.
 */
package com.huawei.campus.radius.util;

import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.compoent.aaa.min.util.UserRoleApiUtils;
import com.huawei.campus.radius.authentication.dao.cachehelper.JsonUtil;
import com.huawei.campus.radius.endpoint.util.EndpointGroupUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 记录radius日志辅助类
 */
public final class RadiusServerLogUtil {
    /**
     * Separator inside social-media user names: text before the first one is the account name, and
     * text between the first and last one is the openId.
     */
    private static final String OPENID_SPLIT = "#";

    private RadiusServerLogUtil() {
    }

    /**
     * 将Ap链接的Mac地址添加到日志中
     *
     * @param attrEntities 属性值列表
     * @param huaweiAPMAC  华为AP Mac的属性编号
     * @param log          日志实体
     */
    public static void setApMac(List<RadiusAttributesEntity> attrEntities, int huaweiAPMAC,
                                RadiusLoginOrLogoutLog log) {
        // Each entry with the requested attribute number overwrites apMac, so with several matches
        // the last one wins; a null or empty value is stored unformatted.
        for (RadiusAttributesEntity el : attrEntities) {
            if (huaweiAPMAC != el.getAttributeNo()) {
                continue;
            }
            String apMac = el.getValue();
            if (!StringUtils.isEmpty(apMac)) {
                // A value that formats to all-FF, compared ignoring case, is recorded as an empty
                // AP MAC.
                apMac = AcmMacUtil.formatMacAddress(apMac);
                // 全F的AP Mac不记录
                if ("FF-FF-FF-FF-FF-FF".equalsIgnoreCase(apMac)) {
                    apMac = StringUtils.EMPTY;
                }
            }
            log.setApMac(apMac);
        }
    }

    /**
     * 查询Mac地址
     *
     * @param radiusLoginOrLogoutLog 上下线日志
     * @param radiusAttribute       RadiusAttribute
     */
    public static void formatCallingStationIdAttrToRadiusLog(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog,
                                                             RadiusAttribute radiusAttribute) {
        byte[] byteMac = radiusAttribute.getAttributeValue();
        // flag stays true when every byte is 0xFF (-1) or the value has no bytes; such values are
        // logged as an empty MAC.
        boolean flag = true;
        for (byte b : byteMac) {
            if (b != -1) {
                flag = false;
                break;
            }
        }
        String mac = StringUtils.EMPTY;
        if (!flag) {
            // The bytes are decoded with the JVM default charset.
            mac = new String(byteMac, Charset.defaultCharset());
        }
        radiusLoginOrLogoutLog.setTerminalMac(AcmMacUtil.formatMacAddress(mac));
        // 如果AcmMacUtil.formatMacAddress(mac)处理之后的数值为空，就用原始数据继续操作
        if (StringUtils.isBlank(radiusLoginOrLogoutLog.getTerminalMac())) {
            radiusLoginOrLogoutLog.setTerminalMac(mac);
        }
    }

    /**
     * 设置RC下发的分组信息
     *
     * @param request               RadiusRequestBase
     * @param radiusLoginOrLogoutLog 上线日志
     */
    public static void setEndpointInfo(RadiusRequestBase request, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        FilterRuleEntity filter = request.getFilter();
        // Returns without touching the log when no filter or no endpoint entity is attached,
        // leaving the six classification name fields as they were.
        if (null == filter) {
            return;
        }
        EndpointEntity endpointEntity = filter.getEndpointEntity();
        if (null == endpointEntity) {
            return;
        }
        // Each of the six classification ids is turned into its group name by EndpointGroupUtil.
        radiusLoginOrLogoutLog.setDeviceFicationName(EndpointGroupUtil.getGroupName(
                endpointEntity.getDeviceClassification()));
        radiusLoginOrLogoutLog.setDeviceVendorName(EndpointGroupUtil.getGroupName(endpointEntity.getDeviceVender()));
        radiusLoginOrLogoutLog.setDeviceModelName(EndpointGroupUtil.getGroupName(endpointEntity.getDeviceModel()));
        radiusLoginOrLogoutLog.setOsFicationName(EndpointGroupUtil.getGroupName(endpointEntity.getOsClassification()));
        radiusLoginOrLogoutLog.setOsVendorName(EndpointGroupUtil.getGroupName(endpointEntity.getOsVender()));
        radiusLoginOrLogoutLog.setOsModelName(EndpointGroupUtil.getGroupName(endpointEntity.getOsModel()));
    }

    /**
     * 设置用户服务类型
     *
     * @param attribute 用户属性
     * @param log      日志实体
     */
    public static void setServiceTypeOfAttr(RadiusAttribute attribute, RadiusLoginOrLogoutLog log) {
        int serviceType = RadiusRequestBaseStaticHandler.getInt(
                attribute.getAttributeValue(), 0);
        // Only a service-type value of 6 maps to log service type 3, and any other value maps to
        // 1. RadiusServerLogHelper can still override this with 2 afterwards.
        if (serviceType
                == 6) {
            log.setServiceType(3);
        } else {
            log.setServiceType(1);
        }
    }

    /**
     * 设置用户名和用户组织信息
     *
     * @param radiusLoginOrLogoutLog 上线日志
     * @param account                账号实体
     */
    public static void setUserAndOrgInfoToRadiusLog(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog,
                                                    AccountEntity account) {
        // The organisation name is looked up by the account's org id rather than read from the
        // account, and the telephone comes from the mobile telephone field.
        radiusLoginOrLogoutLog.setAccountName(account.getAccountName());
        radiusLoginOrLogoutLog.setAccountId(account.getAccountId());
        radiusLoginOrLogoutLog.setValidBeginPeriod(account.getValidBeginPeriod());
        radiusLoginOrLogoutLog.setValidPeriod(account.getValidPeriod());
        radiusLoginOrLogoutLog.setOrgId(account.getOrgId());
        radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(account.getOrgId()));
        radiusLoginOrLogoutLog.setBsid(account.getUserGroupBsid());
        radiusLoginOrLogoutLog.setRoleName(account.getRoleName());
        radiusLoginOrLogoutLog.setTelephone(account.getMobileTelephone());
    }

    /**
     * 设置日志对象的社交媒体账号属性
     *
     * @param radiusLoginOrLogoutLog 日志对象
     * @param tenantId              租户id
     * @param userNameStr           用户名
     */
    public static void setSocialAccountAttr(RadiusLoginOrLogoutLog radiusLoginOrLogoutLog, String tenantId,
                                            String userNameStr) {
        // Names that are not social-media accounts leave the log unchanged.
        if (AccountHelper.isSocialMediaAccount(userNameStr)) {
            // 当前用户为社交认证类型，从缓存中获取默认的角色ID，放入角色名称字段当中
            String roleIds = ParameterConfigApiUtil.getParameterConfigFromCache(tenantId,
                    "parameter.configuration.roleIds");
            // roleIdList stays null when the cached roleIds value is empty or does not parse as a
            // string array, and that null is passed on to the role-name lookup.
            List<String> roleIdList = null;
            if (StringUtil.isNotEmpty(roleIds)) {
                String[] roleIdArray = JsonUtil.parse(roleIds, String[].class);
                if (null != roleIdArray) {
                    roleIdList = Arrays.asList(roleIdArray);
                }
            }
            String roleNames = UserRoleApiUtils.getRoleName(tenantId, roleIdList);
            // 角色名称
            radiusLoginOrLogoutLog.setRoleName(roleNames);
            // 组织名称
            String userGroupId = ParameterConfigApiUtil.getParameterConfigFromCache(tenantId,
                    "parameter.configuration.id");
            // The configured user-group id becomes the org id, and the org name and BSID are
            // derived from it.
            radiusLoginOrLogoutLog.setOrgId(userGroupId);
            radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(userGroupId));
            // bsid
            radiusLoginOrLogoutLog.setBsid(RadiusServerHelperBase.getBsidByOrgId(userGroupId));
            // 用户类型
            String userType = String.valueOf(AccountHelper.matchUserType(userNameStr));
            radiusLoginOrLogoutLog.setUserType(userType);

            // Runs last, so the account name parsed from the user name replaces the full
            // social-media name set earlier.
            parseUserNameAndOpenId(userNameStr, radiusLoginOrLogoutLog);
        }
    }

    /**
     * 解析用户名和openid
     *
     * @param userName               用户名
     * @param radiusLoginOrLogoutLog 日志
     */
    private static void parseUserNameAndOpenId(String userName, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        // Names without '#' are left unchanged. For example, u1#oid9#x gives openId oid9 and
        // account name u1; u1#oid9 has only one separator, so the openId is empty and the account
        // name is u1.
        if (userName.contains(OPENID_SPLIT)) {
            int beginIndex = userName.indexOf(OPENID_SPLIT);
            int endIndex = userName.lastIndexOf(OPENID_SPLIT);
            String openId = beginIndex == endIndex ? "" : userName.substring(beginIndex + 1, endIndex);
            radiusLoginOrLogoutLog.setOpenId(openId);
            // 解析出第一个分隔符之前的用户名
            String accountName = userName.substring(0, beginIndex);
            radiusLoginOrLogoutLog.setAccountName(accountName);
        }
    }
}
