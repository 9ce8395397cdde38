/*
 * Finds the stacking port names of a stacked switch over NETCONF and records them as stack ports
 * in the device's LSW interface config template. refreshStackPort is the entry point. It confirms
 * the device has stack info with the required manage type. It then picks a per-board query for
 * versions in OLD_VERSION, or a single stack-state query otherwise, and keeps only the names found
 * in allIfs. Finally it creates or updates the template while holding a distributed lock named
 * after the device id. A transport or parse failure yields null, and the refresh ends without
 * writing anything.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceDetails;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class StackPortUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(StackPortUtil.class);

    /**
     * Element names looked up in NETCONF reply documents. The lookup goes level by level, from
     * data down to the port name.
     */
    private static final String DOC_NODE_DATA = "data";

    private static final String DOC_NODE_STACK_STATE = "stack-state";

    private static final String DOC_NODE_STACK_PORTS = "stack-ports";

    private static final String DOC_NODE_STACKINGPORTS = "stacking-ports";

    private static final String DOC_NODE_PORT_NAME = "port-name";

    private static final String DOC_NODE_PORT = "port";

    private static final String DOC_NODE_BOARDS_STATE = "boards-state";

    private static final String DOC_NODE_BOARD = "board";

    private static final String DOC_NODE_NAME = "name";

    private static final String DOC_NODE_PORTS = "ports";

    /**
     * 锁超时时间
     */
    private static final int LOCK_TIMEOUT = 10000;

    /**
     * 锁 第一部分名字
     */
    private static final String LOCK_FIRSTNAME = "AC-CAMPUS-QueryStackPort";

    private static final String DEVICE = "device";

    // 使用旧查询方式（按单板查询堆叠口）的版本
    private static final List<String> OLD_VERSION= Arrays.asList("V200R010C00",
        "V200R011C10", "V200R011C10SPC550", "V200R012C00", "V200R012C20", "V200R013C00", "V200R019C00");

    /**
     * Length of the base version strings in OLD_VERSION; for example, "V200R010C00" has 11
     * characters. Longer software versions are cut to this length before the lookup.
     */
    private static final int BASE_VERSION_LENGTH = 11;

    /**
     * Builds a subtree get filter for stack-state/stack-ports and sends it on the stack device's
     * logic session. It then parses the reply into port names. Returns null when the adapter
     * service is missing, when the call or XML parsing throws, or when the reply lacks any
     * expected node.
     */
    public List<String> queryStackInterfaceNameNew(String stackDeviceId) {
        Document resultDocument = null;
        try {
            // The fresh message id is written into the rpc element's message-id attribute of the
            // request.
            String messageId = generateMessageId();
            LOGGER.info("queryStackInterfaceNameNew START, messageId:{} stackId:{}", messageId, stackDeviceId);
            NetconfAdapterMgr netConfAdapterService =
                InnerServiceFactory.getInstance().create(NetconfAdapterMgr.class);
            // Without the adapter service no request is sent, resultDocument stays null, and the
            // method returns null.
            if (null != netConfAdapterService) {
                Document config = XmlUtil.readXmlToDocument(String.format(Locale.ENGLISH,
                    "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\"><hw-stack:stack-state xmlns:hw-stack=\"urn:huawei:params:xml:ns:yang:huawei-stack\"><hw-stack:stack-ports/></hw-stack:stack-state></filter></get></rpc>",
                    messageId));
                Rpc rpcRequest = new Rpc();
                // A null session id is passed through as is when the device has no stack info.
                rpcRequest.setLogicSessionId(getDeviceLogicSessionId(stackDeviceId));
                rpcRequest.setMessage(XmlUtil.toString(config));
                rpcRequest.setTimeout(30000);
                String resultDocStr = netConfAdapterService.netconfRpc(rpcRequest);
                // Only a successfully parsed reply is kept. Any of the caught exceptions leaves
                // resultDocument null.
                resultDocument = XmlUtil.readXmlToDocument(resultDocStr);
            }
        } catch (IOException | SAXException | FrameworkException | ServiceException e) {
            LOGGER.error("queryStackInterfaceNameNew has Exception");
        }
        if (null != resultDocument) {
            LOGGER.info("queryStackInterfaceNameNew resultDocument is {}", XmlUtil.toString(resultDocument));
            return parseResultDocumentNew(resultDocument);
        }
        // Null, not an empty list, signals failure. refreshStackPort handles both by returning
        // without saving.
        return null;
    }

    /**
     * Walks data, then stack-state, then stack-ports, using only the first match at the first two
     * levels. Each stack-ports element contributes the text of its first port-name.
     */
    private List<String> parseResultDocumentNew(Document resultDocument) {
        Element root = resultDocument.getDocumentElement();
        Element[] dataElement = XmlOper.getElementsByName(root, DOC_NODE_DATA);
        if (null == dataElement || dataElement.length == 0) {
            LOGGER.error("[queryStackInterfaceNameNew] can not get data node.");
            return null;
        }
        Element[] stackStateElement = XmlOper.getElementsByName(dataElement[0], DOC_NODE_STACK_STATE);
        if (null == stackStateElement || stackStateElement.length == 0) {
            LOGGER.error("[queryStackInterfaceNameNew] can not get stack-state node.");
            return null;
        }
        Element[] stackPortsElement = XmlOper.getElementsByName(stackStateElement[0], DOC_NODE_STACK_PORTS);
        if (null == stackPortsElement || stackPortsElement.length == 0) {
            LOGGER.error("[queryStackInterfaceNameNew] can not stack-ports node.");
            return null;
        }

        List<String> stackInterfaceNameList = new ArrayList<>();
        // Every stack-ports element must carry a port-name. One missing name discards the names
        // already collected, and the method returns null.
        for (Element stackPortsItem : stackPortsElement) {
            Element[] portNameElement = XmlOper.getElementsByName(stackPortsItem, DOC_NODE_PORT_NAME);
            if (null == portNameElement || portNameElement.length == 0) {
                LOGGER.error("[queryStackInterfaceNameNew] can not get port-name node.");
                return null;
            }
            stackInterfaceNameList.add(portNameElement[0].getTextContent());
        }
        return stackInterfaceNameList;
    }

    /**
     * A random UUID with its hyphens removed, which gives a 32-character hex string.
     */
    public String generateMessageId() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }

    /**
     * Resolves the NETCONF logic session for a device from its stack info and uses the first
     * entry's logic link id. Returns null when no stack info is found or when the lookup throws
     * BaseException.
     */
    public String getDeviceLogicSessionId(String deviceId) {
        try {
            DeviceInfoOnStackService deviceInfoOnStackService =
                SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            List<DeviceStackInfoBean> deviceStackInfos = deviceInfoOnStackService.getDeviceStackInfoByIdsFromYaml(deviceIds);
            if (CollectionUtil.isCollectionEmpty(deviceStackInfos)) {
                return null;
            }
            return deviceStackInfos.get(0).getLogicLinkId();
        } catch (BaseException e) {
            LOGGER.error("failed to query logicLinkId for device of stack : {}", deviceId);
        }
        return null;
    }

    /**
     * Refreshes the stored stack ports of one device. memberSlotIds selects boards in the
     * old-version query. memberSlotIdMap maps a one-character slot id to a member device id.
     * allIfs limits which reported ports are kept.
     */
    public void refreshStackPort(DeviceEntity deviceEntity, List<String> memberSlotIds, Map<String, String> memberSlotIdMap,
            List<String> allIfs) throws BaseException {
        LOGGER.info("[StackPortUtil] onDeviceOnline begin for deviceId {}, name {}", deviceEntity.getId(), deviceEntity.getName());
        String stackDeviceId = null;
        // 查询设备的堆叠信息，如果不是堆叠设备直接返回
        try {
            DeviceInfoOnStackService deviceInfo =
                SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceEntity.getId());
            List<DeviceStackInfoBean> deviceList = deviceInfo.getDeviceStackInfoByIdsFromYaml(deviceIds);
            // Devices without stack info are skipped silently.
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                return;
            }
            DeviceStackInfoBean deviceInfoStacks = deviceList.get(0);
            // Only devices whose manage type value equals ManageTypeEnum.NUMBER_1 go on. Every
            // other device returns here.
            if (!DeviceDetails.ManageTypeEnum.NUMBER_1.getValue().equals(deviceInfoStacks.getManageType().getValue())) {
                return;
            }
            stackDeviceId = deviceEntity.getId();
        } catch (BaseException e) {
            LOGGER.error("[lswinterface online notification]Fail to get stackinfo by deviceid.", e);
            return;
        }
        // stackDeviceId is set only after both checks pass, so this return guards the path where
        // it stayed null.
        if (null == stackDeviceId) {
            return;
        }

        List<String> stackInterfaceNameList;
        LOGGER.info("[StackPortUtil] version {}", deviceEntity.getSoftwareVersion());
        // Example: "V200R011C10SPC300" is cut to "V200R011C10". That value is in OLD_VERSION, so
        // the per-board query is used.
        if (OLD_VERSION.contains(getVersionWithoutSPC(deviceEntity.getSoftwareVersion()))) {
            stackInterfaceNameList = queryStackInterfaceName(memberSlotIds, stackDeviceId);
        } else {
            StackPortUtil stackPortUtil = new StackPortUtil();
            stackInterfaceNameList = stackPortUtil.queryStackInterfaceNameNew(stackDeviceId);
        }

        // Both query paths return null on failure. In that case, or when no ports are found, the
        // template is left untouched.
        if (CollectionUtil.isCollectionEmpty(stackInterfaceNameList)) {
            return;
        }
        // Only ports also present in allIfs are saved. A port the device reports but allIfs lacks
        // is dropped here.
        List<String> filterStackIfs = filterStackIfs(stackInterfaceNameList, allIfs);
        saveConfigTemplate(deviceEntity, filterStackIfs, stackDeviceId, memberSlotIdMap);
    }

    /**
     * Keeps the first BASE_VERSION_LENGTH characters. A string of 11 characters or fewer is
     * returned unchanged.
     */
    private static String getVersionWithoutSPC(String version) {
        if (version.length() <= BASE_VERSION_LENGTH) {
            return version;
        }
        return version.substring(0, BASE_VERSION_LENGTH);
    }

    /**
     * Returns the stack names that appear in allIfs, in stack-list order. A name repeated in the
     * stack list is kept each time.
     */
    private List<String> filterStackIfs(List<String> stackInterfaceNameList, List<String> allIfs) {
        List<String> filterIfs = new ArrayList<>();
        for (String stackIfName : stackInterfaceNameList) {
            if (allIfs.contains(stackIfName)) {
                filterIfs.add(stackIfName);
            }
        }
        return filterIfs;
    }

    /**
     * Older-version query: requests every board's name and stacking-ports. It then collects ports
     * only from boards whose name is in memberSlotIds. Returns null on any failure, like
     * queryStackInterfaceNameNew.
     */
    private List<String> queryStackInterfaceName(List<String> memberSlotIds, String stackDeviceId) {
        LOGGER.info("queryStackInterfaceName START");
        List<String> stackInterfaceNameList = new ArrayList<>();
        Document resultDocument = null;
        try {
            StackPortUtil stackPortUtil = new StackPortUtil();
            String messageId = stackPortUtil.generateMessageId();
            NetconfAdapterMgr netConfAdapterService =
                InnerServiceFactory.getInstance().create(NetconfAdapterMgr.class);
            if (null != netConfAdapterService) {

                Document config = XmlUtil.readXmlToDocument(String.format(Locale.ENGLISH,
                    "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\"><get><filter type=\"subtree\"><board:boards-state xmlns:board=\"urn:huawei:params:xml:ns:yang:huawei-board\"><board:board><board:name/><hw-stack:stacking-ports xmlns:hw-stack=\"urn:huawei:params:xml:ns:yang:huawei-stack\"/></board:board></board:boards-state></filter></get></rpc>",
                    messageId));
                Rpc rpcRequest = new Rpc();
                // The session is resolved from the stack device id, the same way as in the newer
                // query.
                rpcRequest.setLogicSessionId(stackPortUtil.getDeviceLogicSessionId(stackDeviceId));
                rpcRequest.setMessage(XmlUtil.toString(config));
                rpcRequest.setTimeout(30000);
                String resultDocStr = netConfAdapterService.netconfRpc(rpcRequest);

                resultDocument = XmlUtil.readXmlToDocument(resultDocStr);
            }
        } catch (IOException | SAXException | FrameworkException | ServiceException e) {
            LOGGER.error("queryStackInterfaceName has Exception");
        }
        if (null != resultDocument) {
            // The empty list created above is filled in place by parseResultDocument and then
            // returned.
            return parseResultDocument(memberSlotIds, stackInterfaceNameList, resultDocument);
        }

        return null;
    }

    /**
     * Walks data, then boards-state, then board, taking the first data and boards-state elements.
     * A board without a name element aborts the whole parse with null. Ports from matching boards
     * are appended to stackInterfaceNameList.
     */
    private List<String> parseResultDocument(List<String> memberSlotIds, List<String> stackInterfaceNameList,
        Document resultDoc) {
        LOGGER.info("resultDocument is {}", XmlUtil.toString(resultDoc));
        Element root = resultDoc.getDocumentElement();
        Element[] dataElement = XmlOper.getElementsByName(root, DOC_NODE_DATA);
        if (null == dataElement || dataElement.length == 0) {
            LOGGER.error("[queryStackInterfaceName] can not get data node.");
            return null;
        }
        Element[] boardsStateElement = XmlOper.getElementsByName(dataElement[0], DOC_NODE_BOARDS_STATE);
        if (null == boardsStateElement || boardsStateElement.length == 0) {
            LOGGER.error("[queryStackInterfaceName] can not get boards-state node.");
            return null;
        }
        Element[] boardElement = XmlOper.getElementsByName(boardsStateElement[0], DOC_NODE_BOARD);
        if (null == boardElement || boardElement.length == 0) {
            LOGGER.error("[queryStackInterfaceName] can not get board node.");
            return null;
        }
        for (Element boardElementItem : boardElement) {
            Element[] nameElement = XmlOper.getElementsByName(boardElementItem, DOC_NODE_NAME);
            if (null == nameElement || nameElement.length == 0) {
                LOGGER.error("[queryStackInterfaceName] can not get name node.");
                return null;
            }
            // The board name text must equal a member slot id string exactly for that board's
            // ports to be collected.
            if (memberSlotIds.contains(nameElement[0].getTextContent())) {
                genarateStackPortList(stackInterfaceNameList, boardElementItem);
            }
        }
        return stackInterfaceNameList;
    }

    /**
     * Appends the text of the first port element under each ports entry, for every stacking-ports
     * element of the board. A board without stacking-ports adds nothing.
     */
    private void genarateStackPortList(List<String> stackInterfaceNameList, Element boardElementItem) {
        Element[] stackingPortsElement =
            XmlOper.getElementsByName(boardElementItem, DOC_NODE_STACKINGPORTS);
        if (null == stackingPortsElement) {
            return;
        }
        for (Element stackingPortsItem : stackingPortsElement) {
            Element[] portsElement = XmlOper.getElementsByName(stackingPortsItem, DOC_NODE_PORTS);
            if (null != portsElement) {
                for (Element portsItem : portsElement) {
                    Element[] portElement = XmlOper.getElementsByName(portsItem, DOC_NODE_PORT);
                    stackInterfaceNameList.add(portElement[0].getTextContent());
                }
            }
        }
    }

    /**
     * Holds the distributed lock while reading and then writing the template, so the
     * read-modify-write of the stored interface list happens under the lock. A BaseException or
     * LockingException is logged and swallowed, and the caller sees no error.
     */
    private void saveConfigTemplate(DeviceEntity deviceEntity, List<String> stackInterfaceNameList, String stackDeviceId,
            Map<String, String> memberSlotIdMap) {
        LOGGER.info("start save configTemplates.{}", CommonEncodeForLog.commonEncodeForLog(stackInterfaceNameList));
        // 分布式锁 begin
        IDistributedLock deviceGroupIdLock = null;
        try {
            // The lock is taken only when there is a device id. unlock in the finally block
            // accepts null, so no lock is released if none was taken.
            if (null != stackDeviceId) {
                deviceGroupIdLock = getLock(stackDeviceId);
                deviceGroupIdLock.lock(LOCK_TIMEOUT);
            }
            /*
             * 如果配置模板中不存在原有的lsw接口配置，则新建一条配置模板进行保存，保存的内容为堆叠口的相关配置。 如果配置模板中存在原有的lsw接口配置，则更新原有的配置模板，修改对应的堆叠口配置数据。
             */
            List<LswInterface> lswInterfaceListNew = new ArrayList<>();
            // The existing template is looked up by device object, LSW interface policy and
            // tenant. The result decides between creating a template and updating one.
            ConfigTemplate configTemplateOld = AbstractConfigHandler.getConfig(stackDeviceId, EConfigObjectType.DEVICE,
                EPolicyIdentify.LSW_INTERFACE.getValue(), deviceEntity.getTenantId());
            if (configTemplateOld == null || configTemplateOld.getConfigContent() == null) {
                // Creating a template fills lswInterfaceListNew from scratch with one entry per
                // stack port.
                saveConfigTemplateaOfStackPort(deviceEntity, stackInterfaceNameList, stackDeviceId, lswInterfaceListNew,
                    memberSlotIdMap);
            } else {
                updateConfigTemplateaOfStackPort(stackInterfaceNameList, lswInterfaceListNew, configTemplateOld,
                    memberSlotIdMap);
            }
        } catch (BaseException | LockingException e) {
            LOGGER.error("[StackPortUtil] saveStackinfo has Exception!", e);
        } finally {
            unlock(deviceGroupIdLock);
        }
    }

    /**
     * Merges the new stack ports into the stored interface list. Every non-trunk entry is first
     * reset to non-stack. Each stack port is then taken out of Eth-Trunk membership, and its entry
     * is rebuilt or a new one is appended. The template is written back through
     * BusinessConfigTemplateService.
     */
    private void updateConfigTemplateaOfStackPort(List<String> stackInterfaceNameList,
        List<LswInterface> lswInterfaceListNew, ConfigTemplate configTemplateOld, Map<String, String> memberSlotIdMap) {
        // 查到了数据库中原有的lsw接口信息
        LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) configTemplateOld.getConfigContent();
        List<LswInterface> lswInterfaceList = lswInterfacesBusiness.getLswInterface();
        LOGGER.info("lswInterfaceListOld is {}", CommonEncodeForLog.commonEncodeForLog(lswInterfaceList));
        // When the stored list is empty, nothing is saved. The new stack ports are not written in
        // this case.
        if (CollectionUtil.isCollectionEmpty(lswInterfaceList)) {
            LOGGER.error("lswInterfaceList is null.");
            return;
        }

        // Works on a copy of the stored list's elements, so the entries can be replaced, removed
        // and appended.
        lswInterfaceListNew.addAll(lswInterfaceList);
        boolean matchWithDb = false;
        // 将原有数据全部刷成非stackport。
        refreshStackPorts(lswInterfaceListNew);

        for (String ifName : stackInterfaceNameList) {
            // 取'/'前一位字符作为框号
            int slashIndex = ifName.indexOf('/');
            // Example: "GigabitEthernet1/0/1" has its first '/' at index 16, so the slot id is
            // "1". Only one character is taken.
            String slotId = ifName.substring(slashIndex - 1, slashIndex);
            // 如果是主机框之间的聚合口配置需要去除。
            refreshEthTrunkMembersByStackPort(lswInterfaceListNew, ifName);
            // Reset for each port so that one port's match does not stop the next port from being
            // appended.
            matchWithDb = false;
            // Every entry with the same name is rebuilt, not just the first. A rebuilt entry keeps
            // only the description from the old one.
            for (int i = lswInterfaceListNew.size() - 1; i >= 0; i--) {
                if (StringUtil.equal(lswInterfaceListNew.get(i).getInterfaceName(), ifName)) {
                    LswInterfaceBuilder lswinterfaceBuilder = new LswInterfaceBuilder();
                    lswinterfaceBuilder.setInterfaceName(ifName);
                    lswinterfaceBuilder.setDescription(lswInterfaceListNew.get(i).getDescription());
                    lswinterfaceBuilder.setStackPort(Boolean.TRUE);
                    lswinterfaceBuilder.setOperation(OperationBase.Replace);
                    // When the slot id has no entry in the map, the member device id is left
                    // unset.
                    if(memberSlotIdMap.containsKey(slotId)){
                        lswinterfaceBuilder.setMemberDeviceid(memberSlotIdMap.get(slotId));
                    }
                    lswInterfaceListNew.set(i, lswinterfaceBuilder.build());
                    matchWithDb = true;
                }
            }

            // 如果数据库中原来没有，新建一条保存至配置模板中。
            if (!matchWithDb) {
                // Also reached when refreshEthTrunkMembersByStackPort removed the port's own
                // entry. The port then comes back without its old description and without an
                // operation.
                LswInterfaceBuilder lswinterfaceBuilder = new LswInterfaceBuilder();
                lswinterfaceBuilder.setStackPort(Boolean.TRUE);
                lswinterfaceBuilder.setInterfaceName(ifName);
                if(memberSlotIdMap.containsKey(slotId)){
                    lswinterfaceBuilder.setMemberDeviceid(memberSlotIdMap.get(slotId));
                }
                lswInterfaceListNew.add(lswinterfaceBuilder.build());
            }
        }

        LOGGER.info("lswInterfaceListNew is {}", CommonEncodeForLog.commonEncodeForLog(lswInterfaceListNew));
        // The builder is copied from the stored content, so the other fields of the stored
        // business object are kept and only the interface list changes.
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder =
            new LswInterfacesBusinessBuilder(lswInterfacesBusiness);
        lswInterfacesBusinessBuilder.setLswInterface(lswInterfaceListNew);
        configTemplateOld.setConfigContent(lswInterfacesBusinessBuilder.build());
        // 调用配置模板接口，更新数据库
        BusinessConfigTemplateService service =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        service.updateTemplateConfig(configTemplateOld);
    }

    /**
     * Creates a template with one stack port entry for each name, marked Replace. The template is
     * stored under the stack device id and tenant with the device's esn and name.
     */
    private void saveConfigTemplateaOfStackPort(DeviceEntity deviceEntity, List<String> stackInterfaceNameList, String stackDeviceId,
        List<LswInterface> lswInterfaceListNew, Map<String, String> memberSlotIdMap) {

        for (String ifName : stackInterfaceNameList) {
            // 取'/'前一位字符作为框号
            int slashIndex = ifName.indexOf('/');
            // The slot id is the single character before the first '/', the same rule used in
            // updateConfigTemplateaOfStackPort.
            String slotId = ifName.substring(slashIndex - 1, slashIndex);

            LswInterfaceBuilder lswinterfaceBuilder = new LswInterfaceBuilder();
            lswinterfaceBuilder.setStackPort(Boolean.TRUE);
            lswinterfaceBuilder.setOperation(OperationBase.Replace);
            lswinterfaceBuilder.setInterfaceName(ifName);
            // 根据框号从map中找到对应的deviceID，这里有可能会找不到
            if(memberSlotIdMap.containsKey(slotId)){
                lswinterfaceBuilder.setMemberDeviceid(memberSlotIdMap.get(slotId));
            }
            lswInterfaceListNew.add(lswinterfaceBuilder.build());
        }

        LOGGER.info("lswInterfaceListNew is {}", CommonEncodeForLog.commonEncodeForLog(lswInterfaceListNew));
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder = new LswInterfacesBusinessBuilder();
        lswInterfacesBusinessBuilder.setLswInterface(lswInterfaceListNew);
        lswInterfacesBusinessBuilder.setDeviceEsn(deviceEntity.getEsn());
        lswInterfacesBusinessBuilder.setDeviceId(stackDeviceId);
        lswInterfacesBusinessBuilder.setDeviceName(deviceEntity.getName());
        ConfigTemplate configTemplateNew = new ConfigTemplate();
        configTemplateNew.setObjectId(stackDeviceId);
        // The object type here is the literal "device", while the lookup in saveConfigTemplate
        // uses EConfigObjectType.DEVICE.
        configTemplateNew.setObjectType(DEVICE);
        configTemplateNew.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getValue());
        configTemplateNew.setTenantId(deviceEntity.getTenantId());
        configTemplateNew.setConfigContent(lswInterfacesBusinessBuilder.build());
        LOGGER.info("save configTemplate.");
        BusinessConfigTemplateService service =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        service.saveConfigTemplate(configTemplateNew);
    }

    /**
     * 如果是主机框之间的聚合口配置需要去除。
     */
    private void refreshEthTrunkMembersByStackPort(List<LswInterface> lswInterfaceList, String ifName) {
        // Becomes true once any Eth-Trunk has lost this port as a member, and it stays true for
        // the remaining trunks.
        boolean isNeedRefresh = false;
        // Iterates from the end because refreshEthTrunk may delete the trunk at index i. Entries
        // at lower indexes keep their positions.
        for (int i = lswInterfaceList.size() - 1; i >= 0; i--) {
            if (lswInterfaceList.get(i).getInterfaceName().startsWith("Eth-Trunk")) {
                isNeedRefresh = refreshEthTrunk(lswInterfaceList, ifName, isNeedRefresh, i);
            }
        }

        // When the port was a trunk member, its own entry is removed as well. The caller then
        // appends a fresh stack port entry for it.
        if (isNeedRefresh) {
            // 将本身的节点在原来的列表中去除
            for (int i = lswInterfaceList.size() - 1; i >= 0; i--) {
                if (StringUtil.equal(lswInterfaceList.get(i).getInterfaceName(), ifName)) {
                    lswInterfaceList.remove(i);
                }
            }
        }
    }

    /**
     * Removes ifName from the members of the trunk at index i and drops the matching member device
     * id. The trunk is deleted when it is left with no members. Returns true if this trunk or an
     * earlier one was changed. A trunk with an empty member device id is left unchanged.
     */
    private boolean refreshEthTrunk(List<LswInterface> lswInterfaceList, String ifName, boolean isNeedRefresh, int i) {
        boolean needRefresh = isNeedRefresh;
        // 成员设备ID与成员接口按位置一一对应
        String membersDeviceId = lswInterfaceList.get(i).getMemberDeviceid();
        if (!StringUtil.isStringEmpty(membersDeviceId)) {
            // Member device ids are stored comma separated, in the same order as interfaceMembers.
            // For example, members [p1, p2] with "d1,d2" become [p1] with "d1" once p2 is dropped.
            // The list is wrapped in ArrayList because the list from Arrays.asList cannot remove.
            // The limit -1 keeps trailing empty places of members whose slot was not known.
            List<String> membersDeviceIds = new ArrayList<>(Arrays.asList(membersDeviceId.split(",", -1)));
            List<String> interfaceMembers = lswInterfaceList.get(i).getInterfaceMembers();
            // Only the last matching member is removed, because the loop breaks after the first
            // match from the end.
            for (int j = interfaceMembers.size() - 1; j >= 0; j--) {
                if (StringUtil.equal(ifName, interfaceMembers.get(j))) {
                    needRefresh = true;
                    interfaceMembers.remove(j);
                    membersDeviceIds.remove(j);
                    break;
                }
            }
            // Also true when an earlier trunk was changed. In that case this trunk is rebuilt even
            // though its members did not change.
            if (needRefresh) {

                // 如果聚合口只有这一个成员接口，那么就把此次修改操作解释成将其从数据库中移除。
                if (CollectionUtil.isCollectionEmpty(interfaceMembers)) {
                    // Removal is by value, so the first entry equal to this trunk is deleted.
                    lswInterfaceList.remove(lswInterfaceList.get(i));
                    return needRefresh;
                }
                LswInterfaceBuilder interfaceBuild =
                    new LswInterfaceBuilder(lswInterfaceList.get(i));
                interfaceBuild.setInterfaceMembers(interfaceMembers);
                // Example: ids ["d1","d3"] are joined as "d1,d3," and then the trailing comma is
                // deleted, giving "d1,d3". split always yields at least one element, so there is a
                // comma to delete.
                StringBuilder membersDeviceIdNew = new StringBuilder();
                membersDeviceIds.forEach(memberId -> {
                    membersDeviceIdNew.append(memberId).append(',');
                });
                membersDeviceIdNew.deleteCharAt(membersDeviceIdNew.length() - 1);
                interfaceBuild.setMemberDeviceid(membersDeviceIdNew.toString());
                // The trunk is replaced at the same index, so the caller's backward loop is not
                // disturbed.
                lswInterfaceList.set(i, interfaceBuild.build());
            }
        }
        return needRefresh;
    }

    // 获取锁
    private IDistributedLock getLock(String deviceId) throws LockingException, ValidatorException {
        // Builds the lock name from the device id with every '/' replaced by '#'. Example: "a/b"
        // becomes "AC-CAMPUS-QueryStackPort-a#b". Each stack device therefore gets its own write
        // lock.
        IDistributedLock lock = null;
        StringBuilder lockNameBuilder = new StringBuilder();
        lockNameBuilder.append(deviceId);
        String lockName = lockNameBuilder.toString();
        // 将/替换为#
        lockName = lockName.replaceAll("/", "#");
        lock =
            DistributedLockFactory.getInstance().getWriteLock(LOCK_FIRSTNAME + "-" + lockName);
        // A missing lock is reported as a ValidatorException. saveConfigTemplate catches it and
        // skips the save.
        if (null == lock) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"lock"});
        }

        return lock;
    }

    // 释放锁
    private void unlock(IDistributedLock lock) {
        // Null means no lock was taken, because there was no device id or getLock threw, so there
        // is nothing to release.
        if (null != lock) {
            lock.unlock();
            LOGGER.info("Distributed lock has been released!");
        }
    }

    /**
     * Clears the stack port flag on every entry that is not an Eth-Trunk, replacing each in place.
     * Trunks keep their flags. The ports found by the current query are flagged again by the
     * caller afterwards.
     */
    private void refreshStackPorts(List<LswInterface> lswInterfaceList) {
        for (int i = 0; i < lswInterfaceList.size(); i++) {
            if (!lswInterfaceList.get(i).getInterfaceName().startsWith("Eth-Trunk")) {
                LswInterfaceBuilder lswinterfaceBuilder =
                    new LswInterfaceBuilder(lswInterfaceList.get(i));
                lswinterfaceBuilder.setStackPort(Boolean.FALSE);
                lswInterfaceList.set(i, lswinterfaceBuilder.build());
            }
        }
        LOGGER.info("after refresh, lswinterfaceList is {}", CommonEncodeForLog.commonEncodeForLog(lswInterfaceList));
    }
}
