package unnamed;

import android.os.Handler;

/**
 * Sends message {@code what} with {@code obj} to the handler once the delay has passed.
 */
public class DelayedMessageTask implements Runnable {

    private final Handler handler;
    private final int what;
    private final long delayMillis;
    private final Object obj;

    public DelayedMessageTask(Handler handler, int what, long delayMillis, Object obj) {
        this.handler = handler;
        this.what = what;
        this.delayMillis = delayMillis;
        this.obj = obj;
    }

    @Override
    public void run() {
        handler.sendMessageDelayed(handler.obtainMessage(what, obj), delayMillis);
    }
}
