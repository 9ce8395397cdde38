/*
 * Collects uplink interface data for a device. queryUplinkPort picks a source by device type: AR
 * devices go to ArInterfaceUtil, while FW devices first resolve a device entity, query
 * FwInterfaceUtil and then drop heartbeat interfaces reported by FwHrpUtils. The result is sorted
 * by interface name and is never null. The two name getters read the first stored config template
 * for a device and return interface names from entries not marked Remove: manually created
 * management uplinks, and the members of policy-based route intelligent uplink selection. All
 * methods are static and share no state.
 */
package com.huawei.common.uplinkmng;

import com.google.common.collect.Lists;
import com.huawei.ar.arinterface.ArInterfaceUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwinterface.FwInterfaceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.FwpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.link._interface.member.list.LinkInterfaceMemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * uplink info util
 */
public final class GetUpLinkUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GetUpLinkUtil.class);

    /**
     * Compared case-sensitively with equals against the caller's deviceType, so "ar" or "fw" falls
     * through to the unsupported branch.
     */
    private static final String AR_TYPE = UplinkConstants.DEVICE_AR;

    private static final String FW_TYPE = UplinkConstants.DEVICE_FW;

    private GetUpLinkUtil() {

    }

    /**
     * get uplink port
     *
     * @param objectId uuid
     * @param deviceType device type
     * @return UplinkPort
     * @throws BusinessException exception
     */
    public static UplinkPort queryUplinkPort(String objectId, String deviceType) throws BusinessException {
        LOGGER.info("device id:{},device type {}", objectId, deviceType);
        // Stays null for an unsupported type or a FW device with no entity; the fallback below
        // turns that into an empty port.
        UplinkPort uplinkPort = null;
        // ar
        if (AR_TYPE.equals(deviceType)) {
            uplinkPort = ArInterfaceUtil.getUplinkPort(objectId);
        } else if (FW_TYPE.equals(deviceType)) {
            // FW
            DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(objectId);
            // Without a device entity neither the FW port query nor the heartbeat lookup runs.
            if (null != deviceEntity) {
                uplinkPort = FwInterfaceUtil.getUplinkPort(objectId, deviceEntity);
               String tenantId = deviceEntity.getTenantId();
               List<String> heartIfNames = FwHrpUtils.getHeartIfByDeviceId(objectId,tenantId);
                // Heartbeat interfaces are removed before sorting, using the tenant id taken from
                // the device entity, so they never reach the result.
                filterHeartIf(uplinkPort,heartIfNames);
            }
        } else {
            LOGGER.error("Not Support device type:{}", deviceType);
        }
        // The sort returns early on null, so it can run before the null fallback.
        sortByInterfaceName(uplinkPort);
        // Callers always get a port with a non-null list, empty when the type is unsupported, the
        // FW device is missing, or a helper returned null.
        if (null == uplinkPort) {
            uplinkPort = new UplinkPort();
            uplinkPort.setUplinkPortInfoList(new ArrayList<>());
        }
        LOGGER.info("uplink port is {}", uplinkPort);
        return uplinkPort;
    }

    /**
     * get names of manually created, not removed management uplink ports
     *
     * @param deviceId device id
     * @param tenantId tenant id
     * @return port names
     * @throws ValidatorException exception
     */
    public static List<String> getUplinkMngItfNames(String deviceId, String tenantId) throws ValidatorException {
        LOGGER.info("begin to get config template in db, deviceId is :{}", deviceId);
        List<ConfigTemplate> templateMaps = CommonUtil
                .getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(), EPolicyIdentify.UPLINK_MNG.getValue(),
                        tenantId);
        // Only the first template is read. A null or empty template list, or a null management
        // list, gives an empty mutable list. Example: A manual, B AUTOCREATE and C manual but
        // marked Remove yield ["A"].
        return Optional.ofNullable(templateMaps).filter(temps -> !temps.isEmpty())
                .map(temp -> ((MngUplinkBusiness)templateMaps.get(0).getConfigContent()).getMngUplinkList())
                .filter(Objects::nonNull)
                .map(mngs -> mngs.stream()
                        .filter(mng -> !MngUplinkList.CreateType.AUTOCREATE.equals(mng.getCreateType()))
                        .filter(mng -> !OperationBase.Remove.equals(mng.getOperation()))
                        .map(MngUplinkList::getMngUplinkPortName)
                        .collect(Collectors.toList()))
                .orElseGet(() -> Lists.newArrayList());
    }

    /**
     * get names of interfaces used by policy based route intelligent uplink selection
     *
     * @param deviceId device id
     * @param tenantId tenant id
     * @return interface names
     * @throws ValidatorException exception
     */
    public static List<String> getPolicybasedrouteItfNames(String deviceId, String tenantId) throws ValidatorException {
        LOGGER.info("begin to get config template in db, deviceId is :{}", deviceId);
        List<ConfigTemplate> templateMaps = CommonUtil
                .getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                        FwpolicybasedrouteBusiness.class.getName(),
                        tenantId);
        // Same pattern as the management lookup, but the template is selected by the
        // FwpolicybasedrouteBusiness class name instead of a policy identify value.
        return Optional.ofNullable(templateMaps).filter(temps -> !temps.isEmpty())
                .map(temp -> ((FwpolicybasedrouteBusiness)templateMaps.get(0).getConfigContent()).getPolicybasedroute())
                .filter(Objects::nonNull)
                .map(routes->getItfNames(routes))
                .orElseGet(() -> Lists.newArrayList());
    }

    /**
     * Drops anything marked Remove at three levels: the route, its intelligent uplink selection,
     * and each member; routes with no selection are skipped. Example: R1 with members eth1 and
     * eth2 (Remove), plus R2 (Remove) with eth3, gives ["eth1"]. Names repeated across routes are
     * kept.
     */
    private static List<String> getItfNames(List<Policybasedroute> policybasedroutes) {
        return policybasedroutes.stream()
                .filter(route -> !OperationBase.Remove.equals(route.getOperation()))
                .map(Policybasedroute::getIntelligentUplinkSelection)
                .filter(Objects::nonNull)
                .filter(selection -> !OperationBase.Remove.equals(selection.getOperation()))
                .flatMap(selection -> selection.getLinkInterfaceMemberList().stream())
                .filter(proute -> !OperationBase.Remove.equals(proute.getOperation()))
                .map(LinkInterfaceMemberList::getName)
                .collect(Collectors.toList());
    }

    /**
     * Sorts the list in place with String.compareTo, which is case-sensitive and character by
     * character, so "GE1/0/10" comes before "GE1/0/2".
     */
    private static void sortByInterfaceName(UplinkPort uplinkPort) {
        if (uplinkPort == null || CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
            return;
        }
        List<UplinkPortInfo> infos = uplinkPort.getUplinkPortInfoList();
        // 按接口名称升序排列
        infos.sort((h1, h2) -> h1.getIfName().compareTo(h2.getIfName()));
        uplinkPort.setUplinkPortInfoList(infos);
    }

    /**
     * Removes, in place, each port whose interface name exactly equals a heartbeat name; the
     * port's own list is changed, not a copy.
     */
    private static void filterHeartIf(UplinkPort uplinkPort, List<String> heartIfNames) {
        if (uplinkPort == null) {
            return;
        }
        List<UplinkPortInfo> uplinkPortInfoList = uplinkPort.getUplinkPortInfoList();
        // Nothing is filtered when either the ports or the heartbeat names are empty or null.
        if (CollectionUtil.isCollectionEmpty(uplinkPortInfoList) || CollectionUtil.isCollectionEmpty(heartIfNames)) {
            return;
        }
        uplinkPortInfoList.removeIf(uplinkPortInfo -> heartIfNames.contains(uplinkPortInfo.getIfName()));
    }
}
