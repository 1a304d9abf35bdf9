package unnamed

/**
 * The agreement links by locale (UserConfigManager: VIP agreement, auto-pay agreement, disclaimer), for
 * when the app's resources give none; each holds the link of the default locale.
 */
object LookupTables {

    /** The VIP agreement. */
    val primaryMap: HashMap<String, String> = hashMapOf(StringDecoder.decrypt("") to StringDecoder.decrypt(""))

    /** The auto-pay agreement. */
    val currentMap: HashMap<String, String> = hashMapOf(StringDecoder.decrypt("") to StringDecoder.decrypt(""))

    /** The disclaimer. */
    val secondaryMap: HashMap<String, String> = hashMapOf(StringDecoder.decrypt("") to StringDecoder.decrypt(""))
}
