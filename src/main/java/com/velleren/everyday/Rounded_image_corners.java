package com.velleren.everyday;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

    /**
     * An image view that clips everything it draws to a rectangle with rounded corners. Each of
     * the three constructors calls init, so the path exists before the first draw, and onDraw
     * reshapes that path to the view's current size.
     */
    public class Rounded_image_corners extends AppCompatImageView {

        /**
         * The corner radius is in pixels and serves as both the x and y radius, so each corner is
         * a quarter circle; for example, 30 px rounds each corner by 30 px.
         */
        private float radius = 30.0f; // sets default radius.
        private Path path;
        private RectF rect;

        public Rounded_image_corners(Context context) {
            super(context);
            init();
        }

        public Rounded_image_corners(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public Rounded_image_corners(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            path = new Path();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The rectangle is rebuilt on every draw, so the clip follows any change to the view's
            // width or height.
            rect = new RectF(0, 0, this.getWidth(), this.getHeight());
            path.reset();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // The clip is set before super.onDraw so that the image is drawn only inside the
            // rounded path.
            canvas.clipPath(path);
            super.onDraw(canvas);
        }
    }
