package com.huawei.ap.apssid.model.basic;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTagBuilder;

/**
 * An AP tag that an SSID or VPN is bound to: its tag id and name.
 */
@Data
@NoArgsConstructor
public final class ApTagContent {
    private String id;

    private String name;

    public ApTagContent(ApTag apTag) {
        this.id = apTag.getId();
        this.name = apTag.getName();
    }

    /**
     * 转换为BDS接口模型
     *
     * @return ApTagBuilder
     */
    public ApTagBuilder convertToApTagBuilder() {
        return new ApTagBuilder().setId(id).setName(name);
    }
}
