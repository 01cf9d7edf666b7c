package my.brimevia;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories$ActivityEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import my.noveldoksuha.databaseexplorer.databaseBookInfo.DatabaseBookInfoActivity_GeneratedInjector;
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchActivity_GeneratedInjector;
import my.brimevia.features.chapterslist.ChaptersActivity_GeneratedInjector;
import my.brimevia.features.main.MainActivity_GeneratedInjector;
import my.brimevia.features.reader.ReaderActivity_GeneratedInjector;
import my.brimevia.globalsourcesearch.GlobalSourceSearchActivity_GeneratedInjector;
import my.brimevia.sourceexplorer.SourceCatalogActivity_GeneratedInjector;
import my.brimevia.webview.WebViewActivity_GeneratedInjector;

/**
 * One activity-level component that serves member injection for eight activities and the default
 * ViewModel factory entry point. It creates no bindings of its own and resolves everything through
 * its two parent components.
 */
public final class DaggerApp_HiltComponents_SingletonC$ActivityCImpl implements MainActivity_GeneratedInjector,
        DatabaseBookInfoActivity_GeneratedInjector, DatabaseSearchActivity_GeneratedInjector,
        ChaptersActivity_GeneratedInjector, WebViewActivity_GeneratedInjector,
        ReaderActivity_GeneratedInjector, GlobalSourceSearchActivity_GeneratedInjector,
        SourceCatalogActivity_GeneratedInjector,
        DefaultViewModelFactories$ActivityEntryPoint,
        GeneratedComponent {
  /**
   * The parent references are stored exactly as given, so both must be the components this
   * activity belongs to.
   */
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public DaggerApp_HiltComponents_SingletonC$ActivityCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }
}
