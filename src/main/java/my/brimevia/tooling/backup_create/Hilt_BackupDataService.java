/*
 * Shared injection base for four Android services, selected by the classId given to the
 * constructor: backup, narrator media controls, restore and EPUB import. In onCreate, inject()
 * runs before the superclass onCreate and gets the generated component through a lazily built
 * ServiceComponentManager. Each branch casts that component to the service's injector, reaches the
 * app's singleton component, and writes the provided singletons into the subclass's fields. The
 * injected flag limits injection to one run per instance.
 */
package my.brimevia.tooling.backup_create;

import android.app.Service;
import android.content.Context;

import dagger.internal.Preconditions;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponentManager;

import my.noveldoksuha.coreui.states.NotificationsCenter;
import my.noveldoksuha.data.AppRepository;
import my.noveldoksuha.data.DownloaderRepository;
import my.noveldoksuha.data.EpubImporterRepository;
import my.brimevia.DaggerApp_HiltComponents_SingletonC$ServiceCImpl;
import my.brimevia.DaggerApp_HiltComponents_SingletonC$SingletonCImpl;
import my.brimevia.core.AppCoroutineScope;
import my.brimevia.core.AppFileResolver;
import my.brimevia.feature.local_database.AppDatabase;
import my.brimevia.features.reader.manager.ReaderManager;
import my.brimevia.features.reader.services.NarratorMediaControlsNotification;
import my.brimevia.features.reader.services.NarratorMediaControlsService;
import my.brimevia.features.reader.services.NarratorMediaControlsService_GeneratedInjector;
import my.brimevia.navigation.NavigationRoutes;
import my.brimevia.tooling.backup_restore.RestoreDataService;
import my.brimevia.tooling.backup_restore.RestoreDataService_GeneratedInjector;
import my.brimevia.tooling.epub_importer.EpubImportService;
import my.brimevia.tooling.epub_importer.EpubImportService_GeneratedInjector;

