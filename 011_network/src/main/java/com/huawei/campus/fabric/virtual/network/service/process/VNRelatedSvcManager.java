/*
 * Runs the validation chains that gate creating, updating and deleting virtual networks and their
 * subnets. Every public check is static and keeps no state. Each step throws a BaseException
 * subtype on the first rule it breaks, so later steps run only once earlier ones pass. Update and
 * delete flows first test the stored network's status, rejecting networks that are deleted,
 * deleting, deploying or upgrading, before validating the requested data against the stored copy.
 * Subnet updates also run the segment allocator, so a request whose segments cannot be allocated
 * fails before any overlap or multicast check.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.create.SegmentAllocator;
import com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator.VNResHolder;
import com.huawei.campus.fabric.virtual.network.service.process.vnconn.VNConnRelateUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.campus.fabric.virtual.network.service.validator.common.SegmentValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.common.VNBindingExtGatewayValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.common.VNBindingNetResValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.common.VNSubnetBindingSvcValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.vn.SubnetSegmentsValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.vn.VirtualNetworkValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类的描述信息 VNRelatedSvcManager管理类，是vn关联服务处理的管理类
 *
 */
public final class VNRelatedSvcManager {
    private static final Logger LOG = LoggerFactory.getLogger(VNRelatedSvcManager.class);

    /**
     * Private so no instance can be created; every check is reached through the class.
     */
    private VNRelatedSvcManager() {
    }

    /**
     * 创建虚拟网络操作的检查流程
     *
     * @param tenantId 租户id
     * @param vn 传入的实体类
     * @throws BaseException 抛出校验异常
     */
    public static void checkCreateVirtualNetwork(String tenantId, VirtualNetWork vn) throws BaseException {
        // 获取虚拟网络校验器进行创建校验
        ValidatorFactory.INSTANCE.getValidator(BussinessType.VIR_NETWORK).checkCreate(vn);
        // 根据校验上边的外部网关校验器
        VNBindingExtGatewayValidator.checkExternalNetwork(tenantId, vn);

        // 校验绑定的网络资源
        VNBindingNetResValidator.checkNetResource(tenantId, vn, null);
    }

