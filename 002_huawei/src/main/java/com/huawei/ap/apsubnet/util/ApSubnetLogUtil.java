/*
 * Fills operation-log records for creating, updating and deleting AP subnet configs: service,
 * object and operation keys, a log id, and an ordered list of detail strings. The detail list
 * begins with the device's name, id and ESN, then holds values for the operation, and ends with
 * the error detail and its Chinese form. Positions in the list matter, so branches add
 * placeholders to keep the same count. Localized values are added in pairs, US text first and then
 * Chinese.
 */
package com.huawei.ap.apsubnet.util;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.model.DhcpConfig;
import com.huawei.ap.apsubnet.model.DnsConfig;
import com.huawei.ap.apsubnet.model.NatConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswdefend.util.AclProfileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * apSubnetlogutil utility class
 *
 */
public final class ApSubnetLogUtil {
    /**
     * The request method decides the log type: POST means create, and any other method is logged
     * as update.
     */
    private static final String POST_METHOD = "POST";

    private ApSubnetLogUtil() {
    }

    /**
     * convet to log
     *
     * @param logObject logObject
     * @param param param
     * @param objId objId
     * @param objName objName
     * @param exception exception
     */
    public static void converToApSubnetLog(ConfigFrameworkLogObject logObject, Object param, String objId,
        String objName, BaseException exception) {
        List<String> detailList = setApSubnetCommonLogInfo(logObject, objId, objName, exception);
        // A parameter that is not an ApSubnetConfig is replaced by an empty one, so the detail
        // fields come from default values.
        final ApSubnetConfig changeConfig = getApSubnetDto(param);
        // set operation
        if (POST_METHOD.equals(logObject.getRequest().getMethod())) {
            logObject.setLogId("01:73:10:84");
            logObject.setOperationKey("log.operation.configframework.apsubnet.create");
        } else {
            logObject.setLogId("01:73:10:85");
            logObject.setOperationKey("log.operation.configframework.apsubnet.update");
            // Only update logs add the config id after the common fields, so create and update
            // detail lists differ by one position from here on.
            detailList.add(changeConfig.getId());
        }
        setLogDetails(changeConfig, detailList);
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }


    /**
     * deletesetDeleteLogInfo
     *
     * @param logObject logObject
     * @param ids ids
     * @param exception exception
     * @param configObject configObject
     */
    public static void setDeleteLogInfo(ConfigFrameworkLogObject logObject, List<String> ids, BaseException exception,
        ConfigObject configObject) {
        // Delete logs describe the device taken from the config object; the ids are joined as
        // "[a,b]", and a null id list gives "".
        String deviceId = configObject.getObjectId();
        List<String> detailList =
            setApSubnetCommonLogInfo(logObject, deviceId, CommonDeviceUtil.getDeviceNameByDeviceId(deviceId), exception);
        detailList.add(Optional.ofNullable(ids).map(
            item -> item.stream().collect(Collectors.joining(",", "[", "]"))).orElse(""));
        logObject.setLogId("01:73:10:87");
        logObject.setOperationKey("log.operation.configframework.apsubnet.delete");
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }

    /**
     * Sets the shared service and object keys and returns a new detail list that starts with name,
     * id and ESN in that order.
     */
    private static List<String> setApSubnetCommonLogInfo(
        ConfigFrameworkLogObject logObject, String objId, String objName, BaseException exception) {
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setOperationObjectKey("log.operation.configframework.apsubnet.object");
        List<String> detailList = new ArrayList<>();
        // For the missing-site-permission error, the name and ESN are left empty and not looked
        // up; only the id is logged.
        if (isNoRightException(exception)) {
            detailList.add("");
            detailList.add(objId);
            detailList.add("");
        } else {
            // A null name becomes "", which keeps the three leading positions filled.
            detailList.add(Optional.ofNullable(objName).orElse(""));
            detailList.add(objId);
            detailList.add(CommonDeviceUtil.getEsnByDeviceId(objId));
        }
        return detailList;
    }

    /**
     * Matches a single error code; a null exception counts as no permission problem.
     */
    private static boolean isNoRightException(BaseException exception) {
        return exception != null && "publicinfocode.no.all.site.permission.0x00c8005b"
                .equals(exception.getErrorCode());
    }

