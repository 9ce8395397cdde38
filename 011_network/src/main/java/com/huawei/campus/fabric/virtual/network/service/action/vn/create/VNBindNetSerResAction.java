/*
 * Binds a layer-3 virtual network to its non-DHCP network service resources by sending one port
 * update per resource and device. process skips L2 and L3_VLAN networks, loads the VN's resources
 * for its tenant and keeps the ids of those whose server type lacks DHCP. deliverConfigration then
 * pairs each kept id with its mount device record, asks LogicSubnetProcess for a port update
 * builder, and sends that update as an "anyrpc" request to each filtered VN device. All requests
 * go out inside process, so callSubRule has nothing left to do. Every path that returns ends with
 * SUCCESS, and skipped cases are only logged.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSubnetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311.UpdatePortInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * Description:虚拟网络绑定网络服务资源
 * </pre>
 *
 */
public class VNBindNetSerResAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * Serves as both the step name given to the superclass and the name of the CommonTransform
     * attached to each RPC sent below.
     */
    private static final String STEP_NAME = "step-vn-bind-netSerRes-srv";

    /**
     * Name of the operation called on HuaweiAcIapiAocEcsService for every port update.
     */
    private static final String ANYRPC = "anyrpc";

    private static final Logger LOGGER= LoggerFactory.getLogger(VNBindNetSerResAction.class);


    /**
     * 构造函数
     */
    public VNBindNetSerResAction() {
        super(STEP_NAME);
    }

    /**
     * Returns SUCCESS both after sending and when there is nothing to bind, so an empty or
     * non-applicable VN never stops the workflow; only a BaseException from the queries or sends
     * does.
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        LOGGER.info("Vn bind net service resource action, input is :{}", input);
        // Layer-2 networks and L3_VLAN networks get no binding here, so they leave before any
        // database access.
        if (NetworkTypeUtil.isL2Network(input.getVn().getNetworkType()) || NetworkType.L3_VLAN
                .equals(input.getVn().getNetworkType())) {
            LOGGER.info("nothing happened in vn bind netserres action, return success");
            return CommonRuleToken.SUCCESS;
        }
        if (CollectionUtil.isCollectionEmpty(input.getVn().getNetSerResIds())) {
            LOGGER.error("Net service resource is null, return success");
            return CommonRuleToken.SUCCESS;
        }
        NetServiceResDao netDao = new NetServiceResDao(gid);
        // The VN's tenant id is passed alongside the resource ids, so the lookup is scoped to that
        // tenant.
        List<NetServiceResEntity> netEntityList = netDao.queryByIds(input.getVn().getNetSerResIds(),
                input.getVn().getTenantId());
        if (CollectionUtil.isCollectionEmpty(netEntityList)) {
            LOGGER.error("No net service resource entity in db, return success");
            return CommonRuleToken.SUCCESS;
        }
        // Example: three entities, one null, one whose server type contains DHCP and one without
        // it, leave a single id in this list.
        List<String> netResNotDhcpId = new ArrayList<>();
        for (NetServiceResEntity netEntity : netEntityList) {
            if (null == netEntity || netEntity.getServerType().contains(ServerType.DHCP)) {
                LOGGER.error("Net service resource is null or net service contain DHCP, continue");
                continue;
            }
            netResNotDhcpId.add(netEntity.getId());

        }
        if (CollectionUtil.isCollectionEmpty(netResNotDhcpId)) {
            LOGGER.info("netResNotDhcpId is empty, return success");
            return CommonRuleToken.SUCCESS;
        }
        // Only reached with at least one non-DHCP id, so deliverConfigration never receives an
        // empty list.
        deliverConfigration(input, netResNotDhcpId);
        return CommonRuleToken.SUCCESS;
    }

    private void deliverConfigration(CfgObj4VNDeploy input, List<String> netResNotDhcpId) throws BaseException {
        // The fabric is looked up before the device check, so a VN with no devices still costs
        // this query.
        FabricDto fabricDto = VNCommonUtil.queryFabricById(input.getVn().getFabricId());
        if (CollectionUtil.isCollectionEmpty(input.getDevices())) {
            return;
        }
        // Copying into a HashSet drops devices that are equal under VNDeviceEntity's equality
        // before filtering.
        Set<VNDeviceEntity> deviceEntitySet = new HashSet<>(input.getDevices());
        List<String> deviceIds = LogicSubnetProcess.INSTANCE.filterVnDevice(deviceEntitySet, fabricDto,
                gid);
        NetServiceResDeviceDao netDeviceDao = new NetServiceResDeviceDao();
        List<NetServiceResDeviceEntity> mountDeviceList = netDeviceDao.queryMountDevices(
                netResNotDhcpId);
        // The map is read below by net service resource id, pairing each kept resource with its
        // mount device record.
        Map<String, NetServiceResDeviceEntity> resDeviceEntityMap = LogicSubnetProcess.INSTANCE
                .mountDeviceListToMap(mountDeviceList);
        for (String netResId : netResNotDhcpId) {
            // A resource with no mount device record has nothing to update and is skipped.
            if (null == resDeviceEntityMap.get(netResId)) {
                continue;
            }
            UpdatePortInputBuilder inputBuilder = LogicSubnetProcess.INSTANCE
                    .updateNetResPort(input, gid, resDeviceEntityMap.get(netResId));
            // A null builder means no port update for this resource, so it is skipped as well.
            if (null == inputBuilder) {
                continue;
            }
            // One builder is reused for all devices; setNeId and setContext are set again before
            // each build(), so each request carries its own device id. Example: two resources with
            // builders and three devices give six requests.
            for (String deviceId : deviceIds) {
                inputBuilder.setNeId(deviceId);
                inputBuilder.setContext(input.getVn().getId());
                AnyrpcInput anyrpcInput = LogicSubnetProcess.INSTANCE
                        .buildAnyRpcInput(inputBuilder.build(), deviceId, gid, input.getVn().getId());
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, ANYRPC, anyrpcInput,
                        new CommonTransform(STEP_NAME), 1800000l);
            }
        }

    }

    /**
     * The port updates were already sent in process, so this step adds no request.
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
