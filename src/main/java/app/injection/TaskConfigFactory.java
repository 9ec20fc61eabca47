/*
 * Creates a new TaskConfig on every get() call from four stored providers, so the values are
 * resolved when get() is called and not when the factory is built.
 */
package app.injection;

import factory.Factory;

import java.util.concurrent.Executor;

import listeners.StateListenerProvider;

import options.Options;

import provider.Provider;

import store.Store;

public final class TaskConfigFactory implements Factory {
    public final Provider<StateListener> callbackProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Options> optionsProvider;
    public final Provider<Store> storeProvider;

    public TaskConfigFactory(Provider<Executor> executorProvider, Provider<Store> storeProvider, StateListenerProvider callbackProvider, Provider<Options> optionsProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.callbackProvider = callbackProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override // factory.Factory
    public final Object get() {
        // TaskConfig takes executor, store, listener, options in that order, which matches this
        // factory's constructor rather than the field declaration order.
        return new TaskConfig(this.executorProvider.get(), this.storeProvider.get(), this.callbackProvider.get(), this.optionsProvider.get());
    }
}
