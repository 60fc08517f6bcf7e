package com.torbeno.android.agm.lib.ui.base;

import android.os.Bundle;

/**
 * One tab or page of the drawer and bottom-tab hosts: its title, icon, fragment class, arguments and, once made,
 * the fragment.
 */
public class TabInfo {

    private String title;
    private int iconRes;
    private Class<? extends BaseUIFragment> fragmentClass;
    private Bundle args;
    private BaseUIFragment fragment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Class<? extends BaseUIFragment> getFragmentClass() {
        return fragmentClass;
    }

    public void setFragmentClass(Class<? extends BaseUIFragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    public BaseUIFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseUIFragment fragment) {
        this.fragment = fragment;
    }
}
