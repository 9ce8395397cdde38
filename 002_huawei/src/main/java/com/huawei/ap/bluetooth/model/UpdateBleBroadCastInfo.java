/*
 * Lombok data holder: target AP ids or all, plus broadcast settings.
 */
package com.huawei.ap.bluetooth.model;

import java.util.List;

import lombok.Data;

@Data
public class UpdateBleBroadCastInfo {

    boolean selectedAll;

    List<String> apIdList;

    BroadCastingConfig bleBroadcastInfo;

}
