/*
 * Injects an activity's dependencies from Hilt as soon as the activity has a context. The
 * constructor registers a context listener that calls inject(). inject() takes the activity
 * component from a lazily built ActivityComponentManager, checks it against the injector type that
 * classId selects, and sets themeProvider from the singleton component. The manager is built once
 * under a lock, and componentManager() and generatedComponent() share it. View models are made
 * through Hilt's activity factory, which wraps the default one.
 */
package my.brimevia.features.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import my.brimevia.DaggerApp_HiltComponents_SingletonC$ActivityCImpl;
import my.brimevia.features.chapterslist.ChaptersActivity_GeneratedInjector;
import my.brimevia.features.reader.ReaderActivity_GeneratedInjector;
import my.brimevia.globalsourcesearch.GlobalSourceSearchActivity_GeneratedInjector;
import my.brimevia.sourceexplorer.SourceCatalogActivity_GeneratedInjector;
import my.brimevia.webview.WebViewActivity_GeneratedInjector;
import my.noveldoksuha.coreui.AppThemeProvider;
import my.noveldoksuha.coreui.BaseActivity;
import my.noveldoksuha.databaseexplorer.databaseBookInfo.DatabaseBookInfoActivity_GeneratedInjector;
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchActivity_GeneratedInjector;

/**
 * One base shared by the eight activities; classId picks the activity's injector and must match the
 * concrete subclass: 0 main, 1 chapters, 2 reader, 3 web view, 4 source catalog, 5 global search,
 * 6 database search, otherwise database book info.
 */
public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that sees it non-null also sees the manager fully built; it stays null
     * until componentManager() first runs.
     */
    public volatile ActivityComponentManager componentManager;
    public final int classId;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MainActivity(int classId) {
        this.classId = classId;
        // Injection runs when the activity gets its context, before any onCreate code.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the check outside the lock skips locking once the manager
        // exists, and the check inside keeps two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public final void inject() {
        if (injected) {
            return;
        }
        // This is set before any other work, so a call that throws part way through is still never
        // repeated.
        injected = true;
        Object injector = this.generatedComponent();
        // Each case only casts the same object to one subclass's injector type. For example,
        // ReaderActivity passes 2, so ReaderActivity_GeneratedInjector is checked, and a component
        // without that type throws ClassCastException here.
        switch (classId) {
            case 0: injector = (MainActivity_GeneratedInjector) injector; break;
            case 1: injector = (ChaptersActivity_GeneratedInjector) injector; break;
            case 2: injector = (ReaderActivity_GeneratedInjector) injector; break;
            case 3: injector = (WebViewActivity_GeneratedInjector) injector; break;
            case 4: injector = (SourceCatalogActivity_GeneratedInjector) injector; break;
            case 5: injector = (GlobalSourceSearchActivity_GeneratedInjector) injector; break;
            case 6: injector = (DatabaseSearchActivity_GeneratedInjector) injector; break;
            default: injector = (DatabaseBookInfoActivity_GeneratedInjector) injector; break;
        }
        DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl = (DaggerApp_HiltComponents_SingletonC$ActivityCImpl) injector;
        // This fills BaseActivity's themeProvider before onCreate, which is why subclasses such as
        // ReaderActivity can hand it to Theme inside setContent.
        this.themeProvider = (AppThemeProvider) activityCImpl.singletonCImpl.appThemeProvider.get();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory injects Hilt view models and hands every other view model class to the
        // default factory it wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
