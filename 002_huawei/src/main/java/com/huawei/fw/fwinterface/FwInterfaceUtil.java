/*
 * Static helpers for firewall interface configuration: a paged per-device view of interfaces,
 * checks on requests, and rewrites of deployed data. The read path runs from
 * getInterfacesByDeviceId to getTotalFwInterfaceConfigs, which merges each device's stored
 * template with the per-model defaults held in the handler's thread-local map. It then sorts the
 * result with sortCapifcAsDeviceNameAndName and cuts one page with setPageFwInterfaceConfig. On
 * the write side, validatorIfUp rejects uplink ports, updatePortAttribute sets WAN attributes on
 * static-IP interfaces, and buildGvlan fills merge and remove VLAN entries. Several methods only
 * log and pass the call on to a sibling utility.
 */
package com.huawei.fw.fwinterface;

import com.huawei.ar.commoninterface.model.EnumPortAttribute;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwinterface.model.FwInterfaceConfig;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.fw.fwinterface.model.InterfaceInfo;
import com.huawei.fw.fwinterface.model.NewFwInterfaceConfig;
import com.huawei.fw.fwinterface.model.NewPageFwInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwGvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwGvlanBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state of its own, so every method can be called from any request without setup.
 */
public final  class FwInterfaceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwInterfaceUtil.class);
    /**
     * Upper bound, inclusive, for the pageSize query value; setPageFwInterfaceConfig throws a
     * ValidatorException for anything above it or below 1.
     */
    private static final int MAX_PAGE_SIZE = 100;

    /**
     * Private so the class cannot be instantiated; all members are static.
     */
    private FwInterfaceUtil() {
    }

    /**
     * Passes straight to UplinkPortUtil; validatorIfUp uses it with the entity looked up by
     * CommonUtil.
     */
    public static UplinkPort getUplinkPort(String deviceId, DeviceEntity deviceEntity) {
        return UplinkPortUtil.getUplinkPort(deviceId, deviceEntity);
    }

    public static Map<String,List<DefaultInterfaceConfigsDto>> getFwDefaultIntConfigMap() {
        LOGGER.debug("getFwDefaultIntConfigMap");
        // The lookup key is the fixed device type "fw", so only firewall defaults are returned.
        return DefaultInterfaceConfigsUtil.getDefaultInterfacesGroupByDeviceType("fw");
    }

    /**
     * Throws as soon as any requested interface name is one of the device's uplink port names; the
     * match is exact and case-sensitive, and a device with no uplink ports passes every request.
     */
    public static void validatorIfUp(FwInterfacesConfig body, String deviceId) throws ValidatorException,
            BusinessException {
        LOGGER.info("validator fw interface is uplink port or not");
        UplinkPort uplinkPort = getUplinkPort(deviceId, CommonUtil.getDeviceEntity(deviceId));
        // Gathers the uplink names into a set first, so each requested interface costs one hash
        // lookup instead of a scan of the uplink list.
        Set<String> interfaceNameSet = new HashSet<>();
        for (UplinkPortInfo info : uplinkPort.getUplinkPortInfoList()) {
            interfaceNameSet.add(info.getIfName());
        }

        for (InterfaceInfo newIf : body.getInterfaceInfoList()) {
            if (interfaceNameSet.contains(newIf.getInterfaceName())) {
                // Only the first clash is reported; any later names in the body are not checked.
                throw new ValidatorException("core.validator.network.lswinterface.up.error.0304200021");
            }
        }
    }

    /**
     * getInterfaceConfigFromDefaultAndDb
     *
     * @param entity entity
     * @param defaultInterfaceList defaultInterfaceList
     * @param deployInterfaces deployInterfaces
     * @return return
     */
    public static List<FwInterfaceConfig> getInterfaceConfigFromDefaultAndDb(DeviceEntity entity,
            List<DefaultInterfaceConfigsDto> defaultInterfaceList, List<FwInterface> deployInterfaces) {
        LOGGER.debug("getInterfaceConfigFromDefaultAndDb");
        // Logs, then hands the merge of defaults and deployed interfaces to FwInterfaceViewUtil;
        // getTotalFwInterfaceConfigs calls it once per device.
        return FwInterfaceViewUtil.getInterfaceConfigFromDefaultAndDb(entity, defaultInterfaceList, deployInterfaces);
    }

    /**
    * sort Capifc As DeviceName And Name
    *
    * @param list list
     */
    public static void sortCapifcAsDeviceNameAndName(List<FwInterfaceConfig> list) {
        LOGGER.debug("sortCapifcAsDeviceNameAndName");
        // Sorts in place, by device name ignoring case, then by interface name split into a prefix
        // and a numeric suffix, so numbers compare by value and not as text. For example,
        // GigabitEthernet0/0/2 sorts before GigabitEthernet0/0/10 because the prefixes match and 2
        // is less than 10.
        Collections.sort(list, (ifc1, ifc2) -> {
            int ifName1Index;
            int ifName2Index;

            // firstly sort by device name, if equal sort by interface name
            int result = ifc1.getDeviceName().compareToIgnoreCase(ifc2.getDeviceName());
            if (result != 0) {
                return result;
            }
            // The prefix ends at the last "/", so "GigabitEthernet0/0/10" gives prefix
            // "GigabitEthernet0/0" and the suffix begins after that slash.
            ifName1Index = ifc1.getName().lastIndexOf("/");
            // Names without "/" take their first 9 characters as the prefix, which is the length
            // of "Eth-Trunk". Such a name shorter than 9 characters makes substring throw, so
            // callers must not pass one.
            if (!ifc1.getName().contains("/")) {
                ifName1Index = 9;
            }
            ifName2Index = ifc2.getName().lastIndexOf("/");
            if (!ifc2.getName().contains("/")) {
                ifName2Index = 9;
            }
            String ifName1Pre = ifc1.getName().substring(0, ifName1Index);
            String ifName2Pre = ifc2.getName().substring(0, ifName2Index);
            if (0 == ifName1Pre.compareToIgnoreCase(ifName2Pre)) {
                /*
                 * names without "/" such as Eth-Trunk0,
                 * Eth-Trunk16, Eth-Trunk6
                 */
                if (StringUtil.equal(ifName1Pre, "Eth-Trunk")) {
                    int ifName1Post = Integer.parseInt(ifc1.getName().substring(ifName1Index));
                    int ifName2Post = Integer.parseInt(ifc2.getName().substring(ifName2Index));
                    // The suffix must parse as an int, or parseInt throws NumberFormatException
                    // and the sort stops.
                    return ifName1Post - ifName2Post;
                } else {
                    int ifName1Post = Integer.parseInt(ifc1.getName().substring(ifName1Index + 1));
                    int ifName2Post = Integer.parseInt(ifc2.getName().substring(ifName2Index + 1));
                    return ifName1Post - ifName2Post;
                }
            }
            // When prefixes differ, the plain case-insensitive text order of the prefixes decides
            // and the numbers are not compared.
            return ifName1Pre.compareToIgnoreCase(ifName2Pre);
        });
    }

    /**
     * setPageFwInterfaceConfig
     *
     * @param queryMap query msg
     * @param totalFwInterfaceConfigList total Fw Interface List
     * @return NewPageFwInterfaceConfig
     * @throws ValidatorException ValidatorException
     */
    public static NewPageFwInterfaceConfig setPageFwInterfaceConfig(MultivaluedMap<String, String> queryMap,
            List<NewFwInterfaceConfig> totalFwInterfaceConfigList) throws ValidatorException {
        LOGGER.debug("setPageFwInterfaceConfig");
        NewPageFwInterfaceConfig newPageFwInterfaceConfig = new NewPageFwInterfaceConfig();
        // A null query map or an empty list gives an empty page object with no fields set, not an
        // error.
        if (null == queryMap || CollectionUtil.isCollectionEmpty(totalFwInterfaceConfigList)) {
            return newPageFwInterfaceConfig;
        }
        String pageSize = queryMap.getFirst("pageSize");
        String pageIndex = queryMap.getFirst("pageIndex");
        // Missing or blank paging values are logged and also give an empty page object;
        // non-numeric values skip the block below and end the same way.
        if (StringUtil.isTrimStrEmpty(pageIndex) || StringUtil.isTrimStrEmpty(pageSize)) {
            LOGGER.error("pageIndex or pageSize is null.");
            return newPageFwInterfaceConfig;
        }

        // Here totalRecords is at least 1, so totalPage below is at least 1 and the page start
        // computed for an index past the end is never negative.
        int totalRecords = totalFwInterfaceConfigList.size();
        int firstIndex = 0;
        int lastIndex = 0;
        int totalPage = 0;
        int size = 0;
        int index = 0;
        if (ConfigPackgeUtil.isCanParseInt(pageIndex.trim()) && ConfigPackgeUtil.isCanParseInt(pageSize.trim())) {
            size = Integer.parseInt(pageSize);
            // Sizes below 1 or above MAX_PAGE_SIZE are rejected. getInterfacesByDeviceId catches
            // this and returns null.
            if (size < 1 || size > MAX_PAGE_SIZE) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                        new String[]{"pageSize"});
            } else {
                // Ceiling division: 25 records with size 10 gives 25 / 10 + 1 = 3 pages, while 20
                // records with size 10 gives exactly 2.
                totalPage = totalRecords % size == 0 ? totalRecords / size : totalRecords / size + 1;
            }
            index = Integer.parseInt(pageIndex);
            if (index < 1 || index > totalPage) {
                // An index past the end is clamped to the last page. With 25 records, size 10 and
                // index 7, the slice is 20 to 25 and the reported page index becomes 3.
                if (index > totalPage) {
                    firstIndex = (totalPage - 1) * size;
                    lastIndex = totalRecords;
                    index = totalPage;
                } else {
                    // An index below 1 returns the first page, with the slice ending at whichever
                    // is smaller of size and totalRecords. The reported page index keeps the value
                    // that was passed in, such as 0.
                    firstIndex = 0;
                    lastIndex = size > totalRecords ? totalRecords : size;
                }
            } else {
                // A valid index takes a normal slice: index 2 with size 10 and 25 records gives 10
                // to 20, and index 3 gives 20 to min(30, 25) = 25.
                firstIndex = (index - 1) * size;
                lastIndex = Math.min(index * size, totalRecords);
            }

            // subList returns a view backed by the full list, so the page shares its elements with
            // totalFwInterfaceConfigList.
            newPageFwInterfaceConfig.setNewFwInterfaceConfig(totalFwInterfaceConfigList.subList(firstIndex,
                    lastIndex));
            newPageFwInterfaceConfig.setPageIndex(index);
            newPageFwInterfaceConfig.setPageSize(size);
            newPageFwInterfaceConfig.setTotalPage(totalPage);
            newPageFwInterfaceConfig.setTotalRecords(totalRecords);
        }
        return newPageFwInterfaceConfig;
    }

    /**
     * calulate UnDeploy Interface
     *
     * @param newVlans newVlans
     * @param delVlans delVlans
     * @param deployedInterfaceMap deployedInterfaceMap
     * @param deployInterfaceList deployInterfaceList
     * @param entry entry
     */
    public static void calulateUnDeployIf(Set<String> newVlans, Set<String> delVlans,
                                          Map<String, FwInterface> deployedInterfaceMap,
            List<FwInterface> deployInterfaceList, Map.Entry<String, FwInterface> entry) {
        LOGGER.debug("calulateUnDeployIf");
        // The work of setting up undeploy for the given entry is done entirely in TrunkVlanUtil;
        // this method only logs first.
        TrunkVlanUtil.calulateUnDeployIf(newVlans, delVlans, deployedInterfaceMap, deployInterfaceList, entry);
    }

    /**
     * filter device entity by name,and yaml
     *
     * @param deviceEntityList deviceEntityList
     * @param key key
     */
    public static void filterDeviceEntityByNameWithYaml(List<DeviceEntity> deviceEntityList, String key) {
        LOGGER.debug("filterDeviceEntityByNameWithYaml");
        // Returns nothing; getInterfacesByDeviceId checks the same list for emptiness straight
        // after calling this.
        InterfaceUtil.filterDeviceEntityByNameWithYaml(deviceEntityList, key);
    }

    /**
     * Starts from a copy of the old FwInterfacesBusiness, so other content it holds carries over.
     * The copy is made only when oldConfig is that type; otherwise an empty builder is used.
     */
    public static DataObject updatePortAttribute(FwInterfacesConfig body,
        DataObject oldConfig) {
        LOGGER.debug("updatePortAttribute");
        EnumPortAttribute portAttribute = body.getFwInterfaceConfig().getPortAttribute();
        List<String> intfNames = getConfigIntfName(body);
        FwInterfacesBusinessBuilder deloyingInterfaces = null;
        if (oldConfig instanceof FwInterfacesBusiness) {
            deloyingInterfaces = new FwInterfacesBusinessBuilder((FwInterfacesBusiness) oldConfig);
        } else {
            deloyingInterfaces = new FwInterfacesBusinessBuilder();
        }
        List<FwInterface> deployInterfaceList = new ArrayList<FwInterface>();
        // Rebuilds the interface list in its old order. An entry is replaced only when it has a
        // name, that name appears in the request body, and its access type is STATICIP; every
        // other entry, null ones included, is copied unchanged.
        for (FwInterface fwInterface : deloyingInterfaces.getFwInterface()) {
            if (null == fwInterface || StringUtil.isStringEmpty(fwInterface.getName())
                    || !intfNames.contains(fwInterface.getName())
                    || !FwInterface.AccessType.STATICIP.equals(fwInterface.getAccessType())) {
                deployInterfaceList.add(fwInterface);
                continue;
            }
            FwInterfaceBuilder newFwInterface = new FwInterfaceBuilder(fwInterface);
            // PRE_SET_WAN in the request maps to PRESETWAN. Any other value, null included, maps
            // to MANULSETWAN.
            newFwInterface.setPortAttribute(EnumPortAttribute.PRE_SET_WAN.equals(portAttribute) ?
                    FwInterface.PortAttribute.PRESETWAN : FwInterface.PortAttribute.MANULSETWAN);
            deployInterfaceList.add(newFwInterface.build());
        }
        // Replaces the builder's interface list with the rebuilt one, so interfaces that were not
        // rewritten stay in the result.
        deloyingInterfaces.setFwInterface(deployInterfaceList);
        FwInterfacesBusiness buildFwInterfacesBusiness = deloyingInterfaces.build();
        LOGGER.info("new DataObject:{}", buildFwInterfacesBusiness);
        return buildFwInterfacesBusiness;
    }

    /**
     * getConfigIntfName
     *
     * @param body FwInterfaceConfig
     */
    private static List<String> getConfigIntfName(FwInterfacesConfig body) {
        LOGGER.debug("getConfigIntfName");
        // Keeps the request order and any duplicate names; updatePortAttribute only uses the list
        // for membership tests.
        List<String> intfNames = new ArrayList<>();
        for (InterfaceInfo interfaceInfo: body.getInterfaceInfoList()) {
            intfNames.add(interfaceInfo.getInterfaceName());
        }
        return intfNames;
    }

    /**
     * 构建Gvlan数据
     *
     * @param deloyingInterfaces 构建器
     * @param newVlans 新增的Vlan列表
     * @param delVlans 删除的Vlan列表
     */
    public static void buildGvlan(FwInterfacesBusinessBuilder deloyingInterfaces, Set<String> newVlans,
            Set<String> delVlans) {
        LOGGER.debug("buildGvlan");
        List<FwGvlanBusiness> gvlanList = new ArrayList<>();
        // Each added VLAN becomes one Merge entry, and all of them come before the Remove entries
        // built below.
        for (String vlanId : newVlans) {
            FwGvlanBusinessBuilder gvlanBuilder = new FwGvlanBusinessBuilder();
            gvlanBuilder.setVlanId(vlanId);
            gvlanBuilder.setOperation(OperationBase.Merge);
            gvlanList.add(gvlanBuilder.build());
        }
        // A VLAN found in both sets yields two entries, a Merge followed by a Remove.
        for (String vlanId : delVlans) {
            FwGvlanBusinessBuilder gvlanBuilder = new FwGvlanBusinessBuilder();
            gvlanBuilder.setVlanId(vlanId);
            gvlanBuilder.setOperation(OperationBase.Remove);
            gvlanList.add(gvlanBuilder.build());
        }
        // Replaces any VLAN list already on the builder rather than adding to it.
        deloyingInterfaces.setFwGvlanBusiness(gvlanList);
    }

    public static String buildMessageId() {
        // The fixed prefix followed by a fresh UUID gives each call its own id.
        return "DEVICECONFIG_" + UUIDUtil.generateUuid();
    }

    /**
     * get tenant id from http header
     *
     * @param request request
     * @return tenant id
     */
    public static String getTenantFromReq(HttpServletRequest request) {
        LOGGER.debug("getTenantFromReq");
        // TenantServiceUtil reads the tenant from the request; only its tenant id is returned.
        return TenantServiceUtil.getTenant(request).getTenantId();
    }

    /**
     * call this we can get value which you want from NBI
     *
     * @param queryMap queryMap
     * @param handler handler
     * @return interface object
     * @throws BaseException BaseException
     */
    public static Object getInterfacesByDeviceId(MultivaluedMap<String, String> queryMap,
            FwInterfaceHandler handler) throws BaseException {
        // Returns either null or a NewPageFwInterfaceConfig. queryMap must be non-null here
        // because getFirst is called on it before any null check.
        LOGGER.debug("getInterfacesByDeviceId");
        List<NewFwInterfaceConfig> totalFwInterfaceConfigList = null;
        String key = queryMap.getFirst("key");
        String deviceId = handler.getConfigObject().getObjectId();
        try {
            // Puts the single target device id into a list, since CommonUtil and the name filter
            // both work on lists.
            List<String> idTemp = new ArrayList<>();
            idTemp.add(deviceId);
            List<DeviceEntity> deviceEntityList = CommonUtil.getDevicesByDeviceIdList(idTemp);
            filterDeviceEntityByNameWithYaml(deviceEntityList, key);
            // Null means the device was not found or the key filtered it out; the caller gets null
            // instead of an empty page.
            if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
                return null;
            }
            totalFwInterfaceConfigList = getTotalFwInterfaceConfigs(deviceEntityList, handler);
            if (CollectionUtil.isCollectionEmpty(totalFwInterfaceConfigList)) {
                return null;
            }
            return setPageFwInterfaceConfig(queryMap, totalFwInterfaceConfigList);
        } catch (ValidatorException exception) {
            LOGGER.error("[NewFwInterfaceHandler] get deviceList caught exception, ", exception);
            return null;
        }
    }

    /**
     * getTotalFwInterfaceConfigs
     *
     * @param deviceEntityList deviceEntityList
     * @param handler handler
     * @return list
     * @throws BaseException  BaseException
     */
    private static List<NewFwInterfaceConfig> getTotalFwInterfaceConfigs(List<DeviceEntity> deviceEntityList,
                                                                         FwInterfaceHandler handler) throws BaseException {
        LOGGER.debug("getTotalFwInterfaceConfigs");
        if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
            return null;
        }
        List<NewFwInterfaceConfig> totalFwInterfaceConfigList = new ArrayList<>();
        for (DeviceEntity entity : deviceEntityList) {
            List<FwInterface> fwInterfaceList = null;
            List<DefaultInterfaceConfigsDto> defaultConfigs = null;
            // Defaults to an empty business object with empty lists, so a device with no stored
            // template still gets an entry made only from defaults.
            DataObject dataObject = (new FwInterfacesBusinessBuilder()).
                    setFwGvlanBusiness(new ArrayList<>()).setFwInterface(new ArrayList<>()).build();
            // Looks up the device-level template for the firewall interface policy within the
            // handler's tenant.
            ConfigTemplate tem = handler.getConfigTemplate(entity.getId(),
                    EConfigObjectType.DEVICE, EPolicyIdentify.FW_INTERFACE.getValue(),
                    handler.getConfigObject().getTenantId());
            if (null != tem && null != tem.getConfigContent()) {
                // The template content is cast to FwInterfacesBusiness below, so it must be of
                // that type or a ClassCastException is thrown.
                dataObject = tem.getConfigContent();
            } else {
                LOGGER.error("Can'tf get temp by dev id :{}", entity.getId());
            }
            // Defaults come from the handler's thread-local map keyed by device model; if the map
            // is empty for this thread or lacks the model, defaultConfigs stays null and is passed
            // on as null.
            ThreadLocal<Map<String, List<DefaultInterfaceConfigsDto>>> cfgMap =
                    handler.getDefaultSupportDeviceInterfaceConfigMap();
            if (!CollectionUtil.isMapEmpty(cfgMap.get()) && cfgMap.get().containsKey(entity.getModel())) {
                defaultConfigs = cfgMap.get().get(entity.getModel());
            }
            if (null != dataObject) {
                fwInterfaceList = filterFwInterfaceList((FwInterfacesBusiness) dataObject);
            }
            // Each device yields one entry carrying its esn, id and name together with its own
            // sorted interface list.
            NewFwInterfaceConfig newFwInterfaceConfig = new NewFwInterfaceConfig();
            newFwInterfaceConfig.setDeviceEsn(entity.getEsn());
            newFwInterfaceConfig.setDeviceId(entity.getId());
            newFwInterfaceConfig.setDeviceName(entity.getName());
            List<FwInterfaceConfig> currentConfigList = getInterfaceConfigFromDefaultAndDb(entity,
                    defaultConfigs, fwInterfaceList);
            // Sorting each device's list separately keeps the interface order stable inside a page
            // entry.
            sortCapifcAsDeviceNameAndName(currentConfigList);
            newFwInterfaceConfig.setFwInterfaceConfigList(currentConfigList);
            totalFwInterfaceConfigList.add(newFwInterfaceConfig);
        }
        return totalFwInterfaceConfigList;
    }

    private static List<FwInterface> filterFwInterfaceList(FwInterfacesBusiness fwInterfacesBusiness) {
        // FwEthTrunkUtil.filterOldConfig filters the stored business object first, and only the
        // interface list of the filtered result is returned.
        FwInterfacesBusiness interfacesBusiness = FwEthTrunkUtil.filterOldConfig(fwInterfacesBusiness);
        return interfacesBusiness.getFwInterface();
    }
}
