// Stand-in for helloyako's ImageCropView: shows its image whole with the crop window marked, the
// centred largest rectangle of the aspect ratio set (the whole image before one is set).
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private final Paint frame = new Paint();
    private int ratioX, ratioY;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3);
        frame.setColor(Color.WHITE);
    }

    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        invalidate();
    }

    public Bitmap getViewBitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    /**
     * Cuts out the fixed centred window. The library's view instead crops whatever the user has
     * panned and zoomed into its frame, and this one takes no touches.
     */
    public Bitmap getCroppedImage() {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null) return null;
        Rect window = window(bitmap);
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    private Rect window(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX == 0) return new Rect(0, 0, w, h);
        int cw = w, ch = w * ratioY / ratioX;
        if (ch > h) {
            ch = h;
            cw = h * ratioX / ratioY;
        }
        return new Rect((w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null) return;
        RectF window = new RectF(window(bitmap));
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(window, frame);
    }
}
