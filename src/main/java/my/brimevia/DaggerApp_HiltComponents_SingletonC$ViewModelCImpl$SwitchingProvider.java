/*
 * Builds the twelve ViewModels from one get() that switches on an id from 0 to 11. ViewModelCImpl
 * does not wrap these providers in DoubleCheck, so each get() constructs a new ViewModel. The
 * repositories and helpers passed in are still the cached application-wide ones read from
 * singletonCImpl. The only per-component input is viewModelCImpl's SavedStateHandle.
 */
package my.brimevia;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.noveldoksuha.coreui.BaseViewModel;
import my.noveldoksuha.data.AppRemoteRepository;
import my.noveldoksuha.data.AppRepository;
import my.noveldoksuha.data.DownloaderRepository;
import my.noveldoksuha.data.EpubImporterRepository;
import my.noveldoksuha.data.ScraperRepository;
import my.noveldoksuha.data.storage.PersistentCacheDatabaseSearchGenresProvider;
import my.noveldoksuha.databaseexplorer.databaseBookInfo.DatabaseBookInfoViewModel;
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchViewModel;
import my.brimevia.catalogexplorer.CatalogExplorerViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import my.brimevia.core.AppCoroutineScope;
import my.brimevia.core.AppFileResolver;
import my.brimevia.core.Toasty;
import my.brimevia.core.appPreferences.AppPreferences;
import my.brimevia.features.chapterslist.ChaptersRepository;
import my.brimevia.features.chapterslist.ChaptersViewModel;
import my.brimevia.features.reader.ReaderViewModel;
import my.brimevia.features.reader.manager.ReaderManager;
import my.brimevia.features.reader.ui.ReaderViewHandlersActions;
import my.brimevia.globalsourcesearch.GlobalSourceSearchViewModel;
import my.brimevia.libraryexplorer.LibraryPageViewModel;
import my.brimevia.libraryexplorer.LibraryViewModel;
import my.brimevia.navigation.NavigationRouteViewModel;
import my.brimevia.navigation.NavigationRoutes;
import my.brimevia.scraper.Scraper;
import my.brimevia.settings.SettingsViewModel;
import my.brimevia.sourceexplorer.SourceCatalogViewModel;
import my.brimevia.text_translator.domain.TranslationManager;

public final class DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider implements Provider {
  /**
   * Source of every shared dependency; each get() reads its cached providers.
   */
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * The component this provider belongs to; only its savedStateHandle is read, so all ViewModels
   * built from one component see the same handle.
   */
  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl;

  /**
   * Fixed per instance; ViewModelCImpl assigns 0 to 11 in the same order as its fields.
   */
  public final int id;

