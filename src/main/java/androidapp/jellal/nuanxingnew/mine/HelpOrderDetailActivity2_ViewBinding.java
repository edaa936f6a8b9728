/*
 * Connects HelpOrderDetailActivity2's annotated fields to views found under a given root view,
 * wires its back-arrow click, and later undoes both. The constructor looks up every id and stores
 * each view in the target's field, failing if an id is missing or has the wrong type. unbind
 * clears each field, detaches the click listener and drops the target; it may be called only once.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target activity and the back-arrow view so unbind can clear them. The type parameter
 * lets subclasses of the activity reuse this binding.
 */
public class HelpOrderDetailActivity2_ViewBinding<T extends HelpOrderDetailActivity2> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View ivBackView;

  @UiThread
  public HelpOrderDetailActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_back is looked up as a plain View first because the same view also gets the click
    // listener below. That listener passes the clicked view to onViewClicked, so its switch can
    // match R.id.iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just delivered, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderDetailName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'tvOrderDetailName'", TextView.class);
    target.tvOrderDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_content, "field 'tvOrderDetailContent'", TextView.class);
    target.tvOrderDetailCity = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_city, "field 'tvOrderDetailCity'", TextView.class);
    target.tvOrderDetailMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_money, "field 'tvOrderDetailMoney'", TextView.class);
    target.tvOrderDetailState = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_state, "field 'tvOrderDetailState'", TextView.class);
    target.tvOrderDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_num, "field 'tvOrderDetailNum'", TextView.class);
    target.tvOrderDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_date, "field 'tvOrderDetailDate'", TextView.class);
    target.tvOrderDetailPay = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay, "field 'tvOrderDetailPay'", TextView.class);
    target.ivState1 = Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivState1'", ImageView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState1Time = Utils.findRequiredViewAsType(source, R.id.tv_state1_time, "field 'tvState1Time'", TextView.class);
    target.ivState2 = Utils.findRequiredViewAsType(source, R.id.iv_state2, "field 'ivState2'", ImageView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.tvState2Time = Utils.findRequiredViewAsType(source, R.id.tv_state2_time, "field 'tvState2Time'", TextView.class);
    target.ivState3 = Utils.findRequiredViewAsType(source, R.id.iv_state3, "field 'ivState3'", ImageView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
    target.tvState3Time = Utils.findRequiredViewAsType(source, R.id.tv_state3_time, "field 'tvState3Time'", TextView.class);
    target.ivState4 = Utils.findRequiredViewAsType(source, R.id.iv_state4, "field 'ivState4'", ImageView.class);
    target.tvState4 = Utils.findRequiredViewAsType(source, R.id.tv_state4, "field 'tvState4'", TextView.class);
    target.tvState4Time = Utils.findRequiredViewAsType(source, R.id.tv_state4_time, "field 'tvState4Time'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.chooseOrderPerson = Utils.findRequiredViewAsType(source, R.id.choose_order_person, "field 'chooseOrderPerson'", TextView.class);
    target.activityHelpOrderDetail = Utils.findRequiredViewAsType(source, R.id.activity_help_order_detail, "field 'activityHelpOrderDetail'", LinearLayout.class);
    target.llState2 = Utils.findRequiredViewAsType(source, R.id.ll_state2, "field 'llState2'", LinearLayout.class);
    target.llState3 = Utils.findRequiredViewAsType(source, R.id.ll_state3, "field 'llState3'", LinearLayout.class);
    target.llState4 = Utils.findRequiredViewAsType(source, R.id.ll_state4, "field 'llState4'", LinearLayout.class);
    // vvLines is declared as a plain View, so no cast is needed.
    target.vvLines = Utils.findRequiredView(source, R.id.vv_lines, "field 'vvLines'");
    target.tvOrderDetailDate2 = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_date2, "field 'tvOrderDetailDate2'", TextView.class);
    target.tvOrderDetailDate3 = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_date3, "field 'tvOrderDetailDate3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvOrderType = null;
    target.tvOrderDetailName = null;
    target.tvOrderDetailContent = null;
    target.tvOrderDetailCity = null;
    target.tvOrderDetailMoney = null;
    target.tvOrderDetailState = null;
    target.tvOrderDetailNum = null;
    target.tvOrderDetailDate = null;
    target.tvOrderDetailPay = null;
    target.ivState1 = null;
    target.tvState1 = null;
    target.tvState1Time = null;
    target.ivState2 = null;
    target.tvState2 = null;
    target.tvState2Time = null;
    target.ivState3 = null;
    target.tvState3 = null;
    target.tvState3Time = null;
    target.ivState4 = null;
    target.tvState4 = null;
    target.tvState4Time = null;
    target.tvOrderState = null;
    target.cancelOrder = null;
    target.chooseOrderPerson = null;
    target.activityHelpOrderDetail = null;
    target.llState2 = null;
    target.llState3 = null;
    target.llState4 = null;
    target.vvLines = null;
    target.tvOrderDetailDate2 = null;
    target.tvOrderDetailDate3 = null;

    // Detaching the listener means the view no longer holds the anonymous class that refers to the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Cleared last; after this the binding holds no reference to the activity.
    this.target = null;
  }
}
