// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.api;

import com.huawei.campus.acm.configstate.model.CommonTaskParam;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import java.util.List;
import java.util.Map;

public interface ConfigStateService {

    void mergeConfigStates(List<ConfigStateModel> configStates);

    void updateConfigStateToDeploy(List<ConfigStateModel> configStates);

    <R> R updateConfigStateToDeployByItemId(List<ConfigStateModel> configStates);

    void failedConfigStateUpdate(List<CommonTaskParam> taskParams);

    void alarmConfigStateUpdate(ConfigStateModel configState);

    void deleteByDeviceIdsAndSiteIds(Map<String,String> siteIdByDeviceId);

    void deleteByDeviceIds(List<String> deviceIds);

    void deployConfigStateListUpdate(List<ConfigStateModel> configStates);

    void successConfigStateUpdate(ConfigStateModel configState);

    void mergeConfigStatesByItemId(List<ConfigStateModel> configStates);

    com.huawei.campus.acm.configstate.api.ConfigStateType queryConfigStateByDeviceId(String deviceId);
}
