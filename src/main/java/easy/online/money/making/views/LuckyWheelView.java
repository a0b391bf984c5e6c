package easy.online.money.making.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import easy.online.money.making.extras.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Spin wheel with one equal slice per LuckyItem and a fixed pointer at the top; a spin turns
 * the slices only and reports the target slice to the listener when it stops.
 */
public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_DURATION = 4000;

    private final List<LuckyItem> items = new ArrayList<>();
    private final List<Bitmap> icons = new ArrayList<>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final RectF iconRect = new RectF();
    private final Path pointer = new Path();
    private int rounds = 5;
    /** Clockwise rotation of the slices in degrees; 0 puts slice 0 centred under the pointer. */
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        pointerPaint.setColor(Color.RED);
    }

    public void setData(List<LuckyItem> data) {
        items.clear();
        icons.clear();
        for (LuckyItem item : data) {
            items.add(item);
            // decodeResource returns null when the id is 0 or not a bitmap; then no icon.
            icons.add(item.icon == 0 ? null : BitmapFactory.decodeResource(getResources(), item.icon));
        }
        invalidate();
    }

    public void setRound(int n) {
        rounds = n;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        float start = ((angle % 360) + 360) % 360;
        // Slice i is centred under the pointer when angle + i*sweep is a multiple of 360.
        float target = ((360 - index * sweep - start) % 360 + 360) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(start, start + rounds * 360 + target);
        animator.setDuration(SPIN_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - 4;
        if (items.isEmpty() || radius <= 0) {
            return;
        }
        float sweep = 360f / items.size();
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(radius / 8);
        float iconSize = radius / 6;
        for (int k = 0; k < items.size(); k++) {
            LuckyItem item = items.get(k);
            slicePaint.setColor(item.color);
            canvas.drawArc(rect, angle - 90 - sweep / 2 + k * sweep, sweep, true, slicePaint);

            // Rotate so slice k points straight up, then draw its text and icon near the rim.
            canvas.save();
            canvas.rotate(angle + k * sweep, cx, cy);
            textPaint.setColor(isLight(item.color) ? Color.BLACK : Color.WHITE);
            if (item.topText != null) {
                canvas.drawText(item.topText, cx, cy - radius * 0.8f, textPaint);
            }
            Bitmap icon = icons.get(k);
            if (icon != null) {
                float top = cy - radius * 0.75f;
                iconRect.set(cx - iconSize / 2, top, cx + iconSize / 2, top + iconSize);
                canvas.drawBitmap(icon, null, iconRect, null);
            }
            canvas.restore();
        }

        // The pointer is drawn unrotated, so it stays at the top while the slices turn.
        float half = radius / 12;
        pointer.reset();
        pointer.moveTo(cx - half, cy - radius);
        pointer.lineTo(cx + half, cy - radius);
        pointer.lineTo(cx, cy - radius + half * 2);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    private static boolean isLight(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color) > 150;
    }
}
