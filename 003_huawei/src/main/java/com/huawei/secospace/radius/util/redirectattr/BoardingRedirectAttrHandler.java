/*
 * Builds the two vendor-specific RADIUS attributes for boarding portal redirection: one carries
 * the redirect ACL name from the authorization result, the other the portal URL. The URL is
 * shortened by replacing businessType=Boarding with bt=b. It is then extended with the device
 * identity (IP for "3rd" devices, otherwise the device MAC) and with the terminal MAC and state
 * from terminalMap, passed through formatMac and formatState.
 */
package com.huawei.secospace.radius.util.redirectattr;

import com.huawei.campus.radius.util.acmhelperutil.AcmVendorAttrBuilder;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.security.SecureRandom;
import java.util.Map;

/**
 * 重定向属性生成器
 */
public class BoardingRedirectAttrHandler implements RedirectAttribute {
    private static final String PORTAL_SPLICLING_IP_DEVICEMAC = "&dmac=";
    private static final String PORTAL_SPLICLING_TERMINALMAC = "&mac=";
    private static final String PORTAL_SPLICLING_IP_STATE = "&s=";
    private static final String PORTAL_SPLICLING_DEVICEIP = "&ip=";

    /**
     * formatState keeps substrings of RANDOM_INT characters; RANDOM_INT_MAX_IDX, one less, bounds
     * the random start index so the substring never runs past the end.
     */
    private static final int RANDOM_INT = 5;
    private static final int RANDOM_INT_MAX_IDX = 4;

    @Override
    public RadiusAttribute generateRedirectAclAttr(AuthorizationResultEntity authorResult, AcmDeviceEntity device) {
        RadiusAttributesEntity redirectACLAttrEntity = new RadiusAttributesEntity(
                2011,
                173, RadiusAttributesEntity.AttributeValueType.STRING.name(),
                authorResult.getRedirectACL());
        redirectACLAttrEntity.setType(RadiusAttributesEntity.AttributeValueType.STRING.name());
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(redirectACLAttrEntity);
    }

    @Override
    public RadiusAttribute generateRedirectUrlAttr(AuthorizationResultEntity authorResult,
        AcmDeviceEntity device, String portalUrl, Map<String, String> terminalMap) {
        String portalURLHW = portalUrl.replace("businessType=Boarding",
                "bt=b");
        // Case-insensitive match on "3rd"; every other device type, including null, takes the MAC
        // branch. Example: device MAC "00:1A-2B" is appended as "&dmac=001A2B".
        if ("3rd".equalsIgnoreCase(device.getType())) {
            // 当前为第三方网络设备
            portalURLHW += PORTAL_SPLICLING_DEVICEIP + device.getDeviceIp();
        } else {
            // 当前为默认的华为设备
            portalURLHW += PORTAL_SPLICLING_IP_DEVICEMAC + formatMac(device.getMac());
        }

        // 拼接terminalMap中的统计字段
        if (terminalMap != null) {
            // A null map or a missing key simply leaves that parameter out.
            String terminalMac = terminalMap.get("umac");
            if (terminalMac != null) {
                portalURLHW += PORTAL_SPLICLING_TERMINALMAC + formatMac(terminalMac);
            }
            String state = terminalMap.get("state");
            if (state != null) {
                portalURLHW += PORTAL_SPLICLING_IP_STATE + formatState(state);
            }
        }
        RadiusAttributesEntity portalUrlAttrEntity = new RadiusAttributesEntity(
                2011,
                156, RadiusAttributesEntity.AttributeValueType.STRING.name(), portalURLHW);
        return AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(portalUrlAttrEntity);
    }

    private static String formatMac(String mac) {
        // A blank MAC becomes empty, so the parameter is still appended but with no value.
        if (StringUtil.isTrimStrEmpty(mac)) {
            return "";
        }
        return mac.replace(":", "").replace("-", "");
    }

    private static String formatState(String state) {
        if (StringUtil.isTrimStrEmpty(state)) {
            return state;
        }
        // 超长时随机截取一段固定长度的子串
        if (state.length() > RANDOM_INT) {
            // nextInt(length - 4) gives a start from 0 to length - 5, so start + 5 never exceeds
            // the length. Example: an 8-character state picks a start from 0 to 3 and returns 5
            // characters.
            int idx = new SecureRandom().nextInt(state.length() - RANDOM_INT_MAX_IDX);
            return state.substring(idx, idx + RANDOM_INT);
        }
        return state;
    }
}
