/*
 * Builds operation-log records for creating, updating and deleting switch DHCP server
 * configurations. For create and update, converToDhcpLog sets the ids and keys from the HTTP
 * method, then fills a detail list from the submitted LswDhcpServerConfig and appends the error
 * details last. For delete, setDeleteConfigLogObject sets the delete keys and lists the device,
 * the names of the matching stored configurations, the ids and the error details. Both paths
 * resolve the device from the local cache, and some entries come from the device's stored DHCP
 * business config, read through a Spring-provided template service. The tenant for these lookups
 * comes from the token on the log object's request. Entries are appended in a fixed order, so
 * inserting or removing one shifts every later position.
 */
package com.huawei.lsw.lswdhcpserver.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.networkresource.client.model.DeviceBean;
import com.huawei.campus.cfgframework.spi.cache.util.DeviceInfoLocalCacheMgr;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.model.DhcpConfig;
import com.huawei.lsw.lswdhcpserver.model.DhcpServerOption;
import com.huawei.lsw.lswdhcpserver.model.DnsConfig;
import com.huawei.lsw.lswdhcpserver.model.ExcludedAddress;
import com.huawei.lsw.lswdhcpserver.model.IpRangeDto;
import com.huawei.lsw.lswdhcpserver.model.IpSubConfig;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.lsw.lswdhcpserver.model.StaticBinding;
import com.huawei.lsw.lswdhcpserver.model.TimeConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DHCP下发配置式操作日志工具类
 */
public final class LswDhcpServerLogUtil {
    /**
     * Used by getDhcpServerCfgs for its error messages; LOGGER below is used only by setIpAndMask
     * for debug output.
     */
    private static final Logger log = LoggerFactory.getLogger(LswDhcpServerLogUtil.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpServerLogUtil.class);

    /**
     * Written in place of any empty collection so that its slot in the detail list is still
     * filled.
     */
    private static final String EMPTY_LIST = "[]";

    private static final String LOG_OPERATION_CONFIGFRAMEWORK_CONFIG_SERVICE =
            "log.operation.configframework.config.service";

    /**
     * Log id chosen by setDhcpCommonLogInfo when the request method is POST.
     */
    private static final String CREATE_DHCP = "01:73:10:b0";

    private static final String LOG_OPERATION_CONFIGFRAMEWORK_LSWDHCPSERVER_CREATE =
            "log.operation.configframework.lswdhcpserver.create";

    /**
     * Log id chosen by setDhcpCommonLogInfo for any request method other than POST.
     */
    private static final String UPDATE_DHCP = "01:73:10:b1";

    private static final String LOG_OPERATION_CONFIGFRAMEWORK_LSWDHCPSERVER_UPDATE =
            "log.operation.configframework.lswdhcpserver.update";

    /**
     * Object key shared by the create, update and delete logs.
     */
    private static final String LOG_OPERATION_CONFIGFRAMEWORK_LSWDHCPSERVER_OBJECT =
            "log.operation.configframework.lswdhcpserver.object";

    private LswDhcpServerLogUtil() {
    }

    /**
     * 转换DHCP操作日志对象
     *
     * @param logObject 操作日志对象
     * @param data 配置
     * @param objId 设备ID
     * @param request request对象
     * @param exception BaseException
     */
    public static void converToDhcpLog(ConfigFrameworkLogObject logObject, Object data,
            String objId, HttpServletRequest request, BaseException exception) {
        // The request must be non-null here, because setDhcpCommonLogInfo reads its method to
        // choose between the create and update keys.
        setDhcpCommonLogInfo(logObject, request);
        List<String> detailList = new ArrayList<>();
        // The tenant stays empty when the log object carries no request, and the device and
        // stored-config lookups below are then made with that empty tenant.
        String tenantId = "";
        if (logObject.getRequest() != null) {
            tenantId = TokenHelper.getDomain(logObject.getRequest()).getId();
        }
        // The data must be an LswDhcpServerConfig or the cast throws ClassCastException; objId is
        // passed on as the device id for the cache and template lookups.
        setLogDetails((LswDhcpServerConfig) data, detailList, objId, tenantId);
        // The two error entries always follow the 28 configuration entries, giving 30 entries in
        // total.
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }

