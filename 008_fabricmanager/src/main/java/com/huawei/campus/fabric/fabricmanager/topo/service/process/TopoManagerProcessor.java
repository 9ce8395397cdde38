/*
 * Builds and stores the fabric topology view: queryTopo assembles one page of devices with the
 * links between them, saveTopoPosistion persists diagram coordinates, and deleteTopo removes
 * stored topology device rows by id. A query takes the paged edge and access devices and climbs
 * from each access device, at most two hops, until it reaches an edge or border device. It then
 * searches paths from the displayed edge devices to border devices over the links among all
 * border, transit and edge devices. One FabricTopoDeviceStorage instance is shared by every helper
 * in a query, holding the non-access list, the queried-device lookup and the display map, so the
 * helpers must run in the order queryTopo calls them.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.process;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.TopoDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.TopoDeviceDaoWhitHWT;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.FabricTopoDeviceStorage;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.SaveTopoDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoLinkDto;
import com.huawei.campus.fabric.fabricmanager.topo.service.common.TopoManagerServiceConstants;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.LinkPortBatchQuerier;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Topo Manager Processor
 *
 */
public final class TopoManagerProcessor {
    private static final Logger log = LoggerFactory.getLogger(TopoManagerProcessor.class);

    /**
     * Holds only static methods; the private constructor stops instantiation.
     */
    private TopoManagerProcessor() {
    }

    /**
     * 保存拓扑位置信息。
     *
     * @param saveTopoDto 保存信息
     */
    @HWTransactional
    public static void saveTopoPosistion(SaveTopoDto saveTopoDto) throws BaseException {
        TopoDeviceDaoWhitHWT topoDeviceDao = new TopoDeviceDaoWhitHWT();
        // Every call takes an advisory lock of the topology-device type on the same key, the hash
        // of one fixed string, before writing, so concurrent position saves contend for one lock.
        topoDeviceDao.getAdvisoryLock(AdvisoryLockType.TOPO_DEVICE.getValue(), "topo_device_lock_key".hashCode());
        // Each submitted device becomes one entity with its id, x and y and the request's page
        // number; all devices in one call share that page number.
        List<TopoDeviceEntity> topoNodeList = saveTopoDto.getDevice().stream().map(dev ->
            new TopoDeviceEntity(dev.getId(), dev.getAxisX(), dev.getAxisY(), saveTopoDto.getPageNum())
        ).collect(Collectors.toList());
        topoDeviceDao.saveOrUpdate(topoNodeList);
    }

    /**
     * delete by ids
     *
     * @param deviceIds device id list
     */
    public static void deleteTopo(List<String> deviceIds) throws DataAccessException {
        // Rows are removed by device id only; unlike saveTopoPosistion, no advisory lock is taken
        // here.
        TopoDeviceDaoWhitHWT deviceDao = new TopoDeviceDaoWhitHWT();
        deviceDao.deleteByIds(deviceIds);
    }

    /**
     * query topo
     *
     * @param fabricId fabric id
     * @param uriParametersDto paginationParams
     * @return TopoDto
     */
    public static DataListDto<TopoDto> queryTopo(String fabricId, PaginationParamsDto uriParametersDto)
            throws BaseException {
        // Once the method returns, the list holds exactly one TopoDto; the total starts at 0 and
        // is overwritten with the paged device count inside getPagedAccDev2Display.
        DataListDto<TopoDto> retTopoInfo = new DataListDto<>(uriParametersDto.getPageIndex(),
                uriParametersDto.getPageSize(), 0, new ArrayList<>());

        // Shared by every step below; each helper reads what earlier steps stored in it, so
        // reordering the calls changes which devices are displayed.
        FabricTopoDeviceStorage topoDeviceStorage = new FabricTopoDeviceStorage();

        // 查比一比当前分页查询到的接入设备
        List<FabricDeviceEntity> accDevs = getPagedAccDev2Display(fabricId, uriParametersDto,
                topoDeviceStorage, retTopoInfo);

        // 从接入设备一路爬到和边缘重合的地方
        Set<TopoLinkInfo> linkList = new HashSet<>();
        // Links found here accumulate in linkList; the returned ids are access devices with no
        // direct edge or border neighbour.
        Set<String> layer2AccDevs = getAccUpstreamPath(fabricId, accDevs, linkList, topoDeviceStorage);

        // 对于第二层刚刚找到的非边缘设备继续向上爬到边缘
        if (!layer2AccDevs.isEmpty()) {
            // Collects every neighbour of those leftover access devices across all links gathered
            // so far; for example, leftover A linked to B and C yields {B, C}, with duplicates
            // collapsing in the set.
            Set<String> layer1AccDevs = getLinkPeerDevs(linkList, layer2AccDevs).values().stream().
                    flatMap(Collection::parallelStream).collect(Collectors.toSet());
            // Only neighbours already in the queried-device lookup are kept, as the first pass
            // queried the peers of the paged access devices; other ids are dropped.
            accDevs = layer1AccDevs.stream().filter(topoDeviceStorage.getDevQryTmpList()::containsKey).
                map(topoDeviceStorage.getDevQryTmpList()::get).collect(Collectors.toList());
            // Second hop: a neighbour linked to an edge or border device is displayed with it;
            // devices still unmatched after this pass are ignored, and the returned set is not
            // used.
            getAccUpstreamPath(fabricId, accDevs, linkList, topoDeviceStorage);
        }
        // 从找到的边缘（可能会有多个）向上爬，直到接出网络
        linkList.addAll(getEdgeUpstreamPath(topoDeviceStorage));

        // 所有link中选出与最终需要显示的设备相关的link，并且每个设备统计一下其下挂ap数量
        List<TopoLinkDto> link2Display = getTopoLink2Display(linkList,
                topoDeviceStorage.getDev2Display());
        // Runs after all links are collected, because AP counts come from the full linkList rather
        // than only the displayed links.
        collectAttachedApNum(linkList, topoDeviceStorage.getDev2Display());
        List<TopoDeviceDto> node2Display = new ArrayList<>(topoDeviceStorage.getDev2Display().values());

        // 给每个要显示的设备设置拓扑图坐标
        setAxisInfo(node2Display);

        // 要显示的所有设备和所有要显示的link，组合成拓扑对象
        retTopoInfo.getDataList().add(new TopoDto(node2Display, link2Display));
        return retTopoInfo;
    }

