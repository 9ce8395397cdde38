// Stand-in for the certificate service's change message.
package com.huawei.campus.radiusserver.spi.dmq.consumer.space.cert;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SnbcertsChangeMsg {
    private List<AffectedService> affectedServices = new ArrayList<>();
}
