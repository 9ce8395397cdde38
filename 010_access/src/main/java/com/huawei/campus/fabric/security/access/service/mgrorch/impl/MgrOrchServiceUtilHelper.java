/*
 * Supports MgrOrchServiceUtil with two unrelated helpers. adapterBuiltInRadius fills a RADIUS
 * server builder with the built-in server: one master authentication and one master accounting
 * server, plus backup servers when a slave IAE address is set. getEdgeDevInfo looks up devices by
 * id through the device service and indexes them by id; buildControlDevs uses it to resolve edge
 * devices.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.fabric.spi.commonport.CommonPorts;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.profile.common.dmq.RadiusServerProfileMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.RadiusServerInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServersBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServersBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrOrchServiceUtil的辅助工具类
 */
public final class MgrOrchServiceUtilHelper {
    private static final Logger LOG = LoggerFactory.getLogger(MgrOrchServiceUtilHelper.class);

    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private MgrOrchServiceUtilHelper() {

    }

    // 使用内置radius：地址为iae地址，未配置时取SOUTH_OUTER_IP
    public static void adapterBuiltInRadius(RadiusServerProfileMsg.RadiusServerProfileInfo radiusTemplate,
        RadiusServerInfoBuilder radiusServerInfoBuilder) {
        // Ports come from the CommonPorts singleton; the backup servers reuse the same two ports.
        int authPort = CommonPorts.getInstance().getRadiusMasterAuthPort();
        // Uses the profile's IAE address when it is not empty and otherwise the SOUTH_OUTER_IP
        // environment variable, which is null if that variable is unset.
        String radiusIp = StringUtil.isNotEmpty(radiusTemplate.getIaeIp())
            ? radiusTemplate.getIaeIp()
            : System.getenv("SOUTH_OUTER_IP");
        MasterAuthServersBuilder authServer = new MasterAuthServersBuilder();
        authServer.setAddress(radiusIp);
        authServer.setPort(authPort);
        // Each server list holds exactly one entry and replaces whatever list the builder held.
        radiusServerInfoBuilder.setMasterAuthServers(Arrays.asList(authServer.build()));
        int accountPort = CommonPorts.getInstance().getRadiusMasterAccoutPort();
        MasterAccountServersBuilder accountServer = new MasterAccountServersBuilder();
        accountServer.setAddress(radiusIp);
        accountServer.setPort(accountPort);
        radiusServerInfoBuilder.setMasterAccountServers(Arrays.asList(accountServer.build()));
        // Backup servers are set only when a slave address exists; otherwise the builder's backup
        // lists are left as they were.
        if (!StringUtil.isStringEmpty(radiusTemplate.getIaeSlaveIp())) {
            buildSlaveIae(radiusServerInfoBuilder, radiusTemplate, authPort, accountPort);
        }
    }

    /**
     * Both backup servers use the slave IAE address, with the same authentication and accounting
     * ports as the masters.
     */
    private static void buildSlaveIae(RadiusServerInfoBuilder radiusServerInfoBuilder,
        RadiusServerProfileMsg.RadiusServerProfileInfo profile, int authPort, int accountPort) {
        BackupAuthServersBuilder slaveAuthServer = new BackupAuthServersBuilder();
        slaveAuthServer.setAddress(profile.getIaeSlaveIp());
        slaveAuthServer.setPort(authPort);
        radiusServerInfoBuilder.setBackupAuthServers(Arrays.asList(slaveAuthServer.build()));
        BackupAccountServersBuilder slaveAccountServer = new BackupAccountServersBuilder();
        slaveAccountServer.setAddress(profile.getIaeSlaveIp());
        slaveAccountServer.setPort(accountPort);
        radiusServerInfoBuilder.setBackupAccountServers(Arrays.asList(slaveAccountServer.build()));
    }

    /**
     * Returns an empty immutable map when the response is null or has no data; Collectors.toMap
     * throws IllegalStateException if the response holds the same device id twice.
     */
    static Map<String, DeviceBean> getEdgeDevInfo(List<String> edgeIds) throws BaseException {
        DeviceResponseBean deviceResponseBean = DeviceServiceService.getDeviceByIds(edgeIds);
        if (null != deviceResponseBean && !CollectionUtil.isCollectionEmpty(deviceResponseBean.getData())) {
            return deviceResponseBean.getData().stream()
                .collect(Collectors.toMap(DeviceBean::getId, Function.identity()));
        }
        return Collections.emptyMap();
    }
}
