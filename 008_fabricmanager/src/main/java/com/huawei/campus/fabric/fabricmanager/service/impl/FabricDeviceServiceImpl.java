/*
 * Serves two switch queries for a fabric: a filtered list of switches, and a report of which
 * access ports on one switch are in use. The port report first loads the switch and checks its
 * tenant and fabric. It then asks DevPortQuerier for that switch's access ports and drops
 * eth-trunk ports and ports outside the requested slots. Finally it hands the remaining names to
 * every registered IFabricDeviceUsedCallback and joins their answers. Five static listener lists
 * are filled by the addListener overloads and exposed by static getters, so a listener must be
 * added before a query to take part in it.
 */
package com.huawei.campus.fabric.fabricmanager.service.impl;

import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricAclResourceTransfer;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceInUseCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceUsedCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricUsingPortDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricUsingPortQryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IFabricServiceCallback;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.validator.BussinessType;
import com.huawei.campus.fabric.fabricmanager.service.validator.ValidatorFactory;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.DevPortQuerier;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Fabric交换机业务实现类
 *
 */
@Service
public final class FabricDeviceServiceImpl implements IFabricDeviceService {
    private static final Logger log = LoggerFactory.getLogger(FabricDeviceServiceImpl.class);

    /**
     * Held statically, so every addListener call and every getter works on this one list object;
     * the getter returns the list itself, not a copy.
     */
    private static final List<IFabricDeviceCallback> FABRIC_DEVICE_CALLBACK_LIST = new ArrayList<>();

    private static final List<IFabricDeviceUsedCallback> FABRIC_DEVICE_USED_CALLBACK_LIST = new ArrayList<>();

    private static final List<IFabricDeviceInUseCallback> FABRIC_DEVICE_IN_USE_CALLBACKS_LISTENERS = new ArrayList<>();

    private static final List<IFabricServiceCallback> FABRIC_SVC_CALLBACKS_IMPLS = new ArrayList<>();

    private static final List<IFabricAclResourceTransfer> RESOURCETRANSFER_USED_CALLBACKS_LISTENERS =
        new ArrayList<>();

    /**
     * The constructor is private, so instances come from Spring's reflective creation; listeners
     * live in static lists and do not depend on which instance registered them.
     */
    @Autowired
    private FabricDeviceServiceImpl() {

    }

    public static List<IFabricServiceCallback> getFabricSvcCallbackImpl() {
        return FABRIC_SVC_CALLBACKS_IMPLS;
    }

    public static List<IFabricDeviceUsedCallback> getFabricDeviceUsedCallbackList() {
        return FABRIC_DEVICE_USED_CALLBACK_LIST;
    }

    public static List<IFabricDeviceInUseCallback> getFabricDeviceInUseCallbacksListeners() {
        return FABRIC_DEVICE_IN_USE_CALLBACKS_LISTENERS;
    }

    public static List<IFabricDeviceCallback> getFabricDeviceCallbackList() {
        return FABRIC_DEVICE_CALLBACK_LIST;
    }

    public static List<IFabricAclResourceTransfer> getFabricAclResourceCallbackList() {
        return RESOURCETRANSFER_USED_CALLBACKS_LISTENERS;
    }

    /**
     * Adds the port name to the output list only if it is not an eth-trunk port and either slotIds
     * is empty per CollectionUtil or the slot parsed from the name is in slotIds. A name with no
     * "/" parses to a null slot, so it survives only when no slot filter is given.
     */
    private static void filterPortBySlot(DevPortInfo portInfo, List<String> slotIds, List<String> portLstAfterFilter) {

        // eth-trunk端口不加入过滤结果
        if (!portInfo.ifPortEthTrunk()) {
            if (CollectionUtil.isCollectionEmpty(slotIds)) {
                portLstAfterFilter.add(portInfo.getName());
            } else {
                if (slotIds.contains(getPortBelongingSlot(portInfo.getName()))) {
                    portLstAfterFilter.add(portInfo.getName());
                }
            }
        }

    }

    /**
     * Takes the text before the first "/" and keeps only its trailing run of digits. For example,
     * "GigabitEthernet0/0/1" gives "GigabitEthernet0" and then "0", and "10GE1/0/1" gives "10GE1"
     * and then "1". A name without "/", such as "Eth-Trunk1", yields null.
     */
    private static String getPortBelongingSlot(String portName) {
        String[] tmpStr = portName.split("/");
        if (1 < tmpStr.length) {
            return tmpStr[0].replaceAll(".*[^\\d](?=(\\d+))", "");
        }
        return null;
    }

