package com.milarix.youzhidui.tabGround;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * The goods attribute tags, laid out in rows; ViewColor is the look of a tag in one state
 * (banned, default, clicked).
 */
public class TagContainerLayout extends FlowLayout {

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class ViewColor {
        public final int backgroundColor;
        public final int borderColor;
        public final int textColor;

        /** The banned look: grey, no border. */
        public ViewColor() {
            this(Color.parseColor("#EEEEEE"), Color.TRANSPARENT, Color.parseColor("#BBBBBB"));
        }

        public ViewColor(int backgroundColor, int borderColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.borderColor = borderColor;
            this.textColor = textColor;
        }
    }
}
