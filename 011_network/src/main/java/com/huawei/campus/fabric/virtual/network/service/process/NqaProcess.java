/*
 * Manages NQA test records on fabric devices by validating and persisting create, update,
 * start/stop toggle and delete in the database, and builds the southbound request objects that
 * describe those changes: monitor updates, an any-RPC wrapper, track-NQA create and delete inputs,
 * and static routes. The create, update, toggle and delete methods each build an NqaDao bound to
 * the transaction id gid and take an advisory lock keyed by the device id's hashCode before they
 * read or save. deleteNqa records its outcome in the NqaDeleteDto's success and fail lists, and
 * deleteNqaToDcn reads the success list, so the delete must run first. Likewise createNqa writes
 * the generated admin name back into the DTO, which createNqaToDcn then reads.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NqaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.RouteMonitorGrpDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.RouteMonitorGrpEntity;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.DeleteResultDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.nqa.NqaUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815.UpdateMonitorInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.CreateTrackNqaInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.CreateTrackNqaInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.DeleteTrackNqaInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.DeleteTrackNqaInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.track.nqa.rev171110.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nqa操作处理类
 *
 */
public enum NqaProcess {
    /**
     * Stateless singleton; all callers share INSTANCE.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(NqaProcess.class);
    /**
     * Device status value that blocks a start/stop toggle in changeNqaStatus.
     */
    private static final int OFFLINE = 3;
    /**
     * Service type recorded in the config state created for each new NQA.
     */
    private static final String NQA_TYPE = "Nqa";

    /**
     * Nqa创建
     *
     * @param gid 事务Id
     * @param input Nqa创建DTO
     * @return 创建的Nqa数据库实例
     * @throws BaseException BaseException
     */
    public NqaEntity createNqa(String gid, NqaDto input) throws BaseException {
        // Field validation runs before the lock is taken, so malformed input is rejected without
        // contending for it.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.NQA).checkCreate(input);
        NqaDao nqaDao = new NqaDao(gid);
        // Concurrent NQA writes on the same device share this lock, so the name, address and limit
        // checks below are not interleaved with another write on that device. Two devices whose
        // ids have the same hashCode also share a lock.
        nqaDao.getAdvisoryLock(AdvisoryLockType.NQA.getValue(), input.getDeviceId().hashCode());
        // Names must be unique per device; the conflicting name is passed as the message argument.
        if (nqaDao.checkIfNameDuplicated(input.getName(), input.getDeviceId())) {
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {input.getName()});
        }

