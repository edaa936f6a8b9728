/*
 * ButterKnife binding for WalleyFragment: the constructor looks up three views in source, assigns
 * them to the fragment's fields, and routes ll_empty clicks to target.click through a
 * DebouncingOnClickListener. unbind reverses this and may be called only once.
 */
package androidapp.jellal.nuanxingnew.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import androidapp.jellal.nuanxingnew.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WalleyFragment_ViewBinding<T extends WalleyFragment> implements Unbinder {
  protected T target;

  private View llEmptyView;

  @UiThread
  public WalleyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has the wrong type.
    target.rvWalley = Utils.findRequiredViewAsType(source, R.id.rv_walley, "field 'rvWalley'", RecyclerView.class);
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestScrollView'", NestedScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty' and method 'click'");
    target.ll_empty = Utils.castView(view, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // Kept so unbind can remove the click listener.
    llEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvWalley = null;
    target.nestScrollView = null;
    target.ll_empty = null;

    llEmptyView.setOnClickListener(null);
    llEmptyView = null;

    this.target = null;
  }
}
