/*
 * Butter Knife binding for PickerTestActivity: the constructor fills the two picker fields from
 * the source view and sends clicks on the root view to click, and unbind undoes all of it.
 */
package androidapp.jellal.nuanxingnew.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.view.DateTimerPickerView;
import androidapp.jellal.nuanxingnew.view.NumberPickerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PickerTestActivity_ViewBinding<T extends PickerTestActivity> implements Unbinder {
    protected T target;

    private View rootView;

    @UiThread
    public PickerTestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given description if the id is missing or of
        // another type, so the field is never left null.
        target.pikcer = Utils.findRequiredViewAsType(source, R.id.pikcer, "field 'pikcer'", NumberPickerView.class);
        target.dateTimerPickerView = Utils.findRequiredViewAsType(source, R.id.dateTimerPickerView, "field 'dateTimerPickerView'", DateTimerPickerView.class);
        rootView = Utils.findRequiredView(source, R.id.root, "method 'click'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pikcer = null;
        target.dateTimerPickerView = null;

        // Clearing the listener drops its reference to target, so the root view no longer holds
        // the activity.
        rootView.setOnClickListener(null);
        rootView = null;

        this.target = null;
    }
}
