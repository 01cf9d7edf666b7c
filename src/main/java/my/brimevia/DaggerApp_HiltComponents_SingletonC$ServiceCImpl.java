/*
 * Serves as the injection component for four services; it keeps only a link to the
 * application-wide component and builds nothing itself.
 */
package my.brimevia;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import my.brimevia.features.reader.services.NarratorMediaControlsService_GeneratedInjector;
import my.brimevia.tooling.backup_create.BackupDataService_GeneratedInjector;
import my.brimevia.tooling.backup_restore.RestoreDataService_GeneratedInjector;
import my.brimevia.tooling.epub_importer.EpubImportService_GeneratedInjector;

public final class DaggerApp_HiltComponents_SingletonC$ServiceCImpl implements NarratorMediaControlsService_GeneratedInjector,
        BackupDataService_GeneratedInjector, RestoreDataService_GeneratedInjector,
        EpubImportService_GeneratedInjector,
        ServiceComponent, GeneratedComponent {
  /**
   * Application-wide component this service component draws on; set once in the constructor and
   * never replaced.
   */
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public DaggerApp_HiltComponents_SingletonC$ServiceCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }
}
