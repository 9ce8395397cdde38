// Stand-in for the security center's event message.
package com.huawei.campus.radiusserver.spi.dmq.consumer.space.securitycenter;

import lombok.Data;

@Data
public class SecurityCenterEventsMsg {
    private String eventName;

    private EventsContent content;
}
