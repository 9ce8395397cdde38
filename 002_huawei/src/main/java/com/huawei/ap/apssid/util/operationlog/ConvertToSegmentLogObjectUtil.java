/*
 * Fills in the operation-log segments that are written after an AP SSID create or update.
 * convertToSegmentLogObject first gives each segment its own copy of a shared detail list. It then
 * picks a log id, operation key and level from the segment's position and the request method.
 * Finally it hands the segment to a basic, second-basic, auth or policy helper, which appends the
 * config-specific details. Every segment handled this way ends with two error-detail entries.
 * initOperationDetail builds the shared leading details (target name or id, target type, SSID
 * name), so it has to fill the list before convertToSegmentLogObject copies it.
 */
package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput.Level;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.sitetemplate.client.api.SitetemplateClient;
import com.huawei.campus.tenantcommon.util.TenantInfoUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConvertToSegmentLogObjectUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectUtil.class);

    /**
     * Only POST and PUT give a segment a log id, key and level; under any other method each
     * segment keeps just its copied details and object key.
     */
    private static final String APSSID_CREATE_METHOD = "POST";
    private static final String APSSID_UPDATE_METHOD = "PUT";
    private static final String OPERATION_CREATE = "log.operation.configframework.config.apssid.create";
    private static final String OPERATION_UPDATE = "log.operation.configframework.config.apssid.update";
    /**
     * Index of the third segment, the portal/auth one; every index above it is treated as a policy
     * segment.
     */
    private static final int THIRD_LOG = 2;

    private ConvertToSegmentLogObjectUtil() {
    }

    /**
     * Changes the given list in place and returns that same list. Content is chosen by position:
     * for a PUT with five segments, index 0 gets 01:73:10:11, index 1 gets 01:73:10:40 and index 2
     * gets 01:73:10:13. Indexes 3 and 4 both get 01:73:10:15 plus the request's tenant id. An
     * empty list comes back unchanged.
     */
    public static List<ConfigFrameworkLogObject> convertToSegmentLogObject(HttpServletRequest request,
            List<ConfigFrameworkLogObject> configFrameworkLogObjects, List<String> operationDetail,
            ApSsidConfig apSsidConfig, BaseException exception) {
        LOGGER.info("start to convertToSegmentLogObject");
        String requestMethod = request.getMethod();
        configFrameworkLogObjects.stream().forEach(logObject -> {
            // A fresh copy per segment, so details appended later to one segment do not appear in
            // the other segments or in the caller's list.
            logObject.setOperationDetails(new ArrayList<String>(operationDetail));
            logObject.setOperationObjectKey("log.operation.configframework.apssid.object");
        });
        // Segments in order: basic, second basic, portal/auth, then policy for the rest
        for (int i = 0; i < configFrameworkLogObjects.size(); i++) {
            if (i == 0) {
                generateOperationDetailForBasicConfig(configFrameworkLogObjects.get(i), requestMethod, apSsidConfig,
                        exception);
            } else if (i == 1) {
                generateOperationDetailForBasicSecondConfig(configFrameworkLogObjects.get(i), requestMethod,
                        apSsidConfig, exception);
            } else if (i == THIRD_LOG) {
                generateOperationDetailForPortalConfig(configFrameworkLogObjects.get(i), requestMethod, apSsidConfig,
                        exception);
            } else {
                // Only policy segments carry a tenant id, and it is read from the request again
                // for each of them.
                String tenantId = TenantInfoUtil.getTenantId(request);
                configFrameworkLogObjects.get(i).setTenantId(tenantId);
                generateOperationDetailForPolicyConfig(configFrameworkLogObjects.get(i), requestMethod, apSsidConfig,
                        exception);
            }
        }
        return configFrameworkLogObjects;
    }

    /**
     * Appends exactly three entries to operationDetail: the target's display value, its type and
     * the SSID name. The display value is objName only when the target checks out. For a site
     * template, that means a template with objId is found under the config's tenant. Otherwise the
     * site objId must belong to the same tenant as the config. In every other case, including a
     * caught lookup exception, objId is used instead.
     */
    public static void initOperationDetail(ConfigObject configObject, String objId, String objName,
            List<String> operationDetail, String ssidName) {
        String tenantId = configObject.getTenantId();

        try {
            if (EConfigObjectType.SITETEMPLATE.equals(configObject.getObjectType())) {
                SitetemplateClient siteTemplateClient = InnerServiceFactory.getInstance().create(SitetemplateClient.class);
                operationDetail.add(siteTemplateClient.getSiteTempByTempId(tenantId, objId) == null ? objId : objName);
            } else {
                String tenantIdByObjId = null;
                SiteDto siteDto = ISiteMgrApi.getInstance().getSiteById(objId);
                if (siteDto != null) {
                    tenantIdByObjId = siteDto.getTenantId();
                }

                // A missing site leaves tenantIdByObjId null, so the comparison is false and objId
                // is logged.
                operationDetail.add(tenantId.equals(tenantIdByObjId) ? objName : objId);
            }
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("get tenantId by objId error", e);
            // On a lookup failure the id still fills the first slot, so the type and SSID name
            // keep their positions in the list.
            operationDetail.add(objId);
        }

        // Device groups are logged as sites
        String objectType = configObject.getObjectType().toString();
        // Matching ignores case, so for example DEVICEGROUP also becomes site; any other type is
        // logged by its toString form.
        operationDetail.add(!"deviceGroup".equalsIgnoreCase(objectType) && !"Device_Group".equalsIgnoreCase(objectType) ? objectType : "site");
        operationDetail.add(ssidName);
    }

    private static void generateOperationDetailForBasicConfig(ConfigFrameworkLogObject configFrameworkLogObject,
            String requestMethod, ApSsidConfig apSsidConfig, BaseException exception) {
        // A switch on a null method throws NullPointerException. An unknown method returns before
        // any config detail or error entry is added; the same holds for the three sibling methods
        // below.
        switch (requestMethod) {
            case APSSID_CREATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:08",
                        OPERATION_CREATE, Level.NOTICE);
                break;

            case APSSID_UPDATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:11",
                        OPERATION_UPDATE, Level.WARNING);
                break;

            default:
                return;
        }
        // The helper runs after id, key and level are set, and the error entries come after it, so
        // they always follow the config details in the list.
        ConvertToSegmentLogObjectBasicUtil.generateOperationDetailForBasicConfig(configFrameworkLogObject, apSsidConfig,
                exception);
        // Basic, second-basic and portal segments pass null rather than the request's exception to
        // the error-detail lookup.
        setApSsidExceptionLogInfo(configFrameworkLogObject, null);
    }

    private static void generateOperationDetailForBasicSecondConfig(ConfigFrameworkLogObject configFrameworkLogObject,
            String requestMethod, ApSsidConfig apSsidConfig, BaseException exception) {
        switch (requestMethod) {
            case APSSID_CREATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:3f",
                        OPERATION_CREATE, Level.NOTICE);
                break;

            case APSSID_UPDATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:40",
                        OPERATION_UPDATE, Level.WARNING);
                break;

            default:
                return;
        }
        ConvertToSegmentLogObjectBasicUtil.generateOperationDetailForBasicSecondConfig(configFrameworkLogObject,
                apSsidConfig, exception);
        setApSsidExceptionLogInfo(configFrameworkLogObject, null);
    }

    private static void generateOperationDetailForPortalConfig(ConfigFrameworkLogObject configFrameworkLogObject,
            String requestMethod, ApSsidConfig apSsidConfig, BaseException exception) {
        switch (requestMethod) {
            case APSSID_CREATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:12",
                        OPERATION_CREATE, Level.NOTICE);
                break;

            case APSSID_UPDATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:13",
                        OPERATION_UPDATE, Level.WARNING);
                break;

            default:
                return;
        }
        ConvertToSegmentLogObjectAuthUtil.generateOperationDetailForAuthConfig(configFrameworkLogObject, apSsidConfig,
                exception);
        setApSsidExceptionLogInfo(configFrameworkLogObject, null);
    }

    private static void generateOperationDetailForPolicyConfig(ConfigFrameworkLogObject configFrameworkLogObject,
            String requestMethod, ApSsidConfig apSsidConfig, BaseException exception) {
        switch (requestMethod) {
            case APSSID_CREATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:14",
                        OPERATION_CREATE, Level.NOTICE);
                break;

            case APSSID_UPDATE_METHOD:
                setConfigFrameworkLogObject(configFrameworkLogObject, "01:73:10:15",
                        OPERATION_UPDATE, Level.WARNING);
                break;

            default:
                return;
        }
        ConvertToSegmentLogObjectPolicyUtil.generateOperationDetailForPolicyConfig(configFrameworkLogObject,
                apSsidConfig, exception);
        // The only segment kind whose error entries are computed from the actual exception.
        setApSsidExceptionLogInfo(configFrameworkLogObject, exception);
    }

    private static void setConfigFrameworkLogObject(ConfigFrameworkLogObject configFrameworkLogObject, String logId,
            String operationKey, Level level) {
        configFrameworkLogObject.setLogId(logId);
        configFrameworkLogObject.setOperationKey(operationKey);
        configFrameworkLogObject.setLevel(level);
    }

    /**
     * Appends two entries, the error detail and its CN counterpart from OprationLogUtil. It writes
     * into the list returned by the segment, which is the per-segment copy set in
     * convertToSegmentLogObject.
     */
    private static void setApSsidExceptionLogInfo(ConfigFrameworkLogObject configFrameworkLogObject,
            BaseException exception) {
        List<String> operationDetails = configFrameworkLogObject.getOperationDetails();
        operationDetails.add(OprationLogUtil.getErrorDetail(exception));
        operationDetails.add(OprationLogUtil.getErrorCNDetail(exception));
    }
}