    /**
     * Finds, over the links among all border, transit and edge devices, paths from each displayed
     * edge device to a border device and displays every device on them. Edge devices neither on
     * the current page nor reached from its access devices are not searched, since the start set
     * comes from the display map. Returns all those links, not only path links;
     * getTopoLink2Display later keeps those with both ends displayed.
     */
    private static List<TopoLinkInfo> getEdgeUpstreamPath(FabricTopoDeviceStorage topoDeviceStorage)
            throws BaseException {
        // 所有拓扑图需要显示的非接入设备
        Set<String> nonAccDevIds = topoDeviceStorage.getNonAccessDevList()
                .stream().map(FabricBaseEntity::getId).collect(Collectors.toSet());

        // 所有拓扑图需要显示的非接入设备间，以及这些设备的上联线路，以组成网络路由图
        List<TopoLinkInfo> allNonAccDevLinks = LinkPortBatchQuerier.getAllLinks(nonAccDevIds);
        Set<String> edgeIds = new HashSet<>();
        Set<String> coreIds = new HashSet<>();
        // 根据设备角色，把所有非接入设备分为边缘设备和核心设备两组
        topoDeviceStorage.getDev2Display().values().forEach(dev -> {
            // Roles are matched against the enum names as strings; a device whose role is neither
            // EDGE nor BORDER, such as TRANS, joins neither set and can appear only as an
            // intermediate path node.
            if (DeviceRoleEnum.EDGE.toString().equals(dev.getRole())) {
                edgeIds.add(dev.getId());
            } else if (DeviceRoleEnum.BORDER.toString().equals(dev.getRole())) {
                coreIds.add(dev.getId());
            }
        });
        // 对非接入设备的路由图进行搜索，找到把每个边缘设备连接到核心设备的上联路由关系
        Map<String, List<TopoLinkInfo>> edgeUpLink = new TopoPathSearcher(true, 10).
                searchPathByUserDefined(edgeIds, nonAccDevIds, coreIds::contains, allNonAccDevLinks);
        // 将最终上联路径的包含设备加入的要显示的设备列表
        Set<String> pathNodeLst = new HashSet<>();
        // Both ends of every link on every found path are displayed, which adds the transit
        // devices between an edge and a border device.
        for (Map.Entry<String, List<TopoLinkInfo>> entry : edgeUpLink.entrySet()) {
            entry.getValue().forEach(link -> {
                pathNodeLst.add(link.getLeftResourceId());
                pathNodeLst.add(link.getRightResourceId());
            });
        }
        topoDeviceStorage.addNode2DisplayDevMap(pathNodeLst, false);
        return allNonAccDevLinks;
    }

