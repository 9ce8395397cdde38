/*
 * Helpers for the virtual network services: fabric and device queries through services fetched
 * from Spring, VRF name building and parsing, an asynchronous status refresh, and list paging. The
 * query methods handle failure in different ways: some throw BusinessException, while others log
 * and return null or an empty list. generateVrfName and vrfName2NameResource form a pair. A name
 * is the prefix, the first eight uuid characters and the allocated resource, and the parser strips
 * the prefix and eight characters to read the resource back as an int.
 */
package com.huawei.campus.fabric.virtual.network.service.util;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStackDeviceService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoQueryParam;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.task.vn.RefreshVNStatusTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VNCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(VNCommonUtil.class);

    private static final int UUID_SHIFT_0 = 0;

    /**
     * Number of uuid characters put into a VRF name, and the offset the parser skips to reach the
     * resource id.
     */
    private static final int UUID_SHIFT_8 = 8;

    /**
     * A VRF name split on its prefix must give exactly two pieces: the empty text before the
     * prefix, and the rest.
     */
    private static final int NAME_ARR_SIZE = 2;

    private VNCommonUtil() {
    }

    /**
     * 根据租户id和fabricId列表查询Fabric实例信息
     *
     * @param tenantId 租户id
     * @param fabricIds fabric实例id
     * @return fabric实例列表,查询结果为空时返回null
     * @throws BaseException 内部异常
     */
    public static List<FabricDto> queryFabricInfoById(String tenantId, List<String> fabricIds) throws BaseException {
        // 查询参数构造
        FabricQueryDto input = new FabricQueryDto();
        input.setFabricIds(fabricIds);
        // A blank tenantId leaves the tenant filter unset, so only the fabric ids restrict the
        // query.
        if (!StringUtil.isTrimStrEmpty(tenantId)) {
            input.setTenantIds(Arrays.asList(tenantId));
        }
        // 调用sdk接口查询Fabric实例信息
        IFabricManagerService fabricSvr = SpringBeanFactory.getBean(IFabricManagerService.class);
        DataTableEntity<FabricDto> output = fabricSvr.queryFabrics(input);
        // Returns null rather than an empty list when nothing matches, so callers must check for
        // null.
        if (null != output && !CollectionUtil.isCollectionEmpty(output.getDataList())) {
            return output.getDataList();
        }
        return null;
    }

    /**
     * 根据fabricId查找Fabric实例信息
     *
     * @param fabricId fabric实例id
     * @return fabric实例dto
     * @throws BaseException 内部异常
     */
    public static FabricDto queryFabricById(String fabricId) throws BaseException {
        // 传入的参数构造
        List<String> fabricIds = new ArrayList<>();
        fabricIds.add(fabricId);
        FabricQueryDto input = new FabricQueryDto();
        // No tenant filter is set here, unlike queryFabricInfoById.
        input.setFabricIds(fabricIds);

        // 调用服务查询
        IFabricManagerService fabricSvr = SpringBeanFactory.getBean(IFabricManagerService.class);
        DataTableEntity<FabricDto> output = fabricSvr.queryFabrics(input);
        if (null != output && !CollectionUtil.isCollectionEmpty(output.getDataList())) {
            // If more than one row comes back, only the first is used.
            return output.getDataList().get(0);
        }
        // An empty result throws instead of returning null, unlike queryFabricInfoById.
        throw new BusinessException("publicinfocode.internal.err.0x00c80018");
    }

    /**
     * 判断虚拟网络所属fabric是否为分布式或开启了二层隔离
     *
     * @param virtualNetworkDto 虚拟网络实例信息
     * @return 是否二层隔离
     * @throws BaseException 内部异常
     */
    public static boolean isL2Isolate(VNEntity virtualNetworkDto) throws BaseException {
        List<String> fabricIds = new ArrayList<>();
        fabricIds.add(virtualNetworkDto.getFabricId());
        List<FabricDto> fabrics = queryFabricInfoById(virtualNetworkDto.getTenantId(), fabricIds);
        if (CollectionUtil.isCollectionEmpty(fabrics)) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // True for a DISTRIBUTION fabric, or when L2IsolateEnable is exactly Boolean.TRUE. A null
        // flag on a non-distributed fabric gives false.
        return FabricType.DISTRIBUTION.equals(fabrics.get(0).getType()) || Boolean.TRUE
                .equals(fabrics.get(0).getL2IsolateEnable());
    }

    /**
     * 查询fabric下指定的devId
     *
     * @param fabricId fabricId
     * @param devIds 设备id列表
     * @param roles 要过滤的角色列表
     * @return 指定的dev列表,查询异常时会返回长度为0的集合
     */
    public static List<FabricDeviceEntity> queryDevInFabricByIdAndRole(String fabricId, List<String> devIds,
            List<DeviceRoleEnum> roles) {
        // Only a BaseException becomes an empty list; the data list from a successful query is
        // returned as is.
        try {
            FabricDeviceQueryDto fabricInput = new FabricDeviceQueryDto();
            fabricInput.setFabricId(fabricId);
            fabricInput.setDeviceIds(devIds);
            fabricInput.setNodeTypeList(roles);

            DataTableEntity<FabricDeviceEntity> fabDevEntityList = FabricDeviceUtil.queryFabricDev(fabricInput);
            return fabDevEntityList.getDataList();
        } catch (BaseException e) {
            LOGGER.error("Failed to query device 4 internal exception.", e);
            return new ArrayList<>();
        }
    }

    /**
     * fabric查询设备详情
     *
     * @param qryParam 查询条件
     * @return 设备详情列表
     */
    public static DataTableEntity<FabricDeviceDto> queryFabricDevDetail(FabricDeviceQueryDto qryParam) {
        try {
            IFabricDeviceService fabricDevSvr = SpringBeanFactory.getBean(IFabricDeviceService.class);
            return fabricDevSvr.queryFabricDevices(qryParam);
        } catch (BaseException e) {
            LOGGER.error("Failed to query device 4 internal exception.", e);
            // Failure gives null, not an empty table, so callers must check for null.
            return null;
        }
    }

    /**
     * 通过devId获得其下业务口列表
     *
     * @param deviceId 设备id
     * @param fabricId fabric实例id
     * @return 端口列表
     */
    public static List<DevPortInfo> queryDevicePortsById(String deviceId, String fabricId) {
        // Stays empty, and is returned that way, when the device has no entry in the port result
        // or the query raises a BaseException.
        List<DevPortInfo> dps = new ArrayList<>();
        try {
            // 查询参数构造
            TopoQueryParam input = new TopoQueryParam();
            input.setFabricId(fabricId);
            input.setAccIds(Arrays.asList(deviceId));
            input.setFilterType(FilterModelType.ALLUSEFULLINK);
            // 查询并返回
            ITopoManagerService topoMgrService = SpringBeanFactory.getBean(ITopoManagerService.class);
            if (topoMgrService == null) {
                throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
            }
            // The batch result is looked up by this deviceId alone, so entries for any other
            // devices are ignored.
            AccessDeviceInfo accDevInfo = topoMgrService.batchQueryDevPorts(input).get(deviceId);
            if (null != accDevInfo) {
                dps = accDevInfo.getPorts();
            }
        } catch (BaseException e) {
            // The caller only sees the default empty list; the exception object is not passed to
            // the logger.
            LOGGER.error("Failed to query device port info. deviceId = {}", deviceId);
        }
        return dps;
    }

    /**
     * 刷新虚拟网络的状态
     *
     * @param filter 过滤条件
     */
    public static void rollVirtualNetworkStatus(String filter) {
        LOGGER.info("Begin to roll virtual network status. filter = {}", filter);
        // Same registry names as ThreadPoolUtil's VN_PAR_ITEM. Here a missing pool is only logged
        // and the refresh is skipped, with no exception.
        ExecutorService newFixedThreadPool = ManagedExecutors.getInstance()
                .getThreadPool("virtualnetwork", "virtualNetworkParallItems");
        if (null == newFixedThreadPool) {
            LOGGER.error("Fail to get executor of virtual network.");
            return;
        }
        // Runs asynchronously, so this method returns before any status has been refreshed.
        newFixedThreadPool.execute(new RefreshVNStatusTask(true, filter));
    }

    /**
     * 生成VRF名称
     *
     * @param gid VN 的gid
     * @param uuid VRF名称的UUID
     * @param prefix VRF名称的前缀
     * @throws BaseException 执行异常
     * @return 返回VRF名称
     */
    public static String generateVrfName(String gid, String uuid, String prefix) throws BaseException {
        // A name resource is allocated from gid and uuid in both branches. For example, prefix
        // "vrf_", uuid "abcdef0123456789" and allocation 5 give "vrf_abcdef015", while a null or
        // short uuid gives "vrf_5".
        if (StringUtil.isStringEmpty(uuid) || uuid.length() < UUID_SHIFT_8) {
            return prefix + CommonResourceManager.INSTANCE.allocateNameResource(gid, uuid);
        } else {
            return prefix + uuid.substring(0, UUID_SHIFT_8) + CommonResourceManager.INSTANCE.allocateNameResource(gid, uuid);
        }
    }

    /**
     * VRF名称转成名称资源ID
     *
     * @param vrfName VRF名称
     * @param prefix VRF的前缀
     * @return 返回名称资源的ID，-1为转换错误
     */
    public static int vrfName2NameResource(String vrfName, String prefix) {
        // split treats prefix as a regular expression, so prefix characters with regex meaning
        // match as patterns. Example: "vrf_abcdef015" split on "vrf_" gives ["", "abcdef015"].
        String[] sp = vrfName.split(prefix);
        // A prefix that appears again inside the name yields more than two pieces, and the method
        // returns -1.
        if (sp.length != NAME_ARR_SIZE) {
            return -1;
        }
        // There must be at least one character after the eight uuid characters. A short-uuid name
        // such as "vrf_5" therefore gives -1.
        if (sp[1].length() <= UUID_SHIFT_8) {
            return -1;
        }
        // "abcdef015" becomes "5" and then 5. A remainder that is not a number throws
        // NumberFormatException instead of returning -1.
        return Integer.parseInt(sp[1].substring(UUID_SHIFT_8));
    }

    /**
     * 更新堆叠成员设备和vn的引用
     *
     * @param devLst 设备id列表
     * @param gid vn的gid
     * @throws BaseException 保存失败时抛出
     */
    public static void updateDevRef(String[] devLst, String gid) throws BaseException {
        IFabricStackDeviceService fabricStackDevSvc = SpringBeanFactory.getBean(IFabricStackDeviceService.class);
        // Arrays.asList wraps devLst as a fixed-size list, and a null devLst throws
        // NullPointerException.
        fabricStackDevSvc.updateStackMemberRefInfo(Arrays.asList(devLst), gid);
    }

    public static boolean arrayEmpty(char[] array) {
        // Null and zero-length arrays both count as empty.
        return null == array || array.length == 0;
    }

    // 按分页截取列表，index从1开始；limit不大于0时返回原列表
    public static <T> List<T> filterListByPage(List<T> interfacesListNew, int limit, int index) {
        if (limit <= 0) {
            return interfacesListNew;
        }
        List<T> interfacesListSub = new ArrayList<>();
        // Offset of the requested page. Example: limit 10, index 3 and 25 items give count 20 and
        // max 25, so the last five items are returned. An index of 0 or less makes count negative,
        // and subList then throws.
        int count = limit * (index - 1);
        // A page that starts past the end returns a new empty list.
        if (count >= interfacesListNew.size()) {
            return interfacesListSub;
        }
        int max = Integer.min(limit * index, interfacesListNew.size());
        // subList returns a view backed by the input list, so changes to either list show in the
        // other.
        interfacesListSub = interfacesListNew.subList(count, max);
        return interfacesListSub;
    }
}
