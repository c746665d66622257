/*
 * Fills OpenVideoActivity's list, video view, progress bar, button and two text fields from views
 * in source, and clears them again in unbind. Each lookup throws with the quoted field description
 * if the layout lacks the id or the view has a different type.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvanix.koodakeshegeftangiz.tel.R;

/**
 * Binds OpenVideoActivity's views. Only play_videoBtn gets a click listener, which routes to
 * onViewClicked.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  private OpenVideoActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewPlayVideoBtn;

  public VideoActivity_ViewBinding(final OpenVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoLists = Utils.findRequiredViewAsType(source, R.id.video_lists, "field 'videoLists'", RecyclerView.class);
    target.videoVideoView = Utils.findRequiredViewAsType(source, R.id.video_videoView, "field 'videoVideoView'", VideoView.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.videoProgress, "field 'videoProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.play_videoBtn, "field 'playVideoBtn' and method 'onViewClicked'");
    target.playVideoBtn = Utils.castView(view, R.id.play_videoBtn, "field 'playVideoBtn'", ImageView.class);
    viewPlayVideoBtn = view;
    // The debouncing listener drops repeated clicks in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.videoUrl = Utils.findRequiredViewAsType(source, R.id.videoUrl, "field 'videoUrl'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenVideoActivity target = this.target;
    // unbind may run only once, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLists = null;
    target.videoVideoView = null;
    target.videoProgress = null;
    target.playVideoBtn = null;
    target.videoUrl = null;
    target.fileSize = null;

    // Detaching the listener drops its reference to the activity.
    viewPlayVideoBtn.setOnClickListener(null);
    viewPlayVideoBtn = null;
  }
}
