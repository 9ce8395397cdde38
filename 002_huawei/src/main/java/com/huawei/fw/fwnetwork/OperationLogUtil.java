/*
 * Builds the operation-log entries for creating, updating and deleting firewall networks on a
 * site, filling a ConfigFrameworkLogObject that the caller passes in and gets back. Each log
 * method sets the log id, operation key, object key, level, service key and a success or failure
 * result, then attaches a list of positional detail strings. For create and update,
 * generateNormalDetailParams lays out a fixed array of PARAMS_LENGTH slots from either the
 * north-level config or its first device config, and genParamsInner fills the DHCP part. For
 * delete, the detail list holds the site name, the deleted network names and their ids.
 */
package com.huawei.fw.fwnetwork;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.DhcpConfig;
import com.huawei.fw.fwnetwork.model.DnsConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.fw.fwnetwork.model.IpRangeDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility tool for operation log.
 *
 */
public final class OperationLogUtil {
    /**
     * Used only when the site-name lookup in toNameForGroup throws a BusinessException.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(OperationLogUtil.class);

    /**
     * Filler for every detail slot that is not written, and the value returned for any null field
     * or failed site lookup.
     */
    private static final String SPACE = "";

    /**
     * Slot layout: 0-2 are site name, "site" and network name; 3-12 are network fields; 13-31 are
     * DHCP fields; 32-34 are static bindings, id and changed-mode flag, written relative to the
     * array end. Changing the layout means adjusting this size and the end-relative writes
     * together.
     */
    private static final int PARAMS_LENGTH = 35;

    /**
     * TWO and THREE serve as offsets from the array end and as the skip width for three-slot
     * groups.
     */
    private static final int TWO = 2;

    private static final int THREE = 3;

    private OperationLogUtil() {
    }

    /**
     * handle operation log of update fw network
     *
     * @param logObject operation log object
     * @param northConfig fw network config
     * @param name site name
     * @param exception exception
     * @return ConfigFrameworkLogObject
     */
    public static ConfigFrameworkLogObject logUpdateFwNetwork(ConfigFrameworkLogObject logObject,
            FwNetworkConfig northConfig, String name, BaseException exception) {
        logObject.setOperationObjectKey("log.operation.configframework.fwnetwork.object");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);

        logObject.setServiceNameKey("log.operation.configframework.config.service");

        // northConfig must be non-null. A null id marks the network as not yet stored, so it is
        // logged as a create with its own log id; any id makes it an update.
        if (null == northConfig.getId()) {
            logObject.setLogId("01:73:10:52");
            logObject.setOperationKey("log.operation.configframework.fwnetwork.create");
        } else {
            logObject.setLogId("01:73:10:53");
            logObject.setOperationKey("log.operation.configframework.fwnetwork.update");
        }

        // The result depends only on whether an exception was passed, not on its type.
        if (null != exception) {
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }

        List<String> paramList = generateNormalDetailParams(northConfig, name);
        // setErrorDetail gets the same list that then becomes the operation details, so anything
        // it does to the list for this exception ends up in the logged details.
        OperationLogHelper.setErrorDetail(exception, paramList);
        logObject.setOperationDetails(paramList);

