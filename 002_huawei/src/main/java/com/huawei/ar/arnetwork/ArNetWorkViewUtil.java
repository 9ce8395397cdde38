/*
 * Builds paged, filtered and sorted network views from a NetworkBusiness model, and narrows such a
 * model to the networks used by devices of a requested role. setFwnetworkConfig is the entry
 * point: it checks an optional id, returnNetwork turns each Network into a NetworkConfig,
 * returnQueryMap filters by id or name, sortNetwork orders the result, and returnPageNetwork
 * writes the page and total count into the caller's NetworksConfig. Every comparator reads the
 * static order multiplier, which the synchronized sort methods set just before sorting.
 * getNetworkBusinessFiltered uses batchQueryDevConfigTemplate to gather network ids from the
 * templates of the matching devices.
 */
package com.huawei.ar.arnetwork;

import com.huawei.ar.arnetwork.model.DeviceNetworkConfig;
import com.huawei.ar.arnetwork.model.DhcpConfig;
import com.huawei.ar.arnetwork.model.NetworkConfig;
import com.huawei.ar.arnetwork.model.NetworksConfig;
import com.huawei.campus.acm.configframework.worker.handler.ConfigHandlerAgent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ArNetWorkViewUtil
 */
public final class ArNetWorkViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNetWorkViewUtil.class);
    /**
     * Default page size, used when pageIndex or pageSize is missing or is not a positive integer.
     */
    private static final int TWENTY = 20;
    /**
     * Sign multiplier shared by all comparators: 1 gives ascending order and -1 gives descending.
     * It is written only inside the class-synchronized sort methods, so a concurrent sort cannot
     * change it while another sort is running.
     */
    private static int order = 1;

    private ArNetWorkViewUtil() {
    }

    /**
     * setFwnetworkConfig
     *
     * @param queryMap query map
     * @param networks networks
     * @param networksConfig networks config
     * @param networkConfigList network config list
     * @throws BaseException base exception
     */
    public static void setFwnetworkConfig(MultivaluedMap<String, String> queryMap, NetworkBusiness networks,
            NetworksConfig networksConfig, List<NetworkConfig> networkConfigList) throws BaseException {
        // Fills networkConfigList and networksConfig in place and returns nothing. With a query
        // map, the result is filtered, sorted and paged. Without one, only the last network in the
        // list is added, and the total record count is not set.
        LOGGER.debug("setFwnetworkConfig start.");

        // 带 id 查询且 mode 不为 1 时不处理
        if ((null != queryMap && queryMap.containsKey("id")) && networks.getMode() != 1) {
            return;
        }

        List<Network> networkList = networks.getNetwork();
        if (null != queryMap) {
            if (queryMap.containsKey("id")) {
                // The requested id is trimmed and lowercased before the lookup. The stored network
                // ids are compared exactly as they are.
                String id = StringUtil.toLowerCase(StringUtil.trimString(queryMap.getFirst("id")));
                // An id that matches no network is rejected with a validation error, before any
                // conversion happens.
                if (!isExistNetwork(id, networkList)) {
                    throw new ValidatorException(
                        "core.validator.network.config.dhcp.validator.networkid.error.0304060066");
                }
            }

            if (!CollectionUtil.isCollectionEmpty(networkList)) {
                returnNetwork(networks.getMode(), queryMap, networkList, networkConfigList, networksConfig);
            } else {
                // An empty or null network list still produces a valid response: zero records, and
                // the caller's list, which is unchanged here.
                networksConfig.setTotalRecords(0);
                networksConfig.setNetworkConfigList(networkConfigList);
            }
        } else {
            if (!CollectionUtil.isCollectionEmpty(networkList)) {
                // The last element is taken, so for three networks only the third is reported.
                NetworkConfig networkConfig = new NetworkConfig(networkList.get(networkList.size() - 1));
                networkConfigList.add(networkConfig);
                networksConfig.setNetworkConfigList(networkConfigList);
            }
        }
    }

    /**
     * convertDeviceNetworkConfig
     *
     * @param network network
     * @param deviceNetworkConfig deviceNetworkConfig
     * @param networkId networkId
     * @param deviceId deviceId
     */
    public static void convertDeviceNetworkConfig(Network network, DeviceNetworkConfig deviceNetworkConfig,
        String networkId, String deviceId) {
        // Copies fields one by one from the network model into the device view, and wraps the DHCP
        // settings in a new DhcpConfig. The ids come from the caller and not from the network.
        LOGGER.debug("convertDeviceNetworkConfig start.");
        deviceNetworkConfig.setId(networkId);
        deviceNetworkConfig.setDeviceId(deviceId);
        deviceNetworkConfig.setIpAddress(network.getIpAddress());
        deviceNetworkConfig.setMaskAddress(network.getMaskAddress());
        deviceNetworkConfig.setVlanId(network.getVlanId());
        deviceNetworkConfig.setDhcpEnable(network.isDhcpEnable());
        deviceNetworkConfig.setOption148(network.isOption148());
        deviceNetworkConfig.setAcAddressType(network.getAcAddressType());
        deviceNetworkConfig.setExceptFitAp(network.getExceptFitAp());
        deviceNetworkConfig.setDhcpConfig(new DhcpConfig(network.getDhcpCfg()));
        deviceNetworkConfig.setDownTrafficPolicyId(network.getDownTrafficPolicyId());
        deviceNetworkConfig.setDownTrafficPolicyName(network.getDownTrafficPolicyName());
        deviceNetworkConfig.setUpTrafficPolicyId(network.getUpTrafficPolicyId());
        deviceNetworkConfig.setUpTrafficPolicyName(network.getUpTrafficPolicyName());
        // Managed-network DHCP is switched on when an except-fit-AP value exists or option 148 is
        // TRUE. The null check keeps a null Boolean from being unboxed. If neither condition
        // holds, the flag keeps whatever value DhcpConfig gave it.
        if ((network.getExceptFitAp() != null) || ((null != network.isOption148()) && network.isOption148())) {
            deviceNetworkConfig.getDhcpConfig().setManegeNetworkEnable(true);
        }
    }

    /**
     * convertIpPool
     *
     * @param ipPoolResourceId ipPoolResourceId
     * @param deviceNetworkConfig deviceNetworkConfig
     */
    public static void convertIpPool(String ipPoolResourceId, DeviceNetworkConfig deviceNetworkConfig) {
        // When the resource id is null or empty, nothing is changed, so the pool id and the pool
        // flag keep their earlier values.
        LOGGER.debug("convertIpPool start.");
        if (!StringUtil.isStringEmpty(ipPoolResourceId)) {
            deviceNetworkConfig.setIpv4poolid(ipPoolResourceId);
            deviceNetworkConfig.setIpv4poolOrNot(1);
        }
    }

    /**
     * isExistNetwork
     *
     * @param networkId networkId
     * @param networkList networkList
     * @return boolean boolean
     */
    public static boolean isExistNetwork(String networkId, List<Network> networkList) {
        // Does a linear scan with Objects.equals, so a null id matches a network whose id is null.
        // An empty list gives false.
        LOGGER.debug("isExistNetwork start.");
        for (Network network : networkList) {
            if (Objects.equals(network.getId(), networkId)) {
                return true;
            }
        }
        return false;
    }

    private static void returnNetwork(int mode, MultivaluedMap<String, String> queryMap, List<Network> networkList,
            List<NetworkConfig> networkConfigList, NetworksConfig com) {
        // Appends one NetworkConfig for each network to the caller's list, keeping the input
        // order. Only mode 2 also carries the network's device id.
        LOGGER.debug("returnNetwork start.");
        NetworkConfig networkConfig = null;
        for (Network network : networkList) {
            networkConfig = new NetworkConfig(network);
            if (mode == 2) {
                networkConfig.setDeviceId(network.getDeviceId());
            }
            networkConfigList.add(networkConfig);
        }

        // The only caller passes a non-null map, so this branch always runs from
        // setFwnetworkConfig.
        if (null != queryMap) {
            returnQueryMap(mode, networkConfigList, queryMap, com);
        }
    }

    private static void returnQueryMap(int mode, List<NetworkConfig> networkConfigList,
            MultivaluedMap<String, String> queryMap, NetworksConfig com) {
        // Chooses one of four filters, based on whether id and name are present. Every branch ends
        // with sortNetwork and then returnPageNetwork, so the result is always sorted and paged,
        // even when it holds a single entry.
        LOGGER.debug("returnQueryMap start.");
        String id;
        String name;
        String pageSize;
        String pageIndex;
        List<NetworkConfig> queryNetworkConfigList = null;

        id = StringUtil.toLowerCase(StringUtil.trimString(queryMap.getFirst("id")));
        pageSize = StringUtil.trimString(queryMap.getFirst("pageSize"));
        pageIndex = StringUtil.trimString(queryMap.getFirst("pageIndex"));
        name = StringUtil.trimString(queryMap.getFirst("name"));
        NetworkConfig network;
        String oldNetworkId;

        if (StringUtil.isNotEmpty(id) && StringUtil.isNotEmpty(name)) {
            queryNetworkConfigList = new ArrayList<NetworkConfig>();
            for (Iterator<NetworkConfig> iter1 = networkConfigList.iterator(); iter1.hasNext();) {
                network = iter1.next();
                oldNetworkId = network.getId();
                // With both id and name given, the name is matched as a case-sensitive substring.
                // Only the first network with that id is checked and kept, so the result holds at
                // most one entry.
                if (StringUtil.equal(id, oldNetworkId) && network.getName().indexOf(name) >= 0) {
                    queryNetworkConfigList.add(network);
                    break;
                }
            }
            sortNetwork(mode, queryNetworkConfigList, queryMap);
            returnPageNetwork(pageIndex, pageSize, com, queryNetworkConfigList);
            return;
        } else if (StringUtil.isStringEmpty(id) && StringUtil.isNotEmpty(name)) {
            queryNetworkConfigList = new ArrayList<NetworkConfig>();
            for (NetworkConfig networkConfig : networkConfigList) {
                // Name-only search keeps every network whose name contains the text. For example,
                // "lan" keeps "wlan1" and "lan-2".
                if (networkConfig.getName().indexOf(name) >= 0) {
                    queryNetworkConfigList.add(networkConfig);
                }
            }
        } else if (StringUtil.isNotEmpty(id) && StringUtil.isStringEmpty(name)) {
            queryNetworkConfigList = new ArrayList<NetworkConfig>();
            for (Iterator<NetworkConfig> iter2 = networkConfigList.iterator(); iter2.hasNext();) {
                network = iter2.next();
                oldNetworkId = network.getId();
                // Id-only search stops at the first match, so duplicate ids give a single entry.
                if (StringUtil.equal(id, oldNetworkId)) {
                    queryNetworkConfigList.add(network);
                    break;
                }
            }
            sortNetwork(mode, queryNetworkConfigList, queryMap);
            returnPageNetwork(pageIndex, pageSize, com, queryNetworkConfigList);
            return;
        } else {
            // With neither filter, the original list is used, so the sort below reorders the
            // caller's own networkConfigList.
            queryNetworkConfigList = networkConfigList;
        }
        sortNetwork(mode, queryNetworkConfigList, queryMap);
        returnPageNetwork(pageIndex, pageSize, com, queryNetworkConfigList);
    }

    private static void returnPageNetwork(String pageIndex, String pageSize, NetworksConfig com,
            List<NetworkConfig> queryNetworkConfigList) {
        // Pages are 1-based. For pageIndex 2, pageSize 10 and 15 matches, fromIndex is 10 and
        // toIndex is min(20, 15) = 15. That returns entries 10 to 14 with totalRecords 15.
        LOGGER.debug("returnPageNetwork start.");
        int index;
        int size;
        int fromIndex;
        int totalSize;

        if (isCanParseInt(pageIndex) && isCanParseInt(pageSize)) {
            index = Integer.parseInt(pageIndex);
            size = Integer.parseInt(pageSize);

            fromIndex = ((index * size) - size);
            com.setPageIndex(index);
            com.setPageSize(size);

            // A page that starts past the end reports zero records and an empty list, not the real
            // total. For example, pageIndex 3 and pageSize 10 with 15 matches gives fromIndex 20.
            if (fromIndex >= queryNetworkConfigList.size()) {
                com.setTotalRecords(0);
                com.setNetworkConfigList(new ArrayList<NetworkConfig>());
                return;
            }
            int toIndex = (index * size) > queryNetworkConfigList.size() ? queryNetworkConfigList.size()
                    : index * size;
            com.setTotalRecords(queryNetworkConfigList.size());
            // subList returns a view backed by the filtered list, not a copy.
            com.setNetworkConfigList(queryNetworkConfigList.subList(fromIndex, toIndex));
        } else {

            // 参数不合法时，使用默认值
            com.setPageIndex(1);
            com.setPageSize(TWENTY);

            fromIndex = 0;
            totalSize = Math.min(TWENTY, queryNetworkConfigList.size());
            com.setTotalRecords(queryNetworkConfigList.size());
            com.setNetworkConfigList(queryNetworkConfigList.subList(fromIndex, totalSize));
        }
    }

    /**
     * Accepts only strings that parse to an int greater than zero. Null, "0", "-3", "abc" and
     * values outside the int range all return false.
     */
    private static boolean isCanParseInt(String pageIndex) {
        if (null == pageIndex) {
            return false;
        }
        try {
            int num = Integer.parseInt(pageIndex);
            if (num > 0) {
                return true;
            }
        } catch (NumberFormatException exception) {
            return false;
        }
        return false;
    }

    private static void sortNetwork(int mode, List<NetworkConfig> queryNetworkConfigList,
            MultivaluedMap<String, String> queryMap) {
        LOGGER.debug("sortNetwork start.");
        // Sort options come straight from the query. A missing or unknown sortField falls back to
        // sorting by name.
        String sortField = queryMap.getFirst("sortField");
        String orderType = queryMap.getFirst("orderType");
        // Mode 1 can also sort by vlanId, ipAddress and maskAddress. Other modes accept only use,
        // description and name.
        if (mode == 1) {
            sortNetwork(queryNetworkConfigList, sortField, orderType);
        } else {
            sortMulNetwork(queryNetworkConfigList, sortField, orderType);
        }
    }

    private static synchronized void sortNetwork(List<NetworkConfig> networkConfigList, String sortField,
            String orderType) {
        // Any orderType other than exactly "desc" (including null or "DESC") sorts ascending.
        if (Objects.equals(orderType, "desc")) {
            order = -1;
        } else {
            order = 1;
        }
        if (Objects.equals(sortField, "use")) {
            Collections.sort(networkConfigList, new UserComparator());
        } else if (Objects.equals(sortField, "description")) {
            Collections.sort(networkConfigList, new DescriptionComparator());
        } else if (Objects.equals(sortField, "vlanId")) {
            Collections.sort(networkConfigList, new VlanIdComparator());
        } else if (Objects.equals(sortField, "ipAddress")) {
            Collections.sort(networkConfigList, new IpAddressComparator());
        } else if (Objects.equals(sortField, "maskAddress")) {
            Collections.sort(networkConfigList, new MaskAddressComparator());
        } else {
            Collections.sort(networkConfigList, new NameComparator());
        }
    }

    /**
     * Same as the mode-1 sort, but with fewer sort fields. The order multiplier is set the same
     * way.
     */
    private static synchronized void sortMulNetwork(List<NetworkConfig> networkConfigList, String sortField,
            String orderType) {
        if (Objects.equals(orderType, "desc")) {
            order = -1;
        } else {
            order = 1;
        }
        if (Objects.equals(sortField, "use")) {
            Collections.sort(networkConfigList, new UserComparator());
        } else if (Objects.equals(sortField, "description")) {
            Collections.sort(networkConfigList, new DescriptionComparator());
        } else {
            Collections.sort(networkConfigList, new NameComparator());
        }
    }

    static class UserComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = -668435525399358797L;

        /**
         * The arguments are cast in swapped order, so the second network's use is compared with
         * the first's. With order 1, this sorts by use in descending natural order.
         */
        public int compare(Object nwLabel1, Object nwLabel2) {
            NetworkConfig networkConfig1 = (NetworkConfig) nwLabel2;
            NetworkConfig networkConfig2 = (NetworkConfig) nwLabel1;
            return order * networkConfig1.getUse().compareTo(networkConfig2.getUse());
        }
    }

    static class DescriptionComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = 873892771634303948L;

        /**
         * Compares descriptions by natural ordering, scaled by the shared order sign.
         */
        public int compare(Object nwLabel1, Object nwLabel2) {
            NetworkConfig networkConfig1 = (NetworkConfig) nwLabel1;
            NetworkConfig networkConfig2 = (NetworkConfig) nwLabel2;
            return order * networkConfig1.getDescription().compareTo(networkConfig2.getDescription());
        }
    }

    static class VlanIdComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = 385466630117655684L;

        /**
         * Compares VLAN ids with the value type's own compareTo, scaled by the shared order sign.
         */
        public int compare(Object nwLabel1, Object nwLabel2) {
            NetworkConfig networkConfig1 = (NetworkConfig) nwLabel1;
            NetworkConfig networkConfig2 = (NetworkConfig) nwLabel2;
            return order * networkConfig1.getVlanId().compareTo(networkConfig2.getVlanId());
        }
    }

    static class IpAddressComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = -7357000719606980813L;

        public int compare(Object nwLabel1, Object nwLabel2) {
            NetworkConfig networkConfig1 = (NetworkConfig) nwLabel1;
            NetworkConfig networkConfig2 = (NetworkConfig) nwLabel2;
            return order * networkConfig1.getIpAddress().compareTo(networkConfig2.getIpAddress());
        }
    }

    static class MaskAddressComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = -6599215336419740648L;

        /**
         * Compares mask addresses with compareTo, scaled by the shared order sign.
         */
        public int compare(Object nwLabel1, Object nwLabel2) {
            NetworkConfig networkConfig1 = (NetworkConfig) nwLabel1;
            NetworkConfig networkConfig2 = (NetworkConfig) nwLabel2;
            return order * networkConfig1.getMaskAddress().compareTo(networkConfig2.getMaskAddress());
        }
    }

    static class NameComparator implements Comparator<Object>, Serializable {
        private static final long serialVersionUID = -1296034249628600326L;

        /**
         * The default comparator. It compares names case-sensitively, scaled by the shared order
         * sign.
         */
        public int compare(Object nwLabel1, Object nwLabel2) {
            NetworkConfig networkConfig1 = (NetworkConfig) nwLabel1;
            NetworkConfig networkConfig2 = (NetworkConfig) nwLabel2;
            return order * networkConfig1.getName().compareTo(networkConfig2.getName());
        }
    }

    /**
     * 批量查询设备模板
     *
     * @param devIds 设备ID
     * @param tenantId 租户ID
     * @param policyIdentify 标记
     * @return 设备ID->模板
     * @throws BusinessException BusinessException
     */
    public static Map<String, ConfigTemplate> batchQueryDevConfigTemplate(List<String> devIds, String tenantId,
            String policyIdentify) throws BusinessException {
        // Looks up the template service from the Spring context on every call, and fails with a
        // business error if it is unavailable.
        LOGGER.debug("batchQueryDevConfigTemplate devIds is {}", devIds);
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // A null template list becomes an empty map and null templates are skipped.
        // Collectors.toMap throws IllegalStateException if two templates share an object id.
        List<ConfigTemplate> templates = businessConfigTemplateService.getTemplates(devIds, tenantId, policyIdentify);
        // 设备ID->模板
        Map<String, ConfigTemplate> devId2ConfigTemplate = Optional.ofNullable(templates).orElseGet(ArrayList::new)
                .stream().filter(Objects::nonNull).collect(Collectors.toMap(ConfigTemplate::getObjectId, Function.identity()));
        LOGGER.info("devIds is {}, template is {}", devId2ConfigTemplate.keySet(), devId2ConfigTemplate.values());
        return devId2ConfigTemplate;
    }


    /**
     * 根据设备分组做筛选
     * @param queryMap 前端请求参数
     * @param networks networks
     * @param deviceGroupId deviceGroupId
     * @param tenantId tenantId
     * @return 过滤之后的networks
     * @throws BusinessException BusinessException
     */
    public static NetworkBusiness getNetworkBusinessFiltered(MultivaluedMap<String, String> queryMap,
            NetworkBusiness networks, String deviceGroupId, String tenantId) throws BusinessException {
        // A blank or missing deviceRole disables filtering, and the same networks object is
        // returned.
        String role = queryMap.getFirst("deviceRole");
        if (StringUtil.isTrimStrEmpty(role)) {
            return networks;
        }
        // Roles are separated by '+'. A device matches only when its role set equals the requested
        // set, because containsAll is checked both ways. For example, "a+b" matches a device with
        // roles [b, a] but not one with [a].
        List<String> roles = Arrays.asList(role.split("\\+"));
        // 角色匹配设备
        List<DeviceEntity> deviceList = ConfigHandlerAgent.getDeviceEntitysByGroupIdFromYaml(deviceGroupId);
        List<String> ids = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(deviceList)) {
            deviceList.stream()
                    .filter(device -> !CollectionUtil.isCollectionEmpty(device.getDeviceRole())
                            && device.getDeviceRole().containsAll(roles) && roles.containsAll(device.getDeviceRole()))
                    .forEach(device -> ids.add(device.getId()));
        }

        List<Network> networksFiltered = new ArrayList<>();
        if (!ids.isEmpty()) {
            // 获取设备对应的配置模板
            Map<String, ConfigTemplate> dev2ConfigTemplateMap = batchQueryDevConfigTemplate(ids, tenantId,
                    EPolicyIdentify.getPolicyIdentifyValue("arnetwork"));
            Set<String> filteredNetWorks = new HashSet<>();
            // Gathers the ids of every network named in the matched devices' templates into one
            // set, so a network shared by several devices counts once. Templates with no
            // NetworkBusiness content or no networks add nothing.
            for (Map.Entry<String, ConfigTemplate> dev2ConfigTemplate : dev2ConfigTemplateMap.entrySet()) {
                ConfigTemplate configTemplate = dev2ConfigTemplate.getValue();
                NetworkBusiness networkBusiness = (NetworkBusiness) configTemplate.getConfigContent();
                if (null != networkBusiness && !CollectionUtil.isCollectionEmpty(networkBusiness.getNetwork())) {
                    List<Network> networkList = networkBusiness.getNetwork();
                    for (Network network : networkList) {
                        filteredNetWorks.add(network.getId());
                    }
                }
            }

            List<Network> networkList = networks.getNetwork();
            // Keeps the matching networks from the input in their original order. The template
            // networks only supply the ids to match.
            networkList.stream().filter(network -> filteredNetWorks.contains(network.getId()))
                    .forEach(networksFiltered::add);
        }

        // The builder copies the other fields of the input. If no device matched, the result has
        // an empty network list, not the full list.
        NetworkBusinessBuilder builder = new NetworkBusinessBuilder(networks);
        builder.setNetwork(networksFiltered);
        return builder.build();
    }
}