    /**
     * 更新虚拟网络操作的检查流程
     *
     * @param tenantId 租户id
     * @param updateVn 传入的实体类
     * @param actualVn 数据库的实体类
     * @throws BaseException 抛出校验异常
     */
    public static void checkUpdateVirtualNetwork(String tenantId, VirtualNetWork updateVn, VirtualNetWork actualVn)
        throws BaseException {
        // The status gates read the stored network, not the request, so the state held in the
        // database decides whether any update may proceed; failing here skips all field validation
        // below.
        checkDeployStatusType(tenantId, actualVn);
        checkUpgradeStatusType(tenantId, actualVn);

        ValidatorFactory.INSTANCE.getValidator(BussinessType.VIR_NETWORK).checkUpdate(updateVn);
        // Type and network type must match the stored network; a request that changes either is
        // rejected, and both checks report the parameter name type.
        if (updateVn.getType() != actualVn.getType()) {
            LOG.error("Update virtual network failed for wrong type, id = {}", updateVn.getVnId());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"type"});
        }
        if (updateVn.getNetworkType() != actualVn.getNetworkType()) {
            LOG.error("Update virtual network failed for wrong type, id = {}", updateVn.getVnId());
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"type"});
        }

        // 根据校验上边的外部网关校验器
        VNBindingExtGatewayValidator.checkExternalNetwork(tenantId, updateVn);

        // 校验绑定的网络资源
        VNBindingNetResValidator.checkNetResource(tenantId, updateVn, actualVn);

    }

    /**
     * 删除虚拟网络操作的检查流程
     *
     * @param vnEntity vn的entity类
     * @throws BaseException 抛出校验异常
     */
    public static void checkDeleteVirtualNetwork(VNEntity vnEntity) throws BaseException {
        // Unlike the subnet delete flow, no status gate runs here; every rule comes from the
        // validator the factory returns for VIR_NETWORK.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.VIR_NETWORK).checkDelete(vnEntity);
    }

    /**
     * 更新虚拟子网操作的检查流程
     *
     * @param tenantId 租户id
     * @param updateVn 传入的实体类
     * @param actualVn 数据库的vn
     * @throws BaseException 抛出校验异常
     */
    public static void checkUpdateSubnet(String tenantId, VirtualNetWork updateVn, VirtualNetWork actualVn)
        throws BaseException {
        // 检查网络的状态，如果是删除中是不允许做操作
        checkDeployStatusType(tenantId, actualVn);
        // 检查网络的状态，如果是升级是不允许做操作
        checkUpgradeStatusType(tenantId, actualVn);

        // Runs the segment allocator on the requested subnet as a check; the returned subnet is
        // discarded, and an allocation failure aborts the update before the segment-level
        // validators below run.
        checkCreateSubnet(tenantId, updateVn.getSubnet());
        // 根据校验上边的网段校验器
        VNSubnetBindingSvcValidator.checkSegment(updateVn.getSubnet().getSegments(), updateVn, updateVn.getType());
        // 根据校验上边的segmentId是否被修改
        SegmentValidator.checkSegmentsChange(updateVn, actualVn);
        // 校验绑定的网络资源
        VNBindingNetResValidator.checkNetResource(tenantId, updateVn, actualVn);
        // 校验组播网段
        SegmentValidator.checkMulticast(updateVn, actualVn);
        // The overlap check runs last, only after the segment, resource and multicast rules have
        // passed.
        SubnetSegmentsValidator.checkIsOverlapCidrSubnet(tenantId, updateVn);
    }

    /**
     * 删除虚拟子网操作的检查流程
     *
     * @param tenantId 租户id
     * @param vn 传入的实体类
     * @param actualVn 数据库的vn
     * @throws BaseException 抛出校验异常
     */
    public static void checkDeleteSubnet(String tenantId, VirtualNetWork vn, VirtualNetWork actualVn)
        throws BaseException {
        // Delete uses its own status gate, which, unlike the deploy gate, lets a DELETE_FAILED
        // network through, so a network whose delete failed may be deleted again.
        checkDeleteStatusType(actualVn);
        checkUpgradeStatusType(tenantId, actualVn);
        // Finally, subnets still tied to a VN connection block the deletion.
        checkVNConnection(tenantId, vn);
    }

    /**
     * 删除网络时，检查状态是否满足删除条件
     *
     * @param actualVn 数据库的vn
     * @throws BaseException 抛出校验异常
     */
    private static void checkDeleteStatusType(VirtualNetWork actualVn) throws BaseException {
        // Rejects DELETED, DELETING and DEPLOYING; allowing DELETE_FAILED is the only difference
        // from checkDeployStatusType.
        if (StatusType.DELETED.equals(actualVn.getStatus()) || StatusType.DELETING.equals(actualVn.getStatus())
            || StatusType.DEPLOYING.equals(actualVn.getStatus())) {
            LOG.error("Update virtual network failed for wrong status, id = {}", actualVn.getVnId());
            throw new ValidatorException("virtualnetwork.validator.unable.to.perform.current.operation.0x014d0601");
        }
        VirtualNetworkValidator virtualNetworkValidator = new VirtualNetworkValidator();
        // Beyond the network's own status, the fabric-level deploy state of this network is
        // checked too; actualVn must have a non-null fabric, since its id is read directly.
        virtualNetworkValidator.checkFabricVNDeployStatus(actualVn.getFabric().getFabricId(), actualVn.getVnId());
    }

    /**
     * 部署网络时，检查状态是否满足部署条件
     *
     * @param tenantId 租户id
     * @param actualVn 数据库的vn
     * @throws BaseException 抛出校验异常
     */
    public static void checkDeployStatusType(String tenantId, VirtualNetWork actualVn) throws BaseException {
        // Four statuses block the operation: DELETED, DELETING, DEPLOYING and DELETE_FAILED. Any
        // other status, including null, falls through to the fabric-level check.
        if (StatusType.DELETED.equals(actualVn.getStatus()) || StatusType.DELETING.equals(actualVn.getStatus())
            || StatusType.DEPLOYING.equals(actualVn.getStatus())
            || StatusType.DELETE_FAILED.equals(actualVn.getStatus())) {
            LOG.error("Update virtual network failed for wrong status, id = {}", actualVn.getVnId());
            throw new ValidatorException("virtualnetwork.validator.unable.to.perform.current.operation.0x014d0601");
        }
        VirtualNetworkValidator virtualNetworkValidator = new VirtualNetworkValidator();
        virtualNetworkValidator.checkFabricVNDeployStatus(actualVn.getFabric().getFabricId(), actualVn.getVnId());
    }

    /**
     * 检查网络是否处于升级中或升级失败状态，是则不允许操作
     *
     * @param tenantId 租户id
     * @param actualVn 数据库的vn
     * @throws BaseException 抛出校验异常
     */
    public static void checkUpgradeStatusType(String tenantId, VirtualNetWork actualVn) throws BaseException {
        // UPGRADING and UPGRADE_FAILED both block the operation, with an error code distinct from
        // the lifecycle gates above.
        if (StatusType.UPGRADING.equals(actualVn.getStatus())
            || StatusType.UPGRADE_FAILED.equals(actualVn.getStatus())) {
            LOG.error("Update virtual network failed for wrong status, id = {}", actualVn.getVnId());
            throw new ValidatorException("virtualnetwork.validator.unable.to.perform.upgrade.0x014d0621");
        }
    }

    /**
     * 按照vnid检查网段是否存在
     *
     * @param vnId vn的id
     * @throws BaseException 抛出校验异常
     */
    public static void checkSegmentExist(String vnId) throws BaseException {
        // A new DAO is built on each call; an empty query result for the network means a user
        // access cannot be created yet.
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao();
        if (CollectionUtil.isCollectionEmpty(subnetSegmentDao.queryByVnId(vnId))) {
            // 虚拟网络下没有网段信息，无法创建
            throw new ValidatorException("virtualnetwork.validator.create.segment.before.create.user.access.0x014d0c04");
        }
    }

    /**
     * Wraps the subnet in a resource holder, runs the segment allocator on it and returns the
     * allocated subnet. The allocator's InterruptedException and ExecutionException are turned
     * into a BusinessException with a resource-allocation code, so callers only see BaseException
     * types.
     */
    public static Subnet checkCreateSubnet(String tenantId, Subnet subnet) throws BaseException {
        try {
            VNResHolder vnResHolder = new VNResHolder(subnet);
            SegmentAllocator segmentAllocator = new SegmentAllocator(vnResHolder);
            return segmentAllocator.allocate();
        } catch (InterruptedException | ExecutionException e) {
            LOG.error("proceess subnet check error: {}", e);
            throw new BusinessException("publicinfocode.allocate.res.failed.0x00c80003");
        }
    }

    /**
     * Any BaseException from the connection check, whatever its cause, is replaced by one
     * ValidatorException saying the subnet is related to a VN connection; the original exception
     * is not chained.
     */
    private static void checkVNConnection(String tenantId, VirtualNetWork vnEntity) throws BaseException {
        try {
            VNConnRelateUtil.INSTANCE.checkSubnets(tenantId, vnEntity);
        } catch (BaseException baseException) {
            throw new ValidatorException("virtualnetwork.validator.vn.subnet.relate.to.vn.connection.0x014d060b",
                new String[] {"vn connection"});
        }
    }
}
