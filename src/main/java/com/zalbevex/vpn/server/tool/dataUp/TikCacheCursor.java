/*
 * Writes TikCache objects into the store within a transaction. The property ids are read once from
 * TikCache_. The store creates one cursor per transaction through the nested Factory, which
 * TikCache_ exposes as __CURSOR_FACTORY.
 */
package com.zalbevex.vpn.server.tool.dataUp;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "TikCache".
 */
@SuppressWarnings("unused")
public final class TikCacheCursor extends Cursor<TikCache> {
    private final static TikCache_.TikCacheIdGetter ID_GETTER = TikCache_.__ID_GETTER;

    /**
     * No field is kept for the id property because the entity id travels in its own argument to
     * the collect call.
     */
    private final static int __ID_json = TikCache_.json.id;
    private final static int __ID_createTime = TikCache_.createTime.id;
    private final static int __ID_retry = TikCache_.retry.id;
    private final static int __ID_install = TikCache_.install.id;


    public TikCacheCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TikCache_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TikCache entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(TikCache entity) {
        String json = entity.getJson();
        // A null json gets property id 0, so its slot is skipped and nothing is stored for it.
        int __id1 = json != null ? __ID_json : 0;

        // One call writes every property. The flags mark it as both the first and the last collect
        // for this object, unused slot pairs are filled with id 0, and install is stored as 1 or
        // 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, json,
                0, null, 
                0, null, 
                0, null, 
                __ID_createTime, entity.getCreateTime(),
                __ID_retry, entity.getRetry(),
                __ID_install, entity.getInstall() ? 1 : 0,
                0, 0,
                0, 0, 0, 0,
                0, 0,
                0, 0);
        // The id chosen by the store is copied onto the entity, so a later put of the same object
        // targets the same row.
        entity.setId(__assignedId);
        return __assignedId;
    }


    static final class Factory implements CursorFactory<TikCache> {
        @Override
        public Cursor<TikCache> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        	return new TikCacheCursor(tx, cursor, boxStore);
        }
    }
}
