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
 * Binds VideoActivity's views. Only play_videoBtn gets a click listener, which routes to
 * onViewClicked.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View viewPlayVideoBtn;

  /**
   * Ids are looked up under source, so the layout must already be set when binding runs.
   */
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView_viedeolist = Utils.a(source, R.id.video_lists, "field 'recyclerView_viedeolist'", RecyclerView.class);
    target.videoVideoView = Utils.a(source, R.id.video_videoView, "field 'videoVideoView'", VideoView.class);
    target.videoProgress = Utils.a(source, R.id.videoProgress, "field 'videoProgress'", ProgressBar.class);
    view = Utils.a(source, R.id.play_videoBtn, "field 'playVideoBtn' and method 'onViewClicked'");
    target.playVideoBtn = Utils.b(view, R.id.play_videoBtn, "field 'playVideoBtn'", ImageView.class);
    viewPlayVideoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.videoUrl = Utils.a(source, R.id.videoUrl, "field 'videoUrl'", TextView.class);
    target.txt_fileSize = Utils.a(source, R.id.fileSize, "field 'txt_fileSize'", TextView.class);
  }

  /**
   * Single use: a second call throws IllegalStateException. The button's listener is removed so it
   * no longer holds the activity.
   */
  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_viedeolist = null;
    target.videoVideoView = null;
    target.videoProgress = null;
    target.playVideoBtn = null;
    target.videoUrl = null;
    target.txt_fileSize = null;

    viewPlayVideoBtn.setOnClickListener(null);
    viewPlayVideoBtn = null;
  }
}
