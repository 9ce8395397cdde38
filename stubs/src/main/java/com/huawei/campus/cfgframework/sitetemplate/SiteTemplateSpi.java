// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.sitetemplate;

import com.huawei.campus.sitetemplate.client.model.Ids;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;

public class SiteTemplateSpi {

    public static SiteTemp getSiteTempBySiteId(String arg0, String arg1) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return null;
    }

    public static Ids getDeviceIdsBySiteTempId(String arg0, String arg1, String arg2) throws BusinessException {
        return null;
    }
}