    /**
     * 查询交换机使用情况
     *
     * @param qryDto qryDto
     * @return FabricUsingPortDto
     * @throws BaseException BaseException
     */
    @Override
    public FabricUsingPortDto qryFabricUsingPort(FabricUsingPortQryDto qryDto) throws BaseException {
        // Each early return gives back this object with no fabric name set and nothing added by
        // callbacks.
        FabricUsingPortDto qryResult = new FabricUsingPortDto();

        FabricDeviceEntity fabricDev = new FabricDeviceDao().queryById(qryDto.getDeviceId());

        // 如果交换机不存在，或者交换机不在指定租户下，或者交换机没有关联fabric，则返回空白
        if (null == fabricDev
            || !fabricDev.getTenantId().equals(qryDto.getTenantId())
            || StringUtil.isTrimStrEmpty(fabricDev.getFabricId())) {
            // A missing switch, a switch owned by another tenant and a switch with a blank fabric
            // id all give the same empty result, so callers cannot tell these cases apart.
            return qryResult;
        }

        // Queries only this one device inside its fabric with the ALLUSEFULLINK filter; the
        // returned map is keyed by device id.
        Map<String, AccessDeviceInfo> accessInfos = DevPortQuerier.queryAccessPorts(fabricDev.getFabricId(),
            Arrays.asList(qryDto.getDeviceId()), FilterModelType.ALLUSEFULLINK);
        // An empty map or an empty port list for this device also ends with the empty result,
        // before the fabric name is looked up.
        if (CollectionUtil.isMapEmpty(accessInfos) || CollectionUtil
            .isCollectionEmpty(accessInfos.get(qryDto.getDeviceId()).getPorts())) {
            return qryResult;
        }

        qryResult.setFabricName(new FabricManagerDao().queryById(fabricDev.getFabricId()).getName());
        List<DevPortInfo> qryPorts = accessInfos.get(qryDto.getDeviceId()).getPorts();

        List<String> portLstAfterFilter = new ArrayList<>();
        // filterPortBySlot fills portLstAfterFilter in place, in the order DevPortQuerier returned
        // the ports.
        qryPorts.forEach(port -> filterPortBySlot(port, qryDto.getSlotLst(), portLstAfterFilter));

        // Every used-callback gets the same filtered name list, and its in-use entries are
        // appended in registration order. Results are concatenated, not merged or deduplicated;
        // with no callbacks registered, nothing is added.
        for (IFabricDeviceUsedCallback callback : getFabricDeviceUsedCallbackList()) {
            qryResult
                .getPortInfoLst()
                .addAll(callback.checkIfFabricDevPortInUse(qryDto.getDeviceId(), portLstAfterFilter));
        }
        return qryResult;
    }

    /**
     * Each overload appends to the static list for its callback type; duplicates are not checked,
     * so the same callback can be present more than once.
     */
    @Override
    public void addListener(IFabricDeviceUsedCallback iFabricDeviceUsedCallback) {
        FABRIC_DEVICE_USED_CALLBACK_LIST.add(iFabricDeviceUsedCallback);
    }

    @Override
    public void addListener(IFabricDeviceCallback iFabricDeviceCallback) {
        FABRIC_DEVICE_CALLBACK_LIST.add(iFabricDeviceCallback);
    }

    @Override
    public void addListener(IFabricDeviceInUseCallback iFabricDeviceInUseCallback) {
        FABRIC_DEVICE_IN_USE_CALLBACKS_LISTENERS.add(iFabricDeviceInUseCallback);
    }

    @Override
    public void addListener(IFabricServiceCallback iSvcCallback) {
        FABRIC_SVC_CALLBACKS_IMPLS.add(iSvcCallback);
    }

    @Override
    public void addListener(IFabricAclResourceTransfer iFabricAclResourceTransfer) {
        RESOURCETRANSFER_USED_CALLBACKS_LISTENERS.add(iFabricAclResourceTransfer);
    }

    /**
     * 查询交换机列表
     *
     * @param fabricDeviceQueryDto fabricDeviceQueryDto
     * @return 交换机列表
     * @throws BaseException 基础异常
     */
    @Override
    public DataTableEntity<FabricDeviceDto> queryFabricDevices(FabricDeviceQueryDto fabricDeviceQueryDto)
        throws BaseException {

        // The query is validated before any DAO is created, so invalid input throws without
        // touching the database.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.DEVICE).checkQuery(fabricDeviceQueryDto);
        FabricDeviceDao dao = null;
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = null;
        // With a gtId, both DAOs are bound to that id. The device DAO first takes an advisory lock
        // of type FABRIC_DEVICE whose key is the hash of a fixed string; String.hashCode is
        // defined by the Java language, so every caller derives the same key.
        if (StringUtil.isNotEmpty(fabricDeviceQueryDto.getGtId())) {
            dao = new FabricDeviceDao(fabricDeviceQueryDto.getGtId());
            dao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(),
                "fabricmanager_device_lock_key".hashCode());
            fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao(fabricDeviceQueryDto.getGtId());
        } else {
            // Without a gtId, both DAOs use their default constructors and no advisory lock is
            // taken.
            dao = new FabricDeviceDao();
            fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        }
        DataTableEntity<FabricDeviceEntity> dataEntity = dao.queryDevices(fabricDeviceQueryDto);
        // The config-state DAO is passed to the converter along with the device entities so the
        // same DAO serves the DTO conversion.
        return FabricDeviceUtil.changeEntityList2DeviceDto(dataEntity, fabricDeviceConfigStateDao);
    }
}
