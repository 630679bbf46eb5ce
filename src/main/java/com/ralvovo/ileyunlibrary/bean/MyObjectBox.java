/*
 * Supplies the ObjectBox store builder for the single ProvinceBean entity. builder() passes the
 * model bytes from getModel() to BoxStoreBuilder and registers the ProvinceBean_ metadata. Entity
 * ID 1 and property IDs 1 to 3, each paired with its long UID, mirror the IDs declared in
 * ProvinceBean_.
 */
package com.ralvovo.ileyunlibrary.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ProvinceBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last-entity pair repeats the ID and UID given to ProvinceBean below, and
        // lastPropertyId there repeats the isSelected pair. There are no indexes or relations, so
        // those last IDs are zero.
        modelBuilder.lastEntityId(1, 4736030050605048087L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // ProvinceBean

        buildEntityProvinceBean(modelBuilder);

        return modelBuilder.build();
    }

    private static void buildEntityProvinceBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ProvinceBean");
        entityBuilder.id(1, 4736030050605048087L).lastPropertyId(3, 1890722129387204248L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1706918544060746853L).flags(3);
        entityBuilder.property("name", 9).id(2, 2502929428702433538L);
        entityBuilder.property("isSelected", 1).id(3, 1890722129387204248L).flags(4);

        entityBuilder.entityDone();
    }
}
