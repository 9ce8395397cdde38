/*
 * Decides whether an authenticating endpoint meets a policy's endpoint group conditions. isMatch
 * rejects a null policy and accepts any endpoint when grouping is off. Mobile authentications are
 * checked only against the mobile endpoint's self-defined group. Other endpoints go through a
 * chain: self-defined group, then device and OS groups if the policy enables identification or the
 * unidentified state if it does not, and finally registration. Each group check calls checkGroup,
 * which resolves the policy's group IDs and matches by bsid prefix, and the first failing step
 * returns false.
 */
package com.huawei.campus.radius.endpoint.util;

import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupDto;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointGroupEntity;
import com.huawei.campus.radiusserver.spi.endpoint.util.EndpointSpiUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网络接入认证处理组服务
 *
 */
public final class EndpointGroupMatchUtil {
    private static final Logger log = LoggerFactory.getLogger(EndpointGroupMatchUtil.class);

    private static final String DEVICE = "device";

    private static final String OS = "os";

    private static final String SELF_DEFINE_GROUP = "selfDefineGroup";

    private EndpointGroupMatchUtil() {
    }

    /**
     * 判断当前终端与当前策略是否匹配
     *
     * @param authCache 认证数据
     * @param policy 策略
     * @return 是否匹配
     */
    public static boolean isMatch(RadiusAuthCache authCache, AcmRuleEntity policy) {
        if (null == policy) {
            log.error("The policy is null!");
            return false;
        }
        // With grouping disabled, the result is true before the auth cache is read, so a missing
        // endpoint still matches.
        if (!policy.isEndpointGroupEnable()) {
            return true;
        }
        if (authCache.isMobileAuth()) {
            return isMatchMobileEndpointGroup(authCache, policy);
        }
        return isMatchEndpointGroup(authCache, policy);
    }

    private static boolean isMatchMobileEndpointGroup(RadiusAuthCache authCache, AcmRuleEntity policy) {
        MobileEndpointEntity mobileEndpoint = authCache.getMEndpoint();
        if (mobileEndpoint == null) {
            log.debug("The mobile endpoint is null!");
            return false;
        }
        // A missing self-defined group becomes an empty bsid. That bsid fails whenever the
        // policy's group IDs resolve to any group, but it passes when the policy lists no groups.
        String bsid = Optional.ofNullable(mobileEndpoint.getSelfDefinedGroup())
                .map(EndpointGroupDto::getBsid).orElse("");
        return checkGroup(bsid, policy.getEndpointGroupIds());
    }

    private static boolean isMatchEndpointGroup(RadiusAuthCache authCache, AcmRuleEntity policy) {
        EndpointEntity endpoint = authCache.getEndpoint();
        if (endpoint == null) {
            log.debug("The endpoint is null!");
            return false;
        }
        // 1、自定义分组
        if (!checkGroup(getEndPointBsid(endpoint, SELF_DEFINE_GROUP), policy.getEndpointGroupIds())) {
            return false;
        }
        // 2、勾选了识别才判断细粒度类型
        if (BooleanUtils.isTrue(policy.isIdentifiedEnabled())) {
            // 设备细粒度类型
            if (!checkGroup(getEndPointBsid(endpoint, DEVICE), policy.getDeviceEndpointGroupIds())) {
                return false;
            }
            // 系统细粒度分组
            if (!checkGroup(getEndPointBsid(endpoint, OS), policy.getOsEndpointGroupIds())) {
                return false;
            }
        } else {
            // 3、判断终端是否未识别
            if (!checkUnidentifiedGroup(endpoint)) {
                // With identification off, an identified endpoint fails here, so identified
                // endpoints match only policies that enable identification.
                return false;
            }
        }
        // 4、判断是否注册
        return checkRegisterEndPoint(endpoint, policy.isRegisterEnable());
    }

    /**
     * Registration is required only when the policy enables it; otherwise this step always passes.
     */
    private static boolean checkRegisterEndPoint(EndpointEntity endpoint, boolean registerEnable) {
        if (!registerEnable) {
            return true;
        }
        return endpoint.isRegistered();
    }

    private static boolean checkUnidentifiedGroup(EndpointEntity endpoint) {
        return !endpoint.isIdentified();
    }

    /**
     * 分组匹配
     *
     * @param bsid 终端分组唯一标识
     * @param groupIds 分组id的列表
     * @return 结果
     */
    private static boolean checkGroup(String bsid, List<String> groupIds) {
        // An empty or missing group list means no restriction, so the bsid is not checked at all.
        if (CollectionUtil.isCollectionEmpty(groupIds)) {
            return true;
        }
        // 检索分组名称
        List<EndpointGroupEntity> endpointGroupList = EndpointSpiUtil.searchEndpointGroup(groupIds);
        // If the IDs resolve to no groups, the method falls through to false, so a policy that
        // names only unknown groups matches nothing.
        if (!CollectionUtil.isCollectionEmpty(endpointGroupList)) {
            if (StringUtil.isTrimStrEmpty(bsid)) {
                log.error("The bsid is null!");
                return false;
            }
            for (EndpointGroupEntity temp : endpointGroupList) {
                // This is a prefix match: a group bsid "ab" matches endpoint bsids "ab" and "abc"
                // but not "a".
                if (bsid.startsWith(temp.getBsid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A type other than the three constants leaves bsid null.
     */
    private static String getEndPointBsid(EndpointEntity endpoint, String type) {
        String bsid = null;
        if (DEVICE.equals(type)) {
            bsid = getDeviceBsid(endpoint);
        } else if (OS.equals(type)) {
            bsid = getOsBsid(endpoint);
        } else if (SELF_DEFINE_GROUP.equals(type)) {
            bsid = Optional.ofNullable(endpoint.getSelfDefinedGroup())
                    .map(EndpointGroupEntity::getBsid).orElse("");
        }
        return bsid;
    }

    /**
     * The most specific attribute that is set wins: model first, then vendor, then classification.
     * If none is set, the result is null.
     */
    private static String getOsBsid(EndpointEntity endpoint) {
        if (null != endpoint.getOsModel()) {
            return endpoint.getOsModel().getBsid();
        } else if (null != endpoint.getOsVender()) {
            return endpoint.getOsVender().getBsid();
        } else if (null != endpoint.getOsClassification()) {
            return endpoint.getOsClassification().getBsid();
        } else {
            return null;
        }
    }

    /**
     * Uses the same precedence as getOsBsid for the device attributes: model, then vendor, then
     * classification, or null if none is set.
     */
    private static String getDeviceBsid(EndpointEntity endpoint) {
        if (null != endpoint.getDeviceModel()) {
            return endpoint.getDeviceModel().getBsid();
        } else if (null != endpoint.getDeviceVender()) {
            return endpoint.getDeviceVender().getBsid();
        } else if (null != endpoint.getDeviceClassification()) {
            return endpoint.getDeviceClassification().getBsid();
        } else {
            return null;
        }
    }
}
