/*
 * Gathers every authentication profile id referenced by a management orchestration request and its
 * link, validates them together and records them on the link. Per-port, batch, edge-device,
 * down-port and SSID ids all go into one set so each id is checked once, and SSID ids are also
 * kept in a separate set for the validator.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process.model;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AuthenProfileValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthenModelProcess {
    private static final Logger log = LoggerFactory.getLogger(AuthenModelProcess.class);

    private AuthenModelProcess() {
    }

    /**
     * Non-empty ids come from the request's access ports, from batch ids of access devices marked
     * choose-all, from the link's edge-device port profile and from the down ports that
     * setAccessDownPort stores on the same LinksModel.
     */
    public static void completeAuthenParams(LinksModel linksModel, MgrOrchModel mgrOrchModel) throws BaseException {
        // 收集所有的认证模板ID，去重后校验合法性
        Set<String> authenProfileIds = new HashSet<>();
        // 收集接入端口的认证模板
        mgrOrchModel.getEdgeDevs().forEach(edgeDev -> edgeDev.getAccessDevs()
                .forEach(accDev -> accDev.getAccessPort().forEach(port -> {
                    if (!StringUtil.isStringEmpty(port.getAccPortProfileId())) {
                        authenProfileIds.add(port.getAccPortProfileId());
                    }
                })));
        // 收集全选接入设备的批量认证模板
        mgrOrchModel.getEdgeDevs().forEach(edgeDev -> edgeDev.getAccessDevs().forEach(accDev -> {
            if (accDev.isChoseAll() && !StringUtil.isStringEmpty(accDev.getBatchAccPortProfileId())) {
                authenProfileIds.add(accDev.getBatchAccPortProfileId());
            }
        }));

        // 收集设置边缘设备认证模板
        if (!StringUtil.isStringEmpty(linksModel.getEdgeDevPortProfileId())) {
            authenProfileIds.add(linksModel.getEdgeDevPortProfileId());
        }
        // 收集接入设备下行端口认证模板
        if (!CollectionUtil.isCollectionEmpty(linksModel.getAccessDevDownPort())) {
            linksModel.getAccessDevDownPort().forEach(item -> {
                if (!StringUtil.isStringEmpty(item.getAccPortProfileId())) {
                    authenProfileIds.add(item.getAccPortProfileId());
                }
            });
        }
        //收集关联SSID认证模板
        Set<String> ssidAuths = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(linksModel.getSsidConfigModels())) {
            // SSID ids are added without an empty check, unlike the other sources.
            linksModel.getSsidConfigModels().forEach(item -> {
                authenProfileIds.add(item.getAuthenProfileId());
                ssidAuths.add(item.getAuthenProfileId());
            });
        }
        // Validation and storing happen only when some id was found; otherwise the link's profile
        // id list is left untouched. The DTLS flag is read from the first edge device only.
        if (!CollectionUtil.isCollectionEmpty(authenProfileIds)) {
            // The set already holds no duplicates; the list follows HashSet iteration order, which
            // has no defined order.
            List<String> authenProfiles = authenProfileIds.stream().distinct().collect(Collectors.toList());
            AuthenProfileValidator.INSTANCE.checkAuthProfile(authenProfileIds, ssidAuths, mgrOrchModel.getTenantId(),
                    mgrOrchModel.getEdgeDevs().get(0).isEnableDtls());
            linksModel.setAuthenProfileIds(authenProfiles);
        }
    }
}
