// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn;


public interface IkeProposal extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getId();
    String getAuthAlgorithm();
    String getAuthMode();
    String getDh();
    String getEncryptionAlgorithm();
    String getIntegrityAlgorithm();
    String getPrf();
    Long getLifetime();
}
