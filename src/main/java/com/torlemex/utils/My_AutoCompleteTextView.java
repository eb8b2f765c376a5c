package com.torlemex.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AutoCompleteTextView used as the name search box (atv_dealer_name) of the farmer and outlet lists.
 */
public class My_AutoCompleteTextView extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {

    public My_AutoCompleteTextView(Context context) {
        super(context);
    }

    public My_AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
