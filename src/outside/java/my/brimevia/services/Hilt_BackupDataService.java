/*
 * Abstract Android Service base that fills dependency fields on one of five service subclasses,
 * chosen by the integer given to the constructor. onCreate runs inject() before Service.onCreate.
 * inject() gets the generated component through a ServiceComponentManager, which is created lazily
 * under double-checked locking, and copies singleton-scoped providers from its singletonCImpl into
 * the subclass's fields. Every id branch of generatedComponent, componentManager and
 * createComponentManager behaves the same; only inject() differs by id.
 */
package my.brimevia.services;

import android.app.Service;
import android.content.Context;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.Preconditions;

import kotlin.TuplesKt;

import my.brimevia.DaggerApp_HiltComponents_SingletonC$ServiceCImpl;
import my.brimevia.DaggerApp_HiltComponents_SingletonC$SingletonCImpl;
import my.brimevia.network.NetworkClient;
import my.brimevia.repository.AppFileResolver;
import my.brimevia.repository.Repository;
import my.brimevia.scraper.Scraper;
import my.brimevia.services.narratorMediaControls.NarratorMediaControlsNotification;
import my.brimevia.services.narratorMediaControls.NarratorMediaControlsService;
import my.brimevia.services.narratorMediaControls.NarratorMediaControlsService_GeneratedInjector;
import my.brimevia.ui.Toasty;
import my.brimevia.ui.screens.reader.manager.ReaderManager;
import my.brimevia.utils.NotificationsCenter;

