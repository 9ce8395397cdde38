/*
 * Keeps the layer-2 multicast (IGMP snooping) settings of a virtual network's subnets. It stores
 * them per subnet through the DAO and turns them into UpdateIgmpSnoopingInput requests that enable
 * or disable snooping on each subnet. The update path works in order: it saves the subnet's old
 * rows into the map keyed by gid and taskServiceId, inserts or updates the rows, looks up bridge
 * domains over RPC, loads the multicast templates, and then builds the request. The delete path
 * records the names of the affected segments and builds a request that disables each stored
 * subnet. The same service id, the VN id followed by "_multicast", names both the requests and the
 * service-state record.
 */
package com.huawei.campus.fabric.virtual.network.service.process.multicast;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.RpcUtil;
import com.huawei.campus.fabric.multicast.model.api.IFabricMulticastService;
import com.huawei.campus.fabric.multicast.model.dto.FabricMulticastDto;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VirtualMulticastDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.QuerierDevice;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNQueryService;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.util.multicast.MulticastHandlerUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.rdbms.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.QueryNeIdsBySubnetIdsInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.QueryNeIdsBySubnetIdsOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts.L2MulticastItem;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts.L2MulticastItemBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance is bound to one gid/task pair. The persisting update and delete methods key their
 * saved values, and the gtId of each request, by the gid and taskServiceId given at construction.
 */
public class VirtualMulticastProcess {
    private static final Logger LOG = LoggerFactory.getLogger(VirtualMulticastProcess.class);

    /**
     * Suffix added to the VN id to form the service id. For example, VN id "vn1" gives
     * "vn1_multicast", and VN name "office" gives service name "office_multicast".
     */
    private static final String SERVICE_MULTICAST = "_multicast";

    /**
     * Set once in each constructor and used for every database read and write in this class.
     */
    private final VirtualMulticastDao dao;

    /**
     * Value passed to GtMapUtil and set as gtId on the built requests; it stays null when the
     * no-argument constructor is used.
     */
    private String gid;

    /**
     * Second key, after gid, under which GtMapUtil persists the old entity list and the deleted
     * segment names.
     */
    private String taskServiceId;

    public VirtualMulticastProcess(String gid, String taskServiceId) {
        this.gid = gid;
        this.taskServiceId = taskServiceId;
        // With a null gid the DAO is built with its default constructor instead of the gid-scoped
        // one.
        this.dao = gid == null ? new VirtualMulticastDao() : new VirtualMulticastDao(gid);
        // Log the task service id
        LOG.debug("{}", this.taskServiceId);
    }

    /**
     * Leaves gid and taskServiceId null, so it suits getEffectNeIds (which takes its own gtId) and
     * deleteSubnet, which use neither field.
     */
    public VirtualMulticastProcess() {
        this.dao = new VirtualMulticastDao();
    }

    /**
     * 下发组播请求报文
     *
     * @param bo 入参
     * @param isUpdate 是否为更新
     * @return 组播配置请求体
     * @throws BaseException ValidatorException
     */
    public UpdateIgmpSnoopingInput updateVirtualMulticast(VirtualMulticastServiceBo bo, boolean isUpdate)
            throws BaseException {
        LOG.info("begin to update virtual multicast :{}", bo);
        // Always goes to the layer-2 path, whatever isUpdate says.
        return updateL2VirtualMulticast(bo);
    }

