/*
 * Decides whether a request's binding data matches what is stored for a terminal MAC in MAC
 * bypass. checkBindInfoParameterMatch runs its checks in a fixed order: the authenticating device,
 * then the access device, then user IP, IMSI and ESN. It returns false at the first mismatch.
 * Which checks apply comes from the rule's access-parameter flags, a list indexed by
 * BindingParameter ordinal. The checkNull flag is passed unchanged to every comparison.
 * getDecryptIMSI decrypts the stored IMSI so that it can be compared with the value taken from the
 * request.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mac认证逃生检查接入参数工具类
 *
 */
public final class MacByPassCheckAccessParamUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MacByPassCheckAccessParamUtil.class);

    private MacByPassCheckAccessParamUtil() {
    }

    /**
     * 检查绑定信息是否匹配
     *
     * @param request            请求报文
     * @param authMatchRule      权限匹配规则
     * @param authenticationInfo 请求信息
     * @param macEntity          终端MAC数据
     * @param checkNull          空是否需要检查
     * @return true表示绑定信息匹配，false表示绑定信息不匹配
     */
    public static boolean checkBindInfoParameterMatch(RadiusRequest request, AuthenticationRuleEntity authMatchRule,
        AuthenticationInfo authenticationInfo, SideMacEntity macEntity, boolean checkNull) {
        // Each entry is a Boolean switch for one binding parameter and is read by ordinal, so the
        // list must be long enough to cover every ordinal used below.
        List<Boolean> accessParams = authMatchRule.getAccessParams();
        // 校验交换机信息
        if (!CheckAccessParamUtil.checkAuthDeviceParameter(request, accessParams, authenticationInfo,
            macEntity.getBindDeviceInfoList(), checkNull)) {
            LOGGER.error("self study check access parameter isn't match");
            return false;
        }

        // 校验AC设备信息
        if (!CheckAccessParamUtil.checkAccessDeviceParameter(request, accessParams, authenticationInfo,
            macEntity.getBindAccDeviceInfoList(), checkNull)) {
            LOGGER.error("self study check access parameter isn't match");
            return false;
        }

        // 校验用户信息
        return checkUserInfoParameterMatch(request, accessParams, authenticationInfo, macEntity,
            checkNull);
    }

    /**
     * Each user field is compared only when its flag is on. The last argument of each comparison
     * (112, 145, 163) is a separate number for each field, passed to the shared checker.
     */
    private static boolean checkUserInfoParameterMatch(RadiusRequest request, List<Boolean> accessParams,
        AuthenticationInfo authenticationInfo, SideMacEntity macEntity, boolean checkNull) {
        // 校验user ip
        if (accessParams.get(BindingParameter.USER_IP.ordinal())) {
            if (!AccessUserInfoCheckUtil.checkUserParameterMatch(request, authenticationInfo.getBindTerminalIp(),
                macEntity.getBindTerminalIp(), checkNull, 112)) {
                LOGGER.error("self study user's ip doesn't match");
                return false;
            }
        }

        // 校验user IMSI
        if (accessParams.get(BindingParameter.USER_IMSI.ordinal())) {
            // The stored IMSI is decrypted before comparison. An empty stored value or a failed
            // decryption gives null, and the checker then compares against that null.
            String imsiList = getDecryptIMSI(macEntity.getBindTerminalIMSI());
            if (!AccessUserInfoCheckUtil.checkUserParameterMatch(request, authenticationInfo.getBindImsi(), imsiList,
                checkNull, 145)) {
                LOGGER.error("self study user's IMSI doesn't match");
                return false;
            }
        }

        // 校验user ESN
        if (accessParams.get(BindingParameter.USER_ESN.ordinal())) {
            if (!AccessUserInfoCheckUtil.checkUserParameterMatch(request, authenticationInfo.getBindEsn(),
                macEntity.getBindTerminalESN(), checkNull, 163)) {
                LOGGER.error("self study user's ESN doesn't match");
                return false;
            }
        }

        return true;
    }

    /**
     * 获取解密后的imsi
     *
     * @param imsi 加密的imsi
     * @return 解密后的imsi，为空或解密失败时返回null
     */
    public static String getDecryptIMSI(String imsi) {
        // Empty input returns null without calling the decryptor.
        if (StringUtil.isStringEmpty(imsi)) {
            return null;
        }
        String imsiList = null;
        try {
            imsiList = String.valueOf(CryptoUtil.decrypt(imsi));
        } catch (CipherException e) {
            LOGGER.error("decrypt imsi has an error!");
        }
        return imsiList;
    }
}
