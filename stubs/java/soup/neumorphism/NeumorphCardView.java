// Stand-in for the neumorphism library's card: a FrameLayout drawn as a raised rounded card.
package soup.neumorphism;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeumorphCardView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NeumorphCardView(Context context) {
        this(context, null);
    }

    public NeumorphCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeumorphCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Draws a fixed fill and outline and reads no attributes. The library's card draws light and
     * dark shadows set by its attributes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(224, 229, 236));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(163, 177, 198));
        canvas.drawRoundRect(2, 2, getWidth() - 2, getHeight() - 2, radius, radius, paint);
        super.onDraw(canvas);
    }
}
