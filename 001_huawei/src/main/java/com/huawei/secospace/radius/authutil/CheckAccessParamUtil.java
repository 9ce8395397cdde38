/*
 * Compares the devices and identifiers seen in an authentication with those bound to an account.
 * The rule's access parameters are a list of booleans indexed by BindingParameter ordinals. There
 * are two parallel entry points: checkBindParameterMatch records error codes on an EAP session,
 * and checkBindInfoParamMatch records them on a RADIUS request. Both check authentication devices
 * first, then access devices, and then pass the user identifiers to AccessUserInfoCheckUtil. A
 * device group passes outright when none of its IP, port or VLAN flags is set. Otherwise an empty
 * bound list passes or fails by the permit flag, and a non-empty list needs one bound device equal
 * on every enabled attribute.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type Check access param util.
 */
public final class CheckAccessParamUtil {
    /**
     * 每个用户接入设备最大数量限制
     */
    public static final int NUM_DEVICE_MAX_COUNT = 10;
    /**
     * The constant LOGGER.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckAccessParamUtil.class);

    private CheckAccessParamUtil() {
        // Do nothing
    }

    /**
     * checkBindParameterMatch self study check access params
     *
     * @param authMatchRule    匹配规则
     * @param authenticationInfo 接入信息
     * @param account             用户信息
     * @param notCheckEmpty    如果绑定信息为空是否不校验
     * @param session          eap 会话
     * @return 是否校验成功
     */
    public static boolean checkBindParameterMatch(AuthenticationRuleEntity authMatchRule,
                                                  AuthenticationInfo authenticationInfo,
                                                  BigAccountEntity account,
                                                  boolean notCheckEmpty,
                                                  AcmEapSession session) {
        // The first failing stage returns false, and its error code is the one left on the
        // session. User identifiers are checked only after both device groups pass.
        List<Boolean> accessParams = authMatchRule.getAccessParams();

        //校验认证设备参数是否匹配
        if (!checkAuthDeviceParameterMatch(accessParams, authenticationInfo,
                account.getBindDeviceInfoList(), notCheckEmpty, session)) {
            LOGGER.error("self study check access  device parameter isn't match");
            return false;
        }

        //校验接入设备参数是否匹配
        if (!checkAccessDeviceParameterMatch(accessParams, authenticationInfo,
                account.getBindAccDeviceInfoList(), notCheckEmpty, session)) {
            LOGGER.error("self study check access  device parameter isn't match");
            return false;
        }

        // notCheckEmpty is passed through unchanged. It sets the empty-list behaviour of both
        // device checks above and is also handed to the user-identifier check.
        return AccessUserInfoCheckUtil.checkUserInfoMatch(session, accessParams,
                authenticationInfo, account, notCheckEmpty);
    }

