/*
 * Plays a GIF raw resource by decoding it into a Movie and redrawing it on every frame. If
 * decoding fails, the view falls back to ordinary ImageView measuring and drawing.
 * setGifImageResource resets the clock, onMeasure sizes the view to the movie, and onDraw picks
 * the frame from elapsed uptime.
 */
package com.melvanix.koodakeshegeftangiz.tel.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that plays a GIF resource in a loop.
 */
public class GifImageView extends ImageView {

    private Movie movie;
    private long movieStart;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageResource(int id) {
        movie = Movie.decodeStream(getResources().openRawResource(id));
        // Zero tells onDraw to take its own time as frame zero, so a new resource starts from its
        // beginning.
        movieStart = 0;
        // where the GIF can't be played, its first frame shows still
        if (movie == null) {
            setImageResource(id);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The GIF's own size is narrowed by the parent's spec. For example, a 160-wide GIF
            // under AT_MOST 100 gets width 100.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                    resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A zero duration would make the modulo below divide by zero, so 1000 ms is used instead.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Loops the movie: with duration 800 and 2050 ms elapsed, the frame shown is the one at
        // 450 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, 0, 0);
        // Invalidating from onDraw requests the next frame at once, so the view keeps redrawing
        // while shown.
        invalidate();
    }
}
