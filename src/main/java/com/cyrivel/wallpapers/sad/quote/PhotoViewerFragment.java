/*
 * Builds one pager page from its arguments: the title and caption text, the caption visibility,
 * and a photo from ImageLoader. The photo is shown at once when it is cached, or later through
 * ImageTarget. The arguments hold everything that must survive recreation, while the loader is
 * only a plain field. setCaptionVisible works with or without a live view.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. A long press opens the
 * activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
  private static final String PATH = "path";
  private static final String TITLE = "title";
  private static final String CAPTION = "caption";
  private static final String CAPTION_SHOWN = "captionShown";

  private ImageLoader loader;
  private View captionPanel;

  public static PhotoViewerFragment newInstance(String path, String title, String caption,
      boolean captionShown, ImageLoader loader) {
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    Bundle args = new Bundle();
    args.putString(PATH, path);
    args.putString(TITLE, title);
    args.putString(CAPTION, caption);
    args.putBoolean(CAPTION_SHOWN, captionShown);
    fragment.setArguments(args);
    fragment.loader = loader;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
    Bundle args = getArguments();
    ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
    ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
    captionPanel = view.findViewById(R.id.caption_panel);
    // No animation here, since the page is only now being built.
    setCaptionVisible(args.getBoolean(CAPTION_SHOWN), false);

    // A page that the system restored after recreation was not handed a loader.
    if (loader == null) {
      loader = ImageLoader.create(getActivity());
    }
    String path = args.getString(PATH);
    ImageView photo = view.findViewById(R.id.photo);
    // The tag is set before loading so that ImageTarget's path check passes when the image
    // arrives.
    photo.setTag(path);
    // Returns the drawable when it is already cached, and otherwise null, with the callback to
    // follow.
    BitmapDrawable drawable = loader.load(path, new ImageTarget(photo, path));
    if (drawable != null) {
      photo.setImageDrawable(drawable);
      // Clearing the tag makes any later callback for this path ignored.
      photo.setTag(null);
    }

    // Makes the activity the view's context-menu listener, so a long press reaches its
    // onCreateContextMenu.
    getActivity().registerForContextMenu(view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropped together with the view, so setCaptionVisible then only records the state.
    captionPanel = null;
  }

  /**
   * The state is kept in the arguments, so a page made or restored later shows it too.
   */
  public void setCaptionVisible(boolean visible, boolean animate) {
    // Needs the arguments, which newInstance always sets.
    getArguments().putBoolean(CAPTION_SHOWN, visible);
    if (captionPanel == null) {
      return;
    }
    if (animate) {
      // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms.
      AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
      fade.setDuration(300);
      captionPanel.startAnimation(fade);
    }
    // INVISIBLE keeps the panel's space, so the page layout does not shift.
    captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }
}
