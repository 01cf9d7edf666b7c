/*
 * Builds every application-wide object from a single get() that switches on the integer id fixed
 * at construction. SingletonCImpl creates one instance per binding and wraps each in DoubleCheck,
 * so once a case body returns, its result is reused. Dependencies are fetched from
 * SingletonCImpl's other providers, which pulls in whole chains lazily on first use. Ids 0 to 32
 * map to cases here and to fields there, so a case number and the id passed in SingletonCImpl's
 * constructor must change together. An id outside that range ends in an AssertionError.
 */
package my.brimevia;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.Room;
import androidx.work.impl.WorkManagerImpl;

import dagger.internal.Preconditions;

import java.util.Arrays;

import javax.inject.Provider;

import my.noveldoksuha.coreui.AppThemeProvider;
import my.noveldoksuha.coreui.states.NotificationsCenter;
import my.noveldoksuha.data.AppRemoteRepository;
import my.noveldoksuha.data.AppRepository;
import my.noveldoksuha.data.BookChaptersRepository;
import my.noveldoksuha.data.ChapterBodyRepository;
import my.noveldoksuha.data.DownloaderRepository;
import my.noveldoksuha.data.EpubImporterRepository;
import my.noveldoksuha.data.LibraryBooksRepository;
import my.noveldoksuha.data.ScraperRepository;
import my.noveldoksuha.data.storage.PersistentCacheDatabaseSearchGenresProvider;
import my.noveldoksuha.interactor.LibraryUpdatesInteractions;
import my.brimevia.core.AppCoroutineScope;
import my.brimevia.core.AppFileResolver;
import my.brimevia.core.CoreModule$Companion$provideAppCoroutineScope$1;
import my.brimevia.core.ToastyToast;
import my.brimevia.core.appPreferences.AppPreferences;
import my.brimevia.di.AppModule$Companion$providesAppInternalState$1;
import my.brimevia.feature.local_database.AppDatabase;
import my.brimevia.feature.local_database.AppRoomDatabase;
import my.brimevia.feature.local_database.AppRoomDatabase_Impl;
import my.brimevia.feature.local_database.DAOs.ChapterBodyDao_Impl;
import my.brimevia.feature.local_database.DAOs.ChapterDao;
import my.brimevia.feature.local_database.DAOs.LibraryDao_Impl;
import my.brimevia.features.chapterslist.ChaptersRepository;
import my.brimevia.features.reader.ReaderRepository;
import my.brimevia.features.reader.manager.ReaderManager;
import my.brimevia.features.reader.manager.ReaderSessionProvider;
import my.brimevia.features.reader.ui.ReaderViewHandlersActions;
import my.brimevia.network.NetworkClient;
import my.brimevia.network.ScraperNetworkClient;
import my.brimevia.scraper.Scraper;
import my.brimevia.scraper.sources.LocalSource;
import my.brimevia.text_translator.TranslationManagerEmpty;
import my.brimevia.text_translator.domain.TranslationManager;
import my.brimevia.tooling.application_workers.setup.PeriodicWorkersInitializer;
import my.brimevia.tooling.local_source.AppLocalSources;
import my.brimevia.tooling.local_source.LocalSourcesDirectories;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import my.brimevia.feature.local_database.MigrationsKt;

public final class DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider implements Provider {
  /**
   * Owning component; every case reads sibling providers and the context module through it.
   */
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * Selects the case in get(); fixed per instance, from 0 to 32 as SingletonCImpl assigns them.
   */
  public final int id;

