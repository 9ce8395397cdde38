/*
 * Builds paged, keyword-filtered views of AP mesh configurations and of devices that can join a
 * mesh. It also looks up single meshes by ID or name and reads a device's configuration results.
 * Mesh pages start from the stored config and pass through ConvertUtil.filterOldConfig and a
 * case-insensitive keyword match on mesh name. They are then sorted by name, sliced into a page,
 * and enriched with each member's device details and, for online devices, its mesh role. Device
 * pages start from the site's device stacks, which are pruned in place by keyword, supported model
 * and existing mesh membership before the same page arithmetic is applied.
 */
package com.huawei.ap.apmesh.util;

import com.huawei.ap.apmesh.constants.ApMeshConstans;
import com.huawei.ap.apmesh.model.ApMeshList;
import com.huawei.ap.apmesh.model.MeshDeviceInfo;
import com.huawei.ap.apmesh.model.PageMeshConfig;
import com.huawei.ap.apmesh.model.PageMeshDeviceConfig;
import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.cfgresult.rest.client.api.ConfigResultServiceApi;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedDeviceConfigResultDto;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedFeatureConfigResultDto;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedFeatureItemConfigResultDto;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApMeshViewUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApMeshViewUtil.class);

    /**
     * Page size used when the query has no pageSize value or only whitespace.
     */
    private static final String DEFAULT_PAGE_SIZE = "20";

    private static final String DEFAULT_PAGE_INDEX = "1";

    /**
     * Inclusive upper bound on page size, kept as a string and parsed on every range check.
     */
    private static final String PAGE_MAX_SIZE = "100";

    /**
     * Query parameter name, also passed as the argument of the invalid-parameter error.
     */
    private static final String PAGESIZE = "pageSize";

    /**
     * Query parameter naming the mesh whose own members getConfigedMeshDevices leaves out.
     */
    private static final String MESHID = "meshId";

    /**
     * Reports whether a numeric page size falls outside 1..100. Text that cannot be parsed as an
     * int returns false here, so it passes validation, and the later paging step, which also
     * checks parseability, then leaves the page unfilled.
     */
    private static boolean isPageSizeOutOfRange(String pageSize) {
        if (!ConfigPackgeUtil.isCanParseInt(pageSize.trim())) {
            return false;
        }
        int size = Integer.parseInt(pageSize.trim());
        return size < 1 || size > Integer.parseInt(PAGE_MAX_SIZE);
    }

    /**
     * 查询Mesh配置
     *
     * @param config mesh 旧配置
     * @return 分页Mesh数据
     * @throws BusinessException 业务异常
     */
    public Object getPageMeshBySiteId(DataObject config, MultivaluedMap<String, String> queryMap)
        throws BusinessException, ValidatorException {
        LOGGER.debug("[ApMeshViewUtil] getPageMeshBySiteId start.");

        PageMeshConfig pageMeshConfig = new PageMeshConfig();
        // Always a fresh list, so the sort below reorders only this copy and never the config's
        // own list of meshes.
        List<MeshCfgs> filterMeshCfgs = this.getFilterMeshCfgs(config, queryMap);
        // A missing config, a config of the wrong type or no keyword match returns an empty
        // PageMeshConfig before the page parameters are checked.
        if (CollectionUtil.isCollectionEmpty(filterMeshCfgs)) {
            return pageMeshConfig;
        }
        // Pages follow case-insensitive name order rather than stored order, e.g. beta, Alpha
        // becomes Alpha, beta.
        Collections.sort(filterMeshCfgs, (MeshCfgs ifc1, MeshCfgs ifc2) -> ifc1.getMeshName()
            .compareToIgnoreCase(ifc2.getMeshName()));
        String pageSize = queryMap.getFirst(PAGESIZE);
        if (StringUtil.isTrimStrEmpty(pageSize)) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        // A page size below 1 or above 100 is rejected before any paging is done.
        if (isPageSizeOutOfRange(pageSize)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[] {
                PAGESIZE
            });
        }
        // The index gets no range check here; out-of-range values are clamped or replaced during
        // paging.
        String pageIndex = queryMap.getFirst("pageIndex");
        if (StringUtil.isTrimStrEmpty(pageIndex)) {
            pageIndex = DEFAULT_PAGE_INDEX;
        }

        // Always above zero here because empty results returned early, which the page arithmetic
        // in fillPageMeshConfig depends on.
        int totalRecords = filterMeshCfgs.size();
        this.fillPageMeshConfig(pageMeshConfig, filterMeshCfgs, pageSize, pageIndex, totalRecords);
        return pageMeshConfig;
    }

    /**
     * Turns index and size into a half-open range [firstIndex, lastIndex) over the sorted list and
     * records the page metadata. If either value does not parse as an int, the config is left
     * untouched. Needs totalRecords above zero: with none, totalPage would be 0 and an index past
     * it would give a negative start.
     */
    private void fillPageMeshConfig(PageMeshConfig pageMeshConfig, List<MeshCfgs> filterMeshCfgs, String pageSize,
        String pageIndex, int totalRecords)
        throws BusinessException {
        if (ConfigPackgeUtil.isCanParseInt(pageIndex.trim()) && ConfigPackgeUtil.isCanParseInt(pageSize.trim())) {
            int index = Integer.parseInt(pageIndex.trim());
            int size = Integer.parseInt(pageSize.trim());
            // Ceiling division: 45 records at size 20 give 45 / 20 + 1 = 3 pages, while 40 records
            // give exactly 2.
            int totalPage = (totalRecords % size) == 0 ? totalRecords / size : totalRecords / size + 1;

            int firstIndex = 0;
            int lastIndex = 0;
            // In-range index: for 45 records, size 20, index 3 gives first 40 and last min(60, 45)
            // = 45.
            if ((1 <= index) && (index <= totalPage)) {
                firstIndex = (index - 1) * size;
                lastIndex = index * size > totalRecords ? totalRecords : index * size;
            } else if (index > totalPage) {
                firstIndex = (totalPage - 1) * size;
                lastIndex = totalRecords;
                index = totalPage;
            } else {
                // index <= 0时取第一页
                firstIndex = 0;
                lastIndex = size > totalRecords ? totalRecords : size;
            }

            // Metadata is set after the list so the reported index reflects clamping; a zero or
            // negative index is still reported as it was sent.
            setApMeshList(pageMeshConfig, filterMeshCfgs, firstIndex, lastIndex);

            pageMeshConfig.setPageIndex(index);
            pageMeshConfig.setPageSize(size);
            pageMeshConfig.setTotalPage(totalPage);
            pageMeshConfig.setTotalRecords(totalRecords);
        }
    }

    /**
     * 查询站点下可加入Mesh的设备，排除已部署Mesh的设备
     *
     * @param objectId 目标对象 siteId
     * @return 分页mesh设备数据
     * @throws BaseException 基础异常
     */

    public PageMeshDeviceConfig getMeshDevicesBySiteId(String objectId, MultivaluedMap<String, String> queryMap,
        List<String> meshDevices)
        throws BaseException {
        LOGGER.info("[ApMeshViewUtil] getMeshDevicesBySiteId start.");
        // findMeshDevice prunes this list in place through removeIf, so it has to support removal.
        List<DeviceStackBean> deviceStackLists = DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(objectId);
        this.findMeshDevice(queryMap, deviceStackLists, meshDevices);
        List<MeshDeviceInfo> meshDeviceInfos = new ArrayList<>();
        PageMeshDeviceConfig pageMeshDeviceConfig = new PageMeshDeviceConfig();
        // When no device survives filtering, the empty config is returned without checking the
        // page parameters.
        if (!CollectionUtil.isCollectionEmpty(deviceStackLists)) {
            String pageSize = queryMap.getFirst(PAGESIZE);
            if (StringUtil.isTrimStrEmpty(pageSize)) {
                pageSize = DEFAULT_PAGE_SIZE;
            }
            if (isPageSizeOutOfRange(pageSize)) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", new String[] {
                    PAGESIZE
                });
            }
            String pageIndex = queryMap.getFirst("pageIndex");
            if (StringUtil.isTrimStrEmpty(pageIndex)) {
                pageIndex = DEFAULT_PAGE_INDEX;
            }

            int totalRecords = deviceStackLists.size();

            if (ConfigPackgeUtil.isCanParseInt(pageIndex.trim()) && ConfigPackgeUtil.isCanParseInt(pageSize.trim())) {
                int index = Integer.parseInt(pageIndex.trim());
                int size = Integer.parseInt(pageSize.trim());
                // Same ceiling division and clamping as fillPageMeshConfig: 25 devices at size 10
                // give 3 pages, and index 4 becomes index 3 covering positions 20 to 25.
                int totalPage = (totalRecords % size) == 0 ? totalRecords / size : totalRecords / size + 1;

                int firstIndex = 0;
                int lastIndex = 0;
                if ((1 <= index) && (index <= totalPage)) {
                    firstIndex = (index - 1) * size;
                    lastIndex = index * size > totalRecords ? totalRecords : index * size;
                } else if (index > totalPage) {
                    firstIndex = (totalPage - 1) * size;
                    lastIndex = totalRecords;
                    index = totalPage;
                } else {
                    // index <= 0时取第一页
                    firstIndex = 0;
                    lastIndex = size > totalRecords ? totalRecords : size;
                }
                // subList is a view over the filtered list and is consumed right away by
                // addMeshDeviceInfo.
                List<DeviceStackBean> pagedDeviceStackLists = deviceStackLists.subList(firstIndex, lastIndex);

                addMeshDeviceInfo(meshDeviceInfos, pagedDeviceStackLists);

                pageMeshDeviceConfig.setMeshDeviceInfos(meshDeviceInfos);
                pageMeshDeviceConfig.setPageIndex(index);
                pageMeshDeviceConfig.setPageSize(size);
                pageMeshDeviceConfig.setTotalPage(totalPage);
                pageMeshDeviceConfig.setTotalRecords(totalRecords);
            }
        }
        return pageMeshDeviceConfig;
    }

    /**
     * Maps each device stack on the page to a MeshDeviceInfo in page order, skipping null entries
     * and copying ID, name, ESN and status.
     */
    private void addMeshDeviceInfo(List<MeshDeviceInfo> meshDeviceInfos, List<DeviceStackBean> pagedDeviceStackLists)
        throws BusinessException {
        LOGGER.debug("[ApMeshViewUtil] addMeshDeviceInfo");
        if (CollectionUtil.isCollectionEmpty(pagedDeviceStackLists)) {
            return;
        }
        for (DeviceStackBean pagedDeviceStackList : pagedDeviceStackLists) {
            if (null == pagedDeviceStackList) {
                continue;
            }
            MeshDeviceInfo meshDeviceInfo = new MeshDeviceInfo();

            meshDeviceInfo.setDeviceId(pagedDeviceStackList.getId());
            meshDeviceInfo.setDeviceName(pagedDeviceStackList.getName());
            meshDeviceInfo.setDeviceEsn(pagedDeviceStackList.getEsn());
            meshDeviceInfo.setDeviceStatus(pagedDeviceStackList.getStatus());
            // 离线的设备不查询Mesh角色
            if (!DeviceMgrUtil.isDeviceOffline(pagedDeviceStackList.getStatus())) {
                meshDeviceInfo.setDeviceMeshRole(DeviceMgrUtil.getMeshRoleByDeviceId(pagedDeviceStackList.getId()));
            }
            meshDeviceInfos.add(meshDeviceInfo);
        }
    }

    /**
     * 获取已配置的设备.
     *
     * @param filterOldConfig 过滤旧配置
     * @param queryMap 查询条件
     * @return 已配置设备列表
     */
    public static List<String> getConfigedMeshDevices(DataObject filterOldConfig,
        MultivaluedMap<String, String> queryMap) {
        LOGGER.debug("[ApMeshViewUtil] getConfigedMeshDevices start.");
        List<String> meshDevices = new ArrayList<>();
        // Any config that is not an ApmeshBussiness, null included, yields an empty list.
        if (!(filterOldConfig instanceof ApmeshBussiness)) {
            return meshDevices;
        }
        List<MeshCfgs> meshCfgs = ((ApmeshBussiness) filterOldConfig).getMeshCfgs();
        if (CollectionUtil.isCollectionEmpty(meshCfgs)) {
            return meshDevices;
        }
        // Null when the query has no meshId; equals then never matches and members of every mesh
        // are collected.
        String meshId = queryMap.getFirst(MESHID);
        for (MeshCfgs mesh : meshCfgs) {
            // The mesh matching meshId contributes no members unless its operation is Remove;
            // every other mesh contributes its members whatever its operation.
            if (mesh.getMeshId().equals(meshId) && !OperationBase.Remove.equals(mesh.getOperation())) {
                continue;
            }
            List<MemberList> members = mesh.getMemberList();
            if (CollectionUtil.isCollectionEmpty(members)) {
                continue;
            }
            for (MemberList member : members) {
                // The contains check keeps each device ID once even when it is listed in several
                // meshes.
                if (!meshDevices.contains(member.getMemberDeviceId())) {
                    meshDevices.add(member.getMemberDeviceId());
                }
            }
        }
        return meshDevices;
    }

    /**
     * 处理关键字，删选出非关键字、不支持的型号或者已经配置了该设备的数据.
     *
     * @param queryMap 请求条件
     * @param deviceStackLists 设备列表数据
     * @param meshDevices 已部署设备
     */
    private void findMeshDevice(MultivaluedMap<String, String> queryMap, List<DeviceStackBean> deviceStackLists,
        List<String> meshDevices) {
        LOGGER.debug("[ApMeshViewUtil] findMeshDevice");
        // Keyword matching runs first, then model support, then existing membership; each step
        // removes from deviceStackLists itself, so the caller's list is changed.
        String key = queryMap.getFirst("keyword");
        if (!StringUtil.isTrimStrEmpty(key)) {
            // Metacharacters are escaped before wrapping, so this is a case-insensitive substring
            // test: keyword ap.1 becomes ^.*ap\.1.*$, matching AP.1-Hall but not AP21. Trimming
            // after escaping drops outer spaces from the keyword.
            String nameKey = "^.*" + escapeExprSpecialWord(key).trim() + ".*$";
            Pattern pattern = Pattern.compile(nameKey, Pattern.CASE_INSENSITIVE);
            if (!CollectionUtil.isCollectionEmpty(deviceStackLists)) {
                Pattern finalPattern = pattern;
                // A device is kept when its name or its ESN matches; a null ESN counts as no
                // match.
                deviceStackLists.removeIf(dev -> !finalPattern.matcher(dev.getName()).matches()
                    && (dev.getEsn() == null || !finalPattern.matcher(dev.getEsn()).matches()));
            }
        }

        if (!CollectionUtil.isCollectionEmpty(deviceStackLists)) {
            // Devices whose model is not in ApMeshConstans.SUPPORT_DEVICE_MODEL are dropped.
            deviceStackLists.removeIf(dev -> !ApMeshConstans.SUPPORT_DEVICE_MODEL.contains(dev.getModel()));
        }

        if (!CollectionUtil.isCollectionEmpty(meshDevices)) {
            // Devices whose ID appears in meshDevices are dropped last.
            deviceStackLists.removeIf(dev -> meshDevices.contains(dev.getId()));
        }
    }

    /**
     * 按meshId查询Mesh配置
     *
     * @param meshId 请求条件
     * @param oldcfg 旧配置
     * @throws BusinessException 业务异常
     */
    public Object getMeshByMeshId(String meshId, ApmeshBussiness oldcfg) throws BusinessException {
        LOGGER.debug("[ApMeshViewUtil] getMeshByMeshId start.");
        List<MeshCfgs> meshCfgs = oldcfg.getMeshCfgs();
        // Returns null only when the config holds no meshes at all; meshes without a match yield
        // an empty PageMeshConfig.
        if (CollectionUtil.isCollectionEmpty(meshCfgs)) {
            return null;
        }
        // Reads oldcfg as given, without ConvertUtil.filterOldConfig, and compares IDs exactly.
        List<MeshCfgs> filterMeshCfgs = new ArrayList<>();
        for (MeshCfgs mesh : meshCfgs) {
            if (meshId.equals(mesh.getMeshId())) {
                filterMeshCfgs.add(mesh);
            }
        }
        PageMeshConfig pageMeshConfig = new PageMeshConfig();
        if (!CollectionUtil.isCollectionEmpty(filterMeshCfgs)) {
            // Only the first match is shown, as the single record of a one-page result.
            this.setApMeshList(pageMeshConfig, filterMeshCfgs, 0, 1);
            pageMeshConfig.setPageIndex(1);
            pageMeshConfig.setPageSize(1);
            pageMeshConfig.setTotalPage(1);
            pageMeshConfig.setTotalRecords(1);
        }
        return pageMeshConfig;
    }

    /**
     * 按Mesh名称查询Mesh配置
     *
     * @param meshName 请求条件
     * @param oldcfg 旧配置
     * @throws BusinessException 业务异常
     */
    public Object getMeshByMeshName(String meshName, ApmeshBussiness oldcfg) throws BusinessException {
        LOGGER.debug("[ApMeshViewUtil] getMeshByMeshName start.");
        List<MeshCfgs> meshCfgs = oldcfg.getMeshCfgs();
        if (CollectionUtil.isCollectionEmpty(meshCfgs)) {
            return null;
        }
        List<MeshCfgs> filterMeshCfgs = new ArrayList<>();
        for (MeshCfgs mesh : meshCfgs) {
            // Exact, case-sensitive name comparison, unlike the case-insensitive keyword search.
            if (meshName.equals(mesh.getMeshName())) {
                filterMeshCfgs.add(mesh);
            }
        }
        PageMeshConfig pageMeshConfig = new PageMeshConfig();

        if (!CollectionUtil.isCollectionEmpty(filterMeshCfgs)) {
            this.setApMeshList(pageMeshConfig, filterMeshCfgs, 0, 1);
            pageMeshConfig.setPageIndex(1);
            pageMeshConfig.setPageSize(1);
            pageMeshConfig.setTotalPage(1);
            pageMeshConfig.setTotalRecords(1);
        }
        return pageMeshConfig;
    }

    /**
     * 读取配置结果
     *
     * @param deviceId 设备id
     * @param businessId 业务id
     * @return 特性下发结果
     * @throws FrameworkException 框架异常
     * @throws ServiceException 服务异常
     * @throws InnerServiceBusinessException 内部服务业务异常
     */
    public static List<ViewedFeatureItemConfigResultDto> getCfgResult(String deviceId, String businessId)
        throws FrameworkException, ServiceException, InnerServiceBusinessException {
        LOGGER.debug("[ApMeshUtil] start getCfgResult.");
        List<ViewedFeatureItemConfigResultDto> resultDto = new ArrayList<>();
        // Results come per device from the remote config result service; an absent result, or one
        // with no feature results, yields an empty list.
        ConfigResultServiceApi cfgResultSvcAPI = InnerServiceFactory.getInstance()
            .create(ConfigResultServiceApi.class);
        ViewedDeviceConfigResultDto configResultDto = cfgResultSvcAPI.findByDeviceId(deviceId);
        if (null == configResultDto || CollectionUtil.isCollectionEmpty(configResultDto.getFeatureConfigResultDto())) {
            return resultDto;
        }
        for (ViewedFeatureConfigResultDto dto : configResultDto.getFeatureConfigResultDto()) {
            // Item results of every feature entry whose business ID matches are concatenated in
            // service order.
            if (StringUtil.equal(dto.getBusinessId(), businessId)
                && !CollectionUtil.isCollectionEmpty(dto.getFeatureItemConfigResultDto())) {
                resultDto.addAll(dto.getFeatureItemConfigResultDto());
            }
        }
        return resultDto;
    }

    private List<MeshCfgs> getFilterMeshCfgs(DataObject config, MultivaluedMap<String, String> queryMap) {
        LOGGER.debug("[ApMeshViewUtil] getFilterMeshCfgs start.");
        // The config passes through ConvertUtil.filterOldConfig before the type check, and a
        // result that is not an ApmeshBussiness gives an empty list.
        DataObject filterRemoveCfg = ConvertUtil.filterOldConfig(config);
        if (!(filterRemoveCfg instanceof ApmeshBussiness)) {
            return new ArrayList<>();
        }
        List<MeshCfgs> meshCfgs = ((ApmeshBussiness) filterRemoveCfg).getMeshCfgs();
        return filterMismatchMesh(queryMap, meshCfgs);
    }

    /**
     * Fills pageMeshConfig with one ApMeshList per mesh in positions [firstIndex, lastIndex); an
     * empty range leaves its mesh list unset.
     */
    private void setApMeshList(PageMeshConfig pageMeshConfig, List<MeshCfgs> filterMeshCfgs, int firstIndex,
        int lastIndex)
        throws BusinessException {
        LOGGER.debug("[ApMeshViewUtil] setApMeshList.");
        List<MeshCfgs> meshLists = filterMeshCfgs.subList(firstIndex, lastIndex);

        if (CollectionUtil.isCollectionEmpty(meshLists)) {
            return;
        }

        List<ApMeshList> apMeshList = new ArrayList<>();
        for (MeshCfgs meshCfg : meshLists) {
            ApMeshList apMesh = new ApMeshList();
            apMesh.setMeshId(meshCfg.getMeshId());
            apMesh.setName(meshCfg.getMeshName());
            apMesh.setRadio2point4gEnable(meshCfg.isRadio2point4gEnable());
            apMesh.setRadio5gEnable(meshCfg.isRadio5gEnable());
            apMesh.setRadio5gSecondEnable(meshCfg.isRadio5gSecondEnable());
            apMesh.setScene(meshCfg.getScene());
            // A null white-list flag is reported as disabled.
            apMesh.setWhiteListEnable(Boolean.TRUE.equals(meshCfg.isWhiteListEnable()));
            apMesh.setWhiteList(meshCfg.getWhitelist());
            apMesh.setVlan(meshCfg.getVlan());
            apMesh.setMppList(meshCfg.getMppList());
            // 获取设备状态及Mesh角色
            List<MeshDeviceInfo> meshDeviceInfos = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(meshCfg.getMemberList())) {
                // Member IDs are gathered so device details for the whole mesh come from one
                // getDeviceMap call rather than one lookup per member.
                List<String> deviceIds = meshCfg.getMemberList()
                    .stream()
                    .map(mem -> mem.getMemberDeviceId())
                    .collect(Collectors.toList());
                Map<String, DeviceEntity> devMap = DeviceMgrUtil.getDeviceMap(deviceIds);

                this.addMeshInfos(meshCfg, meshDeviceInfos, devMap);
            }

            apMesh.setMeshDeviceInfo(meshDeviceInfos);
            apMeshList.add(apMesh);
        }
        pageMeshConfig.setApMeshList(apMeshList);
    }

    /**
     * Appends one MeshDeviceInfo per member in member order. An empty device map adds no entries,
     * so the mesh shows an empty device list. A member missing from a non-empty map is still
     * listed, with only its ID.
     */
    private void addMeshInfos(MeshCfgs meshCfg, List<MeshDeviceInfo> meshDeviceInfos, Map<String, DeviceEntity> devMap)
        throws BusinessException {
        if (CollectionUtil.isMapEmpty(devMap)) {
            LOGGER.error("devMap is empty.");
            return;
        }
        for (MemberList member : meshCfg.getMemberList()) {
            String deviceId = member.getMemberDeviceId();
            DeviceEntity deviceEntity = devMap.get(deviceId);
            MeshDeviceInfo meshDeviceInfo = new MeshDeviceInfo();
            meshDeviceInfo.setDeviceId(deviceId);
            if (deviceEntity != null) {
                meshDeviceInfo.setDeviceEsn(deviceEntity.getEsn());
                meshDeviceInfo.setDeviceName(deviceEntity.getName());
                meshDeviceInfo.setDeviceStatus(deviceEntity.getStatus());
                if (!DeviceMgrUtil.isDeviceOffline(deviceEntity.getStatus())) {
                    meshDeviceInfo.setDeviceMeshRole(DeviceMgrUtil.getMeshRoleByDeviceId(deviceId));
                }
            }
            meshDeviceInfos.add(meshDeviceInfo);
        }
    }

    /**
     * Without a keyword every mesh is copied; with one, only meshes whose name contains it,
     * ignoring case, are kept. The result is always a new list.
     */
    private List<MeshCfgs> filterMismatchMesh(MultivaluedMap<String, String> queryMap, List<MeshCfgs> meshCfgs) {
        LOGGER.debug("[ApMeshViewUtil] filterMismatchMesh.");
        List<MeshCfgs> filterMeshCfgs = new ArrayList<>();
        String key = queryMap.getFirst("keyword");
        if (!StringUtil.isTrimStrEmpty(key)) {
            String nameKey = "^.*" + escapeExprSpecialWord(key).trim() + ".*$";
            Pattern pattern = Pattern.compile(nameKey, Pattern.CASE_INSENSITIVE);
            this.filterMeshCfgs(meshCfgs, filterMeshCfgs, pattern);
        } else {
            filterMeshCfgs.addAll(meshCfgs);
        }
        return filterMeshCfgs;
    }

    private void filterMeshCfgs(List<MeshCfgs> meshCfgs, List<MeshCfgs> filterMeshCfgs, Pattern pattern) {
        if (!CollectionUtil.isCollectionEmpty(meshCfgs)) {
            for (MeshCfgs meshCfg : meshCfgs) {
                // With the ^.* and .*$ wrapping, matches() over the whole name amounts to a
                // substring search.
                if (pattern.matcher(meshCfg.getMeshName()).matches()) {
                    filterMeshCfgs.add(meshCfg);
                }
            }
        }
    }

    /**
     * Prefixes each regex metacharacter with a backslash, e.g. a.b becomes a\.b. Backslash comes
     * first in the array, so backslashes added for later characters are not escaped a second time.
     */
    private String escapeExprSpecialWord(String keyword) {
        String kw = keyword;
        if (StringUtil.isNotEmpty(keyword)) {
            String[] fbsArr = new String[] {
                "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"
            };
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    kw = kw.replace(key, "\\" + key);
                }
            }
        }
        return kw;
    }
}