    /**
     * 下发二层组播请求报文
     *
     * @param bo 入参
     * @return 组播配置请求体
     * @throws BaseException ValidatorException
     */
    public UpdateIgmpSnoopingInput updateL2VirtualMulticast(VirtualMulticastServiceBo bo) throws BaseException {
        LOG.info("begin to update l2 virtual multicast :{}", bo);
        // 更新数据
        Map<String, VirtualMulticastModel> vnMulticastModelMap = bo.getModels().stream()
                .collect(Collectors.toMap(VirtualMulticastModel::getSubnetId, va -> va));
        // Looks up the rows that already exist for the incoming subnet ids. A copy is persisted as
        // "old_virtual_multicast_list" before any change, so the earlier state can be read back
        // later. An empty ArrayList is stored when nothing exists, so the key is always written.
        List<VirtualMulticastEntity> oldEntities = dao.findBySubnetIds(vnMulticastModelMap.keySet());
        if (CollectionUtil.isCollectionEmpty(oldEntities)) {
            ArrayList<VirtualMulticastEntity> oldList = new ArrayList<>();
            GtMapUtil.putValueWithPersist(gid, taskServiceId, "old_virtual_multicast_list",
                    oldList);
        } else {
            ArrayList<VirtualMulticastEntity> oldList = new ArrayList<>(oldEntities);
            GtMapUtil.putValueWithPersist(gid, taskServiceId, "old_virtual_multicast_list",
                    oldList);
        }

        // Queries again to get entities separate from the snapshot list. These are then changed in
        // place and handed to dao.update. Collectors.toMap throws IllegalStateException if two
        // stored rows share a subnet id, and the same happens in the model map above when two
        // models share one.
        Map<String, VirtualMulticastEntity> vnMulticastEntityMap = dao.findBySubnetIds(vnMulticastModelMap.keySet())
                .stream().collect(Collectors.toMap(VirtualMulticastEntity::getSubnetId, va -> va));
        // Holds only the subnets that have no stored row yet; these go to dao.insert.
        List<VirtualMulticastEntity> createEntities = new ArrayList<>();
        // 如果已经存在，直接更新，否则插入数据
        for (Map.Entry<String, VirtualMulticastModel> entry : vnMulticastModelMap.entrySet()) {
            VirtualMulticastModel model = entry.getValue();
            // Upsert by subnet id. For example, with models for s1 and s2 and a stored row only
            // for s1, the s1 row is updated from its model and a new entity is built for s2.
            if (vnMulticastEntityMap.containsKey(entry.getKey())) {
                VirtualMulticastEntity existEntity = vnMulticastEntityMap.get(entry.getKey());
                // Copies the model's fields onto the loaded entity. The update call below sends
                // every value in the map, so every existing entity is updated, not only the
                // changed ones.
                existEntity.modelToEntity(model);
            } else {
                VirtualMulticastEntity entity = new VirtualMulticastEntity();
                entity.modelToEntity(model);
                createEntities.add(entity);
            }
        }
        // 更新已存在的数据
        dao.update(vnMulticastEntityMap.values());
        // 插入新建的数据
        dao.insert(createEntities);
        // 设置虚拟网络的BD信息
        setBdInfo(bo);
        // setBdInfo has already run at this point, so each model now carries the bridge domain
        // that buildL2Multicast copies into the request.
        IFabricMulticastService service = SpringBeanFactory.getBean(IFabricMulticastService.class);
        // 查询fabric组播模板值
        Set<String> newIgmpIds = bo.getModels().stream().map(VirtualMulticastModel::getIgmpSnoopingId)
                .collect(Collectors.toSet());
        // Loads the fabric multicast templates named by the models' igmpSnoopingId values, keyed
        // by template id for lookup per model. A duplicate template id in the result makes toMap
        // throw.
        Map<String, FabricMulticastDto> igmpSnoopingMap = service.queryIgmpSnooping(newIgmpIds, bo.getTenantId())
                .stream().collect(Collectors.toMap(FabricMulticastDto::getId, va -> va));
        // 构造网元下发参数
        return buildIgmpNetInfo(bo, igmpSnoopingMap);
    }

