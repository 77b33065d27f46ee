/*
 * Stand-in for SectionedRecyclerView (com.truizlop.sectionedrecyclerview), which no registry here
 * serves: a RecyclerView adapter whose rows are grouped in sections, each a header row, its item rows
 * and, where the subclass says so, a footer row. The subclass gives the counts and makes and fills
 * the three kinds of holder; this class maps list positions to (section, item).
 */
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        // The total is recounted from the subclass on every call. The library keeps section and
        // position arrays, which it rebuilds when its data observer sees a notify. So it lags
        // behind data changed without a notify, and this class doesn't.
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    /** {section, index}: index is -1 for the header, the item's index, or -2 for the footer. */
    private int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int items = getItemCountForSection(s);
            int size = 1 + items + (hasFooterInSection(s) ? 1 : 0);
            if (position < start + size) {
                int offset = position - start;
                return new int[]{s, offset == 0 ? -1 : offset <= items ? offset - 1 : -2};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int index = locate(position)[1];
        return index == -1 ? TYPE_SECTION_HEADER : index == -2 ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] where = locate(position);
        if (where[1] == -1) {
            onBindSectionHeaderViewHolder((H) holder, where[0]);
        } else if (where[1] == -2) {
            onBindSectionFooterViewHolder((F) holder, where[0]);
        } else {
            onBindItemViewHolder((VH) holder, where[0], where[1]);
        }
    }
}
