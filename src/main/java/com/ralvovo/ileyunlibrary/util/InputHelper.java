/*
 * Helpers for an input box: backspace sends a delete key press to an EditText, and the
 * displayEmoji overloads find [name] and :name: tokens and put an image span over each token whose
 * code getEmojiResId maps to a positive drawable id. The shorter overloads supply a 20sp icon size
 * or wrap plain text in a SpannableString, then call the four-argument form.
 */
package com.ralvovo.ileyunlibrary.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputHelper {
	// 键盘回撤事件
	public static void backspace(EditText edittext) {
		if (edittext == null)
			return;
		edittext.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0,
				0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
	}

	public static Spannable displayEmoji(Resources res, CharSequence text) {
		return displayEmoji(res, text, (int) TDevice.spToPx(res, 20.0f));
	}

	public static Spannable displayEmoji(Resources res, CharSequence text,
										 int size) {
		return displayEmoji(res, new SpannableString(text), size);
	}

	public static Spannable displayEmoji(Resources res, Spannable text) {
		return displayEmoji(res, text, (int) TDevice.spToPx(res, 20.0f));
	}

	/**
	 * @param size 分辨率 px
	 */
	public static Spannable displayEmoji(Resources res, Spannable text,
			int size) {
		// Spans are set on the Spannable passed in, and that same object is returned; text with no
		// ":" or "[" comes back untouched, and a size of 0 falls back to 20sp.
		String str = text.toString();
		if (!str.contains(":") && !str.contains("["))
			return text;

		if (size == 0)
			size = (int) TDevice.spToPx(res, 20.0f);

		// A token is brackets or colons around a run with no brackets, colons or whitespace: in
		// "hi [smile] :ok:" the matches are "[smile]" and ":ok:", while "[a b]" matches nothing.
		Matcher matcher = Pattern.compile(
				"(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)")
				.matcher(str);
		while (matcher.find()) {
			String key = matcher.group();
			if (TextUtils.isEmpty(key))
				continue;
			int res_id = getEmojiResId(key);
			if (res_id <= 0)
				continue;
			Drawable drawable = res.getDrawable(res_id);
			if (drawable == null)
				continue;
			drawable.setBounds(0, 0, size, size);
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			// Exclusive flags keep text typed later at either edge of the token outside the image
			// span.
			text.setSpan(span, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	public static int getEmojiResId(String code) {
		return -1;
	}

}
