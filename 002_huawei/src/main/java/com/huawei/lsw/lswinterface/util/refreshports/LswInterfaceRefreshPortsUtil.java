/*
 * After an incremental configuration completes, this code asks port discovery to rescan a switch's
 * ports, but only when that configuration touched an Eth-Trunk item. refreshLswPorts drives the
 * flow: it gathers the device's feature-item results for the business through getCfgResult, checks
 * them for an Eth-Trunk item from the same message, looks up the device, and submits an
 * asynchronous discovery request if the device type is "LSW". Service and framework exceptions are
 * logged, not rethrown.
 */
package com.huawei.lsw.lswinterface.util.refreshports;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.model.IncrementConfigCompletedModel;
import com.huawei.campus.cfgservice.cfgresult.rest.client.api.ConfigResultServiceApi;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedDeviceConfigResultDto;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedFeatureConfigResultDto;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedFeatureItemConfigResultDto;
import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.ifm.discovery.restful.client.api.PortDiscovery;
import com.huawei.ncecommon.ifm.discovery.restful.client.model.AsynDiscoverPortInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswInterfaceRefreshPortsUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceRefreshPortsUtil.class);

    private LswInterfaceRefreshPortsUtil() {
    }

    /**
     * refresh lsw ports
     *
     * @param model model
     */
    public static void refreshLswPorts(IncrementConfigCompletedModel model) {
        // The whole flow sits in one try block, so a failure in the result lookup, the device
        // lookup or the discovery call ends the refresh with a log entry and never reaches the
        // caller.
        try {
            String businessId = model.getBusinessId();
            String deviceId = model.getDeviceId();
            String messageId = model.getMessageId();
            LOGGER.info("refreshLswPorts start, deviceId: {} messageId: {}", deviceId, messageId);
            List<ViewedFeatureItemConfigResultDto> itemConfigs = getCfgResult(deviceId, businessId);
            // An empty list means the device has no stored result or no feature result matches
            // businessId, so there is nothing to refresh.
            if (CollectionUtil.isCollectionEmpty(itemConfigs)) {
                return;
            }
            Boolean isEthTrunk = false;
            // The loop does not stop at the first hit. An item such as "Eth-Trunk1" with the
            // current messageId sets the flag, while Eth-Trunk items from other messages are
            // ignored.
            for (ViewedFeatureItemConfigResultDto item : itemConfigs) {
                if (item.getItemID().startsWith("Eth-Trunk") && item.getMessageId().equals(messageId)) {
                    isEthTrunk = true;
                }
            }
            if (!isEthTrunk) {
                return;
            }
            LOGGER.info("refreshLswPorts start");
            ServiceCommResult<List<DeviceEntity>> devs =
                    IDeviceEntityApi.getInstance().getDeviceByIds(Collections.singletonList(deviceId));
            // The query asks for one id, so only the first returned entity is examined below.
            if (devs == null || CollectionUtil.isCollectionEmpty(devs.getData())) {
                return;
            }
            // Devices of any other type fall through without a discovery call.
            if (devs.getData().get(0).getType().equals("LSW")) {
                AsynDiscoverPortInput asynDiscoverPortInput = new AsynDiscoverPortInput();
                // The producer is the name of the local enum constant UI.
                asynDiscoverPortInput.setProducter(DiscoveryTriggerType.UI.name());
                List<String> neIds = new ArrayList<>();
                neIds.add(deviceId);
                asynDiscoverPortInput.setNeIds(neIds);
                // The request is only submitted here, so the "end" log line does not mean
                // discovery has finished.
                InnerServiceFactory.getInstance().create(PortDiscovery.class).asynDiscoverPort(asynDiscoverPortInput);
                LOGGER.info("refreshLswPorts end");
            }
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("refreshLswPorts occurs BusinessException | InterruptedException | ExecutionException! ", e);
        }
    }

    /**
     * Concatenates the items of every feature result whose businessId equals the given one, in the
     * order returned. It returns an empty list rather than null when the device has no result or
     * no features.
     */
    private static List<ViewedFeatureItemConfigResultDto> getCfgResult(String deviceId, String businessId)
            throws FrameworkException, ServiceException {
        List<ViewedFeatureItemConfigResultDto> resultDto = new ArrayList<>();
        ConfigResultServiceApi cfgResultSvcAPI =
                InnerServiceFactory.getInstance().create(ConfigResultServiceApi.class);
        ViewedDeviceConfigResultDto configResultDto = cfgResultSvcAPI.findByDeviceId(deviceId);
        if (null != configResultDto && !CollectionUtil.isCollectionEmpty(configResultDto.getFeatureConfigResultDto())) {
            for (ViewedFeatureConfigResultDto dto : configResultDto.getFeatureConfigResultDto()) {
                // Several feature results can share one business id, and all of their items are
                // added.
                if (StringUtil.equal(dto.getBusinessId(), businessId)) {
                    resultDto.addAll(dto.getFeatureItemConfigResultDto());
                }
            }
        }
        return resultDto;
    }

    /**
     * Only UI is used in this code; the chosen constant's name is sent as the producer string.
     */
    private enum DiscoveryTriggerType {
        DEVICE_ADD, DEVICE_ONLINE, TIMER, RPC, RPC_PORT_ADD, UI, TEST
    }
}
