/*
 * Builds a MainComponent from seven injected providers plus two codec instances that the
 * constructor fixes itself. The constructor only stores providers, and nothing is resolved until
 * get() is called. Each get() call asks every provider again, so what the component receives
 * depends on what those providers return at that moment.
 */
package app.injection;

import android.content.Context;

import codec.Codec;
import codec.ReaderCodec;
import codec.WriterCodec;

import factory.Factory;

import java.util.concurrent.Executor;

import listeners.StateListenerProvider;

import options.Options;

import provider.Provider;

import settings.Settings;

import store.Cache;
import store.Store;

public final class MainComponentFactory implements Factory {
    public final Provider<Cache> cacheProvider;
    public final Provider<StateListener> callbackProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Settings> settingsProvider;
    public final Provider<Options> optionsProvider;
    public final Provider<Codec> readerProvider;
    public final Provider<Store> storeProvider;
    public final Provider<Codec> writerProvider;

    /**
     * The reader and writer codecs are not parameters: the shared INSTANCE of ReaderCodec and
     * WriterCodec is stored in the Provider<Codec> fields, so callers cannot substitute their own.
     */
    public MainComponentFactory(Provider<Context> contextProvider, Provider<Settings> settingsProvider, Provider<Store> storeProvider, StateListenerProvider callbackProvider, Provider<Executor> executorProvider, Provider<Options> optionsProvider, Provider<Cache> cacheProvider) {
        ReaderCodec readerCodec = ReaderCodec.Instances.INSTANCE;
        WriterCodec writerCodec = WriterCodec.Instances.INSTANCE;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.callbackProvider = callbackProvider;
        this.executorProvider = executorProvider;
        this.optionsProvider = optionsProvider;
        this.readerProvider = readerCodec;
        this.writerProvider = writerCodec;
        this.cacheProvider = cacheProvider;
    }

    @Override // factory.Factory
    public final Object get() {
        // The arguments follow MainComponent's constructor order, which differs from the field
        // declaration order, so keep this call matched to that constructor when adding a
        // dependency.
        return new MainComponent(this.contextProvider.get(), this.settingsProvider.get(), this.storeProvider.get(), this.callbackProvider.get(), this.executorProvider.get(), this.optionsProvider.get(), this.readerProvider.get(), this.writerProvider.get(), this.cacheProvider.get());
    }
}
