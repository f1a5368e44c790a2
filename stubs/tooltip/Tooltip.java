/*
 * Stand-in for the tooltip library the guided tour uses (a PopupWindow tooltip built with
 * Builder(View); the library is not identified and not served here). Only the members the guided
 * tour calls: a text bubble shown next to an anchor view, and dismiss.
 */
package tooltip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    private final PopupWindow popupWindow;

    private Tooltip(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final View anchor;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private int maxWidth;
        private float textOffsetX;
        private float textOffsetY;
        private boolean highlight;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * Side of the target the bubble is put on: TOP, BOTTOM, LEFT, RIGHT or CENTER.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * @param maxWidth widest bubble in pixels; 0 for no limit
         */
        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * With highlight the offsets are fractions of the anchor's size (0.5, 0.5 is its centre)
         * and name the target point; without it they are pixels added to the bubble position.
         */
        public Builder setTextOffsetX(float textOffsetX) {
            this.textOffsetX = textOffsetX;
            return this;
        }

        public Builder setTextOffsetY(float textOffsetY) {
            this.textOffsetY = textOffsetY;
            return this;
        }

        /**
         * @param highlight true to point at a spot inside the anchor rather than at its edge
         */
        public Builder setHighlight(boolean highlight) {
            this.highlight = highlight;
            return this;
        }

        public Tooltip show() {
            TextView textView = new TextView(anchor.getContext());
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    anchor.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE0303030);
            background.setCornerRadius(padding);
            textView.setBackground(background);
            if (maxWidth > 0) {
                textView.setMaxWidth(maxWidth);
            }
            textView.measure(
                    View.MeasureSpec.makeMeasureSpec(maxWidth > 0 ? maxWidth : 0,
                            maxWidth > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = textView.getMeasuredWidth();
            int height = textView.getMeasuredHeight();

            // the target: a point inside the anchor, or the anchor's whole rectangle
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + anchor.getWidth();
            int bottom = top + anchor.getHeight();
            if (highlight) {
                left = right = location[0] + Math.round(textOffsetX * anchor.getWidth());
                top = bottom = location[1] + Math.round(textOffsetY * anchor.getHeight());
            }

            int x;
            int y;
            switch (gravity) {
                case Gravity.TOP:
                    x = (left + right - width) / 2;
                    y = top - height;
                    break;
                case Gravity.LEFT:
                case Gravity.START:
                    x = left - width;
                    y = (top + bottom - height) / 2;
                    break;
                case Gravity.RIGHT:
                case Gravity.END:
                    x = right;
                    y = (top + bottom - height) / 2;
                    break;
                case Gravity.CENTER:
                    x = (left + right - width) / 2;
                    y = (top + bottom - height) / 2;
                    break;
                case Gravity.BOTTOM:
                default:
                    x = (left + right - width) / 2;
                    y = bottom;
                    break;
            }
            if (!highlight) {
                x += Math.round(textOffsetX);
                y += Math.round(textOffsetY);
            }

            PopupWindow popupWindow = new PopupWindow(textView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setClippingEnabled(true);
            popupWindow.setTouchable(false);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            return new Tooltip(popupWindow);
        }
    }
}
