/*
 * Turns pending link-change tasks into the yang deploy input that tells devices which ports were
 * renamed, and registers a configuration-state record for the change. buildDeployInput takes its
 * header from the first task and merges every task's referenced services. It groups port renames
 * by node through initChangeLinkModel, and calls createConfigState when any rename exists. It also
 * records the operation id in the Gt map under the transaction id and service id. A separate check
 * refuses to proceed while dependent services on the fabric are still deploying, and the string
 * constants are error codes used by these checks and by callers.
 */
package com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IFabricServiceCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricDeviceServiceImpl;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.DeployLinkChangeInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.DeployLinkChangeInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.info.LinkPortMap;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.info.LinkPortMapBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.param.ChangingLinksBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 链接变更模型build class
 *
 */
public final class LinkChgModelHelper {
    private static final Logger log = LoggerFactory.getLogger(LinkChgModelHelper.class);

    /**
     * 当前链接处理任务利用gt传递的key
     */
    public static final int GLOBAL_TASK_LOCK = "fabric_link_change_task".hashCode();

    /**
     * 链接引用不合法
     */
    public static final String INVALID_LINK_REF = "fabricmanager.topo.validator.link.ref.invalid.0x014b1605";

    /**
     * 有未处理的链接变化
     */
    public static final String UNHANDLED_LINK_CHANGE = "fabricmanager.topo.validator.unhandled.link.change.0x014b1606";

    /**
     * 非法拓扑链接信息
     */
    public static final String INVALID_TOPO_LINK = "fabricmanager.topo.validator.invalid.link.0x014b1607";

    /**
     * 接入管理业务正在部署中
     */
    public static final String ACC_MGR_DEPLOYING = "fabricmanager.topo.validator.accmgr.deploying.0x014b1608";

    /**
     * 安全VN业务正在部署中
     */
    public static final String VN_SVC_DEPLOYING = "fabricmanager.topo.validator.vn.deploying.0x014b1609";

    private static final String LINK_CHANGE = "LinkChange";

    private LinkChgModelHelper() {

    }

    /**
     * 转yang模型用
     *
     * @param linkChgTask 当前待处理变更信息
     * @return yang模型类
     */
    public static DeployLinkChangeInput buildDeployInput(String dtId, String serviceId,
                                                         Collection<LinkChgTaskInfo> linkChgTask)
            throws BaseException {
        // An empty task set yields null, and no Gt entry or config state is written.
        if (CollectionUtil.isCollectionEmpty(linkChgTask)) {
            return null;
        }

        Map<String, List<LinkPortMap>> dev2ChgPortMap = new HashMap<>();
        DeployLinkChangeInputBuilder builder = new DeployLinkChangeInputBuilder();

        linkChgTask.forEach(task -> {
            // changingLinks is null only before the first task, so dtId, tenant, fabric and
            // operation id come from the first task alone. Later tasks' values are not compared
            // with them.
            if (null == builder.getChangingLinks()) {
                builder.setDtId(dtId);
                builder.setTenantId(task.getTenantId());
                builder.setFabricId(task.getFabricId());
                builder.setOperId(task.getOperId());
                builder.setChangingLinks(new ArrayList<>());
                builder.setRefAccMgrSvc(new ArrayList<>());
                builder.setRefSecAccSvc(new ArrayList<>());
            }

            // Referenced services are appended without removing duplicates across tasks.
            if (!CollectionUtil.isCollectionEmpty(task.getRefSecuAccSvcLst())) {
                builder.getRefSecAccSvc().addAll(task.getRefSecuAccSvcLst());
            }

            if (!CollectionUtil.isCollectionEmpty(task.getRefAccMgrSvcLst())) {
                builder.getRefAccMgrSvc().addAll(task.getRefAccMgrSvcLst());
            }

            initChangeLinkModel(dev2ChgPortMap, task);
        });

        // Adds one ChangingLinks entry per node, carrying every rename gathered for that node, in
        // HashMap iteration order.
        dev2ChgPortMap.forEach((key, value) -> builder.getChangingLinks()
                .add(new ChangingLinksBuilder().setNodeId(key).setLinkPortMap(value).build()));

        // If no task renamed a port, the list is empty and no config state is created, but the
        // input is still returned and the Gt entry still written.
        if (!CollectionUtil.isCollectionEmpty(builder.getChangingLinks())) {
            createConfigState(builder);
        }

        // 最新的操作Id写入到任务集中
        GtMapUtil.putValue(dtId, serviceId, "link_change_service_id", builder.getOperId());
        return builder.build();
    }