    /**
     * 构造igmp网元下发请求体
     *
     * @param model 原数据
     * @param igmpSnoopingMap 模板信息
     * @return 组播配置请求体
     */
    private UpdateIgmpSnoopingInput buildIgmpNetInfo(VirtualMulticastServiceBo model,
            Map<String, FabricMulticastDto> igmpSnoopingMap) {
        // Request-level fields come from the service BO. serviceId uses the same vnId +
        // "_multicast" format as createServiceState, so the device request and the service-state
        // record match.
        UpdateIgmpSnoopingInputBuilder inputBuilder = new UpdateIgmpSnoopingInputBuilder();
        inputBuilder.setFabricId(model.getFabricId());
        inputBuilder.setGtId(gid);
        inputBuilder.setServiceId(model.getVnId() + SERVICE_MULTICAST);
        inputBuilder.setTenantId(model.getTenantId());
        inputBuilder.setL2MulticastItem(buildL2Multicast(model.getModels(), igmpSnoopingMap));
        return inputBuilder.build();
    }
    /**
     * 构造二层组播
     *
     * @param models 虚拟网络组播信息请求体
     * @param igmpSnoopingMap 组播模板值
     * @return L2MulticastItem组播配置请求体集合
     */
    private List<L2MulticastItem> buildL2Multicast(List<VirtualMulticastModel> models,
            Map<String, FabricMulticastDto> igmpSnoopingMap) {
        // Builds one enabled L2 item per model, in the models' order, so the request holds as many
        // items as there are models.
        List<L2MulticastItem> result = new ArrayList<>();
        for (VirtualMulticastModel model : models) {
            L2MulticastItemBuilder itemBuilder = new L2MulticastItemBuilder();
            // The model's template must be in the map, because every field from setId down is read
            // from it.
            FabricMulticastDto igmpSnooping = igmpSnoopingMap.get(model.getIgmpSnoopingId());
            itemBuilder.setEnable(Boolean.TRUE);
            itemBuilder.setSubnetId(model.getSubnetId());
            itemBuilder.setBdId(model.getBridgeDomain());
            itemBuilder.setId(igmpSnooping.getId());
            itemBuilder.setDropUnknown(igmpSnooping.getDropUnknownEnable());
            itemBuilder.setPromptLeave(igmpSnooping.getPromptLeaveEnable());
            // The template version is turned into a string with String.valueOf. A null version
            // becomes the text "null" rather than an exception.
            itemBuilder.setVersion(String.valueOf(igmpSnooping.getVersion()));
            itemBuilder.setSendQuery(igmpSnooping.getSendQueryEnable());
            itemBuilder.setRouteAgingTime(igmpSnooping.getRouterAgingTime());
            itemBuilder.setSuppressDynamicJoin(igmpSnooping.getSuppressDynamicJoin());
            itemBuilder.setRouterAlter(igmpSnooping.getRouterAlertEnable());
            itemBuilder.setReportSuppress(igmpSnooping.getReportSuppressEnable());
            itemBuilder.setReportSuppressTime(igmpSnooping.getReportSuppressTime());
            itemBuilder.setQueryInterval(igmpSnooping.getQueryInterval());
            itemBuilder.setRobustCount(igmpSnooping.getRobustCount());
            itemBuilder.setMaxResponseTime(igmpSnooping.getMaxResponseTime());
            // Querier devices are set only when the list is present and not empty. Otherwise the
            // field stays unset on the item, not set to an empty list.
            if (null != model.getQuerierDevices()
                    && !CollectionUtil.isCollectionEmpty(model.getQuerierDevices().getQuerierDeviceList())) {
                // Only the device ids are kept from each QuerierDevice.
                itemBuilder.setQuerierDevice(model.getQuerierDevices().getQuerierDeviceList().stream()
                        .map(QuerierDevice::getDeviceId).collect(Collectors.toList()));
            }
            result.add(itemBuilder.build());
        }
        return result;
    }

