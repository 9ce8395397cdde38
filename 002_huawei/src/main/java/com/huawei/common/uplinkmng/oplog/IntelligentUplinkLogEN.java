/*
 * Spring component that renders an intelligent uplink selection for operation logs with US English
 * labels.
 */
package com.huawei.common.uplinkmng.oplog;

import com.huawei.ncecommon.operationlog.interfaces.TranferClass;

import java.util.Locale;

import org.springframework.stereotype.Component;

/**
 * 英文智能上联口转换
 *
 */
@Component
public class IntelligentUplinkLogEN extends IntelligentUplinkLog implements TranferClass<Object> {
    @Override
    public String toName(Object input) {
        return toLocaleName(input, Locale.US);
    }
}
