package com.quavirex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Choreographer;
import android.widget.RelativeLayout;

/**
 * Starts a redraw loop three seconds after creation; from then on each frame callback invalidates
 * the layout and re-registers itself, so the loop runs every frame until the activity is destroyed.
 */
public class AppControlActivity extends Activity implements
                                                 Choreographer.FrameCallback {

    public Handler handler;
    public RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        setContentView(layout);
        handler = new Handler();
        // The handler is created on the main thread in onCreate, so this delayed start runs on the
        // main looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 3000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        Choreographer.getInstance().removeFrameCallback(this);
        super.onDestroy();
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        refresh();
    }

    // Redraws the layout and schedules itself again for the next frame.
    private void refresh() {
        layout.invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }

}
