/*
 * Builds port views with authentication modes for access devices: DAO queries fetch port entities,
 * getAuthenEntities turns their authentication profile ids into a map from one profile service
 * call, and SecuAccProcess derives each port's auth mode from the matching profile. getClientPorts
 * sorts and pages one query result, getAccessDevicePorts groups client ports per requested device
 * into generated builder objects, and getPortsWithAuth returns a flat list with device and uplink
 * details. Each call creates its own AccessPortDao, so no state is shared between calls.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ClientPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.PortNameComparator;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.PortNameSortUtil;
import com.huawei.campus.fabric.spi.authen.AuthenServiceSpi;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthenticationProfileResponse;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePortBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePortBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class MgrOrchServicePortImpl {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchServicePortImpl.class);

    private MgrOrchServicePortImpl() {}

    /**
     * 获取客户端接入端口信息
     *
     * @param model 对象
     * @return 获取分页后的客户端接入端口信息
     * @throws BaseException 异常
     */
    public static DataListDto<ClientPortModel> getClientPorts(QueryDevModel model) throws BaseException {
        AccessPortDao accessPortDao = new AccessPortDao();
        DataTableEntity<AccessPortEntity> accPortDatas = accessPortDao.queryClientPorts(model);
        // Sorting happens in memory, so the DAO result is expected to hold all matching ports, not
        // just one page.
        List<AccessPortEntity> accessPorts = accPortDatas.getDataList();
        List<ClientPortModel> clientPortModels = new ArrayList<>();
        // 按接入端口名称进行排序
        Collections.sort(accessPorts, new PortNameComparator());
        log.debug("accessPorts is {}", accessPorts);

        // 分页信息
        List<AccessPortEntity> portByPage = PortNameSortUtil.filterListByPage(accessPorts, model.getPageLimit(),
            model.getPageIndex());
        log.debug("portByPage is {}", portByPage);

        // Profiles are fetched only for ports on the current page, which keeps the profile query
        // to that page's distinct ids.
        if (!CollectionUtil.isCollectionEmpty(portByPage)) {
            Map<String, AuthenticationProfileDto> authenMap = getAuthenEntities(portByPage);
            ClientPortModel clientPortModel;
            for (AccessPortEntity accessPortEntity : portByPage) {
                clientPortModel = new ClientPortModel();
                clientPortModel.setAccPortName(accessPortEntity.getAccPortName());
                // A port with a null profile id, or an id the profile service did not return,
                // yields a null lookup that is passed to getAuthMode as is.
                clientPortModel.setAccPortAuthMode(SecuAccProcess.getInstance().getAuthMode(authenMap
                    .get(accessPortEntity.getAccPortProfileId())));
                clientPortModels.add(clientPortModel);
            }
        }
        DataListDto<ClientPortModel> dataListDto = new DataListDto<>();
        dataListDto.setDataList(clientPortModels);
        // The total comes from the DAO result rather than the page size, so a client can compute
        // the page count.
        dataListDto.setTotalRecords(accPortDatas.getTotalRecords());
        log.info("End to query access client ports: {}.", clientPortModels);
        return dataListDto;
    }

    /**
     * 获取端口列表
     *
     * @param devIdLst 设备id列表
     * @return 端口列表
     * @throws BaseException 数据库操作异常
     */
    public static List<AccessDevicePort> getAccessDevicePorts(List<String> devIdLst) throws BaseException {
        // 查询接入端口信息
        List<AccessDevicePort> accessDevicePorts = new ArrayList<>();
        // An empty or null id list skips the database entirely and returns an empty mutable list.
        if (!CollectionUtil.isCollectionEmpty(devIdLst)) {
            AccessPortDao accessPortDao = new AccessPortDao();
            List<AccessPortEntity> accPortDatas = accessPortDao.queryClientPortsByDeviceIds(devIdLst);
            if (CollectionUtil.isCollectionEmpty(accPortDatas)) {
                // When no ports exist for any requested device, an immutable empty list is
                // returned instead of one entry per device.
                return Collections.emptyList();
            }

            // Grouping lets each requested id find its ports with one map lookup instead of
            // rescanning the whole result.
            Map<String, List<AccessPortEntity>> devMapPorts = accPortDatas.stream()
                .collect(Collectors.groupingBy(AccessPortEntity::getDeviceId));

            // Profiles come from a separate DAO query by device ids rather than from accPortDatas,
            // so the map may hold profiles for ports that are not client ports.
            Map<String, AuthenticationProfileDto> authenMap = buildAuthensByDevIds(devIdLst);

            // One entry is built per requested id, in request order, repeats included; for example
            // ids [d1, d2] with ports only on d1 give two entries, and the d2 entry carries only
            // its device id.
            for (String accessDevId : devIdLst) {
                AccessDevicePortBuilder accessDevicePortBuilder = new AccessDevicePortBuilder();
                accessDevicePortBuilder.setDeviceId(accessDevId);
                List<AccessPortEntity> accessPorts = devMapPorts.get(accessDevId);
                addAuthenModel(accessDevicePortBuilder, accessPorts, authenMap);
                accessDevicePorts.add(accessDevicePortBuilder.build());
            }
        }
        log.info("End to query device ports by input: {}", accessDevicePorts);
        return accessDevicePorts;
    }

    /**
     * Returns an empty immutable map when the devices have no port rows, so callers can look ids
     * up without a null check.
     */
    private static Map<String, AuthenticationProfileDto> buildAuthensByDevIds(List<String> devIdLst)
            throws BaseException {
        AccessPortDao accessPortDao = new AccessPortDao();
        List<AccessPortEntity> accessPortEntities = accessPortDao.queryAuthIdsByDeviceIds(devIdLst);
        if (!CollectionUtil.isCollectionEmpty(accessPortEntities)) {
            return getAuthenEntities(accessPortEntities);
        }
        return Collections.emptyMap();
    }

    /**
     * Fills the device port list of the given builder; a null or empty port list leaves the
     * builder untouched.
     */
    private static void addAuthenModel(AccessDevicePortBuilder accessDevicePortBuilder,
                                       List<AccessPortEntity> accessPorts,
                                       Map<String, AuthenticationProfileDto> authenMap) throws BaseException {
        DevicePortBuilder devicePortBuilder;
        // 客户端接入端口(过滤掉上联口)
        if (!CollectionUtil.isCollectionEmpty(accessPorts)) {
            List<DevicePort> devicePorts = new ArrayList<>();
            for (AccessPortEntity accessPortEntity : accessPorts) {
                // Only ports whose peer type is CLIENT are kept, so uplink ports are dropped here
                // rather than in the query.
                if (PeerAccTypeEnum.CLIENT.equals(accessPortEntity.getPeerAccType())) {
                    devicePortBuilder = new DevicePortBuilder();
                    devicePortBuilder.setDevicePortName(accessPortEntity.getAccPortName());
                    devicePortBuilder.setDevicePortAuthMode(SecuAccProcess.getInstance()
                        .getAuthMode(authenMap.get(accessPortEntity.getAccPortProfileId())));
                    devicePorts.add(devicePortBuilder.build());
                }
            }
            // If no client ports remain, the device port list is not set at all, so the built
            // entry has no port list rather than an empty one.
            if (!CollectionUtil.isCollectionEmpty(devicePorts)) {
                accessDevicePortBuilder.setDevicePort(devicePorts);
            }
        }
    }

    /**
     * 根据设备id查询所有端口信息
     *
     * @param deviceIds 设备id
     * @return 端口信息
     * @throws BaseException 基础异常
     */
    public static List<ClientPortModel> getPortsWithAuth(List<String> deviceIds) throws BaseException {
        log.info("start to query authen port by device id {}", deviceIds);
        ClientPortModel clientPortModel;
        List<ClientPortModel> clientPortModels = new ArrayList<>();
        // Unlike getAccessDevicePorts, there is no sorting, paging or peer type filtering here;
        // every row the DAO returns becomes one model.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return clientPortModels;
        }
        AccessPortDao accessPortDao = new AccessPortDao();
        List<AccessPortEntity> accessPortEntities = accessPortDao.queryClientPorts(deviceIds);

        if (!CollectionUtil.isCollectionEmpty(accessPortEntities)) {
            Map<String, AuthenticationProfileDto> authenMap = getAuthenEntities(accessPortEntities);
            for (AccessPortEntity accessPortEntity : accessPortEntities) {
                clientPortModel = new ClientPortModel();
                clientPortModel.setAccPortName(accessPortEntity.getAccPortName());
                // Peer type and the uplink flag are copied so callers can tell client ports from
                // uplinks themselves.
                clientPortModel.setPeerType(accessPortEntity.getPeerAccType());
                clientPortModel.setAccPortAuthMode(SecuAccProcess.getInstance()
                    .getAuthMode(authenMap.get(accessPortEntity.getAccPortProfileId())));
                clientPortModel.setDeviceId(accessPortEntity.getDeviceId());
                clientPortModel.setUpPort(accessPortEntity.isUpwardPort());
                clientPortModels.add(clientPortModel);
            }
        }
        return clientPortModels;
    }

    /**
     * Shared by all three public paths; the caller's port list is only read, never changed.
     */
    private static Map<String, AuthenticationProfileDto> getAuthenEntities(List<AccessPortEntity> accessPorts)
            throws BaseException {
        Map<String, AuthenticationProfileDto> authenMap = new HashMap<>();
        // 获取认证模板ID，去重后调用接口查询认证模板
        List<String> authenIds = accessPorts.stream()
            .filter(val -> null != val.getAccPortProfileId())
            .map(AccessPortEntity::getAccPortProfileId)
            .distinct()
            .collect(Collectors.toList());
        // With no profile ids, the profile service is not called and an empty mutable map is
        // returned.
        if (CollectionUtil.isCollectionEmpty(authenIds)) {
            return authenMap;
        }
        AuthenticationProfileResponse resp = AuthenServiceSpi.queryAuthProfileByIds(authenIds);
        // A null response or empty data leaves the map empty, so every lookup by profile id then
        // yields null.
        if (resp != null && !CollectionUtil.isCollectionEmpty(resp.getData())) {
            // Collectors.toMap throws IllegalStateException if the response contains two profiles
            // with the same id, because no merge function is given.
            authenMap = resp.getData().stream()
                .collect(Collectors.toMap(AuthenticationProfileDto::getId, val -> val));
        }
        return authenMap;
    }
}
