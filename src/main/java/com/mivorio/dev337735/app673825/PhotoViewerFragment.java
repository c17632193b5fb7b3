/*
 * A pager page built from its arguments bundle. newInstance stores the asset path, title, caption
 * and caption state there, and onCreateView reads them back to fill photo_page. The photo comes
 * from AdManager, either at once from its cache or later through a ThumbnailTarget matched by the
 * view's tag. The arguments bundle is the only store of the caption state, so updateCaption writes
 * it before touching the view, and a rebuilt view reads it back.
 */
package com.mivorio.dev337735.app673825;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption, which shows while the caption
 * state is true. A long-press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment
{
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    // the caption state shown; kept in the arguments so that it survives the fragment's state
    private static final String CAPTION_STATE = "captionState";

    private AdManager loader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionState, AdManager loader)
    {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_STATE, captionState);
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ImageView photoView = (ImageView) page.findViewById(R.id.photo);
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        captionView = (TextView) page.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(CAPTION));
        captionView.setVisibility(args.getBoolean(CAPTION_STATE) ? View.VISIBLE : View.GONE);

        // A fragment that the pager restores after recreation has no loader handed to it.
        if (loader == null)
        {
            loader = AdManager.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        // The tag is set before the load starts, so a later ThumbnailTarget delivery can tell that
        // this view still wants this path.
        photoView.setTag(assetPath);
        BitmapDrawable photo = loader.loadDrawable(assetPath, new ThumbnailTarget(photoView, assetPath));
        if (photo != null)
        {
            photoView.setImageDrawable(photo);
            // On a cache hit the tag is cleared, so a later delivery to this view finds no
            // matching tag and leaves the image as it is.
            photoView.setTag(null);
        }
        registerForContextMenu(photoView);
        return page;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropped along with the view. After this, updateCaption only records the state, and the
        // fragment holds no detached view.
        captionView = null;
    }

    /**
     * Shows or hides the caption when the state differs from the one shown, or always when forced.
     */
    public void updateCaption(boolean captionState, boolean forceUpdate)
    {
        Bundle args = getArguments();
        // For example, a page built with true then given updateCaption(false, false) stores false
        // and hides the caption. A second identical call does nothing, and updateCaption(false,
        // true) writes the state and hides the caption again.
        if (forceUpdate || args.getBoolean(CAPTION_STATE) != captionState)
        {
            args.putBoolean(CAPTION_STATE, captionState);
            if (captionView != null)
            {
                captionView.setVisibility(captionState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
