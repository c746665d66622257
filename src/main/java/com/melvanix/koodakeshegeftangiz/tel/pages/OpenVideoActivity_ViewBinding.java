/*
 * Connects OpenVideoActivity's view fields to views in its layout and sends play-button clicks to
 * onViewClicked. unbind clears the same fields and removes that click listener.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvanix.koodakeshegeftangiz.tel.R;

public class OpenVideoActivity_ViewBinding implements Unbinder {
  private OpenVideoActivity target;

  private View playVideoBtnView;

  /**
   * Each lookup throws if the id is missing from source or its view has a different type, and the
   * message names the field.
   */
  public OpenVideoActivity_ViewBinding(final OpenVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoLists = Utils.findRequiredViewAsType(source, R.id.video_lists, "field 'videoLists'", RecyclerView.class);
    target.showVideoLayout = Utils.findRequiredViewAsType(source, R.id.show_video_layout, "field 'showVideoLayout'", LinearLayout.class);
    target.videoVideoView = Utils.findRequiredViewAsType(source, R.id.video_videoView, "field 'videoVideoView'", VideoView.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.videoProgress, "field 'videoProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.play_videoBtn, "field 'playVideoBtn' and method 'onViewClicked'");
    target.playVideoBtn = Utils.castView(view, R.id.play_videoBtn, "field 'playVideoBtn'", ImageView.class);
    // The view is kept so unbind can remove its listener after the target's field has been nulled.
    playVideoBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoUrl = Utils.findRequiredViewAsType(source, R.id.videoUrl, "field 'videoUrl'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.seekbarAudio = Utils.findRequiredViewAsType(source, R.id.seekbar_audio, "field 'seekbarAudio'", SeekBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.videoProgressLayout = Utils.findRequiredViewAsType(source, R.id.videoProgressLayout, "field 'videoProgressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenVideoActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLists = null;
    target.showVideoLayout = null;
    target.videoVideoView = null;
    target.videoProgress = null;
    target.playVideoBtn = null;
    target.videoUrl = null;
    target.fileSize = null;
    target.seekbarAudio = null;
    target.textView = null;
    target.videoProgressLayout = null;

    playVideoBtnView.setOnClickListener(null);
    playVideoBtnView = null;
  }
}
