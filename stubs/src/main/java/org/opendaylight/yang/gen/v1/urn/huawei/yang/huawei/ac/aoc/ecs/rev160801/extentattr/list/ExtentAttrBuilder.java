// Stand-in for a generated YANG binding builder of module revision rev160801.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class ExtentAttrBuilder {
    private String attrName;
    private String attrValue;

    public ExtentAttrBuilder() {
    }

    public ExtentAttrBuilder(ExtentAttr base) {
        this.attrName = base.getAttrName();
        this.attrValue = base.getAttrValue();
    }

    public String getAttrName() {
        return attrName;
    }

    public ExtentAttrBuilder setAttrName(String value) {
        this.attrName = value;
        return this;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public ExtentAttrBuilder setAttrValue(String value) {
        this.attrValue = value;
        return this;
    }

    public ExtentAttr build() {
        return new ExtentAttrImpl(this);
    }

    /**
     * This Impl lacks the equals and hashCode of generated Impl classes, so instances compare by
     * identity.
     */
    private static final class ExtentAttrImpl implements ExtentAttr {
        private final String attrName;
        private final String attrValue;

        ExtentAttrImpl(ExtentAttrBuilder builder) {
            this.attrName = builder.getAttrName();
            this.attrValue = builder.getAttrValue();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ExtentAttr.class;
        }

        @Override
        public String getAttrName() {
            return attrName;
        }

        @Override
        public String getAttrValue() {
            return attrValue;
        }

        @Override
        public String toString() {
            return "ExtentAttr{" + "attrName=" + attrName + ", " + "attrValue=" + attrValue + "}";
        }
    }
}
