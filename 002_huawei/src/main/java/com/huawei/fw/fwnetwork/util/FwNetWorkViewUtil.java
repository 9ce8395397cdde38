/*
 * Turns stored firewall network configuration into the paged view model returned to the UI.
 * handleToView is the entry point: it either builds one detailed record for a requested network id
 * or converts, name-filters, sorts and pages the whole list. In detail mode other than 1, it also
 * reads each device's own firewall network configuration and attaches the per-device copy of the
 * requested network. Sorting goes through the comparators below, which all read the shared static
 * order field that sortTotalNetwork sets just before each sort.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.FwNetworkHandler;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.DhcpConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.fw.fwnetwork.model.FwNetworksConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于保存从传参数据到UI返回数据模型的转换转换器静态类
 */
public final class FwNetWorkViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetWorkViewUtil.class);

    /**
     * Page size used when pageIndex or pageSize is missing, not a number, or not positive.
     */
    private static final int TWENTY = 20;

    /**
     * Multiplier that reverses a comparator's result for a "desc" orderType.
     */
    private static final int ORDER_DESC = -1;

    /**
     * Sort direction shared by every comparator: 1 keeps natural order and -1 reverses it. It is
     * static, so each sort depends on the value last written through setOrder.
     */
    private static int order = 1;

    private FwNetWorkViewUtil() {
    }

    public static int getOrder() {
        return order;
    }

    public static void setOrder(int order) {
        FwNetWorkViewUtil.order = order;
    }

    /**
     * Fills uiList from oldConfigList, keeping only networks whose name contains the trimmed
     * "name" query value when that key is present, and keeping all of them otherwise.
     */
    private static void queryByName(MultivaluedMap<String, String> queryMap, List<FwNetworkConfig> uiList,
        List<Fwnetwork> oldConfigList) {
        LOGGER.debug("queryByName start.");
        if (null != queryMap && queryMap.containsKey("name")) {
            String name = StringUtil.trimString(queryMap.getFirst("name"));

            List<Fwnetwork> filterNetworkByName = filterNetworkListByName(name, oldConfigList);
            convertNetworkListToNetworkConfigList(filterNetworkByName, uiList);
        } else {
            convertNetworkListToNetworkConfigList(oldConfigList, uiList);
        }
    }

    /**
     * Returns null when config is not a FwnetworkBusiness. With an "id" query it returns exactly
     * one detailed entry and skips sorting and paging. Without a query map it returns every
     * network unsorted and unpaged. Otherwise the list is filtered by name, sorted and cut to one
     * page.
     */
    public static Object handleToView(DataObject config, MultivaluedMap<String, String> queryMap,
        ConfigObject configObject) throws BaseException {
        FwnetworkBusiness networks = null;

        if (config instanceof FwnetworkBusiness) {
            networks = (FwnetworkBusiness) config;
            Integer mode = networks.getMode();

            List<Fwnetwork> oldConfigList = networks.getFwnetwork();
            FwNetworksConfig networksConfigView = new FwNetworksConfig();

            // With no networks the view has only a mode, defaulting to 1, and no network list is
            // set.
            if (CollectionUtil.isCollectionEmpty(oldConfigList)) {
                LOGGER.info("network is null, return null!");
                networksConfigView.setMode(null == mode ? Integer.valueOf(1) : mode);
                return networksConfigView;
            }

            networksConfigView.setMode(mode);
            List<FwNetworkConfig> uiList = new ArrayList<>();
            networksConfigView.setNetworkConfigList(uiList);

            if (null != queryMap && queryMap.containsKey("id")) {
                // The id is trimmed and lowercased before the exact match in
                // filterNetworkListById, which throws a ValidatorException if nothing matches.
                String networkId = StringUtil.toLowerCase(StringUtil.trimString(queryMap.getFirst("id")));
                Fwnetwork filterNetworkById = filterNetworkListById(networkId, oldConfigList);
                String queryDeviceId = null;

                // An optional deviceId narrows the per-device details to that one device; it is
                // lowercased to match the same way.
                if (queryMap.containsKey("deviceId")) {
                    queryDeviceId = StringUtil.toLowerCase(StringUtil.trimString(queryMap.getFirst("deviceId")));
                }

                FwNetworkConfig detailNetworkConfig =
                    getNetworkDetailsById(mode, filterNetworkById, queryDeviceId, configObject);
                uiList.add(detailNetworkConfig);
                return networksConfigView;
            } else {
                // query network by name
                queryByName(queryMap, uiList, oldConfigList);

                if (null == queryMap) {
                    networksConfigView.setNetworkConfigList(uiList);
                    return networksConfigView;
                }

                // A null mode sorts as mode 1, so the vlanId, ipAddress and maskAddress sort
                // fields are allowed.
                sortTotalNetwork(null == mode ? 1 : mode, uiList, queryMap);

                String pageSize = StringUtil.trimString(queryMap.getFirst("pageSize"));
                String pageIndex = StringUtil.trimString(queryMap.getFirst("pageIndex"));

                returnPageNetwork(pageIndex, pageSize, networksConfigView, uiList);
            }
            return networksConfigView;
        }

        LOGGER.error("converToView fail ,config is null or networks!");
        return null;
    }

    // 根据networkid
    private static FwNetworkConfig getNetworkDetailsById(Integer mode, Fwnetwork itemNetwork, String queryDeviceId,
        ConfigObject configObject) throws BaseException {
        // Mode null or 1 copies the network's own addressing, VLAN, DHCP and zone fields. Any
        // other mode keeps only the shared fields and gathers per-device copies of the network
        // instead.
        LOGGER.debug("getNetworkDetailsById start.");
        FwNetworkConfig detailNetworkConfig = new FwNetworkConfig();

        detailNetworkConfig.setMode(mode);
        detailNetworkConfig.setId(itemNetwork.getId());
        detailNetworkConfig.setName(itemNetwork.getName());
        detailNetworkConfig.setDescription(itemNetwork.getDescription());
        if (!StringUtil.isStringEmpty(itemNetwork.getIpPoolResourceId())) {
            detailNetworkConfig.setIpv4poolid(itemNetwork.getIpPoolResourceId());
            detailNetworkConfig.setIpv4poolOrNot(1);
        }

        if (null == mode || mode == 1) {
            detailNetworkConfig.setIpAddress(itemNetwork.getIpAddress());
            detailNetworkConfig.setMaskAddress(itemNetwork.getMaskAddress());
            detailNetworkConfig.setVlanId(itemNetwork.getVlanId());
            detailNetworkConfig.setPingEnable(itemNetwork.isPingEnable());
            detailNetworkConfig.setDhcpEnable(itemNetwork.isDhcpEnable());

            detailNetworkConfig.setDhcpConfig(new DhcpConfig(itemNetwork.getDhcpCfg()));

            if (!StringUtil.isStringEmpty(itemNetwork.getIpPoolResourceId())) {
                detailNetworkConfig.setIpv4poolid(itemNetwork.getIpPoolResourceId());
                detailNetworkConfig.setIpv4poolOrNot(1);
            }
            detailNetworkConfig.setZoneProfileId(itemNetwork.getZoneProfileId());
            detailNetworkConfig.setZoneProfileName(itemNetwork.getZoneProfileName());
            return detailNetworkConfig;
        }
        // get device networks
        gatherDeviceNetworkConfig(detailNetworkConfig, itemNetwork.getId(), queryDeviceId, configObject);

        return detailNetworkConfig;
    }

    /**
     * Asks a FwNetworkHandler for the devices under configObject's object id, type and tenant. The
     * device list on the result is always set, and is empty when there are no devices or none
     * holds this network.
     */
    private static void gatherDeviceNetworkConfig(FwNetworkConfig detailNetworkConfig, String networkId,
        String queryDeviceId, ConfigObject configObject) throws BaseException {
        LOGGER.debug("gatherDeviceNetworkConfig start.");
        FwNetworkHandler configHandler = new FwNetworkHandler();
        configHandler.setConfigObject(configObject);

        List<String> deviceIds = configHandler.getDeviceIdList(configObject.getObjectId(),
            configObject.getObjectType(), configObject.getTenantId());
        List<DeviceFwNetworkConfig> deviceNetworkConfigList = new ArrayList<>();

        if (!CollectionUtil.isCollectionEmpty(deviceIds)) {
            convertDevConfig(networkId, queryDeviceId, configObject, deviceIds, deviceNetworkConfigList);
        }
        detailNetworkConfig.setDeviceNetworkConfigs(deviceNetworkConfigList);
    }

    private static void convertDevConfig(String networkId, String queryDeviceId, ConfigObject configObject,
            List<String> deviceIds, List<DeviceFwNetworkConfig> deviceNetworkConfigList) throws BaseException {
        // For each device, reads its stored "fwnetwork" policy and adds at most one entry: the
        // first network whose id equals networkId. Devices with no content or an empty network
        // list are skipped.
        for (String deviceId : deviceIds) {
            ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(deviceId, EConfigObjectType.DEVICE,
                EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"), configObject.getTenantId());
            FwnetworkBusiness networkBusiness = (FwnetworkBusiness) configTemplate.getConfigContent();

            if (null == networkBusiness || CollectionUtil.isCollectionEmpty(networkBusiness.getFwnetwork())) {
                continue;
            }

            // A blank queryDeviceId keeps every device; otherwise only the device whose id equals
            // it exactly is used.
            if (!StringUtil.isTrimStrEmpty(queryDeviceId)) {
                // query network by networkid and deviceid
                if (!deviceId.equals(queryDeviceId)) {
                    continue;
                }
            }

            List<Fwnetwork> networkList = networkBusiness.getFwnetwork();
            for (Fwnetwork network : networkList) {
                if (Objects.equals(network.getId(), networkId)) {
                    DeviceFwNetworkConfig deviceNetworkConfig = new DeviceFwNetworkConfig();
                    convertDeviceNetwork(deviceNetworkConfig, network, networkId, deviceId, deviceNetworkConfigList);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first network whose id equals networkId exactly, comparing case-sensitively.
     */
    private static Fwnetwork filterNetworkListById(String networkId, List<Fwnetwork> oldConfigList)
            throws BaseException {
        Fwnetwork itemNetwork = null;
        for (Fwnetwork network : oldConfigList) {
            if (networkId.equals(network.getId())) {
                itemNetwork = network;
                break;
            }
        }
        if (null == itemNetwork) {
            LOGGER.error("The network is not exist for {}.", networkId);
            // The network is not exist
            throw new ValidatorException("core.validator.network.config.dhcp.validator.networkid.error.0304060066");
        }
        return itemNetwork;
    }

    /**
     * Copies one device's version of the network into deviceNetworkConfig and appends it to
     * deviceNetworkConfigList. The DhcpConfig must be set before the management flag below,
     * because that flag is written onto it.
     */
    private static void convertDeviceNetwork(DeviceFwNetworkConfig deviceNetworkConfig, Fwnetwork network,
            String networkId, String deviceId, List<DeviceFwNetworkConfig> deviceNetworkConfigList) {
        LOGGER.debug("convertDeviceNetwork start.");
        deviceNetworkConfig.setId(networkId);
        deviceNetworkConfig.setDeviceId(deviceId);

        deviceNetworkConfig.setSource(network.getSource());
        deviceNetworkConfig.setIpAddress(network.getIpAddress());
        deviceNetworkConfig.setMaskAddress(network.getMaskAddress());
        deviceNetworkConfig.setVlanId(network.getVlanId());
        deviceNetworkConfig.setPingEnable(network.isPingEnable());
        deviceNetworkConfig.setDhcpEnable(network.isDhcpEnable());
        deviceNetworkConfig.setOption148(network.isOption148());
        deviceNetworkConfig.setAcAddressType(network.getAcAddressType());
        deviceNetworkConfig.setExceptFitAp(network.getExceptFitAp());

        deviceNetworkConfig.setDhcpConfig(new DhcpConfig(network.getDhcpCfg()));

        if (!StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
            deviceNetworkConfig.setIpv4poolOrNot(1);
            deviceNetworkConfig.setIpv4poolid(network.getIpPoolResourceId());
        }
        // Management network is enabled when exceptFitAp has any value or option148 is true. For
        // example, exceptFitAp null with option148 false leaves the flag untouched, while
        // option148 true alone sets it.
        if (network.getExceptFitAp() != null || (network.isOption148() != null && network.isOption148())) {
            deviceNetworkConfig.getDhcpConfig().setManegeNetworkEnable(true);
        }

        deviceNetworkConfig.setZoneProfileId(network.getZoneProfileId());
        deviceNetworkConfig.setZoneProfileName(network.getZoneProfileName());

        deviceNetworkConfigList.add(deviceNetworkConfig);
    }

    /**
     * Keeps networks whose name contains name as a substring, case-sensitively, keeping their
     * original order; an empty name keeps them all.
     */
    private static List<Fwnetwork> filterNetworkListByName(String name, List<Fwnetwork> oldList) {
        LOGGER.debug("filterNetworkListByName start.");
        List<Fwnetwork> filteredNetworkList = new ArrayList<>();
        for (Fwnetwork network : oldList) {
            if (network.getName().indexOf(name) >= 0) {
                filteredNetworkList.add(network);
            }
        }
        return filteredNetworkList;
    }

    /**
     * Wraps each stored network in a new FwNetworkConfig and appends it to uiList, keeping the
     * input order.
     */
    private static void convertNetworkListToNetworkConfigList(List<Fwnetwork> networkList,
            List<FwNetworkConfig> uiList) {
        LOGGER.debug("convertNetworkListToNetworkConfigList start.");
        FwNetworkConfig networkConfig = null;

        for (Fwnetwork network : networkList) {
            networkConfig = new FwNetworkConfig(network);
            uiList.add(networkConfig);
        }

    }

    /**
     * Sets the shared order and then sorts. Because the method is synchronized on the class, two
     * calls cannot interleave, so one call cannot change the direction while another is still
     * sorting. Mode 1 allows five sort fields; any other mode allows only description and name.
     * Any other or missing sortField sorts by name.
     */
    private static synchronized void sortTotalNetwork(int mode, List<FwNetworkConfig> uiList,
        MultivaluedMap<String, String> queryMap) {
        LOGGER.debug("sortTotalNetwork start.");
        String orderType = queryMap.getFirst("orderType");
        if ("desc".equals(orderType)) {
            setOrder(ORDER_DESC);
        } else {
            setOrder(1);
        }

        String sortField = queryMap.getFirst("sortField");

        if (mode == 1) {
            if ("description".equals(sortField)) {
                Collections.sort(uiList, new DescriptionComparator());
            } else if ("vlanId".equals(sortField)) {
                Collections.sort(uiList, new VlanIdComparator());
            } else if ("ipAddress".equals(sortField)) {
                Collections.sort(uiList, new IpAddressComparator());
            } else if ("maskAddress".equals(sortField)) {
                Collections.sort(uiList, new MaskAddressComparator());
            } else {
                Collections.sort(uiList, new NameComparator());
            }
        } else {
            if ("description".equals(sortField)) {
                Collections.sort(uiList, new DescriptionComparator());
            } else {
                Collections.sort(uiList, new NameComparator());
            }
        }
    }

    // 分页过滤
    private static void returnPageNetwork(String pageIndex, String pageSize,
        FwNetworksConfig networksConfigView, List<FwNetworkConfig> uiList) {
        LOGGER.debug("returnPageNetwork start.");
        // Only strictly positive integers are used for paging; "0", "-1" or "abc" fall back to
        // page 1 with 20 items.
        if (isCanParseInt(pageIndex) && isCanParseInt(pageSize)) {
            int index = Integer.parseInt(pageIndex);
            int size = Integer.parseInt(pageSize);
            // Pages are 1-based. For example, pageIndex 2 and pageSize 10 give totalSize 20 and
            // fromItem 10. With 15 networks the page is items 10 to 14 and totalRecords is 15.
            int totalSize = index * size;
            int fromItem = totalSize - size;
            networksConfigView.setPageIndex(index);
            networksConfigView.setPageSize(size);

            // A page that starts past the end returns an empty list and reports totalRecords 0
            // instead of the real count.
            if (fromItem >= uiList.size()) {
                networksConfigView.setTotalRecords(0);
                networksConfigView.setNetworkConfigList(new ArrayList<>());
                return;
            }

            totalSize = Math.min(totalSize, uiList.size());
            networksConfigView.setTotalRecords(uiList.size());
            // subList returns a view backed by uiList, not a copy, so uiList must not be
            // structurally changed afterwards.
            networksConfigView.setNetworkConfigList(uiList.subList(fromItem, totalSize));
        } else {
            // pagesize can not be parse,set default pagesize=20
            networksConfigView.setPageIndex(1);
            networksConfigView.setPageSize(TWENTY);
            networksConfigView.setTotalRecords(uiList.size());

            int totalSize = Math.min(TWENTY, uiList.size());
            networksConfigView.setNetworkConfigList(uiList.subList(0, totalSize));
        }
    }

    /**
     * Returns true only for a non-null string that parses as an int greater than zero.
     */
    private static boolean isCanParseInt(String str) {
        LOGGER.debug("isCanParseInt start.");
        if (null == str) {
            return false;
        }
        try {
            int number = Integer.parseInt(str);
            if (number > 0) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 排序逻辑定义
    static class DescriptionComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = 873892771634303948L;

        @Override
        public int compare(Object arg0, Object arg1) {
            FwNetworkConfig o1 = (FwNetworkConfig) arg0;
            FwNetworkConfig o2 = (FwNetworkConfig) arg1;

            return o1.getDescription().compareTo(o2.getDescription()) * order;
        }
    }

    /**
     * Sorts by VLAN id using that value's own compareTo, reversed when order is -1.
     */
    static class VlanIdComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = 385466630117655684L;

        @Override
        public int compare(Object arg0, Object arg1) {
            FwNetworkConfig o1 = (FwNetworkConfig) arg0;
            FwNetworkConfig o2 = (FwNetworkConfig) arg1;

            return o1.getVlanId().compareTo(o2.getVlanId()) * order;
        }
    }

    /**
     * Sorts by the IP address value's compareTo, reversed when order is -1.
     */
    static class IpAddressComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = -7357000719606980813L;

        @Override
        public int compare(Object arg0, Object arg1) {
            FwNetworkConfig o1 = (FwNetworkConfig) arg0;
            FwNetworkConfig o2 = (FwNetworkConfig) arg1;

            return o1.getIpAddress().compareTo(o2.getIpAddress()) * order;
        }
    }

    /**
     * Sorts by the mask address value's compareTo, reversed when order is -1.
     */
    static class MaskAddressComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = -6599215336419740648L;

        @Override
        public int compare(Object arg0, Object arg1) {
            FwNetworkConfig o1 = (FwNetworkConfig) arg0;
            FwNetworkConfig o2 = (FwNetworkConfig) arg1;

            return o1.getMaskAddress().compareTo(o2.getMaskAddress()) * order;
        }
    }

    /**
     * Default comparator, used for any unrecognized sort field. It sorts by name string and is
     * reversed when order is -1.
     */
    static class NameComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = -1296034249628600326L;

        @Override
        public int compare(Object arg0, Object arg1) {
            FwNetworkConfig o1 = (FwNetworkConfig) arg0;
            FwNetworkConfig o2 = (FwNetworkConfig) arg1;
            return o1.getName().compareTo(o2.getName()) * order;
        }
    }
}
