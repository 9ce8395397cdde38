/*
 * Validates the terminal black/white list of an SSID config. It rejects a binding type outside 0
 * to 2 and OUI entries when the binding type is 1. It also rejects more than 2048 MAC and OUI
 * entries combined, and entries that are malformed, multicast or duplicated.
 * validateApBlackAndWhite is the only public entry: it checks the binding type first, then
 * validateTerminalMac runs the total count check before the per-list checks. Each failure goes
 * through CheckUtil with an error code, and usually with the name of the faulty field as its
 * parameter.
 */
package com.huawei.ap.apssid.validator;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.basic.blackwhitelist.ApBlackAndWhiteContent;
import com.huawei.ap.apssid.model.basic.blackwhitelist.TerminalMacContent;
import com.huawei.ap.apssid.model.basic.blackwhitelist.TerminalOUIContent;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApMacAndOui校验工具类 黑白名单校验
 */
@SuppressWarnings("all")
public final class BlackWhiteListValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(BlackWhiteListValidateUtil.class);

    /**
     * 方法描述：终端MAC地址
     */
    private static final String TERMINAL_MAC_ADDRESS = "terminalMacAddress";


    /**
     * 命令下发，终端OUI地址
     */
    private static final String TERMINAL_OUI_CONFIG = "terminalOUIConfig";

    /**
     * SsidValidatorUtil
     */
    private BlackWhiteListValidateUtil() {
        LOGGER.debug("ApSsidValidatorUtil");
    }

    /**
     * 黑白名单校验
     *
     * @param ssidConfig ssidConfig
     * @throws ValidatorException 校验失败抛出校验异常
     */
    public static void validateApBlackAndWhite(ApSsidConfig ssidConfig) throws ValidatorException {

        // A config without black/white content passes unchecked. The binding type is checked first
        // because the later checks unbox getBindingType() and compare it with 1 and 2, and that
        // would fail on null.
        if (null != ssidConfig.getBlackAndWhite()) {
            validateBindingType(ssidConfig.getBlackAndWhite());

            validateTerminalMac(ssidConfig.getBlackAndWhite());
        }
    }


    /**
     * 校验终端MAC地址
     *
     * @param blackAndWhite ApBlackAndWhiteContent
     * @throws ValidatorException 校验失败抛出校验异常
     */
    private static void validateTerminalMac(ApBlackAndWhiteContent blackAndWhite) throws ValidatorException {
        LOGGER.debug("validateTerminalMac");

        // Rejects any non-empty OUI list when the binding type is 1, so only types 0 and 2 may
        // carry OUI entries.
        CheckUtil.check(1 == blackAndWhite.getBindingType() && !CollectionUtil
                        .isCollectionEmpty(blackAndWhite.getTerminalOUIList()),
                "deviceconfig.apblackandwhite.0x00f3000a");
        // The combined size limit is checked before any entry is parsed, so an oversized request
        // fails on the count alone.
        validateMacOUICount(blackAndWhite);
        if (!CollectionUtil.isCollectionEmpty(blackAndWhite.getTerminalMacList())) {
            validateMacAddress(blackAndWhite.getTerminalMacList(), blackAndWhite.getBindingType());
        }

        if (!CollectionUtil.isCollectionEmpty(blackAndWhite.getTerminalOUIList())) {
            validateOUIAddress(blackAndWhite.getTerminalOUIList());
        }
    }

    /**
     * 校验终端OUI
     *
     * @param terminalOUIList List<TerminalOUIContent>
     * @throws ValidatorException 校验失败抛出校验异常
     */
    private static void validateOUIAddress(List<TerminalOUIContent> terminalOUIList) throws ValidatorException {
        LOGGER.debug("validateOUIAddress");
        // Holds each accepted OUI trimmed and upper-cased, so " aa:bb:cc" and "AA:BB:CC" count as
        // the same entry.
        HashSet<String> ouiSet = new HashSet<>();
        for (TerminalOUIContent terminalOUIContent : terminalOUIList) {
            // MAC地址是否为空
            String ouiAddress = terminalOUIContent.getTerminalOUIAddress();
            // The empty check comes first so that the trim() calls below always work on a
            // non-empty value.
            CheckUtil.checkWithErrParam(StringUtil.isStringEmpty(ouiAddress),
                    "publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{TERMINAL_OUI_CONFIG});


            //检查OUI格式是否合法
            Matcher matcher = CfgPatternConstants.OUI_ADDRESS_PATTERN.matcher(ouiAddress.trim());
            // Only the trimmed value must match the OUI pattern, so surrounding spaces are
            // tolerated here and in every later comparison.
            CheckUtil.checkWithErrParam(!matcher.matches(), "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{TERMINAL_OUI_CONFIG});

            // 组播组OUI地址 锁定FF-FF-FF
            CheckUtil.checkWithErrParam("FF:FF:FF".equalsIgnoreCase(ouiAddress.trim()),
                    "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{TERMINAL_OUI_CONFIG});

            //不能配置多对播OUI地址
            CheckUtil.checkWithErrParam(isMulticastOUIAddress(ouiAddress.trim()),
                    "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{TERMINAL_OUI_CONFIG});

            //检查是否重复配置OUI
            CheckUtil.checkWithErrParam(ouiSet.contains(ouiAddress.trim().toUpperCase(Locale.ROOT)),
                    "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{TERMINAL_OUI_CONFIG});
            // The entry is added only after all its checks have passed, so the duplicate test
            // compares against earlier, valid entries only.
            ouiSet.add(ouiAddress.trim().toUpperCase(Locale.ROOT));

        }
    }

    /**
     * 校验mac&OUI总个数
     *
     * @param blackAndWhite blackAndWhite
     * @throws ValidatorException 校验异常
     */
    private static void validateMacOUICount(ApBlackAndWhiteContent blackAndWhite) throws ValidatorException {
        LOGGER.debug("validateMacOUICount");
        int count = 0;
        if (!CollectionUtil.isCollectionEmpty(blackAndWhite.getTerminalMacList())) {
            count = blackAndWhite.getTerminalMacList().size();
        }
        if (!CollectionUtil.isCollectionEmpty(blackAndWhite.getTerminalOUIList())) {
            count += blackAndWhite.getTerminalOUIList().size();
        }

        // A null or empty list adds nothing to the count. For example, 2000 MACs and 49 OUIs give
        // 2049, which exceeds 2048 and is rejected, while exactly 2048 passes.
        CheckUtil.checkWithErrParam(2048 < count,
                "publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[]{"macAndOUIList",
                    Integer.toString(2048)});
    }

    /**
     * 校验终端MAC地址
     *
     * @param terminalMacList terminalMacList
     * @param bindingType     bindingType
     * @throws ValidatorException ValidatorException
     */
    private static void validateMacAddress(List<TerminalMacContent> terminalMacList, Integer bindingType)
            throws ValidatorException {
        LOGGER.debug("validateMacAddress");
        // Duplicates are found by comparing each entry with every later one, which costs n(n-1)/2
        // comparisons for n entries. Each entry is validated fully on its own turn as the outer
        // element.
        for (int i = 0; i < terminalMacList.size(); i++) {
            TerminalMacContent terminalMacContent = terminalMacList.get(i);
            CheckUtil.checkNullWithErrParam(terminalMacContent,
                    "publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"terminalMacConfig"});

            String macAddress = terminalMacContent.getTerminalMacAddress();
            validateMac(bindingType, macAddress);

            //检查所有的下一个MAC，如果和当前的重复，就抛出异常
            for (int j = i + 1; j < terminalMacList.size(); j++) {
                TerminalMacContent newMacContent = terminalMacList.get(j);
                CheckUtil.checkNullWithErrParam(newMacContent,
                        "publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"terminalMacConfig"});
                String newMacAddress = newMacContent.getTerminalMacAddress();
                // A later entry is checked for null and emptiness here, before its own outer turn,
                // because its address is trimmed in the comparison just below.
                CheckUtil.checkWithErrParam(StringUtil.isStringEmpty(newMacAddress),
                        "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{TERMINAL_MAC_ADDRESS});
                // Duplicates are compared trimmed and case-insensitively, so "aa:bb:cc:dd:ee:ff"
                // repeats "AA:BB:CC:DD:EE:FF". The error code reused here is the same one as for
                // an empty value.
                CheckUtil.checkWithErrParam(newMacAddress.trim().equalsIgnoreCase(macAddress.trim()),
                        "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{TERMINAL_MAC_ADDRESS});
            }
        }
    }

    /**
     * Mac地址校验
     *
     * @param bindingType 黑白名单类型黄名单（有MAC名单）
     * @param macAddress  校验mac地址
     * @throws ValidatorException 校验失败抛出校验异常
     */
    private static void validateMac(Integer bindingType, String macAddress) throws ValidatorException {
        LOGGER.debug("validateMac");
        // MAC地址是否为空
        CheckUtil.checkWithErrParam(StringUtil.isStringEmpty(macAddress),
                "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{TERMINAL_MAC_ADDRESS});

        // 检查MAC地址格式是否合法
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(macAddress.trim());
        CheckUtil.checkWithErrParam(!matcher.matches(), "publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{TERMINAL_MAC_ADDRESS});

        // Only binding type 2 also rejects the broadcast, all-zero and multicast addresses. Types
        // 0 and 1 need just a non-empty address that matches the MAC pattern.
        if (2 == bindingType) {
            // MAC地址状态是否有效
            // 广播地址FF:FF:FF:FF:FF:FF
            CheckUtil.checkWithErrParam("FF:FF:FF:FF:FF:FF".equalsIgnoreCase(macAddress.trim()),
                    "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{TERMINAL_MAC_ADDRESS});

            // 全0地址
            CheckUtil.checkWithErrParam("00:00:00:00:00:00".equalsIgnoreCase(macAddress.trim()),
                    "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{TERMINAL_MAC_ADDRESS});

            // 多播地址
            CheckUtil.checkWithErrParam(isMulticastMacAddress(macAddress.trim()),
                    "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{TERMINAL_MAC_ADDRESS});
        }
    }

    /**
     * 校验mac地址是否多播
     *
     * @param bindingMacAddress 待校验的MAC地址
     * @return 返回是否是多播MAC
     */
    private static boolean isMulticastMacAddress(String bindingMacAddress) {
        LOGGER.debug("isMulticastMacAddress");
        return isMulticastAddress(bindingMacAddress);
    }

    /**
     * 校验oui地址是否多播
     *
     * @param bindingOUIAddress 待校验的OUI地址
     * @return 返回是否是多播OUI
     */
    private static boolean isMulticastOUIAddress(String bindingOUIAddress) {
        LOGGER.debug("isMulticastOUIAddress");
        return isMulticastAddress(bindingOUIAddress);
    }

    /**
     * isMulticastAddress
     *
     * @param address address
     * @return 返回是否是多播地址
     */
    private static boolean isMulticastAddress(String address) {
        // Splits on a literal colon and reads only the first segment, so the same test serves both
        // full MAC addresses and three-segment OUIs.
        String[] ouiAddressSegs = address.trim().split(Pattern.quote(":"));
        // The first segment is parsed as hex, and a segment that is not hex makes Integer.valueOf
        // throw NumberFormatException. For example, "01" gives 1, binary "1", and "0A" gives 10,
        // binary "1010".
        String firstSegBinary = Integer.toBinaryString(Integer.valueOf(ouiAddressSegs[0], 16));
        // A trailing binary 1 means the lowest bit of the first octet is set, which is the
        // multicast bit. So "01:00:5E" and "FF:FF:FF" are multicast and "00:1A:2B" is not.
        return firstSegBinary.endsWith("1") ? true : false;
    }

    /**
     * 校验绑定类型
     *
     * @param blackAndWhite ApBlackAndWhiteContent
     * @throws ValidatorException 校验失败抛出校验异常
     */
    private static void validateBindingType(ApBlackAndWhiteContent blackAndWhite) throws ValidatorException {
        // 类型
        CheckUtil.checkNullWithErrParam(blackAndWhite.getBindingType(),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{"bindingType"});
        // After the null check above, only the values 0, 1 and 2 are accepted, and any other
        // integer is reported as a range error on "bindingType".
        CheckUtil.checkWithErrParam(
                0 != blackAndWhite.getBindingType()
                        && 1 != blackAndWhite.getBindingType()
                        && 2
                        != blackAndWhite.getBindingType(),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{"bindingType"});
    }
}
