package unnamed

/**
 * What the app hands to [AccountState.setConfig] at start: the server type, the app id and secret,
 * the channel and the version.
 */
class AccountConfig private constructor(builder: Builder) {

    val type: Int = builder.type
    val appId: String = builder.appId
    val secret: String = builder.secret
    val channel: String = builder.channel
    val version: String = builder.version

    class Builder {
        internal var type: Int = AccountState.SERVER_RELEASE
        internal var appId: String = ""
        internal var secret: String = ""
        internal var channel: String = ""
        internal var version: String = ""

        fun setType(type: Int): Builder = apply { this.type = type }

        fun setAppId(appId: String): Builder = apply { this.appId = appId }

        fun setSecret(secret: String): Builder = apply { this.secret = secret }

        fun setChannel(channel: String): Builder = apply { this.channel = channel }

        fun setVersion(version: String): Builder = apply { this.version = version }

        fun build(): AccountConfig = AccountConfig(this)
    }
}
