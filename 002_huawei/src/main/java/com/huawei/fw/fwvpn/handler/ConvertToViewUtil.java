/*
 * Turns stored VPN data into VPNConfig view objects, with the share key always cleared. One
 * overload refreshes a single VPNConfig from the tenant's FW_VPN config template. The other takes
 * a FwvpnBusiness, prefers the merged VPN list, and then returns either the one VPN that matches
 * the "_id" query parameter or all VPNs sorted by name. In both cases, live VPN state and
 * device-site details are filled in through IpsecVpnStateUtil and DeviceSiteConvertUtil.
 */
package com.huawei.fw.fwvpn.handler;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConvertToViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToViewUtil.class);

    private ConvertToViewUtil() {

    }

    private static class ConvertToViewUtilHolder {
        private static final ConvertToViewUtil INSTANCE = new ConvertToViewUtil();

    }

    static ConvertToViewUtil getInstance() {
        return ConvertToViewUtilHolder.INSTANCE;
    }

    /**
     * config must be a VPNConfig, or the cast throws. Only the first matching template is read.
     * When there is no template or it has no content, the caller's own object is returned with its
     * share key cleared. Otherwise a new VPNConfig is built from the Fwvpn in that template whose
     * id matches.
     */
    public Object convertToView(Object config, FwVpnHandler handler) throws BaseException {
        VPNConfig vpnConfig = (VPNConfig) config;

        List<ConfigTemplate> tem
            = CommonUtil.getTemplate(handler.getConfigObject().getObjectId(),
                EConfigObjectType.TENANT.getValue(), EPolicyIdentify.FW_VPN.getValue(),
                handler.getConfigObject().getTenantId());

        if (CollectionUtil.isCollectionEmpty(tem) || null == tem.get(0).getConfigContent()) {
            vpnConfig.setShareKey(null);
            return vpnConfig;
        }
        Fwvpn vpn = FwVpnUtil.getFwvpnById(tem.get(0).getConfigContent(), vpnConfig.getId());
        VPNConfig newConfig = new VPNConfig();
        List<String> deviceIdList = newConfig.convertFromFwvpn(vpn);
        newConfig.setShareKey(null);
        DeviceSiteConvertUtil.fillDeviceSiteInfo(Arrays.asList(newConfig), deviceIdList);

        return newConfig;
    }

    /**
     * Returns null in four cases: config is not a FwvpnBusiness; "_id" is given but no VPN
     * matches; the state refresh gives null; or the list is empty. With "_id" it returns one
     * VPNConfig, and without it a list.
     */
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap, FwVpnHandler handler)
        throws BaseException {
        if (!(config instanceof FwvpnBusiness)) {
            LOGGER.error("converToView fail ,config is null or not fw vpn!");
            return null;
        }
        FwvpnBusiness fwvpns = (FwvpnBusiness) config;
        LOGGER.info("FwVpnHandler: enter into function convertToView.");
        // When merging yields nothing, the raw stored list is used instead.
        List<Fwvpn> newFwvpns = IpsecVpnStateUtil.INSTANCE.mergeVpnBusinessIfNeed(fwvpns);
        List<Fwvpn> vpnList = null;
        if (CollectionUtil.isCollectionEmpty(newFwvpns)) {
            vpnList = fwvpns.getFwvpn();
        } else {
            vpnList = newFwvpns;
        }

        if (doesMapContainsId(queryMap) && !CollectionUtil.isCollectionEmpty(vpnList)) {
            Fwvpn targetVpn = null;
            for (Fwvpn vpn : vpnList) {
                // Only the first value of a repeated "_id" parameter is compared.
                if (vpn.getId().equals(queryMap.getFirst("_id"))) {
                    targetVpn = vpn;
                    break;
                }
            }
            if (targetVpn != null) {
                Fwvpn refreshVpn
                    = IpsecVpnStateUtil.INSTANCE.getVpnWithVpnstate(targetVpn, targetVpn.getTenantId());
                if (null == refreshVpn) {
                    return null;
                }
                VPNConfig vpnConfig = new VPNConfig();
                List<String> deviceIdList = vpnConfig.convertFromFwvpn(refreshVpn);
                vpnConfig.setShareKey(null);
                DeviceSiteConvertUtil.fillDeviceSiteInfo(Arrays.asList(vpnConfig), deviceIdList);

                return vpnConfig;
            }
        }

        // Reached with "_id" only when the list was empty or nothing matched, so such a query
        // returns null instead of the full list.
        if (!doesMapContainsId(queryMap)) {
            return generateVpnConfigs(vpnList);
        } else {
            return null;
        }
    }

    private boolean doesMapContainsId(MultivaluedMap<String, String> queryMap) {
        return null != queryMap && queryMap.containsKey("_id");
    }

    /**
     * State is refreshed for the whole list with the first VPN's tenant id. Device ids from every
     * VPN are gathered so that site info is filled in with a single call.
     */
    private List<VPNConfig> generateVpnConfigs(List<Fwvpn> vpnList)
        throws BaseException {
        if (CollectionUtil.isCollectionEmpty(vpnList)) {
            return null;
        }
        List<Fwvpn> refreshStateList
            = IpsecVpnStateUtil.INSTANCE.getVpnListWithVpnstate(vpnList, vpnList.get(0).getTenantId());
        sortVpnByName(refreshStateList);
        VPNConfig vpnConfig = null;
        List<String> deviceIds = new ArrayList<>();
        List<VPNConfig> vpnConfigList = new ArrayList<>();
        for (Fwvpn vpn : refreshStateList) {
            vpnConfig = new VPNConfig();
            List<String> deviceIdList = vpnConfig.convertFromFwvpn(vpn);
            if (!CollectionUtil.isCollectionEmpty(deviceIdList)) {
                deviceIds.addAll(deviceIdList);
            }
            vpnConfig.setShareKey(null);
            vpnConfigList.add(vpnConfig);
        }
        DeviceSiteConvertUtil.fillDeviceSiteInfo(vpnConfigList, deviceIds);

        return vpnConfigList;
    }

    private void sortVpnByName(List<Fwvpn> vpnList) {
        // Sorts in place the list returned by the state refresh, ordering VPNs by name with the
        // natural String order.
        vpnList.sort(Comparator.comparing(Fwvpn::getName));
    }
}
