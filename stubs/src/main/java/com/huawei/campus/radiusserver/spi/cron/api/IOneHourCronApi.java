// Stand-in for the RADIUS server SPI's hourly job callback.
package com.huawei.campus.radiusserver.spi.cron.api;

public interface IOneHourCronApi {
    void onNotify();
}
