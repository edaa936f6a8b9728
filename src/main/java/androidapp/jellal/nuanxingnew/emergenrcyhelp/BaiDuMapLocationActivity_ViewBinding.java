/*
 * Wires etJiansuo and tvChaxun on the target from a view tree and routes taps on tvChaxun to
 * target.onViewClicked through a debouncing listener. The constructor runs on the UI thread,
 * before the target uses those fields. unbind clears both fields and the listener. A second call
 * throws IllegalStateException because target is already null.
 */
package androidapp.jellal.nuanxingnew.emergenrcyhelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaiDuMapLocationActivity_ViewBinding<T extends BaiDuMapLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View tvChaxunView;

  @UiThread
  public BaiDuMapLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
      target.etJiansuo = Utils.findRequiredViewAsType(source, R.id.et_jiansuo, "field 'etJiansuo'", AutoCompleteTextView.class);
      view = Utils.findRequiredView(source, R.id.tv_chaxun, "field 'tvChaxun' and method 'onViewClicked'");
    target.tvChaxun = Utils.castView(view, R.id.tv_chaxun, "field 'tvChaxun'", TextView.class);
    tvChaxunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etJiansuo = null;
    target.tvChaxun = null;

    tvChaxunView.setOnClickListener(null);
    tvChaxunView = null;

    this.target = null;
  }
}
