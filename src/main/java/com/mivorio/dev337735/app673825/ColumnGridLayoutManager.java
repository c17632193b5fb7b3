/*
 * Grid layout manager that can raise its column count to keep each column near a reference width.
 * On attach it computes a count from the requested base and applies it through the superclass, so
 * the base in spanCount survives for later recomputation. If the view has no width yet, a one-time
 * global layout listener recomputes after layout. The view is held weakly and dropped on detach.
 */
package com.mivorio.dev337735.app673825;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
	/**
	 * Requested base column count as last passed to setSpanCount; the computed count is never
	 * stored here.
	 */
	protected int spanCount;
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

	public ColumnGridLayoutManager(Context context,int spanCount)
	{
		super(context,spanCount);
	}

	protected final int calculateSpanCount(int spanCount)
	{
		RecyclerView recyclerView = recyclerViewRef.get();
		// A zero width means the view is not laid out yet, so the base count is returned now and
		// the listener redoes the work later.
		if (recyclerView != null && recyclerView.getWidth() == 0)
		{
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
					new SpanCountLayoutListener(recyclerView));
		}
		else if (recyclerView != null)
		{
			Context context = recyclerView.getContext();
			if (DeviceUtils.useDynamicColumns(context))
			{
				int width = recyclerView.getWidth();
				int bestSpanCount = spanCount;
				// Example: reference 720 and base 2 give target 360. On a 1080-wide view, 2
				// columns miss by 180, 3 by 0 and 4 by 90, which is worse than the last, so the
				// loop stops with 3.
				int target = DeviceUtils.getReferenceWidth(context) / spanCount;
				int bestDiff = Integer.MAX_VALUE;
				int n = 0;
				int lastDiff = Integer.MAX_VALUE;
				// pick the column count whose column width is closest to the target width
				while (n < 9)
				{
					// Tries base through base+8 columns, using integer division for the column
					// width.
					int thisDiff = Math.abs(width / (spanCount + n) - target);
					if (thisDiff < bestDiff)
					{
						bestSpanCount = spanCount + n;
						bestDiff = thisDiff;
					}
					else if (thisDiff > lastDiff)
					{
						break;
					}
					n++;
					lastDiff = thisDiff;
				}
				spanCount = bestSpanCount;
			}
		}
		return spanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView recyclerView)
	{
		super.onAttachedToWindow(recyclerView);
		this.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
		super.setSpanCount(calculateSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView recyclerView,RecyclerView.Recycler recycler)
	{
		super.onDetachedFromWindow(recyclerView,recycler);
		this.recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount(int spanCount)
	{
		super.setSpanCount(spanCount);
		this.spanCount = spanCount;
	}

	protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		public SpanCountLayoutListener(RecyclerView recyclerView)
		{
			this.recyclerView = recyclerView;
		}

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		public final void onGlobalLayout()
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			else
			{
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			// Removes itself first so it runs once, then applies the count through the superclass,
			// leaving the base untouched.
			ColumnGridLayoutManager.super.setSpanCount(
					calculateSpanCount(spanCount));
		}
	}
}
