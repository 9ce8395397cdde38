// Stand-in for the security center's event message: the changed baseline item.
package com.huawei.campus.radiusserver.spi.dmq.consumer.space.securitycenter;

import lombok.Data;

@Data
public class EventsContent {
    private String itemId;

    private String content;
}
