/*
 * Handles the mobile-terminal binding of IMSI, IMEI and MSISDN under an authentication rule.
 * verifyAccessParam records step 705 and dispatches on the rule's access-parameter mode. Modes 0
 * and "other" compare the request with the stored terminal, using checkNull false and true
 * respectively. Mode 1, self-study, only checks that the MSISDN count stays within bindMax.
 * updateTerminalInfo is the learning side: it fills blank stored fields from the request, merges
 * the MSISDN, and sends a DMQ message only when something changed. In both paths, a field is
 * handled only when its flag in the rule's access-parameter list is on.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 要素自学习工具类
 *
 */
public final class MobileTerminalAutoStudyUtil {
    private static final Logger log = LoggerFactory.getLogger(MobileTerminalAutoStudyUtil.class);

    private MobileTerminalAutoStudyUtil() {
    }

    /**
     * 要素认证检查
     *
     * @param authenRule           认证规则
     * @param radRequest           请求报文
     * @param authenticationInfo   请求信息
     * @param mobileEndpointEntity 移动终端
     * @return true：要素认证通过，false：要素认证拒绝
     */
    public static boolean verifyAccessParam(AuthenticationRuleEntity authenRule, RadiusRequest radRequest,
        AuthenticationInfo authenticationInfo, MobileEndpointEntity mobileEndpointEntity) {
        radRequest.appendAuthProcessStep(705);

        if (authenRule.getAccessParamMode() == 0) {
            return checkBindInfoMatch(radRequest, authenRule, authenticationInfo, mobileEndpointEntity, false);
        } else if (authenRule.getAccessParamMode() == 1) {
            // 自学习模式需要检查MSISDN是否超过绑定数量
            return checkMsisdnMaxCount(mobileEndpointEntity, authenRule, radRequest);
        } else {
            return checkBindInfoMatch(radRequest, authenRule, authenticationInfo, mobileEndpointEntity, true);
        }
    }

    /**
     * 检查绑定信息是否匹配
     * @param radRequest           请求报文
     * @param authenRule           认证规则
     * @param authenticationInfo   请求信息
     * @param mobileEndpointEntity 移动终端数据
     * @param checkNull            空是否需要检查
     * @return true表示绑定信息匹配，false表示绑定信息不匹配
     */
    private static boolean checkBindInfoMatch(RadiusRequest radRequest, AuthenticationRuleEntity authenRule,
        AuthenticationInfo authenticationInfo, MobileEndpointEntity mobileEndpointEntity, boolean checkNull) {
        // Each enabled field is compared with the shared checker, which receives a separate number
        // per field (304, 305, 306). The first mismatch returns false.
        List<Boolean> accessParams = authenRule.getAccessParams();
        // 是否检查终端IMSI
        if (accessParams.get(BindingParameter.TERMINAL_IMSI.ordinal())) {
            // 比较IMSI
            if (!AccessUserInfoCheckUtil.checkUserParameterMatch(radRequest, authenticationInfo.getTerminalBindImsi(),
                mobileEndpointEntity.getImsi(), checkNull, 304)) {
                log.error("bind check terminal imsi doesn't match");
                return false;
            }
        }

        // 是否检查IMEI
        if (accessParams.get(BindingParameter.TERMINAL_IMEI.ordinal())) {
            // 比较IMEI
            if (!AccessUserInfoCheckUtil.checkUserParameterMatch(radRequest, authenticationInfo.getTerminalBindImei(),
                mobileEndpointEntity.getImei(), checkNull, 305)) {
                log.error("bind check terminal imei doesn't match");
                return false;
            }
        }

        // 是否检查MSISDN
        if (accessParams.get(BindingParameter.TERMINAL_MSISDN.ordinal())) {
            // 比较MSISDN
            if (!AccessUserInfoCheckUtil.checkUserParameterMatch(radRequest, authenticationInfo.getTerminalBindMsisdn(),
                mobileEndpointEntity.getMsisdn(), checkNull, 306)) {
                log.error("bind check terminal msisdn doesn't match");
                return false;
            }
        }
        return true;
    }

