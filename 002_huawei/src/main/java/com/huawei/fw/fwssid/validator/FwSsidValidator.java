/*
 * Validates a request to add or edit a firewall SSID against the SSIDs already configured,
 * normalizing request fields in place. validateFwSsid indexes the existing SSIDs by id and by
 * name. It runs the common checks through FwSsidValidatorUtil: name format, VLAN, user limit,
 * uniqueness and WEP count. It then canonicalizes the radio list and finally passes the auth
 * content to FwSecureAuthValidator along with the stored auth of the SSID being edited. Order
 * matters: the common checks reject a null request and rewrite the id and name before the radio
 * and auth steps read them.
 */
package com.huawei.fw.fwssid.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwssid.model.FwSsidConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FwSsid校验类
 *
 */
public final class FwSsidValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwSsidValidator.class);

    /**
     * Shared instance; the class keeps no mutable fields.
     */
    private static final FwSsidValidator INSTANCE = new FwSsidValidator();

    private FwSsidValidator() {
    }

    public static FwSsidValidator getInstance() {
        return INSTANCE;
    }

    /**
     * SSID模板下发防火墙下发SSID的校验
     *
     * @param fwSsidConfig 模板下发防火墙下发的SSID
     * @param fwSsids      旧的SSID
     * @param fwnetworkVlans FwNetwork模板的VlanIds
     * @param tenantId     租户ID
     * @throws BaseException 基础异常
     */
    public void validateFwSsid(FwSsidConfig fwSsidConfig, List<FwSsid> fwSsids, List<Integer> fwnetworkVlans, String tenantId)
        throws BaseException {
        // 防火墙SSID以id为key的集合
        Map<String, FwSsid> fwSsidMap = getFwSsidMapById(fwSsids);

        // 防火墙SSID以name为key的集合
        Map<String, FwSsid> fwSsidNameMap = getFwSsidMapByName(fwSsids);

        // 防火墙SSID参数内容校验
        validateCommonContent(fwSsidConfig, fwSsidMap, fwSsidNameMap, fwnetworkVlans);

        // 校验RELATIVE_RADIOS参数
        List<String> radios = fwSsidConfig.getRelativeRadios();
        // Gives null for a null or empty list, more than two entries, an unknown value or a
        // repeated value; the next check reports null as invalid relativeRadios.
        radios = validateRadioCorrect(radios);
        CheckUtil.checkNullWithErrParam(radios,
            "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"relativeRadios"});
        // The canonical list replaces the input, e.g. ["5G", " 2.4G"] is stored as ["5g", "2.4g"].
        fwSsidConfig.setRelativeRadios(radios);

        // 校验FWSSIDAUTH
        FwSecureAuthValidator.getInstance().validateFwAuthContent(fwSsidConfig.getFwSsidAuth(), getOldAuth(fwSsidConfig, fwSsidMap), tenantId);

    }

    /**
     * 若是修改，则传入供页面上修改时不改密码仍能保留原有密码的情况
     *
     * @param fwSsidConfig  模板下发防火墙下发的SSID
     * @param fwSsidMap     SSID集合
     * @return FwAuth       接入认证
     */
    private FwAuth getOldAuth(FwSsidConfig fwSsidConfig, Map<String, FwSsid> fwSsidMap) {
        // An edit is recognized by a non-empty id that matches a stored SSID. By this point
        // validateModifyFwSsid has already replaced the id with its formatted form, so the lookup
        // uses that form. For an add, or when nothing is stored, null is returned, and the psk
        // check then demands a new key.
        if (!StringUtil.isStringEmpty(fwSsidConfig.getId()) && !CollectionUtil.isMapEmpty(fwSsidMap)
            && fwSsidMap.containsKey(fwSsidConfig.getId())) {
            FwSsid tempFwSsid = fwSsidMap.get(fwSsidConfig.getId());
            return tempFwSsid.getFwAuth();
        }
        return null;
    }

    /**
     * 校验射频RELATIVE_RADIOS
     *
     * @param radios 射频集合
     * @return List<String> 射频集合
     */
    private List<String> validateRadioCorrect(List<String> radios) {
        // One or two radios are allowed, each at most once.
        if (!CollectionUtil.isCollectionEmpty(radios)) {
            if (radios.size() > 2) {
                return null;
            }
            List<String> tempRadios = new ArrayList<>();
            for (String str : radios) {
                // Duplicates are detected after normalization, so "5g" followed by "5G" counts as
                // a repeat and the whole list is rejected.
                str = formatRadio(str);
                if (null == str || tempRadios.contains(str)) {
                    return null;
                }
                tempRadios.add(str);
            }
            return tempRadios;
        }
        return null;
    }

    private String formatRadio(String str) {
        // Only 5g and 2.4g are accepted, trimmed and case-insensitive, and each is returned in
        // lowercase; anything else is null.
        if (StringUtil.isTrimStrEmpty(str)) {
            return null;
        }
        String tempStr = StringUtil.trimString(str);
        if ("5g".equalsIgnoreCase(tempStr)) {
            return "5g";
        } else if ("2.4g".equalsIgnoreCase(tempStr)) {
            return "2.4g";
        } else {
            return null;
        }
    }

    /**
     * 校验SSID公共部分内容 包含name,VlanId,maxUserNumber
     *
     * @param fwSsidConfig 模板下发防火墙下发的SSID
     * @param fwSsidMap    防火墙SSID以id为key的集合
     * @param fwSsidNameMap 防火墙SSID以name为key的集合
     * @param fwnetworkVlans FwNetwork模板的VlanIds
     * @throws ValidatorException 参数异常
     */
    private void validateCommonContent(FwSsidConfig fwSsidConfig, Map<String, FwSsid> fwSsidMap,
        Map<String, FwSsid> fwSsidNameMap, List<Integer> fwnetworkVlans)
        throws ValidatorException {
        // 入参为空
        CheckUtil.checkNullWithErrParam(fwSsidConfig, "publicinfocode.para.is.null.validator.0x00c8000d",
            new String[] {"Input"});

        // The trimmed name is used for the format check, and the uniqueness checks later trim it
        // again and write it back to the request.
        String fwSsidName = StringUtil.trimString(fwSsidConfig.getName());

        // SSID模板下name合法性校验
        validateNameFormat(fwSsidName);

        // SSID模板下vlanId合法性校验
        FwSsidValidatorUtil.validateVlanId(fwSsidConfig.getVlanId(), fwnetworkVlans);

        // SSID模板maxUserNumber合法性校验
        FwSsidValidatorUtil.validateMaxUserNumber(fwSsidConfig.getMaxUserNumber());

        // SSID下增加或修改SSID
        FwSsidValidatorUtil.validateFwSsidRepeat(fwSsidConfig, fwSsidMap, fwSsidNameMap);

        // 若SSID_AUTH非空，则要要校验防火墙下wep超过四个的情况
        if (null != fwSsidConfig.getFwSsidAuth()) {
            // The WEP count runs only when auth content exists; a missing auth is rejected later
            // by FwSecureAuthValidator's null check.
            FwSsidValidatorUtil.checkPskAuthWepTime(fwSsidConfig, fwSsidMap);
        }
    }

    /**
     * A name is rejected when it is empty, contains full-width characters, fails the
     * illegal-character check, or falls outside 1 to 32 characters as RegularUtil measures length.
     */
    private void validateNameFormat(String name) throws ValidatorException {
        // name入参为空
        CheckUtil.checkStrEmptyWithErrParam(name, "publicinfocode.para.is.null.validator.0x00c8000d",
            new String[] {"name"});
        // 正确性校验
        CheckUtil.check(ConfigPackgeUtil.containsFullWidthCharacter(name) || isContainIllegalChar(name)
                || !RegularUtil.isStrLengthInRange(name, 1, 32),
            "core.validator.network.arssid.config.name.format.0304010007");
    }

    /**
     * 检查SSID名称有没有非法字符
     *
     * @param str str
     * @return boolean
     */
    private boolean isContainIllegalChar(String str) {
        boolean contains = false;
        String obj = str.trim();
        if (!StringUtil.isStringEmpty(obj)) {
            // All spaces are removed before the whole-string pattern match, so inner spaces can
            // never cause a rejection through the pattern.
            String strNoBlank = obj.replace(" ", "");
            Matcher matcher = CfgPatternConstants.SSID_INVALIDE_NAME_PATTERN.matcher(strNoBlank.trim());
            if (!matcher.matches()) {
                contains = true;
            }
            // A double quote at either end of the trimmed name is rejected separately from the
            // pattern check.
            if (obj.startsWith("\"") || obj.endsWith("\"")) {
                contains = true;
            }
        }
        LOGGER.info("isContainIllegalChar: contains is {}", contains);
        return contains;
    }

    /**
     * 防火墙SSID以id为key的集合
     *
     * @param fwSsids 防火墙SSID集合
     * @return Map防火墙SSID以id为key的集合
     */
    private Map<String, FwSsid> getFwSsidMapById(List<FwSsid> fwSsids) {
        // Returns null instead of an empty map when there are no SSIDs; callers test the map with
        // isMapEmpty before using it. When two SSIDs share an id, the later one in the list wins.
        Map<String, FwSsid> tempFwSsidMap = null;
        if (!CollectionUtil.isCollectionEmpty(fwSsids)) {
            tempFwSsidMap = new HashMap<>();
            for (FwSsid fwSsid : fwSsids) {
                tempFwSsidMap.put(fwSsid.getId(), fwSsid);
            }
        }
        return tempFwSsidMap;
    }

    /**
     * 防火墙SSID以name为key的集合
     *
     * @param fwSsids 防火墙SSID集合
     * @return Map以name为key的集合的防火墙SSID集合
     */
    private Map<String, FwSsid> getFwSsidMapByName(List<FwSsid> fwSsids) {
        // Keys are the stored names as they are, while requests are compared after trimming; when
        // names repeat, later entries overwrite earlier ones.
        Map<String, FwSsid> tempFwSsidMap = null;
        if (!CollectionUtil.isCollectionEmpty(fwSsids)) {
            tempFwSsidMap = new HashMap<>();
            for (FwSsid fwSsid : fwSsids) {
                tempFwSsidMap.put(fwSsid.getName(), fwSsid);
            }
        }
        return tempFwSsidMap;
    }
}
