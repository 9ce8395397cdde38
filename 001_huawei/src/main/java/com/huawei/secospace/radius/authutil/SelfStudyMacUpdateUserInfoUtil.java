/*
 * Checks whether a user authenticating on a self-learned MAC brings binding data the stored MAC
 * entity lacks; if so the entity is updated and sent through AutoStudyDmqSender. The rule's
 * accessParams flags, read by BindingParameter ordinal, select which checks run: terminal IP,
 * IMSI, ESN, authentication device and access device. Each check both compares and writes the new
 * value onto the SideMacEntity, and the results are ORed so a single send covers every change.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.policycenter.enums.BindingParameter;
import com.huawei.secospace.component.radius.domain.SideMacEntity;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自学习Mac上面用户接入时，检测更新接入用户信息工具类.
 *
 */
public final class SelfStudyMacUpdateUserInfoUtil {
    private static final Logger log = LoggerFactory.getLogger(SelfStudyMacUpdateUserInfoUtil.class);

    private SelfStudyMacUpdateUserInfoUtil() {
    }

    /**
     * 自学习Mac上面用户接入时，检测更新接入用户信息.
     *
     * @param authMatchRule     认证匹配规则
     * @param authenticationInfo 接入参数
     * @param macEntity          MAC对象
     */
    public static void updateAccessUserInfo(AuthenticationRuleEntity authMatchRule, AuthenticationInfo authenticationInfo,
                                            SideMacEntity macEntity) {
        // The check mutates macEntity in place, so the entity sent already carries the merged
        // values; when nothing changed nothing is sent.
        if (checkUpdateAccessUserInfo(authMatchRule, authenticationInfo, macEntity)) {
            AutoStudyDmqSender.sendMacDmq(macEntity);
        }
    }

    private static boolean checkUpdateAccessUserInfo(AuthenticationRuleEntity authMatchRule, AuthenticationInfo authenticationInfo
            , SideMacEntity macEntity) {
        // The flags are read by enum ordinal, so the list must be at least as long as the highest
        // ordinal read, and a null element would throw when unboxed.
        List<Boolean> accessParams = authMatchRule.getAccessParams();
        boolean needUpdateTerminalIP = false;
        boolean needUpdateTerminalIMSI = false;
        boolean needUpdateTerminalESN = false;
        boolean needUpdateAuthDevice = false;
        boolean needUpdateAccessDevice = false;

        if (accessParams.get(BindingParameter.USER_IP.ordinal())) {
            needUpdateTerminalIP = checkUpdateUserIp(authenticationInfo, macEntity);
        }

        if (accessParams.get(BindingParameter.USER_IMSI.ordinal())) {
            needUpdateTerminalIMSI = checkUpdateUserIMSI(authenticationInfo, macEntity);
        }

        if (accessParams.get(BindingParameter.USER_ESN.ordinal())) {
            needUpdateTerminalESN = checkUpdateUserESN(authenticationInfo, macEntity);
        }
        if (CheckAccessParamUtil.isCheckAuthDevice(accessParams)) {
            needUpdateAuthDevice = checkUpdateAuthDeviceInfo(authMatchRule.getAccessParams(), authenticationInfo, macEntity);
        }
        if (CheckAccessParamUtil.isCheckAccessDevice(accessParams)) {
            needUpdateAccessDevice = checkUpdateAccessDeviceInfo(authMatchRule.getAccessParams(), authenticationInfo, macEntity);
        }
        // Every enabled check has already run into its own local before this OR, so an early true
        // does not skip later updates to macEntity, as short-circuiting the calls themselves
        // would.
        return needUpdateAuthDevice ||
                needUpdateAccessDevice ||
                needUpdateTerminalIP ||
                needUpdateTerminalIMSI ||
                needUpdateTerminalESN;
    }