        return logObject;
    }

    /**
     * handle operation log of delete fw netwrok
     *
     * @param logObject operation log object
     * @param siteId site id
     * @param ids network id
     * @param fwnetworkBusiness fw network information
     * @param ex exception
     * @return ConfigFrameworkLogObject
     */
    public static ConfigFrameworkLogObject logDeleteFwNetwork(ConfigFrameworkLogObject logObject, String siteId,
            List<String> ids, FwnetworkBusiness fwnetworkBusiness, BaseException ex) {
        // The log id and keys are fixed for a delete, however many ids are removed in the call.
        logObject.setLogId("01:73:10:54");
        logObject.setOperationKey("log.operation.configframework.fwnetwork.delete");
        logObject.setOperationObjectKey("log.operation.configframework.fwnetwork.object");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);

        logObject.setServiceNameKey("log.operation.configframework.config.service");
        if (null != ex) {
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }

        // The result is chosen before the details are built; the exception is passed on again so
        // the detail builder can hand it to setErrorDetail.
        logObject.setOperationDetails(generateDeleteDetailParams(ids, siteId, fwnetworkBusiness, ex));

        return logObject;
    }

    /**
     * Detail order is site name from a lookup by siteId, the literal "site", the names of the
     * deleted networks, the raw ids, then whatever setErrorDetail contributes.
     */
    private static List<String> generateDeleteDetailParams(List<String> ids, String siteId,
            FwnetworkBusiness fwnetworkBusiness, BaseException exception) {
        List<String> paramList = new ArrayList<>();
        paramList.add(toNameForGroup(siteId)); // add name1
        paramList.add("site");

        // for building string of list---deleted names
        List<String> names = new ArrayList<>(ids.size());
        // Names follow the order of the business list, not of ids, and an id with no matching
        // network adds no name. For example, ids [a, b] with only b present logs names [nameOfB]
        // beside ids [a, b]. The stream assumes getFwnetwork returns a list.
        fwnetworkBusiness.getFwnetwork().stream().filter(net -> ids.contains(net.getId()))
                .forEach(net -> names.add(net.getName()));

        paramList.add(names.toString());
        paramList.add(ids.toString());
        OperationLogHelper.setErrorDetail(exception, paramList);

        return paramList;
    }

    /**
     * Fills slots 0-12 here and leaves index at 13 for genParamsInner in both branches. The DHCP
     * source follows the same branch, and networkConfig stays null on the north-level branch.
     */
    private static List<String> generateNormalDetailParams(FwNetworkConfig northConfig, String name) {
        String[] params = new String[PARAMS_LENGTH];
        Arrays.fill(params, SPACE);
        int index = 0;
        params[index++] = name;
        params[index++] = "site";
        params[index++] = northConfig.getName() == null ? SPACE : northConfig.getName();

        DeviceFwNetworkConfig networkConfig = null;
        DhcpConfig dhcpConfig;

        // A missing or empty device list means the north-level fields are logged. Otherwise only
        // the first device config is logged and any further entries are ignored.
        if (CollectionUtil.isCollectionEmpty(northConfig.getDeviceNetworkConfigs())) {
            params[index++] = getParamStr(northConfig.getDescription());
            params[index++] = getParamStr(northConfig.getVlanId());
            // Only the value 1 logs "Auto". Any other value, including the int default 0, logs
            // "Manual".
            params[index++] = northConfig.getIpv4poolOrNot() == 1 ? "Auto" : "Manual";
            params[index++] = getParamStr(northConfig.getIpAddress());
            params[index++] = getParamStr(northConfig.getMaskAddress());
            params[index++] = getParamStr(northConfig.getIpv4poolid());
            params[index++] = getParamStr(northConfig.getZoneProfileId());
            params[index++] = getParamStr(northConfig.getZoneProfileName());
            params[index++] = getParamStr(String.valueOf(northConfig.getPingEnable()));
            params[index++] = getParamStr(String.valueOf(northConfig.getDhcpEnable()));
            dhcpConfig = northConfig.getDhcpConfig();
        } else {
            networkConfig = northConfig.getDeviceNetworkConfigs().get(0);
            params[index++] = getParamStr(networkConfig.getDescription());
            params[index++] = getParamStr(networkConfig.getVlanId());
            params[index++] = networkConfig.getIpv4poolOrNot() == 1 ? "Auto" : "Manual";
            params[index++] = getParamStr(networkConfig.getIpAddress());
            params[index++] = getParamStr(networkConfig.getMaskAddress());
            params[index++] = getParamStr(networkConfig.getIpv4poolid());
            params[index++] = getParamStr(networkConfig.getZoneProfileId());
            params[index++] = getParamStr(networkConfig.getZoneProfileName());
            params[index++] = getParamStr(networkConfig.getPingEnable());
            params[index++] = getParamStr(networkConfig.getDhcpEnable());
            dhcpConfig = networkConfig.getDhcpConfig();
        }

        genParamsInner(northConfig, params, index, dhcpConfig, networkConfig);

        List<String> paramList = new ArrayList<>();
        Collections.addAll(paramList, params);

        return paramList;
    }

    /**
     * Continues writing at idx. A three-slot group with no source is skipped rather than
     * compacted, so later fields keep their fixed positions. The last three slots are written by
     * absolute position, not by index.
     */
    private static void genParamsInner(FwNetworkConfig northConfig, String[] params, int idx, DhcpConfig dhcpConfig,
            DeviceFwNetworkConfig networkConfig) {
        int index = idx;
        if (dhcpConfig != null) {
            params[index++] = getParamStr(dhcpConfig.getDhcpMode());
            params[index++] = dhcpConfig.getRelayServerIps() == null ? "[]"
                    : dhcpConfig.getRelayServerIps().toString();
            if (dhcpConfig.getDnsConfig() != null) {
                DnsConfig dnsConfig = dhcpConfig.getDnsConfig();
                params[index++] = getParamStr(dnsConfig.getDnsServerMode());
                params[index++] = getParamStr(dnsConfig.getPriorDnsServer());
                params[index++] = getParamStr(dnsConfig.getStandbyDnsServer());
            } else {
                // Skipping keeps the three DNS slots (15-17) at SPACE so the manage-network flag
                // still lands in slot 18.
                index += THREE;
            }
            // NO: dhcp_Manage_Network_Enable
            params[index++] = getParamStr(dhcpConfig.getManegeNetworkEnable());

            // On the north-level branch networkConfig is null, so slots 19-21 stay at SPACE.
            if (networkConfig != null) {
                params[index++] = getParamStr(networkConfig.getExceptFitAp());
                params[index++] = getParamStr(networkConfig.getOption148());
                params[index++] = getParamStr(networkConfig.getAcAddressType());
            } else {
                index += THREE;
            }

            // Null list fields are logged as the literal "[]" rather than SPACE, so list-valued
            // slots always read as a list.
            params[index++] = dhcpConfig.getDhcpServerOptions() == null ? "[]"
                    : dhcpConfig.getDhcpServerOptions().toString();
            params[index++] = dhcpConfig.getTimeConfig() == null ? SPACE : dhcpConfig.getTimeConfig().toLogString();
            params[index++] = getParamStr(dhcpConfig.getMasterWins());
            params[index++] = getParamStr(dhcpConfig.getSlaveWins());
            params[index++] = dhcpConfig.getExcludedAddresses() == null ? "[]"
                    : dhcpConfig.getExcludedAddresses().toString();
            params[index++] = getParamStr(dhcpConfig.getFixIpEnable());

            // Only the first two fixed ranges are logged, in slots 28-31. With one range, slots
            // 30-31 keep SPACE, and a third or later range is dropped.
            if (!CollectionUtil.isCollectionEmpty(dhcpConfig.getFixedIpRange())) {
                IpRangeDto ipRangeDto = dhcpConfig.getFixedIpRange().get(0);
                params[index++] = getParamStr(ipRangeDto.getStartIp());
                params[index++] = getParamStr(ipRangeDto.getEndIp());
                if (dhcpConfig.getFixedIpRange().size() > 1) {
                    ipRangeDto = dhcpConfig.getFixedIpRange().get(1);
                    params[index++] = getParamStr(ipRangeDto.getStartIp());
                    params[index++] = getParamStr(ipRangeDto.getEndIp());
                }

            }

            // Written at slot 32 whatever index has reached. Index can reach at most 32 here, so
            // this never overwrites a range slot.
            params[params.length - THREE] = getParamStr(dhcpConfig.getStaticBindings());
        }
        // Id and changed-mode are written even when dhcpConfig is null, in which case slots 13-32
        // stay at SPACE.
        params[params.length - TWO] = getParamStr(northConfig.getId());
        params[params.length - 1] = getParamStr(northConfig.getIsChangedMode());
    }

    /**
     * Turns null into SPACE and anything else into its toString form, so no slot is ever null.
     */
    private static String getParamStr(Object obj) {
        return obj == null ? SPACE : obj.toString();
    }

    /**
     * Resolves a site id to its name through the site manager singleton. A null result, null data,
     * null name or BusinessException all yield SPACE, so the log is still written.
     */
    private static String toNameForGroup(String objectId) {
        try {
            ServiceCommResult<SiteDto> siteResult = ISiteManagerApi.getInstance().getSiteById(objectId);
            String name;
            if (null == siteResult) {
                return SPACE;
            }
            if (siteResult.getData() == null) {
                return SPACE;
            }

            name = siteResult.getData().getName();

            if (name == null) {
                return SPACE;
            }
            return name;
        } catch (BusinessException e) {
            // Only a fixed message is logged; the exception itself is not passed to the logger.
            LOGGER.error("toNameForGroup occurs BusinessException");
            return SPACE;
        }

    }

}
