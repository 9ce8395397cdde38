// Stand-in for a generated YANG binding class of module revision .
package com.huawei.campus.fabric.multicast.model.dto;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Id extends DataObject {
    Object getValue();
}
