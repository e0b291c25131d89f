/*
 * onChanged does no work itself: it wraps this observer and the value in an EmojiTaskDispatch of
 * type 20 and hands that to the executor. An AtomicBoolean active flag, initially true, and a
 * StateObserver delegate are held alongside.
 */
package impl;

import androidx.lifecycle.Observer;

import app.emoji.task.EmojiTaskDispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import observers.StateObserver;

public final class ActiveObserver implements Observer {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final StateObserver delegate;
    public final Executor executor;

    public ActiveObserver(StateObserver delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onChanged(Object value) {
        executor.execute(new EmojiTaskDispatch(20, this, value));
    }
}
