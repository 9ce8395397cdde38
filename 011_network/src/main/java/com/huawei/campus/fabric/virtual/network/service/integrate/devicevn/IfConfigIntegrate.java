/*
 * Builds the interface configuration view for one access device. convertIfConfigInfo walks the
 * device's ports and skips any port whose authenticated peer is an LSW or AP, or which is marked
 * as an uplink. Each remaining port becomes a QueryIfInfoDto with its id, name, description and
 * auth mode. getItfNameToDescMap resolves the device and fetches interface descriptions from the
 * interface config SPI. For ports bound to access services, processVlanInfo merges all matching
 * access-port rows through processPVlan, processTagVlan and processVlan, then filterVN attaches VN
 * names. The helpers share state only through the maps, builders and sets passed to them.
 */
package com.huawei.campus.fabric.virtual.network.service.integrate.devicevn;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ClientPortModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.QueryAccDevModel;
import com.huawei.campus.fabric.spi.deviceinterfaceconfigspi.DeviceInterfaceConfigSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryIfInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryVNInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接口配置集成
 *
 */
public final class IfConfigIntegrate {
    private static final Logger LOG = LoggerFactory.getLogger(IfConfigIntegrate.class);

    /**
     * Number of pvid keys meaning both a "Default" and a "Normal" pvid were found on one
     * interface; in that case the default VN is dropped from the VN list.
     */
    private static final int SUB = 2;

    private static final int TYPE = 2;

    private IfConfigIntegrate() {
    }

    /**
     * 接口配置集成
     *
     * @param queryAccDevModel 查询参数
     * @param devicePortList 网络设备单板集成数据
     * @param portAuthInfo 所有接入终端信息
     * @param secuAccPortList 所有接入业务关联接口信息
     * @return 接口配置集成数据
     * @throws BaseException 查询接口配置集成数据异常
     */
    public static List<QueryIfInfoDto> convertIfConfigInfo(QueryAccDevModel queryAccDevModel,
        List<DevPortInfo> devicePortList, Map<String, ClientPortModel> portAuthInfo,
        List<SecuAccPortEntity> secuAccPortList) throws BaseException {
        // Starts empty so the contains check in the loop works when there is no auth data; its
        // keys are interface names, matched against DevPortInfo names.
        Set<String> devicePortsWithAPOrLSW = new HashSet<>();
        if (!CollectionUtil.isMapEmpty(portAuthInfo)) {
            devicePortsWithAPOrLSW = portAuthInfo.entrySet().stream()
                .filter(entry -> PeerAccTypeEnum.LSW.equals(entry.getValue().getPeerType())
                    || PeerAccTypeEnum.AP.equals(entry.getValue().getPeerType()) || entry.getValue().isUpPort())
                .map(Map.Entry::getKey).collect(Collectors.toSet());
        }

        // 集成接口描述对应Map
        Map<String, String> ifDesMap = getItfNameToDescMap(queryAccDevModel);

        List<QueryIfInfoDto> ifInfoList = new ArrayList<>();
        // Used only as a fast membership test; processVlanInfo still receives the full list and
        // filters it by name again.
        Set<String> secuAccPortNames = secuAccPortList.stream().map(SecuAccPortEntity::getItfName).collect(Collectors.toSet());
        for (DevPortInfo devPortInfo : devicePortList) {
            // 过滤AP、LSW类型终端
            if (devicePortsWithAPOrLSW.contains(devPortInfo.getName())) {
                continue;
            }
            QueryIfInfoDto ifInfoDto = new QueryIfInfoDto();
            String ifId = devPortInfo.getId();
            String ifName = devPortInfo.getName();
            ifInfoDto.setIfId(ifId);
            ifInfoDto.setIfName(ifName);

            // The description is set only when non-empty, so a port missing from the map keeps an
            // unset description rather than an empty string.
            if (StringUtil.isNotEmpty(ifDesMap.get(ifName))) {
                ifInfoDto.setIfDescription(ifDesMap.get(ifName));
            }

            if (portAuthInfo.containsKey(ifName)) {
                ifInfoDto.setAuthMode(portAuthInfo.get(ifName).getAccPortAuthMode());
            }

            if (secuAccPortNames.contains(ifName)) {
                // May overwrite the ifId set above with the itfId of the matching access-port row.
                processVlanInfo(secuAccPortList, ifInfoDto, queryAccDevModel.getTenantId());
            }
            ifInfoList.add(ifInfoDto);
        }
        return ifInfoList;
    }