    /**
     * checkAuthDeviceParameterMatch
     * 检查认证设备是否匹配
     *
     * @param accessParams        匹配接入规则
     * @param authenticationInfo       用户信息
     * @param bindDeviceInfoList 绑定设备信息列表
     * @param permitNull          是否允许空
     * @param session             eap会话
     * @return the boolean
     */
    private static boolean checkAuthDeviceParameterMatch
    (List<Boolean> accessParams,
     AuthenticationInfo authenticationInfo,
     List<BindDeviceInfoEntity> bindDeviceInfoList,
     boolean permitNull,
     AcmEapSession session) {

        // A rule that binds no authentication-device attribute skips this check entirely, even
        // when the account has bound devices.
        if (!isCheckAuthDevice(accessParams)) {
            return true;
        }

        // When device checking is enabled but no devices are stored, permitNull decides the
        // result: false fails with code 102, and true passes without comparing anything.
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoList)) {
            if (!permitNull) {
                session.setRadiusAuthErrorCode(102);
                return false;
            } else {
                return true;
            }
        }
        boolean isCheckDeviceIp = accessParams.get(BindingParameter.AUTH_DEVICE_IP.ordinal());
        boolean isCheckDevicePort = accessParams.get(BindingParameter.AUTH_PORT.ordinal());
        boolean isCheckDeviceVlan = accessParams.get(BindingParameter.AUTH_VLAN.ordinal());

        // The incoming authentication device must match at least one bound device; otherwise code
        // 187 is recorded on the session.
        if (!checkDeviceExist(authenticationInfo.getBindDeviceInfo(),
                bindDeviceInfoList, isCheckDeviceIp, isCheckDevicePort, isCheckDeviceVlan)) {
            session.setRadiusAuthErrorCode(187);
            return false;
        }
        return true;
    }

    /**
     * checkAccessDeviceParameterMatch 检查接入设备是否匹配
     *
     * @param accessParams    匹配接入规则
     * @param authenticationInfo   用户信息
     * @param bindDeviceInfoList 绑定设备信息列表
     * @param permitNull          是否允许空
     * @param session             eap会话
     * @return the boolean
     */
    private static boolean checkAccessDeviceParameterMatch
    (List<Boolean> accessParams,
     AuthenticationInfo authenticationInfo,
     List<BindDeviceInfoEntity> bindDeviceInfoList,
     boolean permitNull,
     AcmEapSession session) {

        // Mirrors the authentication-device check but reads the ACCESS_* flags, the account's
        // access-device list and the incoming access device. A mismatch is recorded as code 188.
        if (!isCheckAccessDevice(accessParams)) {
            return true;
        }

        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoList)) {
            if (!permitNull) {
                session.setRadiusAuthErrorCode(102);
                return false;
            } else {
                return true;
            }
        }
        boolean isCheckDeviceIp = accessParams.get(BindingParameter.ACCESS_DEVICE_IP.ordinal());
        boolean isCheckDevicePort = accessParams.get(BindingParameter.ACCESS_PORT.ordinal());
        boolean isCheckDeviceVlan = accessParams.get(BindingParameter.ACCESS_VLAN.ordinal());

        if (!checkDeviceExist(authenticationInfo.getBindAccDeviceInfo(),
                bindDeviceInfoList, isCheckDeviceIp, isCheckDevicePort, isCheckDeviceVlan)) {
            session.setRadiusAuthErrorCode(188);
            return false;
        }
        return true;
    }

    /**
     * checkAuthDeviceParameter 校验认证设备是否匹配
     *
     * @param request            请求
     * @param accessParams        匹配接入规则
     * @param authenticationInfo   用户信息
     * @param bindDeviceInfoList 绑定设备信息列表
     * @param permitNull          是否允许空
     * @return the boolean
     */
    public static boolean checkAuthDeviceParameter(RadiusRequest request,
                                                   List<Boolean> accessParams,
                                                   AuthenticationInfo authenticationInfo,
                                                   List<BindDeviceInfoEntity> bindDeviceInfoList,
                                                   boolean permitNull) {
        // Same logic as the session variant above, except that codes 102 and 187 are written onto
        // the RADIUS request.
        if (!isCheckAuthDevice(accessParams)) {
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoList)) {
            if (!permitNull) {
                request.setRadiusAuthErrorCode(102);
                return false;
            } else {
                return true;
            }
        }
        boolean isCheckDeviceIp = accessParams.get(BindingParameter.AUTH_DEVICE_IP.ordinal());
        boolean isCheckDevicePort = accessParams.get(BindingParameter.AUTH_PORT.ordinal());
        boolean isCheckDeviceVlan = accessParams.get(BindingParameter.AUTH_VLAN.ordinal());
        if (!checkDeviceExist(authenticationInfo.getBindDeviceInfo(),
                bindDeviceInfoList, isCheckDeviceIp, isCheckDevicePort, isCheckDeviceVlan)) {
            request.setRadiusAuthErrorCode(187);
            return false;
        }
        return true;
    }

    /**
     * 校验接入设备是否匹配
     *
     * @param request            请求
     * @param accessParams        匹配接入规则
     * @param authenticationInfo   用户信息
     * @param bindDeviceInfoList 绑定设备信息列表
     * @param permitNull          是否允许空
     * @return the boolean
     */
    public static boolean checkAccessDeviceParameter(RadiusRequest request,
                                                     List<Boolean> accessParams,
                                                     AuthenticationInfo authenticationInfo,
                                                     List<BindDeviceInfoEntity> bindDeviceInfoList,
                                                     boolean permitNull) {
        // Request variant of the access-device check: codes 102 and 188 go onto the RADIUS
        // request.
        if (!isCheckAccessDevice(accessParams)) {
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoList)) {
            if (!permitNull) {
                request.setRadiusAuthErrorCode(102);
                return false;
            } else {
                return true;
            }
        }
        boolean isCheckDeviceIp = accessParams.get(BindingParameter.ACCESS_DEVICE_IP.ordinal());
        boolean isCheckDevicePort = accessParams.get(BindingParameter.ACCESS_PORT.ordinal());
        boolean isCheckDeviceVlan = accessParams.get(BindingParameter.ACCESS_VLAN.ordinal());

        if (!checkDeviceExist(authenticationInfo.getBindAccDeviceInfo(),
                bindDeviceInfoList, isCheckDeviceIp, isCheckDevicePort, isCheckDeviceVlan)) {
            request.setRadiusAuthErrorCode(188);
            return false;
        }
        return true;
    }


    /**
     * 校验设备是否存在
     *
     * @param bindDeviceInfo    绑定设备信息
     * @param deviceInfoList    设备信息
     * @param isCheckDeviceIp   是否校验 IP
     * @param isCheckDevicePort 是否校验端口
     * @param isCheckDeviceVlan 是否校验Vlan
     * @return the boolean
     */
    private static boolean checkDeviceExist(BindDeviceInfoEntity bindDeviceInfo,
                                            List<BindDeviceInfoEntity> deviceInfoList,
                                            boolean isCheckDeviceIp, boolean isCheckDevicePort,
                                            boolean isCheckDeviceVlan) {
        // Scans the list and returns on the first bound device that agrees on every enabled
        // attribute; disabled attributes are ignored. Example: with IP and VLAN enabled and port
        // disabled, an incoming device with IP X, port 3 and VLAN 20 matches a bound entry with IP
        // X, port 7 and VLAN 20. Every caller returns earlier when no flag is set or the list is
        // empty, so at least one attribute is always compared.
        for (BindDeviceInfoEntity entity : deviceInfoList) {
            if (isAttributeExist(bindDeviceInfo.getDeviceIp(), entity.getDeviceIp(), isCheckDeviceIp)
                    && isAttributeExist(bindDeviceInfo.getPort(), entity.getPort(), isCheckDevicePort)
                    && isAttributeExist(bindDeviceInfo.getVlan(), entity.getVlan(), isCheckDeviceVlan)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unchecked attribute always counts as a match. A checked one compares exact strings after
     * mapping null to empty, so null and an empty string match each other, but differences in case
     * or whitespace do not.
     */
    private static boolean isAttributeExist(String bindAttr, String accountAttr, Boolean isCheck) {
        if (!isCheck) {
            return true;
        }
        return StringUtils.defaultString(bindAttr).equals(StringUtils.defaultString(accountAttr));
    }


    /**
     * checkBindInfoParamMatch 校验绑定信息是否匹配
     *
     * @param request            请求信息
     * @param authMatchRule    匹配规则
     * @param authenticationInfo   接入信息
     * @param accountEntity           用户信息
     * @param permitNull       是否允许空
     * @return the boolean
     */
    public static boolean checkBindInfoParamMatch(RadiusRequest request,
                                                  AuthenticationRuleEntity authMatchRule,
                                                  AuthenticationInfo authenticationInfo,
                                                  BigAccountEntity accountEntity, boolean permitNull) {
        // ChapStudyUtil.verify calls this method. The auth-device check runs first, so a request
        // that fails both device groups ends with code 187 or 102 rather than 188.
        List<Boolean> accessParams = authMatchRule.getAccessParams();
        if (!checkAuthDeviceParameter(request, accessParams, authenticationInfo,
                accountEntity.getBindDeviceInfoList(), permitNull)) {
            LOGGER.error("self study check auth device parameter isn't match");
            return false;
        }
        if (!checkAccessDeviceParameter(request, accessParams, authenticationInfo,
                accountEntity.getBindAccDeviceInfoList(), permitNull)) {
            LOGGER.error("self study check access device parameter isn't match");
            return false;
        }

        // permitNull is forwarded unchanged to the user-identifier check, after both device groups
        // have passed.
        return AccessUserInfoCheckUtil.checkUserInfoParameterMatch(request, accessParams,
                authenticationInfo, accountEntity, permitNull);
    }

    /**
     * Is check auth device boolean.
     *
     * @param accessParams the access params
     * @return the boolean
     */
    public static boolean isCheckAuthDevice(List<Boolean> accessParams) {
        //只要勾选了任意一个，就返回true
        return accessParams.get(BindingParameter.AUTH_DEVICE_IP.ordinal())
                || accessParams.get(BindingParameter.AUTH_VLAN.ordinal())
                || accessParams.get(BindingParameter.AUTH_PORT.ordinal());
    }

    /**
     * Is check access device boolean.
     *
     * @param accessParams the access params
     * @return the boolean
     */
    public static boolean isCheckAccessDevice(List<Boolean> accessParams) {
        //只要勾选了任意一个，就返回true
        return accessParams.get(BindingParameter.ACCESS_DEVICE_IP.ordinal())
                || accessParams.get(BindingParameter.ACCESS_VLAN.ordinal())
                || accessParams.get(BindingParameter.ACCESS_PORT.ordinal());
    }
}
