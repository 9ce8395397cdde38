// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn;


public interface SecurityTemplate extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getIkeAuthType();
    Object getIkeDh();
    String getIkeEncryptType();
    Object getIkeIntegrityAlgorithm();
    Object getIkeLifeTime();
    Object getIkeNegotiationMode();
    Object getIkePrf();
    String getIkeVersion();
    Object getIpsecAhAuthAlgorithm();
    String getIpsecAuthType();
    Object getIpsecDpdInterval();
    Object getIpsecDpdMsg();
    Object getIpsecDpdTimeout();
    Object getIpsecDpdType();
    Object getIpsecEncapsulationMode();
    String getIpsecEncryptType();
    Object getIpsecLifetimeKilobytes();
    Object getIpsecLifetimeSeconds();
    Object getIpsecPfs();
    Object getIpsecTransformProtocol();
    String getName();
}