    // 根据设备的NodeID去拓扑坐标表中查，将拓扑图坐标填入DTOlist
    private static void setAxisInfo(Collection<TopoDeviceDto> nodeList) throws BaseException {
        TopoDeviceDaoWhitHWT topoDeviceDao = new TopoDeviceDaoWhitHWT();
        // Coordinates for all displayed ids come from one query; Collectors.toMap throws
        // IllegalStateException if two returned rows share an id.
        List<TopoDeviceEntity> existTopoNodeLst = topoDeviceDao.queryByIds(
                nodeList.stream().map(TopoDeviceDto::getId).collect(Collectors.toList())
        );
        Map<String, TopoDeviceEntity> existTopoNodeMap = existTopoNodeLst.stream().
                collect(Collectors.toMap(TopoDeviceEntity::getId, dev -> dev));
        for (TopoDeviceDto deviceDto : nodeList) {
            // Every device first gets the default position, so one whose position was never saved
            // still has coordinates; a stored row then overrides both axes.
            deviceDto.setAxisX(TopoManagerServiceConstants.DEFAULTS_POSITION);
            deviceDto.setAxisY(TopoManagerServiceConstants.DEFAULTS_POSITION);
            TopoDeviceEntity deviceEntity = existTopoNodeMap.get(deviceDto.getId());
            if (deviceEntity != null) {
                deviceDto.setAxisX(deviceEntity.getAxisX());
                deviceDto.setAxisY(deviceEntity.getAxisY());
            }
        }
    }

    /**
     * Loads every border, transit and edge device into the non-access list and displays the border
     * and transit ones, then runs the paged, keyword-filtered query over edge and access devices
     * and displays that page. Edge devices are skipped in the first display step, so only those on
     * the page, or reached later, appear. Returns only the page's access devices, the starting
     * points of the upstream climb.
     */
    private static List<FabricDeviceEntity> getPagedAccDev2Display(String fabricId,
            PaginationParamsDto uriParametersDto, FabricTopoDeviceStorage topoDeviceStorage,
            DataListDto<TopoDto> retTopoInfo) throws BaseException {
        FabricDeviceQueryDto qryCondition = new FabricDeviceQueryDto();
        qryCondition.setFabricId(fabricId);

        // 首先查询所有的边缘、中间节点存库
        qryCondition.setNodeTypeList(Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.TRANS, DeviceRoleEnum.EDGE));
        // The same query object is reused below; node types, paging and keyword are overwritten
        // for the second query, so the fabric id is the only carried-over condition.
        List<FabricDeviceEntity> qryResult = topoDeviceStorage.collectFabricDev(qryCondition);
        topoDeviceStorage.getNonAccessDevList().addAll(qryResult);
        topoDeviceStorage.addNode2DisplayDevMap(qryResult
                .stream()
                .filter(dev -> !DeviceRoleEnum.EDGE.equals(dev.getRole()))
                .collect(Collectors.toList()), false);

