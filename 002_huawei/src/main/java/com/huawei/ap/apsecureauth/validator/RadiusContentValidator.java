/*
 * Validates and normalizes the RADIUS part of an authentication configuration.
 * validateRadiusContent rejects missing required flags, then settles the shared security key,
 * either encrypting a new one or keeping the previous one. It then handles the DAA strategy: for
 * the two AR device types the strategy must be present and valid, and for any other type it is
 * dropped. DAA validation canonicalizes the mode and, for enabled modes, checks up to 32 IP
 * segments one by one and writes their normalized IP and mask back. A final pass rejects any pair
 * of segments with the same IP or overlapping ranges. The RadiusContent and its DaaStrategy are
 * modified in place.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.DaaStrategy;
import com.huawei.ap.apsecureauth.model.IpSeg;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.PwdValidatorUtil;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state apart from the logger, so a single shared instance serves all callers.
 */
public class RadiusContentValidator {
    /**
     * Logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusContentValidator.class);

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call, and class initialization runs only once.
     */
    private static class RadiusContentValidatorHolder {
        private static final RadiusContentValidator INSTANCE = new RadiusContentValidator();
    }

    /**
     * getInstance
     * 
     * @return RadiusContentValidator singleton instance.
     */
    public static RadiusContentValidator getInstance() {
        return RadiusContentValidatorHolder.INSTANCE;
    }

