/*
 * Adds the same inset on all four sides of every cell, read once from resources when the
 * decoration is built.
 */
package com.mivorio.dev337735.app673825;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid's cells by R.dimen.grid_spacing on every side.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int spacing;

    public GridSpacingDecoration(Context context)
    {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The insets of neighbouring cells add up, so two cells are twice the spacing apart while
        // the grid's outer edge gets it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
