/*
 * Validates requests that set the nearest border devices of edge devices in a fabric with
 * device-priority forwarding. checkDefalutBorder rejects the request as a whole for null input, a
 * fabric that FabricValidator says cannot be operated, no modify devices, or another forward
 * model. filterValidRpId then sorts each requested device into the result's fail list, into its
 * success list when the requested borders already match the stored ones, or into the returned list
 * of ids that need a change, filling border names along the way. When any id needs a change, no
 * device in the fabric may have BGPEVPN config state configuring or failed, or an exception is
 * thrown.
 */
package com.huawei.campus.fabric.fabricmanager.service.validator.fabric;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认边界校验类
 */
public class DefaultBorderValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultBorderValidator.class);

    /**
     * 校验入参
     *
     * @param gid gid
     * @param input 入参
     * @throws BaseException 校验失败异常
     */
    public void checkDefalutBorder(String gid, FabricDto input) throws BaseException {
        // Null input and empty modifyDevices share one error key; the second adds "modifyDevices"
        // as its argument.
        if (null == input) {
            LOGGER.error("input is null in setDeviceLoopback");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        // Fabric operability is checked before the device list, so that failure is reported even
        // when modifyDevices is empty.
        FabricValidator.checkFabricCanOper(gid, input);
        if (CollectionUtil.isCollectionEmpty(input.getModifyDevices())) {
            LOGGER.error("device is null in setDeviceLoopback");
            throw new ValidatorException(
                "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"modifyDevices"});
        }
        // Only DEVICE_PRIORITY forwarding accepts default border settings; any other model, null
        // included, is rejected.
        if (!ForwardModelEnum.DEVICE_PRIORITY.equals(input.getForwardModel())) {
            throw new ValidatorException(
                    "fabricmanager.validator.fabric.device.priority.forward.model.error.0x014b0038");
        }
    }

    /**
     * 过滤入参中无效Id 保留有效ID
     *
     * @param input 入参
     * @param allEntityMap fabric内的所有设备map集合
     * @param fabricResultDto result
     * @return 有效ID集合
     * @throws BaseException 校验失败异常
     */
    public List<String> filterValidRpId(FabricDto input,
                                        Map<String, FabricDeviceEntity> allEntityMap,
                                        FabricDto fabricResultDto) throws BaseException {
        List<String> validIds = new ArrayList<>();
        // Border ids come from every device in the fabric map, not from the request, so a nearest
        // border must already exist in the fabric with role BORDER.
        List<String> borderIds = allEntityMap.values()
                .stream()
                .filter(dev -> DeviceRoleEnum.BORDER.equals(dev.getRole()))
                .map(FabricDeviceEntity::getId)
                .collect(Collectors.toList());
        for (FabricDeviceDto item : input.getModifyDevices()) {
            // Border names are filled before any check, so an item placed in the success list
            // carries them.
            fillBorderName(item, allEntityMap);
            // Only ids already accepted into validIds count as repeats. A second copy of an id
            // that went to the success or fail list is processed again.
            if (validIds.contains(item.getId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil
                        .buildDeviceError(item.getId(), item.getName(),
                                "publicinfocode.config.info.repeat.validator.0x00c80034", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            // Unknown ids fail with the item's own id and name, since there is no stored entity to
            // read.
            if (!allEntityMap.containsKey(item.getId())) {
                FabricDeviceDto errorDto = FabricDeviceUtil
                        .buildDeviceError(item.getId(), item.getName(),
                                "fabricmanager.validator.device.does.not.in.current.fabric.0x014b0007", null);
                fabricResultDto.getFailDevices().add(errorDto);
                continue;
            }
            FabricDeviceEntity entity = allEntityMap.get(item.getId());
            // An item passes only if its stored role is EDGE and its requested borders are empty
            // or at most two fabric borders. Anything else falls through to the fail entry below.
            if (DeviceRoleEnum.EDGE.equals(entity.getRole()) && validateNearestBorder(item.getNearestBorders(),
                borderIds)) {
                //最近边界与数据库内不一致，放入。
                if (isBordersSame(getOldNearestBorders(entity.getNearestBorders()), item.getNearestBorders())) {
                    // Unchanged borders go straight to success and are not returned, so the later
                    // state check ignores them.
                    fabricResultDto.getSuccessDevices().add(item);
                    continue;
                }
                // Changed borders make the id valid; for example, stored [a] with requested [a,b]
                // lands here.
                validIds.add(item.getId());
                continue;
            }
            // This fail entry uses the stored entity's id and name, unlike the earlier entries,
            // which use the request's.
            FabricDeviceDto errorDto = FabricDeviceUtil
                    .buildDeviceError(entity.getId(), entity.getName(),
                            "fabricmanager.validator.fabric.default.border.config.error.0x014b003a", null);
            fabricResultDto.getFailDevices().add(errorDto);
        }
        // Runs after the loop, so the state check may throw after the fail and success lists were
        // already filled.
        validateOthers(validIds, allEntityMap);
        return validIds;
    }

    /**
     * 校验nearestBorder合法性
     *
     * @param nearestBorder nearestBorder
     * @param borderIds borderIds
     * @return 合法标记
     */
    public boolean validateNearestBorder(List<String> nearestBorder, List<String> borderIds) {
        // An empty list is accepted, so a request may clear an edge's nearest borders.
        if (CollectionUtil.isCollectionEmpty(nearestBorder)) {
            return true;
        }
        // More than two borders are rejected before the membership check. For example, [a,b] with
        // both as borders passes, and [a,x] fails when x is not a border.
        if (nearestBorder.size() > 2) {
            return false;
        }
        for (String id : nearestBorder) {
            if (!borderIds.contains(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验其他
     *
     * @param validIds validIds
     * @param allEntityMap allEntityMap
     * @throws BaseException 校验失败异常
     */
    private void validateOthers(List<String> validIds, Map<String, FabricDeviceEntity> allEntityMap)
            throws BaseException {
        // No state query is made when nothing needs changing.
        if (CollectionUtil.isCollectionEmpty(validIds)) {
            return;
        }
        // Checks every device in the fabric, not only the changing ones.
        checkFailExist(new ArrayList<>(allEntityMap.values()));
    }

    /**
     * 判断fail状态是否存在
     *
     * @param oldEntityList oldEntityList
     * @throws BaseException 校验失败异常
     */
    private void checkFailExist(List<FabricDeviceEntity> oldEntityList) throws BaseException {
        List<String> oldIds = oldEntityList.stream()
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toList());
        // A single device in CONFIGURING or FAIL state for BGPEVPN rejects the whole request.
        List<FabricDeviceConfigStateEntity> failList = new FabricDeviceConfigStateDao()
                .queryByDeviceBusinessState(oldIds, FabricBusinessType.BGPEVPN,
                        Arrays.asList(FabricCommonStateEnum.CONFIGURING, FabricCommonStateEnum.FAIL));
        if (!CollectionUtil.isCollectionEmpty(failList)) {
            throw new ValidatorException("fabricmanager.validator.bgp.configuring.fail.0x014b0025");
        }
    }

    /**
     * 获取老最近边界设备Ids
     *
     * @param oldNearestBorders oldNearestBorders
     * @return 老最近边界设备Ids
     */
    private List<String> getOldNearestBorders(String[] oldNearestBorders) {
        // An empty stored array gives an empty list, which isBordersSame treats as matching an
        // empty request.
        if (oldNearestBorders.length == 0) {
            return new ArrayList<>();
        }
        List<String> oldNearestBorderList = new ArrayList<>();
        for (String item : oldNearestBorders) {
            // Keeps the text before the first comma of each stored entry, so "x,y" becomes "x",
            // and only that part is compared with the requested ids.
            oldNearestBorderList.add(item.split(",")[0]);
        }
        return oldNearestBorderList;
    }

    /**
     * 边界是否一致
     *
     * @param oldBorders 老list
     * @param newBorders 新list
     * @return 是否一致
     */
    private boolean isBordersSame(List<String> oldBorders, List<String> newBorders) {
        // Both empty counts as unchanged, while exactly one empty counts as changed.
        if (CollectionUtil.isCollectionEmpty(oldBorders) && CollectionUtil.isCollectionEmpty(newBorders)) {
            return true;
        }
        if (CollectionUtil.isCollectionEmpty(oldBorders) || CollectionUtil.isCollectionEmpty(newBorders)) {
            return false;
        }
        // Lists of different sizes differ at once, before any set comparison.
        if (oldBorders.size() != newBorders.size()) {
            return false;
        }
        Set<String> allBorders = new HashSet<>();
        allBorders.addAll(oldBorders);
        allBorders.addAll(newBorders);
        // A union no larger than the distinct ids of each list means the same set in any order.
        // For example, old [a,b] and new [b,a] give a union of 2 and match; new [a,c] gives 3 and
        // differs.
        return allBorders.size() == new HashSet<>(oldBorders).size()
                && allBorders.size() == new HashSet<>(newBorders).size();
    }

    /**
     * 填充边界设备名称
     *
     * @param deviceDto 入参
     * @param allEntityMap 数据库中所有的
     */
    private void fillBorderName(FabricDeviceDto deviceDto, Map<String, FabricDeviceEntity> allEntityMap) {
        // Devices with no requested borders keep their border names untouched.
        if (CollectionUtil.isCollectionEmpty(deviceDto.getNearestBorders())) {
            return;
        }
        List<String> borderName = new ArrayList<>();
        deviceDto.getNearestBorders().forEach(border -> {
            // 边界不在当前fabric内时由后续校验报错
            FabricDeviceEntity borderEntity = allEntityMap.get(border);
            // A null placeholder keeps the name list aligned position by position with the border
            // ids.
            borderName.add(borderEntity == null ? null : borderEntity.getName());
        });
        deviceDto.setNearestBordersName(borderName);
    }
}
