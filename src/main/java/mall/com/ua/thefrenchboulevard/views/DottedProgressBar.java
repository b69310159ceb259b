/*
 * Animates a loading indicator of five evenly spaced dots, one drawn at double radius, with the
 * large dot moving on every 200 ms. onVisibilityChanged starts or stops the cycle by posting the
 * step runnable. That runnable advances the shared active index, invalidates, and posts itself
 * again only while the view is shown. onDraw reads the same index to choose which dot to enlarge.
 */
package mall.com.ua.thefrenchboulevard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import mall.com.ua.thefrenchboulevard.R;

/**
 * A row of dots, one of them drawn larger in turn, while the view is visible.
 */
public class DottedProgressBar extends View {
    private static final int DOTS = 5;
    private static final long STEP_MS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int active;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Wraps the index so the last dot is followed by the first: (4 + 1) % 5 = 0.
            active = (active + 1) % DOTS;
            invalidate();
            // Posting again only while shown lets the loop end by itself once the view or an
            // ancestor is hidden.
            if (isShown()) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public DottedProgressBar(Context context) {
        super(context);
        init();
    }

    public DottedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(getResources().getColor(R.color.progress_dot));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any pending step is removed first, so repeated visibility changes never leave two loops
        // running.
        removeCallbacks(step);
        if (isShown()) {
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a radius of a quarter of the height, the enlarged dot's diameter equals the full
        // height; height 40 gives radius 10 and an active radius of 20.
        float radius = getHeight() / 4f;
        // The width is split into DOTS + 1 gaps, so centers fall at gap, 2·gap … 5·gap with one
        // gap of margin at each end; width 600 gives centers 100 to 500.
        float gap = getWidth() / (float) (DOTS + 1);
        for (int i = 0; i < DOTS; i++) {
            canvas.drawCircle(gap * (i + 1), getHeight() / 2f, i == active ? radius * 2 : radius, paint);
        }
    }
}
