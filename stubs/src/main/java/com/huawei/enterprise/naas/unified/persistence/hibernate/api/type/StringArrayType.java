// Stand-in for the platform's text[] column type mapped to String[].
package com.huawei.enterprise.naas.unified.persistence.hibernate.api.type;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;

import java.io.Serializable;
import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

public class StringArrayType implements UserType {
    @Override
    public int[] sqlTypes() {
        return new int[] {Types.ARRAY};
    }

    @Override
    public Class<?> returnedClass() {
        return String[].class;
    }

    @Override
    public boolean equals(Object x, Object y) {
        return Arrays.equals((String[]) x, (String[]) y);
    }

    @Override
    public int hashCode(Object x) {
        return Arrays.hashCode((String[]) x);
    }

    @Override
    public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
        throws SQLException {
        Array array = rs.getArray(names[0]);
        return array == null ? null : (String[]) array.getArray();
    }

    @Override
    public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
        throws SQLException {
        if (value == null) {
            st.setNull(index, Types.ARRAY);
        } else {
            st.setArray(index, st.getConnection().createArrayOf("text", (String[]) value));
        }
    }

    @Override
    public Object deepCopy(Object value) {
        return value == null ? null : ((String[]) value).clone();
    }

    @Override
    public boolean isMutable() {
        return true;
    }

    @Override
    public Serializable disassemble(Object value) {
        return (Serializable) deepCopy(value);
    }

    @Override
    public Object assemble(Serializable cached, Object owner) {
        return deepCopy(cached);
    }

    @Override
    public Object replace(Object original, Object target, Object owner) {
        return deepCopy(original);
    }
}
