/*
 * Validates the authentication part of an AP SSID configuration against the SSIDs already stored.
 * It fills in WEP defaults first: the key type, and the default key inherited from the stored copy
 * of the edited SSID. It then limits how many distinct WEP key ids stored PSK SSIDs use, and
 * checks the default key range. Finally it builds a map of the other SSIDs and the edited SSID's
 * old auth, and hands these to the secure-auth and portal validators. Later checks rely on the
 * values that the earlier steps write into the config.
 */
package com.huawei.ap.apssid.validator;

import com.huawei.ap.apsecureauth.validator.AuthContentValidator;
import com.huawei.ap.apsecureauth.validator.PortalServerValidatorUtil;
import com.huawei.ap.apsecureauth.validator.SecureauthValidator;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AuthValidateUtil
 *
 */
public final class AuthValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthValidateUtil.class);

    private static final int WEP_FOUR = 4;

    private static final int MAX_WEP_DEFAULT_KEY = 3;

    /**
     * WEP key types accepted after `validateWep` applies the "40" default.
     */
    private static List<String> webTypeList = new ArrayList<>();

    static {
        webTypeList.add("40");
        webTypeList.add("104");
        webTypeList.add("128");
    }

    private AuthValidateUtil() {
    }

    /**
     * validate ssid auth.
     *
     * @param ssidConfig ssidConfig
     * @param ssids ssids
     * @param configObject configObject
     * @param ssidMap ssidMap
     * @throws BaseException if error occur
     */
    public static void validateAuthParam(ApSsidConfig ssidConfig, List<Ssid> ssids,
            ConfigObject configObject, Map<String, Ssid> ssidMap) throws BaseException {

        // ssidAuth不能为空
        CheckUtil.checkNullWithErrParam(ssidConfig.getSsidAuth(), "publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"ssidAuth"});
        // Runs first so a missing WEP type is already defaulted, and runs before the PSK count,
        // which reads the encrypt type.
        validateWep(ssidConfig);
        checkPskAuthWepTime(ssidConfig, ssidMap);

        // Holds every stored SSID except the one being edited; it stays empty when nothing is
        // stored.
        Map<String, Ssid> ssidOtherMaps = new HashMap<>();
        genOtherAuth(ssidConfig, ssidMap, ssidOtherMaps);


        SecureauthValidator.getInstance().validateTPZExist(ssidConfig, ssids, configObject.getTenantId());
        AuthContentValidator.validateAuthContent(ssidConfig, getOldAuth(ssidConfig, ssidMap),
                ssidOtherMaps, configObject);
        PortalServerValidatorUtil.validateControllerPortalTPZ(ssidConfig, ssids, configObject.getTenantId());
        PortalServerValidatorUtil.validateIfThirdPortalServerIpConflict(ssidConfig, ssids);
    }

    private static void checkPskAuthWepTime(ApSsidConfig apSsidConfig, Map<String, Ssid> ssidMap)
            throws ValidatorException {
        // The count is the number of distinct WEP key ids among stored SSIDs in psk or pskmacauth
        // mode with WEP encryption. `defaultKeyList` keeps the ids already counted.
        int index = 0;
        List<Short> defaultKeyList = new ArrayList<>();
        if (!CollectionUtil.isMapEmpty(ssidMap)) {
            for (Ssid apAuth :  ssidMap.values()) {
                if (!"psk".equals(apAuth.getAuth().getAuthMode())
                        && !"pskmacauth".equals(apAuth.getAuth().getAuthMode())) {
                    continue;
                }
                index = checkPsk(apSsidConfig, index, apAuth, defaultKeyList);
            }
        }

        // The 0 to 3 range of an explicit default key is checked after the loop, whether or not
        // stored SSIDs exist.
        if ("wep".equals(apSsidConfig.getSsidAuth().getPskEncryptType())
                && null != apSsidConfig.getSsidAuth().getWepDefaultKey()) {
            // An explicit default key must lie in 0 to 3; this may be a value that `checkPsk`
            // copied from the stored SSID.
            Short defaultKey = apSsidConfig.getSsidAuth().getWepDefaultKey();
            CheckUtil.checkWithErrParam(0 > defaultKey || MAX_WEP_DEFAULT_KEY < defaultKey,
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"WEP default key"});
        }
    }

    private static int checkPsk(ApSsidConfig apSsidConfig,
            int oldIndex, Ssid apAuth, List<Short> defaultKeyList) throws ValidatorException {
        // Stored SSIDs that do not use WEP leave the count unchanged.
        if (null == apSsidConfig || !"wep".equals(apAuth.getAuth().getPskEncryptType())) {
            return oldIndex;
        }
        int index = oldIndex;
        // For the stored copy of the SSID being edited, the check uses the count reached so far,
        // which depends on the map's iteration order. If no default key was supplied, the stored
        // key id is taken over.
        if (null != apSsidConfig.getId() && apSsidConfig.getId().equals(apAuth.getId())) {
            if ("wep".equals(apSsidConfig.getSsidAuth().getPskEncryptType())) {
                CheckUtil.check(index >= WEP_FOUR,
                        "core.validator.network.secureauth.config.psk.wep.num.error.0304010080");
                if ("wep".equals(apAuth.getAuth().getPskEncryptType())
                        && null == apSsidConfig.getSsidAuth().getWepDefaultKey()) {
                    apSsidConfig.getSsidAuth().setWepDefaultKey(apAuth.getWepKeyId());
                }
            }
        } else {
            // For example, other WEP SSIDs with key ids 0, 1, 1 and 2 count as 3. A fourth
            // distinct id brings the count to 4.
            if (!defaultKeyList.contains(apAuth.getWepKeyId())) {
                index++;
                defaultKeyList.add(apAuth.getWepKeyId());
            }
            checkPskWepTime(apSsidConfig, index);
        }
        return index;
    }

    private static void checkPskWepTime(ApSsidConfig apSsidConfig, int index) throws ValidatorException {
        // Fails once four distinct WEP key ids are in use and the new WEP config has no default
        // key of its own.
        CheckUtil.check("wep".equals(apSsidConfig.getSsidAuth().getPskEncryptType())
                && index >= WEP_FOUR && null == apSsidConfig.getSsidAuth().getWepDefaultKey(),
                "core.validator.network.secureauth.config.psk.wep.num.error.0304010080");
    }

    private static void validateWep(ApSsidConfig ssidConfig) throws ValidatorException {
        // 校验wep类型
        if ("wep".equals(ssidConfig.getSsidAuth().getPskEncryptType())) {
            LOGGER.info("ssidConfig.getSsidAuth().getWebType()) is {}", ssidConfig.getSsidAuth().getWepType());
            // A missing WEP type is filled in as "40" rather than rejected.
            if (null == ssidConfig.getSsidAuth().getWepType()) {
                ssidConfig.getSsidAuth().setWepType("40");
            }
            CheckUtil.check(!webTypeList.contains(ssidConfig.getSsidAuth().getWepType()),
                    "core.validator.network.secureauth.config.psk.encrypt.type.error.0304030007");
        }
    }

    private static void genOtherAuth(ApSsidConfig ssidConfig,
                                     Map<String, Ssid> ssidMap, Map<String, Ssid> ssidMaps) {
        // 没有已有的ssid时无需处理
        if (CollectionUtil.isMapEmpty(ssidMap)) {
            return;
        }
        LOGGER.info("getOtherAuth ssidConfig ssidMap is not null");
        // The edited SSID's own entry is skipped, so conflict checks compare only against other
        // SSIDs; on create nothing matches, and all stored SSIDs are copied.
        for (Map.Entry<String, Ssid>  tmp : ssidMap.entrySet()) {
            if (!tmp.getKey().equals(ssidConfig.getId())) {
                ssidMaps.put(tmp.getKey(), tmp.getValue());
            }
        }
    }

    private static Auth getOldAuth(ApSsidConfig ssidConfig, Map<String, Ssid> ssidMap) {
        // Returns the stored auth only on edit when the id is found in the map; creates and
        // unknown ids get null.
        if (!StringUtil.isStringEmpty(ssidConfig.getId())
                && !CollectionUtil.isMapEmpty(ssidMap)
                && ssidMap.containsKey(ssidConfig.getId())) {
            return ssidMap.get(ssidConfig.getId()).getAuth();
        }
        LOGGER.info("auth is null");
        return null;
    }
}
