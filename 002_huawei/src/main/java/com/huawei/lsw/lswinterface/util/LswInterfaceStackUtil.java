/*
 * Keeps the interface configuration of a stacked switch in step with its stack members.
 * dealWithStack fills each interface's memberDeviceid by taking the slot digit from a port name
 * and looking up the member device in that slot, then writes rebuilt interfaces back into the
 * caller's list. sendWholeConfigWhenMemberAllOnline queues a whole-config task for the stack once
 * no member reports status 3 or 4. removeStackMemberFromStack holds a distributed write lock named
 * after the stack while it loads the stored interface template, marks or drops the leaving
 * member's interfaces, shrinks Eth-Trunks that used its ports, and writes the result over the same
 * template record.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.cfgframework.configtask.service.api.AddWholeConfigTaskInput;
import com.huawei.campus.acm.cfgframework.configtask.service.api.ConfigTaskService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * stack util
 */
public final class LswInterfaceStackUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceStackUtil.class);

    private LswInterfaceStackUtil() {
    }

    /**
     * Changes the list only when the device's role is "stack". It builds a slot-to-member-device
     * map from the stack's members and passes it to calStackItf for every index. The caller's list
     * must support set, because each element is replaced by a rebuilt copy.
     */
    public static void dealWithStack(String deviceId, List<LswInterface> lswInterfaceList) throws BaseException {
        LOGGER.debug("[LswInterfaceStackUtil] dealWithStack");
        DeviceInfoOnStackService deviceInfo = SpringBeanFactory
            .getBean(DeviceInfoOnStackService.class);
        DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
        if ("stack".equals(deviceEntity.getRole())) {
            List<String> stackMemberIds = deviceInfo.getDeviceIdListbyStackId(deviceId);
            List<StackMemBean> stackMemberInfoList =
                DeviceStackApiImpl.getInstance().queryStackMemberInfoByDevIds(stackMemberIds);
            Map<String, String> stackMemberMap = new HashMap<>();
            for (StackMemBean stackMemberInfo : stackMemberInfoList) {
                // Keys are slot numbers as text, for example slot 2 maps "2" to that member's
                // device id. If two members report the same slot, the one read later wins.
                stackMemberMap.put(Integer.toString(stackMemberInfo.getSlotId()), stackMemberInfo.getDeviceId());
            }
            for (int i = 0; i < lswInterfaceList.size(); i++) {
                calStackItf(lswInterfaceList, i, stackMemberMap);
            }
        }
    }

    private static void calStackItf(List<LswInterface> lswInterfaceList, int index,
        Map<String, String> stackMemberMap) {
        LOGGER.debug("[LswInterfaceStackUtil] calStackItf");
        int slashIndex = 0;
        String slotId = null;
        LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterfaceList.get(index));
        // For an Eth-Trunk, memberDeviceid becomes a comma-joined list with one place per member
        // port, in member order; a member whose slot is not known keeps an empty place, e.g. "d1,,d3".
        if (lswInterfaceList.get(index).getInterfaceName().startsWith("Eth-Trunk")) {
            StringBuilder sb = new StringBuilder();
            for (String interfaceMember : lswInterfaceList.get(index).getInterfaceMembers()) {
                slashIndex = interfaceMember.indexOf('/');
                // Only the single character just before the first '/' is taken as the slot, so
                // "GigabitEthernet1/0/3" gives "1".
                slotId = interfaceMember.substring(slashIndex - 1, slashIndex);
                sb.append(stackMemberMap.getOrDefault(slotId, "")).append(',');
            }
            // A trunk with no member ports keeps whatever memberDeviceid it already had.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                lswInterfaceBuilder.setMemberDeviceid(new String(sb));
            }
        } else {
            slashIndex = lswInterfaceList.get(index).getInterfaceName().indexOf("/");
            // The slot is found the same way as for trunk members: "GigabitEthernet2/0/1" gives
            // "2".
            slotId = lswInterfaceList.get(index).getInterfaceName().substring(slashIndex - 1, slashIndex);
            // If the slot is not in the map, the interface keeps its current memberDeviceid, but
            // it is still rebuilt and stored below.
            if (stackMemberMap.containsKey(slotId)) {
                lswInterfaceBuilder.setMemberDeviceid(stackMemberMap.get(slotId));
            }
        }
        // Writes back even when nothing changed, so every index holds a freshly built copy.
        lswInterfaceList.set(index, lswInterfaceBuilder.build());
    }

    /**
     * 成员上线后，下发整集合面板
     */
    public static void sendWholeConfigWhenMemberAllOnline(String stackId) {
        // Queues nothing unless isStackMemberAllOnline confirms every member, so a stack with
        // members still coming up gets no whole configuration yet.
        if (!isStackMemberAllOnline(stackId)) {
            LOGGER.info("Stack Members are not All Online");
            return;
        }
        try {
            ConfigTaskService configTaskService = SpringBeanFactory.getBean(ConfigTaskService.class);
            if (configTaskService == null) {
                LOGGER.error("Failed to deploy all for stack lsw {}, ConfigTaskService is unavailable", stackId);
                // This exception is caught a few lines below and only logged, so callers never see
                // a failure from this method.
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // Queues a single whole-config task for the stack, with "LSW" and the method name as
            // the other two inputs.
            configTaskService.addWholeConfigTasks(Collections.singleton(
                    new AddWholeConfigTaskInput(stackId, "LSW", "sendWholeConfigWhenMemberAllOnline")));
        } catch (BusinessException e) {
            LOGGER.error("Failed to deal with devices adding to sites notification", e);
        }
    }

    /**
     * 集合成员是否都在线
     */
    private static boolean isStackMemberAllOnline(String stackId) {
        LOGGER.debug("[LswInterfaceStackUtil] isStackMemberAllOnline");
        DeviceInfoOnStackService deviceStackService = SpringBeanFactory
            .getBean(DeviceInfoOnStackService.class);
        if (deviceStackService == null) {
            LOGGER.error("Failed to deploy all for stack lsw {}, deviceStackService is unavailable", stackId);
            return false;
        }
        List<String> stackIds = new ArrayList<>();
        stackIds.add(stackId);
        List<DeviceStackBean> stackInfos;
        try {
            // The query asks for one stack id, so only the first returned entry is read below.
            stackInfos = DeviceStackApiImpl.getInstance().getStackInfoByIdList(stackIds, true);
        } catch (BaseException e) {
            LOGGER.error("DeviceStackApiImpl getStackInfoByIdList error",e);
            return false;
        }
        // Every lookup or query failure returns false, so the stack is treated as not all online
        // and no config is sent.
        if (null == stackInfos) {
            return false;
        }

        DeviceStackBean stackInfo = stackInfos.get(0);
        if (null == stackInfo) {
            return false;
        }
        List<StackMemBean> stackMembers = stackInfo.getStackMembers();
        if (CollectionUtil.isCollectionEmpty(stackMembers)) {
            return false;
        }
        for (StackMemBean member : stackMembers) {
            // Any single member with status 3 or 4 makes the whole stack count as not all online.
            // An empty member list was already rejected above.
            if (3 == member.getStatus() || 4 == member.getStatus()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从集合中删除成员,清理接口配置
     *
     * @param stackId
     *            集合id
     * @param removeMemberId
     *            待删除的成员id
     */
    public static void removeStackMemberFromStack(String tenantId, String stackId, String removeMemberId) {
        LOGGER.debug("removeStackMemberFromStack");
        IDistributedLock deviceGroupIdLock = null;
        try {
            // deviceGroupIdLock is assigned only after lock() returns, so the finally block
            // releases only a lock that was actually taken. With a null stackId no lock is taken
            // at all.
            if (null != stackId) {
                IDistributedLock stackLock = getLock(stackId);
                // 获取分布式锁
                stackLock.lock(10 * 1000);
                deviceGroupIdLock = stackLock;
            }
            ConfigTemplate cfgOld = AbstractConfigHandler
                .getConfig(stackId, EConfigObjectType.DEVICE, EPolicyIdentify.LSW_INTERFACE.getValue(), tenantId);
            // Returns early when the stack has no stored interface template. The finally block
            // still releases the lock.
            if (cfgOld == null || cfgOld.getConfigContent() == null) {
                return;
            }

            List<LswInterface> ifList = ((LswInterfacesBusiness)cfgOld.getConfigContent()).getLswInterface();
            List<LswInterface> ifListNew = new ArrayList<>();
            boolean isNeedRefresh = false;
            List<String> removeIfName = new ArrayList<>();
            // Walks the stored list backwards, so ifListNew ends up in reverse order. Each
            // interface goes to exactly one branch: trunks are handled by dealStackEthTrunk, other
            // interfaces are kept unchanged, and interfaces owned by the leaving member are added
            // again marked Remove.
            for (int i = ifList.size() - 1; i >= 0; i--) {
                if (ifList.get(i).getInterfaceName().startsWith("Eth-Trunk")) {
                    isNeedRefresh = dealStackEthTrunk(removeMemberId, ifList, ifListNew, removeIfName, i)
                        || isNeedRefresh;
                } else if (!removeMemberId.equals(ifList.get(i).getMemberDeviceid())) {
                    ifListNew.add(ifList.get(i));
                } else if (removeMemberId.equals(ifList.get(i).getMemberDeviceid())) {
                    updateLswInterfaceListToRemove(ifList, ifListNew, i);
                }
            }
            // Port names that were cut out of a trunk are dropped from the new list entirely, even
            // if they were just marked Remove. For example, removing d1 from GE1/0/1 (d1) plus
            // Eth-Trunk1 [GE1/0/1, GE2/0/1] "d1,d2" leaves only Eth-Trunk1 [GE2/0/1] "d2".
            if (isNeedRefresh) {
                ifListNew.removeIf(ifnew -> {
                    return removeIfName.contains(ifnew.getInterfaceName());
                });
            }
            // The template is written while the stack lock is still held, so the read and the
            // write happen in one locked section.
            updateTempConfig(tenantId, stackId, cfgOld, ((LswInterfacesBusiness)cfgOld
                    .getConfigContent()), ifListNew);
        } catch (BaseException e) {
            LOGGER.error("removeStackMemberFromStack has Exception!", e);
        } catch (LockingException e) {
            LOGGER.error("removeStackMemberFromStack has LockingException!", e);
        } finally {
            unlock(deviceGroupIdLock);
        }
    }

    /**
     * Returns true when the trunk lost at least one port, and records the names of those ports in
     * removeIfName. Either the kept trunk or its shrunk copy is added to ifListNew; a trunk that
     * loses every port is added to neither.
     */
    private static boolean dealStackEthTrunk(String removeMemberId, List<LswInterface> ifList,
        List<LswInterface> ifListNew, List<String> removeIfName, int i) {
        LOGGER.debug("dealStackEthTrunk");
        boolean isNeedRefresh = false;
        String membersDeviceId = ifList.get(i).getMemberDeviceid();
        if (!StringUtil.isStringEmpty(membersDeviceId)) {
            // The limit -1 keeps trailing empty places, so the list stays as long as the members.
            List<String> membersDeviceIds =
                new ArrayList<>(Arrays.asList(membersDeviceId.split(",", -1)));
            List<String> interfaceMembers = ifList.get(i).getInterfaceMembers();
            // Index j of interfaceMembers matches place j of membersDeviceIds. Walking backwards
            // lets remove(j) run without shifting the places not yet checked.
            for (int j = interfaceMembers.size() - 1; j >= 0; j--) {
                if (removeMemberId.equals(membersDeviceIds.get(j))) {
                    isNeedRefresh = true;
                    removeIfs(removeIfName, interfaceMembers, j);
                }
            }
            if (isNeedRefresh) {
                // Removes every place equal to the leaving member. These are exactly the places
                // whose ports were removed above, so the two lists stay aligned.
                membersDeviceIds.removeAll(Collections.singleton(removeMemberId));
                refreshIfList(ifList, ifListNew, i, membersDeviceIds, interfaceMembers);
            } else {
                ifListNew.add(ifList.get(i));
            }
        } else {
            // A trunk with no memberDeviceid cannot be matched to members, so it is kept as it is.
            ifListNew.add(ifList.get(i));
        }
        return isNeedRefresh;
    }

    private static void removeIfs(List<String> removeIfName, List<String> interfaceMembers, int j) {
        LOGGER.debug("removeIfs");
        // Records the port name before removing it from the trunk's member list, so the caller can
        // later drop that port's own interface entry.
        removeIfName.add(interfaceMembers.get(j));
        interfaceMembers.remove(j);
    }

    private static void updateLswInterfaceListToRemove(List<LswInterface> lswInterfaceList,
        List<LswInterface> lswInterfaceListNew, int i) {
        LOGGER.debug("updateLswInterfaceListToRemove");
        LswInterfaceBuilder interFaceBuilder = new LswInterfaceBuilder(lswInterfaceList.get(i));
        interFaceBuilder.setOperation(OperationBase.Remove);
        // Removes any entry equal to the original before adding its copy with the Remove
        // operation, so the interface does not appear twice.
        lswInterfaceListNew.remove(lswInterfaceList.get(i));
        lswInterfaceListNew.add(interFaceBuilder.build());
    }

    /**
     * if list after old member remove
     */
    private static void refreshIfList(List<LswInterface> lswInterfaceList,
        List<LswInterface> lswInterfaceListNew, int i, List<String> membersDeviceIds,
        List<String> interfaceMembers) {
        // A trunk left with no ports is not added, so it disappears from the new list. When ports
        // remain, membersDeviceIds is non-empty too, so the trailing comma can always be deleted.
        if (!CollectionUtil.isCollectionEmpty(interfaceMembers)) {
            LswInterfaceBuilder interfaceBuild = new LswInterfaceBuilder(lswInterfaceList.get(i));
            interfaceBuild.setInterfaceMembers(interfaceMembers);
            StringBuilder membersDeviceIdNew = new StringBuilder();
            for (String memberId : membersDeviceIds) {
                membersDeviceIdNew.append(memberId).append(',');
            }
            // For example, ["d2", "d3"] is built as "d2,d3," and trimmed to "d2,d3".
            membersDeviceIdNew.deleteCharAt(membersDeviceIdNew.length() - 1);
            interfaceBuild.setMemberDeviceid(new String(membersDeviceIdNew));
            lswInterfaceListNew.add(interfaceBuild.build());
        }
    }

    /**
     * Writes the template without taking a lock; the caller holds the stack lock.
     */
    private static void updateTempConfig(String tenantId, String stackId, ConfigTemplate configTemplateOld,
        LswInterfacesBusiness lswInterfacesBusiness, List<LswInterface> lswInterfaceListNew) {
        LOGGER.info("lswInterfaceList_new is {}", CommonEncodeForLog.commonEncodeForLog(lswInterfaceListNew));
        LswInterfacesBusinessBuilder lswInterfacesBusinessBuilder =
            new LswInterfacesBusinessBuilder(lswInterfacesBusiness);
        lswInterfacesBusinessBuilder.setLswInterface(lswInterfaceListNew);
        LOGGER.info("update configTemplate, lswInterfacesBusinessBuilder = {} ", lswInterfacesBusinessBuilder);

        // Reuses the old template's id, so the service overwrites the existing record and does not
        // add a new one. The content keeps the old business data but replaces its interface list.
        ConfigTemplate configTemplateNew = new ConfigTemplate();
        configTemplateNew.setObjectId(stackId);
        configTemplateNew.setObjectType(EConfigObjectType.DEVICE.getValue());
        configTemplateNew.setPolicyIdentify(EPolicyIdentify.LSW_INTERFACE.getValue());
        configTemplateNew.setTenantId(tenantId);
        configTemplateNew.setId(configTemplateOld.getId());
        configTemplateNew.setConfigContent(lswInterfacesBusinessBuilder.build());

        BusinessConfigTemplateService service =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        service.updateTemplateConfig(configTemplateNew);
    }

    /**
     * 根据设备id获取分布式锁
     */
    private static IDistributedLock getLock(String deviceid) throws LockingException, ValidatorException {
        IDistributedLock lock = null;
        StringBuilder lockNameBuilder = new StringBuilder();
        lockNameBuilder.append(deviceid);
        String lockName = lockNameBuilder.toString();
        // Replaces every '/' in the id, so "s/1" becomes the lock
        // "AC-CAMPUS-REMOVESTACKMEMBER-s#1". The same stack id always gives the same lock.
        lockName = lockName.replaceAll("/", "#");
        lock = DistributedLockFactory.getInstance().getWriteLock("AC-CAMPUS-REMOVESTACKMEMBER-" + lockName);
        // A missing lock is reported as a validator error, not returned as null.
        if (null == lock) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"lock"});
        }
        return lock;
    }

    /**
     * 释放分布式锁
     */
    private static void unlock(IDistributedLock lock) {
        // Does nothing for null, which is the case when no stack id was given or lock() threw
        // before the lock was assigned.
        if (null != lock) {
            lock.unlock();
            LOGGER.info("Distributed lock has been released!");
        }
    }
}
