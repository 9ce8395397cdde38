/*
 * Checks an ApBlackAndWhiteConfig and reports the first problem found as a ValidatorException
 * carrying an error code and the name of the offending parameter. validateApBlackAndWhite is the
 * only public check: it validates the binding type and how it fits the lists, then each MAC and
 * OUI entry, then the combined entry count. The order matters because the type check guarantees a
 * non-null type before the MAC checks unbox it, and because the type rules let only black or white
 * lists reach the entry checks. One shared instance is exposed through getInstance, and all
 * per-call state lives in local variables.
 */
package com.huawei.ap.apblackandwhite.validator;

import com.huawei.ap.apblackandwhite.constants.ApBlackAndWhiteConstants;
import com.huawei.ap.apblackandwhite.constants.ApBlackAndWhiteExceptionConstants;
import com.huawei.ap.apblackandwhite.model.ApBlackAndWhiteConfig;
import com.huawei.ap.apblackandwhite.model.TerminalMacConfig;
import com.huawei.ap.apblackandwhite.model.TerminalOUIConfig;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.util.CommonValidateUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ap黑白名单校验
 */
public final class ApBlackAndWhiteValidator {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApBlackAndWhiteValidator.class);
    /**
     * INSTANCE
     */
    private static final ApBlackAndWhiteValidator INSTANCE = new ApBlackAndWhiteValidator();

    /**
     * 广播或全0 mac地址正则（忽略大小写）
     */
    private static final Pattern TRIMEDADDRESS_PATTERN =
            Pattern.compile("(?i)" + ApBlackAndWhiteConstants.BROADCAST_MAC_ADDRESS
                    + '|' + ApBlackAndWhiteConstants.ZERO_MAC_ADDRESS);

    /**
     * 无参构造
     */
    private ApBlackAndWhiteValidator() {

    }

    /**
     * @return INSTANCE 单例
     */
    public static ApBlackAndWhiteValidator getInstance() {
        return INSTANCE;
    }

    /**
     * ap黑白名单表校验
     *
     * @param body 黑白名单配置
     * @throws ValidatorException 验证失败异常
     */
    public void validateApBlackAndWhite(ApBlackAndWhiteConfig body) throws ValidatorException {
        if (null == body) {
            // A null body is rejected with the generic null-parameter code naming
            // apBlackAndWhiteConfig, before any getter is called.
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"apBlackAndWhiteConfig"});
        }
        //校验绑定类型
        validateBindingType(body);
        //校验mac地址
        validateTerminalMac(body);
    }

    /**
     * 校验绑定类型
     *
     * @param body 黑白名单配置
     * @throws ValidatorException 校验异常
     */
    private void validateBindingType(ApBlackAndWhiteConfig body) throws ValidatorException {
        // A missing binding type is reported as out of range, the same code the default branch
        // uses for unknown values.
        if (null == body.getBindingType()) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"bindingType"});
        }
        switch (body.getBindingType()) {
            // Code 1 (black list) accepts MAC entries only; any OUI entry fails with the dedicated
            // blacklist-OUI code.
            case ApBlackAndWhiteConstants.BINDING_TYPE_BLACK:
                //黑名单不支持OUI地址的绑定
                if (!CollectionUtil.isCollectionEmpty(body.getTerminalOUIList())) {
                    throw new ValidatorException(
                            ApBlackAndWhiteExceptionConstants.NCV_BLACKLIST_NOT_SUPOORT_OUI_ERROR);
                }
                break;
            // Code 2 (white list) accepts both MAC and OUI entries; their content is checked later
            // in validateTerminalMac.
            case ApBlackAndWhiteConstants.BINDING_TYPE_WHITE:
                break;
            case ApBlackAndWhiteConstants.BINDING_TYPE_UNBIND:
                // Code 0 (unbind) requires both lists empty and an explicit isSaved value; for
                // example, unbind with one MAC entry fails with an invalid terminalMacAndOUIList
                // error.
                if (CollectionUtil.isCollectionEmpty(body.getTerminalMacList())
                        && CollectionUtil.isCollectionEmpty(body.getTerminalOUIList())) {
                    //无绑定时列表须为空，且isSaved不能为空
                    if (null == body.getIsSaved()) {
                        LOGGER.error("body.getIsSaved is null");
                        throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                                new String[]{"isSaved"});
                    }
                } else {
                    throw new ValidatorException(
                            "publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"terminalMacAndOUIList"});
                }
                break;
            // Any other code, such as 3 or -1, is out of range.
            default:
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"bindingType"});
        }
    }


    /**
     * 校验mac地址
     *
     * @param body          body
     * @throws ValidatorException ValidatorException
     */
    private void validateTerminalMac(ApBlackAndWhiteConfig body) throws ValidatorException {
        LOGGER.debug("validateTerminalMac");
        // Only black or white configurations can reach this point with entries, since unbind
        // demands empty lists; a body with no entries passes with a count of 0.
        int count = 0;
        if (!CollectionUtil.isCollectionEmpty(body.getTerminalMacList())) {
            validateMacAddress(body.getTerminalMacList(), body.getBindingType());
            // Entries are validated before counting, so an oversized list that holds a bad entry
            // reports the entry error, not the size error.
            count = body.getTerminalMacList().size();
        }
        if (!CollectionUtil.isCollectionEmpty(body.getTerminalOUIList())) {
            validateOUIAddress(body.getTerminalOUIList());
            count += body.getTerminalOUIList().size();
        }
        // MAC and OUI entries share one limit of MAC_MAX_NUMBER (2048): 2000 MACs plus 48 OUIs
        // passes, while 2000 MACs plus 49 OUIs fails.
        if (ApBlackAndWhiteConstants.MAC_MAX_NUMBER < count) {
            throw new ValidatorException(
                    "publicinfocode.object.exceed.max.limit.0x00c80024", new String[]{
                    "macAndOUIList",
                    Integer.toString(ApBlackAndWhiteConstants.MAC_MAX_NUMBER)
            });
        }
    }

    /**
     * 校验mac地址
     *
     * @param terminalMacList mac地址
     * @param type            绑定类型
     * @throws ValidatorException ValidatorException
     */
    private void validateMacAddress(List<TerminalMacConfig> terminalMacList, Integer type) throws ValidatorException {
        LOGGER.debug("validateMacAddress");
        // Seen addresses are stored trimmed and upper-cased, so "aa:bb:cc:dd:ee:ff" and "
        // AA:BB:CC:DD:EE:FF" count as the same entry.
        HashSet<String> addressSet = new HashSet<>();
        for (TerminalMacConfig terminalMacConfig : terminalMacList) {
            String macAddress = terminalMacConfig.getTerminalMacAddress();
            // An entry whose address the empty check flags stops the whole validation, and later
            // entries are not examined.
            if (StringUtil.isStringEmpty(macAddress)) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{ApBlackAndWhiteConstants.TEMINAL_MAC_ADDRESS});
            } else {
                String currentMac = macAddress.trim().toUpperCase(Locale.ENGLISH);
                // The set keys on the trimmed, upper-cased form, while checkMac below receives the
                // untrimmed value; duplicate, format and white-list failures all share the
                // invalid-parameter code with the terminalMacAddress name.
                if (addressSet.contains(currentMac)) {
                    throw new ValidatorException(
                            "publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{ApBlackAndWhiteConstants.TEMINAL_MAC_ADDRESS});
                } else {
                    addressSet.add(currentMac);
                }
                //校验mac地址合法性
                checkMac(macAddress, ApBlackAndWhiteConstants.TEMINAL_MAC_ADDRESS);

                //白名单条目中的mac地址不支持组播、广播和全0地址
                if (ApBlackAndWhiteConstants.BINDING_TYPE_WHITE == type.intValue()) {
                    // Reached only for white lists (type 2): the trimmed address must not fully
                    // match the case-insensitive broadcast or all-zero pattern, such as
                    // "ff:ff:ff:ff:ff:ff", nor be an address CommonValidateUtil.isMulticastAddress
                    // flags; black-list MACs skip this test.
                    String trimedAddress = macAddress.trim();
                    if (TRIMEDADDRESS_PATTERN.matcher(trimedAddress).matches() || CommonValidateUtil
                            .isMulticastAddress(trimedAddress)) {
                        throw new ValidatorException(
                                "publicinfocode.input.para.invalid.validator.0x00c80035",
                                new String[]{ApBlackAndWhiteConstants.TEMINAL_MAC_ADDRESS});
                    }
                }
            }
        }
    }

    /**
     * 校验OUI地址
     *
     * @param terminalOUIList OUI地址
     * @throws ValidatorException ValidatorException
     */
    private void validateOUIAddress(List<TerminalOUIConfig> terminalOUIList) throws ValidatorException {
        LOGGER.debug("validateOUIAddress");
        // OUI entries get the same empty, duplicate (trimmed, upper-cased) and format checks as
        // MACs; this method is reached only for white lists, since black lists reject OUI entries
        // and unbind requires empty lists.
        Set<String> ouiSet = new HashSet<String>();
        for (TerminalOUIConfig terminalOUIConfig : terminalOUIList) {
            String ouiAddress = terminalOUIConfig.getTerminalOUIAddress();
            if (StringUtil.isStringEmpty(ouiAddress)) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{ApBlackAndWhiteConstants.TEMINAL_OUI});
            } else {
                if (ouiSet.contains(ouiAddress.trim().toUpperCase(Locale.ENGLISH))) {
                    throw new ValidatorException(
                            "publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{ApBlackAndWhiteConstants.TEMINAL_OUI});
                } else {
                    ouiSet.add(ouiAddress.trim().toUpperCase(Locale.ENGLISH));
                }
                //校验OUI地址合法性
                checkOui(ouiAddress, ApBlackAndWhiteConstants.TEMINAL_OUI);
                // Unlike the MAC path, the broadcast and multicast tests here run without a
                // binding-type check; "ff:ff:ff" is rejected case-insensitively after trimming.
                if (ApBlackAndWhiteConstants.BROADCAST_OUI_ADDRESS.equalsIgnoreCase(ouiAddress.trim()) || CommonValidateUtil
                        .isMulticastAddress(ouiAddress.trim())) {
                    throw new ValidatorException(
                            "publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{ApBlackAndWhiteConstants.TEMINAL_OUI});
                }
            }
        }
    }

    /**
     * 校验mac地址合法性
     *
     * @param str        mac
     * @param parameName mac地址名称
     * @throws ValidatorException e
     */
    private void checkMac(String str, String parameName) throws ValidatorException {
        LOGGER.debug("checkMac");
        // The whole untrimmed string must match the shared MAC_ADDRESS_PATTERN, because matches()
        // accepts no partial match.
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(str);
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{parameName});
        }
    }

    /**
     * 校验OUI地址合法性
     *
     * @param str        oui地址
     * @param parameName oui地址名称
     * @throws ValidatorException e
     */
    private void checkOui(String str, String parameName) throws ValidatorException {
        LOGGER.debug("checkOui");
        // Same full-string test against OUI_ADDRESS_PATTERN, with the caller's parameter name
        // carried into the error.
        Matcher matcher = CfgPatternConstants.OUI_ADDRESS_PATTERN.matcher(str);
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{parameName});
        }
    }
}
