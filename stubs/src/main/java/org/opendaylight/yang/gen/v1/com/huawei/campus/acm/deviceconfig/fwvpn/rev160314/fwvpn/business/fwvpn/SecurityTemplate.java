// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn;


/**
 * Extends only DataObject here; generated bindings also extend ChildOf and Augmentable, adding
 * augmentation access.
 */
public interface SecurityTemplate extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getIkeAuthType();
    String getIkeDh();
    String getIkeEncryptType();
    String getIkeIntegrityAlgorithm();
    String getIkeLifeTime();
    String getIkeNegotiationMode();
    String getIkePrf();
    String getIkeVersion();
    String getIpsecAhAuthAlgorithm();
    String getIpsecAuthType();
    String getIpsecDpdInterval();
    String getIpsecDpdMsg();
    String getIpsecDpdTimeout();
    String getIpsecDpdType();
    String getIpsecEncapsulationMode();
    String getIpsecEncryptType();
    String getIpsecLifetimeKilobytes();
    String getIpsecLifetimeSeconds();
    String getIpsecPfs();
    String getIpsecTransformProtocol();
    String getName();
}
