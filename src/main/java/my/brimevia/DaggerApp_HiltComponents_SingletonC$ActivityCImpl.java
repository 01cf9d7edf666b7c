/*
 * Serves as the per-activity injection component: it implements the injector interfaces of eight
 * activities and the entry point that Hilt's default ViewModel factory queries. It keeps
 * references to the application-wide component and to the retained component it was built under.
 * It passes both on whenever a ViewModel component builder is needed. The names that
 * getViewModelKeys lists pair with the map ViewModelCImpl returns, so HiltViewModelFactory can
 * send a requested ViewModel class to its switching provider.
 */
package my.brimevia;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.SetBuilder;

import java.util.Set;
import dagger.hilt.internal.GeneratedComponent;

import my.noveldoksuha.coreui.BaseViewModel;
import my.noveldoksuha.databaseexplorer.databaseBookInfo.DatabaseBookInfoActivity_GeneratedInjector;
import my.noveldoksuha.databaseexplorer.databaseBookInfo.DatabaseBookInfoViewModel;
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchViewModel;
import my.brimevia.catalogexplorer.CatalogExplorerViewModel;
import my.brimevia.features.chapterslist.ChaptersViewModel;
import my.brimevia.features.reader.ReaderViewModel;
import my.brimevia.globalsourcesearch.GlobalSourceSearchViewModel;
import my.brimevia.libraryexplorer.LibraryPageViewModel;
import my.brimevia.libraryexplorer.LibraryViewModel;
import my.brimevia.navigation.NavigationRouteViewModel;
import my.brimevia.settings.SettingsViewModel;
import my.brimevia.sourceexplorer.SourceCatalogViewModel;
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchActivity_GeneratedInjector;
import my.brimevia.features.chapterslist.ChaptersActivity_GeneratedInjector;
import my.brimevia.features.main.MainActivity_GeneratedInjector;
import my.brimevia.features.reader.ReaderActivity_GeneratedInjector;
import my.brimevia.globalsourcesearch.GlobalSourceSearchActivity_GeneratedInjector;
import my.brimevia.sourceexplorer.SourceCatalogActivity_GeneratedInjector;
import my.brimevia.webview.WebViewActivity_GeneratedInjector;

public final class DaggerApp_HiltComponents_SingletonC$ActivityCImpl implements MainActivity_GeneratedInjector,
        DatabaseBookInfoActivity_GeneratedInjector, DatabaseSearchActivity_GeneratedInjector,
        ChaptersActivity_GeneratedInjector, WebViewActivity_GeneratedInjector,
        ReaderActivity_GeneratedInjector, GlobalSourceSearchActivity_GeneratedInjector,
        SourceCatalogActivity_GeneratedInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        ActivityComponent, GeneratedComponent {
  /**
   * Shared application-wide component; only read here and handed to each ViewModelCBuilder created
   * by getHiltInternalFactoryFactory.
   */
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * The retained component this activity component belongs to; every ViewModelCBuilder created
   * here receives this same instance.
   */
  public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public DaggerApp_HiltComponents_SingletonC$ActivityCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  /**
   * The ViewModel class names that HiltViewModelFactory serves; each must be a key of
   * ViewModelCImpl's map.
   */
  public Set<String> getViewModelKeys() {
    // The 12 given to newSetBuilder is the expected size and matches the twelve add calls. getName
    // yields fully qualified names such as my.brimevia.settings.SettingsViewModel, and each must
    // be spelled exactly as ViewModelCImpl's map key, so a new ViewModel has to be added in both
    // places.
    return SetBuilder.<String>newSetBuilder(12).add(BaseViewModel.class.getName()).add(CatalogExplorerViewModel.class.getName()).add(ChaptersViewModel.class.getName()).add(DatabaseBookInfoViewModel.class.getName()).add(DatabaseSearchViewModel.class.getName()).add(GlobalSourceSearchViewModel.class.getName()).add(LibraryPageViewModel.class.getName()).add(LibraryViewModel.class.getName()).add(NavigationRouteViewModel.class.getName()).add(ReaderViewModel.class.getName()).add(SettingsViewModel.class.getName()).add(SourceCatalogViewModel.class.getName()).build();
  }

  /**
   * Builds a fresh key set and a fresh ViewModelCBuilder on every call, binding the builder to
   * this activity's singleton and retained components; nothing is cached here.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
  }
}
