/*
 * Holds one upstream/downstream rate-limit pair in an editable form, with the limits kept as
 * decimal strings, and converts it to and from the generated YANG rate-limit types. Reading from a
 * RateLimit divides each Long limit by RATE_UNIT. Each convertTo...Model method multiplies the
 * limits back and fills a new builder of one of three generated types, using the same rules each
 * time. Those convert methods also overwrite a null flag field with false, so after a call the
 * getters return false where they returned null before.
 */
package com.huawei.fw.fwtrafficpolicy.mode;

import java.math.BigDecimal;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.RateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.TerminalRateLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.UserGroupGuardRateLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.UserGroupRateLimitBuilder;

public class RateLimitConfig {
    /**
     * Factor between the model's integer limits and the decimal strings kept here: a model limit
     * of 2500 reads as "2.5" in this object.
     */
    public static final double RATE_UNIT = 1000.0;

    /**
     * Starts as false, but a setter may store null; the convert methods treat null as false and
     * write false back.
     */
    private Boolean upEnable = false;

    private String upLimit;

    private Boolean downEnable = false;

    private String downLimit;

    public RateLimitConfig() {
    }

    /**
     * A null rateLimit leaves both flags false and both limits null, so the converted model has
     * both directions disabled. The flags copied from a non-null model may themselves be null.
     */
    public RateLimitConfig(RateLimit rateLimit) {
        if (null != rateLimit) {
            this.upEnable = rateLimit.isUpEnable();
            this.upLimit = convertLongToString(rateLimit.getUpLimit());
            this.downEnable = rateLimit.isDownEnable();
            this.downLimit = convertLongToString(rateLimit.getDownLimit());
        }
    }

    /**
     * A limit is written only when its direction is enabled; a disabled direction leaves that
     * limit unset on the builder. An enabled direction whose limit string is null or unparseable
     * gets 0.
     */
    public UserGroupGuardRateLimitBuilder convertToUserGroupGuardRateLimitModel() {
        UserGroupGuardRateLimitBuilder userGroupRateLimitBuilder = new UserGroupGuardRateLimitBuilder();
        if (null == upEnable) {
            upEnable = false;
        }
        userGroupRateLimitBuilder.setUpEnable(upEnable);
        if (upEnable) {
            userGroupRateLimitBuilder.setUpLimit(convertStringToLong(upLimit));
        }
        if (null == downEnable) {
            downEnable = false;
        }
        userGroupRateLimitBuilder.setDownEnable(downEnable);
        if (downEnable) {
            userGroupRateLimitBuilder.setDownLimit(convertStringToLong(downLimit));
        }
        return userGroupRateLimitBuilder;
    }

    /**
     * Follows the same rules as the guard variant, but fills the user-group builder.
     */
    public UserGroupRateLimitBuilder convertToUserGroupRateLimitModel() {
        UserGroupRateLimitBuilder userGroupRateLimitBuilder = new UserGroupRateLimitBuilder();
        if (null == upEnable) {
            upEnable = false;
        }
        userGroupRateLimitBuilder.setUpEnable(upEnable);
        if (upEnable) {
            userGroupRateLimitBuilder.setUpLimit(convertStringToLong(upLimit));
        }
        if (null == downEnable) {
            downEnable = false;
        }
        userGroupRateLimitBuilder.setDownEnable(downEnable);
        if (downEnable) {
            userGroupRateLimitBuilder.setDownLimit(convertStringToLong(downLimit));
        }
        return userGroupRateLimitBuilder;
    }

    /**
     * Follows the same rules again, for the terminal builder.
     */
    public TerminalRateLimitBuilder convertToTerminalRateLimitModel() {
        TerminalRateLimitBuilder terminalRateLimitBuilder = new TerminalRateLimitBuilder();
        if (null == upEnable) {
            upEnable = false;
        }
        terminalRateLimitBuilder.setUpEnable(upEnable);
        if (upEnable) {
            terminalRateLimitBuilder.setUpLimit(convertStringToLong(upLimit));
        }
        if (null == downEnable) {
            downEnable = false;
        }
        terminalRateLimitBuilder.setDownEnable(downEnable);
        if (downEnable) {
            terminalRateLimitBuilder.setDownLimit(convertStringToLong(downLimit));
        }
        return terminalRateLimitBuilder;
    }

    /**
     * Parses the string as a double and scales it by RATE_UNIT through BigDecimal. longValue drops
     * any fraction, so "2.5" gives 2500 and "1.2345" gives 1234. A null string, or text that does
     * not parse, gives 0 rather than throwing.
     */
    public static Long convertStringToLong(final String doubleNum) {
        if (null == doubleNum) {
            return (long)0;
        }

        try {
            BigDecimal tempNum = BigDecimal.valueOf(Double.valueOf(doubleNum)).multiply(BigDecimal.valueOf(RATE_UNIT));
            return tempNum.longValue();
        } catch (NumberFormatException e) {
            return (long)0;
        }
    }

    /**
     * Reverses the scaling with double division, so 2500 gives "2.5" and 3000 gives "3.0". Null
     * stays null, so a limit absent from the model stays unset here.
     */
    public static String convertLongToString(final Long intNum) {
        if (null == intNum) {
            return null;
        }
        Double tempNum = intNum / RATE_UNIT;
        return tempNum.toString();
    }

    public Boolean getUpEnable() {
        return upEnable;
    }

    public String getUpLimit() {
        return upLimit;
    }

    public Boolean getDownEnable() {
        return downEnable;
    }

    public String getDownLimit() {
        return downLimit;
    }

    public void setUpEnable(Boolean upEnable) {
        this.upEnable = upEnable;
    }

    public void setUpLimit(String upLimit) {
        this.upLimit = upLimit;
    }

    public void setDownEnable(Boolean downEnable) {
        this.downEnable = downEnable;
    }

    public void setDownLimit(String downLimit) {
        this.downLimit = downLimit;
    }
}
