/*
 * Stand-in for the SimpleTooltip library, which no package registry serves: a small working
 * replacement with just the Builder members the app calls. It shows the text in a popup window
 * beside the anchor view and dismisses it on a touch.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(final Builder builder) {
        this.builder = builder;
        TextView content = new TextView(builder.context);
        content.setText(builder.text);
        content.setPadding(24, 16, 24, 16);
        content.setBackgroundColor(builder.backgroundColor);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(builder.transparentOverlay ? 0 : 0x66000000));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popup.setAnimationStyle(builder.animated ? android.R.style.Animation_Toast : 0);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (builder.dismissOnInsideTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
                    popup.dismiss();
                }
                return true;
            }
        });
    }

    /** Shows the tooltip once the anchor is attached to a window. */
    public void show() {
        builder.anchorView.post(new Runnable() {
            @Override
            public void run() {
                View anchor = builder.anchorView;
                if (anchor.getWindowToken() == null) {
                    return;
                }
                View content = popup.getContentView();
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // Any gravity other than TOP places the popup below the anchor's left edge in this
                // stub, unlike the library, which also supports start, end and centre placement.
                int y = builder.gravity == Gravity.TOP
                        ? location[1] - content.getMeasuredHeight()
                        : location[1] + anchor.getHeight();
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], y);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int backgroundColor = 0xFF333333;
        private boolean transparentOverlay = true;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * The argument is ignored in this stub, so no arrow is ever drawn, unlike the library,
         * which draws one pointing at the anchor when showArrow is true.
         */
        public Builder showArrow(boolean showArrow) {
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
