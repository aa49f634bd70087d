/*
 * Describes the TikCache entity to ObjectBox: its names and entity id, one Property handle per
 * stored field for queries, which of them is the id, how to read an id, and which cursor factory
 * writes it. MyObjectBox registers __INSTANCE, and TikCacheCursor takes its property ids and id
 * getter from here.
 */
package com.zalbevex.vpn.server.tool.dataUp;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "TikCache". Can be used for QueryBuilder and for referencing DB names.
 */
public final class TikCache_ implements EntityInfo<TikCache> {

    public static final String __DB_NAME = "TikCache";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "TikCache";

    public static final Class<TikCache> __ENTITY_CLASS = TikCache.class;
    public static final CursorFactory<TikCache> __CURSOR_FACTORY = new TikCacheCursor.Factory();

    static final TikCacheIdGetter __ID_GETTER = new TikCacheIdGetter();

    /**
     * This must be created before the Property fields below, because static fields initialise in
     * order and each Property takes __INSTANCE. Declared after them, it would still be null when
     * they are built.
     */
    public final static TikCache_ __INSTANCE = new TikCache_();

    /**
     * The arguments are the position in __ALL_PROPERTIES, the property id used in MyObjectBox's
     * model, the Java type and the stored name.
     */
    public final static Property<TikCache> json = new Property<>(__INSTANCE, 0, 1, String.class, "json");

    /**
     * The added true marks this as the id property, and the final argument is its stored name.
     */
    public final static Property<TikCache> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    public final static Property<TikCache> createTime = new Property<>(__INSTANCE, 2, 3, long.class, "createTime");

    public final static Property<TikCache> retry = new Property<>(__INSTANCE, 3, 4, int.class, "retry");

    public final static Property<TikCache> install = new Property<>(__INSTANCE, 4, 5, boolean.class, "install");

    /**
     * The array order must follow the positions 0 to 4 given to each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TikCache>[] __ALL_PROPERTIES = new Property[]{
            json,
            id,
            createTime,
            retry,
            install
    };

    public final static Property<TikCache> __ID_PROPERTY = id;

    @Override
    public Class<TikCache> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // This is the same value as __ENTITY_NAME and __DB_NAME, returned as a literal.
        return "TikCache";
    }

    @Override
    public int getEntityId() {
        // This matches __ENTITY_ID and the entity id 1 registered in MyObjectBox.
        return 1;
    }

    @Override
    public Property<TikCache>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TikCache> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TikCache> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TikCache> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "TikCache";
    }


    /**
     * Reads the id through the entity's getter; TikCacheCursor.getId delegates here.
     */
    static final class TikCacheIdGetter implements IdGetter<TikCache> {
        @Override
        public long getId(TikCache object) {
            return object.getId();
        }
    }

}
