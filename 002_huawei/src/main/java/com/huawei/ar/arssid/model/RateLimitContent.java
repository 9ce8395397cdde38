/*
 * Holds an SSID upload and download rate limit as enable flags plus decimal text values. It
 * converts to and from the SsidRateLimit model, whose limits are integers equal to the text value
 * times 1000. The package-private constructor reads a device object, and
 * convertToSsidRateLimitBuilder goes back the other way.
 */
package com.huawei.ar.arssid.model;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ar.ssid.policy.SsidRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ar.ssid.policy.SsidRateLimitBuilder;

@NoArgsConstructor
@Data
public class RateLimitContent {
    private Boolean upEnable;
    private String upLimit;
    private Boolean downEnable;
    private String downLimit;

    /**
     * A null argument leaves every field null.
     */
    RateLimitContent(SsidRateLimit ssidRateLimit) {
        if (null != ssidRateLimit) {
            this.upEnable = ssidRateLimit.isUpEnable();
            this.upLimit = convertIntToString(ssidRateLimit.getUpLimit());
            this.downEnable = ssidRateLimit.isDownEnable();
            this.downLimit = convertIntToString(ssidRateLimit.getDownLimit());
        }
    }

    SsidRateLimitBuilder convertToSsidRateLimitBuilder() {
        SsidRateLimitBuilder ssidRateLimitBuilder = new SsidRateLimitBuilder();
        // The flag is copied even when null; only the matching limit depends on it being true.
        ssidRateLimitBuilder.setUpEnable(this.upEnable);
        // An unset flag counts as disabled. The limit is sent only while
        // enabled.
        if (Boolean.TRUE.equals(this.upEnable)) {
            ssidRateLimitBuilder.setUpLimit(convertStringToInt(this.upLimit));
        }
        ssidRateLimitBuilder.setDownEnable(this.downEnable);
        if (Boolean.TRUE.equals(this.downEnable)) {
            ssidRateLimitBuilder.setDownLimit(convertStringToInt(this.downLimit));
        }
        return ssidRateLimitBuilder;
    }

    /**
     * A string that Double.valueOf cannot parse throws NumberFormatException.
     */
    private Integer convertStringToInt(String doubleNum) {
        if (null == doubleNum) {
            return null;
        }
        // Taken as the decimal written, so "0.29" gives 290; digits past the third decimal are
        // dropped: "0.0015" gives 1.
        return BigDecimal.valueOf(Double.valueOf(doubleNum)).movePointRight(3).intValue();
    }

    /**
     * Divides by 1000, so 290 gives "0.29" and 1000 gives "1.0"; null passes through as null.
     */
    private String convertIntToString(Integer intNum) {
        if (null == intNum) {
            return null;
        }
        double tempNum = intNum / 1000.0;
        return Double.toString(tempNum);
    }
}