    /**
     * 要素自学习
     *
     * @param mobileEndpointEntity 移动终端
     * @param authenRule           认证规则
     * @param radRequest           请求报文
     */
    public static void updateTerminalInfo(MobileEndpointEntity mobileEndpointEntity,
        AuthenticationRuleEntity authenRule, RadiusRequest radRequest) {
        // With no stored terminal there is nothing to update, and no message is sent.
        if (mobileEndpointEntity == null) {
            return;
        }

        boolean needUpdateImsi = false;
        boolean needUpdateImei = false;
        boolean needUpdateMsisdn = false;

        List<Boolean> accessParams = authenRule.getAccessParams();
        // 检查是否要更新IMSI
        if (accessParams.get(BindingParameter.TERMINAL_IMSI.ordinal())) {
            // IMSI and IMEI are learned once. A stored value that is blank after trimming is
            // replaced by the request's value, while an existing value is kept even if the request
            // differs.
            if (StringUtil.isTrimStrEmpty(mobileEndpointEntity.getImsi())) {
                mobileEndpointEntity.setImsi(radRequest.getImsi());
                needUpdateImsi = true;
            }
        }

        // 检查是否要更新IMEI
        if (accessParams.get(BindingParameter.TERMINAL_IMEI.ordinal())) {
            if (StringUtil.isTrimStrEmpty(mobileEndpointEntity.getImei())) {
                mobileEndpointEntity.setImei(radRequest.getImei());
                needUpdateImei = true;
            }
        }

        // 检查是否要更新MSISDN
        if (accessParams.get(BindingParameter.TERMINAL_MSISDN.ordinal())) {
            // MSISDN is handled separately because it is counted against bindMax and merged with
            // the stored value, not just filled when blank.
            needUpdateMsisdn = updateMsisdn(mobileEndpointEntity, authenRule, radRequest);
        }

        log.info("mobile endpoint self study: needUpdateImsi: {}, needUpdateImei: {}, needUpdateMsisdn: {}",
            needUpdateImsi, needUpdateImei, needUpdateMsisdn);
        // The entity has already been changed in place above. The message is sent only when at
        // least one field was updated, so a request that teaches nothing sends nothing.
        if (needUpdateImsi || needUpdateImei || needUpdateMsisdn) {
            AutoStudyDmqSender.sendMobileTerminalDmq(mobileEndpointEntity);
        }
    }

    private static boolean updateMsisdn(MobileEndpointEntity mobileEndpointEntity, AuthenticationRuleEntity authenRule,
        RadiusRequest radRequest) {
        boolean needUpdateMsisdn = false;

        // The request's MSISDN is merged only while the amount check against bindMax passes.
        // Otherwise the stored value stays as it is and false is returned.
        if (SelfStudyUtil.checkUserParameterAmount(radRequest.getMsisdn(), mobileEndpointEntity.getMsisdn(),
            authenRule.getBindMax())) {
            String mergedMsisdn = SelfUpdateUserInfoUtil.checkUserParameterInfo(mobileEndpointEntity.getMsisdn(),
                radRequest.getMsisdn());
            // The merged string is compared with the stored one, so a merge that changes nothing
            // reports no update and triggers no message.
            if (!StringUtil.equal(mergedMsisdn, mobileEndpointEntity.getMsisdn())) {
                mobileEndpointEntity.setMsisdn(mergedMsisdn);
                needUpdateMsisdn = true;
            }
        } else {
            log.error("bind msisdn amount exceed max: {}", authenRule.getBindMax());
        }

        return needUpdateMsisdn;
    }

    /**
     * 检查MSISDN绑定是否超过最大数量
     *
     * @param mobileEndpointEntity 移动终端
     * @param authenRule           认证规则
     * @param radRequest           请求报文
     * @return true：检查通过，false：检查失败
     */
    private static boolean checkMsisdnMaxCount(MobileEndpointEntity mobileEndpointEntity,
        AuthenticationRuleEntity authenRule, RadiusRequest radRequest) {
        List<Boolean> accessParams = authenRule.getAccessParams();
        // In self-study mode IMSI and IMEI are not checked here. Only an enabled MSISDN flag leads
        // to the count check, and a failure tags the request with code 174.
        if (accessParams.get(BindingParameter.TERMINAL_MSISDN.ordinal())) {
            if (!SelfStudyUtil.checkUserParameterAmount(radRequest.getMsisdn(), mobileEndpointEntity.getMsisdn(),
                authenRule.getBindMax())) {
                log.error("selfstudy check msisdn is false");
                radRequest.setRadiusAuthErrorCode(174);
                return false;
            }
        }
        return true;
    }
}
