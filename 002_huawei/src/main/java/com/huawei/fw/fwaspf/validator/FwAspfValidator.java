/*
 * Checks the ASPF protocol list of a FwAspfConfig through one shared instance. Each entry is
 * lowercased, and repeats are rejected case-insensitively. After that, every non-empty entry must
 * be one of the fixed supported names. On success the body's list is replaced with the lowercased
 * copy.
 */
package com.huawei.fw.fwaspf.validator;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwaspf.model.FwAspfConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class FwAspfValidator {

    /**
     * Every allowed name is lowercase, because entries are compared only after lowercasing.
     */
    private static final List<String> PROTOCOLS =
            Arrays.asList("activex-blocking", "dns", "ftp", "h323", "icq", "ils", "java-blocking", "mms", "msn",
            "netbios", "pptp", "qq", "rsh", "rtsp", "sccp", "sip", "sqlnet", "mgcp", "ipv6-ftp", "ipv6-sip",
            "ipv6-rtsp");

    private static FwAspfValidator fwAspfValidatorInstance = new FwAspfValidator();

    private FwAspfValidator() {
    }

    /**
     * get FwAspfValidator instance.
     *
     * @return FwAspfValidator instance
     */
    public static FwAspfValidator getInstance() {
        return fwAspfValidatorInstance;
    }

    public void validatorFwAspf(FwAspfConfig body) throws ValidatorException {
        List<String> aspf = body.getAspfList();
        // A null list skips every check and leaves the body unchanged.
        if (null == aspf) {
            return;
        }
        List<String> origin = new ArrayList<String>();
        if (!CollectionUtil.isCollectionEmpty(aspf)) {
            String item = null;
            for (String aspfItem : aspf) {
                // Lowercasing with Locale.ENGLISH gives the same result under any default locale.
                // For example, ["FTP", "ftp"] both become "ftp", and the second entry fails as a
                // repeat.
                item = aspfItem.toLowerCase(Locale.ENGLISH);
                // 配置重复性校验
                if (origin.contains(item)) {
                    throw new ValidatorException(
                            "publicinfocode.config.info.repeat.validator.0x00c80034", new String[]{item});
                } else {
                    origin.add(item);
                }
            }
            // 内容格式性校验
            for (String originItem : origin) {
                // The empty string is allowed so that the [""] placeholder built by FwAspfConfig
                // passes.
                if (!"".equals(originItem) && !PROTOCOLS.contains(originItem)) {
                    throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                            new String[]{originItem});
                }
            }
        }
        // An empty, non-null input also ends here and is replaced with a new empty list.
        body.setAspfList(origin);
    }
}
