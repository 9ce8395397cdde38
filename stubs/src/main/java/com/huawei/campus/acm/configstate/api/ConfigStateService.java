// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.api;

import com.huawei.campus.acm.configstate.model.CommonTaskParam;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import java.util.List;
import java.util.Map;

public interface ConfigStateService {

    void mergeConfigStates(List<ConfigStateModel> arg0);

    void updateConfigStateToDeploy(List<ConfigStateModel> configStates);

    <R> R updateConfigStateToDeployByItemId(List<ConfigStateModel> arg0);

    void failedConfigStateUpdate(List<CommonTaskParam> arg0);

    void alarmConfigStateUpdate(ConfigStateModel arg0);

    void deleteByDeviceIdsAndSiteIds(Map<String,String> arg0);

    void deleteByDeviceIds(List<String> deviceIds);

    void deployConfigStateListUpdate(List<ConfigStateModel> arg0);

    void successConfigStateUpdate(ConfigStateModel arg0);

    void mergeConfigStatesByItemId(List<ConfigStateModel> arg0);

    com.huawei.campus.acm.configstate.api.ConfigStateType queryConfigStateByDeviceId(String arg0);
}
