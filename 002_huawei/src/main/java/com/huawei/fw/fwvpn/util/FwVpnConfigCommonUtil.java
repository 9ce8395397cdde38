/*
 * Static helpers for IPSec VPN features: case-insensitive exact and substring matching for list
 * filters, finding one VPN in a tenant's stored VPN template, fetching a device's NAT rules as
 * JSON, and turning per-device config-state records into response DTOs. Config states travel as
 * numeric strings, and convertFromNetCfgState turns them into ints both when a single device's
 * state is set and when devices are ranked in convert2SrvConfigState. The class keeps no state and
 * cannot be instantiated.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateDeviceFeatureEntity;
import com.huawei.campus.acm.net.config.state.entity.NetConfigStateFeatureItemEntity;
import com.huawei.common.commonvpn.model.VpnConfigStateDto;
import com.huawei.common.commonvpn.model.VpnConfigStateResultDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.DateUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VPN连接公共处理类
 */

public final class FwVpnConfigCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnConfigCommonUtil.class);
    /**
     * Passed as the argument of every DATA_NOT_EXIST validation error raised in this class.
     */
    private static final String SERVICE_TYPE = "IPSec VPN";

    private FwVpnConfigCommonUtil() {
    }

    /**
     * A null or empty filter matches everything; otherwise matching is case-insensitive equality,
     * so exactQurey(null, "x") and exactQurey("ab", "AB") are both true.
     */
    public static boolean exactQurey(String toQuery, String originQuery) {
        return StringUtils.isEmpty(toQuery) || toQuery.equalsIgnoreCase(originQuery);
    }

    /**
     * 模糊查询
     *
     * @param toQuery 待查的字符串
     * @param originQuery 被检索的字符串数组
     * @return 是否匹配
     */
    public static boolean fuzzyQuery(String toQuery, String[] originQuery) {
        // Only the searched strings are lower-cased, never toQuery, so the filter must already be
        // lower case: "vpn" matches "MyVPN" but "VPN" never matches. An empty filter matches any
        // non-null element because every string contains "".
        if (null == toQuery) {
            return true;
        }
        // Null elements are skipped rather than failing the match.
        for (String str : originQuery) {
            if (null != str && str.toLowerCase(Locale.getDefault()).contains(toQuery)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据vpnId和租户id取vpn配置
     *
     * @param vpnId vpnId
     * @param tenantId 租户id
     * @return Fwvpn vpn配置信息
     */
    public static Fwvpn getVpnByIdAndTenantId(String vpnId, String tenantId) throws BaseException {
        // The tenant id serves as both the owner and the lookup key, and only the first returned
        // template is inspected.
        List<ConfigTemplate> tmpList = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
            EPolicyIdentify.FW_VPN.getValue(), tenantId);
        // A missing template or a template without content is reported as DATA_NOT_EXIST rather
        // than returning null.
        if (CollectionUtil.isCollectionEmpty(tmpList) || null == tmpList.get(0).getConfigContent()) {
            LOGGER.error("Get vpn fail for tenant. vpnId:{}, tenantId:{}", vpnId, tenantId);
            throw new ValidatorException("DATA_NOT_EXIST", SERVICE_TYPE);
        }
        Fwvpn res = null;
        // Content of any other type, or a list with no matching id, ends in a null return without
        // an error, so callers must handle null.
        if (tmpList.get(0).getConfigContent() instanceof FwvpnBusiness) {
            FwvpnBusiness allVpn = (FwvpnBusiness) tmpList.get(0).getConfigContent();
            if (CollectionUtil.isCollectionEmpty(allVpn.getFwvpn())) {
                LOGGER.error("Get vpn fail for tenant. vpnId:{}, tenantId:{}", vpnId, tenantId);
                throw new ValidatorException("DATA_NOT_EXIST", SERVICE_TYPE);
            }
            for (Fwvpn vpn : allVpn.getFwvpn()) {
                // Ids compare case-insensitively and the first match wins; vpnId must be non-null
                // here.
                if (vpnId.equalsIgnoreCase(vpn.getId())) {
                    return vpn;
                }
            }
        }
        return res;
    }

    /**
     * 获取NAT放行的地址池
     *
     * @param normalizedNodeJsonService 数据转换服务
     * @param deviceId 设备id
     * @param tenantId 租户id
     */
    public static String getFWNatPolicy(NormalizedNodeJsonService normalizedNodeJsonService, String deviceId,
        String tenantId) {
        // No NAT rules for the device yields null instead of an empty JSON string.
        FwnatBusiness fwnat = IpsecVpnCfgUtil.INSTANCE.getFWNatPolicyRules(deviceId, tenantId);
        if (null == fwnat) {
            return null;
        }
        return normalizedNodeJsonService.convertTo(EPolicyIdentify.FW_NAT.getValue(), fwnat);
    }

    /**
     * convertToState
     * 转换；
     *
     * @param feature NetConfigStateDeviceFeatureEntity
     * @return VpnConfigStateDto
     */
    public static VpnConfigStateDto convert2ConfigState(NetConfigStateDeviceFeatureEntity feature) {
        VpnConfigStateDto dto = new VpnConfigStateDto();
        dto.setDeviceId(feature.getDeviceId());
        dto.setDeviceName(feature.getDeviceName());
        dto.setDeviceType(feature.getDeviceType());
        dto.setEsn(feature.getEsn());
        // Goes through convertFromNetCfgState, so a null state becomes 0 and a non-numeric state
        // throws NumberFormatException.
        dto.setConfigState(convertFromNetCfgState(feature.getConfigState()));
        List<NetConfigStateFeatureItemEntity> items = feature.getFeatureItems();
        if (!CollectionUtil.isCollectionEmpty(items)) {
            // Only the first feature item supplies update time, operation and error message.
            String uptime = items.get(0).getUpdateTime();
            String newUptime = null;
            try {
                // A time stored as epoch milliseconds is reformatted by DateUtil; a value that
                // does not parse, including null, is passed through unchanged, so already
                // formatted text is kept as is.
                long inputUpdateTime = Long.parseLong(uptime);
                newUptime = DateUtil.format(new Date(inputUpdateTime));
            } catch (NumberFormatException e) {
                newUptime = uptime;
            }
            dto.setUpdateTime(newUptime);
            // A null or non-numeric operation throws NumberFormatException here, which is not
            // caught.
            dto.setOperation(Integer.parseInt(items.get(0).getOperation()));
            // The stored error message is used as a message key and resolved to localized text.
            dto.setErrMessage(MessageUtil.getMessage(items.get(0).getErrMessage()));
        }
        return dto;
    }

    /**
     * convertToSrvConfigState
     * 转换；
     *
     * @param vpnId String
     * @param netConfigState String
     * @param deviceFeatures List<NetConfigStateDeviceFeatureEntity>
     * @return VpnConfigStateResultDto
     */
    public static VpnConfigStateResultDto convert2SrvConfigState(
        String vpnId, String netConfigState, List<NetConfigStateDeviceFeatureEntity> deviceFeatures) {
        VpnConfigStateResultDto result = new VpnConfigStateResultDto();
        result.setVpnId(vpnId);
        // An empty or null list gives a null state, not 0.
        if (CollectionUtil.isCollectionEmpty(deviceFeatures)) {
            result.setConfigState(null);
        } else {
            // 按配置状态降序排序，取最大的状态值
            deviceFeatures.sort(Comparator.comparing(NetConfigStateDeviceFeatureEntity::getConfigState,
                (n1, n2) -> Integer.compare(convertFromNetCfgState(n2), convertFromNetCfgState(n1))));

            // After the sort, element 0 holds the highest numeric state, so states "1", null and
            // "3" give 3, with null ranked as 0. The sort reorders the caller's list in place.
            result.setConfigState(convertFromNetCfgState(deviceFeatures.get(0).getConfigState()));
        }
        return result;
    }

    /**
     * convert2NetCfgState
     * 转换；
     *
     * @param configState 配置状态
     * @return String 配置状态
     */
    public static String convert2NetCfgState(String configState) {
        return configState;
    }

    /**
     * convertFromNetCfgState
     * 转换； int
     *
     * @param netConfigState String
     * @return int 配置状态
     */
    public static int convertFromNetCfgState(String netConfigState) {
        // Null maps to 0, the lowest value for non-negative states; any non-numeric string throws
        // NumberFormatException.
        if (null == netConfigState) {
            return 0;
        }
        return Integer.parseInt(netConfigState);
    }
}
