package com.bridario.lib_common.base.action;

import com.bridario.lib_common.R;

/**
 * Window animation styles for dialogs.
 */
public interface AnimAction {
    /** Slides in from the bottom and out to it. */
    int BOTTOM = R.style.BottomAnimStyle;
}
