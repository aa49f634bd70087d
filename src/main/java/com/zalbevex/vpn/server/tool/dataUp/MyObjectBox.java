/*
 * Describes the store's data model, a single TikCache entity with five properties, to ObjectBox.
 * builder() wraps the bytes from getModel() in a BoxStoreBuilder and registers
 * TikCache_.__INSTANCE so stored rows map back to TikCache objects.
 */
package com.zalbevex.vpn.server.tool.dataUp;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(TikCache_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid repeat the entity's own id(1, ...) below. The index and
        // relation counters stay at zero because the entity declares neither.
        modelBuilder.lastEntityId(1, 915976234968476602L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityTikCache(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityTikCache(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TikCache");
        // lastPropertyId repeats the id and uid of install, the highest property, so adding a
        // property means raising it as well.
        entityBuilder.id(1, 915976234968476602L).lastPropertyId(5, 7947667922414751348L);
        entityBuilder.flags(1);
        // Property ids 1 to 5 must match the id argument of each Property in TikCache_, and each
        // type code must fit the Java type declared there.
        entityBuilder.property("json", 9).id(1, 3248376094570867493L);
        entityBuilder.property("id", 6).id(2, 5853684224421502725L).flags(1);
        entityBuilder.property("createTime", 6).id(3, 525435302886805154L);
        entityBuilder.property("retry", 5).id(4, 5981571939253556105L);
        entityBuilder.property("install", 1).id(5, 7947667922414751348L);
        entityBuilder.entityDone();
    }
}
