// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.campus.acm.configresource.service.entity.basecfg.DefaultTimeZoneEntity;
import java.util.List;

public interface IDefaultTimeZoneDao {

    List<DefaultTimeZoneEntity> getDefaultTimeZones()
        throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
}
