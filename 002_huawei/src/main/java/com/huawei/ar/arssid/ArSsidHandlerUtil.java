package com.huawei.ar.arssid;

import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.ar.arssid.util.operationlog.ConvertToLogObjectUtil;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * handler util.
 */
public final class ArSsidHandlerUtil {
    private ArSsidHandlerUtil() {
    }

    /**
     * convert to log object util.
     *
     * @param request request
     * @param configFrameworkLogObject config framwork log object
     * @param arSsidConfig ArSsidConfig
     * @param ex BaseException
     * @return ConfigFrameworkLogObject
     */
    public static ConfigFrameworkLogObject convertToLogObject(HttpServletRequest request,
        ConfigFrameworkLogObject configFrameworkLogObject, ArSsidConfig arSsidConfig, BaseException ex) {
        return ConvertToLogObjectUtil.convertToLogObject(request, configFrameworkLogObject, arSsidConfig, ex);
    }

    /**
     * operation details with first the object name or object id. second the object type (site for device groups).
     * third the object id. forth the ssid name.
     *
     * @param configObject object
     * @param objId need access control object.
     * @param objName need access control object name.
     * @param operationDetails operation detail
     * @param ssidName ssid name
     */
    public static void initOperationDetail(ConfigObject configObject, String objId, String objName,
        List<String> operationDetails, String ssidName) {
        // Appends exactly four entries in this order: display name or id, object type, object id,
        // SSID name. For a device group with a matching tenant, this gives [objName, "site",
        // objId, ssidName].
        try {
            String tenantIdByObjId = null;
            if (ISiteMgrApi.getInstance().getSiteById(objId) != null) {
                tenantIdByObjId = ISiteMgrApi.getInstance().getSiteById(objId).getTenantId();
            }
            // The name is used only when the site exists and belongs to the config object's
            // tenant; otherwise the id is used.
            operationDetails.add(configObject.getTenantId().equals(tenantIdByObjId) ? objName : objId);
        } catch (BusinessException e) {
            // A failed site lookup falls back to the id, so there are still four entries.
            operationDetails.add(objId);
        }
        // Both spellings of the device group type, in any letter case, are reported as "site".
        operationDetails.add(
            "deviceGroup".equalsIgnoreCase(configObject.getObjectType().toString())
                || "Device_Group".equalsIgnoreCase(configObject.getObjectType().toString()) ?
                "site" : configObject.getObjectType().toString());
        operationDetails.add(objId);
        operationDetails.add(ssidName);
    }
}