        // 查询分页后的接入设备
        qryCondition.setNodeTypeList(Arrays.asList(DeviceRoleEnum.EDGE, DeviceRoleEnum.ACCESS));
        qryCondition.setPageIndex(uriParametersDto.getPageIndex());
        qryCondition.setPageSize(uriParametersDto.getPageSize());
        qryCondition.setKeyWord(uriParametersDto.getKeyWord());
        DataTableEntity<FabricDeviceEntity> pagedQryResult = topoDeviceStorage.collectPagedFabricDev(qryCondition);
        // The flag is true only for these paged devices and false for every other addition; its
        // effect lies in addNode2DisplayDevMap.
        topoDeviceStorage.addNode2DisplayDevMap(pagedQryResult.getDataList(), true);
        // The total counts the edge and access devices matching the keyword, so paging follows
        // those devices and not border or transit ones.
        retTopoInfo.setTotalRecords(pagedQryResult.getTotalRecords());
        return pagedQryResult.getDataList().
                stream().filter(dev -> DeviceRoleEnum.ACCESS.equals(dev.getRole())).collect(Collectors.toList());
    }

    /**
     * Maps each id in localDevLst to the devices on the other end of its links; a link with both
     * ends local adds an entry in each direction, and local devices with no link get no key. For
     * example, links A-B and B-C with local {B} give B -> {A, C}.
     */
    private static Map<String, Set<String>> getLinkPeerDevs(Collection<TopoLinkInfo> linkList,
                                                     Set<String> localDevLst) {
        Map<String, Set<String>> local2PeerDevMap = new HashMap<>(localDevLst.size());
        linkList.forEach(link -> {
            if (localDevLst.contains(link.getLeftResourceId())) {
                if (!local2PeerDevMap.containsKey(link.getLeftResourceId())) {
                    local2PeerDevMap.put(link.getLeftResourceId(), new HashSet<>());
                }
                local2PeerDevMap.get(link.getLeftResourceId()).add(link.getRightResourceId());
            }
            if (localDevLst.contains(link.getRightResourceId())) {
                if (!local2PeerDevMap.containsKey(link.getRightResourceId())) {
                    local2PeerDevMap.put(link.getRightResourceId(), new HashSet<>());
                }
                local2PeerDevMap.get(link.getRightResourceId()).add(link.getLeftResourceId());
            }
        });
        return local2PeerDevMap;
    }

    /**
     * Loads the links of the given access devices into linkList, queries their peers into the
     * storage lookup, and displays each access device with any peer whose role is EDGE or BORDER.
     * Returns the ids of access devices without such a peer so the caller can climb one more hop;
     * an empty input returns an empty set without querying.
     */
    private static Set<String> getAccUpstreamPath(String fabricId, List<FabricDeviceEntity> accDevs,
               Set<TopoLinkInfo> linkList, FabricTopoDeviceStorage topoDeviceStorage) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(accDevs)) {
            return Collections.emptySet();
        }
        Set<String> accDevIds = accDevs.stream().map(FabricBaseEntity::getId).collect(Collectors.toSet());
        // Links are fetched for the access devices only; links between their peers are not loaded
        // in this step.
        List<TopoLinkInfo> links = LinkPortBatchQuerier.getAllLinks(new ArrayList<>(accDevIds));
        linkList.addAll(links);
        Map<String, Set<String>> local2PeerDevMap = getLinkPeerDevs(links, accDevIds);
        // 查询所有的peer设备，并存库
        FabricDeviceQueryDto qryCondition = new FabricDeviceQueryDto();
        qryCondition.setFabricId(fabricId);
        // Peers of all access devices are fetched in one query; a peer shared by several access
        // devices appears more than once in this list.
        qryCondition.setDeviceIds(local2PeerDevMap.values().stream().
                flatMap(Collection::parallelStream).collect(Collectors.toList()));
        topoDeviceStorage.collectFabricDev(qryCondition);
        // 按照接入设备相连边缘设备or核心设备这种next hop关系，生成dto，并存库
        local2PeerDevMap.forEach((key, peerDevLst) -> {
            FabricDeviceEntity localDev = topoDeviceStorage.getDevQryTmpList().get(key);
            for (String dev : peerDevLst) {
                FabricDeviceEntity peerDev = topoDeviceStorage.getDevQryTmpList().get(dev);
                // Peers missing from the lookup or with another role, such as ACCESS or TRANS, are
                // skipped, leaving the access device in the returned set unless another peer
                // matches; an access device linked to two edges is displayed with both.
                if (null != peerDev && (DeviceRoleEnum.EDGE.equals(peerDev.getRole()) ||
                        DeviceRoleEnum.BORDER.equals(peerDev.getRole()))) {
                    topoDeviceStorage.addNode2DisplayDevMap(Arrays.asList(localDev, peerDev), false);
                    // 将已经找到上一跳关系的接入设备从要搜索的列表中抹除
                    accDevIds.remove(key);
                }
            }
        });
        // The set began as every input id and only lost matched ones, so an input device with no
        // links at all stays in it.
        return accDevIds;
    }

    // 从linkList中找到两端都在devs2Display中的链路，包装成DTO并去重
    private static List<TopoLinkDto> getTopoLink2Display(Set<TopoLinkInfo> linkList,
                                                  Map<String, TopoDeviceDto> devs2Display) {
        Set<String> displayDev = devs2Display.keySet();
        Map<String, TopoLinkDto> link2Display =  new HashMap<>();
        // A link is kept only when both ends are displayed; links sharing one link DN collapse to
        // the first seen, and the source set's iteration order is unspecified.
        linkList.stream().filter(link -> displayDev.contains(link.getLeftResourceId()) &&
                displayDev.contains(link.getRightResourceId())).forEach(link -> {
            TopoLinkDto dto = link2Display.putIfAbsent(link.getLinkDn(), new TopoLinkDto(link));
        });
        return new ArrayList<>(link2Display.values());
    }

    /**
     * Sets on each displayed device the number of links where it is the left end and
     * APManager.isApDev accepts the right end's system description. Links where a displayed device
     * is only the right end are not counted, and a device with no left-end link keeps whatever AP
     * count it already had.
     */
    private static void collectAttachedApNum(Set<TopoLinkInfo> linkList,
        Map<String, TopoDeviceDto> devs2Display) {
        Set<String> allDisplayDev = devs2Display.keySet();
        Map<String, List<TopoLinkInfo>> node2LinkMap = linkList.stream().
                filter(link -> allDisplayDev.contains(link.getLeftResourceId())).
                collect(Collectors.groupingBy(TopoLinkInfo::getLeftResourceId));
        // get never returns null here, since the grouping kept only left ends present in the
        // display map.
        node2LinkMap.forEach((key, val) -> devs2Display.get(key).setApNum(
                (int) val.stream().
                filter(link -> APManager.isApDev(link.getRightSysDescription())).count()
        ));
    }
}
