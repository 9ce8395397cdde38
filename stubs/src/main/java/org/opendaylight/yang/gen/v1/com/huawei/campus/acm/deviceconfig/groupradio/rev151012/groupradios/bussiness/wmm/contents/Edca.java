// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents.edca.Ecw;

public interface Edca extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAc();
    Integer getAifsn();
    Integer getTxoplimit();
    Ecw getEcw();
    String getAckPolicy();
}
