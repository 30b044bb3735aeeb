/*
 * Stand-in for com.github.florent37:viewtooltip (ViewTooltip), which is not served here.
 * Same class/package names and the members the app calls (common.AppUtils.showTooltip): a builder on an activity and
 * a target view, and the TooltipView it shows: a rounded bubble with an arrow, holding a custom (text) view, placed
 * above/below/beside the target on the activity's decor view, hidden on click or after a time.
 */
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {

    public enum Position { LEFT, RIGHT, TOP, BOTTOM }

    public interface ListenerHide {
        void onHide(View view);
    }

    private final View view;
    private final TooltipView tooltip_view;

    private ViewTooltip(Activity activity, View view) {
        this.view = view;
        this.tooltip_view = new TooltipView(activity);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        tooltip_view.setAutoHide(autoHide, duration);
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        tooltip_view.setClickToHide(clickToHide);
        return this;
    }

    public ViewTooltip customView(View customView) {
        tooltip_view.setCustomView(customView);
        return this;
    }

    public ViewTooltip corner(int corner) {
        tooltip_view.setCorner(corner);
        return this;
    }

    public ViewTooltip arrowWidth(int arrowWidth) {
        tooltip_view.setArrowWidth(arrowWidth);
        return this;
    }

    public ViewTooltip arrowHeight(int arrowHeight) {
        tooltip_view.setArrowHeight(arrowHeight);
        return this;
    }

    public ViewTooltip position(Position position) {
        tooltip_view.setPosition(position);
        return this;
    }

    public ViewTooltip text(String text) {
        tooltip_view.setText(text);
        return this;
    }

    public ViewTooltip color(int color) {
        tooltip_view.setColor(color);
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        tooltip_view.setTextColor(textColor);
        return this;
    }

    public ViewTooltip onHide(ListenerHide listener) {
        tooltip_view.setListenerHide(listener);
        return this;
    }

    /** Adds the tooltip to the activity's decor view (100 ms later, once the target is laid out). */
    public TooltipView show() {
        final Context activityContext = tooltip_view.getContext();
        if (activityContext instanceof Activity) {
            final ViewGroup decorView = (ViewGroup) ((Activity) activityContext).getWindow().getDecorView();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    decorView.addView(tooltip_view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tooltip_view.setup(rect, decorView.getWidth());
                }
            }, 100);
        }
        return tooltip_view;
    }

    public static class TooltipView extends FrameLayout {

        protected View childView;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path bubblePath = new Path();
        private Position position = Position.BOTTOM;
        private int corner = 30;
        private int arrowWidth = 15;
        private int arrowHeight = 15;
        private boolean autoHide = true;
        private long duration = 4000;
        private boolean clickToHide;
        private ListenerHide listenerHide;

        public TooltipView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.parseColor("#1F7C82"));
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            setCustomView(textView);
            setPaddings();
        }

        public void setCustomView(View customView) {
            if (childView != null) removeView(childView);
            childView = customView;
            addView(customView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public void setColor(int color) {
            paint.setColor(color);
            postInvalidate();
        }

        public void setPosition(Position position) {
            this.position = position;
            setPaddings();
        }

        public void setText(String text) {
            if (childView instanceof TextView) {
                ((TextView) childView).setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            }
            postInvalidate();
        }

        public void setTextColor(int textColor) {
            if (childView instanceof TextView) {
                ((TextView) childView).setTextColor(textColor);
            }
            postInvalidate();
        }

        public void setClickToHide(boolean clickToHide) {
            this.clickToHide = clickToHide;
        }

        public void setCorner(int corner) {
            this.corner = corner;
        }

        public void setArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            postInvalidate();
        }

        public void setArrowHeight(int arrowHeight) {
            this.arrowHeight = arrowHeight;
            setPaddings();
        }

        public void setListenerHide(ListenerHide listenerHide) {
            this.listenerHide = listenerHide;
        }

        public void setAutoHide(boolean autoHide, long duration) {
            this.autoHide = autoHide;
            this.duration = duration;
        }

        /** the arrow's side gets the arrow height as extra padding */
        private void setPaddings() {
            setPadding(position == Position.RIGHT ? arrowHeight : 0, position == Position.BOTTOM ? arrowHeight : 0,
                    position == Position.LEFT ? arrowHeight : 0, position == Position.TOP ? arrowHeight : 0);
        }

        /** places the bubble beside [rect] (the target in window coordinates), kept inside [screenWidth] */
        public void setup(final Rect rect, final int screenWidth) {
            setOnClickListener(clickToHide ? new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            } : null);
            post(new Runnable() {
                @Override
                public void run() {
                    float x;
                    float y;
                    if (position == Position.LEFT || position == Position.RIGHT) {
                        x = position == Position.LEFT ? rect.left - getWidth() : rect.right;
                        y = rect.centerY() - getHeight() / 2f;
                    } else {
                        x = Math.max(0, Math.min(rect.centerX() - getWidth() / 2f, screenWidth - getWidth()));
                        y = position == Position.TOP ? rect.top - getHeight() : rect.bottom;
                    }
                    setTranslationX(x);
                    setTranslationY(y);
                    invalidate();
                }
            });
            if (autoHide) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                }, duration);
            }
        }

        /**
         * Removes the bubble at once, unlike the library, which by default fades the tooltip out
         * before removing it and calling the hide listener.
         */
        public void close() {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
                if (listenerHide != null) listenerHide.onHide(this);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF bubble = new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            bubblePath.reset();
            bubblePath.addRoundRect(bubble, corner, corner, Path.Direction.CW);
            float half = arrowWidth / 2f;
            switch (position) {
                case TOP:
                    bubblePath.moveTo(bubble.centerX() - half, bubble.bottom);
                    bubblePath.lineTo(bubble.centerX(), getHeight());
                    bubblePath.lineTo(bubble.centerX() + half, bubble.bottom);
                    break;
                case BOTTOM:
                    bubblePath.moveTo(bubble.centerX() - half, bubble.top);
                    bubblePath.lineTo(bubble.centerX(), 0);
                    bubblePath.lineTo(bubble.centerX() + half, bubble.top);
                    break;
                case LEFT:
                    bubblePath.moveTo(bubble.right, bubble.centerY() - half);
                    bubblePath.lineTo(getWidth(), bubble.centerY());
                    bubblePath.lineTo(bubble.right, bubble.centerY() + half);
                    break;
                default:
                    bubblePath.moveTo(bubble.left, bubble.centerY() - half);
                    bubblePath.lineTo(0, bubble.centerY());
                    bubblePath.lineTo(bubble.left, bubble.centerY() + half);
            }
            bubblePath.close();
            canvas.drawPath(bubblePath, paint);
            super.onDraw(canvas);
        }
    }
}