        if (StringUtil.isNotEmpty(input.getDestIp())) {
            NqaEntity entity = nqaDao.queryByDestIpAndNextHop(input.getId(), input.getDeviceId(),
                input.getDestIp(), input.getNqaNextHop());
            if (entity != null) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {
                    input.getDestIp() + "_" + input.getNqaNextHop()});
            }
        }

        // The same uniqueness check for the IPv6 pair; when both address families are set, both
        // are checked.
        if (StringUtil.isNotEmpty(input.getDestIpv6())) {
            NqaEntity entity = nqaDao.queryByDestIpAndNextHop(input.getId(), input.getDeviceId(),
                input.getDestIpv6(), input.getNextHopv6());
            if (entity != null) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {
                    input.getDestIpv6() + "_" + input.getNextHopv6()});
            }
        }

        // The per-device count limit is checked only after the uniqueness checks pass.
        if (nqaDao.checkIfNumExceedDevice(input.getDeviceId())) {
            throw new ValidatorException("virtualnetwork.validator.nqa.exceed.device.limit.0x014d0917");
        }
        NqaEntity nqaEntity = NqaUtil.changeParam2Entity(input);
        nqaDao.save(nqaEntity);
        // The admin name produced while building the entity is copied back into the DTO so that
        // createNqaToDcn can read it later.
        input.setAdminName(nqaEntity.getAdmin());

        // The config state is registered only after the row is saved, and it uses the saved
        // entity's id, name, fabric and tenant.
        createNqaConfigState(gid, nqaEntity);

        return nqaEntity;
    }

    /**
     * 删除Nqa
     *
     * @param gid 事务Id
     * @param input 删除Nqa DTO
     * @return 删除的Nqa数据库实例
     * @throws BaseException BaseException
     */
    public Set<NqaEntity> deleteNqa(String gid, NqaDeleteDto input) throws BaseException {
        NqaDao nqaDao = new NqaDao(gid);
        List<NqaEntity> nqaEntities = nqaDao.queryByIds(input.getDeleteIds(), input.getTenantId());
        // No matching records gives an empty set, not null.
        if (CollectionUtil.isCollectionEmpty(nqaEntities)) {
            LOGGER.info("no nqa!");
            return new HashSet<>();
        }

        // The lock is keyed by the device of the first record found.
        String deviceId = nqaEntities.get(0).getDeviceId();
        nqaDao.getAdvisoryLock(AdvisoryLockType.NQA.getValue(), deviceId.hashCode());

        Map<String, NqaEntity> entityMap = nqaEntities.stream().collect(Collectors.toMap(NqaEntity::getId,
            nqa -> nqa));
        // Ids that matched no record are dropped from the DTO, so the reference checks and the
        // results only cover records that exist.
        input.setDeleteIds(new ArrayList<>(entityMap.keySet()));

        NqaUtil.checkRmgRefer(gid, deviceId, input, entityMap);
        NqaUtil.checkRouteRefer(gid, input, entityMap);

        // Any id already in the DTO's fail results at this point is kept. Every other found record
        // is deleted and reported as a success with its id and name.
        Set<String> failNqaIds = input.getFailResult().stream().map(DeleteResultDto::getId).collect(Collectors
            .toSet());
        Set<NqaEntity> successNqas = new HashSet<>();
        for (NqaEntity nqaEntity : nqaEntities) {
            if (!failNqaIds.contains(nqaEntity.getId())) {
                successNqas.add(nqaEntity);
                DeleteResultDto resultDto = new DeleteResultDto();
                resultDto.setId(nqaEntity.getId());
                resultDto.setName(nqaEntity.getName());
                input.getSuccessResult().add(resultDto);
            }
        }

        // Only the records reported as successes are removed.
        nqaDao.delete(successNqas);
        return successNqas;
    }

    /**
     * Nqa更新
     *
     * @param gid 事务Id
     * @param input 更新Nqa DTO
     * @return 更新的Nqa数据库实例
     * @throws BaseException BaseException
     */
    public NqaEntity updateNqa(String gid, NqaDto input) throws BaseException {
        ValidatorFactory.INSTANCE.getValidator(BussinessType.NQA).checkUpdate(input);
        NqaDao nqaDao = new NqaDao(gid);
        nqaDao.getAdvisoryLock(AdvisoryLockType.NQA.getValue(), input.getDeviceId().hashCode());
        NqaEntity oldEntity = nqaDao.queryById(input.getId(), input.getTenantId());
        // The immutability and reference rules are enforced before the new entity is built.
        checkNqaModify(input, oldEntity);

        NqaEntity newEntity = NqaUtil.changeParam2Entity(input);
        // An unchanged entity returns null instead of an entity, which tells callers that nothing
        // was written.
        if (oldEntity.equals(newEntity)) {
            LOGGER.info("no param change.");
            return null;
        }

        // The address-pair uniqueness checks repeat those in createNqa, but run only when
        // something actually changed.
        if (StringUtil.isNotEmpty(input.getDestIp())) {
            NqaEntity entity = nqaDao.queryByDestIpAndNextHop(input.getId(), input.getDeviceId(),
                input.getDestIp(), input.getNqaNextHop());
            if (entity != null) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {
                    input.getDestIp() + "_" + input.getNqaNextHop()});
            }
        }

        if (StringUtil.isNotEmpty(input.getDestIpv6())) {
            NqaEntity entity = nqaDao.queryByDestIpAndNextHop(input.getId(), input.getDeviceId(),
                input.getDestIpv6(), input.getNextHopv6());
            if (entity != null) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {
                    input.getDestIpv6() + "_" + input.getNextHopv6()});
            }
        }
        nqaDao.update(newEntity);

        return newEntity;
    }

    /**
     * An update is rejected if any route monitor group references this NQA, if the name or IP type
     * would change, or if the test is currently started. The IP types are compared by their string
     * form.
     */
    private void checkNqaModify(NqaDto input, NqaEntity oldEntity) throws DataAccessException, ValidatorException {
        RouteMonitorGrpDao rmgDao = new RouteMonitorGrpDao();
        Map<String, List<RouteMonitorGrpEntity>> rmgMap = rmgDao.queryRouteMonitorGrpByNqaIds(Collections
            .singletonList(input.getId()), input.getDeviceId());
        if (!CollectionUtil.isMapEmpty(rmgMap)) {
            throw new ValidatorException("virtualnetwork.validator.nqa.related.to.rmg.0x014d0916");
        }
        if (!StringUtil.equal(input.getName(), oldEntity.getName())) {
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002", new String[] {
                "name"});
        }

        if (!oldEntity.getIpType().toString().equals(input.getIpType().toString())) {
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002", new String[] {
                "IpType"});
        }

        if (oldEntity.isStart()) {
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002", new String[] {
                "NQA"});
        }
    }

    /**
     * Nqa状态更改
     *
     * @param gid 事务Id
     * @param input Nqa创建DTO
     * @return Nqa
     * @throws BaseException BaseException
     */
    public NqaEntity changeNqaStatus(String gid, NqaDto input) throws BaseException {
        // The record is read once to learn its device, which the lock key needs, then read again
        // under the lock so the toggle works on the latest stored state.
        NqaDao nqaDao = new NqaDao(gid);
        NqaEntity nqaEntity = nqaDao.queryById(input.getId(), input.getTenantId());
        if (nqaEntity != null) {
            nqaDao.getAdvisoryLock(AdvisoryLockType.NQA.getValue(), nqaEntity.getDeviceId().hashCode());
            nqaEntity = nqaDao.queryById(input.getId(), input.getTenantId());
        }
        if (nqaEntity == null) {
            LOGGER.info("no nqa!");
            return null;
        }
        // The device is looked up within the NQA's fabric with no role filter.
        List<FabricDeviceEntity> devs = VNCommonUtil.queryDevInFabricByIdAndRole(nqaEntity.getFabricId(), Arrays
            .asList(nqaEntity.getDeviceId()), null);
        // If the device is not found in the fabric, the method returns null without changing
        // anything.
        if (CollectionUtil.isCollectionEmpty(devs)) {
            return null;
        }
        // A null device status does not block the toggle; only the OFFLINE value does.
        if (devs.get(0).getStatus() != null && devs.get(0).getStatus() == OFFLINE) {
            throw new ValidatorException("virtualnetwork.validator.nqa.under.device.offline.0x014d091b");
        }
        // The flag is flipped, so a started test becomes stopped and a stopped one becomes
        // started.
        if (nqaEntity.isStart()) {
            nqaEntity.setStart(false);
        } else {
            nqaEntity.setStart(true);
        }
        nqaDao.update(nqaEntity);
        return nqaEntity;
    }

    /**
     * 生成DCN部署Nqa请求块
     *
     * @param gid 事务Id
     * @param nqaEntity Nqa实例
     * @param type 操作类型
     * @return DCN请求块
     */
    public UpdateMonitorInput deployNqa(String gid, NqaEntity nqaEntity, OperationType type) {
        return NqaUtil.deployNqa(gid, nqaEntity, type);
    }

    /**
     * 生成DCN部署Nqa状态请求块
     *
     * @param gid 事务Id
     * @param nqaEntity Nqa实例
     * @return DCN请求块
     */
    public UpdateMonitorInput deployNqaStatus(String gid, NqaEntity nqaEntity) {
        return NqaUtil.deployNqaStatus(gid, nqaEntity);
    }

    /**
     * 构建anyRpc参数
     *
     * @param input 数据
     * @param deviceId 设备
     * @param gid 事务id
     * @param serviceId 服务id
     * @return AnyrpcInput
     */
    public AnyrpcInput buildAnyRpcInput(DataObject input, String deviceId, String gid, String serviceId) {
        // The data object is serialised to XML and addressed to the monitor service's
        // updateMonitor method on the given device node, tagged with the gid and service id.
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(input));
        inputBuilder.setGid(gid);
        inputBuilder.setServiceid(serviceId);
        inputBuilder.setServiceName("monitor");
        inputBuilder.setMethodName("updateMonitor");
        inputBuilder.setNodeId(deviceId);
        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        // This extent attribute names the update-monitor RPC by its YANG namespace and revision,
        // which matches the UpdateMonitorInput type used by deployNqa.
        extentAttrBuilder.setAttrName("QName");
        extentAttrBuilder.setAttrValue("(urn:huawei:yang:huawei-ac-iapi-dal-monitor-action?revision=2019-08-15)"
            + "update-monitor");

        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        // A second extent attribute, RegisterDTP, is sent as the string "true".
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");
        inputBuilder.setExtentAttr(Arrays.asList(new ExtentAttr[] {extentAttrBuilder.build(),
            extentAttrBuilder2.build()}));
        return inputBuilder.build();
    }

    /**
     * nebula创建nqa告知DCN
     *
     * @param input nqa输入参数
     * @return CreateTrackNqaInput
     */
    public CreateTrackNqaInput createNqaToDcn(NqaDto input) {
        CreateTrackNqaInputBuilder builder = new CreateTrackNqaInputBuilder();
        // The NQA id is used both as the Uuid and as the name, while the user-facing name goes
        // into testName. adminName is only filled if createNqa has already run on this DTO.
        builder.setId(new Uuid(input.getId()));
        builder.setName(input.getId());
        builder.setTestName(input.getName());
        builder.setAdminName(input.getAdminName());
        builder.setSrcDeviceGroupId(input.getDeviceId());
        builder.setSrcDeviceGroupName(input.getDeviceName());
        // The track is always reported as not auto-linked and already finished.
        builder.setIsAutoLinked(false);
        builder.setStatus(DeployStatus.Finish);
        return builder.build();
    }

    /**
     * nebula删除nqa告知DCN
     *
     * @param input nqa输入参数
     * @return Set<DeleteTrackNqaInput>
     */
    public Set<DeleteTrackNqaInput> deleteNqaToDcn(NqaDeleteDto input) {
        // One delete input is built per success result, so the set is empty unless deleteNqa has
        // filled the DTO first.
        Set<DeleteTrackNqaInput> dcnInputs = new HashSet<>();
        for (DeleteResultDto successResult : input.getSuccessResult()) {
            DeleteTrackNqaInputBuilder builder = new DeleteTrackNqaInputBuilder();
            builder.setId(new Uuid(successResult.getId()));
            dcnInputs.add(builder.build());
        }
        return dcnInputs;
    }

    /**
     * 创建nqa配置状态
     *
     * @param gid 事务Id
     * @param nqaEntity nqa实例对象
     * @throws BaseException BaseException
     */
    private void createNqaConfigState(String gid, NqaEntity nqaEntity) throws BaseException {
        LOGGER.info("Begin to create nqa config state, gid = {}, nqaEntity = {}", gid, nqaEntity);
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(nqaEntity.getId());
        statDto.setServceName(nqaEntity.getName());
        statDto.setServceType(NQA_TYPE);
        statDto.setFabricId(nqaEntity.getFabricId());
        statDto.setTenantId(nqaEntity.getTenantId());

        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setServiceState(statDto);
        configStatDto.setGtId(gid);
        // Any failure in the NE status service propagates to createNqa after the row has been
        // saved.
        ServiceStateDto configRet = NeStatusServiceSpi.createConfigState(configStatDto);
        LOGGER.info("Succeed to create config state: {}.", configRet);
    }

    /**
     * 添加静态路由表
     *
     * @param gid gid
     * @param input nqa参数dto
     * @return DeployStaticRoutesInput
     */
    public DeployStaticRoutesInput nqaStaticRoute(String gid, NqaDto input) {
        return NqaUtil.addStaticRoute(gid, input);
    }

    /**
     * 删除静态路由表
     *
     * @param gid gid
     * @param input input
     * @return List<DeployStaticRoutesInput>
     * @throws DataAccessException 数据库异常
     */
    public List<DeployStaticRoutesInput> delStaticRoute(String gid, NqaDeleteDto input) throws DataAccessException {
        // The stored records for the requested ids are read here; unlike deleteNqa, this method
        // returns null rather than an empty collection when none match.
        NqaDao nqaDao = new NqaDao(gid);
        List<NqaEntity> nqaEntities = nqaDao.queryByIds(input.getDeleteIds(), input.getTenantId());
        if (CollectionUtil.isCollectionEmpty(nqaEntities)) {
            LOGGER.info("no nqa!");
            return null;
        }
        return NqaUtil.delStaticRoute(gid, nqaEntities);
    }
}
