/*
 * Spring component supplying the intelligent uplink selection log labels in Locale.US.
 */
package com.huawei.common.policybasedroute.oplog;

import java.util.Locale;

import org.springframework.stereotype.Component;

@Component
public class PolicyRouteIntelligentLogEN extends PolicyRouteIntelligentLog {
    @Override
    Locale getLocale() {
        return Locale.US;
    }
}