    /**
     * Fixed order: name, VLAN, IP mode pair, pool mode pair, IP, mask, pool name, DHCP flag, seven
     * DHCP fields, NAT flag, one NAT field; String.valueOf turns a null flag into "null".
     */
    private static void setLogDetails(ApSubnetConfig changeConfig, List<String> detailList) {
        detailList.add(changeConfig.getName());
        detailList.add(String.valueOf(changeConfig.getVlanId()));
        generateGetIpMode(detailList, changeConfig);
        generatePoolMode(detailList, changeConfig);
        detailList.add(Optional.ofNullable(changeConfig.getIpAddress()).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getMaskAddress()).orElse(""));
        detailList.add(getPoolName(changeConfig.getIpv4poolid()));
        detailList.add(String.valueOf(changeConfig.getDhcpEnable()));
        generateDhcpInfo(detailList, changeConfig);
        detailList.add(String.valueOf(changeConfig.getNatEnable()));
        generateNatInfo(detailList, changeConfig);
    }

    /**
     * A failed lookup or a missing pool entity gives an empty name, so logging never fails on the
     * pool query.
     */
    private static String getPoolName(String ipv4poolId) {
        try {
            Ipv4poolInfoEntity ipv4poolInfoEntity = Ipv4poolResourceMgrUtil.queryIpv4poolInfo(ipv4poolId);
            return ipv4poolInfoEntity == null ? "" : ipv4poolInfoEntity.getTemplateName();
        } catch (BaseException e) {
            return "";
        }
    }

    private static void generateGetIpMode(List<String> detailList, ApSubnetConfig changeConfig) {
        String key;
        int addrMode = changeConfig.getGetIpAddressMode();
        // Mode 0 is logged as static; any other value is logged as dynamic.
        key = (addrMode == 0) ? "log.operation.configframework.apsubnet.getipmode.static"
                : "log.operation.configframework.apsubnet.getipmode.dynamic";
        detailList.add(getMsgByLocal(key, Locale.US));
        detailList.add(getMsgByLocal(key, Locale.CHINA));
    }

    private static void generatePoolMode(List<String> detailList, ApSubnetConfig changeConfig) {
        String key;
        // A null or zero flag counts as pool disabled; any other value as enabled.
        key = (changeConfig.getIpv4poolOrNot() == null || changeConfig.getIpv4poolOrNot() == 0)
                ? "log.operation.configframework.apsubnet.pool.disable"
                : "log.operation.configframework.apsubnet.pool.enable";
        detailList.add(getMsgByLocal(key, Locale.US));
        detailList.add(getMsgByLocal(key, Locale.CHINA));
    }

    private static void generateDhcpInfo(List<String> detailList, ApSubnetConfig changeConfig) {
        DhcpConfig dhcp = changeConfig.getDhcpConfig();
        // Seven placeholders, with "[]" in the list positions, match the three DNS, options, time,
        // excluded and binding fields of the filled branch.
        if (dhcp == null) {
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("[]");
            detailList.add("");
            detailList.add("[]");
            detailList.add("[]");
            return;
        }
        generateDnsInfo(detailList, dhcp);
        detailList.add(
            CollectionUtil.isCollectionEmpty(dhcp.getDhcpServerOptions()) ? "[]"
                : dhcp.getDhcpServerOptions().toString());
        detailList.add(dhcp.getTimeConfig() == null ? "" : dhcp.getTimeConfig().toLogString());
        detailList.add(CollectionUtil.isCollectionEmpty(dhcp.getExcludedAddresses()) ? "[]"
                                : dhcp.getExcludedAddresses().toString());
        detailList.add(CollectionUtil.isCollectionEmpty(dhcp.getStaticBindings()) ? "[]"
            : dhcp.getStaticBindings().toString());
    }

    private static void generateDnsInfo(List<String> detailList, DhcpConfig dhcp) {
        DnsConfig dns = dhcp.getDnsConfig();
        if (dns == null) {
            detailList.add("");
            detailList.add("");
            detailList.add("");
            return;
        }
        // The server mode is added as returned, while the two server addresses fall back to "".
        detailList.add(dns.getDnsServerMode());
        detailList.add(Optional.ofNullable(dns.getPriorDnsServer()).orElse(""));
        detailList.add(Optional.ofNullable(dns.getStandbyDnsServer()).orElse(""));
    }

    private static void generateNatInfo(List<String> detailList, ApSubnetConfig changeConfig) {
        NatConfig nat = changeConfig.getNatConfig();
        if (nat == null) {
            detailList.add("");
            return;
        }
        // Logs the ACL profile name looked up from the ACL id, not the raw id.
        detailList.add(AclProfileUtil.getAclProfileName(nat.getAclId()));
    }

    private static ApSubnetConfig getApSubnetDto(Object param) {
        if (param instanceof ApSubnetConfig) {
            return (ApSubnetConfig) param;
        }
        return new ApSubnetConfig();
    }

    /**
     * Resolves a message key for one locale; the callers use it for the US and Chinese texts.
     */
    private static String getMsgByLocal(String key, Locale locale) {
        return MessageUtil.getMessage(key, locale);
    }
}
