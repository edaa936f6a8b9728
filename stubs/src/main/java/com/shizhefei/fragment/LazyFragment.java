// Stand-in for the shizhefei Indicator library: a support Fragment that builds its content only when first
// shown to the user (at once outside a pager, on setUserVisibleHint(true) inside one), and reports being
// shown/hidden through onFragmentStartLazy/onFragmentStopLazy.
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
    protected LayoutInflater inflater;
    private FrameLayout mRoot;
    private Bundle mSavedInstanceState;
    private boolean isInit;
    private boolean isStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mSavedInstanceState = savedInstanceState;
        mRoot = new FrameLayout(getActivity());
        if (getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return mRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mRoot == null) {
            return;
        }
        if (isVisibleToUser && !isInit) {
            isInit = true;
            onCreateViewLazy(mSavedInstanceState);
        }
        if (isInit && isResumed()) {
            if (isVisibleToUser) {
                startLazy();
            } else {
                stopLazy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
            if (getUserVisibleHint()) {
                startLazy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            stopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        mRoot = null;
    }

    private void startLazy() {
        if (!isStart) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    private void stopLazy() {
        if (isStart) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    /** Where a subclass builds its content, calling setContentView. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /** Each onResume once the content is built. */
    protected void onResumeLazy() {
    }

    /** The built content became visible to the user. */
    protected void onFragmentStartLazy() {
    }

    /** The built content stopped being visible to the user. */
    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(View view) {
        mRoot.removeAllViews();
        mRoot.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }
}
