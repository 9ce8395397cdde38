/*
 * Validates network service resources against stored data before they are created or updated, and
 * throws a ValidatorException with a message key at the first rule that fails. checkFabricAndRes
 * confirms that the fabric exists, that the per-fabric count limit holds and that the name is
 * unique, then returns the first fabric found. updateNetServiceResCheck rejects VRF changes and
 * busy or deleted states before it checks the name, the management IP and the connection type.
 * Both entry points call validateIntconPort for SERVER connections, which compares the requested
 * interconnect ports with those already mounted by SERVER resources the DAO returns for the
 * fabric. The class keeps no state beyond its logger and cannot be instantiated.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网络资源检查Validator
 */
public final class NetServiceResServiceValidator {
    private static final Logger log = LoggerFactory.getLogger(NetServiceResServiceValidator.class);

    private NetServiceResServiceValidator() {
    }

    /**
     * 创建网络资源前的Fabric和Res检查
     *
     * @param resDao 网络资源dao
     * @param resEntity 网络资源
     * @param resDeviceDao 网络资源设备dao
     * @return Fabric信息
     * @throws BaseException 入参异常
     */
    public static FabricDto checkFabricAndRes(NetServiceResDao resDao, NetServiceResEntity resEntity,
        NetServiceResDeviceDao resDeviceDao) throws BaseException {
        // Looks up the fabric by tenant and fabric id; when several match, only the first is
        // returned at the end.
        List<FabricDto> fabrics = VNCommonUtil.queryFabricInfoById(resEntity.getTenantId(),
            Arrays.asList(resEntity.getFabricId()));
        if (CollectionUtil.isCollectionEmpty(fabrics)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", resEntity.getFabricName());
        }
        // The DAO decides whether the limit is reached; the string argument only fills in the
        // error message.
        if (resDao.checkIfNumExceedFabric(resEntity.getFabricId())) {
            throw new ValidatorException("virtualnetwork.validator.netres.exceed.fabric.limit.0x014d090d",
                "8");
        }
        if (resDao.checkIfNameDuplicated(resEntity.getId(), resEntity.getName(), resEntity.getFabricId())) {
            throw new ValidatorException("virtualnetwork.validator.netsername.exist.validator.0x014d0135",
                resEntity.getName());
        }
        // Interconnect port conflicts are only checked when the resource connects as a SERVER.
        if (ConnType.SERVER.equals(resEntity.getConnType())) {
            validateIntconPort(resEntity.getResDevices(), resEntity.getId(), resEntity.getFabricId(), resDao,
                resDeviceDao);
        }
        return fabrics.get(0);
    }

    /**
     * 更新网络资源检查
     *
     * @param resDao 网络资源Dao
     * @param resDeviceDao 网络资源设备Dao
     * @param oldResEntity 原网络资源
     * @param newResEntity 修改的网络资源
     * @throws BaseException 入参异常
     */
    public static void updateNetServiceResCheck(NetServiceResDao resDao, NetServiceResDeviceDao resDeviceDao,
        NetServiceResEntity oldResEntity, NetServiceResEntity newResEntity) throws BaseException {
        // The VRF name cannot be changed on update, and equals is called on the new value, so it
        // must be non-null.
        if (!newResEntity.getVrfName().equals(oldResEntity.getVrfName())) {
            throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020", newResEntity.getVrfName());
        }
        // A resource that is deploying, deleting, deleted or failed to delete is locked against
        // updates.
        if (StatusType.DEPLOYING.equals(oldResEntity.getStatus()) || StatusType.DELETING.equals(
            oldResEntity.getStatus()) || StatusType.DELETED.equals(oldResEntity.getStatus())
            || StatusType.DELETE_FAILED.equals(oldResEntity.getStatus())) {
            log.error("Update netServiceRes failed for deploying, resId = {}", newResEntity.getId());
            throw new ValidatorException("virtualnetwork.validator.unable.to.perform.netres.operation.0x014d0905");
        }
        if (resDao.checkIfNameDuplicated(newResEntity.getId(), newResEntity.getName(), newResEntity.getFabricId())) {
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", newResEntity.getName());
        }
        // Management IP rules are delegated and compare the old entity with the new one.
        NetSerResManageIpValidator.checkManagerIpAndServiceRes(oldResEntity, newResEntity);
        // The new connection type decides this check, so a resource that switches to SERVER is
        // checked as well.
        if (ConnType.SERVER.equals(newResEntity.getConnType())) {
            validateIntconPort(newResEntity.getResDevices(), newResEntity.getId(), newResEntity.getFabricId(), resDao,
                resDeviceDao);
        }
        // A resource that was REMOTE must stay REMOTE, and its server types are then restricted.
        if (ConnType.REMOTE.equals(oldResEntity.getConnType())) {
            checkUpdateRemote(newResEntity);
        }
    }