    private static boolean checkUpdateAuthDeviceInfo(List<Boolean> accessParams, AuthenticationInfo authenticationInfo, SideMacEntity macEntity) {
        BindDeviceInfoEntity bindDeviceInfo = authenticationInfo.buildAuthDeviceInfo(accessParams);

        //本次接入没有需要更新的认证设备信息
        if (BindDeviceInfoEntity.isEmpty(bindDeviceInfo)) {
            return false;
        }
        //若本次接入需要认证设备信息，而MAC对象认证设备信息为空，更新MAC对象认证设备信息
        List<BindDeviceInfoEntity> bindDeviceInfoEntityList = macEntity.getBindDeviceInfoList();
        // A null or empty stored list is replaced by a one-element list from
        // Collections.singletonList instead of being appended to.
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoEntityList)) {
            macEntity.setBindDeviceInfoList(Collections.singletonList(bindDeviceInfo));
            return true;
        }

        //若MAC对象认证设备中已存在此认证设备信息，不需要更新
        if (bindDeviceInfoEntityList.contains(bindDeviceInfo)) {
            return false;
        }
        bindDeviceInfoEntityList.add(bindDeviceInfo);
        return true;
    }

    private static boolean checkUpdateAccessDeviceInfo(List<Boolean> accessParams, AuthenticationInfo authenticationInfo,
                                                       SideMacEntity macEntity) {
        // Same steps as checkUpdateAuthDeviceInfo, applied to the access-device list.
        BindDeviceInfoEntity bindDeviceInfo = authenticationInfo.buildAccessDeviceInfo(accessParams);
        //本次接入没有需要更新的接入设备信息
        if (BindDeviceInfoEntity.isEmpty(bindDeviceInfo)) {
            return false;
        }
        //若本次接入需要接入设备信息，而MAC对象接入设备信息为空，更新MAC对象接入设备信息
        List<BindDeviceInfoEntity> bindDeviceInfoEntityList = macEntity.getBindAccDeviceInfoList();
        if (CollectionUtil.isCollectionEmpty(bindDeviceInfoEntityList)) {
            macEntity.setBindAccDeviceInfoList(Collections.singletonList(bindDeviceInfo));
            return true;
        }

        //若MAC对象接入设备中已存在此接入设备信息，不需要更新
        if (bindDeviceInfoEntityList.contains(bindDeviceInfo)) {
            return false;
        }
        bindDeviceInfoEntityList.add(bindDeviceInfo);
        return true;
    }
    /**
     * 用户IP检测，如果与MAC对象IP不完全一致，需要更新.
     * @param authenticationInfo authenticationInfo
     * @param macEntity macEntity
     * @return 是否更新
     */
    private static boolean checkUpdateUserIp(AuthenticationInfo authenticationInfo, SideMacEntity macEntity) {
        String ipList = macEntity.getBindTerminalIp();
        String ip = authenticationInfo.getBindTerminalIp();
        // checkUserParameterInfo combines the stored IP list with this access's IP; any result
        // differing from the stored string is written back and reported as a change.
        String str = SelfUpdateUserInfoUtil.checkUserParameterInfo(ipList, ip);
        if (!StringUtil.equal(str, ipList)) {
            macEntity.setBindTerminalIp(str);
            return true;
        }
        return false;
    }

    private static boolean checkUpdateUserESN(AuthenticationInfo authenticationInfo, SideMacEntity macEntity) {
        String esnList = macEntity.getBindTerminalESN();
        // Same comparison as for IP, on the ESN list.
        String str = SelfUpdateUserInfoUtil.checkUserParameterInfo(esnList, authenticationInfo.getBindEsn());
        if (!StringUtil.equal(str, esnList)) {
            macEntity.setBindTerminalESN(str);
            return true;
        }
        return false;
    }

    private static boolean checkUpdateUserIMSI(AuthenticationInfo authenticationInfo, SideMacEntity macEntity) {
        // The stored IMSI list is kept encrypted, so it is decrypted for the comparison and the
        // combined result is encrypted again before storing.
        String imsiList = MacByPassCheckAccessParamUtil.getDecryptIMSI(macEntity.getBindTerminalIMSI());
        String str = SelfUpdateUserInfoUtil.checkUserParameterInfo(imsiList, authenticationInfo.getBindImsi());

        if (!StringUtil.equal(str, imsiList)) {
            try {
                macEntity.setBindTerminalIMSI(CryptoUtil.encrypt(str));
                return true;
            } catch (CipherException e) {
                log.error("encrypt imsi error.");
                return false;
            }
        }
        return false;
    }
}
