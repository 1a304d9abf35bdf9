package unnamed

/**
 * The tables [JsonConstants] reads: the token class of each char below 0x7e (NUL for the blanks
 * below and at SPACE_CODE), and the char each JSON escape letter below 'u' stands for ('u' starts
 * a \uXXXX escape).
 */
object CharMappings {
    val CHAR_CLASSES = ByteArray(0x7e)
    val ESCAPE_CHARS = CharArray(0x75)

    init {
        for (c in JsonConstants.SPACE_CODE + 1 until CHAR_CLASSES.size) CHAR_CLASSES[c] = JsonConstants.STR_CHAR
        for (c in '0'..'9') CHAR_CLASSES[c.code] = JsonConstants.DIGIT
        CHAR_CLASSES[JsonConstants.OPEN_BRACE.code] = JsonConstants.BEGIN_OBJ
        CHAR_CLASSES[JsonConstants.CLOSE_BRACE.code] = JsonConstants.END_OBJ
        CHAR_CLASSES[JsonConstants.OPEN_BRACKET.code] = JsonConstants.BEGIN_LIST
        CHAR_CLASSES[JsonConstants.CLOSE_BRACKET.code] = JsonConstants.END_LIST
        CHAR_CLASSES[JsonConstants.COLON.code] = JsonConstants.COLON_TOKEN
        CHAR_CLASSES[JsonConstants.COMMA.code] = JsonConstants.COMMA_TOKEN
        CHAR_CLASSES[JsonConstants.BACKSLASH.code] = JsonConstants.BACKSLASH_TOKEN
        CHAR_CLASSES[JsonConstants.QUOTE.code] = JsonConstants.QUOTE_TOKEN

        ESCAPE_CHARS[JsonConstants.QUOTE.code] = JsonConstants.QUOTE
        ESCAPE_CHARS[JsonConstants.BACKSLASH.code] = JsonConstants.BACKSLASH
        ESCAPE_CHARS['/'.code] = '/'
        ESCAPE_CHARS['b'.code] = '\b'
        ESCAPE_CHARS['f'.code] = '\u000c'
        ESCAPE_CHARS['n'.code] = '\n'
        ESCAPE_CHARS['r'.code] = '\r'
        ESCAPE_CHARS['t'.code] = '\t'
    }
}
