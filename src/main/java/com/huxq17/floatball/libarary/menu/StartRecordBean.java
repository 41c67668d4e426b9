package com.huxq17.floatball.libarary.menu;

/**
 * The recording on/off event, posted over EventBus.
 */
public class StartRecordBean {
    private boolean value;

    public StartRecordBean(boolean value) {
        this.value = value;
    }

    /**
     * False asks to stop; the ball's tap posts false while recording.
     */
    public boolean isValue() {
        return value;
    }
}