    /**
     * 初始化BD信息
     *
     * @param model 入参
     * @throws BaseException ValidatorException
     */
    private void setBdInfo(VirtualMulticastServiceBo model) throws BaseException {
        // Keys the models by subnet id so that each subnet makes one logic-switch RPC. The map
        // values are the same model objects as in the BO, so setting the bridge domain here
        // changes bo.getModels() as well.
        Map<String, VirtualMulticastModel> vnMulticastModelMap = model.getModels().stream()
                .collect(Collectors.toMap(VirtualMulticastModel::getSubnetId, va -> va));
        for (Map.Entry<String, VirtualMulticastModel> entry : vnMulticastModelMap.entrySet()) {
            GetLogicSwitchInputBuilder builder = new GetLogicSwitchInputBuilder();
            builder.setAppId(model.getVnId());
            builder.setTenantId(model.getTenantId());
            // The subnet id is used as the logic switch id, and the VN id as the appId for the
            // query.
            builder.setLogicSwitchId(entry.getKey());
            Future<RpcResult<GetLogicSwitchOutput>> future = VirtualNetworkServiceProvider
                    .getServiceForRpc(HuaweiAcIapiSvoLogicSwitchsService.class)
                    .getLogicSwitch(builder.build());
            // Blocks until the logic-switch RPC result is available.
            GetLogicSwitchOutput output = RpcUtil.getRpcResult(future);
            for (LogicSwitch ls : output.getLogicSwitch()) {
                // Only a switch whose id equals the subnet id and that has a bridge domain updates
                // the model. If no entry matches, the model keeps the bridge domain it already
                // had.
                if (ls.getBd() != null && entry.getKey().equals(ls.getId().getValue())) {
                    entry.getValue().setBridgeDomain(ls.getBd().getValue());
                }
            }
        }
    }

    /**
     * 根据子网查询生效网元id
     *
     * @param gtId gid
     * @param models 子网id组
     * @return 网元id
     * @throws BaseException 异常
     */
    public List<String> getEffectNeIds(String gtId, List<VirtualMulticastModel> models) throws BaseException {
        // An empty or null model list returns an empty list without making the RPC.
        if (CollectionUtil.isCollectionEmpty(models)) {
            return Collections.emptyList();
        }
        List<String> subnetIds = models.stream().map(VirtualMulticastModel::getSubnetId).collect(Collectors.toList());
        LOG.info("subnetIds : {}", subnetIds);
        // Checks again after mapping; this returns early only when the mapping gives an empty
        // list.
        if (CollectionUtil.isCollectionEmpty(subnetIds)) {
            return Collections.emptyList();
        }
        NetFabricIgmpSnoopingIapiService service = VirtualNetworkServiceProvider
                .getServiceForRpc(NetFabricIgmpSnoopingIapiService.class);
        QueryNeIdsBySubnetIdsInputBuilder builder = new QueryNeIdsBySubnetIdsInputBuilder();
        builder.setGtId(gtId);
        builder.setSubnetIds(subnetIds);
        // Asks the IGMP snooping service which network elements the given subnets take effect on,
        // scoped to gtId. The list returned comes straight from the RPC output.
        Future<RpcResult<QueryNeIdsBySubnetIdsOutput>> future = service.queryNeIdsBySubnetIds(builder.build());
        QueryNeIdsBySubnetIdsOutput output = RpcUtil.getRpcResult(future);
        LOG.info("effectNeIds : {}", output.getNeIds());
        return output.getNeIds();
    }

    /**
     * 创建服务
     *
     * @param bo 入参
     * @throws BaseException ValidatorException
     */
    public void createServiceState(VirtualMulticastServiceBo bo) throws BaseException {
        // The lookup DTO carries only serviceId, fabricId and tenantId. Name and type are added
        // only when a new record has to be created.
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(bo.getVnId() + SERVICE_MULTICAST);
        statDto.setFabricId(bo.getFabricId());
        statDto.setTenantId(bo.getTenantId());

        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setServiceState(statDto);

        ServiceStateDto existStatus = NeStatusServiceSpi.queryConfigState(configStatDto);
        LOG.info("multicast existstatus is:{}", existStatus);
        // A record whose service id is non-empty counts as existing, so calling this again for the
        // same VN creates nothing more.
        if (null != existStatus && !StringUtil.isStringEmpty(existStatus.getServceId())) {
            LOG.info("service state is exist...");
        } else {
            statDto.setServceName(bo.getVnName() + SERVICE_MULTICAST);
            statDto.setServceType("VNMulticast");

            // The gid is set on the config DTO only for the create call, not for the lookup above.
            configStatDto.setGtId(gid);
            configStatDto.setServiceState(statDto);
            NeStatusServiceSpi.createConfigState(configStatDto);
        }
    }

