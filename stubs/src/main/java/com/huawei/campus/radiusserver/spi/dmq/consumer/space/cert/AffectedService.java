// Stand-in for the certificate service's change message: one affected service.
package com.huawei.campus.radiusserver.spi.dmq.consumer.space.cert;

import lombok.Data;

@Data
public class AffectedService {
    private String affectedServiceId;
}
