/*
 * Shows the main screen as a page area stacked above a bottom navigation bar. Both are driven by
 * one saved page index: bar taps set it, back resets it to zero, and the animated transition shows
 * the page at that index. The index survives activity recreation.
 */
package my.brimevia.features.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import my.noveldoksuha.coreui.components.AnimatedTransition
import my.noveldoksuha.coreui.theme.Theme

@Composable
fun MainActivity.MainActivityContent() {

    // Position in Page.entries of the shown page; rememberSaveable keeps it across recreation such
    // as rotation.
    var activePageIndex by rememberSaveable { mutableIntStateOf(0) }

    // Back returns to the first page before leaving the app
    BackHandler(
        enabled = activePageIndex != 0,
        onBack = { activePageIndex = 0 }
    )

    Theme(themeProvider = themeProvider) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the page area all height the bar leaves, keeping the bar at the
            // bottom.
            Box(modifier = Modifier.weight(1f)) {
                // getOrNull makes an index outside Page.entries render an empty area instead of
                // throwing.
                AnimatedTransition(targetState = activePageIndex) { pageIndex ->
                    Page.entries.getOrNull(pageIndex)?.Content()
                }
            }

            NavigationBar {
                // Each item's position i is the value stored as the index, so bar order matches
                // page order; key(page) ties each item's composition to its entry.
                Page.entries.forEachIndexed { i, page ->
                    key(page) {
                        NavigationBarItem(
                            selected = activePageIndex == i,
                            onClick = { activePageIndex = i },
                            icon = {
                                Icon(
                                    painter = painterResource(id = page.iconRes),
                                    contentDescription = stringResource(id = page.stringRes)
                                )
                            },
                            label = {
                                Text(text = stringResource(page.stringRes))
                            }
                        )
                    }
                }
            }
        }
    }
}