// Shared base of several services; classId selects which service's injection is performed.
public abstract class Hilt_BackupDataService extends Service
    implements GeneratedComponentManager<Object> {
  /**
   * Null until the first componentManager() call; volatile so a thread that reads a non-null value
   * outside the lock also sees the fully built manager.
   */
  public volatile ServiceComponentManager componentManager;

  /**
   * Only guards the one-time creation of componentManager; inject() does not take it.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Set to true at the start of an inject() branch, before any field is assigned, so a repeated
   * inject() call returns at once.
   */
  public boolean injected = false;
  /**
   * Per the casts in inject(): 0 backup data, 1 epub import, 2 library update, 3 restore data,
   * anything else narrator media controls. If the id does not match the runtime subclass, the cast
   * in inject() throws ClassCastException.
   */
  public final int classId;

  public Hilt_BackupDataService(int localId) {
    this.classId = localId;
    // This assigns the field's existing default, so injected starts false for every id, 1
    // included.
    if (localId != 1) {
      injected = false;
    }
  }

  @Override
  public final Object generatedComponent() {
    // Each id reaches the same manager, which is created on first use.
    switch (classId) {
      case 0: return componentManager().generatedComponent();
      case 1: return componentManager().generatedComponent();
      case 2: return componentManager().generatedComponent();
      case 3: return componentManager().generatedComponent();
      default: return componentManager().generatedComponent();
    }
  }

  /**
   * Used only by the default branch of componentManager(), and does the same lazy creation as the
   * numbered cases.
   */
  private final ServiceComponentManager narratorComponentManager() {
    // The unlocked check skips locking once the manager exists; the second check inside the lock
    // stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public final ServiceComponentManager componentManager() {
    switch (classId) {
      case 0: if (componentManager == null) {
              synchronized (componentManagerLock) {
                  if (componentManager == null) {
                    componentManager = createComponentManager();
                  }
              }
          }
          return componentManager;
      case 1: if (componentManager == null) {
              synchronized (componentManagerLock) {
                  if (componentManager == null) {
                    componentManager = createComponentManager();
                  }
              }
          }
          return componentManager;
      case 2: if (componentManager == null) {
              synchronized (componentManagerLock) {
                  if (componentManager == null) {
                    componentManager = createComponentManager();
                  }
              }
          }
          return componentManager;
      case 3: if (componentManager == null) {
              synchronized (componentManagerLock) {
                  if (componentManager == null) {
                    componentManager = createComponentManager();
                  }
              }
          }
          return componentManager;
      default: return narratorComponentManager();
    }
  }

  /**
   * Binds a new manager to this service; within this class it is called only under
   * componentManagerLock.
   */
  public final ServiceComponentManager createComponentManager() {
    switch (classId) {
      case 0: return new ServiceComponentManager(this);
      case 1: return new ServiceComponentManager(this);
      case 2: return new ServiceComponentManager(this);
      case 3: return new ServiceComponentManager(this);
      default: return new ServiceComponentManager(this);
    }
  }

  /**
   * Each branch casts the generated component to the service's injector interface and then to
   * ServiceCImpl, so the component must be that implementation.
   */
  public final void inject() {
    switch (classId) {

    case 0: if (!injected) {
      injected = true;
      BackupDataService_GeneratedInjector injector =
          (BackupDataService_GeneratedInjector) this.generatedComponent();
      BackupDataService service = (BackupDataService) this;
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl =
          ((DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector).singletonCImpl;
      // Each provider's get() result is cast to the field's type before it is assigned.
      service.repository = (Repository) singletonCImpl.provideRepositoryProvider.get();
      service.notificationsCenter =
          (NotificationsCenter) singletonCImpl.provideNotificationCenterProvider.get();
    }
    return;
    case 1: if (!injected) {
      injected = true;
      EpubImportService_GeneratedInjector injector =
          (EpubImportService_GeneratedInjector) this.generatedComponent();
      EpubImportService service = (EpubImportService) this;
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl =
          ((DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector).singletonCImpl;
      // Epub import gets the same two fields as backup data, plus the app file resolver.
      service.repository = (Repository) singletonCImpl.provideRepositoryProvider.get();
      service.notificationsCenter =
          (NotificationsCenter) singletonCImpl.provideNotificationCenterProvider.get();
      service.appFileResolver = (AppFileResolver) singletonCImpl.provideAppFileResolverProvider.get();
    }
    return;
    case 2: if (!injected) {
      injected = true;
      LibraryUpdateService_GeneratedInjector injector =
          (LibraryUpdateService_GeneratedInjector) this.generatedComponent();
      LibraryUpdateService service = (LibraryUpdateService) this;
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl =
          ((DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector).singletonCImpl;
      service.repository = (Repository) singletonCImpl.provideRepositoryProvider.get();
      // The network client is resolved but not assigned to the service.
      NetworkClient client = (NetworkClient) singletonCImpl.provideNetworkClientProvider.get();
      // Library update also receives the scraper, alongside the repository and the notifications
      // center.
      service.scraper = (Scraper) singletonCImpl.scraperProvider.get();
      service.notificationsCenter =
          (NotificationsCenter) singletonCImpl.provideNotificationCenterProvider.get();
    }
    return;
    case 3: if (!injected) {
      injected = true;
      RestoreDataService_GeneratedInjector injector =
          (RestoreDataService_GeneratedInjector) this.generatedComponent();
      RestoreDataService service = (RestoreDataService) this;
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl =
          ((DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector).singletonCImpl;
      // Restore data takes the Context straight from the application context module rather than
      // from a provider.
      Context mContext = singletonCImpl.applicationContextModule.mContext;
      // Dagger's checkNotNullFromProvides throws NullPointerException when the context is null, so
      // no field is set if it is missing.
      Preconditions.checkNotNullFromProvides(mContext);
      service.context = mContext;
      service.repository = (Repository) singletonCImpl.provideRepositoryProvider.get();
      service.scraper = (Scraper) singletonCImpl.scraperProvider.get();
      service.networkClient = (NetworkClient) singletonCImpl.provideNetworkClientProvider.get();
      service.appFileResolver = (AppFileResolver) singletonCImpl.provideAppFileResolverProvider.get();
      service.toasty = (Toasty) singletonCImpl.provideToastyProvider.get();
      service.notificationsCenter =
          (NotificationsCenter) singletonCImpl.provideNotificationCenterProvider.get();
    }
    return;
      // Covers every id outside 0 to 3, including negative ones.
      default: if (!injected) {
      injected = true;
      NarratorMediaControlsService_GeneratedInjector injector =
          (NarratorMediaControlsService_GeneratedInjector) this.generatedComponent();
      NarratorMediaControlsService service = (NarratorMediaControlsService) this;
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl =
          ((DaggerApp_HiltComponents_SingletonC$ServiceCImpl) injector).singletonCImpl;
      // The narrator service keeps neither provided object in a field of its own; both are passed
      // into a new NarratorMediaControlsNotification.
      NotificationsCenter center =
          (NotificationsCenter) singletonCImpl.provideNotificationCenterProvider.get();
      ReaderManager manager = (ReaderManager) singletonCImpl.provideReaderManagerProvider.get();
      TuplesKt.checkNotNullParameter("notificationsCenter", center);
      TuplesKt.checkNotNullParameter("readerManager", manager);
      // A new notification object is built on each successful injection, and the injected flag
      // limits this to once per instance.
      service.narratorNotification = new NarratorMediaControlsNotification(center, manager);
    }
      return;
    }
  }

  @Override
  public void onCreate() {
    switch (classId) {
      case 0: inject();
        super.onCreate();
        return;
      case 1: inject();
        super.onCreate();
        return;
      case 2: inject();
        super.onCreate();
        return;
      case 3: inject();
        super.onCreate();
        return;
      default: inject();
        super.onCreate();
        return;
    }
  }
}