    /**
     * Validate the radius content.
     * 
     * @param radius Radius
     * @param oldRadius old Radius
     * @param type ap type.
     * @throws BaseException base exception for all config center.
     * 
     */
    public void validateRadiusContent(RadiusContent radius, Radius oldRadius, String type) throws BaseException {
        
        LOGGER.info("start validateRadiusContent!");

        // A null content and a null static flag report the same master address message key.
        if (null == radius) {
            throw new ValidatorException("core.validator.network.secureauth.config.authserver.master.address.error.0304030024");
        }

        if (null == radius.getStaticEnable()) {
            throw new ValidatorException("core.validator.network.secureauth.config.authserver.master.address.error.0304030024");
        }
        
        if (null == radius.getIconnectAccessEnable()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        // The key is settled before the DAA checks, so a key error is reported even when the DAA
        // strategy is also invalid.
        validateSecurityKey(radius, oldRadius);

        // The device type is compared with the two AR type names. For every other type the
        // strategy is cleared to null, so none is kept.
        if (StringUtil.equal("AR with WLAN", type) || StringUtil.equal("AR without WLAN", type)) {
            validateDaaStrategy(radius.getDaaStrategy());
        }
        else {
            radius.setDaaStrategy(null);
        }

    }

    /**
     * Validate the security key, keeping the old one when no new key is given.
     *
     * @param radius radius
     * @param oldRadius oldRadius
     * @throws BaseException base exception for all config center.
     *
     */
    private void validateSecurityKey(RadiusContent radius, Radius oldRadius) throws BaseException {
    
        // A null new key becomes an empty array, so the char-array helpers below receive a
        // non-null value.
        char[] newSecurityKey = radius.getSecurityKey() == null ? new char[0] : radius.getSecurityKey().toCharArray();

        String oldSecurityKey = null;
        // The previous key is read only when both the old RADIUS and its key exist; otherwise it
        // stays null.
        if (null != oldRadius && oldRadius.getSecurityKey() != null) {
            oldSecurityKey = oldRadius.getSecurityKey().getValue();
        }

        // With no previous key the new key is mandatory, and validateServerKey both checks it and
        // encrypts it.
        if (StringUtil.isTrimStrEmpty(oldSecurityKey)) {
            // 新增
            radius.setSecurityKey(String.valueOf(validateServerKey(newSecurityKey)));
        }
        // 并且有旧的密码
        else if (PwdValidatorUtil.checkNull(newSecurityKey)) {

            // With a previous key and checkNull reporting no new key, the previous stored value is
            // kept unchanged.
            radius.setSecurityKey(oldSecurityKey);
        }
        else {
            // A new key replaces the previous one and is encrypted the same way as on first entry.
            radius.setSecurityKey(String.valueOf(validateServerKey(newSecurityKey)));
        }

        CipherUtil.clearArray(newSecurityKey);
    }

    /**
     * Verify DAA policys.
     *
     * @param daaStrategy daaStrategy
     * @throws ValidatorException ValidatorException
     *
     */
    private void validateDaaStrategy(DaaStrategy daaStrategy) throws ValidatorException {

        LOGGER.info("start validateDaaStrategy!");

        if (null == daaStrategy) {
            throw new ValidatorException("core.validator.network.secureauth.config.daa.mode.error.0304030039");
        }

        // formatDaaStrategyMode maps the mode to one of three lowercase values, and that value
        // replaces the original mode.
        String tempMode = this.formatDaaStrategyMode(daaStrategy.getMode());
        if (null == tempMode) {
            throw new ValidatorException("core.validator.network.secureauth.config.daa.mode.error.0304030039");
        }
        daaStrategy.setMode(tempMode);

        List<IpSeg> ipSegs = daaStrategy.getIpSegs();
        // A disabled strategy, or one with no segments, needs no segment checks; the segments of a
        // disabled strategy are left as given.
        if (StringUtil.equal("disable", tempMode) || CollectionUtil.isCollectionEmpty(ipSegs)) {
            return;
        }

        // At most 32 segments are accepted: 32 passes and 33 is rejected.
        if (ipSegs.size() > 32) {
            throw new ValidatorException("core.validator.network.secureauth.config.daa.ipsegs.number.over.0304030040");
        }
        // Collects every segment that passes validatorIpSeg, with its normalized IP and mask, for
        // the pairwise check.
        List<IpSeg> ipSegListValue = new ArrayList<IpSeg>();
        for (IpSeg ipSeg : ipSegs) {
            this.validatorIpSeg(ipSeg, ipSegListValue);
        }
        // Runs only after every segment has been normalized, so the comparisons use the canonical
        // forms.
        this.validateIpSegsRepeat(ipSegListValue);
    }

    /**
     * check whether ipSegs have repeat ip address
     *
     * @param ipSegListValue ipSegListValue
     * @throws ValidatorException ValidatorException
     *
     */
    private void validateIpSegsRepeat(List<IpSeg> ipSegListValue) throws ValidatorException {
        LOGGER.debug("start to validate ip segs repet!");
        int size = ipSegListValue.size();

        IpSeg startDaaAddress = null;
        IpSeg endDaaAddress = null;

        String startIp = null;
        String endIp = null;
        String endMask = null;
        String startMask = null;
        // Compares each unordered pair once, with j always after i. With zero or one segment the
        // loops do nothing; with three segments they check (0,1), (0,2) and (1,2).
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {

                startDaaAddress = ipSegListValue.get(i);
                endDaaAddress = ipSegListValue.get(j);
                startIp = startDaaAddress.getIp();

                startMask = startDaaAddress.getMask();
                endIp = endDaaAddress.getIp();

                endMask = endDaaAddress.getMask();
                if (StringUtil.equal(startIp, endIp) || IpV4Validate.overlapIp(startIp, startMask, endIp, endMask)) {
                    throw new ValidatorException("core.validator.network.secureauth.config.daa.ipsegs.repeat.0304030041");
                }
            }
        }
    }

