// Stand-in for the platform's jsonb column type: the property's value (of its declared generic type) as JSON text.
package com.huawei.enterprise.naas.unified.persistence.hibernate.api.type;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.DynamicParameterizedType;
import org.hibernate.usertype.UserType;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;
import java.util.Properties;

public class HWJsonbType implements UserType, DynamicParameterizedType {
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
        .setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE)
        .setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE);

    private JavaType javaType = MAPPER.constructType(Object.class);

    private Class<?> returned = Object.class;

    @Override
    public void setParameterValues(Properties parameters) {
        ParameterType type = (ParameterType) parameters.get(PARAMETER_TYPE);
        if (type != null) {
            returned = type.getReturnedClass();
            javaType = MAPPER.constructType(returned);
        }
        Type generic = genericType(parameters.getProperty(ENTITY), parameters.getProperty(PROPERTY));
        if (generic != null) {
            javaType = MAPPER.constructType(generic);
        }
    }

    private static Type genericType(String entity, String property) {
        try {
            for (Class<?> c = Class.forName(entity); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getName().equals(property)) {
                        return field.getGenericType();
                    }
                }
            }
        } catch (ClassNotFoundException | NullPointerException e) {
            return null;
        }
        return null;
    }

    @Override
    public int[] sqlTypes() {
        return new int[] {Types.OTHER};
    }

    @Override
    public Class<?> returnedClass() {
        return returned;
    }

    @Override
    public boolean equals(Object x, Object y) {
        return Objects.equals(x, y);
    }

    @Override
    public int hashCode(Object x) {
        return Objects.hashCode(x);
    }

    @Override
    public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
        throws SQLException {
        String json = rs.getString(names[0]);
        try {
            return json == null ? null : MAPPER.readValue(json, javaType);
        } catch (IOException e) {
            throw new HibernateException("cannot read jsonb value", e);
        }
    }

    @Override
    public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
        throws SQLException {
        if (value == null) {
            st.setNull(index, Types.OTHER);
            return;
        }
        try {
            st.setObject(index, MAPPER.writeValueAsString(value), Types.OTHER);
        } catch (IOException e) {
            throw new HibernateException("cannot write jsonb value", e);
        }
    }

    @Override
    public Object deepCopy(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return MAPPER.readValue(MAPPER.writeValueAsString(value), javaType);
        } catch (IOException e) {
            throw new HibernateException("cannot copy jsonb value", e);
        }
    }

    @Override
    public boolean isMutable() {
        return true;
    }

    @Override
    public Serializable disassemble(Object value) {
        try {
            return value == null ? null : MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new HibernateException("cannot write jsonb value", e);
        }
    }

    @Override
    public Object assemble(Serializable cached, Object owner) {
        try {
            return cached == null ? null : MAPPER.readValue((String) cached, javaType);
        } catch (IOException e) {
            throw new HibernateException("cannot read jsonb value", e);
        }
    }

    @Override
    public Object replace(Object original, Object target, Object owner) {
        return deepCopy(original);
    }
}