    /**
     * 获取网络设备接口名称接口描述对应map
     *
     * @param queryAccDevModel 设备名称 设备id 集成查询条件
     * @return 网络设备接口名称接口描述对应map
     * @throws BaseException 抛出异常
     */
    public static Map<String, String> getItfNameToDescMap(QueryAccDevModel queryAccDevModel) throws BaseException {
        // The query targets a single device, so at most one entity is expected back.
        FabricDeviceQueryDto qryParam = new FabricDeviceQueryDto();
        qryParam.setDeviceIds(Arrays.asList(queryAccDevModel.getDeviceId()));
        qryParam.setFabricId(queryAccDevModel.getFabricId());
        qryParam.setTenantId(queryAccDevModel.getTenantId());
        List<FabricDeviceEntity> devLst = FabricDeviceUtil.queryFabricDev(qryParam).getDataList();
        // An unknown device yields an empty map, so no port gets a description and the loop still
        // runs.
        if (CollectionUtil.isCollectionEmpty(devLst)) {
            return new HashMap<>();
        }
        // Only the first returned device is used; its id, name, ESN and site feed the SPI lookup.
        FabricDeviceEntity devInfo = devLst.get(0);
        return DeviceInterfaceConfigSpi.getIfNameToDescMap(queryAccDevModel.getTenantId(), devInfo.getId(),
            devInfo.getName(), devInfo.getEsn(), devInfo.getSiteId());
    }

    /**
     * 接入业务关联接口信息Vlan信息集成
     *
     * @param secuAccPortList 接入业务关联接口信息
     * @param ifInfoDto 接口配置查询数据
     * @param tenantId 租户id
     * @throws BaseException 处理接入业务关联接口信息Vlan信息集成时抛出异常
     */
    public static  void processVlanInfo(List<SecuAccPortEntity> secuAccPortList,
        QueryIfInfoDto ifInfoDto, String tenantId) throws BaseException {
        String ifName = ifInfoDto.getIfName();
        Map<String, Object> pVlan = new HashMap<>();
        StringBuilder voiceVlan = new StringBuilder();
        StringBuilder tagVlan = new StringBuilder();
        Set<String> tagVlanSet = new HashSet<>();
        Set<String> vnIdSet = new HashSet<>();
        // Stays empty only if no row matches ifName; convertIfConfigInfo calls this only for names
        // that are in the list.
        String ifId = "";
        String defaultVNId = "";
        for (SecuAccPortEntity secuAccPortEntity : secuAccPortList) {
            if (StringUtil.equal(ifName, secuAccPortEntity.getItfName())) {
                // defaultVNId is threaded through every call, so the VN id of the last
                // Default-type row that has a pvid wins.
                defaultVNId = processPVlan(secuAccPortEntity, pVlan, defaultVNId);
                // voice vlan
                if (null != secuAccPortEntity.getVoiceVlan()) {
                    // Each entry gets a ", " prefix; processVlan strips the first two characters.
                    // Voice VLANs are not deduplicated, so two rows with voice 100 show "100,
                    // 100".
                    voiceVlan.append(", ");
                    voiceVlan.append(secuAccPortEntity.getVoiceVlan());
                }
                processTagVlan(secuAccPortEntity, tagVlanSet);
                // vnId及vnName
                if (StringUtil.isNotEmpty(secuAccPortEntity.getVnId())) {
                    vnIdSet.add(secuAccPortEntity.getVnId());
                }
                // The itfId of the last matching row is kept.
                ifId = secuAccPortEntity.getItfId();
            }
        }
        // Iterates a HashSet, so the order of the tag VLAN string is not guaranteed to follow the
        // input order.
        for (String tag : tagVlanSet) {
            tagVlan.append(", ");
            tagVlan.append(tag);
        }
        processVlan(pVlan, ifInfoDto, voiceVlan, tagVlan);

        List<QueryVNInfoDto> vnInfoList = new ArrayList<>();
        // With both pvids present, processVlan shows the Normal pvid, so the default VN is hidden.
        // Example: rows (Default, pvid 10, VN A) and (Normal, pvid 20, VN B) give pVlan "20" and
        // VN list {B}.
        if (pVlan.keySet().size() == SUB) {
            vnIdSet.remove(defaultVNId);
        }
        filterVN(vnInfoList, vnIdSet, tenantId);
        ifInfoDto.setIfId(ifId);
        ifInfoDto.setVnInfoList(vnInfoList);
    }

