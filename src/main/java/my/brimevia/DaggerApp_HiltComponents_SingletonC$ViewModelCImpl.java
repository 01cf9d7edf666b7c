/*
 * Acts as the per-ViewModel component: it holds one SavedStateHandle and one uncached switching
 * provider for each of the twelve ViewModels. It exposes them to HiltViewModelFactory as a map
 * keyed by class name. A lookup for SettingsViewModel.class.getName() returns
 * settingsViewModelProvider, whose id 10 runs the SettingsViewModel case in the ViewModel switch
 * with this component's handle. Shared dependencies come from the singleton component passed in.
 */
package my.brimevia;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import my.noveldoksuha.coreui.BaseViewModel;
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
import dagger.hilt.internal.GeneratedComponent;

public final class DaggerApp_HiltComponents_SingletonC$ViewModelCImpl implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {
  /**
   * The handle that every handle-taking case reads; fixed for this component's life, so each
   * ViewModel built here shares it.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * These twelve fields are plain SwitchingProviders, not DoubleCheck wrappers, so calling get()
   * twice yields two ViewModels.
   */
  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider baseViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider catalogExplorerViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider chaptersViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider databaseBookInfoViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider databaseSearchViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider globalSourceSearchViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider libraryPageViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider libraryViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider navigationRouteViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider readerViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider settingsViewModelProvider;

  public final DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider sourceCatalogViewModelProvider;

  /**
   * The savedStateHandle is assigned first, and each provider receives this object so its cases
   * can read that handle; ids 0 to 11 follow field order and must match the case numbers in the
   * ViewModel switch.
   */
  public DaggerApp_HiltComponents_SingletonC$ViewModelCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandle savedStateHandleParam) {
    this.savedStateHandle = savedStateHandleParam;
    // Id 0 builds BaseViewModel; each following line raises the id by one, in the same order as
    // the map entries below.
    this.baseViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 0);
    this.catalogExplorerViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 1);
    this.chaptersViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 2);
    this.databaseBookInfoViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 3);
    this.databaseSearchViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 4);
    this.globalSourceSearchViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 5);
    this.libraryPageViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 6);
    this.libraryViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 7);
    this.navigationRouteViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 8);
    this.readerViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 9);
    // Id 10 is SettingsViewModel, the one case in the ViewModel switch that also needs the
    // application context.
    this.settingsViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 10);
    // Last id, 11, for SourceCatalogViewModel; a thirteenth ViewModel would need id 12 and a
    // matching case.
    this.sourceCatalogViewModelProvider = new DaggerApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, this, 11);
  }

  /**
   * Keyed by ViewModel class name, as ActivityCImpl's key set lists them.
   */
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // Builds a fresh map on every call, sized 12 for the twelve puts. The raw (Provider) casts let
    // SwitchingProvider, whose get() returns Object, fill a map of Provider<ViewModel>, and the
    // warning suppression above covers them. Keys are fully qualified class names; for example,
    // my.brimevia.libraryexplorer.LibraryViewModel maps to libraryViewModelProvider, id 7.
    return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(12).put(BaseViewModel.class.getName(), (Provider) baseViewModelProvider).put(CatalogExplorerViewModel.class.getName(), (Provider) catalogExplorerViewModelProvider).put(ChaptersViewModel.class.getName(), (Provider) chaptersViewModelProvider).put(DatabaseBookInfoViewModel.class.getName(), (Provider) databaseBookInfoViewModelProvider).put(DatabaseSearchViewModel.class.getName(), (Provider) databaseSearchViewModelProvider).put(GlobalSourceSearchViewModel.class.getName(), (Provider) globalSourceSearchViewModelProvider).put(LibraryPageViewModel.class.getName(), (Provider) libraryPageViewModelProvider).put(LibraryViewModel.class.getName(), (Provider) libraryViewModelProvider).put(NavigationRouteViewModel.class.getName(), (Provider) navigationRouteViewModelProvider).put(ReaderViewModel.class.getName(), (Provider) readerViewModelProvider).put(SettingsViewModel.class.getName(), (Provider) settingsViewModelProvider).put(SourceCatalogViewModel.class.getName(), (Provider) sourceCatalogViewModelProvider).build();
  }
}
