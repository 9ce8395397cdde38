// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;


public interface IpsecProposal extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getName();
    String getEncapsulationMode();
    String getEspAuthAlgorithm();
    String getEspEncryptionAlgorithm();
    String getTransformProtocol();
    String getAhAuthAlgorithm();
}
