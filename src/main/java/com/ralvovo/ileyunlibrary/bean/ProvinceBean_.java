/*
 * Describes the ProvinceBean entity to ObjectBox: its name, entity ID 1, three properties, ID
 * getter and cursor factory. All of these are held in static fields, so every caller shares one
 * set. Static fields initialize in textual order, so the getter and factory exist before
 * __INSTANCE, and __INSTANCE exists before the Property fields that take it. The interface methods
 * only return these fields or literals, and those literals must stay equal to __DB_NAME,
 * __ENTITY_ID and __ENTITY_NAME and to the entity ID used in MyObjectBox.
 */
package com.ralvovo.ileyunlibrary.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity metadata for ProvinceBean.
 */
public final class ProvinceBean_ implements EntityInfo<ProvinceBean> {

    public static final String __DB_NAME = "ProvinceBean";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "ProvinceBean";
    public final static Class<ProvinceBean> __ENTITY_CLASS = ProvinceBean.class;
    public final static CursorFactory<ProvinceBean> __CURSOR_FACTORY = new ProvinceBeanCursor.Factory();
    static final ProvinceBean_.ProvinceBeanIdGetter __ID_GETTER = new ProvinceBean_.ProvinceBeanIdGetter();
    // Must be created before the properties below, which refer to it
    public final static ProvinceBean_ __INSTANCE = new ProvinceBean_();

    /**
     * Each Property gets its position in __ALL_PROPERTIES (0 to 2) and its model property ID (1 to
     * 3). The true argument marks id as the entity's ID property.
     */
    public static final io.objectbox.Property<ProvinceBean> id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final io.objectbox.Property<ProvinceBean> name =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final io.objectbox.Property<ProvinceBean> isSelected =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, boolean.class, "isSelected");

    /**
     * The array order follows the ordinals given to each Property above, which is why id, name and
     * isSelected appear in that sequence.
     */
    public final static io.objectbox.Property<ProvinceBean>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            name,
            isSelected
    };

    public final static io.objectbox.Property<ProvinceBean> __ID_PROPERTY = id;

    @Override
    public Class<ProvinceBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * @return An array of all properties, including an ID property.
     * @internal
     */
    @Override
    public Property<ProvinceBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * @return The ID property.
     * @internal
     */
    @Override
    public Property<ProvinceBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * @return The getter reading the ID of an entity.
     * @internal
     */
    @Override
    public IdGetter<ProvinceBean> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * For internal use only.
     */
    @Override
    public CursorFactory<ProvinceBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * @return The entity name in the database.
     * @internal
     */
    @Override
    public String getDbName() {
        return "ProvinceBean";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public String getEntityName() {
        return "ProvinceBean";
    }

    static final class ProvinceBeanIdGetter implements IdGetter<ProvinceBean> {
        @Override
        public long getId(ProvinceBean object) {
            // A null id is reported as 0, the same value ProvinceBeanCursor.put sends for an
            // object that has not been given a key.
            Long id = object.id;
            return id != null ? id : 0;
        }
    }
}
