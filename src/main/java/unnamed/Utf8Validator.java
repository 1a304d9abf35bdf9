package unnamed;

/** Utility methods for UTF-8 validation. */
public final class Utf8Validator {
	/**
	 * Returns if the given range of the byte array is a well formed and complete UTF-8 byte sequence.
	 *
	 * @param data the data to validate
	 * @param off the start index in {@code data}, inclusive
	 * @param limit the end index in {@code data}, exclusive
	 */
	public static boolean isWellFormedRange(byte[] data, int off, int limit) {
		return findMalformedIndex(data, off, limit) == 0;
	}

	/**
	 * Returns if the byte array is a well formed and complete UTF-8 byte sequence.
	 */
	public static boolean isWellFormed(byte[] bytes) {
		return isWellFormedRange(bytes, 0, bytes.length);
	}

	/**
	 * Builds the state of a multi-byte sequence cut off by the end of the data. {@code off} points
	 * right after its lead byte.
	 */
	private static int validateTail(byte[] bytes, int off, int len) {
		// The lead byte of the unfinished sequence.
		int b0 = bytes[off - 1];
		switch (len - off) {
			case 0:
				return oneByteCodePoint(b0);
			case 1:
				return twoByteCodePoint(b0, bytes[off]);
			case 2:
				return threeByteCodePoint(b0, bytes[off], bytes[off + 1]);
			default:
				throw new AssertionError();
		}
	}

	/**
	 * State of a sequence of which only the lead byte was seen, or -1 if the lead byte is above 0xF4.
	 */
	private static int oneByteCodePoint(int b0) {
		return (b0 > (byte) 0xF4) ? -1 : b0;
	}

	/**
	 * State of a sequence of which two bytes were seen, or -1 if they cannot start a valid sequence.
	 */
	private static int twoByteCodePoint(int b0, int b1) {
		return (b0 > (byte) 0xF4 || b1 > (byte) 0xBF) ? -1 : ((b0) ^ (b1 << 8));
	}

	/**
	 * State of a sequence of which three bytes were seen, or -1 if they cannot start a valid sequence.
	 */
	private static int threeByteCodePoint(int b0, int b1, int b2) {
		return (b0 > (byte) 0xF4 || b1 > (byte) 0xBF || b2 > (byte) 0xBF) ? -1 : ((b0) ^ (b1 << 8) ^ (b2 << 16));
	}

	/**
	 * Validates the range from {@code off} to {@code len} (exclusive). Returns 0 if it is well formed
	 * and complete, -1 if it is malformed, or else the state of a multi-byte sequence cut off at the end.
	 */
	public static int findMalformedIndex(byte[] bytes, int off, int len) {
		// fast skip over ascii
		for (int i = off; i < len; i++) {
			if (bytes[i] < 0) {
				off = i;
				// The byte is negative (has high bit set), so handle it below.
				return off >= len ? 0 : validateMultibyte(bytes, off, len);
			}
		}
		return 0;
	}

	/**
	 * Continues validation after a previous range that may have ended inside a multi-byte sequence.
	 *
	 * @param state the value returned for the previous range; 0 if it ended on a character boundary
	 * @return 0 if well formed and complete, -1 if malformed, or else the state to pass on with the
	 *     next range
	 */
	public static int checkPartialSequence(int state, byte[] bytes, int off, int limit) {
		if (state != 0) {
			if (off >= limit) {
				// No new bytes: the state stays unchanged.
				return state;
			}
			// The lead byte of the unfinished sequence.
			byte b0 = (byte) state;
			int next;
			if (b0 < (byte) 0xE0) {
				// The Two-Byte Sequence: <C2..DF><80..BF>.
				if (b0 < (byte) 0xC2) {
					return -1;
				}
				next = off + 1;
				if (bytes[off] > (byte) 0xBF) {
					return -1;
				}
			} else if (b0 < (byte) 0xF0) {
				// The Three-Byte Sequence; the second byte may still be missing.
				byte b1 = (byte) ~(state >> 8);
				if (b1 == 0) {
					int after = off + 1;
					b1 = bytes[off];
					if (after >= limit) {
						return twoByteCodePoint(b0, b1);
					}
					off = after;
				}
				if (b1 > (byte) 0xBF
						// Overlong
						|| (b0 == (byte) 0xE0 && b1 < (byte) 0xA0)
						// Surrogates: <ED><A0..BF><80..BF>
						|| (b0 == (byte) 0xED && b1 >= (byte) 0xA0)) {
					return -1;
				}
				next = off + 1;
				if (bytes[off] > (byte) 0xBF) {
					return -1;
				}
			} else {
				// The Four-Byte Sequence; the second and third bytes may still be missing.
				byte b1 = (byte) ~(state >> 8);
				byte b2 = 0;
				if (b1 == 0) {
					int after = off + 1;
					b1 = bytes[off];
					if (after >= limit) {
						return twoByteCodePoint(b0, b1);
					}
					off = after;
				} else {
					b2 = (byte) (state >> 16);
				}
				if (b2 == 0) {
					int after = off + 1;
					b2 = bytes[off];
					if (after >= limit) {
						return threeByteCodePoint(b0, b1, b2);
					}
					off = after;
				}
				if (b1 > (byte) 0xBF
						// Overlong or above U+10FFFF
						|| (((b0 << 28) + (b1 + 0x70)) >> 30) != 0
						|| b2 > (byte) 0xBF) {
					return -1;
				}
				next = off + 1;
				if (bytes[off] > (byte) 0xBF) {
					return -1;
				}
			}
			off = next;
		}
		return findMalformedIndex(bytes, off, limit);
	}

	private static int validateMultibyte(byte[] bytes, int off, int len) {
		while (off < len) {
			int next = off + 1;
			byte b0 = bytes[off];
			if (b0 < 0) { // Contains non-ascii value.
				if (b0 < (byte) 0xE0) {
					// The Two-Byte Sequence: <C2..DF><80..BF>.
					if (next >= len) {
						// Not enough data: the lead byte is the state.
						return b0;
					}
					if (b0 >= (byte) 0xC2) {
						off = next + 1;
						if (bytes[next] <= (byte) 0xBF) {
							continue;
						}
					}
					return -1;
				}
				if (b0 < (byte) 0xF0) {
					// The Three-Byte Sequence, without overlongs and surrogates.
					if (next >= len - 1) {
						return validateTail(bytes, next, len);
					}
					int third = next + 1;
					byte b1 = bytes[next];
					if (b1 <= (byte) 0xBF
							&& (b0 != (byte) 0xE0 || b1 >= (byte) 0xA0)
							&& (b0 != (byte) 0xED || b1 < (byte) 0xA0)) {
						off = third + 1;
						if (bytes[third] <= (byte) 0xBF) {
							continue;
						}
					}
					return -1;
				}
				// The Four-Byte Sequence: <F0><90..BF><80..BF><80..BF> up to <F4><80..8F><80..BF><80..BF>.
				if (next >= len - 2) {
					return validateTail(bytes, next, len);
				}
				byte b1 = bytes[next++];
				if (b1 > (byte) 0xBF
						// Overlong or above U+10FFFF
						|| (((b0 << 28) + (b1 + 0x70)) >> 30) != 0
						|| bytes[next++] > (byte) 0xBF
						|| bytes[next++] > (byte) 0xBF) {
					return -1;
				}
			}
			off = next;
		}
		return 0;
	}
}
