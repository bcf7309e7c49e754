// Stand-in for sephiroth's tooltip library: shows a text under its anchor and closes it by its
// close policy (a touch inside or outside it, once active) or after its timeout.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Tooltip {
    /**
     * Only BOTTOM exists here; the library also has TOP, LEFT, RIGHT and CENTER.
     */
    public enum Gravity { BOTTOM }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static class ClosePolicy {
        boolean inside, consumeInside, outside, consumeOutside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            inside = close;
            consumeInside = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outside = close;
            consumeOutside = consume;
            return this;
        }
    }

    public static class Builder {
        View anchor;
        ClosePolicy policy = new ClosePolicy();
        long timeout, activateDelay, showDelay;
        CharSequence text;
        int maxWidth;
        boolean arrow, overlay;

        /**
         * The id is ignored here; the library keeps it to tell tooltips apart.
         */
        public Builder(int id) {
        }

        /**
         * The gravity is ignored here, so the tooltip always shows below the anchor. The library
         * places it by the gravity given.
         */
        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long timeout) {
            this.policy = policy;
            this.timeout = timeout;
            return this;
        }

        public Builder activateDelay(long ms) {
            activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            showDelay = ms;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int px) {
            maxWidth = px;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    /** The text on a screen-wide layer over the anchor's window; the layer takes the touches. */
    public static class TooltipView extends TextView {
        private static final int ARROW = 12;
        private final Builder builder;
        private final FrameLayout layer;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long shownAt;

        TooltipView(Context context, final Builder builder) {
            super(context);
            this.builder = builder;
            setText(builder.text);
            setTextColor(Color.WHITE);
            setMaxWidth(builder.maxWidth);
            setPadding(16, 8 + (builder.arrow ? ARROW : 0), 16, 8);
            paint.setColor(0xEE333333);
            layer = new FrameLayout(context) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (SystemClock.uptimeMillis() - shownAt < builder.activateDelay) return false;
                    TooltipView tip = TooltipView.this;
                    boolean inside = event.getX() >= tip.getLeft() && event.getX() < tip.getRight()
                            && event.getY() >= tip.getTop() && event.getY() < tip.getBottom();
                    ClosePolicy policy = builder.policy;
                    if (inside ? policy.inside : policy.outside) hide();
                    return inside ? policy.consumeInside : policy.consumeOutside;
                }
            };
            // Tints the whole screen layer here; the library's overlay is a mark drawn over the
            // anchor instead.
            if (builder.overlay) layer.setBackgroundColor(0x22000000);
        }

        public void show() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup root = (ViewGroup) builder.anchor.getRootView();
                    Rect at = new Rect();
                    builder.anchor.getGlobalVisibleRect(at);
                    measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = Math.max(0, Math.min(root.getWidth() - getMeasuredWidth(), at.centerX() - getMeasuredWidth() / 2));
                    params.topMargin = at.bottom;
                    layer.addView(TooltipView.this, params);
                    root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    shownAt = SystemClock.uptimeMillis();
                    if (builder.timeout > 0) handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hide();
                        }
                    }, builder.timeout);
                }
            }, builder.showDelay);
        }

        private void hide() {
            if (layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int a = builder.arrow ? ARROW : 0;
            canvas.drawRect(0, a, getWidth(), getHeight(), paint);
            if (a > 0) {
                Path path = new Path();
                path.moveTo(getWidth() / 2f - a, a);
                path.lineTo(getWidth() / 2f, 0);
                path.lineTo(getWidth() / 2f + a, a);
                canvas.drawPath(path, paint);
            }
            super.onDraw(canvas);
        }
    }
}