public abstract class Hilt_BackupDataService extends Service implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked read in componentManager() sees a fully built manager that another
     * thread has published.
     */
    public volatile ServiceComponentManager componentManager;
    // Selects the service this shared base injects: 0 backup, 1 narrator, 2 restore, otherwise epub import.
    public final int classId;
    /**
     * Dedicated monitor for creating the manager; it is final, so every thread locks the same
     * object.
     */
    public final Object componentManagerLock = new Object();
    /**
     * Set before any field is filled, so a repeated or re-entrant call to inject() returns without
     * touching the fields again.
     */
    public boolean injected = false;

    /**
     * The class is abstract, so only subclasses call this; classId then fixes which branch every
     * method takes for the life of the instance.
     */
    public Hilt_BackupDataService(int classId) {
        this.classId = classId;
    }

    /**
     * All cases share one path: check without the lock, then check again inside it, so only the
     * first caller creates the manager and later callers skip locking.
     */
    public final ServiceComponentManager componentManager() {
        switch (classId) {
            case 0:
            case 1:
            case 2:
            default:
                if (this.componentManager == null) {
                    Object lock = this.componentManagerLock;
                    synchronized (lock) {
                        // This second check is needed because another thread may have created the
                        // manager while this one waited for the lock.
                        if (this.componentManager == null) {
                            this.componentManager = createComponentManager();
                        }
                    }
                }
                return this.componentManager;
        }
    }

    /**
     * Every branch builds the same manager around this service; within this class it is called
     * only from componentManager(), under the lock.
     */
    public final ServiceComponentManager createComponentManager() {
        switch (classId) {
            case 0:
                return new ServiceComponentManager(this);
            case 1:
                return new ServiceComponentManager(this);
            case 2:
                return new ServiceComponentManager(this);
            default:
                return new ServiceComponentManager(this);
        }
    }

    /**
     * Every branch returns the component from the shared manager, creating the manager on first
     * use.
     */
    public final Object generatedComponent() {
        switch (classId) {
            case 0:
                return this.componentManager().generatedComponent();
            case 1:
                return this.componentManager().generatedComponent();
            case 2:
                return this.componentManager().generatedComponent();
            default:
                return this.componentManager().generatedComponent();
        }
    }

    /**
     * Each branch casts the generated component to the service's injector, then to the Dagger
     * service implementation to reach singletonCImpl. A classId that does not match the concrete
     * subclass fails with ClassCastException when this is cast.
     */
    public final void inject() {
        switch (classId) {
            case 0:
                // The flag is set before the providers run, so if a provider throws, later calls
                // will not retry and the fields stay unset.
                if (!injected) {
                    injected = true;
                    BackupDataService_GeneratedInjector injector = (BackupDataService_GeneratedInjector) this.generatedComponent();
                    BackupDataService service = (BackupDataService) this;
                    DaggerApp_HiltComponents_SingletonC$ServiceCImpl serviceCImpl = (DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector;
                    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = serviceCImpl.singletonCImpl;
                    // The backup service receives the Room database, the app repository and the
                    // notifications center from singleton providers.
                    service.appDatabase = (AppDatabase) singletonCImpl.provideAppRoomDatabase$local_database_releaseProvider.get();
                    service.appRepository = (AppRepository) singletonCImpl.appRepositoryProvider.get();
                    service.notificationsCenter = (NotificationsCenter) singletonCImpl.notificationsCenterProvider.get();
                }
                return;
            case 1:
                if (!injected) {
                    injected = true;
                    NarratorMediaControlsService_GeneratedInjector injector = (NarratorMediaControlsService_GeneratedInjector) this.generatedComponent();
                    NarratorMediaControlsService service = (NarratorMediaControlsService) this;
                    DaggerApp_HiltComponents_SingletonC$ServiceCImpl serviceCImpl = (DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector;
                    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = serviceCImpl.singletonCImpl;
                    ApplicationContextModule contextModule = singletonCImpl.applicationContextModule;
                    // The narrator notification helper is constructed here from the application
                    // context and three singletons, not taken from a provider, so each injected
                    // service gets its own instance.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
                    // Throws if the context module returned null, before the context is passed on.
                    Preconditions.checkNotNullFromProvides(context);
                    NarratorMediaControlsNotification notification = new NarratorMediaControlsNotification(
                            context,
                            (NotificationsCenter) singletonCImpl.notificationsCenterProvider.get(),
                            (ReaderManager) singletonCImpl.readerManagerProvider.get(),
                            (NavigationRoutes) singletonCImpl.appNavigationRoutesProvider.get());
                    service.narratorNotification = notification;
                }
                return;
            case 2:
                if (!injected) {
                    injected = true;
                    RestoreDataService_GeneratedInjector injector = (RestoreDataService_GeneratedInjector) this.generatedComponent();
                    RestoreDataService service = (RestoreDataService) this;
                    DaggerApp_HiltComponents_SingletonC$ServiceCImpl serviceCImpl = (DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector;
                    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = serviceCImpl.singletonCImpl;
                    ApplicationContextModule contextModule = singletonCImpl.applicationContextModule;
                    // The restore service takes the same application context and then five
                    // singletons: repository, file resolver, notifications, app coroutine scope
                    // and downloader repository.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
                    Preconditions.checkNotNullFromProvides(context);
                    service.context = context;
                    service.appRepository = (AppRepository) singletonCImpl.appRepositoryProvider.get();
                    service.appFileResolver = (AppFileResolver) singletonCImpl.appFileResolverProvider.get();
                    service.notificationsCenter = (NotificationsCenter) singletonCImpl.notificationsCenterProvider.get();
                    service.appCoroutineScope = (AppCoroutineScope) singletonCImpl.provideAppCoroutineScopeProvider.get();
                    service.downloaderRepository = (DownloaderRepository) singletonCImpl.downloaderRepositoryProvider.get();
                }
                return;
            default:
                // Any classId other than 0, 1 or 2, including negative values, reaches this branch
                // and injects the EPUB import service.
                if (!injected) {
                    injected = true;
                    EpubImportService_GeneratedInjector injector = (EpubImportService_GeneratedInjector) this.generatedComponent();
                    EpubImportService service = (EpubImportService) this;
                    DaggerApp_HiltComponents_SingletonC$ServiceCImpl serviceCImpl = (DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector;
                    DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = serviceCImpl.singletonCImpl;
                    service.notificationsCenter = (NotificationsCenter) singletonCImpl.notificationsCenterProvider.get();
                    // The EPUB import service needs only the notifications center and the EPUB
                    // importer repository.
                    service.epubImporterRepository = (EpubImporterRepository) singletonCImpl.epubImporterRepositoryProvider.get();
                }
                return;
        }
    }

    /**
     * Every branch injects before calling Service.onCreate, so the fields are filled by the time
     * this method returns to the subclass that called it.
     */
    public void onCreate() {
        switch (classId) {
            case 0:
                this.inject();
                super.onCreate();
                return;
            case 1:
                this.inject();
                super.onCreate();
                return;
            case 2:
                this.inject();
                super.onCreate();
                return;
            default:
                this.inject();
                super.onCreate();
                return;
        }
    }
}
