/*
 * A RecyclerView adapter that keeps its items in a list and builds each holder reflectively from a
 * given class. create looks up the holder's public (LayoutInflater, ViewGroup) constructor once,
 * onCreateViewHolder invokes it for each new row, and onBindViewHolder passes the item at the
 * row's position to the holder's bind.
 */
package com.fenmevik.component.mine.common_adapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over items of T shown by holders of class H; each holder is made through its
 * (LayoutInflater, ViewGroup) constructor and shows one item in bind.
 */
public class CommonAdapter<T, H extends CommonAdapter.Holder<T>> extends RecyclerView.Adapter<H> {
    /**
     * Owned by the adapter. clear and addAll change it without notifying the RecyclerView, so
     * callers call a notify method themselves afterwards.
     */
    private final List<T> mData = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final Constructor<H> mHolderConstructor;

    public abstract static class Holder<T> extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item);
    }

    private CommonAdapter(Context context, Class<H> holderClass) throws NoSuchMethodException {
        mInflater = LayoutInflater.from(context);
        // getConstructor finds public constructors only, so the holder's (LayoutInflater,
        // ViewGroup) constructor must be public.
        mHolderConstructor = holderClass.getConstructor(LayoutInflater.class, ViewGroup.class);
    }

    public static <T, H extends Holder<T>> CommonAdapter<T, H> create(Context context, Class<H> holderClass) {
        try {
            return new CommonAdapter<>(context, holderClass);
        } catch (NoSuchMethodException e) {
            // A missing constructor surfaces as IllegalArgumentException when the adapter is
            // created, not later when the first row is built.
            throw new IllegalArgumentException(e);
        }
    }

    public CommonAdapter<T, H> attach(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        // Returns this so creating and attaching fit in one expression.
        return this;
    }

    public void clear() {
        mData.clear();
    }

    public void addAll(Collection<? extends T> items) {
        mData.addAll(items);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Failures, including exceptions thrown inside the holder constructor, come out
            // wrapped in IllegalStateException.
            return mHolderConstructor.newInstance(mInflater, parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
