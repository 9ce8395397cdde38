// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802;

public interface ApplicationEntry extends org.opendaylight.yangtools.yang.binding.DataObject {

    <R> R getSaId();

    <R> R getSaNameCN();

    <R> R getSaName();

    <R> R getSubCategoryId();

    <R> R getSubCategoryCN();

    <R> R getSubCategory();

    <R> R getCategoryId();

    <R> R getCategoryCN();

    <R> R getCategory();
}
