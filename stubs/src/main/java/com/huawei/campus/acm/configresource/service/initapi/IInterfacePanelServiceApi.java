// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.initapi;

import java.util.List;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelAssign;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;

public interface IInterfacePanelServiceApi {

    List<PanelAssign> getPanelAssignByCategory(String category);

    List<PanelInfo> getInterfacePanelByCategory(String category);
}
