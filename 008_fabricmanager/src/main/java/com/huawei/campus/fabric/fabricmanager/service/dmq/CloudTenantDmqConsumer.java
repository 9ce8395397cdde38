/*
 * Turns organization notifications from the "UserService_Organization" topic into tenant create or
 * delete calls. handle unwraps a JSON envelope whose "body" field holds a DomainMessage, which
 * Gson decodes. The notification type "add" or "delete" picks the direction, and any other type is
 * ignored. cloudTenantListener walks the listed domains, and onCloudTenantProcess builds a
 * TenantInfo from each org id and name for the static CloudTenantListenerImpl hooks.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.fabricmanager.service.dmq.model.TenantInfo;
import com.huawei.campus.fabric.fabricmanager.service.impl.CloudTenantListenerImpl;
import com.huawei.campus.tenantcommon.util.mqmsg.DomainInfo;
import com.huawei.campus.tenantcommon.util.mqmsg.DomainMessage;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 租户DMQ消费者。
 */
public class CloudTenantDmqConsumer extends FabricBaseDmqTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudTenantDmqConsumer.class);
    @Override
    protected void handle(byte[] body) throws IOException, BaseException {
        JSONObject jsonTemp = JSONObject.parseObject(new String(body, "UTF-8"));
        // If the envelope has no "body" key, get returns null and toString throws
        // NullPointerException, so the message fails instead of being skipped.
        String str = jsonTemp.get("body").toString();
        DomainMessage domainMessage = GeneralConstants.GSON.fromJson(str, DomainMessage.class);
        List<DomainInfo> domainInfoList = domainMessage.getContent();
        for (DomainInfo domainInfo : domainInfoList) {
            domainInfo.getOrgId();
        }
        // The literal is on the left of equals, so a null notification type matches neither branch
        // and does not throw.
        if ("add".equals(domainMessage.getNotificationType())) {
            cloudTenantListener(true, domainMessage);
        } else if ("delete".equals(domainMessage.getNotificationType())) {
            cloudTenantListener(false, domainMessage);
        }
    }

    private void cloudTenantListener(boolean isCreate, DomainMessage domainMessage) throws BaseException {
        for (DomainInfo domainInfo : domainMessage.getContent()) {
            String tenantId = domainInfo.getOrgId();
            // Domains without an org id are skipped one by one, and the rest of the batch is still
            // processed.
            if (Objects.isNull(tenantId)) {
                continue;
            }
            onCloudTenantProcess(isCreate, domainInfo);
        }
    }

    private void onCloudTenantProcess(boolean isCreate, DomainInfo domainInfo) throws BaseException {
        if (isCreate) {
            CloudTenantListenerImpl.onCloudTenantCreate(new TenantInfo(domainInfo.getOrgId(), domainInfo.getOrgName()));
        } else {
            CloudTenantListenerImpl.onCloudTenantDeleted(new TenantInfo(domainInfo.getOrgId(), domainInfo.getOrgName()));
        }
    }

    @Override
    public String getTopic() {
        return "UserService_Organization";
    }
}
