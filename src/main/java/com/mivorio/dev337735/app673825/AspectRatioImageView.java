/*
 * Image view that sizes itself from its drawable's proportions, using styled attributes read once
 * in the constructor. onMeasure starts from the offered size minus padding and may cap it by a
 * fraction of a chosen ancestor's size. It then derives height from width, derives width from
 * height, or scales the drawable to fit inside both. With no flag set, no drawable, or a drawable
 * without an intrinsic size, ImageView measures as usual.
 */
package com.mivorio.dev337735.app673825;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
    /**
     * Fractions of the ratio ancestor's width and height used as caps; both default to 1.0.
     */
    private final double widthRatio;
    private final double heightRatio;
    private final boolean widthMatchesRatio;
    private final boolean heightMatchesRatio;
    /**
     * Id of the ancestor whose size caps the measurement, or View.NO_ID to skip the cap.
     */
    private final int ratioParentId;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // match flags: 1 = width, 2 = height
        int match = a.getInt(R.styleable.AspectRatioImageView_matchRatio,0);
        // A matchRatio of 3 sets both flags and selects the fit-inside branch in onMeasure.
        widthMatchesRatio = ((match & 1) == 1);
        heightMatchesRatio = ((match & 2) == 2);
        ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent,View.NO_ID);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio,1.0f);
        heightRatio =  a.getFloat(R.styleable.AspectRatioImageView_heightRatio,1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int paddingW = getPaddingLeft() + getPaddingRight();
        int paddingH = getPaddingTop() + getPaddingBottom();
        double w = MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        double h = MeasureSpec.getSize(heightMeasureSpec) - paddingH;
        // The ancestor search is skipped when both ratios stay at 1.0, even if an ancestor id is
        // set.
        if (ratioParentId != View.NO_ID && (widthRatio != 1.0f || heightRatio != 1.0f))
        {
            // Walks up the view tree and stops at the first ancestor with the matching id; if none
            // matches, the size is left uncapped.
            View parent = getParent() instanceof View ? (View) getParent() : null;
            while (parent != null)
            {
                if (parent.getId() == ratioParentId)
                {
                    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                    if (layoutParams != null)
                    {
                        // A positive layout size means a fixed dimension, while match_parent and
                        // wrap_content are negative, so the ancestor's last measured size is used
                        // instead. Example: ancestor width 600, widthRatio 0.5 and horizontal
                        // padding 20 give a cap of 280.
                        double ratioWidth = (layoutParams.width > 0 ? layoutParams.width * widthRatio - paddingW : parent.getMeasuredWidth() * widthRatio - paddingW);
                        double ratioHeight = (layoutParams.height > 0 ? layoutParams.height * heightRatio - paddingH : parent.getMeasuredHeight() * heightRatio - paddingH);
                        // Caps only ever shrink the space, and a non-positive cap, such as one
                        // from an unmeasured ancestor, is ignored.
                        if (ratioHeight > 0 && h > ratioHeight)
                        {
                            h = ratioHeight;
                        }
                        if (ratioWidth > 0 && w > ratioWidth)
                        {
                            w = ratioWidth;
                        }
                    }
                    break;
                }
                parent = parent.getParent() instanceof View ? (View)parent.getParent() : null;
            }
        }
        Drawable d = getDrawable();
        if (d != null)
        {
            if (!widthMatchesRatio || !heightMatchesRatio)
            {
                if (widthMatchesRatio)
                {
                    double intrinsicW = d.getIntrinsicWidth();
                    if (intrinsicW > 0)
                    {
                        // Adding 0.5 before the cast rounds to nearest. Example: w 300 and a
                        // 200x100 drawable give a height of 150 plus vertical padding, forced as
                        // exact.
                        int mh = (int)((w * d.getIntrinsicHeight()/intrinsicW) + 0.5) + paddingH;
                        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mh,MeasureSpec.EXACTLY));
                    }
                    else
                    {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
                else if (heightMatchesRatio)
                {
                    double intrinsicH = d.getIntrinsicHeight();
                    if (intrinsicH > 0)
                    {
                        // Mirrors the width case: h 150 and a 200x100 drawable give a width of 300
                        // plus horizontal padding.
                        int mw = (int)((h * d.getIntrinsicWidth()/intrinsicH) + 0.5) + paddingW;
                        super.onMeasure(MeasureSpec.makeMeasureSpec(mw,MeasureSpec.EXACTLY), heightMeasureSpec);
                    }
                    else
                    {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else
            {
                double heightCalc, widthCalc;
                double intrinsicW = d.getIntrinsicWidth();
                double intrinsicH = d.getIntrinsicHeight();
                if (intrinsicW > 0 && intrinsicH > 0)
                {
                    widthCalc = Math.abs(w / intrinsicW);
                    heightCalc = Math.abs(h / intrinsicH);
                    // The smaller scale keeps the whole drawable inside the box. Example: a
                    // 300x300 box and a 200x100 drawable give scales 1.5 and 3, so 1.5 wins and
                    // the view measures 300x150 plus padding.
                    double scale = Math.min(widthCalc, heightCalc);
                    int scaledW = (int) (intrinsicW * scale + 0.5) + paddingW;
                    int scaledH = (int) (intrinsicH * scale + 0.5) + paddingH;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(scaledW,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(scaledH,MeasureSpec.EXACTLY));
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
