/*
 * Binds ManualBalActivity's back button and web view by resource id from the given source. The
 * button's clicks go to onViewClicked through a debouncing listener, so fast repeated taps run it
 * once. unbind nulls both fields.
 */
package ir.aldedor.balancecheck;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ManualBalActivity$$ViewBinder<T extends ManualBalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout; the text names the field and method
    // in that error.
    view = finder.findRequiredView(source, R.id.ManualBalBackBtn, "field 'ManualBalBackBtn' and method 'onViewClicked'");
    target.ManualBalBackBtn = finder.castView(view, R.id.ManualBalBackBtn, "field 'ManualBalBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ManualBalWebView, "field 'ManualBalWebView'");
    target.ManualBalWebView = finder.castView(view, R.id.ManualBalWebView, "field 'ManualBalWebView'");
  }

  @Override
  public void unbind(T target) {
    target.ManualBalBackBtn = null;
    target.ManualBalWebView = null;
  }
}
