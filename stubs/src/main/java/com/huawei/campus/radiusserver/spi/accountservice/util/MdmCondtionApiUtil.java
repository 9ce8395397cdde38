// Stand-in for the access-config service's MDM condition query: conditions put into ServiceData ("mdmcondition#<id>#<tenant>").
package com.huawei.campus.radiusserver.spi.accountservice.util;

import com.huawei.campus.accesscfg.internal.mdmcondition.client.model.MdmConditionDto;
import com.huawei.campus.accesscfg.internal.mdmcondition.client.model.MdmConditionOutDto;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

public final class MdmCondtionApiUtil {
    private MdmCondtionApiUtil() {
    }

    public static MdmConditionOutDto getMdmCondtion(String conditionId, String tenantId) {
        MdmConditionDto condition = ServiceData.answer(ServiceData.key("mdmcondition", conditionId, tenantId));
        List<MdmConditionDto> data = new ArrayList<>();
        if (condition != null) {
            data.add(condition);
        }
        MdmConditionOutDto out = new MdmConditionOutDto();
        out.setData(data);
        return out;
    }
}
