package helium314.keyboard.settings

/** Holds every [Setting] that the settings screens can show and search, by key. */
class SettingsContainer(settings: Collection<Setting>) {
    val list = ArrayList(settings)

    operator fun get(key: Any?): Setting? = list.firstOrNull { it.key == key }
}
