/*
 * Removes stored device states for a list of device ids on a separate thread. It logs the ids and
 * hands the list to NeStatusServiceSpi.deleteDevices.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteDeviceConfigTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteDeviceConfigTask.class);
    private final List<String> deviceList;

    public DeleteDeviceConfigTask(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    private static void deleteDeviceStates(List<String> successDevIds) {
        // The list is passed as given. No empty or null check is made here.
        NeStatusServiceSpi.deleteDevices(successDevIds);
    }

    @Override
    public void run() {
        LOGGER.info("successid are {}", deviceList);
        deleteDeviceStates(deviceList);
    }
}
