// Stand-in for the L3 provisioning service's client model: a site's OSPF settings.
package com.huawei.campus.l3netservice.prvn.northbound.client.model;

import lombok.Data;

@Data
public class OspfDto {
    private String siteId;

    private int areaType;

    private int networkType;

    private boolean gracefulRestartEnable;

    private boolean ospfBfdEnable;

    private boolean ospfFrrEnable;

    private boolean encryptionEnable;

    private int encryptionType;

    private int encryptionKeyId;

    private String encryptionText;
}
