/*
 * Wires MainActivity's two buttons for ButterKnife. bind looks each view up by id, stores it in
 * the activity's field and attaches a debounced click listener that calls the matching handler.
 * unbind clears the fields again.
 */
package ir.aldedor.balancecheck;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife binder. findRequiredView throws if an id is absent from the layout.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offersBtn, "field 'offersBtn' and method 'onOffersClicked'");
    target.offersBtn = finder.castView(view, R.id.offersBtn, "field 'offersBtn'");
    // DebouncingOnClickListener drops further clicks until the main looper runs the post that
    // re-enables them, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffersClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.checkBalanceBtn, "field 'checkBalanceBtn' and method 'onCheckBalanceClicked'");
    target.checkBalanceBtn = finder.castView(view, R.id.checkBalanceBtn, "field 'checkBalanceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBalanceClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.offersBtn = null;
    target.checkBalanceBtn = null;
  }
}