    /**
     * Compares each end's current port with its original one and records a rename under that end's
     * node only when they differ. For example, an unchanged left end and right node R moving from
     * p1 to p2 give R -> [orig p1, new p2]. When both ends changed, one entry is added under each
     * end's node.
     */
    private static void initChangeLinkModel(Map<String, List<LinkPortMap>> dev2ChgPortMap, LinkChgTaskInfo taskInfo) {
        if (!taskInfo.getLeftPortName().equals(taskInfo.getOrigLeftPortName())) {
            if (!dev2ChgPortMap.containsKey(taskInfo.getLeftNodeId())) {
                dev2ChgPortMap.put(taskInfo.getLeftNodeId(), new ArrayList<>());
            }

            dev2ChgPortMap.get(taskInfo.getLeftNodeId())
                    .add(new LinkPortMapBuilder().setOrigPort(taskInfo.getOrigLeftPortName())
                            .setNewPort(taskInfo.getLeftPortName()).build());
        }

        if (!taskInfo.getRightPortName().equals(taskInfo.getOrigRightPortName())) {
            if (!dev2ChgPortMap.containsKey(taskInfo.getRightNodeId())) {
                dev2ChgPortMap.put(taskInfo.getRightNodeId(), new ArrayList<>());
            }

            dev2ChgPortMap.get(taskInfo.getRightNodeId())
                    .add(new LinkPortMapBuilder().setOrigPort(taskInfo.getOrigRightPortName())
                            .setNewPort(taskInfo.getRightPortName()).build());
        }
    }

    /**
     * Registers the change with the NE status service. The operation id is sent as the service id,
     * the name is LinkChange plus the current time formatted in the default locale, and the
     * builder's dtId becomes the Gt id. The returned state is only logged.
     */
    private static void createConfigState(DeployLinkChangeInputBuilder builder) throws BaseException {
        ServiceStateDto stateDto = new ServiceStateDto();
        stateDto.setServceId(builder.getOperId());
        stateDto.setTenantId(builder.getTenantId());
        stateDto.setFabricId(builder.getFabricId());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        stateDto.setServceName(LINK_CHANGE + "_" + df.format(new Date()));
        stateDto.setServceType(LINK_CHANGE);

        ConfigStateDto configStateDto = new ConfigStateDto();
        configStateDto.setServiceState(stateDto);
        configStateDto.setGtId(builder.getDtId());
        ServiceStateDto configResult = NeStatusServiceSpi.createConfigState(configStateDto);
        log.info("ServiceStateDto is {}", configResult);
    }

    /**
     * 校验需要删除的业务是否在部署中
     *
     * @throws BaseException 部署异常
     */
    public static void validateIfSvcBeingDeployed(String fabricId) throws BaseException {
        List<IFabricServiceCallback> callbackImpl = FabricDeviceServiceImpl.getFabricSvcCallbackImpl();
        // Each registered callback reports the services still deploying on the fabric. The first
        // callback with any entry ends the check with an exception, and the call returns normally
        // only if every report is empty.
        for (IFabricServiceCallback callback : callbackImpl) {
            Map<LinkReferenceInfo.ServiceType, List<String>> deployingSvc = callback.querySvcBeingDeployed(fabricId);
            if (CollectionUtil.isMapEmpty(deployingSvc)) {
                continue;
            }

            // Access management is checked before security access, so when both are deploying only
            // the access-management names appear in the error. A key set holding neither leads to
            // the generic internal error.
            if (deployingSvc.keySet().contains(LinkReferenceInfo.ServiceType.ACCESS_MGR)) {
                throw new ValidatorException(ACC_MGR_DEPLOYING, new String[]{CommonStringUtil.fromListToString(
                        deployingSvc.get(LinkReferenceInfo.ServiceType.ACCESS_MGR))});
            } else if (deployingSvc.keySet().contains(LinkReferenceInfo.ServiceType.SECURITY_ACC)) {
                throw new ValidatorException(VN_SVC_DEPLOYING, new String[]{CommonStringUtil.fromListToString(
                        deployingSvc.get(LinkReferenceInfo.ServiceType.SECURITY_ACC))});
            } else {
                log.warn("Invalid service type {}", deployingSvc.keySet());
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
        }
    }
}
