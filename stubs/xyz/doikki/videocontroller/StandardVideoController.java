/*
 * A gesture controller whose only control is a title text that toggles play and pause when tapped.
 */
package xyz.doikki.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * Stand-in for DKPlayer's videocontroller artifact (not served by any registry), over the real
 * dkplayer-java controller: one plain component that shows the title and toggles play and pause.
 */
public class StandardVideoController extends GestureVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * DKPlayer adds its full set of control views here and uses isLive; this stub adds the title
     * only and ignores isLive.
     */
    public void addDefaultControlComponent(String title, boolean isLive) {
        addControlComponent(new TitleComponent(getContext(), title));
    }

    private static class TitleComponent extends TextView implements IControlComponent {
        private ControlWrapper mWrapper;

        TitleComponent(Context context, String title) {
            super(context);
            setText(title);
            setTextColor(Color.WHITE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWrapper.togglePlay();
                }
            });
        }

        @Override
        public void attach(ControlWrapper controlWrapper) {
            mWrapper = controlWrapper;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void setProgress(int duration, int position) {
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
        }
    }
}
