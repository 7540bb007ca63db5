/*
 * UserDictionaryStandIn serves the "user_dictionary" authority from one in-memory SQLite table, so
 * the personal dictionary screen can run under Robolectric. Before each test, the keyboard's
 * resource subtypes are loaded into SubtypeSettings, followed by the additional and enabled
 * subtypes from prefs. The resource subtypes are cleared after each test. One test searches the
 * language list by words of the language names. The other adds a word with a shortcut through the
 * Personal dictionary screen and deletes it again.
 */
package helium314.keyboard.settings.screens

import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import helium314.keyboard.latin.utils.SubtypeSettings
import helium314.keyboard.latin.utils.getResourceSubtypes
import helium314.keyboard.latin.utils.locale
import helium314.keyboard.latin.utils.prefs
import helium314.keyboard.settings.ComposeTree
import helium314.keyboard.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Stands in for Android's user dictionary provider, which Robolectric does not have. */
class UserDictionaryStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    override fun onCreate(): Boolean {
        // With a null path, SQLiteDatabase.create gives an in-memory database that lives only as
        // long as this provider instance.
        db = SQLiteDatabase.create(null)
        // Queries and inserts can use only the columns created here.
        db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT, shortcut TEXT, frequency INTEGER, locale TEXT, appid INTEGER)")
        return true
    }
    /**
     * The URI is ignored; every query goes to the words table with the caller's selection,
     * arguments and order passed through.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        db.query("words", projection, selection, args, null, null, order)
    /**
     * Answers with the given URI plus the new row id; SQLiteDatabase.insert returns -1 when the
     * insert fails, so the URI then ends in "-1".
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert("words", null, values).toString())
    /**
     * Returns the number of rows removed.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("words", selection, args)
    /**
     * Updates change nothing and report zero rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DictionaryScreensTest {
    // the keyboard's own subtypes, as the app loads them at its start
    @Before
    fun loadSubtypes() {
        // Fills the map only while it is empty, grouping the subtypes by locale, so repeated runs
        // do not add the same subtype twice.
        if (SubtypeSettings.resourceSubtypesByLocale.isEmpty()) for (subtype in getResourceSubtypes(RuntimeEnvironment.getApplication().resources))
            SubtypeSettings.resourceSubtypesByLocale.getOrPut(subtype.locale()) { ArrayList() }.add(subtype)
        // Additional subtypes are loaded before enabled ones and after the resource subtypes.
        SubtypeSettings.loadAdditionalSubtypes(RuntimeEnvironment.getApplication().prefs())
        SubtypeSettings.loadEnabledSubtypes(RuntimeEnvironment.getApplication())
    }

    @After
    fun clearSubtypes() = SubtypeSettings.resourceSubtypesByLocale.clear()

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun languageListIsSearchedByWordsOfTheName() {
        val activity = settings()
        ComposeTree.click(activity, "Languages")
        // a fresh install: the language the keyboard falls back to is on, and enabling another keeps it
        assertTrue(ComposeTree.switchOn(activity, "English (United States)"))
        assertTrue(ComposeTree.switchOn(activity, "Russian", click = true))
        assertTrue(ComposeTree.switchOn(activity, "English (United States)"))
        // The enabled list keeps en-US first and adds ru after it.
        assertEquals(listOf("en-US", "ru"), SubtypeSettings.getEnabledSubtypes(false).map { it.locale().toLanguageTag() })
        ComposeTree.click(activity, "Search")
        // "stat" is the start of the word "States", so only the English row stays.
        ComposeTree.type(activity, "stat")
        var shown = ComposeTree.texts(activity)
        assertTrue(shown, shown.contains("English (United States)") && !shown.contains("Russian"))
        // "RU" matches "Russian" regardless of case and no word of "English (United States)", so
        // only the Russian row is shown.
        ComposeTree.type(activity, "RU")
        shown = ComposeTree.texts(activity)
        assertTrue(shown, !shown.contains("English (United States)") && shown.contains("Russian"))
        ComposeTree.screenshot(activity, "languages-search")
        ComposeTree.click(activity, "Russian")
        // Clicking the language opens a screen whose texts include a lowercase "russian".
        assertTrue(ComposeTree.texts(activity).contains("russian"))
    }

    @Test
    fun wordIsAddedAndDeleted() {
        Robolectric.setupContentProvider(UserDictionaryStandIn::class.java, "user_dictionary")
        val activity = settings()
        ComposeTree.click(activity, "Personal dictionary")
        ComposeTree.click(activity, "English (United States)")
        ComposeTree.click(activity, "Add word")
        ComposeTree.type(activity, "zhedor")
        // The index 1 sends the text to the second field of the dialog, which is where the
        // shortcut goes.
        ComposeTree.type(activity, "zh", 1)
        ComposeTree.click(activity, "OK")
        var shown = ComposeTree.texts(activity)
        // The row shows the word, then a line with 250 and the shortcut; only the word and the
        // shortcut were typed, so the 250 is what the screen adds.
        assertTrue(shown, shown.contains("zhedor\n250  |  zh"))
        ComposeTree.screenshot(activity, "personal-dictionary")

        ComposeTree.click(activity, "zhedor")
        ComposeTree.click(activity, "Delete")
        shown = ComposeTree.texts(activity)
        assertFalse(shown, shown.contains("zhedor"))
    }
}
