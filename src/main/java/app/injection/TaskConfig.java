/*
 * Holds the executor, store, state listener and options that a task runs with, each set once in
 * the constructor and never reassigned.
 */
package app.injection;

import java.util.concurrent.Executor;

import options.Options;

import store.Store;

public final class TaskConfig {
    public final StateListener callback;
    public final Executor executor;
    public final Options options;
    public final Store store;

    public TaskConfig(Executor executor, Store store, StateListener stateListener, Options options) {
        this.executor = executor;
        this.store = store;
        this.callback = stateListener;
        this.options = options;
    }
}
