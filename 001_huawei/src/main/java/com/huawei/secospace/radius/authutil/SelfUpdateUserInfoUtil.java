/*
 * After a successful authentication under a self-study rule, merges the session's current binding
 * values into the account, so later self-study checks in SelfStudyUtil count them. updateUserInfo
 * reads the rule and the account from the session and calls checkUpdateAccessParameterInfo. That
 * method changes the BigAccountEntity in place for each enabled parameter and reports whether
 * anything changed, and only then is the account sent through AutoStudyDmqSender. User parameters
 * are comma-separated strings merged by checkUserParameterInfo, with isContains matching whole
 * items regardless of case. Device entries are appended to the account's lists when they are not
 * already present. IMSI values stay encrypted on the account and are decrypted only for the merge.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SelfUpdateUserInfoUtil {
    private static final Logger log = LoggerFactory.getLogger(SelfUpdateUserInfoUtil.class);

    private SelfUpdateUserInfoUtil() {
    }

    /**
     * 认证通过后，对用户信息进行更新.
     *
     * @param session  上下文
     */
    public static void updateUserInfo(AcmEapSession session) {
        AuthenticationRuleEntity authenticationRuleEntity = session.getAuthenticationRule();
        // 检查规则是否开启用户绑定参数
        if (!authenticationRuleEntity.isAccessParamEnable()) {
            return;
        }
        // Only self-study mode learns new values; in every other mode the account is left
        // untouched.
        if (authenticationRuleEntity.getAccessParamMode() != SelfStudyUtil.SELF_STUDY_MODE) {
            return;
        }
        AccountEntity accountEntity = session.getAccount();
        // If the session account is not a BigAccountEntity, any changes go into this fresh object
        // and not into the session's account.
        BigAccountEntity bigAccountEntity = new BigAccountEntity();
        if (accountEntity instanceof BigAccountEntity) {
            bigAccountEntity = (BigAccountEntity) accountEntity;
        }
        // The notification goes out only when at least one field was actually changed.
        if (checkUpdateAccessParameterInfo(session.getAuthInfo(), bigAccountEntity, authenticationRuleEntity)) {
            updateUpdateUserInfoCommon(bigAccountEntity);
        }
    }

    /**
     * 更新好用户信息后，发送dmq消息通知更新
     */
    public static void updateUpdateUserInfoCommon(BigAccountEntity bigAccountEntity) {
        AutoStudyDmqSender.sendUserDmq(bigAccountEntity);
    }

    // 检查是否更新用户信息
    public static boolean checkUpdateAccessParameterInfo(AuthenticationInfo authenticationInfo,
        BigAccountEntity account, AuthenticationRuleEntity authMatchRule) {
        List<Boolean> accessParams = authMatchRule.getAccessParams();
        // Both results are computed into separate locals before the OR. This makes the device
        // update run even when user parameters already changed; writing update1() || update2()
        // inline would skip the second call.
        boolean needUpdateUserInfo = isNeedUpdateUserInfo(authenticationInfo, account, accessParams);
        boolean needUpdateDeviceInfo = isNeedUpdateDeviceInfo(authenticationInfo, account, accessParams);
        return needUpdateUserInfo || needUpdateDeviceInfo;
    }

    private static boolean isNeedUpdateDeviceInfo(AuthenticationInfo authenticationInfo, BigAccountEntity account,
        List<Boolean> accessParams) {
        // Both device kinds are updated independently, and their flags are combined only at the
        // end.
        boolean needUpdateAuthDevice = false;
        boolean needUpdateAccessDevice = false;

        // 检查是否更新认证设备
        if (CheckAccessParamUtil.isCheckAuthDevice(accessParams)) {
            needUpdateAuthDevice = updateAuthDeviceInfo(accessParams, authenticationInfo, account);
        }
        // 检查是否更新接入设备
        if (CheckAccessParamUtil.isCheckAccessDevice(accessParams)) {
            needUpdateAccessDevice = updateAccessDeviceInfo(accessParams, authenticationInfo, account);
        }
        return needUpdateAuthDevice || needUpdateAccessDevice;
    }

    private static boolean isNeedUpdateUserInfo(AuthenticationInfo authenticationInfo, BigAccountEntity account,
        List<Boolean> accessParams) {
        boolean needUpdateUserMac = false;
        boolean needUpdateUserIp = false;
        boolean needUpdateUserIMSI = false;
        boolean needUpdateUserESN = false;
        // Every enabled user parameter is merged, even after an earlier one has changed, because
        // each result is stored before the final OR.
        if (accessParams.get(BindingParameter.USER_MAC.ordinal())) {
            needUpdateUserMac = updateUserMacInfo(authenticationInfo, account);
        }
        if (accessParams.get(BindingParameter.USER_IP.ordinal())) {
            needUpdateUserIp = updateUserIpInfo(authenticationInfo, account);
        }
        if (accessParams.get(BindingParameter.USER_IMSI.ordinal())) {
            needUpdateUserIMSI = updateUserIMSInfo(authenticationInfo, account);
        }
        if (accessParams.get(BindingParameter.USER_ESN.ordinal())) {
            needUpdateUserESN = updateUserEsnInfo(authenticationInfo, account);
        }
        return needUpdateUserIp || needUpdateUserMac || needUpdateUserIMSI || needUpdateUserESN;
    }

    // 检查认证设备参数是否包含要新增的设备参数，如果不包含，则进行更新
    private static boolean updateAuthDeviceInfo(List<Boolean> accessParams, AuthenticationInfo authenticationInfo,
        BigAccountEntity account) {
        // The entry is built only from the fields that accessParams enables, so its equality with
        // stored entries depends on that selection.
        BindDeviceInfoEntity bindAuthDeviceInfo = authenticationInfo.buildAuthDeviceInfo(accessParams);
        if (BindDeviceInfoEntity.isEmpty(bindAuthDeviceInfo)) {
            log.warn("bindAuthDeviceInfo is empty.");
            return false;
        }

        // An absent or empty list is replaced by a one-element list holding the new entry.
        // Otherwise the entry is appended only when equals finds no match, which keeps the list
        // free of duplicates.
        if (CollectionUtil.isCollectionEmpty(account.getBindDeviceInfoList())) {
            account.setBindDeviceInfoList(Collections.singletonList(bindAuthDeviceInfo));
            return true;
        } else if (account.getBindDeviceInfoList().contains(bindAuthDeviceInfo)) {
            log.warn("the account already contain bindAuthDeviceInfo.");
            return false;
        } else {
            // The entry is added to the list the getter returns, which changes the account's own
            // list directly.
            account.getBindDeviceInfoList().add(bindAuthDeviceInfo);
            return true;
        }
    }

    // 检查接入设备参数是否包含要新增的设备参数，如果不包含，则进行更新
    private static boolean updateAccessDeviceInfo(List<Boolean> accessParams, AuthenticationInfo authenticationInfo,
        BigAccountEntity account) {
        BindDeviceInfoEntity bindAccessDeviceInfo = authenticationInfo.buildAccessDeviceInfo(accessParams);
        if (BindDeviceInfoEntity.isEmpty(bindAccessDeviceInfo)) {
            log.warn("bindAccessDeviceInfo is empty.");
            return false;
        }

        if (CollectionUtil.isCollectionEmpty(account.getBindAccDeviceInfoList())) {
            account.setBindAccDeviceInfoList(Collections.singletonList(bindAccessDeviceInfo));
            return true;
        } else if (account.getBindAccDeviceInfoList().contains(bindAccessDeviceInfo)) {
            log.warn("the account already contain bindAccessDeviceInfo.");
            return false;
        } else {
            account.getBindAccDeviceInfoList().add(bindAccessDeviceInfo);
            return true;
        }
    }

    // 检查本次入网MAC是否被包含，如果有包含，则不更新，否则更新
    private static boolean updateUserMacInfo(AuthenticationInfo authenticationInfo,
        BigAccountEntity account) {
        String userParam = authenticationInfo.getBindTerminalMac();
        String userParamList = account.getBindMac();
        // checkUserParameterInfo returns the original list when nothing was added, so inequality
        // here means a new MAC was appended.
        String mergedParamList = checkUserParameterInfo(userParamList, userParam);
        if (!StringUtil.equal(mergedParamList, userParamList)) {
            account.setBindMac(mergedParamList);
            return true;
        }
        return false;
    }

    // 检查本次入网IP是否被包含，如果有包含，则不更新，否则更新
    private static boolean updateUserIpInfo(AuthenticationInfo authenticationInfo,
        BigAccountEntity account) {
        String userParam = authenticationInfo.getBindTerminalIp();
        String userParamList = account.getBindIP();
        String mergedParamList = checkUserParameterInfo(userParamList, userParam);
        if (!StringUtil.equal(userParamList, mergedParamList)) {
            account.setBindIP(mergedParamList);
            return true;
        }
        return false;
    }

    /**
     * 检查当前筛选字段是否已存在.
     * if not exist, so user add this parameter
     *
     * @param paramList  参数列表
     * @param param     当前要检查的参数
     * @return 合并后的参数列表
     */
    public static String checkUserParameterInfo(String paramList, String param) {
        // 判断用户更新时，特征字段是否为空，空直接返回用户参数列表
        if (StringUtil.isStringEmpty(param)) {
            // An empty incoming value leaves the stored list unchanged, including when that list
            // is null.
            return paramList;
        }

        // 判断用户数据库中的参数列表是否为空,如果为空,那么直接返回用户参数
        if (StringUtil.isStringEmpty(paramList)) {
            // The first stored value is upper-cased with an English locale, so its case is stable
            // across machines.
            return param.toUpperCase(Locale.ENGLISH);
        }

        // 判断参数列表中是否包含当前筛选参数,这里不能采用contains,因为有可能是子串包含,
        // 如当前筛选条目为ity,参数列表为 A0:36:BC:B6:12:CITY,此时contains会返回true.
        if (!isContains(param, paramList)) {
            // Example: list "AA:BB" with param "cc:dd" gives "AA:BB,CC:DD", while param "aa:bb"
            // leaves the list unchanged because the match ignores case. Entries already stored are
            // never re-cased.
            return paramList + ',' + param.toUpperCase(Locale.ENGLISH);
        }

        return paramList;
    }

    // 检查本次入网IMSI是否被包含，如果有包含，则不更新，否则更新
    private static boolean updateUserIMSInfo(AuthenticationInfo authenticationInfo,
        BigAccountEntity account) {
        String userParam = authenticationInfo.getBindImsi();
        String imsiList = MacByPassCheckAccessParamUtil.getDecryptIMSI(account.getBindTerminalIMSI());
        String mergedParamList = checkUserParameterInfo(imsiList, userParam);
        // If the merge added nothing, the method stops before any re-encryption.
        if (StringUtil.equal(mergedParamList, imsiList)) {
            return false;
        }
        try {
            // The whole merged list is encrypted again. If a CipherException occurs, the setter is
            // never called, the account keeps its old ciphertext, and false is returned, so this
            // parameter alone does not trigger a notification.
            account.setBindTerminalIMSI(CryptoUtil.encrypt(mergedParamList));
        } catch (CipherException e) {
            log.error("encrypt user or guest imsi error.");
            return false;
        }
        return true;
    }

    // 检查本次入网ESN是否被包含，如果有包含，则不更新，否则更新
    private static boolean updateUserEsnInfo(AuthenticationInfo authenticationInfo,
        BigAccountEntity account) {
        String userParam = authenticationInfo.getBindEsn();
        String userParamList = account.getBindTerminalESN();
        String mergedParamList = checkUserParameterInfo(userParamList, userParam);
        if (!StringUtil.equal(mergedParamList, userParamList)) {
            account.setBindTerminalESN(mergedParamList);
            return true;
        }
        return false;
    }

    // 按逗号拆分参数列表，逐项忽略大小写完整比较
    public static boolean isContains(String userParameter, String userParameterList) {
        // Example: list "AA,BB" with "bb" returns true. split drops trailing empty items, and a
        // null list would throw NullPointerException; the callers here check for an empty list
        // first.
        for (String item : userParameterList.split(",")) {
            if (item.equalsIgnoreCase(userParameter)) {
                return true;
            }
        }
        return false;
    }
}