    /**
     * 查询虚网
     *
     * @param vnInfoList 虚网信息
     * @param vnIdSet 虚网id
     * @param tenantId 租户id
     * @throws DataAccessException 处理查询虚网时异常
     */
    public static void filterVN(List<QueryVNInfoDto> vnInfoList, Set<String> vnIdSet, String tenantId)
        throws DataAccessException {
        // All VN ids are resolved in one batch query. Collectors.toMap throws
        // IllegalStateException if the result holds two entities with the same id.
        VNDao vnDao = new VNDao();
        Map<String, String> vnNameMap = vnDao.queryByVNIds(vnIdSet, tenantId).stream()
            .collect(Collectors.toMap(VNEntity::getId, VNEntity::getName));
        for (String vnId: vnIdSet) {
            QueryVNInfoDto vNInfoDto = new QueryVNInfoDto();
            vNInfoDto.setVnId(vnId);
            // Ids with no matching entity are still listed, with a null name.
            vNInfoDto.setVnName(vnNameMap.get(vnId));
            vnInfoList.add(vNInfoDto);
        }
    }

    /**
     * 处理正常虚网和默认虚网的pvid信息
     *
     * @param secuAccPortEntity 接入业务关联接口信息
     * @param pVlan pvid信息
     * @param defaultVNId 默认虚网id
     * @return 默认虚网id
     */
    public static String processPVlan(SecuAccPortEntity secuAccPortEntity,
        Map<String, Object> pVlan, String defaultVNId) {
        // Rows without a pvid leave both the map and the returned default VN id unchanged.
        String result = defaultVNId;
        // pvid
        if (null != secuAccPortEntity.getPvid()) {
            LOG.info("secu acc port entity:{}", secuAccPortEntity);
            if (VirtualNetworkType.Default.equals(secuAccPortEntity.getVnType())) {
                // Each type has one key, so a later row of the same type overwrites the earlier
                // pvid.
                pVlan.put("Default", secuAccPortEntity.getPvid());
                result = secuAccPortEntity.getVnId();
            } else {
                pVlan.put("Normal", secuAccPortEntity.getPvid());
            }
        }
        return result;
    }

    /**
     * 处理接入业务关联接口信息taggedVlans和allowVlans
     *
     * @param secuAccPortEntity 接入业务关联接口信息
     * @param tagVlanSet tagVlan集合
     */
    public static void processTagVlan(SecuAccPortEntity secuAccPortEntity, Set<String> tagVlanSet) {
        if (StringUtil.isNotEmpty(secuAccPortEntity.getTaggedVlans())) {
            // Splits on "," without trimming, so "10, 20" adds " 20" as a separate entry from
            // "20". Tagged and allowed VLANs land in one set, so duplicates across rows collapse.
            String[] tagVlanArray = secuAccPortEntity.getTaggedVlans().split(",");
            for (String tag : tagVlanArray) {
                tagVlanSet.add(tag);
            }
        }
        if (StringUtil.isNotEmpty(secuAccPortEntity.getAllowVlans())) {
            String[] allowlVlanArray = secuAccPortEntity.getAllowVlans().split(",");
            for (String allow : allowlVlanArray) {
                tagVlanSet.add(allow);
            }
        }
    }

    /**
     * 处理接口配置pvid、VoiceVlan、tagVlan
     *
     * @param pVlan pvid信息
     * @param ifInfoDto 接口配置查询数据
     * @param voiceVlan VoiceVlan信息
     * @param tagVlan tagVlan信息
     */
    public static void processVlan(Map<String, Object> pVlan, QueryIfInfoDto ifInfoDto,
        StringBuilder voiceVlan,  StringBuilder tagVlan) {
        if (!pVlan.isEmpty()) {
            // With a single key, whichever pvid is present (Default or Normal) is shown.
            if (pVlan.keySet().size() == 1) {
                ifInfoDto.setPVlan(pVlan.values().toArray()[0].toString());
            } else {
                // Two keys can only be Default and Normal, and Normal takes precedence.
                ifInfoDto.setPVlan(pVlan.get("Normal").toString());
            }
        }
        if (StringUtil.isNotEmpty(voiceVlan.toString())) {
            // Drops the leading ", " added by processVlanInfo; for example ", 100, 200" becomes
            // "100, 200".
            ifInfoDto.setVoiceVlan(voiceVlan.toString().substring(2));
        }
        if (StringUtil.isNotEmpty(tagVlan.toString())) {
            ifInfoDto.setTagVlan(tagVlan.toString().substring(2));
        }
    }
}
