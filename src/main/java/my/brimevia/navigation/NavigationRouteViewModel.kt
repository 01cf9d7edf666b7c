package my.brimevia.navigation

import androidx.lifecycle.ViewModel

/**
 * Hands the routes to screens that have no view model of their own for them.
 */
class NavigationRouteViewModel(
    navigationRoutes: NavigationRoutes,
) : ViewModel(), NavigationRoutes by navigationRoutes
