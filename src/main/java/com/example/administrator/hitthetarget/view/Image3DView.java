/*
 * ImageView subclass with no added behaviour; its two constructors cover creation in code and
 * inflation from XML with attributes.
 */
package com.example.administrator.hitthetarget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

//院校详情页展示学校图片的View
public class Image3DView extends ImageView {

    public Image3DView(Context context) {
        super(context);
    }

    public Image3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
