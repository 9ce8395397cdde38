// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620;

/**
 * Getter-only view of a device's switch interface settings; this stub extends DataObject alone,
 * with no augmentation access.
 */
public interface LswInterfacesBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getDeviceEsn();
    java.lang.String getDeviceId();
    java.lang.String getDeviceMode();
    java.lang.String getDeviceName();
    java.lang.Boolean isDisplayMode();
    java.lang.Boolean isGlobalAppStatisticsEnable();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness> getLswGvlanBusiness();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface> getLswInterface();
    java.lang.Integer getManagementVlan();
    Boolean isNdSnoopingGlobalEnable();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    java.lang.Boolean isSacEnable();
    Boolean isSnoopingGlobalEnable();
}
