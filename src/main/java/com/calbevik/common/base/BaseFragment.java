/*
 * Base for the app's fragments. onAttach keeps the context, onCreateView inflates setLayout() and
 * keeps the root, and onViewCreated then runs initView, initData and initClick in that order. fvbi
 * searches that root, so it works only from onCreateView on. The dialog helpers reach the hosting
 * activity, which must be a BaseActivity.
 */
package com.calbevik.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base page: inflates setLayout(), then initView, initData and initClick once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initClick();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();

    @SuppressWarnings("unchecked")
    protected <T extends View> T fvbi(int id) {
        return (T) rootView.findViewById(id);
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        // Uses the context kept by onAttach, so this must be called after the fragment is
        // attached.
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Needs a hosting BaseActivity at the time of the call, unlike dissmiss below.
     */
    public void showDialog(String title, String msg) {
        ((BaseActivity) getActivity()).showDialog(title, msg);
    }

    public void dissmiss() {
        // A reply may arrive after the page has left its activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dissmiss();
        }
    }
}