    /**
     * 删除组播
     *
     * @param input 入参
     * @return 组播配置请求体
     * @throws BaseException ValidatorException
     */
    public UpdateIgmpSnoopingInput deleteVirtualMulticast(VirtualMulticastServiceBo input) throws BaseException {
        LOG.info("begin to delete virtual multicast:{}", input);
        // 检查是否存在
        List<VirtualMulticastEntity> entities = dao.findByIdsAndTenant(input.getDeleteIds(), input.getTenantId());
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return null;
        }
        SubnetDto subnetDto = MulticastHandlerUtil.getSegment(input.getVnId(), input.getTenantId());
        // The VN's segments must exist; if they do not, the call fails with a ValidatorException
        // before anything is persisted.
        if (subnetDto == null || CollectionUtil.isCollectionEmpty(subnetDto.getSegments())) {
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
        }
        Set<String> deleteSubnetIds = entities.stream().map(VirtualMulticastEntity::getSubnetId)
                .collect(Collectors.toSet());
        // Maps the deleted subnet ids to segment names by matching segmentId. Segments with no
        // stored multicast row are skipped, so the list may be shorter than the entities list.
        List<String> segmentName = subnetDto.getSegments().stream()
                .filter(segment -> deleteSubnetIds.contains(segment.getSegmentId())).map(SegmentDto::getName)
                .collect(Collectors.toList());
        // Stores the segment names for this gid/task pair, under a key separate from the update
        // snapshot.
        GtMapUtil.putValueWithPersist(gid, taskServiceId, "delete_virtual_multicast_result",
                new ArrayList<>(segmentName));
        // 获取vn信息
        IVNQueryService vnSerivce = SpringBeanFactory.getBean(IVNQueryService.class);
        VirtualNetworkDto vn = vnSerivce.getVN(input.getVnId(), input.getTenantId());
        // 构造请求参数
        UpdateIgmpSnoopingInputBuilder inputBuilder = new UpdateIgmpSnoopingInputBuilder();
        // Unlike the update path, the fabric id here comes from the VN looked up by id, not from
        // the BO.
        inputBuilder.setFabricId(vn.getFabric().getId());
        inputBuilder.setGtId(gid);
        inputBuilder.setServiceId(input.getVnId() + SERVICE_MULTICAST);
        inputBuilder.setTenantId(input.getTenantId());
        List<L2MulticastItem> multicastItems = new ArrayList<>();
        // The disable items carry only enable=false and the subnet id, with one item for each
        // stored entity; no template fields are needed.
        for (VirtualMulticastEntity entity : entities) {
            L2MulticastItemBuilder itemBuilder = new L2MulticastItemBuilder();
            itemBuilder.setEnable(Boolean.FALSE);
            itemBuilder.setSubnetId(entity.getSubnetId());
            multicastItems.add(itemBuilder.build());
        }
        inputBuilder.setL2MulticastItem(multicastItems);
        return inputBuilder.build();
    }

    /**
     * 校验待删除的子网是否已配置组播
     *
     * @param vnId 虚拟网络id
     * @param ids 子网id
     * @return 校验通过返回true
     * @throws BaseException ValidatorException
     */
    public boolean deleteSubnet(String vnId, Collection<String> ids) throws BaseException {
        // Rejects the subnet deletion if any of the ids still has a stored multicast row for this
        // VN. The check is made against the VN's rows keyed by subnet id.
        List<VirtualMulticastEntity> entitys = dao.findByVnId(vnId);
        Map<String, VirtualMulticastEntity> id2entity = entitys.stream()
                .collect(Collectors.toMap(VirtualMulticastEntity::getSubnetId, va -> va));
        // Stops at the first subnet that still has multicast configured and throws at that point.
        // An empty ids collection passes and returns true.
        for (String subnetId : ids) {
            if (id2entity.containsKey(subnetId)) {
                throw new ValidatorException("virtualnetwork.validator.multicast.subnet.0x014d0915");
            }
        }
        // This method either returns true or throws, so the return value never carries a false
        // result.
        return true;
    }
}
