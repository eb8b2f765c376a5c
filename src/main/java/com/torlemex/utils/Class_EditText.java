/*
 * EditText that applies an optional font from the app's assets and colours a trailing asterisk
 * red. Both steps run once, when the view is inflated with layout attributes.
 */
package com.torlemex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.torlemex.R;

public class Class_EditText extends AppCompatEditText {

    public Class_EditText(Context context) {
        super(context);
        // A view built in code has no attributes, so it keeps the default font and plain text.
        init(null);
    }

    public Class_EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Class_EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs!=null) {
            // Reuses the Class_MyTextView styleable. The name is appended to "fonts/" as given, so
            // it must include the file extension.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Class_MyTextView);
            String fontName = ta.getString(R.styleable.Class_MyTextView_fontName);
            if (fontName!=null) {
                // createFromAsset throws when the file is missing, and nothing catches it here, so
                // inflation fails.
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }

            // Show a trailing '*' in red
            String str = getText().toString();
            // Only text present at inflation is checked, and later text is shown as is. Example:
            // Name* becomes Name with a red star. The part before the star goes through
            // Html.fromHtml, so any markup in it is interpreted.
            if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == '*') {
                Spanned spannedText = Html.fromHtml(str.substring(0, str.length() - 1) + "<font color=#ff0000>*</font>");
                setText(spannedText);
            }
            ta.recycle();
        }
    }
}
