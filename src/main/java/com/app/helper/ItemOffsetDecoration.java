/*
 * Gives every item the same pixel margin on all four sides, from a dimension resource that is read
 * once at construction.
 */
package com.app.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces each RecyclerView item by the given dimension on every side.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int mItemOffset;

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        mItemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets add up between neighbours: with 8px, two adjacent items sit 16px apart, while
        // the list's outer edges get 8px.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
