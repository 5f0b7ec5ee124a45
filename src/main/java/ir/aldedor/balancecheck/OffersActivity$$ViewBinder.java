/*
 * Binds OffersActivity's back button, web view and title text by resource id from the given
 * source. Only the back button gets a click handler, a debouncing listener that calls
 * onViewClicked. unbind nulls all three fields so the activity holds no stale views.
 */
package ir.aldedor.balancecheck;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OffersActivity$$ViewBinder<T extends OffersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this id; the text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.OffersBackBtn, "field 'OffersBackBtn' and method 'onViewClicked'");
    target.OffersBackBtn = finder.castView(view, R.id.OffersBackBtn, "field 'OffersBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.OffersWebView, "field 'OffersWebView'");
    target.OffersWebView = finder.castView(view, R.id.OffersWebView, "field 'OffersWebView'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    target.OffersBackBtn = null;
    target.OffersWebView = null;
    target.titleTv = null;
  }
}
