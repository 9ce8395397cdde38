// Stand-in for the account service's multi-network profiles: those put into ServiceData ("multinet#<tenant>#<id>").
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.serviceCommApi.parameter.client.model.MultiNetOutDto;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class MultiNetInternalUtil {
    private MultiNetInternalUtil() {
    }

    public static List<MultiNetOutDto> getMultiNetConfigByTenantIdOrId(String tenantId, String id) {
        List<MultiNetOutDto> list = ServiceData.answer(ServiceData.key("multinet", tenantId, id));
        return list == null ? new ArrayList<>() : list;
    }
}