  public DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.viewModelCImpl = viewModelCImpl;
    this.id = id;
  }

  @Override
  public final Object get() {
    // Eight of the twelve cases take the SavedStateHandle (2, 3, 4, 5, 7, 9, 10 and 11); cases 0,
    // 1, 6 and 8 use only shared objects.
    switch (id) {
      case 0: // my.noveldoksuha.coreui.BaseViewModel
      return new BaseViewModel();

      case 1: // my.brimevia.catalogexplorer.CatalogExplorerViewModel
      // Takes ScraperRepository, so a first use builds the Scraper and the network client behind
      // it if no earlier request did.
      return new CatalogExplorerViewModel(
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        (ScraperRepository) singletonCImpl.scraperRepositoryProvider.get()
        );

      case 2: // my.brimevia.features.chapterslist.ChaptersViewModel
      // ChaptersViewModel takes the most dependencies here, ten in all; a first request may build
      // AppRepository's whole chain, and the handle comes last to match its constructor.
      return new ChaptersViewModel(
        (AppRepository) singletonCImpl.appRepositoryProvider.get(),
        (AppCoroutineScope) singletonCImpl.provideAppCoroutineScopeProvider.get(),
        (Scraper) singletonCImpl.scraperProvider.get(),
        (Toasty) singletonCImpl.toastyToastProvider.get(),
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        (AppFileResolver) singletonCImpl.appFileResolverProvider.get(),
        (DownloaderRepository) singletonCImpl.downloaderRepositoryProvider.get(),
        (ChaptersRepository) singletonCImpl.chaptersRepositoryProvider.get(),
        (EpubImporterRepository) singletonCImpl.epubImporterRepositoryProvider.get(),
        viewModelCImpl.savedStateHandle
        );

      case 3: // my.noveldoksuha.databaseexplorer.databaseBookInfo.DatabaseBookInfoViewModel
      // The handle comes first here, unlike in ChaptersViewModel; argument order must follow each
      // constructor exactly.
      return new DatabaseBookInfoViewModel(
        viewModelCImpl.savedStateHandle,
        (Scraper) singletonCImpl.scraperProvider.get()
        );

      case 4: // my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchViewModel
      // The genres provider is a cached singleton, so each new DatabaseSearchViewModel reuses it.
      return new DatabaseSearchViewModel(
        viewModelCImpl.savedStateHandle,
        (Scraper) singletonCImpl.scraperProvider.get(),
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        (PersistentCacheDatabaseSearchGenresProvider) singletonCImpl.persistentCacheDatabaseSearchGenresProvider.get()
        );

      case 5: // my.brimevia.globalsourcesearch.GlobalSourceSearchViewModel
      return new GlobalSourceSearchViewModel(
        viewModelCImpl.savedStateHandle,
        (ScraperRepository) singletonCImpl.scraperRepositoryProvider.get()
        );

      case 6: // my.brimevia.libraryexplorer.LibraryPageViewModel
      // Toasty is filled with the ToastyToast object from the application switch; the cast holds
      // only while ToastyToast is a Toasty.
      return new LibraryPageViewModel(
        (AppRepository) singletonCImpl.appRepositoryProvider.get(),
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        (Toasty) singletonCImpl.toastyToastProvider.get()
        );

      case 7: // my.brimevia.libraryexplorer.LibraryViewModel
      return new LibraryViewModel(
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        (AppRepository) singletonCImpl.appRepositoryProvider.get(),
        viewModelCImpl.savedStateHandle
        );

      case 8: // my.brimevia.navigation.NavigationRouteViewModel
      // NavigationRoutes is filled with the one AppNavigationRoutes singleton, the same object
      // getAppNavigationRoutes returns.
      return new NavigationRouteViewModel(
        (NavigationRoutes) singletonCImpl.appNavigationRoutesProvider.get()
        );

      case 9: // my.brimevia.features.reader.ReaderViewModel
      // ReaderManager and ReaderViewHandlersActions are singletons, so a new ReaderViewModel works
      // with the same manager as any earlier one.
      return new ReaderViewModel(
        viewModelCImpl.savedStateHandle,
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        (ReaderManager) singletonCImpl.readerManagerProvider.get(),
        (ReaderViewHandlersActions) singletonCImpl.readerViewHandlersActionsProvider.get()
        );

      case 10: { // my.brimevia.settings.SettingsViewModel
      // The context is fetched and null-checked the same way as in the application switch, then
      // passed as the fourth argument.
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      return new SettingsViewModel(
        (AppRepository) singletonCImpl.appRepositoryProvider.get(),
        (AppCoroutineScope) singletonCImpl.provideAppCoroutineScopeProvider.get(),
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        context,
        (TranslationManager) singletonCImpl.provideTranslationManagerProvider.get(),
        viewModelCImpl.savedStateHandle,
        (AppFileResolver) singletonCImpl.appFileResolverProvider.get(),
        (AppRemoteRepository) singletonCImpl.appRemoteRepositoryProvider.get(),
        (Toasty) singletonCImpl.toastyToastProvider.get()
        );
      }

      case 11: // my.brimevia.sourceexplorer.SourceCatalogViewModel
      return new SourceCatalogViewModel(
        (AppRepository) singletonCImpl.appRepositoryProvider.get(),
        (Toasty) singletonCImpl.toastyToastProvider.get(),
        viewModelCImpl.savedStateHandle,
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        (Scraper) singletonCImpl.scraperProvider.get()
        );

      // Ids above 11 have no case and end here, with the id in the error.
      default: throw new AssertionError(id);
    }
  }
}
