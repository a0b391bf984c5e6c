// Stand-in for the android-scratch-card library's ScratchCard: a grey cover that the finger
// scratches away, reporting the scratched share to a listener.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visibility);
    }

    private static final int GRID = 10;

    // The cover is a GRID x GRID set of cells; a cell is gone once the finger's circle
    // covers its centre. The share is counted from cells, not pixels.
    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCount;
    private final float radius;
    private final Paint coverPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cover = new Path();
    private OnScratchListener listener;
    private float lastX;
    private float lastY;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 24 * density;
        coverPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(20 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / (float) GRID;
        float ch = getHeight() / (float) GRID;
        cover.reset();
        for (int i = 0; i < scratched.length; i++) {
            if (!scratched[i]) {
                float left = (i % GRID) * cw;
                float top = (i / GRID) * ch;
                cover.addRect(left, top, left + cw, top + ch, Path.Direction.CW);
            }
        }
        canvas.drawPath(cover, coverPaint);
        // The text belongs to the cover, so it is clipped to the cells still covered.
        canvas.save();
        canvas.clipPath(cover);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("Scratch here", getWidth() / 2f, y, textPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scratchAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Scratch along the stroke so a fast move leaves no gaps.
                float dist = (float) Math.hypot(x - lastX, y - lastY);
                int steps = Math.max(1, (int) Math.ceil(dist / (radius / 2)));
                for (int s = 1; s <= steps; s++) {
                    scratchAt(lastX + (x - lastX) * s / steps, lastY + (y - lastY) * s / steps);
                }
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        if (listener != null) {
            listener.onScratch(this, scratchedCount / (float) scratched.length);
        }
        return true;
    }

    private void scratchAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return; // not laid out yet: every cell centre would sit at 0,0
        }
        float cw = getWidth() / (float) GRID;
        float ch = getHeight() / (float) GRID;
        for (int i = 0; i < scratched.length; i++) {
            float cx = (i % GRID + 0.5f) * cw;
            float cy = (i / GRID + 0.5f) * ch;
            if (!scratched[i] && Math.hypot(cx - x, cy - y) <= radius) {
                scratched[i] = true;
                scratchedCount++;
            }
        }
    }
}
