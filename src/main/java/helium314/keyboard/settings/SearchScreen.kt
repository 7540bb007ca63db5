package helium314.keyboard.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zhedor.keyboard.R
import helium314.keyboard.settings.preferences.PreferenceCategory

/**
 * A settings page: the [settings] are preference keys (shown through their [Setting]) and category
 * titles (string resource ids); [content], if given, replaces that list.
 */
@Composable
fun SearchSettingsScreen(
    onClickBack: () -> Unit,
    title: String,
    settings: List<Any?>,
    content: @Composable (() -> Unit)? = null,
) {
    SearchScreen(
        onClickBack = onClickBack,
        title = { Text(title) },
        filteredItems = ::searchSettings,
        itemContent = { it.content(it) },
        content = {
            if (content != null) content()
            else Column(Modifier.verticalScroll(rememberScrollState())) {
                for (item in settings) {
                    if (item is Int) PreferenceCategory(stringResource(item))
                    else SettingsActivity.settingsContainer[item]?.let { it.content(it) }
                }
            }
        },
    )
}

/** Settings whose title holds [query]. */
fun searchSettings(query: String): List<Setting> =
    SettingsActivity.settingsContainer.list.filter { it.title.contains(query, true) }

/** A page with a top bar (back, [title], search, [icon]); while searching it lists [filteredItems]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Any> SearchScreen(
    onClickBack: () -> Unit,
    title: @Composable () -> Unit,
    filteredItems: (String) -> List<T>,
    itemContent: @Composable (T) -> Unit,
    icon: @Composable (() -> Unit)? = null,
    content: @Composable (() -> Unit)? = null,
) {
    // null while not searching
    var searchText by rememberSaveable { mutableStateOf<String?>(null) }
    val back = { if (searchText != null) searchText = null else onClickBack() }
    BackHandler { back() }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        TopAppBar(
            title = {
                val text = searchText
                if (text == null) title()
                else TextField(text, { searchText = it }, singleLine = true, placeholder = { Text(stringResource(R.string.settings_search)) })
            },
            navigationIcon = {
                IconButton(onClick = back) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back)) }
            },
            actions = {
                if (searchText == null)
                    IconButton(onClick = { searchText = "" }) { Icon(Icons.Filled.Search, stringResource(R.string.settings_search)) }
                icon?.invoke()
            },
        )
        val text = searchText
        if (text == null) content?.invoke()
        else LazyColumn { items(filteredItems(text)) { itemContent(it) } }
    }
}
