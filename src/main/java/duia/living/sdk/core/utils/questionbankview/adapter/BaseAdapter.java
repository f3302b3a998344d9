/*
 * A generic list adapter base that keeps its items in its own list. Every mutator changes that
 * list and then calls notifyDataSetChanged, so attached views redraw. Subclasses still supply
 * getView. getItemId returns the position, so an item's id changes when items are inserted or
 * removed before it.
 */
package duia.living.sdk.core.utils.questionbankview.adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 单一的适配器基类
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    /**
     * Initialised here and never reassigned, so it is never null. The constructor copies the
     * caller's list into it, and later changes to the caller's list do not show up here.
     */
    private List<T> mItems = new ArrayList<>();

    public BaseAdapter() {
        this(null);
    }

    public BaseAdapter(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Returns the live list; changing it directly skips notifyDataSetChanged.
     */
    public List<T> getmItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems != null && mItems.size() > 0 ? mItems.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(T t) {
        mItems.add(t);
        notifyDataSetChanged();
    }

    public void add(int index, T t) {
        mItems.add(index, t);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> list) {
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(T... items) {
        Collections.addAll(mItems, items);
        notifyDataSetChanged();
    }

    public void addAll(int index, Collection<? extends T> list) {
        mItems.addAll(index, list);
        notifyDataSetChanged();
    }

    public void addAll(int index, T... items) {
        // Inserts one element at a time at increasing indexes, which keeps the array order: index
        // 2 with {a, b} puts a at 2 and b at 3.
        for (int i = index; i < index + items.length; i++) {
            mItems.add(i, items[i - index]);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Only notifies when something was actually removed; clearing an empty adapter triggers no
        // redraw.
        if (mItems != null && mItems.size() > 0) {
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    public void set(int index, T t) {
        mItems.set(index, t);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        mItems.remove(t);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        mItems.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Removes from the highest position down so earlier removals don't shift later ones: {1, 3}
     * removes 3 and then 1. The loop variable is an int, so remove works by index, not by object.
     */
    public void removePositions(Collection<Integer> positions) {
        List<Integer> list = new ArrayList<>(positions);
        Collections.sort(list);
        Collections.reverse(list);
        for (int i : list) {
            mItems.remove(i);
        }
        notifyDataSetChanged();
    }

    public void removeAll(Collection<T> list) {
        mItems.removeAll(list);
        notifyDataSetChanged();
    }

    public void retainAll(Collection<T> list) {
        mItems.retainAll(list);
        notifyDataSetChanged();
    }

    public int indexOf(T t) {
        return mItems.indexOf(t);
    }

}
