/*
 * Connects the views of the help order detail screen to fields on its activity and sends taps on
 * four of them to the activity's click handler. The constructor looks up each view by id in the
 * given root view and writes it into a field of the target. For the back icon, finish, cancel and
 * choose-person buttons it also keeps the view and installs a click listener. unbind() reverses
 * this in one pass: it nulls every target field, detaches the four listeners and then clears the
 * target, so it may run only once per binding.
 */
package androidapp.jellal.nuanxingnew.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidapp.jellal.nuanxingnew.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The type parameter lets a subclass of the activity reuse this binding and have its own fields
 * filled as well.
 */
public class HelpOrderDetailActivity_ViewBinding<T extends HelpOrderDetailActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(). unbind() uses a null value as its marker that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * The four clickable views are held here, apart from the target's fields, only so unbind() can
   * remove their listeners after the target fields are nulled.
   */
  private View ivBackView;

  private View finishOrderButtonView;

  private View cancelOrderView;

  private View chooseOrderPersonView;

  /**
   * Runs on the UI thread. Lookups go in source order, so a missing or wrongly typed view throws
   * partway through and leaves the earlier fields set and the later ones null.
   */
  @UiThread
  public HelpOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text is used only to build the exception message when the id is not found
    // under source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // Casts the found view and fails with a readable message if the layout holds something other
    // than an ImageView under this id.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener drops a tap that comes in before the previous one has been dispatched,
    // so a double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, so that method must tell the sources
        // apart by the passed view's id.
        target.onViewClicked(p0);
      }
    });
    // This lookup and cast happen in one step, for views that are only displayed and get no
    // listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderDetailName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'tvOrderDetailName'", TextView.class);
    target.tvOrderDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_content, "field 'tvOrderDetailContent'", TextView.class);
    target.tvOrderDetailCity = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_city, "field 'tvOrderDetailCity'", TextView.class);
    target.tvOrderDetailMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_money, "field 'tvOrderDetailMoney'", TextView.class);
    target.tvOrderDetailState = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_state, "field 'tvOrderDetailState'", TextView.class);
    target.tvOrderDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_num, "field 'tvOrderDetailNum'", TextView.class);
    target.tvOrderDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_date, "field 'tvOrderDetailDate'", TextView.class);
    target.tvOrderDetailDate2 = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_date2, "field 'tvOrderDetailDate2'", TextView.class);
    target.tvOrderDetailDate3 = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_date3, "field 'tvOrderDetailDate3'", TextView.class);
    target.tvOrderDetailPay = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay, "field 'tvOrderDetailPay'", TextView.class);
    // Follows the same find, cast, store and listen pattern as the back icon.
    view = Utils.findRequiredView(source, R.id.finish_order_button, "field 'finishOrderButton' and method 'onViewClicked'");
    target.finishOrderButton = Utils.castView(view, R.id.finish_order_button, "field 'finishOrderButton'", TextView.class);
    finishOrderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four progress steps each bind an icon, a label and a time text with matching id suffixes
    // 1 to 4.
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
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'onViewClicked'");
    target.cancelOrder = Utils.castView(view, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_order_person, "field 'chooseOrderPerson' and method 'onViewClicked'");
    target.chooseOrderPerson = Utils.castView(view, R.id.choose_order_person, "field 'chooseOrderPerson'", TextView.class);
    chooseOrderPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These containers are bound so the activity can show or hide whole sections, including the
    // screen's root layout itself.
    target.activityHelpOrderDetail = Utils.findRequiredViewAsType(source, R.id.activity_help_order_detail, "field 'activityHelpOrderDetail'", LinearLayout.class);
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    target.rlBottomButton = Utils.findRequiredViewAsType(source, R.id.rl_bottom_button, "field 'rlBottomButton'", RelativeLayout.class);
    target.llState2 = Utils.findRequiredViewAsType(source, R.id.ll_state2, "field 'llState2'", LinearLayout.class);
    target.llState3 = Utils.findRequiredViewAsType(source, R.id.ll_state3, "field 'llState3'", LinearLayout.class);
    target.llState4 = Utils.findRequiredViewAsType(source, R.id.ll_state4, "field 'llState4'", LinearLayout.class);
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.vvLines = Utils.findRequiredView(source, R.id.vv_lines, "field 'vvLines'");
  }

  /**
   * Subclass bindings that override this must call super so these fields and listeners are also
   * released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding references to views of a layout that is
    // being torn down.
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
    target.tvOrderDetailDate2 = null;
    target.tvOrderDetailDate3 = null;
    target.tvOrderDetailPay = null;
    target.finishOrderButton = null;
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
    target.llType1 = null;
    target.rlBottomButton = null;
    target.llState2 = null;
    target.llState3 = null;
    target.llState4 = null;
    target.vvLines = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds a
    // reference to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    finishOrderButtonView.setOnClickListener(null);
    finishOrderButtonView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    chooseOrderPersonView.setOnClickListener(null);
    chooseOrderPersonView = null;

    // This is cleared last, after the views, so any later unbind() call stops at the null check.
    this.target = null;
  }
}