    /**
     * 更新Remote网络资源检查
     *
     * @param newResEntity 新网络资源
     * @throws ValidatorException 入参异常
     */
    private static void checkUpdateRemote(NetServiceResEntity newResEntity) throws ValidatorException {
        // Changing away from REMOTE is refused here as an unsupported modification.
        if (!ConnType.REMOTE.equals(newResEntity.getConnType())) {
            throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020");
        }
        // The server type collection must be non-null; RADIUS or PORTAL fails with one key and
        // OTHER with another.
        if (newResEntity.getServerType().contains(ServerType.RADIUS) || newResEntity.getServerType()
            .contains(ServerType.PORTAL)) {
            throw new ValidatorException("virtualnetwork.validator.radius.portal.not.support.0x014d0911");
        }
        if (newResEntity.getServerType().contains(ServerType.OTHER)) {
            throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
        }
    }

    /**
     * 校验互联口Port
     *
     * @param resDevs 设备信息
     * @param resId 待校验网络资源id
     * @param fabricId fabricId
     * @param resDao resDao
     * @param resDeviceDao resDeviceDao
     * @throws BaseException 错误
     */
    private static void validateIntconPort(List<NetServiceResDeviceEntity> resDevs, String resId, String fabricId,
        NetServiceResDao resDao, NetServiceResDeviceDao resDeviceDao) throws BaseException {
        // With no SERVER resources in the fabric, no port can be occupied, so the check ends
        // early.
        List<NetServiceResEntity> resEntities = resDao.queryByconnType(ConnType.SERVER, resId, fabricId);
        if (CollectionUtil.isCollectionEmpty(resEntities)) {
            return;
        }
        List<String> resIds = resEntities.stream()
            .map(NetServiceResEntity::getId)
            .collect(Collectors.toList());
        // Loads the device mount records of all the matched SERVER resources in one query.
        List<NetServiceResDeviceEntity> intconDevs = resDeviceDao.queryMountDevices(resIds);
        if (CollectionUtil.isCollectionEmpty(intconDevs)) {
            return;
        }
        // Grouping by device id lets each requested device find its existing mounts with a single
        // map lookup.
        Map<String, List<NetServiceResDeviceEntity>> devMap = intconDevs.stream()
            .collect(Collectors.groupingBy(NetServiceResDeviceEntity::getDeviceId));
        for (NetServiceResDeviceEntity resDev : resDevs) {
            List<NetServiceResDeviceEntity> intconDev = devMap.get(resDev.getDeviceId());
            if (CollectionUtil.isCollectionEmpty(intconDev)) {
                continue;
            }
            // Merges the occupied ports of every existing mount on this device into one set; for
            // example, mounts using {GE1} and {GE2} give {GE1, GE2}.
            Set<String> ports = intconDev.stream()
                .map(NetServiceResDeviceEntity::getIntconPort)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
            log.info("intcon ports : {}.", ports);
            // retainAll trims the new set down to the ports that are both occupied and requested;
            // for example, {GE1, GE2} against a request of {GE2, GE3} leaves {GE2}, which is
            // reported as occupied.
            ports.retainAll(resDev.getIntconPort());
            if (!CollectionUtil.isCollectionEmpty(ports)) {
                throw new ValidatorException("virtualnetwork.validator.res.port.is.occupy.0x014d0914",
                    ports.toString());
            }
        }
    }
}
