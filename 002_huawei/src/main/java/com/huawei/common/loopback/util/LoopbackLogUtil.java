/*
 * Fills a ConfigFrameworkLogObject with a log id, object key, operation key and an ordered list of
 * detail strings for creating, updating or deleting loopback configuration. convertToLoopbackLog
 * dispatches on the object's current operation key to the create or update builder. Both builders
 * share getOperationDetail, which always appends fourteen positional entries: device name, id and
 * ESN, then mode labels, name, pool, address, mask, description and two error texts.
 * setDeleteConfigLogObject builds its own list from the local device cache and resolves loopback
 * names from the device's stored LoopbackBusiness template. The class keeps no state beyond its
 * constants.
 */
package com.huawei.common.loopback.util;

import com.huawei.bsp.deploy.util.StringUtil;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.networkresource.client.model.DeviceBean;
import com.huawei.campus.cfgframework.spi.cache.util.DeviceInfoLocalCacheMgr;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.common.loopback.model.LoopbackConfig;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoopbackLogUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LoopbackLogUtil.class);

    /**
     * Used as a placeholder wherever a value is absent, so each detail list keeps a fixed number
     * of entries and later positions do not shift.
     */
    private static final String EMPTY_STR = "";

    /**
     * Written for the delete id and name fields when nothing is found, matching the bracketed form
     * that ids.toString() and getLoopbackName produce otherwise.
     */
    private static final String EMPTY_NAME = "[]";

    /**
     * Not instantiable; every member is static.
     */
    private LoopbackLogUtil() {

    }

    /**
     * 构建配置日志
     *
     * @param request   请求
     * @param logObject Logobject
     * @param config    Loopback配置
     * @param objectId  设备ID
     * @param exception 异常
     */
    public static void convertToLoopbackLog(HttpServletRequest request, ConfigFrameworkLogObject logObject,
                                            LoopbackConfig config, String objectId, BaseException exception) {
        // The tenant id comes from the request's domain and is read again for each builder call
        // below.
        LOGGER.info("convertToLoopbackLog tenantId1={}", TokenHelper.getDomain(request).getId());
        // The dispatch must read the operation key before the helpers overwrite it with
        // loopback-specific keys. Any other key leaves logObject untouched.
        if ("config.framework.log.operation.create".equals(logObject.getOperationKey())) {
            setCreateLoopbackLogObject(logObject, config, objectId, TokenHelper.getDomain(request).getId(), exception);
        } else if ("config.framework.log.operation.update".equals(logObject.getOperationKey())) {
            setUpdateLoopbackLogObject(logObject, config, objectId, TokenHelper.getDomain(request).getId(), exception);
        }
    }

    private static void setUpdateLoopbackLogObject(ConfigFrameworkLogObject logObject, LoopbackConfig config,
                                                   String objectId, String tenantId, BaseException exception) {
        // Differs from the create path only in log id and operation key; the detail list is built
        // identically.
        logObject.setLogId("01:73:10:42");

        // 服务
        logObject.setOperationObjectKey("log.operation.configframework.loopback.object");

        // 操作
        logObject.setOperationKey("log.operation.configframework.loopback.update");

        // 操作细节
        List<String> operationDetail = getOperationDetail(config, objectId, tenantId, exception);

        logObject.setOperationDetails(operationDetail);
    }

    private static void setCreateLoopbackLogObject(ConfigFrameworkLogObject logObject, LoopbackConfig config,
                                                   String objId, String tenantId, BaseException exception) {
        logObject.setLogId("01:73:10:41");
        logObject.setOperationObjectKey("log.operation.configframework.loopback.object");
        logObject.setOperationKey("log.operation.configframework.loopback.create");

        List<String> operationDetail = getOperationDetail(config, objId, tenantId, exception);

        logObject.setOperationDetails(operationDetail);
    }

    /**
     * Every branch below appends a placeholder instead of skipping, so the list always has 14
     * entries: 3 device, 2 name-mode labels, 1 name, 2 IP-mode labels, 1 pool, 1 address, 1 mask,
     * 1 description, 2 error texts.
     */
    private static List<String> getOperationDetail(LoopbackConfig config, String objId, String tenantId,
                                                   BaseException exception) {
        List<String> operationDetail = new ArrayList<>();
        // Adds the first three entries: device name, the given id and ESN.
        setDeviceInfoLog(operationDetail, objId, tenantId);

        // nameMode
        operationDetail.add(MessageUtil.getMessage("log.operation.device.config.lswloopback." + config.getNameAllocMode()
                , Locale.US));
        // The message key is the mode value appended to a shared prefix, looked up once for
        // Locale.US and once for Locale.CHINA, so each mode contributes two entries.
        operationDetail
                .add(MessageUtil.getMessage("log.operation.device.config.lswloopback." + config.getNameAllocMode()
                        , Locale.CHINA));

        // Name
        operationDetail.add(Optional.ofNullable(config.getLoopBackName()).orElse(EMPTY_STR));

        // IP模式
        operationDetail
                .add(MessageUtil.getMessage("log.operation.device.config.lswloopback." + config
                        .getIpAllocMode(), Locale.US));
        operationDetail
                .add(MessageUtil.getMessage("log.operation.device.config.lswloopback." + config
                        .getIpAllocMode(), Locale.CHINA));

        // IP池,有就查没有就是空
        if ("auto".equals(config.getIpAllocMode())) {
            // The pool is looked up only when the IP mode is "auto". A failed query or a null pool
            // name still adds one empty entry, keeping later positions aligned.
            try {
                String ipAreaName = LoopbackMgrUtil.queryPool(config.getIpArea());
                operationDetail.add(Optional.ofNullable(ipAreaName).orElse(EMPTY_STR));
            } catch (BaseException e) {
                LOGGER.error("query pool failed.");
                operationDetail.add(EMPTY_STR);
            }
        } else {
            operationDetail.add(EMPTY_STR);
        }
        // 有IP就用IP没有就是空
        operationDetail.add(Optional.ofNullable(config.getIpAddress()).orElse(EMPTY_STR));

        // The mask is rendered with String.valueOf, for example 24 becomes "24".
        operationDetail.add(String.valueOf(config.getMask()));
        operationDetail.add(Optional.ofNullable(config.getDecription()).orElse(EMPTY_STR));

        // Closes the list with the two error-text entries.
        setExceptionLog(exception, operationDetail);
        return operationDetail;
    }

    /**
     * Always adds exactly three entries with objectId in the middle. Name and ESN stay blank when
     * the stack lookup yields nothing.
     */
    private static void setDeviceInfoLog(List<String> operationDetailList, String objectId, String tenantId) {
        DeviceStackBean deviceEntity = getDeviceStackInfoById(objectId, tenantId);
        if (deviceEntity != null) {
            operationDetailList.add(Optional.ofNullable(deviceEntity.getName()).orElse(EMPTY_STR));
            operationDetailList.add(objectId);
            operationDetailList.add(Optional.ofNullable(deviceEntity.getEsn()).orElse(EMPTY_STR));
        } else {
            operationDetailList.add(EMPTY_STR);
            operationDetailList.add(objectId);
            operationDetailList.add(EMPTY_STR);
        }
    }

    private static void setExceptionLog(BaseException exception, List<String> operationDetailList) {
        if (exception != null) {
            operationDetailList.add(OprationLogUtil.getErrorDetail(exception));
            operationDetailList.add(OprationLogUtil.getErrorCNDetail(exception));
        } else {
            operationDetailList.add(EMPTY_STR);
            operationDetailList.add(EMPTY_STR);
        }
    }

    /**
     * Wraps the single id in a list for the batch API and returns the first result. A
     * BaseException is logged and turned into null, so log building continues without device
     * details.
     */
    private static DeviceStackBean getDeviceStackInfoById(String deviceId, String tenantId) {
        LOGGER.info("loopback log util start to getDeviceStackInfoById");
        try {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            List<DeviceStackBean> stackList = DeviceStackApiImpl.getInstance().getDeviceStackByDevIds(deviceIds,
                    tenantId);
            if (CollectionUtil.isCollectionEmpty(stackList)) {
                return null;
            }
            return stackList.get(0);
        } catch (BaseException e) {
            LOGGER.error("getDeviceEntity No deviceEntities will be configed, caught exception:", e);
        }
        return null;
    }

    /**
     * 删除日志
     *
     * @param ids       删除的ID
     * @param logObject 日志的值
     * @param deviceId  设备ID
     * @param ex        异常
     */
    public static void setDeleteConfigLogObject(List<String> ids, ConfigFrameworkLogObject logObject, String deviceId,
                                                BaseException ex) {
        // The delete log is filled directly by the caller rather than through
        // convertToLoopbackLog.
        logObject.setLogId("01:73:10:a7");
        logObject.setOperationObjectKey("log.operation.configframework.loopback.object");
        logObject.setOperationKey("log.operation.configframework.loopback.delete");
        // Level and result are set only on success; on failure they keep whatever the caller
        // already set.
        if (null == ex) {
            logObject.setLevel(WriteOperationLogInput.Level.INFORMATION);
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
        List<String> operationDetailList = new ArrayList<>();
        String tenantId = EMPTY_STR;
        // Without a request the tenant id stays EMPTY_STR, and that value is also used for the
        // template lookup below.
        if (logObject.getRequest() != null) {
            tenantId = TokenHelper.getDomain(logObject.getRequest()).getId();
        }
        // A cache miss yields a new DeviceBean, so getTenantId can be called without a null check.
        DeviceBean deviceEntity = Optional.ofNullable(DeviceInfoLocalCacheMgr.getDevByDevId(deviceId))
                .orElseGet(DeviceBean::new);
        // Name and ESN are recorded only when the cached device belongs to the caller's tenant;
        // otherwise they are blanked, and the device id is still recorded.
        if (tenantId.equals(deviceEntity.getTenantId())) {
            operationDetailList.add(deviceEntity.getName());
            operationDetailList.add(deviceId);
            operationDetailList.add(deviceEntity.getEsn());
        } else {
            operationDetailList.add(EMPTY_STR);
            operationDetailList.add(deviceId);
            operationDetailList.add(EMPTY_STR);
        }
        // The ids are recorded as given, e.g. a list of "a" and "b" becomes "[a, b]".
        operationDetailList.add(CollectionUtil.isCollectionEmpty(ids) ? EMPTY_NAME : ids.toString());
        // Null ids become an empty set, which getLoopbackName answers with "[]". The set makes the
        // membership test fast.
        operationDetailList.add(getLoopbackName(deviceId, ids == null ? new HashSet<>() : new HashSet<>(ids),
                tenantId));
        // Unlike setExceptionLog, ex is passed through here even when it is null.
        operationDetailList.add(OprationLogUtil.getErrorDetail(ex));
        operationDetailList.add(OprationLogUtil.getErrorCNDetail(ex));
        LOGGER.info("delete logs is {}", operationDetailList);
        logObject.setOperationDetails(operationDetailList);
    }

    /**
     * Returns the names of configured loopbacks whose id is in ids, in configuration order, e.g.
     * ids {1,3} against entries (1,lb1),(2,lb2),(3,lb3) gives "[lb1,lb3]". Ids that match no entry
     * are ignored. An empty id set returns before any template query is made.
     */
    private static String getLoopbackName(String deviceId, Set<String> ids, String tenantId) {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return EMPTY_NAME;
        }
        DataObject configObject = getLoopback(deviceId, tenantId);
        if (configObject == null) {
            return EMPTY_NAME;
        }
        List<String> loopbackName = new ArrayList<>();
        // The cast relies on getLoopback returning only LoopbackBusiness or null. A null entry
        // list is treated as empty.
        for (LoopbackCfg loopbackCfg : Optional.ofNullable(((LoopbackBusiness) configObject).getLoopbackCfg())
                .orElseGet(ArrayList::new)) {
            if (ids.contains(loopbackCfg.getId())) {
                loopbackName.add(loopbackCfg.getName());
            }
        }

        return loopbackName.isEmpty() ? EMPTY_NAME : "[" + StringUtil.join(loopbackName, ",") + "]";
    }

    private static DataObject getLoopback(String deviceId,
                                          String tenantId) {
        // Fetches the service from the Spring context; if the bean is missing, the error is logged
        // and null makes the caller report "[]".
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == configTemplateService) {
            LOGGER.error("getConfig: can not get bussinessService.");
            return null;
        }
        // Queries the template by device id, the "device" type and the fully qualified
        // LoopbackBusiness class name.
        CommonResult<ConfigTemplate> result = configTemplateService
                .getConfigTemplate(deviceId, "device",
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback"
                                + ".rev190315.LoopbackBusiness", tenantId);
        if (null != result && result.isSuccess()) {
            if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                LOGGER.error("get ConfigTemplate By Id: config is empty.");
                return null;
            }
            // Only the first returned template is used.
            ConfigTemplate configTemplate = result.getPostCall().get(0);
            DataObject configObject = configTemplate.getConfigContent();
            // Content of any other type yields null, so callers never receive a non-loopback
            // object.
            if (!(configObject instanceof LoopbackBusiness)) {
                return null;
            }
            return configObject;
        } else {
            LOGGER.error("Fail to get ConfigTemplate By ConfigTemplate Id");
            return null;
        }
    }

}
