// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.wmm;


public interface EdcaClient extends org.opendaylight.yangtools.yang.binding.DataObject {

    String getAccessCategory();

    Integer getAifsn();

    Integer getEcwmax();

    Integer getEcwmin();

    Integer getTxoplimit();
}