  public DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.id = id;
  }

  @Override
  public final Object get() {
    // Each case only reads providers and returns a new object. Because the providers are cached, a
    // dependency asked for by several cases, such as AppDatabase from case 10, is built once and
    // shared.
    switch (id) {
      case 0: { // my.brimevia.network.ScraperNetworkClient
      // The Context is read from applicationContextModule through provideContext and passed through
      // checkNotNullFromProvides before any constructor sees it. Every case that takes a Context
      // repeats this pattern.
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      // ScraperNetworkClient takes the internal-state object from case 1; fetching it here is what
      // first builds that object if nothing else has.
      return new ScraperNetworkClient(
        context,
        (AppModule$Companion$providesAppInternalState$1) singletonCImpl.providesAppInternalStateProvider.get()
        );
      }

      case 1: // my.brimevia.di.AppModule.Companion.providesAppInternalState.1
      return new AppModule$Companion$providesAppInternalState$1();

      case 2: { // my.brimevia.tooling.application_workers.setup.PeriodicWorkersInitializer
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      // WorkManagerImpl.getInstance receives the application context, while preferences and the
      // coroutine scope come from cases 3 and 4.
      return new PeriodicWorkersInitializer(
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        WorkManagerImpl.getInstance(context),
        (AppCoroutineScope) singletonCImpl.provideAppCoroutineScopeProvider.get()
        );
      }

      case 3: { // my.brimevia.core.appPreferences.AppPreferences
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      return new AppPreferences(
        context
        );
      }

      case 4: // my.brimevia.core.AppCoroutineScope
      // This scope object is built once through its DoubleCheck wrapper and shared by every case
      // that asks for AppCoroutineScope.
      return new CoreModule$Companion$provideAppCoroutineScope$1();

      case 5: // my.noveldoksuha.data.AppRemoteRepository
      // Both arguments are cached, so this repository, DownloaderRepository and Scraper all work
      // through the same ScraperNetworkClient instance from case 0.
      return new AppRemoteRepository(
        (NetworkClient) singletonCImpl.scraperNetworkClientProvider.get(),
        (AppModule$Companion$providesAppInternalState$1) singletonCImpl.providesAppInternalStateProvider.get()
        );

      case 6: { // my.noveldoksuha.coreui.states.NotificationsCenter
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      return new NotificationsCenter(
        context
        );
      }

      case 7: // my.brimevia.AppNavigationRoutes
      return new AppNavigationRoutes();

      case 8: // my.noveldoksuha.interactor.LibraryUpdatesInteractions
      // Asking for AppRepository here can start the largest chain in this switch, since case 9
      // needs the database, three repositories, the file resolver and the importer repository.
      return new LibraryUpdatesInteractions((AppRepository) singletonCImpl.appRepositoryProvider.get(), (DownloaderRepository) singletonCImpl.downloaderRepositoryProvider.get());

      case 9: { // my.noveldoksuha.data.AppRepository
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      // Argument order follows AppRepository's constructor. A first call builds, in turn, case 10,
      // case 11 (with 12, 13 and 4), case 14 (with 15), case 16 (with 17 and 18, which pulls in
      // 19, 0, 1, 20 and 21) and case 22; each later call reuses them all.
      return new AppRepository(
        (AppDatabase) singletonCImpl.provideAppRoomDatabase$local_database_releaseProvider.get(),
        context,
        (LibraryBooksRepository) singletonCImpl.libraryBooksRepositoryProvider.get(),
        (BookChaptersRepository) singletonCImpl.bookChaptersRepositoryProvider.get(),
        (ChapterBodyRepository) singletonCImpl.chapterBodyRepositoryProvider.get(),
        (AppFileResolver) singletonCImpl.appFileResolverProvider.get(),
        (EpubImporterRepository) singletonCImpl.epubImporterRepositoryProvider.get()
        );
      }

      case 10: { // my.brimevia.feature.local_database.AppRoomDatabase
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      // Room database "bookEntry" with all schema migrations registered
      RoomDatabase.Builder builder = Room.databaseBuilder(context, AppRoomDatabase.class, "bookEntry");
      // Arrays.copyOf yields a new array of exactly seven entries taken from the start of
      // databaseMigrations(), so this count has to track that list.
      builder.addMigrations(Arrays.copyOf(MigrationsKt.databaseMigrations(), 7));
      // build() does not open the database yet; Room opens it on first access, so migrations run
      // then rather than here.
      RoomDatabase database = builder.build();
      ((AppRoomDatabase) database).name = "bookEntry";
      // The built object is returned as AppDatabase, so cases 12, 15 and 17 cast it back to
      // AppRoomDatabase_Impl to reach the DAOs; Room instantiates that _Impl subclass from
      // Room.databaseBuilder, which is why those casts hold.
      return (AppDatabase) database;
      }

      case 11: { // my.noveldoksuha.data.LibraryBooksRepository
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      // LibraryBooksRepository receives both the DAO from case 12 and the database from case 10,
      // and both come from the same cached database object.
      return new LibraryBooksRepository(
        (LibraryDao_Impl) singletonCImpl.provideLibraryDaoProvider.get(),
        (AppDatabase) singletonCImpl.provideAppRoomDatabase$local_database_releaseProvider.get(),
        context,
        (AppFileResolver) singletonCImpl.appFileResolverProvider.get(),
        (AppCoroutineScope) singletonCImpl.provideAppCoroutineScopeProvider.get()
        );
      }

      case 12: { // my.brimevia.feature.local_database.DAOs.LibraryDao
      AppDatabase database = (AppDatabase) singletonCImpl.provideAppRoomDatabase$local_database_releaseProvider.get();
      // The DAO is read from the one cached database, and checkNotNullFromProvides turns a null
      // into a NullPointerException here rather than at a later use; cases 15 and 17 follow the
      // same steps.
      LibraryDao_Impl dao = ((AppRoomDatabase_Impl) database).libraryDao();
      Preconditions.checkNotNullFromProvides(dao);
      return dao;
      }

      case 13: { // my.brimevia.core.AppFileResolver
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      return new AppFileResolver(
        context
        );
      }

      case 14: // my.noveldoksuha.data.BookChaptersRepository
      return new BookChaptersRepository(
        (ChapterDao) singletonCImpl.provideChapterDaoProvider.get()
        );

      case 15: { // my.brimevia.feature.local_database.DAOs.ChapterDao
      AppDatabase database = (AppDatabase) singletonCImpl.provideAppRoomDatabase$local_database_releaseProvider.get();
      ChapterDao dao = ((AppRoomDatabase_Impl) database).chapterDao();
      Preconditions.checkNotNullFromProvides(dao);
      return dao;
      }

      case 16: // my.noveldoksuha.data.ChapterBodyRepository
      // Besides its own DAO, ChapterBodyRepository needs BookChaptersRepository (case 14) and
      // DownloaderRepository (case 18), so its first call also builds the scraper and network
      // chain.
      return new ChapterBodyRepository(
        (ChapterBodyDao_Impl) singletonCImpl.provideChapterBodyDaoProvider.get(),
        (AppDatabase) singletonCImpl.provideAppRoomDatabase$local_database_releaseProvider.get(),
        (BookChaptersRepository) singletonCImpl.bookChaptersRepositoryProvider.get(),
        (DownloaderRepository) singletonCImpl.downloaderRepositoryProvider.get()
        );

      case 17: { // my.brimevia.feature.local_database.DAOs.ChapterBodyDao
      AppDatabase database = (AppDatabase) singletonCImpl.provideAppRoomDatabase$local_database_releaseProvider.get();
      ChapterBodyDao_Impl dao = ((AppRoomDatabase_Impl) database).chapterBodyDao();
      Preconditions.checkNotNullFromProvides(dao);
      return dao;
      }

      case 18: // my.noveldoksuha.data.DownloaderRepository
      return new DownloaderRepository(
        (Scraper) singletonCImpl.scraperProvider.get(),
        (NetworkClient) singletonCImpl.scraperNetworkClientProvider.get()
        );

      case 19: // my.brimevia.scraper.Scraper
      // The LocalSource argument is the AppLocalSources object from case 20, so this cast holds
      // only while that class is a LocalSource.
      return new Scraper(
        (NetworkClient) singletonCImpl.scraperNetworkClientProvider.get(),
        (LocalSource) singletonCImpl.appLocalSourcesProvider.get()
        );

      case 20: { // my.brimevia.tooling.local_source.AppLocalSources
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      // AppLocalSources takes the directories from case 21, which in turn needs the shared
      // coroutine scope from case 4.
      return new AppLocalSources(
        context,
        (LocalSourcesDirectories) singletonCImpl.localSourcesDirectoriesProvider.get(),
        (AppFileResolver) singletonCImpl.appFileResolverProvider.get()
        );
      }

      case 21: { // my.brimevia.tooling.local_source.LocalSourcesDirectories
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      return new LocalSourcesDirectories(
        context,
        (AppCoroutineScope) singletonCImpl.provideAppCoroutineScopeProvider.get()
        );
      }

      case 22: { // my.noveldoksuha.data.EpubImporterRepository
      // Unlike most cases, the four dependencies are fetched into locals before the context and
      // then passed in constructor order; the fetch order only decides which chains get built
      // first.
      LibraryBooksRepository libraryBooksRepository = (LibraryBooksRepository) singletonCImpl.libraryBooksRepositoryProvider.get();
      BookChaptersRepository bookChaptersRepository = (BookChaptersRepository) singletonCImpl.bookChaptersRepositoryProvider.get();
      ChapterBodyRepository chapterBodyRepository = (ChapterBodyRepository) singletonCImpl.chapterBodyRepositoryProvider.get();
      AppFileResolver appFileResolver = (AppFileResolver) singletonCImpl.appFileResolverProvider.get();
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      return new EpubImporterRepository(
        libraryBooksRepository,
        bookChaptersRepository,
        chapterBodyRepository,
        appFileResolver,
        context
        );
      }

      case 23: // my.noveldoksuha.coreui.AppThemeProvider
      return new AppThemeProvider(
        (AppPreferences) singletonCImpl.appPreferencesProvider.get()
        );

      case 24: { // my.brimevia.core.ToastyToast
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      return new ToastyToast(
        context
        );
      }

      case 25: // my.brimevia.features.reader.ui.ReaderViewHandlersActions
      // One ReaderViewHandlersActions object is shared: cases 29 and 30 and ReaderViewModel all
      // read it through the same cached provider.
      return new ReaderViewHandlersActions();

      case 26: // my.noveldoksuha.data.ScraperRepository
      // ScraperRepository reuses the cached Scraper from case 19 rather than building one.
      return new ScraperRepository(
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        (Scraper) singletonCImpl.scraperProvider.get()
        );

      case 27: // my.brimevia.features.chapterslist.ChaptersRepository
      return new ChaptersRepository(
        (AppRepository) singletonCImpl.appRepositoryProvider.get(),
        (DownloaderRepository) singletonCImpl.downloaderRepositoryProvider.get(),
        (AppPreferences) singletonCImpl.appPreferencesProvider.get()
        );

      case 28: { // my.noveldoksuha.data.storage.PersistentCacheDatabaseSearchGenresProvider
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      return new PersistentCacheDatabaseSearchGenresProvider(
        context
        );
      }

      case 29: // my.brimevia.features.reader.manager.ReaderManager
      // ReaderManager needs the session provider from case 30, whose first build pulls in
      // AppRepository, the translation manager, ReaderRepository and the shared handler actions.
      return new ReaderManager(
        (ReaderSessionProvider) singletonCImpl.readerSessionProvider.get(),
        (ReaderViewHandlersActions) singletonCImpl.readerViewHandlersActionsProvider.get()
        );

      case 30: { // my.brimevia.features.reader.manager.ReaderSessionProvider
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
      Preconditions.checkNotNullFromProvides(context);
      // The TranslationManager here is the TranslationManagerEmpty from case 31, since
      // provideTranslationManagerProvider is wired to that id.
      return new ReaderSessionProvider(
        (AppRepository) singletonCImpl.appRepositoryProvider.get(),
        (AppPreferences) singletonCImpl.appPreferencesProvider.get(),
        context,
        (TranslationManager) singletonCImpl.provideTranslationManagerProvider.get(),
        (ReaderRepository) singletonCImpl.readerRepositoryProvider.get(),
        (ReaderViewHandlersActions) singletonCImpl.readerViewHandlersActionsProvider.get()
        );
      }

      case 31: // my.brimevia.text_translator.TranslationManagerEmpty
      return new TranslationManagerEmpty();

      case 32: // my.brimevia.features.reader.ReaderRepository
      // ReaderRepository depends on AppRepository, so a first request coming from
      // ReaderSessionProvider may build the whole chain of case 9 before this returns.
      return new ReaderRepository(
        (AppCoroutineScope) singletonCImpl.provideAppCoroutineScopeProvider.get(),
        (AppDatabase) singletonCImpl.provideAppRoomDatabase$local_database_releaseProvider.get(),
        (BookChaptersRepository) singletonCImpl.bookChaptersRepositoryProvider.get(),
        (LibraryBooksRepository) singletonCImpl.libraryBooksRepositoryProvider.get(),
        (AppRepository) singletonCImpl.appRepositoryProvider.get()
        );

      // Reached only for an id with no case, for example 33; the error carries the id so the
      // wiring can be traced.
      default: throw new AssertionError(id);
    }
  }
}
