/*
 * Stores an external gateway's OSPF settings and turns them into southbound vlannet update inputs.
 * The settings are OSPF process entries, their areas and each area's interconnect interfaces.
 * Create and delete mark every interconnect interface as added or removed. Update loads the stored
 * rows by gateway id, diffs them against the request at three levels, and tags each item with an
 * operation marker. The markers drive manageResource, which occupies or releases process ids
 * through NetResourceManager, and the OspfAreaSouth builders. Rows are always written before
 * inputs are built, and queryExtOspfsMap reads them back, migrating area-level fields onto
 * interfaces on the way.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ospf;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.OspfAreaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.OspfDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfAreaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfCallback;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.AreaDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.resource.NetResourceManager;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ospf处理
 *
 */
public enum OspfProcess {
    /**
     * 单例
     */
    INSTANCE;

    /**
     * Operation markers kept in optType: TO_NOT_DATA means unchanged, TO_UPT_DATA changed in
     * place, TO_ADD_DATA new and TO_DEL_DATA removed. Within this class only ADD and DEL affect
     * process-id resources, and all four are matched with equals.
     */
    private static final String TO_NOT_DATA = "TO_NOT_DATA";

    private static final String TO_UPT_DATA = "TO_UPT_DATA";

    private static final String TO_ADD_DATA = "TO_ADD_DATA";

    /**
     * Entries carrying this marker are filtered out when OSPF rows are rewritten in saveOspfToDb.
     */
    private static final String TO_DEL_DATA = "TO_DEL_DATA";

    /**
     * Static and shared by every caller of the singleton; filled by callBack and read only by
     * updateInputsAdd.
     */
    private static final List<IOspfCallback> CALLBACK_LIST = new ArrayList<>();

    private static final Logger LOGGER = LoggerFactory.getLogger(OspfProcess.class);