    /**
     * The functionName parameter carries the device id. This method appends exactly 28 entries:
     * name and ESN, name, VLAN, pool id, IP, mask, sub-IPs, ARP, MTU, DHCP enable, manage network,
     * fit AP, option 148, AC address type, mode, DNS mode, suffix, logging, lease time, excluded,
     * bindings, fix-IP enable, fixed ranges, then four option lists.
     */
    private static void setLogDetails(LswDhcpServerConfig dhcpServerConfig, List<String> detailList,
            String functionName, String tenantId) {
        setDevNameAndEsn(functionName, detailList, tenantId);
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getName()));
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getVlanId()));
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getIpv4poolid()));
        setIpAndMask(dhcpServerConfig, detailList, functionName, tenantId);
        detailList.add(getSubIp(dhcpServerConfig.getSubIpList()));
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getArpEnable()));
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getMtu()));
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getDhcpEnable()));
        // An empty DhcpConfig stands in when none is set, so the getters below do not throw
        // NullPointerException and every slot is still appended.
        DhcpConfig dhcpConfig = Optional.ofNullable(dhcpServerConfig.getDhcpConfig()).orElseGet(DhcpConfig::new);
        detailList.add(OperationLogHelper.getParamStr(dhcpConfig.getManegeNetworkEnable()));
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getExceptFitAp()));
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getOption148()));
        detailList.add(OperationLogHelper.getParamStr(dhcpServerConfig.getAcAddressType()));
        detailList.add(OperationLogHelper.getParamStr(dhcpConfig.getDhcpMode()));
        // The same fallback for a missing DnsConfig keeps the DNS mode slot filled.
        detailList.add(
            OperationLogHelper.getParamStr(Optional.ofNullable(dhcpConfig.getDnsConfig())
                    .orElseGet(DnsConfig::new).getDnsServerMode()));
        detailList.add(OperationLogHelper.getParamStr(dhcpConfig.getDomainSuffix()));
        detailList.add(OperationLogHelper.getParamStr(dhcpConfig.getDhcpServerLogging()));
        detailList.add(getTimeConfig(dhcpConfig.getTimeConfig()));
        detailList.add(getExcudedAddress(dhcpConfig.getExcludedAddresses()));
        detailList.add(getStaticBindings(dhcpConfig.getStaticBindings()));
        detailList.add(OperationLogHelper.getParamStr(dhcpConfig.getFixIpEnable()));
        detailList.add(getFixIp(dhcpConfig.getFixedIpRange()));
        processDhcpOption(detailList, dhcpConfig);
    }

    /**
     * Writes four parallel bracketed lists in which position i of each belongs to the same option;
     * for example, two options with codes 43 and 60 give the codes entry "[43,60]". With no
     * options, four "[]" entries keep the count unchanged.
     */
    private static void processDhcpOption(List<String> detailList, DhcpConfig dhcpConfig) {
        List<DhcpServerOption> dhcpServerOptions = dhcpConfig.getDhcpServerOptions();
        if (CollectionUtil.isCollectionEmpty(dhcpServerOptions)) {
            detailList.add(EMPTY_LIST);
            detailList.add(EMPTY_LIST);
            detailList.add(EMPTY_LIST);
            detailList.add(EMPTY_LIST);
        } else {
            List<String> codes = getString4Each(dhcpServerOptions, fun -> String.valueOf(fun.getCode()));
            detailList.add(buildCollection2String(codes));
            List<String> subCodes = getString4Each(dhcpServerOptions, fun -> String.valueOf(fun.getSubCode()));
            detailList.add(buildCollection2String(subCodes));
            List<String> optionTypes = getString4Each(dhcpServerOptions, DhcpServerOption::getOptionType);
            detailList.add(buildCollection2String(optionTypes));
            List<String> optionValues = getString4Each(dhcpServerOptions, DhcpServerOption::getOptionValue);
            detailList.add(buildCollection2String(optionValues));
        }
    }

    private static List<String> getString4Each(List<DhcpServerOption> dhcpServerOptions,
            Function<DhcpServerOption, String> function) {
        return dhcpServerOptions.stream().map(function).collect(Collectors.toList());
    }

    /**
     * Joins with a bare comma, so ["a","b"] becomes "[a,b]"; an empty input yields "[]", the same
     * as EMPTY_LIST.
     */
    private static String buildCollection2String(List<String> input) {
        return "[" + String.join(",", input) + "]";
    }

    private static String getFixIp(List<IpRangeDto> fixedIpRange) {
        if (CollectionUtil.isCollectionEmpty(fixedIpRange)) {
            return EMPTY_LIST;
        }
        List<String> fixIps = fixedIpRange.stream().map(fixIp -> fixIp.getStartIp() + "-" + fixIp.getEndIp())
                .collect(Collectors.toList());
        return "[" + String.join(",", fixIps) + "]";
    }

    /**
     * Each binding is written as ip/mac, with bindings separated by commas.
     */
    private static String getStaticBindings(List<StaticBinding> staticBindings) {
        if (CollectionUtil.isCollectionEmpty(staticBindings)) {
            return EMPTY_LIST;
        }
        List<String> binds = staticBindings.stream().map(staticBinding
                -> staticBinding.getStaticIpAddress() + "/" + staticBinding.getStaticMacAddress())
                .collect(Collectors.toList());
        return "[" + String.join(",", binds) + "]";
    }

    /**
     * Each excluded range is written as start-end, in the same format as getFixIp.
     */
    private static String getExcudedAddress(List<ExcludedAddress> excludedAddresses) {
        if (CollectionUtil.isCollectionEmpty(excludedAddresses)) {
            return EMPTY_LIST;
        }
        List<String> addresses = excludedAddresses.stream().map(
            address -> address.getStartIpAddress() + "-" + address.getEndIpAddress()).collect(Collectors.toList());
        return "[" + String.join(",", addresses) + "]";
    }

    private static String getTimeConfig(TimeConfig timeConfig) {
        // A missing lease time yields an empty string rather than "[]", unlike the list helpers.
        if (timeConfig == null) {
            return "";
        }
        // For example, 1 day, 2 hours and 30 minutes gives "1Day 2Hour 30Minute".
        return (timeConfig.getDay() + "Day " + timeConfig.getHour() + "Hour " + timeConfig.getMinute()
                + "Minute");
    }

    private static String getSubIp(List<IpSubConfig> ipSubConfigs) {
        if (CollectionUtil.isCollectionEmpty(ipSubConfigs)) {
            return EMPTY_LIST;
        }
        List<String> ipMasks = ipSubConfigs.stream().map(ipSubConfig
                -> ipSubConfig.getSubIpAddress() + "/" + ipSubConfig.getSubMaskAddress()).collect(Collectors.toList());
        return "[" + String.join(",", ipMasks) + "]";
    }

    /**
     * Always appends exactly two entries, IP then mask, so the positions of the later entries do
     * not depend on which branch runs.
     */
    private static void setIpAndMask(LswDhcpServerConfig dhcpServerConfig, List<String> detailList,
            String functionName, String tenantId) {
        String ip = "";
        String mask = "";
        // When ipv4poolOrNot is 0, the IP and mask come from the submitted config; otherwise they
        // are read from the device's stored config.
        if (dhcpServerConfig.getIpv4poolOrNot() == 0) {
            ip = dhcpServerConfig.getIpAddress();
            mask = dhcpServerConfig.getMaskAddress();
        } else {
            List<DhcpServerCfg> dhcpServerCfgList = getDhcpServerCfgs(functionName, tenantId);
            // Matches the stored entries by VLAN id. If several entries match, the last one wins;
            // if none match, both values stay empty strings.
            for (DhcpServerCfg dhcpServerCfg : dhcpServerCfgList) {
                if (Objects.equals(dhcpServerCfg.getVlanId(), dhcpServerConfig.getVlanId())) {
                    ip = dhcpServerCfg.getIpAddress();
                    mask = dhcpServerCfg.getMaskAddress();
                }
            }
        }
        detailList.add(ip);
        detailList.add(mask);
        LOGGER.debug("ip mask is {}, {}", ip, mask);
    }

    /**
     * 设置DHCP删除操作日志对象
     *
     * @param ids 配置ID列表
     * @param logObject 操作日志对象
     * @param deviceId 设备ID
     * @param ex BaseException
     */
    public static void setDeleteConfigLogObject(List<String> ids, ConfigFrameworkLogObject logObject,
                                                String deviceId, BaseException ex) {
        logObject.setLogId("01:73:10:45");
        logObject.setOperationObjectKey(LOG_OPERATION_CONFIGFRAMEWORK_LSWDHCPSERVER_OBJECT);
        logObject.setServiceNameKey(LOG_OPERATION_CONFIGFRAMEWORK_CONFIG_SERVICE);
        logObject.setOperationKey("log.operation.configframework.lswdhcpserver.delete");
        // On failure, the level and result are left as they already were on the log object; only
        // success sets them here.
        if (null == ex) {
            logObject.setLevel(WriteOperationLogInput.Level.INFORMATION);
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
        List<String> operationDetailList = new ArrayList<>();
        String tenantId = "";
        if (logObject.getRequest() != null) {
            tenantId = TokenHelper.getDomain(logObject.getRequest()).getId();
        }
        // Six entries in total: device name and ESN, matched config names, ids, and the two error
        // details.
        setDevNameAndEsn(deviceId, operationDetailList, tenantId);

        operationDetailList.add(getVlanIfName(deviceId, ids, tenantId));
        // The ids are written with the list's own toString, not with the comma-only join used
        // elsewhere.
        operationDetailList.add(CollectionUtil.isCollectionEmpty(ids)
                ? EMPTY_LIST : ids.toString());
        operationDetailList.add(OprationLogUtil.getErrorDetail(ex));
        operationDetailList.add(OprationLogUtil.getErrorCNDetail(ex));
        logObject.setOperationDetails(operationDetailList);
    }

    /**
     * Appends two entries either way. The real name and ESN are used only when the cached device's
     * tenant equals the caller's tenant; otherwise the raw id and an empty ESN are written.
     */
    private static void setDevNameAndEsn(String id, List<String> operationDetailList, String tenantId) {
        DeviceBean deviceEntity = DeviceInfoLocalCacheMgr.getDevByDevId(id);
        if (tenantId.equals(deviceEntity.getTenantId())) {
            operationDetailList.add(deviceEntity.getName());
            operationDetailList.add(deviceEntity.getEsn());
        } else {
            operationDetailList.add(id);
            operationDetailList.add("");
        }
    }

    private static void setDhcpCommonLogInfo(ConfigFrameworkLogObject logObject, HttpServletRequest request) {
        logObject.setServiceNameKey(LOG_OPERATION_CONFIGFRAMEWORK_CONFIG_SERVICE);
        // Any method other than POST, PUT for example, is logged as an update.
        if ("POST".equals(request.getMethod())) {
            logObject.setLogId(CREATE_DHCP);
            logObject.setOperationKey(LOG_OPERATION_CONFIGFRAMEWORK_LSWDHCPSERVER_CREATE);
        } else {
            logObject.setLogId(UPDATE_DHCP);
            logObject.setOperationKey(LOG_OPERATION_CONFIGFRAMEWORK_LSWDHCPSERVER_UPDATE);
        }
        logObject.setOperationObjectKey(LOG_OPERATION_CONFIGFRAMEWORK_LSWDHCPSERVER_OBJECT);
        // Create and update logs always start at WARNING level; the result is not set here.
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
    }

    /**
     * The names parameter holds config ids, which are compared with each stored entry's id; the
     * stored name is what gets written.
     */
    private static String getVlanIfName(String id, List<String> names, String tenantId) {
        List<DhcpServerCfg> dhcpServerCfgList = getDhcpServerCfgs(id, tenantId);
        StringBuilder subnets = new StringBuilder();
        for (DhcpServerCfg dhcpServerCfg : dhcpServerCfgList) {
            if (names.contains(dhcpServerCfg.getId())) {
                // Each name is followed by a comma, and the trailing comma is cut off below;
                // matches vlan10 and vlan20 give "[vlan10,vlan20]", in stored-list order.
                subnets.append(dhcpServerCfg.getName()).append(',');
            }
        }
        return subnets.length() == 0 ? EMPTY_LIST : "[" + subnets.substring(0, subnets.length() - 1) + "]";
    }

    /**
     * 从设备下发库查询配置
     *
     * @param id 设备ID
     * @param tenantId 租户ID
     * @return DhcpServerCfg列表
     */
    private static List<DhcpServerCfg> getDhcpServerCfgs(String id, String tenantId) {
        // The service is fetched from Spring on every call; if it is unavailable, an empty list is
        // returned so that callers write empty or "[]" values.
        BusinessConfigTemplateService configTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configTemplateService) {
            log.error("[LswDhcpServerUtil] getConfig: can not get bussinessService.");
            return new ArrayList<>();
        }

        // Requests the device-scoped template of the DHCP server business type for the given
        // tenant.
        CommonResult<ConfigTemplate> result = configTemplateService.getConfigTemplate(id, "device",
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523"
                        + ".LswDhcpServerBusiness", tenantId);
        if (null != result && result.isSuccess()) {
            if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                log.error("[LswDhcpServerUtil] get ConfigTemplate By Id: config is empty.");
                return new ArrayList<>();
            }
            // Only the first returned template is read; any others are ignored.
            ConfigTemplate configTemplate = result.getPostCall().get(0);
            DataObject configObject = configTemplate.getConfigContent();
            // The instanceof check also rejects null content, returning an empty list instead of
            // failing on the cast.
            if (!(configObject instanceof LswDhcpServerBusiness)) {
                return new ArrayList<>();
            }
            return ((LswDhcpServerBusiness) configObject).getDhcpServerCfg();
        }
        log.error("[LswDhcpServerUtil] Fail to get ConfigTemplate By ConfigTemplate Id");

        return new ArrayList<>();
    }
}
