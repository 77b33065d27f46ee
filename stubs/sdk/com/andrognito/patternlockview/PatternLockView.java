/*
 * Stand-in for PatternLockView (com.andrognito.patternlockview:patternlockview), which no registry
 * here serves: a 3 x 3 grid of dots on which the user draws a pattern with one finger. It records the
 * dots touched in order (also a dot passed over between two chosen dots), draws the path, and reports
 * start, progress, completion and clearing to its listeners. setViewMode(2) shows the pattern as
 * wrong (red), 0 as correct.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    private static final int DOT_COUNT = 3;
    private static final int MODE_CORRECT = 0;
    private static final int MODE_WRONG = 2;

    /** One dot of the grid. */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    private final Dot[][] dots = new Dot[DOT_COUNT][DOT_COUNT];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = MODE_CORRECT;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * Only the View reads attrs, so the grid stays 3 x 3 and the colours stay fixed. The library
     * takes the dot count, dot sizes and the normal, correct and wrong colours from XML
     * attributes.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                dots[r][c] = new Dot(r, c);
            }
        }
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** 0 shows the pattern as correct, 2 as wrong. */
    public void setViewMode(int patternViewMode) {
        viewMode = patternViewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = MODE_CORRECT;
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    private Dot dotAt(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return dots[r][c];
                }
            }
        }
        return null;
    }

    private void addDot(Dot dot) {
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.row - last.row;
            int dc = dot.column - last.column;
            if (dr % 2 == 0 && dc % 2 == 0) {
                Dot middle = dots[last.row + dr / 2][last.column + dc / 2];
                if (middle != dot && middle != last && !pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(dot);
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Input is turned off here only through setEnabled. This stub has no setInputEnabled,
        // which the library offers for that.
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = MODE_CORRECT;
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                touchDot();
                break;
            case MotionEvent.ACTION_MOVE:
                touchDot();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (pattern.isEmpty()) {
                    for (PatternLockViewListener listener : listeners) {
                        listener.onCleared();
                    }
                } else {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(done);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void touchDot() {
        Dot dot = dotAt(fingerX, fingerY);
        if (dot != null && !pattern.contains(dot)) {
            addDot(dot);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every mode but 2 draws in the correct colour, and a chosen dot just grows by half with
        // no animation, whereas the library animates dots as they are chosen.
        int pathColor = viewMode == MODE_WRONG ? Color.parseColor("#F4511E") : Color.parseColor("#3F51B5");
        float dotRadius = Math.min(cellWidth(), cellHeight()) * 0.08f;
        pathPaint.setColor(pathColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, pathPaint);
        }
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                boolean chosen = pattern.contains(dots[r][c]);
                dotPaint.setColor(chosen ? pathColor : Color.parseColor("#9E9E9E"));
                canvas.drawCircle(centerX(c), centerY(r), chosen ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
