package com.huawei.campus.account.common.util.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the account service's user time settings (zone, pattern, language)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TimeFormatDto {
    private String timeZone;

    private String format;

    private String language;
}
