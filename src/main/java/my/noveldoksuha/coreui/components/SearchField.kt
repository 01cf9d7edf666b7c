/*
 * Wraps the Material 3 outlined text field as a controlled, single-line search input whose text is
 * owned and updated by the caller.
 */
package my.noveldoksuha.coreui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction

/**
 * A one-line search field whose keyboard action key runs [onSearch].
 */
@Composable
fun SearchField(
    text: String,
    onTextChange: (String) -> Unit,
    @StringRes label: Int,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The field shows only the text passed in, so typing has no visible effect unless the caller
    // feeds onTextChange's value back as text.
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        label = { Text(stringResource(label)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        modifier = modifier,
    )
}
