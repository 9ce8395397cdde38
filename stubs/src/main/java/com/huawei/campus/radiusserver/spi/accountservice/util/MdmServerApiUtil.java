// Stand-in for the account service's MDM server query: servers put into ServiceData ("mdmserver#<id>#<tenant>").
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.account.serviceCommApi.mdmserver.client.model.MDMServerDto;
import com.huawei.campus.account.serviceCommApi.mdmserver.client.model.QueryMDMServerOutDto;

import net.campusctl.stubs.ServiceData;

public final class MdmServerApiUtil {
    private MdmServerApiUtil() {
    }

    public static QueryMDMServerOutDto getMdmServer(String mdmServerId, String tenantId) {
        MDMServerDto server = ServiceData.answer(ServiceData.key("mdmserver", mdmServerId, tenantId));
        QueryMDMServerOutDto out = new QueryMDMServerOutDto();
        out.setData(server);
        return out;
    }
}
