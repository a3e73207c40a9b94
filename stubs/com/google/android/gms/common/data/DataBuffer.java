package com.google.android.gms.common.data;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

/** Stand-in for Google Play services' data buffers: the items of an answer, with its Status. */
public class DataBuffer<T> implements Result, Iterable<T> {

    private final Status status;
    private final List<T> items;

    public DataBuffer(Status status, List<T> items) {
        this.status = status;
        this.items = items;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public T get(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    /**
     * Empty here, so items stay readable afterward; Play services frees the buffer's data.
     */
    public void release() {
    }
}
