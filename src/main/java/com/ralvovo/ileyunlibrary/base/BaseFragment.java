/*
 * Runs a fragment's setup in a fixed order and calls initData at most once per visible period.
 * onAttach keeps the Context, onCreate passes the arguments to initBundle, and onCreateView
 * inflates, lets subclasses adjust the root, binds views and calls initWidget. The mLazy flag
 * links onResume, onHiddenChanged and lazyLoad, and stopLoad runs on pause and on hide.
 */
package com.ralvovo.ileyunlibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId(), lets subclasses add to the root (onBindViewBefore), binds
 * ButterKnife, then initWidget. initData runs lazily: the first time the fragment is resumed and
 * not hidden, and again on the next visibility after enableLazy(true).
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mRoot;
    private Unbinder mUnbinder;
    /** Data still has to be loaded the next time the fragment becomes visible. */
    private boolean mLazy = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made without a bundle, and initBundle
        // receives that null.
        initBundle(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        // Runs before binding, so views added to the root here are found by ButterKnife.
        onBindViewBefore(mRoot);
        mUnbinder = ButterKnife.bind(this, mRoot);
        initWidget(mRoot);
        // Reset for every new view, so a recreated view loads its data again the next time it is
        // visible.
        mLazy = true;
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment can still be resumed, so loading then waits for
        // onHiddenChanged(false).
        if (!isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopLoad();
        } else if (isResumed()) {
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // With mRoot null, lazyLoad skips initData until a new view exists.
        mRoot = null;
    }

    private void lazyLoad() {
        // The flag is cleared before initData, so a following resume does not repeat the load:
        // resume, pause, resume calls initData only once.
        if (mLazy && mRoot != null) {
            mLazy = false;
            initData();
        }
    }

    /**
     * true: load data again the next time the fragment becomes visible; false: no pending load.
     */
    protected void enableLazy(boolean lazy) {
        mLazy = lazy;
    }

    /**
     * Called when the fragment stops being visible (paused or hidden).
     */
    protected void stopLoad() {
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    protected void onBindViewBefore(View root) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    protected <T extends View> T findView(int viewId) {
        // Relies on mRoot, so it works only between onCreateView and onDestroyView.
        return mRoot.findViewById(viewId);
    }

    protected void hideKeyBoard(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the system service or the token is missing.
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
