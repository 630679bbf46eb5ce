/*
 * Declares a hook through which key presses reach a fragment.
 */
package com.ralvovo.aileyundoctor.ui.web;

import android.view.KeyEvent;

public interface FragmentKeyDown {
	
	public boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
