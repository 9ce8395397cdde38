/*
 * Checks an AR SSID configuration before it is added or modified, and throws a ValidatorException
 * through CheckUtil at the first rule it breaks. The existing SSIDs are indexed twice, by id and
 * by name. The incoming config is then checked in a fixed order: name, VLAN, flags and user count;
 * add-or-modify rules; radios; the WEP radio budget; authentication; and policy. The config is
 * changed in place along the way: the name is trimmed, the id is normalised and the radio list is
 * canonicalised. Later steps read those written-back values, so the order of the steps matters.
 */
package com.huawei.ar.arssid.validator;

import com.huawei.ar.arsecureauth.validator.ArSecureAuthValidator;
import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content.ArAuth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AR SSID配置校验器
 */
public final class ArSsidValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidValidator.class);

    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, which
     * creates the single shared instance lazily without explicit locking.
     */
    private static class ArSsidValidatorHolder {
        private static final ArSsidValidator INSTANCE = new ArSsidValidator();
    }

    /**
     * get the Instance.
     *
     * @return Instance
     */
    public static ArSsidValidator getInstance() {
        return ArSsidValidatorHolder.INSTANCE;
    }

    /**
     * 校验函数总入口.
     *
     * @param arSsidConfig 配置数据
     * @param arSsids      配置列表
     * @param configObject 工程空间信息封装对象
     * @throws BaseException 公共异常
     */
    public void validateArSsid(ArSsidConfig arSsidConfig, List<ArSsid> arSsids, ConfigObject configObject)
            throws BaseException {
        LOGGER.debug("validateArSsid start.");
        // Both maps are null when the list is null or empty, and every later check treats a null
        // map as "no existing SSIDs".
        Map<String, ArSsid> arSsidMap = getArSsidMapById(arSsids);
        Map<String, ArSsid> arSsidNameMap = getArSsidMapByName(arSsids);
        // 校验arssid字段内容
        validateCommonContent(arSsidConfig, arSsidMap, arSsidNameMap, configObject);

        // 校验radio接口id
        List<String> radios = arSsidConfig.getRelativeRadios();
        // Any bad radio input becomes null, so the single checkNull below reports every radio
        // problem with one error code.
        radios = validateRadioCorrect(radios);
        CheckUtil.checkNull(radios, "core.validator.network.ssid.config.ar.relative.radio.error.0304010006");

        // 校验radio配置个数是否正确
        ArSsidRadioNumberValidator.getInstance().validateRadioNumber(radios, arSsidConfig, arSsidMap);
        // The canonical list is written back only after the count check passes, and
        // checkPskAuthWepTime reads this stored list afterwards.
        arSsidConfig.setRelativeRadios(radios);

        // 检查认证是否wep(psk)下最大wep的时间(wep共4个) 不能大于4条
        checkPskAuthWepTime(arSsidConfig, arSsidMap);

        // 校验认证，新增时旧认证为null，修改时取已有ssid的认证
        ArSecureAuthValidator.getInstance().validateArAuthContent(arSsidConfig.getArSsidAuth(),
                getOldAuth(arSsidConfig, arSsidMap), configObject);

        // 校验ssid-policy
        ArSsidPolicyValidator.getInstance().validateSsidPolicy(arSsidConfig.getArSsidPolicy());
    }

    /**
     * 获取旧认证.
     *
     * @param arSsidConfig 配置数据
     * @param arSsidMap    配置map
     * @return ArAuth 认证接口
     */
    private ArAuth getOldAuth(ArSsidConfig arSsidConfig, Map<String, ArSsid> arSsidMap) {
        LOGGER.debug("getOldAuth start.");
        // Reached after validateModifyArSsid has normalised the id, so the lookup uses the same id
        // form as the map; for an add the id is blank and null is returned.
        if (!StringUtil.isStringEmpty(arSsidConfig.getId()) && !CollectionUtil.isMapEmpty(arSsidMap)
                && arSsidMap.containsKey(arSsidConfig.getId())) {
            ArSsid tempArSsid = arSsidMap.get(arSsidConfig.getId());
            return tempArSsid.getArAuth();
        }
        return null;
    }

    /**
     * 校验arssid字段内容.
     *
     * @param arSsidConfig  配置数据
     * @param arSsidMap     arSsidMap对象
     * @param arSsidNameMap arSsidNameMap对象
     * @param configObject  工程空间信息封装对象
     * @throws ValidatorException 自定义异常
     */
    private void validateCommonContent(ArSsidConfig arSsidConfig, Map<String, ArSsid> arSsidMap,
                                       Map<String, ArSsid> arSsidNameMap,
                                       ConfigObject configObject) throws ValidatorException {
        LOGGER.debug("validateCommonContent start.");

        // Runs first because it throws on a null config before any other getter is called on it.
        checkSsidName(arSsidConfig);
        // Vlan格式校验
        CheckUtil.check(!isVlanIdCorrect(arSsidConfig.getVlanId()),
                "core.validator.network.ssid.config.vlanid.format.0304010001");
        // 检查Wi-Fi使能
        CheckUtil.checkNull(arSsidConfig.getEnable(), "core.validator.network.ssid.config.enable.error.0304010014");
        // 检查隐藏
        CheckUtil.checkNull(arSsidConfig.getHidedEnable(), "core.validator.network.ssid.config.hide.error.0304010015");
        // 最大用户数量
        CheckUtil.check(null == arSsidConfig.getMaxUserNumber() || 128 < arSsidConfig.getMaxUserNumber()
                        || 1 > arSsidConfig.getMaxUserNumber(),
                "core.validator.network.arssid.config.maxusernumber.format.0304010048");
        // Runs last, so add or modify branching and duplicate-name checks only see names that
        // already passed the format rules.
        validateArSsidRepeat(arSsidConfig, arSsidMap, arSsidNameMap, configObject);
    }

    // 去除前后空格后校验名称格式
    private void checkSsidName(ArSsidConfig arSsidConfig) throws ValidatorException {
        LOGGER.debug("checkSsidName start.");
        CheckUtil.checkNull(arSsidConfig, "core.validator.network.arssid.config.name.format.0304010007");
        // Trimming happens before every check, so "  lab  " is measured as "lab" (3 characters)
        // against the 1 to 32 range.
        String tempName = StringUtil.trimString(arSsidConfig.getName());
        // The name is rejected if it is blank, has full-width characters, fails the name pattern
        // or is quoted, or is outside 1 to 32 characters.
        CheckUtil.check(StringUtil.isTrimStrEmpty(tempName) || ConfigPackgeUtil.containsFullWidthCharacter(tempName)
                        || validateStrForQuestionMKAndQuoteMK(tempName)
                        || !RegularUtil.isStrLengthInRange(tempName, 1, 32),
                "core.validator.network.arssid.config.name.format.0304010007");
    }

    /**
     * 校验arssid是否重复.
     *
     * @param arSsidConfig  配置数据
     * @param arSsidMap     arSsidMap对象
     * @param arSsidNameMap arSsidNameMap对象
     * @param configObject  工程空间信息封装对象
     * @throws ValidatorException 自定义异常
     */
    private void validateArSsidRepeat(ArSsidConfig arSsidConfig, Map<String, ArSsid> arSsidMap,
                                      Map<String, ArSsid> arSsidNameMap,
                                      ConfigObject configObject) throws ValidatorException {
        LOGGER.debug("validateArSsidRepeat start.");

        // Trimmed again because checkSsidName does not write the trimmed name back; only the add
        // or modify branch stores it.
        String tempName = StringUtil.trimString(arSsidConfig.getName());
        // name 格式校验
        CheckUtil.check(!checkSsidNameChar(tempName), "core.validator.network.ssid.config.name.format.0304010000");

        // 校验ssid id与name
        String tempId = arSsidConfig.getId();
        // An id that is null, empty or only spaces means a new SSID; any other id is treated as a
        // modification of an existing one.
        if (!StringUtil.isTrimStrEmpty(tempId)) {
            validateModifyArSsid(arSsidConfig, arSsidMap, arSsidNameMap, configObject);
        } else {
            validateAddArSsid(arSsidConfig, arSsidMap, arSsidNameMap);
        }
    }

    private boolean checkSsidNameChar(String name) {
        LOGGER.debug("checkSsidNameChar start.");
        if (StringUtil.isStringEmpty(name)) {
            return false;
        }
        // An empty name returns false, so the caller's check fails; otherwise any of & = ? # % +
        // makes it fail.
        return !isContainsSpecialCha1(name) && !isContainsSpecialCha2(name);
    }

    private boolean isContainsSpecialCha1(String name) {
        return name.contains("&") || name.contains("=") || name.contains("?");
    }

    private boolean isContainsSpecialCha2(String name) {
        return name.contains("#") || name.contains("%") || name.contains("+");
    }

    /**
     * 校验增加arssid.
     *
     * @param arSsidConfig  配置数据
     * @param arSsidMap     arSsidMap对象
     * @param arSsidNameMap arSsidNameMap对象
     * @throws ValidatorException 自定义异常
     */
    private void validateAddArSsid(ArSsidConfig arSsidConfig, Map<String, ArSsid> arSsidMap,
                                   Map<String, ArSsid> arSsidNameMap) throws ValidatorException {
        // An add fails when 16 or more SSIDs already exist, which caps the total at 16; a null or
        // empty map always passes.
        LOGGER.debug("validateAddArSsid start.");
        // arssid个数校验
        CheckUtil.check(!CollectionUtil.isMapEmpty(arSsidMap) && 16 <= arSsidMap.size(),
                "core.validator.network.ssid.config.maxnumber.format.0304010011");
        // 增加校验重复arSsidName,校验失败,并提示arSsidName重名
        String tempName = StringUtil.trimString(arSsidConfig.getName());
        // The trimmed new name must not equal any existing name key; the name is stored trimmed
        // only after both checks pass.
        CheckUtil.check(!CollectionUtil.isMapEmpty(arSsidNameMap) && arSsidNameMap.containsKey(tempName),
                "core.validator.network.ssid.config.maxnumber.format.0304010012");
        // 去除空格无误
        arSsidConfig.setName(tempName);
    }

    /**
     * 校验修改arssid.
     *
     * @param arSsidConfig  配置数据
     * @param arSsidMap     arSsidMap对象
     * @param arSsidNameMap arSsidNameMap对象
     * @param configObject  工程空间信息封装对象
     * @throws ValidatorException 自定义异常
     */
    private void validateModifyArSsid(ArSsidConfig arSsidConfig, Map<String, ArSsid> arSsidMap,
                                      Map<String, ArSsid> arSsidNameMap,
                                      ConfigObject configObject) throws ValidatorException {
        LOGGER.debug("validateModifyArSsid start.");
        // 修改id格式校验（trim后判断类型）
        String tempId = ConfigPackgeUtil.validateIdFormate(arSsidConfig.getId());
        // A null result means the id format was rejected; the normalised id is written back so
        // later lookups and comparisons use one form.
        CheckUtil.checkNull(tempId, "core.validator.network.ssid.config.id.format.error.0304010033");
        // 统一ID格式
        arSsidConfig.setId(tempId);
        // 修改不存在校验 id
        CheckUtil.check(CollectionUtil.isMapEmpty(arSsidMap) || !arSsidMap.containsKey(tempId),
                "core.validator.network.ssid.config.not.exist.0304010010");
        // Cannot be a null-map lookup: the check above throws when the map is null or lacks the
        // id.
        ArSsid arSsid = arSsidMap.get(tempId);
        // Permissions are checked against the portal of the stored SSID, not the incoming one.
        validatorPermission(arSsid, configObject);
        // 修改重复名校验(判断是否修改，以及是否冲突)
        String tempName = StringUtil.trimString(arSsidConfig.getName());
        // A clash counts only when the name belongs to another SSID: renaming id A to its own name
        // "guest" passes, while taking the name used by id B fails.
        CheckUtil.check(!CollectionUtil.isMapEmpty(arSsidNameMap) && arSsidNameMap.containsKey(tempName)
                        && !StringUtil.equal(arSsidNameMap.get(tempName).getId(), tempId),
                "core.validator.network.ssid.config.maxnumber.format.0304010012");
        arSsidConfig.setName(tempName);
    }

    /**
     * 校验关联portal的权限.
     *
     * @param arSsid       配置信息
     * @param configObject 工程空间信息封装对象
     * @throws ValidatorException 自定义异常
     */
    private void validatorPermission(ArSsid arSsid, ConfigObject configObject) throws ValidatorException {
        LOGGER.debug("validatorPermission start.");
        // The SSID is skipped when it has no stored auth or portal; otherwise it checks the portal
        // page, user group and SMS user group.
        if (null != arSsid && null != arSsid.getArAuth() && null != arSsid.getArAuth().getArPortal()) {
            AccessDeviceProjectUtil.validatorPortalPagePermission(arSsid.getArAuth().getArPortal().getPortalPageId(),
                    configObject);
            AccessDeviceProjectUtil.validatorUserGroupPermission(arSsid.getArAuth().getArPortal().getUserGroupId(),
                    configObject);
            AccessDeviceProjectUtil.validatorUserGroupPermission(arSsid.getArAuth().getArPortal().getSmsUserGroupId(),
                    configObject);
        }
    }

    // 检查认证是否wep(psk)下最大wep的时间(wep共4个) 不能大于4条
    private void checkPskAuthWepTime(ArSsidConfig arSsidConfig, Map<String, ArSsid> arSsidMap)
            throws ValidatorException {
        LOGGER.debug("checkPskAuthWepTime start.");
        // Applies only when the new config uses WEP PSK and other SSIDs exist; getArSsidAuth is
        // dereferenced without a null check here.
        if (!"wep".equals(arSsidConfig.getArSsidAuth().getPskEncryptType()) || CollectionUtil.isMapEmpty(arSsidMap)) {
            return;
        }
        // The count starts with the new config's canonical radio count, which is 1 or 2 after
        // validateRadioCorrect.
        int wepNumber = arSsidConfig.getRelativeRadios().size();
        for (Map.Entry<String, ArSsid> ssidMap : arSsidMap.entrySet()) {
            // The SSID being modified is excluded so that its old radios are not counted twice;
            // for an add the blank id matches none.
            if ("wep".equals(ssidMap.getValue().getArAuth().getPskEncryptType())
                    && !ssidMap.getValue().getId().equals(arSsidConfig.getId())) {
                wepNumber += ssidMap.getValue().getRelativeRadio().size();
            }
        }
        // Example: a new WEP SSID on 2 radios plus existing WEP SSIDs using 3 radios gives 5,
        // which is greater than 4 and fails; a total of exactly 4 passes.
        CheckUtil.check(wepNumber > 4, "core.validator.network.secureauth.config.psk.wep.num.error.0304010080");
    }

    // 校验radio接口id
    private List<String> validateRadioCorrect(List<String> radios) {
        LOGGER.debug("validateRadioCorrect start.");
        // More than two entries can never be valid because only two distinct radio values exist.
        if (CollectionUtil.isCollectionEmpty(radios) || 2 < radios.size()) {
            return null;
        }
        List<String> tempRadios = new ArrayList<String>();
        for (String str : radios) {
            str = formatRadio(str);
            // Duplicates are judged after normalising, so ["5G", " 5g "] both become "5g" and the
            // whole list is rejected; an unknown value is rejected too.
            if (null != str && !tempRadios.contains(str)) {
                tempRadios.add(str);
            } else {
                return null;
            }
        }
        // Holds one or two distinct values from "5g" and "2.4g", in input order.
        return tempRadios;
    }

    /**
     * Vlan格式校验.
     *
     * @param vlanId vlan
     * @return validate result
     */
    private boolean isVlanIdCorrect(Integer vlanId) {
        LOGGER.debug("isVlanIdCorrect start.");
        boolean tempBool = true;
        // Accepts 1 through 4094 inclusive; null is invalid.
        if (null == vlanId || 1 > vlanId || 4094 < vlanId) {
            tempBool = false;
        }
        return tempBool;
    }

    /**
     * 获取arssid信息列表.
     *
     * @param arSsids arSsids对象
     * @return Map<String, ArSsid> arSsidMap对象
     */
    private Map<String, ArSsid> getArSsidMapById(List<ArSsid> arSsids) {
        LOGGER.debug("getArSsidMapById start.");
        // Returns null rather than an empty map for no input, matching the isMapEmpty checks used
        // by callers.
        Map<String, ArSsid> tempArSsidMap = null;
        if (!CollectionUtil.isCollectionEmpty(arSsids)) {
            tempArSsidMap = new HashMap<String, ArSsid>();
            for (ArSsid arSsid : arSsids) {
                // If ids repeat, the later list entry overwrites the earlier one.
                tempArSsidMap.put(arSsid.getId(), arSsid);
            }
        }
        return tempArSsidMap;
    }

    /**
     * 获取arssid信息列表.
     *
     * @param arSsids arSsids对象
     * @return Map<String, ArSsid>  arSsidMap对象
     */
    private Map<String, ArSsid> getArSsidMapByName(List<ArSsid> arSsids) {
        LOGGER.debug("getArSsidMapByName start.");
        Map<String, ArSsid> tempArSsidMap = null;
        if (!CollectionUtil.isCollectionEmpty(arSsids)) {
            tempArSsidMap = new HashMap<String, ArSsid>();
            for (ArSsid arSsid : arSsids) {
                // Stored names are used as keys as they are, while lookups use the trimmed new
                // name.
                tempArSsidMap.put(arSsid.getName(), arSsid);
            }
        }
        return tempArSsidMap;
    }

    /**
     * 校验radio.
     *
     * @param str 校验字段
     * @return String 结果
     */
    private String formatRadio(String str) {
        LOGGER.debug("formatRadio start.");
        if (StringUtil.isTrimStrEmpty(str)) {
            return null;
        }
        String tempStr = StringUtil.trimString(str); // 去掉前后空格
        // Matching ignores case and returns the lower-case form, so "2.4G" is stored as "2.4g".
        if ("5g".equalsIgnoreCase(tempStr)) {
            return "5g";
        }
        if ("2.4g".equalsIgnoreCase(tempStr)) {
            return "2.4g";
        }
        return null;
    }

    // 名称字符格式及首尾双引号校验
    private boolean validateStrForQuestionMKAndQuoteMK(String str) {
        LOGGER.debug("validateStrForQuestionMKAndQuoteMK start.");
        boolean contains = false;
        String newStr = str.trim();
        if (!StringUtil.isStringEmpty(newStr)) {
            // Inner spaces are removed before the pattern match, so spaces anywhere are not judged
            // by the pattern; the quote test uses the trimmed string with its spaces kept.
            String strNoBlank = newStr.replace(" ", "");
            // 校验字符格式
            Matcher matcherQuestionMK = CfgPatternConstants.PATTERN_NAME_DESCRIPTION.matcher(strNoBlank.trim());
            if (!matcherQuestionMK.matches()) {
                contains = true;
            }
            // 首个字符和最后字符不能为"
            if (newStr.startsWith("\"") || newStr.endsWith("\"")) {
                contains = true;
            }
        }
        // True means invalid, which is why checkSsidName treats a true result as a failure; an
        // empty string returns false.
        return contains;
    }
}