    /**
     * 创建ospf 草稿不下发
     *
     * @param gid gid
     * @param input input
     * @return VlannetParam
     * @throws BaseException base exception
     */
    public List<UpdateVlannetInput> createOspfConfig(String gid, ExternalGatewayDto input) throws BaseException {
        LOGGER.info("create ospf onfig, {}", input.getOspfDtos());
        // An empty OSPF list or a layer-2 network saves nothing and returns null rather than an
        // empty list.
        if (CollectionUtil.isCollectionEmpty(input.getOspfDtos())
            || NetworkType.L2_NETWORK.equals(input.getNetworkType())) {
            return null;
        }
        // Validation runs before the bridge-domain replacement and before any database write.
        OspfValidator.INSTANCE.validate(input);
        // For VBDIF access on a shared VRF, each interface's connect VLAN is mapped to a bridge
        // domain before the entities are built, so the saved interfaces already carry connectBd.
        if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())
            && VrfType.SHARED.equals(input.getVrfType())) {
            replaceConnectVlan2Bd(gid, input);
        }
        List<OspfEntity> ospfs = new ArrayList<>();
        List<OspfAreaEntity> ospfAreas = new ArrayList<>();
        List<InterconItf> optConItfs = new ArrayList<>();
        // handleData tags every area and interface TO_ADD_DATA, so manageResource sees each
        // interface group as all-add and occupies its process id.
        handleData(input, ospfs, ospfAreas, optConItfs);
        manageResource(gid, optConItfs, input.getOspfDtos());
        // Rows are saved before the exclusive-VRF check, so an exclusive gateway is stored but
        // yields no southbound input.
        new OspfDao(gid).save(ospfs);
        new OspfAreaDao(gid).save(ospfAreas);
        if (VrfType.EXCLUSIVE.equals(input.getVrfType())) {
            return null;
        }
        List<ExternalGatewayDto> inputs = new ArrayList<>();
        inputs.add(input);
        // Builds create inputs for this one gateway and passes whether its fabric is of
        // distribution type; the result is then merged for the gid.
        return OspfAreaSouth.INSTANCE.mergeOspfUpdateVlannetInputs(gid,
            OspfAreaSouth.INSTANCE.createOspfAndArea(inputs, null,
                FabricType.DISTRIBUTION.equals(
                    VNCommonUtil.queryFabricById(input.getFabric().getFabricId()).getType())));
    }

    /**
     * Interfaces are gathered here, which is why convertOspfAreaEntity gets null. An OSPF entry
     * with null areas is still saved, and each area must carry a non-null interface list.
     */
    private void handleData(ExternalGatewayDto input, List<OspfEntity> ospfs,
        List<OspfAreaEntity> ospfAreas, List<InterconItf> optConItfs) {
        for (OspfDto ospfDto : input.getOspfDtos()) {
            ospfs.add(convertOspfEntity(ospfDto));
            if (null == ospfDto.getAreas()) {
                continue;
            }
            for (AreaDto areaDto : ospfDto.getAreas()) {
                ospfAreas.add(convertOspfAreaEntity(areaDto, null));
                areaDto.setOptType(TO_ADD_DATA);
                for (InterconItf conItf : areaDto.getInterconItfs()) {
                    conItf.setOptType(TO_ADD_DATA);
                    optConItfs.add(conItf);
                }
            }
        }
    }

    /**
     * 编辑ospf 草稿不下发
     *
     * @param gid gid
     * @param input input
     * @param vn vn
     * @param isExtChange isExtChange
     * @return VlannetParam
     * @throws BaseException base exception
     */
    public List<UpdateVlannetInput> updateOspfConfig(String gid, ExternalGatewayDto input, VirtualNetWork vn,
        boolean isExtChange) throws BaseException {
        LOGGER.info("update ospf onfig, {}", input.getOspfDtos());
        // Unlike create, an empty OSPF list is not filtered out here; it reaches compareData,
        // where every stored entry with no match comes out TO_DEL_DATA.
        if (NetworkType.L2_NETWORK.equals(input.getNetworkType())) {
            return null;
        }
        OspfValidator.INSTANCE.validate(input);
        // Here the bridge-domain replacement also runs for a non-shared VRF whenever a VN is
        // supplied.
        if (InterfaceAccessType.VBDIF.equals(input.getInterfaceAccessType())
            && (VrfType.SHARED.equals(input.getVrfType()) || vn != null)) {
            replaceConnectVlan2Bd(gid, input);
        }
        List<OspfDto> optOspfs = new ArrayList<>();
        List<AreaDto> optAreas = new ArrayList<>();
        List<InterconItf> optConItfs = new ArrayList<>();
        // compareData already rewrites the rows and adjusts process-id resources, so the null
        // returns below still leave the database updated.
        compareData(gid, input, optOspfs, optAreas, optConItfs);
        // An exclusive VRF produces inputs only when a VN is given and that VN has at least one
        // device row; otherwise null.
        if (VrfType.EXCLUSIVE.equals(input.getVrfType())) {
            if (vn == null) {
                return null;
            }
            List<VNDeviceEntity> vNDevices = new VNDeviceDao(gid).queryByVnId(vn.getVnId());
            if (CollectionUtil.isCollectionEmpty(vNDevices)) {
                return null;
            }
        }
        boolean isDistruibute = FabricType.DISTRIBUTION
            .equals(VNCommonUtil.queryFabricById(input.getFabric().getFabricId()).getType());

        List<UpdateVlannetInput> updateInputs = new ArrayList<>();

        // Both flags travel to generateUptDeployOspfTree in one map under these literal key
        // strings.
        Map<String, Boolean> valueMap = new HashMap<>();
        valueMap.put("isDistruibute", isDistruibute);
        valueMap.put("isExtChange", isExtChange);

        // optConItfs is bundled here and passed again to the callbacks in updateInputsAdd.
        CollectOspfCfg ospfCfg = new CollectOspfCfg(optOspfs, optAreas, optConItfs);
        updateInputs.addAll(OspfAreaSouth.INSTANCE.generateUptDeployOspfTree(ospfCfg, input, vn, valueMap));
        // Callback inputs are appended after the tree inputs, and both lists are merged in a
        // single call.
        updateInputsAdd(gid, input, optConItfs, isDistruibute, updateInputs);
        return OspfAreaSouth.INSTANCE.mergeOspfUpdateVlannetInputs(gid, updateInputs);
    }

    /**
     * Steps run in a fixed order: load stored rows, convert the request, diff OSPF entries, areas
     * and interfaces, adjust resources, then rewrite the tables. An exception from manageResource
     * therefore leaves the OSPF tables as they were.
     */
    private void compareData(String gid, ExternalGatewayDto input, List<OspfDto> optOspfs, List<AreaDto> optAreas,
        List<InterconItf> optConItfs) throws BaseException {
        OspfDao ospfDao = new OspfDao(gid);
        OspfAreaDao ospfAreaDao = new OspfAreaDao(gid);
        List<OspfEntity> oldOspfs = ospfDao.queryByExtIds(Arrays.asList(input.getId()));
        List<OspfAreaEntity> oldOspfAreas = ospfAreaDao.queryByExtIds(Arrays.asList(input.getId()));
        List<InterconItf> oldConItfs = new ArrayList<>();
        // Stored interfaces exist only inside area rows; old and new interfaces are matched by
        // interface id.
        for (OspfAreaEntity area : oldOspfAreas) {
            oldConItfs.addAll(area.getInterconItfs());
        }
        LOGGER.info("update old ospf config, {} {}", oldOspfs, oldOspfAreas);
        List<OspfEntity> newOspfs = new ArrayList<>();
        List<OspfAreaEntity> newAreas = new ArrayList<>();
        List<InterconItf> newConItfs = new ArrayList<>();
        // convertOspf passes a list, so interfaces from the request are gathered into newConItfs.
        convertOspf(input, newOspfs, newAreas, newConItfs);
        compareOspfs(oldOspfs, newOspfs, optOspfs);
        compareOspfAreas(oldOspfAreas, newAreas, optAreas);
        compareOspfConItfs(oldConItfs, newConItfs, optConItfs);
        LOGGER.info("update new ospf config, {} {} {}", optOspfs, optAreas, optConItfs);
        // optOspfs also holds TO_DEL_DATA entries built from stored rows, so a removed OSPF
        // entry's process id can still be found when its interfaces are released.
        manageResource(gid, optConItfs, optOspfs);
        // Areas are replaced wholesale with the converted request areas; OSPF rows are replaced
        // with every diff entry not marked for deletion.
        saveOspfAreaToDb(ospfAreaDao, newAreas, input.getId());
        saveOspfToDb(ospfDao, optOspfs, input.getId());
    }

    private void convertOspf(ExternalGatewayDto input, List<OspfEntity> ospfs,
        List<OspfAreaEntity> ospfAreas, List<InterconItf> newConItfs) {
        // A null OSPF list leaves the new lists empty, so every stored item is marked deleted.
        if (null == input.getOspfDtos()) {
            return;
        }
        for (OspfDto ospfDto : input.getOspfDtos()) {
            ospfs.add(convertOspfEntity(ospfDto));
            if (null == ospfDto.getAreas()) {
                continue;
            }
            for (AreaDto areaDto : ospfDto.getAreas()) {
                ospfAreas.add(convertOspfAreaEntity(areaDto, newConItfs));
            }
        }
    }

    private void updateInputsAdd(String gid, ExternalGatewayDto input, List<InterconItf> optConItfs,
        boolean isDistruibute, List<UpdateVlannetInput> updateInputs) throws BaseException {
        // Callbacks run only for a distribution fabric with an exclusive VRF. Each one receives
        // the full interface diff, TO_NOT_DATA entries included.
        if (isDistruibute && VrfType.EXCLUSIVE.equals(input.getVrfType())) {
            for (IOspfCallback iOspfCallback : CALLBACK_LIST) {
                updateInputs.addAll(iOspfCallback.updateOspfCfg(gid, input, optConItfs));
            }
        }
    }

    /**
     * 删除ospf 草稿不下发
     *
     * @param gid gid
     * @param input input
     * @return VlannetParam
     * @throws BaseException BaseException
     */
    public List<UpdateVlannetInput> deleteOspfConfig(String gid, ExternalGatewayDto input) throws BaseException {
        LOGGER.info("delete ospf onfig, {}", input.getOspfDtos());
        // With an empty OSPF list nothing is released or deleted and null is returned.
        if (CollectionUtil.isCollectionEmpty(input.getOspfDtos())) {
            return null;
        }
        List<InterconItf> optConItfs = new ArrayList<>();
        // Every interface is marked TO_DEL_DATA, so each interface group is all-delete and
        // releases its process id.
        for (OspfDto ospfDto : input.getOspfDtos()) {
            if (null == ospfDto.getAreas()) {
                continue;
            }
            for (AreaDto areaDto : ospfDto.getAreas()) {
                for (InterconItf conItf : areaDto.getInterconItfs()) {
                    conItf.setOptType(TO_DEL_DATA);
                    optConItfs.add(conItf);
                }
            }
        }
        manageResource(gid, optConItfs, input.getOspfDtos());
        // Rows are deleted by gateway id, which also removes stored entries absent from the
        // request, and this happens before the exclusive-VRF check.
        new OspfDao(gid).deleteByExtId(input.getId());
        new OspfAreaDao(gid).deleteByExtId(input.getId());
        if (VrfType.EXCLUSIVE.equals(input.getVrfType())) {
            return null;
        }
        List<ExternalGatewayDto> inputs = new ArrayList<>();
        inputs.add(input);
        // Mirrors create: delete inputs for this one gateway, with the distribution flag taken
        // from its fabric.
        return OspfAreaSouth.INSTANCE.mergeOspfUpdateVlannetInputs(gid,
            OspfAreaSouth.INSTANCE.deleteOspfAndArea(inputs, null,
                FabricType.DISTRIBUTION.equals(
                    VNCommonUtil.queryFabricById(input.getFabric().getFabricId()).getType())));
    }

    /**
     * 管理资源
     *
     * @param gid gid
     * @param optConItfs optConItfs
     * @param optOspfsMap optOspfsMap
     * @throws BaseException BaseException
     */
    private void manageResource(String gid, List<InterconItf> optConItfs, List<OspfDto> optOspfsMap)
        throws BaseException {
        // Keyed by OSPF id; duplicate ids make Collectors.toMap throw IllegalStateException. Every
        // interface's ospfDev must name an id present in this list.
        Map<String, OspfDto> ospfMap = optOspfsMap.stream().collect(Collectors.toMap(OspfDto::getId, dto -> dto));
        // The ospfDev key holds two tokens separated by one space, and the second is an OSPF id
        // looked up in ospfMap.
        Map<String, List<InterconItf>> optConItfMap = optConItfs.stream()
            .collect(Collectors.groupingBy(InterconItf::ospfDev));
        List<String> toOccupyProcessIds = new ArrayList<>();
        List<String> toReleaseProcessIds = new ArrayList<>();
        for (Map.Entry<String, List<InterconItf>> entry : optConItfMap.entrySet()) {
            buildOccuoyAndRelease(ospfMap, toOccupyProcessIds, toReleaseProcessIds, entry);
        }
        // A pair found in both lists is neither released nor occupied. For example, if one group
        // removes all interfaces of OSPF entry o1 with process 10 on token D1 and another adds
        // them under o2 with process 10 on D1, both produce "D1 10", so no call is made and the id
        // stays occupied.
        for (String releaseProcessId : toReleaseProcessIds) {
            if (!toOccupyProcessIds.contains(releaseProcessId)) {
                // The pair is split back into the first ospfDev token and the process id, which
                // form the resource key for NetResourceManager.
                String[] keyOspfDevs = releaseProcessId.split(" ");
                NetResourceManager.INSTANCE.releaseProcessId(gid, keyOspfDevs[0], keyOspfDevs[1]);
                LOGGER.info("del res, {} {}", keyOspfDevs[0], keyOspfDevs[1]);
            }
        }
        for (String occupyProcessId : toOccupyProcessIds) {
            if (!toReleaseProcessIds.contains(occupyProcessId)) {
                String[] keyOspfDevs = occupyProcessId.split(" ");
                NetResourceManager.INSTANCE.occupyProcessId(gid, keyOspfDevs[0], keyOspfDevs[1]);
                LOGGER.info("add res, {} {}", keyOspfDevs[0], keyOspfDevs[1]);
            }
        }

    }

    /**
     * A group occupies only when all its interfaces are TO_ADD_DATA and releases only when all are
     * TO_DEL_DATA. Mixed groups change nothing. For example, a changed interface yields one ADD
     * and one DEL; if both fall in the same group, then size 2, adds 1 and dels 1 match neither
     * branch.
     */
    private void buildOccuoyAndRelease(Map<String, OspfDto> ospfMap, List<String> toOccupyProcessIds,
        List<String> toReleaseProcessIds, Map.Entry<String, List<InterconItf>> entry) {
        List<InterconItf> addAreaDtos = entry.getValue().stream().filter(dto -> TO_ADD_DATA.equals(dto.getOptType()))
            .collect(Collectors.toList());
        List<InterconItf> delAreaDtos = entry.getValue().stream().filter(dto -> TO_DEL_DATA.equals(dto.getOptType()))
            .collect(Collectors.toList());
        String[] keyOspfDevs = entry.getKey().split(" ");
        // The resource unit is the first token plus the OSPF entry's process id, not the OSPF id
        // itself.
        OspfDto ospfDto = ospfMap.get(keyOspfDevs[1]);
        if (entry.getValue().size() == addAreaDtos.size()) {
            LOGGER.info("add res, {} {}", keyOspfDevs[0], ospfDto.getProcessId());
            toOccupyProcessIds.add(keyOspfDevs[0] + " " + ospfDto.getProcessId());
        } else if (entry.getValue().size() == delAreaDtos.size()) {
            toReleaseProcessIds.add(keyOspfDevs[0] + " " + ospfDto.getProcessId());
        }
    }

    /**
     * 查询ospf
     *
     * @param gid gid
     * @param extIds extIds
     * @param isInner 是否内部查询
     * @return List<Ospf>
     * @throws BaseException BaseException
     */
    public Map<String, List<OspfDto>> queryExtOspfsMap(String gid, List<String> extIds, boolean isInner)
        throws BaseException {
        // A null gid selects the no-argument DAO constructors.
        OspfDao ospfDao = gid == null ? new OspfDao() : new OspfDao(gid);
        OspfAreaDao ospfAreaDao = gid == null ? new OspfAreaDao() : new OspfAreaDao(gid);
        List<OspfEntity> oldOspfs = ospfDao.queryByExtIds(extIds);
        List<OspfAreaEntity> oldOspfAreas = ospfAreaDao.queryByExtIds(extIds);
        // Null query results are treated as empty lists.
        oldOspfs = oldOspfs == null ? new ArrayList<>() : oldOspfs;
        oldOspfAreas = oldOspfAreas == null ? new ArrayList<>() : oldOspfAreas;
        // OSPF entries without area rows skip the migration below.
        Map<String, List<OspfAreaEntity>> updateAreaMap = oldOspfAreas.stream()
            .collect(Collectors.groupingBy(OspfAreaEntity::getOspfId));
        for (OspfEntity ospfEntity : oldOspfs) {
            if (CollectionUtil.isCollectionEmpty(updateAreaMap.get(ospfEntity.getId()))) {
                continue;
            }
            upgradeHandle(ospfAreaDao, ospfEntity, updateAreaMap.get(ospfEntity.getId()));
        }
        // Regrouped after the migration; upgradeHandle changed the same entity objects in place,
        // so the DTOs carry the migrated interface fields.
        Map<String, List<OspfAreaEntity>> areaMap = oldOspfAreas.stream()
            .collect(Collectors.groupingBy(OspfAreaEntity::getOspfId));
        List<OspfDto> oldOspfDtos = new ArrayList<>();
        for (OspfEntity ospfEntity : oldOspfs) {
            oldOspfDtos.add(convertOspfDto(ospfEntity, areaMap.get(ospfEntity.getId()), isInner));
        }
        // Keyed by gateway ext id; gateways with no OSPF rows are absent from the map.
        return oldOspfDtos.stream().collect(Collectors.groupingBy(OspfDto::getExtId));
    }

    /**
     * An area whose netType is non-null is treated as old-format. Its interfaces take the
     * area-level authentication and identity fields, then netType is cleared and the area is
     * written back, so each area is migrated only once.
     */
    private void upgradeHandle(OspfAreaDao ospfAreaDao, OspfEntity ospfEntity, List<OspfAreaEntity> areaEntities)
        throws DataAccessException {
        for (OspfAreaEntity areaEntity : areaEntities) {
            if (null == areaEntity.getNetType() || !ospfEntity.getId().equals(areaEntity.getOspfId())) {
                continue;
            }
            for (InterconItf conItf : areaEntity.getInterconItfs()) {
                upgradeConvert(ospfEntity, conItf, areaEntity);
            }
            // Cleared only after the loop, because upgradeConvert copies the area's netType onto
            // each interface; clearing first would copy null.
            areaEntity.setNetType(null);
            ospfAreaDao.update(areaEntity);
        }
    }

    private void upgradeConvert(OspfEntity ospfEntity, InterconItf conItf, OspfAreaEntity areaEntity) {
        conItf.setKeyId(areaEntity.getKeyId());
        conItf.setAuthenticationType(areaEntity.getAuthenticationType());
        conItf.setAuthAlgorithm(areaEntity.getAuthAlgorithm());
        conItf.setPwdType(areaEntity.getPwdType());
        // The password is copied only when the area has one; otherwise the interface keeps its
        // own.
        if (null != areaEntity.getPwd()) {
            conItf.setPwd(areaEntity.getPwd().toCharArray());
        }
        // Existing interface ids are kept; only missing ones get a random UUID.
        if (null == conItf.getId()) {
            conItf.setId(UUID.randomUUID().toString());
        }
        conItf.setAreaId(areaEntity.getId());
        conItf.setProcessId(ospfEntity.getProcessId());
        conItf.setOspfId(ospfEntity.getId());
        conItf.setNetType(areaEntity.getNetType());
        conItf.setRouteId(ospfEntity.getRouteId());
    }

    /**
     * Builds an OSPF row without areas, which are saved separately through OspfAreaDao;
     * saveOspfToDb also uses it to turn diff DTOs back into rows.
     */
    private OspfEntity convertOspfEntity(OspfDto ospfDto) {
        OspfEntity ospfEntity = new OspfEntity();
        ospfEntity.setId(ospfDto.getId());
        ospfEntity.setProcessId(ospfDto.getProcessId());
        ospfEntity.setExtId(ospfDto.getExtId());
        ospfEntity.setImportDirect(ospfDto.isImportDirect());
        ospfEntity.setImportStatic(ospfDto.isImportStatic());
        ospfEntity.setDnBsDisAse(ospfDto.isDnBsDisAse());
        ospfEntity.setDnBsDisNssa(ospfDto.isDnBsDisNssa());
        ospfEntity.setDnBsDisSummary(ospfDto.isDnBsDisSummary());
        return ospfEntity;
    }

    /**
     * The interfaces ride on the area row. With a null newConItfs they are not gathered, which
     * matches the call from handleData.
     */
    private OspfAreaEntity convertOspfAreaEntity(AreaDto areaDto, List<InterconItf> newConItfs) {
        OspfAreaEntity ospfAreaEntity = new OspfAreaEntity();
        ospfAreaEntity.setId(areaDto.getId());
        ospfAreaEntity.setExtId(areaDto.getExtId());
        ospfAreaEntity.setAreaId(areaDto.getAreaId());
        ospfAreaEntity.setOspfId(areaDto.getOspfId());
        ospfAreaEntity.setInterconItfs(areaDto.getInterconItfs());
        if (!CollectionUtil.isCollectionNull(newConItfs)) {
            newConItfs.addAll(areaDto.getInterconItfs());
        }
        // Networks are copied into an array; a null or empty list leaves them unset, and
        // converting back also yields null.
        if (!CollectionUtil.isCollectionEmpty(areaDto.getNetworks())) {
            int importNetworksSize = areaDto.getNetworks().size();
            String[] importNetworks = new String[importNetworksSize];
            for (int i = 0; i < importNetworksSize; i++) {
                importNetworks[i] = areaDto.getNetworks().get(i);
            }
            ospfAreaEntity.setNetworks(importNetworks);
        }
        return ospfAreaEntity;
    }

    /**
     * Only areas whose ospfId matches this entry are attached; with no area rows the DTO gets an
     * empty list, not null.
     */
    private OspfDto convertOspfDto(OspfEntity ospfEntity, List<OspfAreaEntity> ospfAreaEntitys, boolean isInner) {
        OspfDto ospfDto = new OspfDto();
        List<AreaDto> areaDtos = new ArrayList<>();
        ospfDto.setId(ospfEntity.getId());
        ospfDto.setProcessId(ospfEntity.getProcessId());
        ospfDto.setRouteId(ospfEntity.getRouteId());
        ospfDto.setExtId(ospfEntity.getExtId());
        ospfDto.setDnBsDisAse(ospfEntity.isDnBsDisAse());
        ospfDto.setDnBsDisNssa(ospfEntity.isDnBsDisNssa());
        ospfDto.setDnBsDisSummary(ospfEntity.isDnBsDisSummary());
        ospfDto.setImportDirect(ospfEntity.isImportDirect());
        ospfDto.setImportStatic(ospfEntity.isImportStatic());
        ospfDto.setAreas(areaDtos);
        if (ospfAreaEntitys == null) {
            return ospfDto;
        }
        for (OspfAreaEntity ospfAreaEntity : ospfAreaEntitys) {
            if (ospfDto.getId().equals(ospfAreaEntity.getOspfId())) {
                areaDtos.add(convertOspfAreaDto(ospfAreaEntity, null, isInner));
            }
        }
        return ospfDto;
    }

    private OspfDto convertOspfDto(OspfEntity ospfEntity, String optType) {
        OspfDto ospfDto = new OspfDto();
        List<AreaDto> areaDtos = new ArrayList<>();
        ospfDto.setId(ospfEntity.getId());
        ospfDto.setProcessId(ospfEntity.getProcessId());
        ospfDto.setRouteId(ospfEntity.getRouteId());
        ospfDto.setExtId(ospfEntity.getExtId());
        ospfDto.setDnBsDisAse(ospfEntity.isDnBsDisAse());
        ospfDto.setDnBsDisNssa(ospfEntity.isDnBsDisNssa());
        ospfDto.setDnBsDisSummary(ospfEntity.isDnBsDisSummary());
        ospfDto.setImportDirect(ospfEntity.isImportDirect());
        ospfDto.setImportStatic(ospfEntity.isImportStatic());
        ospfDto.setAreas(areaDtos);
        ospfDto.setOptType(optType);
        return ospfDto;
    }

    /**
     * Always passes isInner true, so the diff keeps interface passwords.
     */
    private AreaDto convertOspfAreaDto(OspfAreaEntity ospfAreaEntity, String optType) {
        return convertOspfAreaDto(ospfAreaEntity, optType, true);
    }

    private AreaDto convertOspfAreaDto(OspfAreaEntity ospfAreaEntity, String optType, boolean isInner) {
        AreaDto areaDto = new AreaDto();
        areaDto.setId(ospfAreaEntity.getId());
        areaDto.setExtId(ospfAreaEntity.getExtId());
        areaDto.setAreaId(ospfAreaEntity.getAreaId());
        areaDto.setOspfId(ospfAreaEntity.getOspfId());

        // Passwords are cleared on the entity's own interface objects. Since the upgradeHandle
        // writes happen earlier, this class does not store the cleared value.
        if (!isInner) {
            for (InterconItf conItf : ospfAreaEntity.getInterconItfs()) {
                if (!VNCommonUtil.arrayEmpty(conItf.getPwd())) {
                    conItf.setPwd(null);
                }
            }
            areaDto.setInterconItfs(ospfAreaEntity.getInterconItfs());
        } else {
            areaDto.setInterconItfs(ospfAreaEntity.getInterconItfs());
        }
        if (!CollectionUtil.isArrayEmpty(ospfAreaEntity.getNetworks())) {
            List<String> networks = new ArrayList<>();
            for (String network : ospfAreaEntity.getNetworks()) {
                networks.add(network);
            }
            areaDto.setNetworks(networks);
        }
        areaDto.setOptType(optType);
        return areaDto;
    }

    private List<AreaDto> convertOspfAreaDtos(List<OspfAreaEntity> ospfAreaEntitys, String optType) {
        List<AreaDto> areaDtos = new ArrayList<>();
        for (OspfAreaEntity ospfAreaEntity : ospfAreaEntitys) {
            AreaDto areaDto = convertOspfAreaDto(ospfAreaEntity, optType);
            areaDtos.add(areaDto);
        }
        return areaDtos;
    }

    /**
     * Matches by OSPF id, and each id from either side appears once in the output. Example: old
     * {a,b} and new {b,c} with b equal gives b TO_NOT_DATA, a TO_DEL_DATA and c TO_ADD_DATA. Kept
     * entries are built from the new row.
     */
    private void compareOspfs(List<OspfEntity> oldOspfs, List<OspfEntity> newOspfs,
        List<OspfDto> optOspfs) throws BaseException {
        Map<String, OspfEntity> oldOspfsMap = oldOspfs.stream()
            .collect(Collectors.toMap(OspfEntity::getId, entity -> entity));
        Map<String, OspfEntity> newOspfsMap = newOspfs.stream()
            .collect(Collectors.toMap(OspfEntity::getId, entity -> entity));
        for (Map.Entry<String, OspfEntity> entry : oldOspfsMap.entrySet()) {
            if (newOspfsMap.containsKey(entry.getKey())) {
                if (!OspfCompare.INSTANCE.compareOspf(newOspfsMap.get(entry.getKey()), entry.getValue())) {
                    optOspfs.add(convertOspfDto(newOspfsMap.get(entry.getKey()), TO_UPT_DATA));
                } else {
                    optOspfs.add(convertOspfDto(newOspfsMap.get(entry.getKey()), TO_NOT_DATA));
                }
            } else {
                optOspfs.add(convertOspfDto(entry.getValue(), TO_DEL_DATA));
            }
        }
        for (Map.Entry<String, OspfEntity> entry : newOspfsMap.entrySet()) {
            if (!oldOspfsMap.containsKey(entry.getKey())) {
                optOspfs.add(convertOspfDto(entry.getValue(), TO_ADD_DATA));
            }
        }
    }

    /**
     * Compares as sets, ignoring order and repeats: [x,y] equals [y,x,x]. Null equals only null,
     * so null and an empty list differ.
     */
    private boolean compareList(List<String> list1, List<String> list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (!list1.containsAll(list2)) {
            return false;
        }
        return list2.containsAll(list1);
    }

    /**
     * Only networks decide between TO_UPT_DATA and TO_NOT_DATA for a kept area; the DTO built from
     * the new row is the one recorded.
     */
    private void compareOspfAreas(List<OspfAreaEntity> oldOspfs, List<OspfAreaEntity> newOspfs,
        List<AreaDto> optOspfsMap) throws BaseException {
        List<AreaDto> oldOspfAreas = convertOspfAreaDtos(oldOspfs, null);
        List<AreaDto> newOspfAreas = convertOspfAreaDtos(newOspfs, null);
        Map<String, AreaDto> oldOspfsMap = oldOspfAreas.stream().collect(Collectors.toMap(AreaDto::getId, dto -> dto));
        Map<String, AreaDto> newOspfsMap = newOspfAreas.stream().collect(Collectors.toMap(AreaDto::getId, dto -> dto));
        for (Map.Entry<String, AreaDto> entry : oldOspfsMap.entrySet()) {
            if (newOspfsMap.containsKey(entry.getKey())) {
                if (!compareList(newOspfsMap.get(entry.getKey()).getNetworks(), entry.getValue().getNetworks())) {
                    newOspfsMap.get(entry.getKey()).setOptType(TO_UPT_DATA);
                    optOspfsMap.add(newOspfsMap.get(entry.getKey()));
                } else {
                    newOspfsMap.get(entry.getKey()).setOptType(TO_NOT_DATA);
                    optOspfsMap.add(newOspfsMap.get(entry.getKey()));
                }
            } else {
                entry.getValue().setOptType(TO_DEL_DATA);
                optOspfsMap.add(entry.getValue());
            }
        }
        for (Map.Entry<String, AreaDto> entry : newOspfsMap.entrySet()) {
            if (!oldOspfsMap.containsKey(entry.getKey())) {
                entry.getValue().setOptType(TO_ADD_DATA);
                optOspfsMap.add(entry.getValue());
            }
        }
    }

    /**
     * Interfaces are matched by id, and a changed interface produces two entries that carry the
     * same id.
     */
    private void compareOspfConItfs(List<InterconItf> oldConItfs, List<InterconItf> newConItfs,
        List<InterconItf> optConItfs) throws BaseException {
        Map<String, InterconItf> oldConItfMap = oldConItfs.stream()
            .collect(Collectors.toMap(InterconItf::getId, dto -> dto));
        Map<String, InterconItf> newConItfMap = newConItfs.stream()
            .collect(Collectors.toMap(InterconItf::getId, dto -> dto));
        for (Map.Entry<String, InterconItf> entry : oldConItfMap.entrySet()) {
            if (newConItfMap.containsKey(entry.getKey())) {
                if (!OspfCompare.INSTANCE.compareConItf(newConItfMap.get(entry.getKey()), entry.getValue())) {

                    // 互联口配置变化：新配置标记新增，旧配置标记删除
                    newConItfMap.get(entry.getKey()).setOptType(TO_ADD_DATA);
                    entry.getValue().setOptType(TO_DEL_DATA);
                    optConItfs.add(newConItfMap.get(entry.getKey()));
                    optConItfs.add(entry.getValue());
                    // Logs the area id of the stored interface that changed.
                    LOGGER.info("update os0pf change, {}", entry.getValue().getAreaId());
                } else {
                    newConItfMap.get(entry.getKey()).setOptType(TO_NOT_DATA);
                    optConItfs.add(newConItfMap.get(entry.getKey()));
                }
            } else {
                entry.getValue().setOptType(TO_DEL_DATA);
                optConItfs.add(entry.getValue());
            }
        }
        for (Map.Entry<String, InterconItf> entry : newConItfMap.entrySet()) {
            if (!oldConItfMap.containsKey(entry.getKey())) {
                entry.getValue().setOptType(TO_ADD_DATA);
                optConItfs.add(entry.getValue());
            }
        }
    }

    /**
     * Delete then save replaces every area of the gateway with the given list.
     */
    private void saveOspfAreaToDb(OspfAreaDao ospfAreaDao, List<OspfAreaEntity> ospfs, String extId)
        throws DataAccessException {
        ospfAreaDao.deleteByExtId(extId);
        ospfAreaDao.save(ospfs);
    }

    private void saveOspfToDb(OspfDao ospfDao, List<OspfDto> ospfDtos, String extId) throws DataAccessException {
        ospfDao.deleteByExtId(extId);
        // Keeps ADD, UPT and NOT entries, so the stored OSPF rows match the request after the
        // update.
        ospfDao.save(ospfDtos.stream().filter(ospf -> !TO_DEL_DATA.equals(ospf.getOptType()))
            .map(ospf -> convertOspfEntity(ospf)).collect(Collectors.toList()));
    }

    /**
     * Maps VLAN to bridge domain from the gateway's device rows; if a VLAN repeats, the later row
     * wins.
     */
    private void replaceConnectVlan2Bd(String gid, ExternalGatewayDto input) throws BaseException {
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        List<ExternalGatewayDeviceEntity> extDeviceList = deviceDao.queryByGatewayId(input.getId());
        Map<Integer, Integer> vlanBd = extDeviceList.stream()
            .collect(Collectors.toMap(ExternalGatewayDeviceEntity::getVlan,
                ExternalGatewayDeviceEntity::getBridgedomain, (oldValue, newValue) -> newValue));
        for (OspfDto ospfDto : input.getOspfDtos()) {
            if (null == ospfDto.getAreas()) {
                continue;
            }
            for (AreaDto areaDto : ospfDto.getAreas()) {
                for (InterconItf intf : areaDto.getInterconItfs()) {
                    // connectVlan must parse as a decimal integer, or Integer.valueOf throws
                    // NumberFormatException.
                    Integer bd = vlanBd.get(Integer.valueOf(intf.getConnectVlan()));
                    intf.setConnectBd(String.valueOf(bd));
                }
            }
        }
    }

    /**
     * 对外提供回调
     *
     * @param callback callback
     */
    public void callBack(IOspfCallback callback) {
        // Added without a duplicate check, so a callback registered twice runs twice in
        // updateInputsAdd.
        CALLBACK_LIST.add(callback);
    }
}
