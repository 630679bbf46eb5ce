/*
 * Writes ProvinceBean objects into an ObjectBox store inside a transaction. ProvinceBean_ hands
 * out Factory as its cursor factory, so each cursor is built from the store's transaction and
 * native handle. put reads the entity's id, name and isSelected, passes them to the native collect
 * call, and writes the returned key back into the entity.
 */
package com.ralvovo.ileyunlibrary.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR
 * 游标
 * 游标是在数据查询操作之后返回的结果集对象，它从一个或多个表中提取出的数据集合，用于实现数据库资源的动态表示。
 * 可以让应用程序可以对查询结果做指定行的操作。游标相当于指针，指向查询结果集的某一行，并可以对当前行数据进行操作。
 */
public final class ProvinceBeanCursor extends Cursor<ProvinceBean> {
    private static final int __ID_name = ProvinceBean_.name.id;
    private static final int __ID_isSelected = ProvinceBean_.isSelected.id;
    private static final ProvinceBean_.ProvinceBeanIdGetter ID_GETTER = ProvinceBean_.__ID_GETTER;

    public ProvinceBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProvinceBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProvinceBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 写入单个实体，并把分配到的ID写回该实体。
     *
     * @return The ID of the inserted object.
     */
    @Override
    public final long put(ProvinceBean entity) {
        Long id = entity.id;
        String name = entity.getName();
        // A null name is sent with property id 0, so no value is written for it.
        int __id2 = name != null ? __ID_name : 0;

        // A null id is sent as 0, which ObjectBox treats as a new object and gives a fresh key.
        // For example, a new bean with id null gets a key back, and later puts of that same object
        // then target that record. isSelected is sent as 1 or 0.
        long pk = collect313311(
                cursor, id != null ? id : 0,
                3, __id2, name,
                0, null, 0, null,
                0, null, __ID_isSelected, entity.isSelected() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.id = pk;
        return pk;
    }

    static final class Factory implements CursorFactory<ProvinceBean> {
        @Override
        public Cursor<ProvinceBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProvinceBeanCursor(tx, cursor, boxStore);
        }
    }
}
