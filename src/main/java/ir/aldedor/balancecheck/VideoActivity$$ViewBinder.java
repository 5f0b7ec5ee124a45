/*
 * Binds VideoActivity's video view and its close and replay buttons by resource id from the given
 * source. Each button gets a debouncing listener: close calls onViewClicked and replay calls
 * onReplayClicked, so fast repeated taps run the handler once. unbind nulls all three fields.
 */
package ir.aldedor.balancecheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    // Throws if the layout lacks this id; the text names both the field and the handler method.
    view = finder.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = finder.castView(view, R.id.closeBtn, "field 'closeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.replayBtn, "field 'replayBtn' and method 'onReplayClicked'");
    target.replayBtn = finder.castView(view, R.id.replayBtn, "field 'replayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplayClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.videoView = null;
    target.closeBtn = null;
    target.replayBtn = null;
  }
}
