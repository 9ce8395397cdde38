/*
 * Wraps a single list of ObjectGroupInterfaceDto for transfer; the list is held and returned by
 * reference and is null until set.
 */
package com.huawei.lsw.lswinterface.model;

import java.util.List;

public class ObjectGroupInterfacesDto {
    private List<ObjectGroupInterfaceDto> lswDeviceListIfList;

    public List<ObjectGroupInterfaceDto> getLswDeviceListIfList() {
        return lswDeviceListIfList;
    }

    public void setLswDeviceListIfList(List<ObjectGroupInterfaceDto> lswDeviceListIfList) {
        this.lswDeviceListIfList = lswDeviceListIfList;
    }
}
