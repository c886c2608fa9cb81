/*
 * Fragment bound by AndroidAnnotations to the fragment_acomplishorders layout, holding an injected
 * LinearLayout and ListView and an initView hook that runs after injection.
 */
package com.dravino.findbus.fragment;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravino.findbus.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_acomplishorders)
public class AcomplishOrdersFragment extends Fragment {

    private static AcomplishOrdersFragment instance = null;

    /**
     * Returns a new generated subclass each call, not the static instance field.
     */
    public static AcomplishOrdersFragment getInstance() {
        return new AcomplishOrdersFragment_();

    }

    /**
     * Filled by the generated subclass, which looks up the view whose id matches the field name.
     */
    @ViewById
    protected LinearLayout layout_nousablegold;
    @ViewById
    protected ListView acomplish_order_list;

    /**
     * Runs once both views are injected; its body is empty, so the injected views get no setup
     * here.
     */
    @AfterViews
    protected void initView() {
    }
}
