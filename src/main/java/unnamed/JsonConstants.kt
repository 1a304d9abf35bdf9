/*
 * Supplies the characters, token class bytes and hint messages used to scan JSON text. charClassOf
 * maps a character to one of the byte classes, and escapeCharOf maps an escape code to its
 * character. Both read CharMappings tables only for codes below a bound and return a NUL value
 * otherwise.
 */
package unnamed

object JsonConstants {
    const val COLON = ':'
    const val COMMA = ','
    const val NUL_CHAR = '\u0000'
    const val OPEN_BRACE = '{'
    const val CLOSE_BRACE = '}'
    const val OPEN_BRACKET = '['
    const val CLOSE_BRACKET = ']'
    const val BACKSLASH = '\\'
    const val QUOTE = '"'
    const val SPACE_CODE = 0x20
    private const val UNICODE_ESCAPE_CODE = 0x75
    const val UNICODE_ESCAPE_CHAR = 'u'
    const val NULL_LITERAL = "null"

    private const val MAX_TABLE_CHAR = 0x7e
    /**
     * Token classes that charClassOf can return. NUL means the character has no class in the
     * table.
     */
    const val NUL: Byte = 0
    const val BEGIN_OBJ: Byte = 1
    const val END_OBJ: Byte = 2
    const val BEGIN_LIST: Byte = 3
    const val END_LIST: Byte = 4
    const val COLON_TOKEN: Byte = 5
    const val COMMA_TOKEN: Byte = 6
    const val BACKSLASH_TOKEN: Byte = 7
    const val QUOTE_TOKEN: Byte = 8
    const val SPECIAL_CONST_CHAR: Byte = 9
    const val STR_CHAR: Byte = 10
    const val DIGIT: Byte = 127

    /**
     * Codes below 0x7e index CHAR_CLASSES, for example '{' (0x7b). '~' (0x7e) and all higher
     * codes, including non-ASCII characters, give NUL.
     */
    @JvmStatic
    fun charClassOf(char: Char): Byte = if (char.code < MAX_TABLE_CHAR) CharMappings.CHAR_CLASSES[char.code] else NUL

    @JvmStatic
    fun escapeCharOf(int: Int): Char = if (int < UNICODE_ESCAPE_CODE) CharMappings.ESCAPE_CHARS[int] else NUL_CHAR

    // Error messages
    const val MSG_IGNORE_UNKNOWN_KEYS = "Use 'ignoreUnknownKeys = true' in 'Json {}' builder to ignore unknown keys."
    const val MSG_LENIENT = "Use 'isLenient = true' in 'Json {}` builder to accept non-compliant JSON."
    const val MSG_COERCE_INPUT = "Use 'coerceInputValues = true' in 'Json {}` builder to coerce nulls to default values."
    const val MSG_STRUCTURED_MAP_KEYS =
        "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
    const val MSG_SPECIAL_FLOATS =
        "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
}
