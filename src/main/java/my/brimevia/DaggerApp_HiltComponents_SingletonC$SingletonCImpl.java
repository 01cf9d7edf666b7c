/*
 * Acts as the application-wide component: it owns the context module, one cached provider for each
 * of 33 bindings, and builders for the retained and service components beneath it. Every provider
 * is a DoubleCheck around a SwitchingProvider with its own id, so nothing is built in the
 * constructor. Objects come into being the first time a getter or a child component asks for them,
 * then stay for the life of this component. Child builders receive this same instance, so they
 * share every singleton, and the overriding getters at the end read the same providers.
 */
package my.brimevia;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import android.content.Context;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import my.brimevia.di.HiltAppEntryPoint;
import my.noveldoksuha.coreui.states.NotificationsCenter;
import my.noveldoksuha.data.AppRemoteRepository;
import my.noveldoksuha.interactor.LibraryUpdatesInteractions;
import my.brimevia.tooling.local_source.AppLocalSources;

public final class DaggerApp_HiltComponents_SingletonC$SingletonCImpl implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, HiltAppEntryPoint, App_GeneratedInjector,
    GeneratedComponent {
  /**
   * Self-reference passed to each SwitchingProvider and child builder; since it is this object,
   * all of them share one set of providers.
   */
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;

  /**
   * Source of the application Context. Every case that needs a Context reads it through provideContext.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Each Provider field below is assigned once in the constructor and wraps a SwitchingProvider;
   * the id passed there, not the field's position, decides which case builds it.
   */
  public final Provider providesAppInternalStateProvider;

  public final Provider scraperNetworkClientProvider;

  public final Provider appPreferencesProvider;

  public final Provider provideAppCoroutineScopeProvider;

  public final Provider periodicWorkersInitializerProvider;

  public final Provider appRemoteRepositoryProvider;

  public final Provider notificationsCenterProvider;

  public final Provider appNavigationRoutesProvider;

  /**
   * The database provider (id 10) is the root shared by the three DAO providers and by every
   * repository that takes AppDatabase; it is built once and reused.
   */
  public final Provider provideAppRoomDatabase$local_database_releaseProvider;

  public final Provider provideLibraryDaoProvider;

  public final Provider appFileResolverProvider;

  public final Provider libraryBooksRepositoryProvider;

  public final Provider provideChapterDaoProvider;

  public final Provider bookChaptersRepositoryProvider;

  public final Provider provideChapterBodyDaoProvider;

  public final Provider localSourcesDirectoriesProvider;

  public final Provider appLocalSourcesProvider;

  public final Provider scraperProvider;

  public final Provider downloaderRepositoryProvider;

  public final Provider chapterBodyRepositoryProvider;

  public final Provider epubImporterRepositoryProvider;

  public final Provider appRepositoryProvider;

  public final Provider libraryUpdatesInteractionsProvider;

  public final Provider appThemeProvider;

  public final Provider toastyToastProvider;

  public final Provider readerViewHandlersActionsProvider;

  public final Provider scraperRepositoryProvider;

  public final Provider chaptersRepositoryProvider;

  public final Provider persistentCacheDatabaseSearchGenresProvider;

  /**
   * Wired to id 31, which builds TranslationManagerEmpty.
   */
  public final Provider provideTranslationManagerProvider;

  public final Provider readerRepositoryProvider;

  public final Provider readerSessionProvider;

  public final Provider readerManagerProvider;

  /**
   * Only stores the module and creates wrappers, and no get() runs here. A switching case reads
   * sibling fields only inside get(), so a field assigned later in this constructor is already in
   * place by the first call.
   */
  public DaggerApp_HiltComponents_SingletonC$SingletonCImpl(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // Ids are not in numeric order; each field is paired with the case that builds its type, for
    // example id 1 for the internal-state object and id 0 for the network client that depends on
    // it. Wrapping in DoubleCheck is what makes each binding a single instance, because the bare
    // SwitchingProvider would build anew on every get().
    this.providesAppInternalStateProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 1));
    this.scraperNetworkClientProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 0));
    this.appPreferencesProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 3));
    this.provideAppCoroutineScopeProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 4));
    this.periodicWorkersInitializerProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 2));
    this.appRemoteRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 5));
    this.notificationsCenterProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 6));
    this.appNavigationRoutesProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 7));
    this.provideAppRoomDatabase$local_database_releaseProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 10));
    this.provideLibraryDaoProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 12));
    this.appFileResolverProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 13));
    this.libraryBooksRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 11));
    this.provideChapterDaoProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 15));
    this.bookChaptersRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 14));
    this.provideChapterBodyDaoProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 17));
    this.localSourcesDirectoriesProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 21));
    this.appLocalSourcesProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 20));
    this.scraperProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 19));
    this.downloaderRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 18));
    this.chapterBodyRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 16));
    this.epubImporterRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 22));
    this.appRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 9));
    this.libraryUpdatesInteractionsProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 8));
    this.appThemeProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 23));
    this.toastyToastProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 24));
    this.readerViewHandlersActionsProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 25));
    this.scraperRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 26));
    this.chaptersRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 27));
    this.persistentCacheDatabaseSearchGenresProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 28));
    this.provideTranslationManagerProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 31));
    this.readerRepositoryProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 32));
    this.readerSessionProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 30));
    this.readerManagerProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(singletonCImpl, 29));
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call hands out a new retained-component builder tied to this component, so every
    // retained component reads the same singletons.
    return new DaggerApp_HiltComponents_SingletonC$ActivityRetainedCBuilder(singletonCImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Same for services: a new builder on each call, all sharing this component.
    return new DaggerApp_HiltComponents_SingletonC$ServiceCBuilder(singletonCImpl);
  }

  @Override
  public Context getContext() {
    // Reads the module on each call rather than caching the context.
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  @Override
  public AppRemoteRepository getAppRemoteRepository() {
    // Each getter below returns the cached instance from its provider, building it and its chain
    // on first call; for example, the first getAppRemoteRepository builds cases 5, 0 and 1.
    return (AppRemoteRepository) appRemoteRepositoryProvider.get();
  }

  @Override
  public NotificationsCenter getNotificationsCenter() {
    return (NotificationsCenter) notificationsCenterProvider.get();
  }

  @Override
  public AppNavigationRoutes getAppNavigationRoutes() {
    // This is the same object NavigationRouteViewModel receives as its NavigationRoutes.
    return (AppNavigationRoutes) appNavigationRoutesProvider.get();
  }

  @Override
  public LibraryUpdatesInteractions getLibraryUpdatesInteractions() {
    // A first call builds LibraryUpdatesInteractions and, through it, AppRepository (case 9) and
    // DownloaderRepository (case 18) with all their dependencies.
    return (LibraryUpdatesInteractions) libraryUpdatesInteractionsProvider.get();
  }

  @Override
  public AppLocalSources getAppLocalSources() {
    // Returns the same AppLocalSources object that Scraper received as its LocalSource.
    return (AppLocalSources) appLocalSourcesProvider.get();
  }
}