    /**
     * validate ip segs.
     *
     * @param ipSeg ipSeg
     * @param ipSegListValue ipSegListValue
     * @throws ValidatorException ValidatorException
     * 
     */
    private void validatorIpSeg(IpSeg ipSeg, List<IpSeg> ipSegListValue) throws ValidatorException {

        LOGGER.debug("start to validate ip segs!");

        if (null == ipSeg) {
            throw new ValidatorException("core.validator.network.secureauth.config.daa.ipsegs.ip.error.0304030043");
        }

        // 校验IP地址的合法性
        String ip = StringUtil.trimString(ipSeg.getIp());
        // validateUnicastIp returns null for an unacceptable address; otherwise its result is
        // written back as the segment's IP.
        ip = ConfigPackgeUtil.validateUnicastIp(ip);
        if (null == ip) {
            throw new ValidatorException("core.validator.network.secureauth.config.daa.ipsegs.ip.error.0304030043");
       }
        ipSeg.setIp(ip);

        // 校验Mask的合法性
        String mask = StringUtil.trimString(ipSeg.getMask());
        String tempMask = ConfigPackgeUtil.validateMaskAddress(mask);
        // A mask that fails validation, or one made only of zeros, is rejected; a valid mask is
        // written back in its normalized form.
        if (null == tempMask || this.isMaskZero(tempMask)) {
            throw new ValidatorException("core.validator.network.secureauth.config.daa.ipsegs.mask.error.0304030044");
        }
        ipSeg.setMask(tempMask);
        // Only segments that passed both the IP check and the mask check reach the list.
        ipSegListValue.add(ipSeg);
    }

    /**
     * judge whether the IP is zero
     *
     * @param maskAddress maskAddress
     * @return boolean
     *
     */
    private boolean isMaskZero(String maskAddress) {
        LOGGER.debug("start to validate mask zero!");
        String ipMaskValue = maskAddress.trim();
        String[] spr = ipMaskValue.split("\\.");
        int ipSegInt = 0;

        try {
            for (String item : spr) {
                ipSegInt = Integer.parseInt(item);
                if (0 != ipSegInt) {
                    return false;
                }
            }
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 格式化DAA策略的Mode
     *
     * @param inMode inMode
     * @return Mode
     * 
     */
    private String formatDaaStrategyMode(String inMode) {
        LOGGER.debug("start to format daa strategy mode!");
        
        // Blank input, or any value other than the three modes, yields null. Matching ignores case
        // and surrounding spaces, so " Includes " becomes "includes".
        if (StringUtil.isTrimStrEmpty(inMode)) {
            return null;
        }
        String auMode = StringUtil.trimString(inMode);
        if ("disable".equalsIgnoreCase(auMode)) {
            return "disable";
        }
        if ("includes".equalsIgnoreCase(auMode)) {
            return "includes";
        }
        if ("excludes".equalsIgnoreCase(auMode)) {
            return "excludes";
        }
        return null;
    }

    /**
     * validate server key
     * 
     * @param inServerKey inServerKey
     * @return the encrypted server key
     * @throws BaseException base exception for all config center.
     * 
     */
    private char[] validateServerKey(char[] inServerKey) throws BaseException {

        LOGGER.debug("start to validate server key!");

        // An empty key, including one that came from a null input, is rejected before trimming.
        if (inServerKey.length == 0) {
            throw new ValidatorException("core.validator.network.secureauth.config.sharekey.error.0304030038");
        }

        // The trimmed copy is what gets range-checked, length-checked and encrypted.
        char[] newSecurityKey = PwdValidatorUtil.trimPwd(inServerKey);
        final char[] specialChars = {'?', ' '};
        // checkInRange receives 0x21 to 0x7e, the printable ASCII span from '!' to '~', plus '?'
        // and space; checkLength receives the bounds 1 and 128.
        boolean isServerKey = PwdValidatorUtil.checkInRange(newSecurityKey, 0x21, 0x7e, specialChars)
                && PwdValidatorUtil.checkLength(newSecurityKey, 1, 128);

        if (!isServerKey) {
            throw new ValidatorException("core.validator.network.secureauth.config.sharekey.error.0304030038");
        }

        // The encrypted characters are returned, and validateSecurityKey stores them as the key
        // through String.valueOf.
        return CipherUtil.encrypt(newSecurityKey);
    }
}
