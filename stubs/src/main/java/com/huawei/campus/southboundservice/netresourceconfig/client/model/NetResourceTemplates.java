// Stand-in for the resource-template service's client model: a list of template segments.
package com.huawei.campus.southboundservice.netresourceconfig.client.model;

import java.util.ArrayList;

public class NetResourceTemplates extends ArrayList<NetResourceTemplateDto> {
    private static final long serialVersionUID = 1L;
}
