package com.lanlevio.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * A fragment that loads its content once its view is ready and each time it becomes visible
 * to the user (a pager's page, or a tab its host shows).
 */
public abstract class BaseFragment extends Fragment {
    private boolean viewReady;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    protected abstract void lazyLoad();

    /** The page's title, as a tab shows it; a page that keeps it overrides this. */
    public void setPageTitle(String title) {
    }
}
